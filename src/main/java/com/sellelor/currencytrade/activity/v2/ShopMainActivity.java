/*
 * Shows the points shop: a grid of goods under a scrolling header that holds the point totals,
 * order count, banner area and three entry tiles. onCreate binds the views, builds the header and
 * adapter, and starts the banner and profile requests before it wires the grid. The paged goods
 * list is loaded through CommonSwipeRefresh, whose refresh and load-more hooks both call getDatas.
 * The profile result is cached in mInfos. The points tile reads it to pass the check-in state to
 * ShopMyScoreActivity, and onActivityResult updates it when that screen returns.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.ScoreShopAdapter;
import com.sellelor.currencytrade.bean.ShopGood;
import com.sellelor.currencytrade.bean.v2.ScoreHomeBanner;
import com.sellelor.currencytrade.bean.v2.ScoreMainInfos;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.moduleholder.AdvModule;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.widget.TitleBar;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

import java.util.List;

public class ShopMainActivity extends AppBaseActivity implements View.OnClickListener {

    @Bind(R.id.gvShopList)
    GridViewWithHeaderAndFooter gvShopList;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreGridViewContainer loadMoreListViewContainer;

    /**
     * Drives paging for the goods grid. getDatas reports each page's result back to it, split into
     * refresh and load-more results.
     */
    private CommonSwipeRefresh<ShopGood> mCommonSwipeRefresh;
    private ScoreShopAdapter mAdapter;

    /**
     * These header views are filled from the profile response. The tiles' TextViews also supply
     * the text that is passed as "data" when a tile opens its next screen.
     */
    TextView tvShopScore;
    TextView tvShopOrder;
    TextView tvShopGetScore;
    LinearLayout layoutShopScore;
    LinearLayout layoutShopOrder;
    LinearLayout layoutShopGetScore;

    LinearLayout layoutAdvContainer;
    AdvModule advModule;

    //用户中心
    private ScoreMainInfos mInfos;

    /**
     * Request code for ShopMyScoreActivity. onActivityResult reads the check-in result only when
     * this code comes back.
     */
    private static final int REQUEST_CODE_CHECKIN = 10001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        // Must run before gvShopList and loadMoreListViewContainer are used below, because this
        // call fills those fields.
        ButterKnife.bind(this);

        // Inflated without a parent and later added as the grid's header, so the tiles and banner
        // scroll together with the goods.
        View header_shop = LayoutInflater.from(this).inflate(R.layout.header_activity_shopmain_list, null);
        tvShopScore = (TextView) header_shop.findViewById(R.id.tvShopScore);
        tvShopOrder = (TextView) header_shop.findViewById(R.id.tvShopOrder);
        tvShopGetScore = (TextView) header_shop.findViewById(R.id.tvShopGetScore);

        layoutShopScore = (LinearLayout) header_shop.findViewById(R.id.layoutShopScore);
        layoutShopOrder = (LinearLayout) header_shop.findViewById(R.id.layoutShopOrder);
        layoutShopGetScore = (LinearLayout) header_shop.findViewById(R.id.layoutShopGetScore);

        layoutAdvContainer = (LinearLayout) header_shop.findViewById(R.id.layoutAdvContainer);

        layoutShopScore.setOnClickListener(this);
        layoutShopOrder.setOnClickListener(this);
        layoutShopGetScore.setOnClickListener(this);

        getTitleBar().setTitleName("积分商城");

        advModule = new AdvModule(this);
        // The banner module's view is placed inside the header, and getAdvInfos fills it once its
        // response arrives.
        layoutAdvContainer.addView(advModule.getRootView());

        mAdapter = new ScoreShopAdapter(gvShopList);

        // Both requests are asynchronous, and their callbacks write into header views that already
        // exist at this point.
        getAdvInfos();
        getScoreInfos();

        // The first argument is null. The container, grid and adapter are what CommonSwipeRefresh
        // uses to drive refresh and load-more paging.
        mCommonSwipeRefresh = new CommonSwipeRefresh<ShopGood>(null, loadMoreListViewContainer, gvShopList, mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopMainActivity.this.mContext, OrderDetailInfo.class);
                // The grid position also counts the header slots, so, for example, a tap reported
                // at position 2 reads adapter item 0.
                ShopGood bean = (ShopGood) ShopMainActivity.this.mAdapter.getItem(position - 2);//减去表头占用的位置
                intent.putExtra("goodId", bean.getId());
                intent.putExtra("detail_url", bean.getDetail_url());
                intent.putExtra("purchaseTypes", bean.getPurchase_type());

                ShopMainActivity.this.mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int page) {
                // Both hooks pass the page number straight to getDatas. The boolean flag decides
                // which CommonSwipeRefresh callback receives the result.
                getDatas(false, page);
            }

            @Override
            public void getRefreshData(int page) {
                getDatas(true, page);
            }
        };

        gvShopList.addHeaderView(header_shop);
        gvShopList.setAdapter(mAdapter);
        // This listener only logs the grid's on-screen coordinates on each scroll callback; it
        // changes no state.
        gvShopList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int locations[] = new int[2];
                gvShopList.getLocationOnScreen(locations);
                AppLog.LogD("dev-->" + locations[0] + ":" + locations[1]);
            }
        });

    }


    /**
     * 获取积分情况
     */
    private void getScoreInfos() {
        // Builds the profile URL from the current user's id. On success it stores the data in
        // mInfos and shows the total points, the points earned today and the order count. A failed
        // result leaves the header text unchanged.
        String url = HttpRequestUrl.getUrl("shop/user/" + getUser_2().getId() + "/profile");
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<ScoreMainInfos>>() {
            @Override
            public void onComplete(String strResult, Result<ScoreMainInfos> result) {
                if (result.isSuccess()) {
                    mInfos = result.getData();
                    tvShopScore.setText(String.valueOf(mInfos.getPoint().getNumber()));
                    tvShopGetScore.setText(String.valueOf(mInfos.getPoint().getEarned_today_number()));
                    tvShopOrder.setText(String.valueOf(mInfos.getOrder().getCount()));
                }
            }
        });
    }

    /**
     * 拉取商品数据
     */
    private void getDatas(final boolean isRefresh, int curPage) {

        // The page is chosen by the parameters from getListByPage(curPage), not by the URL.
        String url = HttpRequestUrl.getUrl("shop/goods");

        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getListByPage(curPage),
                new HttpCallback<Result<List<ShopGood>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<ShopGood>> result) {

                        // isRefresh is captured when the request is sent, so each reply is routed
                        // to the refresh or load-more handler of the call that made it. Success
                        // hands over the list, and failure calls the matching failed callback.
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

    @Override
    public TitleBar buildTitlebar() {
        // Returns the base title bar unchanged.
        return super.buildTitlebar();
    }

    @Override
    public void onClick(View v) {
        Intent i;
        Bundle b;
        // Each header tile opens a different screen. The points tile starts its screen for a
        // result so that the check-in state can come back. The order and earned-points tiles open
        // their screens with no result.
        switch (v.getId()) {
            case R.id.layoutShopScore:
                b = new Bundle();
                b.putString("data", tvShopScore.getText().toString());
                // When the profile has not loaded, isTodaySigned is left out, and
                // ShopMyScoreActivity then falls back to its default of 0.
                if (mInfos != null)
                    b.putInt("isTodaySigned", mInfos.getUser_info().getIs_checkin());//是否已经签到

                i = new Intent(mContext, ShopMyScoreActivity.class);
                i.putExtras(b);
                mContext.startActivityForResult(i, REQUEST_CODE_CHECKIN);
                break;
            case R.id.layoutShopOrder:
                gotoActivity(ShopOrderActivity.class, null, false);
                break;
            case R.id.layoutShopGetScore:
                Bundle bc = new Bundle();
                bc.putInt("scoreType", ScoreLogActivity.TYPE_GET);//收益类型
                bc.putString("data", tvShopGetScore.getText().toString());
                gotoActivity(ScoreLogActivity.class, bc, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned state is written into mInfos only. The header text is not refreshed here,
        // and nothing happens while mInfos is still null.
        if (requestCode == REQUEST_CODE_CHECKIN && resultCode == RESULT_OK && mInfos != null) {//签到统一返回
            // ShopMyScoreActivity sets this extra from its back-press handler. The value defaults
            // to 0 when the extra is absent.
            int checkIn = data.getIntExtra("is_checkin", 0);
            mInfos.getUser_info().setIs_checkin(checkIn);
        }
    }

    //获取banner数据
    private void getAdvInfos() {
        // The banner position is sent as a query string inside the path. On success the list goes
        // to advModule; on failure the banner is left as it was.
        String url = HttpRequestUrl.getUrl("banner?position=shop_home_page");
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<List<ScoreHomeBanner>>>() {

                    @Override
                    public void onComplete(String strResult, Result<List<ScoreHomeBanner>> result) {
                        if (result.isSuccess()) {
                            advModule.updateDatas(result.getData());
                        }
                    }
                });
    }

}
