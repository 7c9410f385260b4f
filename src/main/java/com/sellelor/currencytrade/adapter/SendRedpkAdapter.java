/*
 * Binds a list of Goods into single-choice rows showing a thumbnail, name and quantity, with one
 * checkbox ticked at a time. A row click records that row's position, redraws every row so only it
 * stays checked, and asks the hosting SendRedPkActivity to refresh its tip. getSelectedGoods then
 * reads the item at the recorded position.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.SendRedPkActivity;
import com.sellelor.currencytrade.bean.v2.Goods;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

public class SendRedpkAdapter extends CommonAdapter<Goods> {
    /**
     * Starts at 0, so the first row shows as checked before any click.
     */
    private int selectedPosition = 0;

    public SendRedpkAdapter(AbsListView list, List<Goods> mDatas) {
        super(list, mDatas, new int[]{R.layout.adapter_send_redpk});
    }

    @Override
    protected void convert(ViewHolder vh, Goods item, boolean scrolling, final int position) {
        vh.setImageUrlByGlide(R.id.ivGoodsIcon, item.getThumbnail());
        vh.setText(R.id.tvGoodsName, item.getGoods_name());
        vh.setText(R.id.tvGoodsCount, String.valueOf(item.getQuantity()));
        if (position == selectedPosition) {
            vh.setChecked(R.id.cbState, true);
        } else {
            vh.setChecked(R.id.cbState, false);
        }
        vh.setOnClickListener(R.id.layoutContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full redraw is needed because convert is what unticks every other row; the
                // cast on the next line requires the list to be hosted in SendRedPkActivity.
                notifyDataSetChanged();
                ((SendRedPkActivity)mList.getContext()).refreshTip();
            }
        });
    }

    public Goods getSelectedGoods() {
        return getItem(selectedPosition);
    }
}
