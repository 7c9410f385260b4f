/*
 * Abstract list screen that inflates a shared layout with pull-to-refresh and load-more, and
 * fetches pages over HTTP. A subclass fills in the two type arguments: the first is the parsed
 * response type and the second is the row type, and both are read back by reflection.
 * CommonSwipeRefresh calls getDatas with a page number for a refresh or a load-more. getDatas asks
 * the subclass for the method, URL and parameters, then hands the response back as data or as
 * failure. Item clicks resolve to the adapter's row and go to onItemClick.
 */
package com.sellelor.currencytrade.global;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class AppCommonListActivity<ResultListT, T> extends AppBaseActivity {
    @Bind(R.id.observableListView)
    protected ObservableListView observableListView;

    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected CommonAdapter<T> mAdapter;

    private CommonSwipeRefresh<T> mCommonSwipeRefresh;

    /**
     * Field initializers run during construction, where getClass() is already the runtime
     * subclass; the types come from that class's direct superclass declaration.
     */
    private Type resultNntityType = getSuperClassGenricType(0);
    private Type tNntityType = getSuperClassGenricType(1);


    /**
     * 通过反射, 获得定义Class时声明的父类的范型参数的类型.
     * 如public BookManager extends GenricManager<Book>
     */
    public Type getSuperClassGenricType(int index) throws IndexOutOfBoundsException {
        Type type = null;
        Type genType = getClass().getGenericSuperclass();//得到泛型父类
        //如果没有实现ParameterizedType接口，即不支持泛型，所以直接返回Object.class
        if (!(genType instanceof ParameterizedType)) {
            type = Object.class;
        } else {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();//得到泛型里的class类型对象
            // Out-of-range indexes give Object.class instead of throwing; for example, index 2 on
            // a two-argument superclass.
            type = index >= params.length || index < 0 ? Object.class : params[index];
        }
        return type;
    }


    public ResultListT parseResult(String json) throws Exception {
        ResultListT result;
        // When the row type is String, the raw JSON itself is returned as the result; otherwise
        // the JSON is parsed into the first type argument.
        if (tNntityType.toString().equals(String.class.toString())) {
            result = (ResultListT) json;
        } else {
            result = XGsonUtil.getObjectFromJson(json, resultNntityType);
        }
        return result;
    }

    /**
     * 初始化一些控件属性等
     */
    protected void initViewAfter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_common_list);
        ButterKnife.bind(this);
        // Runs after binding and before the adapter and refresh helper are built, so subclasses
        // can configure the bound views here.
        initViewAfter();

        // The adapter has to exist first because the helper takes it as a constructor argument.
        mAdapter = getAdapter(observableListView);
        mCommonSwipeRefresh = new CommonSwipeRefresh<T>(swipeRefreshLayout, loadMoreListViewContainer, observableListView, mAdapter, isRefresh()) {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                T bean = AppCommonListActivity.this.mAdapter.getItem(position);
                AppCommonListActivity.this.onItemClick(bean, position);
            }

            @Override
            public void getMoreData(int page) {
                AppCommonListActivity.this.getDatas(false, page);
            }

            @Override
            public void getRefreshData(int page) {
                AppCommonListActivity.this.getDatas(true, page);
            }
        };
    }

    protected boolean isRefresh() {
        return true;
    }

    protected void getDatas(final boolean isRefresh, int page) {
        String url = getUrl(page);
        Map<String, String> param = getParams(page);
        HttpCallback callback = new HttpCallback<ResultListT>() {

            @Override
            public void onComplete(String strResult, ResultListT result) {
                // This assumes the first type argument is a Result; any other type throws
                // ClassCastException here.
                Result<List<T>> resultListT = (Result<List<T>>) result;
                // isRefresh picks the refresh path or the load-more path, and isSuccess picks data
                // or failure, giving four outcomes.
                if (isRefresh) {
                    if (resultListT.isSuccess()) {
                        mCommonSwipeRefresh.onLoadRefreshData(resultListT.getData());
                    } else {
                        mCommonSwipeRefresh.onLoadRefreshDataFailed();
                    }
                } else {
                    if (resultListT.isSuccess()) {
                        mCommonSwipeRefresh.onLoadMoreData(resultListT.getData());
                    } else {
                        mCommonSwipeRefresh.onLoadMoreDataFailed();
                    }
                }
            }
        };
        // Gives the callback the first type argument as the type to parse into.
        callback.setEntityType(resultNntityType);
        HttpApi.getInstance(mContext).stringRequest(getHttpMethod(), url, HttpRequestParamsV2.getCommonHeader(), param, callback);
    }


    protected abstract CommonAdapter<T> getAdapter(ObservableListView observableListView);

    protected abstract int getHttpMethod();

    protected abstract String getUrl(int page);

    protected abstract Map<String, String> getParams(int page);

    protected abstract void onItemClick(T bean, int position);

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, nulling the three view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
