/*
 * Shows points log entries with an optional icon, title, content, time and point amount. convert
 * picks the content and time from the purchase data for "BUY_THE_GOODS" entries that carry it, and
 * from detail and created_at otherwise. The type passed to the constructor decides whether a "+"
 * sign is put in front of the points.
 */
package com.sellelor.currencytrade.adapter;

import android.widget.AbsListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.ScoreLog;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;

/**
 * Function: 积分适配器
 */
public class ScoreAdapter extends CommonAdapter<ScoreLog> {

    /**
     * Controls the score prefix: 1 and 3 add "+", any other value shows the number as it is.
     */
    private int type;

    public ScoreAdapter(int type, AbsListView listView) {
        // Starts without data; items are expected to be supplied to the adapter later.
        super(listView, null, false, R.layout.adapter_score_log);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ScoreLog itemData, boolean isScrolling, int position) {

        String icon = itemData.getIcon();
        // An empty icon URL hides the icon view; a non-empty one shows it and loads the URL with
        // the star image as fallback.
        if (StringUtil.isEmpty(icon)) {
            viewHolder.setVisible(R.id.ivIcon, false);
            viewHolder.setImageUrlByGlide(R.id.ivIcon, icon, R.drawable.pic_icon_myscore_star, false);
        } else {
            viewHolder.setVisible(R.id.ivIcon, true);
            viewHolder.setImageUrlByGlide(R.id.ivIcon, icon, R.drawable.pic_icon_myscore_star, false);
        }

        viewHolder.setText(R.id.tvTitle, itemData.getDesc());
        // model_type must not be null, since equals is called on it; only "BUY_THE_GOODS" with
        // non-null source data takes this branch.
        if (itemData.getModel_type().equals("BUY_THE_GOODS") && itemData.getModel_source_data() != null) {
            ScoreLog.ModelSourceData modelSourceData = itemData.getModel_source_data();
            viewHolder.setVisible(R.id.tvContent, true);
            viewHolder.setText(R.id.tvContent, modelSourceData.getGoods_info().getName());
            // This branch shows the order's creation date instead of the log entry's own
            // created_at.
            viewHolder.setText(R.id.tvTime, modelSourceData.getOrder_info().getCreation_date());
        } else {
            String detail = itemData.getDetail();
            // Content is shown only when detail is non-empty, otherwise it is hidden so a recycled
            // row cannot keep old text.
            if (!StringUtil.isEmpty(detail)) {
                viewHolder.setVisible(R.id.tvContent, true);
                viewHolder.setText(R.id.tvContent, detail);
            } else {
                viewHolder.setVisible(R.id.tvContent, false);
            }

            viewHolder.setText(R.id.tvTime, itemData.getCreated_at());
        }

        // For a point of 20, types 1 and 3 show "+20" and other types show "20".
        if (type == 1 || type == 3) {
            viewHolder.setText(R.id.tvScore, "+" + itemData.getPoint());
        } else {
            viewHolder.setText(R.id.tvScore, String.valueOf(itemData.getPoint()));
        }
    }

}
