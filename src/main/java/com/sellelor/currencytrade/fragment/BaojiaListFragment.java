/*
 * Shows a pull-to-refresh, load-more list of OfferPageBean offers in one of two modes: offers of
 * one type, or the history of one offer. The constructor picks the mode, and the mode survives
 * recreation through the saved-state bundle. onCreateView binds the views, then builds the row
 * adapter and a CommonSwipeRefresh whose refresh and load-more callbacks call getDatas with a page
 * number. getDatas picks the endpoint and parameters by mode, posts the request, and hands the
 * rows or a failure to the matching CommonSwipeRefresh method. In type mode, a tap on a row opens
 * BaojiaHistoryActivity for that offer.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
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
import com.sellelor.currencytrade.activity.BaojiaHistoryActivity;
import com.sellelor.currencytrade.bean.pojo.OfferPageBean;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BaojiaListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.observableListView)
    ObservableListView observableListView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row renderer for OfferPageBean; the item click reads rows back from it by position.
     */
    private CommonAdapter<OfferPageBean> mAdapter;
    private CommonSwipeRefresh<OfferPageBean> mCommonSwipeRefresh;

    /**
     * Offer type, sent as the type parameter outside history mode; it stays 0 in history mode.
     */
    private int mType;
    /**
     * Chooses the endpoint, the row date format and whether a tap opens the history screen.
     */
    private boolean isHistory = false;
    private String offerId;
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_SAVED_TYPE = "baojia_list_fragment_type";
    private static final String KEY_SAVED_HISTORY = "baojia_list_fragment_history";
    private static final String KEY_SAVED_OFFER_ID = "baojia_list_fragment_offer_id";

    /**
     * Leaves mType 0 and isHistory false, which is the state the system has when it recreates the
     * fragment, until onCreate restores the saved state.
     */
    public BaojiaListFragment() {
    }

    /**
     * Non-default constructors are not rerun on recreation, so mType, isHistory and offerId come
     * back through the saved state then.
     */
    @SuppressLint("ValidFragment")
    public BaojiaListFragment(int type) {
        this.mType = type;
    }

    /**
     * Selects history mode for one offer; mType stays 0 and is not sent.
     */
    @SuppressLint("ValidFragment")
    public BaojiaListFragment(boolean isHistory, String offerId) {
        this.isHistory = isHistory;
        this.offerId = offerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the constructor values are kept.
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(KEY_SAVED_TYPE);
            isHistory = savedInstanceState.getBoolean(KEY_SAVED_HISTORY);
            offerId = savedInstanceState.getString(KEY_SAVED_OFFER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SAVED_TYPE, mType);
        outState.putBoolean(KEY_SAVED_HISTORY, isHistory);
        outState.putString(KEY_SAVED_OFFER_ID, offerId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baojia_list;
    }

    @Override
    public void loadData() {

    }

    public void initViews(View view) {
        mAdapter = new CommonAdapter<OfferPageBean>(observableListView, null, new int[]{R.layout.adapter_baojia}) {
            @Override
            protected void convert(ViewHolder viewHolder, OfferPageBean offer, boolean isScrolling, int position) {
                viewHolder.setText(R.id.tvPrice, "单价：" + offer.getUnit_price_human() + "元 " + offer.getDelivery());
                viewHolder.setText(R.id.tvTitle, offer.getName());
                // History rows show hour-minute plus a visible date. Type rows put month-day in
                // tvTime and hide tvDate, which also hides a date left over when a row view is
                // reused.
                if (isHistory == true) {
                    // Date(long) reads offer_time as milliseconds since the epoch.
                    viewHolder.setText(R.id.tvTime, DateUtil.hhmm.format(new Date(offer.getOffer_time())));
                    viewHolder.setText(R.id.tvDate, DateUtil.yymmdd.format(new Date(offer.getOffer_time())));
                    viewHolder.setVisible(R.id.tvDate, true);
                } else {
                    viewHolder.setText(R.id.tvTime, DateUtil.mmdd.format(new Date(offer.getOffer_time())));
                    viewHolder.setVisible(R.id.tvDate, false);
                }
            }
        };

        mCommonSwipeRefresh = new CommonSwipeRefresh<OfferPageBean>(swipeRefreshLayout,
                loadMoreListViewContainer, observableListView, mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History rows do nothing on tap, so the history screen cannot open another
                // history screen.
                if (isHistory == false) {
                    Intent intent = new Intent(BaojiaListFragment.this.mContext, BaojiaHistoryActivity.class);
                    // The offer id travels as a String extra named offerId.
                    intent.putExtra("offerId", String.valueOf(BaojiaListFragment.this.mAdapter.getItem(position).getOffer_id()));
                    BaojiaListFragment.this.mContext.startActivity(intent);
                }
            }

            @Override
            public void getMoreData(int page) {
                // CommonSwipeRefresh supplies the page number, and the flag decides which callback
                // gets the reply.
                getDatas(false, page);
            }

            @Override
            public void getRefreshData(int page) {
                getDatas(true, page);
            }
        };
    }

    private void getDatas(final boolean isRefresh, int page) {
        String url;
        // Starts from the paging parameters for page, then adds the key for the current mode.
        final Map<String, String> map = HttpRequestParamsV2.getListByPage(page);
        if (isHistory == true) {
            url = HttpRequestUrl.getUrl("offerPage/userOfferPageHistory");
            // String.valueOf sends the text "null" when offerId is null.
            map.put("offer_id", String.valueOf(offerId));
        } else {
            map.put("type", String.valueOf(mType));
            url = HttpRequestUrl.getUrl("offerPage/userOfferPage");
        }

        HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, url, map, new HttpCallback<Result<List<OfferPageBean>>>() {
            @Override
            public void onComplete(String strResult, Result<List<OfferPageBean>> result) {
                // Four outcomes, refresh or load-more each with success or failure, so every reply
                // reaches the CommonSwipeRefresh method for the kind of load that asked for it.
                if (isRefresh) {
                    if (result.isSuccess()) {
                        mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                    }else {
                        mCommonSwipeRefresh.onLoadRefreshDataFailed();
                    }
                } else {
                    if (result.isSuccess()) {
                        mCommonSwipeRefresh.onLoadMoreData(result.getData());
                    }else {
                        mCommonSwipeRefresh.onLoadMoreDataFailed();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initViews, which hands the bound views to the adapter and to
        // CommonSwipeRefresh.
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(mContext, BaojiaHistoryActivity.class);
        i.putExtra("offerId", String.valueOf(mAdapter.getItem(position).getOffer_id()));
        mContext.startActivity(i);
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which nulls the three view fields.
        ButterKnife.unbind(this);
    }
}
