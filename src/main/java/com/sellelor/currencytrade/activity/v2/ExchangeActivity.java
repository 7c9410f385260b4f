/*
 * Shows the list of exchanges so the user can pick one, then returns the choice to the screen that
 * opened it. AppCommonListActivity loads the rows using the method, URL and params given by the
 * overrides here. Each row shows the exchange name. Tapping a row sets RESULT_OK with the choice
 * in the result intent and finishes. The caller reads the choice in its onActivityResult.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.AppCommonListActivity;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;
import java.util.Map;

public class ExchangeActivity extends AppCommonListActivity<Result<List<DianziPan>>,DianziPan> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar bar = getTitleBar();
        bar.setTitleName("选择文交所");
    }
    @Override
    protected CommonAdapter<DianziPan> getAdapter(ObservableListView listView) {
        CommonAdapter<DianziPan> adapter = new CommonAdapter<DianziPan>(listView, new int[]{R.layout.listitem_exchange_select_eletron}) {
            @Override
            protected void convert(ViewHolder holder, final DianziPan itemData, boolean isScrolling, int position) {
                holder.setText(R.id.tvElectronName,itemData.getName());
            }
        };
        return adapter;
    }
    @Override
    protected int getHttpMethod() {
        // GET is passed to the base list class as the HTTP method; the group info commit uses POST.
        return Request.Method.GET;
    }

    @Override
    protected String getUrl(int index) {
        // The page index is ignored: every page uses the same URL, and paging is carried only by
        // getParams.
        return HttpRequestUrl.getUrl("exchange");
    }

    @Override
    protected Map<String, String> getParams(int index) {
        // Asks for 200 entries per page, so the whole list usually arrives in the first page.
        // MyGoodsActivity uses the one-argument overload instead.
        return HttpRequestParamsV2.getListByPage(index, 200);
    }

    @Override
    protected void onItemClick(DianziPan bean, int position) {
        // The whole DianziPan goes under "exchange", and its exchange_id and name also go under
        // their own keys.
        Intent data = new Intent().putExtra("exchange",bean).putExtra("exchange_id",bean.getExchange_id()).putExtra("name",bean.getName());
        setResult(RESULT_OK, data);
        finish();
    }

}
