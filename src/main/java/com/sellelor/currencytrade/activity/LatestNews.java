/*
 * Lists news items in one of three modes chosen by the "type" intent extra, with pull-to-refresh,
 * load-more paging and a detail screen on tap. onCreate binds the views, reads the type, sets the
 * matching title and wraps the list, adapter and layouts in a CommonSwipeRefresh subclass. That
 * helper calls back into getMoreData or getRefreshData with an offset. getDatas then posts the
 * request for the current mode, and the reply goes back to the helper's matching success or
 * failure method.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.NewsListAdapter;
import com.sellelor.currencytrade.bean.pojo.NewsBean;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.RequestParams;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;
import java.util.Map;

/**
 * 最新公告
 */
public class LatestNews extends AppBaseActivity {
    @Bind(R.id.observableListView)
    ObservableListView mListView;

    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private NewsListAdapter mAdapter;

    private CommonSwipeRefresh<NewsBean> mCommonSwipeRefresh;

    /**
     * 1 and 2 select the first two modes, and any other value, such as 3, falls through to the
     * third title and endpoint; defaults to 1 when the extra is missing.
     */
    private int type = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_latestnews);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type",1);

        // Created before the CommonSwipeRefresh below, which receives it.
        mAdapter = new NewsListAdapter(mListView);
        if(type == 1) {
            getTitleBar().setTitleName("邮币学院");
        }else if(type==2) {
            getTitleBar().setTitleName("我的收藏");
        }else{
            getTitleBar().setTitleName("热门收藏");
        }
        mCommonSwipeRefresh = new CommonSwipeRefresh<NewsBean>(swipeRefreshLayout,loadMoreListViewContainer,mListView,mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,NewsDetailActivity.class);
                // The row index goes straight to the adapter, and the item's own URL is passed
                // alongside the whole bean.
                NewsBean bean = (NewsBean) mAdapter.getItem(i);
                intent.putExtra("newsBean",bean);
                intent.putExtra("url",bean.getUrl());
                mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int offset) {
                getDatas(false,offset);
            }

            @Override
            public void getRefreshData(int offset) {
                getDatas(true,offset);
            }
        };
    }

    private void getDatas(final boolean isRefresh, int offset){
        String url ;
        Map<String,String> param;
        // Modes 1 and 3 send only paging values to fixed endpoints; mode 2 sends the current
        // user's id plus paging values to a path built by HttpRequestUrl.
        if(type == 1) {
            url = "https://api.example/news/newestNew";
            param = HttpRequestParamsV2.getListByPage(offset);
        }else if(type==2){
            url = HttpRequestUrl.getUrl("login/myCollectNew");
            // getUser_2 must return a user here, since its id is read directly.
            param = RequestParams.getByUserId(getUser_2().getId());
            param.putAll(HttpRequestParamsV2.getListByPage(offset));
        }else {
            url = "https://api.example/UserCode/hotUserNews";
            param =  HttpRequestParamsV2.getListByPage(offset);
        }
        HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                param, new HttpCallback<Result<List<NewsBean>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<NewsBean>> result) {
                        // Every reply reaches one of the four helper methods: isRefresh picks
                        // refresh or load-more, and result.isSuccess picks data or failure.
                        if(isRefresh){
                            if(result.isSuccess()){
                                mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                            }else{
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        }else{
                            if(result.isSuccess()){
                                mCommonSwipeRefresh.onLoadMoreData(result.getData());
                            }else{
                                mCommonSwipeRefresh.onLoadMoreDataFailed();
                            }
                        }
                    }
                });
    }
}
