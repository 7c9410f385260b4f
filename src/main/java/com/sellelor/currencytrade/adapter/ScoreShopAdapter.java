/*
 * Shows shop goods with name, thumbnail and a price chosen by purchase type. convert checks the
 * "point", "mixed" and "money" purchase types in that order and uses the first one present to
 * choose which of the point view and the money layout are visible and what they show.
 */
package com.sellelor.currencytrade.adapter;

import android.widget.AbsListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.ShopGood;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

public class ScoreShopAdapter extends CommonAdapter<ShopGood> {

    public ScoreShopAdapter(AbsListView listView) {
        // Starts with no data and a single row layout.
        super(null, false, listView, null, false, R.layout.adapter_score_shop);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ShopGood itemData, boolean isScrolling, int position) {
        viewHolder.setText(R.id.tvTitle, itemData.getName());
        //货币类型:point、money、mixed
        ShopGood.PurchaseTypeEntity purchaseTypeEntity = itemData.getPurchase_type("point");
        viewHolder.setImageUrlByGlide(R.id.ivIcon, itemData.getThumbnail());

        if (purchaseTypeEntity != null) {
            // Points only: the money layout is hidden and the point amount is shown.
            viewHolder.setVisible(R.id.layoutMoney, false);
            viewHolder.setVisible(R.id.tvShopMoney, true);
            viewHolder.setText(R.id.tvShopMoney, String.valueOf(purchaseTypeEntity.getPoint()));
        } else {
            purchaseTypeEntity = itemData.getPurchase_type("mixed");
            if (purchaseTypeEntity != null) {
                //积分和货币
                viewHolder.setVisible(R.id.layoutMoney, true);
                viewHolder.setVisible(R.id.tvShopMoney, true);
                viewHolder.setText(R.id.tvShopMoney, String.valueOf(purchaseTypeEntity.getPoint()));
                viewHolder.setText(R.id.tvNewPrice, String.valueOf(purchaseTypeEntity.getPrice()));
            } else {
                //货币
                purchaseTypeEntity = itemData.getPurchase_type("money");
                if (purchaseTypeEntity != null) {
                    // Money only: the point view is hidden and only the price is shown.
                    viewHolder.setVisible(R.id.layoutMoney, true);
                    viewHolder.setVisible(R.id.tvShopMoney, false);
                    viewHolder.setText(R.id.tvNewPrice, String.valueOf(purchaseTypeEntity.getPrice()));
                } else {
                    // No known purchase type: both price views are hidden.
                    viewHolder.setVisible(R.id.layoutMoney, false);
                    viewHolder.setVisible(R.id.tvShopMoney, false);
                }
            }
        }
    }
}
