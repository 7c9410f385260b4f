/*
 * Lists the goods held by the logged-in user. The rows are loaded by AppCommonListActivity with a
 * GET to userCode/{userId}/goods. Each row shows the name, quantity, thumbnail and a button
 * labelled with state_human. The button opens MyGoodsBuyActivity with the goods under "key_goods"
 * and a mode in "key_type". The mode is 0 when the state is "exchange" and 1 for every other
 * state. Tapping the row itself does nothing, so the button is the only action.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.Goods;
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

/**
 * 我的壕礼
 */
public class MyGoodsActivity extends AppCommonListActivity<Result<List<Goods>>, Goods> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar bar = getTitleBar();
        bar.setTitleName("我的壕礼");
    }

    @Override
    protected CommonAdapter<Goods> getAdapter(ObservableListView lvAccessRecord) {
        CommonAdapter<Goods> adapter = new CommonAdapter<Goods>(lvAccessRecord, new int[]{R.layout.adapter_my_goods}) {
            @Override
            protected void convert(ViewHolder holder, final Goods itemData, boolean isScrolling, int position) {
                holder.setText(R.id.tvGoodsTitle, itemData.getGoods_name());
                holder.setText(R.id.tvGoodsNum, String.valueOf(itemData.getQuantity()));
                holder.setImageUrlByGlide(R.id.ivIcon, itemData.getThumbnail(), R.drawable.pic_icon_img_place, false);
                holder.setText(R.id.btnBackBuy, itemData.getState_human());
                holder.setOnClickListener(R.id.btnBackBuy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_goods", itemData);
                        // Comparing the constant against the state works even when the state is
                        // null; a null state gives key_type 1.
                        if ("exchange".equals(itemData.getState())) {
                            bundle.putInt("key_type", 0);
                        } else {
                            bundle.putInt("key_type", 1);
                        }
                        gotoActivity(MyGoodsBuyActivity.class, bundle, false);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected int getHttpMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUrl(int p) {
        // The page number is ignored here; the URL depends only on the logged-in user's id, and
        // paging is carried by getParams.
        return HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/goods");
    }

    @Override
    protected Map<String, String> getParams(int p) {
        // Uses the one-argument overload, so the page size is whatever HttpRequestParamsV2 picks;
        // ExchangeActivity asks for 200.
        return HttpRequestParamsV2.getListByPage(p);
    }

    /**
     * Left empty on purpose: each row's only action is its button.
     */
    @Override
    protected void onItemClick(Goods bean, int position) {
    }

}
