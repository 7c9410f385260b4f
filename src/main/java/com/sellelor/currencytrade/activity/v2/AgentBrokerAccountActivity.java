/*
 * Lists exchanges page by page from the "exchange" endpoint with openaccount=1, using the request
 * hooks overridden here. The list header holds an AdvModule banner, reloaded on each refresh from
 * the activityclip endpoint with only the first banner kept. Each row offers "立即开户" leading to
 * NewAccountActivity, and a select button leading to ApplicationAgentActivity. Both pass the row's
 * ExchangeInfo under "key_info". Tapping the banner routes by its title through onItem.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.NewAccountActivity;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.bean.v2.ScoreHomeBanner;
import com.sellelor.currencytrade.global.AppCommonListActivity;
import com.sellelor.currencytrade.moduleholder.AdvModule;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;
import java.util.Map;

/**
 * 申请代理（经纪人）
 */

public class AgentBrokerAccountActivity extends AppCommonListActivity<Result<List<ExchangeInfo>>, ExchangeInfo> implements AdvModule.OnItemClickListener {

    private AdvModule advModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleName("申请代理");
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();

        // The inflated LinearLayout is added as the list header and hosts the banner's root view.
        LinearLayout view = (LinearLayout) View.inflate(this, R.layout.layout_linearlayout, null);
        observableListView.addHeaderView(view);

        advModule = new AdvModule(mContext);
        advModule.setOnItemClickListener(this);
        view.addView(advModule.getRootView());
    }

    private void getData() {
        String url = HttpRequestUrl.getUrl("broker/activityclip?activity=1&region=banner");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<ScoreHomeBanner>>>() {
            @Override
            public void onComplete(String strResult, Result<List<ScoreHomeBanner>> result) {
                // The refresh indicator stops whether or not the banner request succeeded.
                swipeRefreshLayout.setRefreshing(false);
                if (result.isSuccess()) {
                    List<ScoreHomeBanner> scoreHomeBanners = result.getData();
                    if (scoreHomeBanners != null && !scoreHomeBanners.isEmpty()) {
                        // subList(0, 1) keeps only the first banner. A null or empty list leaves
                        // the banner as it was.
                        advModule.updateDatas(scoreHomeBanners.subList(0, 1));
                    }
                }
            }
        });
    }

    @Override
    protected void getDatas(boolean isRefresh, int page) {
        // The banner is fetched only on refresh, not when later pages load.
        if (isRefresh) {
            getData();
        }

        super.getDatas(isRefresh, page);
    }

    @Override
    protected CommonAdapter<ExchangeInfo> getAdapter(ObservableListView observableListView) {
        return new CommonAdapter<ExchangeInfo>(observableListView, new int[]{R.layout.item_broker_agent_account}) {
            @Override
            protected void convert(ViewHolder viewHolder, final ExchangeInfo itemData, boolean isScrolling, int position) {
                viewHolder.setImageUrlByGlide(R.id.imgIcon, itemData.getIcon());
                viewHolder.setText(R.id.txtName, itemData.getName());
                TextView txtOpenAccount = (TextView) viewHolder.getView(R.id.txtOpenAccount);
                // The font tag makes the second phrase red, so the whole row reads as a prompt
                // with a highlighted action.
                txtOpenAccount.setText(Html.fromHtml("还未开交易所账号？<font color='#d3232e'>立即开户</font>"));
                viewHolder.setOnClickListener(R.id.txtOpenAccount, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_info", itemData);
                        gotoActivity(NewAccountActivity.class, bundle, false);
                    }
                });
                viewHolder.setOnClickListener(R.id.btnSelect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_info", itemData);
                        gotoActivity(ApplicationAgentActivity.class, bundle, false);
                    }
                });
            }
        };
    }

    @Override
    protected int getHttpMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUrl(int page) {
        // The page number is not part of the URL; paging travels in getParams.
        return HttpRequestUrl.getUrl("exchange");
    }

    @Override
    protected Map<String, String> getParams(int page) {
        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        // openaccount=1 is added on top of the paging parameters from getListByPage.
        params.put("openaccount", "1");
        return params;
    }

    /**
     * Row taps do nothing, so navigation happens only through the two buttons in convert.
     */
    @Override
    protected void onItemClick(ExchangeInfo bean, int position) {

    }

    @Override
    public void onItem(ScoreHomeBanner scoreHomeBanner) {
        String name = scoreHomeBanner.getTitle();
        // Titles are matched exactly, and any other title does nothing. Both targets open without
        // a bundle, unlike the row's select button.
        if (name.equals("代理团队")) {
            gotoActivity(AgencyForceApplicationActivity.class, null, false);
        } else if (name.equals("经济会员招募")) {
            gotoActivity(ApplicationAgentActivity.class, null, false);
        }
    }
}
