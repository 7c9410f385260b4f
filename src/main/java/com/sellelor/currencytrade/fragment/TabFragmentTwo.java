/*
 * Shows a paged list of DianziPan entries, one row each with name, open state, figures and icon,
 * and opens JiaoYiSuoDataActivity for a tapped row. onCreateView binds the views, then builds a
 * CommonAdapter that renders rows and a CommonSwipeRefresh that ties the swipe layout, the
 * load-more container and the list together. That helper asks for pages through getRefreshData and
 * getMoreData, and both lead to getDatas. getDatas sends a GET to the "exchange" URL and hands the
 * parsed list back to the helper's success or failure callbacks. Successful refreshes are also
 * stored in LocalPreference under "_electron_list".
 */
package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.JiaoYiSuoDataActivity;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 *     @desc: 仿交易所的列表
 */
public class TabFragmentTwo extends AppBaseFragment {
    @Bind(R.id.listView) ObservableListView listView;
    @Bind(R.id.loadMoreListViewContainer) LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * initViews creates both fields, and the network callbacks in getDatas use
     * mCommonSwipeRefresh, so initViews must run before any request is made.
     */
    private CommonAdapter<DianziPan> mAdapter;
    private CommonSwipeRefresh<DianziPan> mCommonSwipeRefresh;

    @Override public int getLayoutId() {
        return R.layout.tab_two;
    }

    @Override public TitleBar buildTitlebar() {
        return null;
    }

    /**
     * The adapter starts with a null data list and a single row layout; entries reach it later
     * through mCommonSwipeRefresh.
     */
    public void initViews(View view){
        mAdapter = new CommonAdapter<DianziPan>(listView, null, new int[]{R.layout.adapter_tab2_dianzipan_new}) {
            @Override
            protected void convert(ViewHolder viewHolder, DianziPan entity, boolean scrolling, int position) {
                viewHolder.setText(R.id.tvTradeName, entity.getName());
                // Only an OpenOrclose value of 1 shows the open label; any other value, including
                // 0, shows the closed label.
                viewHolder.setText(R.id.tvTradeState, entity.getOpenOrclose() == 1 ? "开盘" : "已收盘");
                viewHolder.setText(R.id.tvTradeNum, entity.getDealprice_human()); // 交易量
                viewHolder.setText(R.id.tvPrice, entity.getTotalprice_human()); // 价格
                viewHolder.setText(R.id.tvIncreased, entity.getRecentprice_human()); // 涨幅
                viewHolder.setText(R.id.tvIncreasedRate, entity.getTopdownrate_human()); // 涨幅比
                viewHolder.setImageUrlByGlide(R.id.ivDzpIcon, entity.getIcon(), R.drawable.pic_trade_icon, false);
                // A change of zero counts as rising: a topdown of 0 gets the red badge and red
                // text, and only negative values get green.
                if(entity.getTopdown() >= 0){
                    viewHolder.setBackgroundRes(R.id.tvIncreasedRate, R.drawable.shape_red_btn_bg);
                    viewHolder.setTextColor(R.id.tvIncreased, mContext.getResources().getColor(R.color.button_red));
                }else{
                    viewHolder.setBackgroundRes(R.id.tvIncreasedRate, R.drawable.shape_green_bg);
                    viewHolder.setTextColor(R.id.tvIncreased, mContext.getResources().getColor(R.color.button_green));
                }

            }
        };

        mCommonSwipeRefresh = new CommonSwipeRefresh<DianziPan>(swipeRefreshLayout,
                loadMoreListViewContainer, listView, mAdapter) {
            // Looks the tapped entry up in the adapter by pos and passes its name and dzpid to the
            // detail activity as extras.
            @Override public void onListItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent intent = new Intent(mContext, JiaoYiSuoDataActivity.class);
                final DianziPan dzp = (DianziPan) mAdapter.getItem(pos);
                intent.putExtra("name", dzp.getName());
                intent.putExtra("electron_id", new Long(dzp.getDzpid()));
                mContext.startActivity(intent);
            }

            // Both overrides route to getDatas, and the boolean decides which pair of helper
            // callbacks gets the result.
            @Override public void getMoreData(int pager) {
                getDatas(false, pager);
            }

            @Override public void getRefreshData(int pager) {
                getDatas(true, pager);
            }
        };
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Requests one page, with query parameters from getListByPage(page, 200). For example,
     * isRefresh true with a successful result replaces the list and caches it, while isRefresh
     * false with a failed result only calls onLoadMoreDataFailed.
     */
    private void getDatas(final boolean isRefresh, int page){
        String url = HttpRequestUrl.getUrl("exchange");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, null,
                HttpRequestParamsV2.getListByPage(page, 200), new HttpCallback<Result<List<DianziPan>>>() {
                    @Override public void onComplete(String strResult, Result<List<DianziPan>> result) {
                        // Only a successful refresh writes the cache, and load-more results never
                        // do, so the stored list is the data of the last successful refresh.
                        if(isRefresh){
                            if(result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                                LocalPreference preference = LocalPreference.getInstance(mContext);
                                preference.setObject("_electron_list", result.getData());
                            }else{
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        }else{
                            if(result.isSuccess())
                                mCommonSwipeRefresh.onLoadMoreData(result.getData());
                            else
                                mCommonSwipeRefresh.onLoadMoreDataFailed();
                        }
                    }
                });
    }

}
