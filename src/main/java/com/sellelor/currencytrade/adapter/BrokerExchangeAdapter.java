/*
 * Adapter that fills one list row per BrokerExchange with its level name and sub-broker count,
 * plus the name and icon from an ExchangeInfo. When the item has no ExchangeInfo of its own, it
 * falls back to the info of its top broker user. If that is absent too, this call does not set the
 * name and icon.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 经纪所部门人员Adapter
 */
public class BrokerExchangeAdapter extends CommonAdapter<BrokerExchange> {

    /**
     * The item layout ids are passed unchanged to CommonAdapter.
     */
    public BrokerExchangeAdapter(Context ctx, List<BrokerExchange> datas, int... itemLayoutId) {
        super(ctx, datas, itemLayoutId);
    }


    @Override
    protected void convert(ViewHolder viewHolder, BrokerExchange itemData, boolean isScrolling, int position) {
        viewHolder.setText(R.id.txtLevel, itemData.getLevelName());
        // Appending "" turns the numeric count into a String for setText.
        viewHolder.setText(R.id.txtTotal, itemData.getSubbrokerCount()+"");

        ExchangeInfo exchangeInfo = itemData.getExchangeInfo();

        // 部门信息为空，取上级经纪人的信息
        if(exchangeInfo == null){
            BrokerExchange topBrokerExchange = itemData.getTopBrokeruserInfo();
            // This guard avoids a NullPointerException when there is no top broker as well.
            exchangeInfo = topBrokerExchange == null ? null : topBrokerExchange.getExchangeInfo();
        }

        // When no info is found at either level, the name and head views are left as they were
        // before this call.
        if(exchangeInfo!=null) {
            viewHolder.setText(R.id.txtName, exchangeInfo.getName());
            viewHolder.setImageUrlByGlide(R.id.imgHead, exchangeInfo.getIcon());
        }
    }

}
