/*
 * Shows a paged, pull-to-refresh list of point records whose endpoint and title depend on a type
 * passed in the starting intent. onCreate picks the relative URL. initDatas then builds a
 * ScoreAdapter and a CommonSwipeRefresh around the bound list views. That helper calls back into
 * getMoreData or getRefreshData, and both go through getDatas with a page index. getDatas issues a
 * GET for that page and hands the result back through the matching helper method, or reports a
 * failure on that path.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.adapter.ScoreAdapter;
import com.sellelor.currencytrade.bean.ScoreLog;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 积分日志列表
 */
public class ScoreLogActivity extends AppBaseActivity {

    @Bind(R.id.lvIncomeScore)
    ObservableListView lvIncomeScore;

    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ScoreAdapter mAdapter;
    private String mUrl;
    private CommonSwipeRefresh<ScoreLog> mCommonSwipeRefresh;

    /**
     * Holds one of the three TYPE_ constants. onCreate overwrites it from the intent, and
     * ScoreAdapter also receives it.
     */
    private int type = TYPE_EARN;
    public static final int TYPE_EARN = 1;
    public static final int TYPE_COST = 2;
    public static final int TYPE_GET = 3;
    private TextView tvScoreAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_income_score);
        // Binding must come before initDatas, which hands the bound list, container and refresh
        // layout to the adapter and the helper.
        ButterKnife.bind(this);
        // Any value other than TYPE_EARN or TYPE_COST, including an unknown one, falls into the
        // last branch and loads the settings list.
        type = getIntent().getIntExtra("scoreType", TYPE_EARN);
        if (type == TYPE_EARN) {
            getTitleBar().setTitleName("积分收入");
            mUrl = "userCode/"+getUser_2().getId()+"/point/balance?type=earn";
        } else if (type == TYPE_COST) {
            getTitleBar().setTitleName("积分支出");
            mUrl = "userCode/"+getUser_2().getId()+"/point/balance?type=cost";
        } else {
            getTitleBar().setTitleName("积分赚取");
            // Unlike the two balance URLs, this path has no user id.
            mUrl = "point/settings";
        }
        initDatas();

        // tvScoreAll is only assigned inside initDatas, so this line must stay after that call.
        // For TYPE_GET the text goes onto a header that is never added to the list.
        tvScoreAll.setText(getIntent().getStringExtra("data"));
    }

    private void initDatas() {
        mAdapter = new ScoreAdapter(type,lvIncomeScore);
        mCommonSwipeRefresh = new CommonSwipeRefresh<ScoreLog>(swipeRefreshLayout, loadMoreListViewContainer, lvIncomeScore, mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    Intent rIntent = new Intent(mContext, VSingleCommentDetailActivity.class);
                }
            }

            @Override
            public void getMoreData(int currentIndex) {
                getDatas(false, currentIndex);
            }

            @Override
            public void getRefreshData(int currentIndex) {
                getDatas(true, currentIndex);
            }
        };
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_activity_score_list, null);
        tvScoreAll = (TextView) headerView.findViewById(R.id.tvScoreAll);
        // Only the earn and cost lists show the header that carries the total.
        if (type == TYPE_EARN || type == TYPE_COST) {
            lvIncomeScore.addHeaderView(headerView);
        }
    }

    private void getDatas(final boolean isRefresh, int currentIndex) {
        // mUrl was fixed in onCreate, so only the page index changes between calls; getListByPage
        // turns it into the request parameters.
        String url = HttpRequestUrl.getUrl(mUrl) ;
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getListByPage(currentIndex)
                , new HttpCallback<Result<List<ScoreLog>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<ScoreLog>> result) {
                        // isRefresh records which helper callback started the request. The data,
                        // or the failure, therefore goes back through the matching pair:
                        // onLoadRefreshData and onLoadRefreshDataFailed, or onLoadMoreData and
                        // onLoadMoreDataFailed.
                        if (isRefresh) {
                            if (result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        } else {
                            if (result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadMoreData(result.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadMoreDataFailed();
                            }
                        }
                    }
                });

    }

}
