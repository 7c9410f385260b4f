/*
 * Shows a paged list of exchanges where an account can be opened. The base list activity calls
 * getHttpMethod, getUrl and getParams for each page and parses the reply as a Result holding a
 * list of ExchangeInfo. The adapter draws each exchange, and tapping its row opens
 * NewAccountActivity with that exchange. The class also handles banner clicks by matching the
 * banner title.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.NewAccountActivity;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.bean.v2.ScoreHomeBanner;
import com.sellelor.currencytrade.global.AppCommonListActivity;
import com.sellelor.currencytrade.moduleholder.AdvModule;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;
import java.util.Map;

/**
 * The first type argument is the parsed response type, and the second is the row item type the
 * adapter draws.
 */
public class BrokerAccountHomeActivity extends AppCommonListActivity<Result<List<ExchangeInfo>>, ExchangeInfo> implements AdvModule.OnItemClickListener {

    private AdvModule advModule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleName("选择开户文交所");
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
    }

    @Override
    protected void getDatas(boolean isRefresh, int page) {
        super.getDatas(isRefresh, page);
    }

    @Override
    protected CommonAdapter<ExchangeInfo> getAdapter(ObservableListView observableListView) {
        // Every row uses the same single layout.
        return new CommonAdapter<ExchangeInfo>(observableListView, new int[]{R.layout.item_broker_account_home}) {
            @Override
            protected void convert(ViewHolder viewHolder, final ExchangeInfo itemData, boolean isScrolling, int position) {
                viewHolder.setImageUrlByGlide(R.id.imgIcon,itemData.getIcon());
                viewHolder.setText(R.id.txtName,itemData.getName());
                // Time and commission are shown after fixed labels: a commission of "0.5%" becomes
                // "手续费：0.5%".
                viewHolder.setText(R.id.txtTime,"交易时间："+itemData.getOpentime());
                viewHolder.setText(R.id.txtMoney,"手续费："+itemData.getCommission());
                // The click is attached to the row's layout view here, which is why onItemClick
                // below is empty; the exchange goes to the next screen under "key_info".
                viewHolder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("key_info",itemData);
                        gotoActivity(NewAccountActivity.class, bundle, false);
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
        // The page number is not part of the URL; paging comes only from the parameters.
        return HttpRequestUrl.getUrl("exchange");
    }

    @Override
    protected Map<String, String> getParams(int page) {
        // The paging map for the given page, plus openaccount=1. The page argument is passed
        // straight through to getListByPage.
        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        params.put("openaccount","1");
        return params;
    }

    @Override
    protected void onItemClick(ExchangeInfo bean, int position) {

    }

    @Override
    public void onItem(ScoreHomeBanner scoreHomeBanner) {
        String name = scoreHomeBanner.getTitle();
        if (name.equals("代理团队")){
           gotoActivity(AgencyForceApplicationActivity.class,null,false);
        }else if (name.equals("经济会员招募")){
            gotoActivity(ApplicationAgentActivity.class,null,false);
        }
    }
}
