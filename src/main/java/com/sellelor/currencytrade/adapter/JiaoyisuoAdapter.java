/*
 * Shows a list of ElectronDishFlockGanapati items with code, name, newest price and a percent
 * change, coloured by sign. getView reuses rows through a tagged ViewHolder and delegates filling
 * to bindViewData. Tapping the row, the price or the percent opens ZhishuMingxiActivity with the
 * tapped item passed as the "data" extra.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.ZhishuMingxiActivity;
import com.sellelor.currencytrade.bean.pojo.ElectronDishFlockGanapati;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * Function: List Adapter
 */
public class JiaoyisuoAdapter extends BaseListAdapter<ElectronDishFlockGanapati> {


    public JiaoyisuoAdapter(Context context, List<ElectronDishFlockGanapati> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView carries its ViewHolder as its tag, so the child views are looked
        // up only when a row is first inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_jiaoyisuo, null);
            holder = new ViewHolder();
            holder.layout = convertView.findViewById(R.id.itemLayout);
            holder.tvShangpingCode = (TextView) convertView.findViewById(R.id.tvCode);
            holder.tvShangpingPoint = (TextView) convertView.findViewById(R.id.tvPoint);
            holder.tvShangpingName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvShangpingZhangfu = (TextView) convertView.findViewById(R.id.tvZhangfu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewData(position, holder);

        return convertView;
    }

    private void bindViewData(int position, ViewHolder holder) {
        // Any exception while reading the item or setting views is printed and stops binding at
        // that point, leaving the rest of the row as it was.
        try {
            final ElectronDishFlockGanapati sp = getItem(position);
            holder.tvShangpingCode.setText(sp.getCommodity_code());
            holder.tvShangpingName.setText(sp.getCommodity_name());
            holder.tvShangpingPoint.setText(String.valueOf(sp.getNewest_price()));
            // The raw today_closing value gets a "%" suffix, for example 1.5 becomes "1.5%".
            holder.tvShangpingZhangfu.setText(sp.getToday_closing() + "%");

            // Only a value strictly above 0.0 uses the red background and colour; 0.0 and negative
            // values use green.
            if (sp.getToday_closing() > 0.0) {
                holder.tvShangpingZhangfu.setBackgroundResource(R.drawable.shape_red_btn_bg);
                holder.tvShangpingPoint.setTextColor(mContext.getResources().getColor(R.color.button_red));
            } else {
                holder.tvShangpingPoint.setTextColor(mContext.getResources().getColor(R.color.button_green));
                holder.tvShangpingZhangfu.setBackgroundResource(R.drawable.shape_green_bg);
            }

            // One listener is shared by three views, so all of them open the same detail screen
            // for this row's item.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, ZhishuMingxiActivity.class);
                    i.putExtra("data", sp);
                    mContext.startActivity(i);
                }
            };

            holder.layout.setOnClickListener(clickListener);
            holder.tvShangpingPoint.setOnClickListener(clickListener);
            holder.tvShangpingZhangfu.setOnClickListener(clickListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the child views of one row; layout is held as a plain View because it is only given a
     * click listener.
     */
    static class ViewHolder {
        View layout;
        TextView tvShangpingCode;
        TextView tvShangpingName;
        TextView tvShangpingPoint;
        TextView tvShangpingZhangfu;

    }
}
