/*
 * List adapter that turns each JSONObject in the list into a four-field row, reusing row views
 * through a tagged ViewHolder so findViewById runs only when a row is first inflated.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * Function: 知识列表 (yi18 lore/list 的每条: title, className, author, time)
 */
public class HealthAdapter extends BaseListAdapter<JSONObject> {

    public HealthAdapter(Context context, List<JSONObject> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder in its tag, so only a fresh
        // inflation looks up the four TextViews and stores them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_health, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvClassName = (TextView) convertView.findViewById(R.id.tvClassName);
            holder.tvAuthor = (TextView) convertView.findViewById(R.id.tvAuthor);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSONObject obj = getItem(position);
        // optString returns an empty string for a missing key, so an absent field shows as blank
        // instead of throwing.
        holder.tvTitle.setText(obj.optString("title"));
        holder.tvClassName.setText(obj.optString("className"));
        holder.tvAuthor.setText(obj.optString("author"));
        holder.tvTime.setText(obj.optString("time"));

        return convertView;
    }

    /**
     * Keeps a row's TextViews so that repeated getView calls skip the view lookups.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvClassName;
        TextView tvAuthor;
        TextView tvTime;
    }
}
