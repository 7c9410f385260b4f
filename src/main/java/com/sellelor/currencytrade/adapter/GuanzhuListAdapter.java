/*
 * Builds the rows of a list of Guanzhu items and keeps a set of flock codes the user has ticked.
 * getView inflates or reuses a row and hands it to bindViewData, which fills the texts and sets
 * the checkbox from the shared checkedGroupCodes set. A checkbox click goes to onClickItem, which
 * toggles that item's code in the set and calls notifyDataSetChanged so every visible row is
 * redrawn from the set. Callers read the result with getCheckedGroupCodes or
 * getCheckedGroupCodeString, or swap in their own set with setCheckedGroupCodes.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.Guanzhu;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Function: 关注 列表
 */
public class GuanzhuListAdapter extends BaseListAdapter<Guanzhu> {
    /**
     * Holds codes, not positions, so items that share a flock code are ticked and unticked
     * together.
     */
    private Set<Long> checkedGroupCodes;//选中的GroupCode

    public GuanzhuListAdapter(Context context, List<Guanzhu> list) {
        super(context, list);
        checkedGroupCodes = new HashSet<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row stores its ViewHolder as the view tag, and a recycled convertView gets it back
        // from there, so findViewById runs once per row view.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_guanzhu, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvGuanzhuName);
            holder.tvFollowers = (TextView) convertView.findViewById(R.id.tvFollowers);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvTradeState);
            holder.cbIsChecked = (CheckBox) convertView.findViewById(R.id.cbGuanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewData(position, holder);

        return convertView;
    }

    /**
     * 点击item
     */
    public void onClickItem(int position) {
        // Toggles membership: a code already in the set is removed, any other is added, so two
        // clicks restore the first state.
        long code = getItem(position).getFlock_code();
        if (checkedGroupCodes.contains(code)) {
            checkedGroupCodes.remove(code);
        } else {
            checkedGroupCodes.add(code);
        }

        notifyDataSetChanged();
    }

    private void bindViewData(final int position, ViewHolder holder) {
        Guanzhu guanzhu = getItem(position);
        holder.tvName.setText(guanzhu.getElectron_number_name());
        holder.tvFollowers.setText("已有" + guanzhu.getSum() + "位藏友关注了该交易所");

        // Only an is_closing value of exactly 1 shows "开盘"; every other value shows "已收盘".
        if (guanzhu.getIs_closing() == 1) {
            holder.tvState.setText("开盘");
        } else {
            holder.tvState.setText("已收盘");
        }
        // Both branches set the state, because a recycled row would otherwise keep the tick of the
        // item it showed before.
        if (checkedGroupCodes.contains(guanzhu.getFlock_code())) {
            holder.cbIsChecked.setChecked(true);
        } else {
            holder.cbIsChecked.setChecked(false);
        }

        // The listener is replaced on every bind, so it always carries the position now shown by
        // this recycled row.
        holder.cbIsChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(position);
            }
        });

    }

    public Set<Long> getCheckedGroupCodes() {
        return checkedGroupCodes;
    }

    public void setCheckedGroupCodes(Set<Long> checkedGroupCodes) {
        // Keeps the caller's set object as it is, so later changes on either side are shared; a
        // null set would throw on the next contains.
        this.checkedGroupCodes = checkedGroupCodes;
    }

    /**
     * 获取选中GroupCode id,格式"code,code,code"
     */
    public String getCheckedGroupCodeString() {
        // Codes follow HashSet iteration order with a trailing comma that is then removed: {12, 7}
        // may give "12,7", and an empty set gives "".
        StringBuilder sb = new StringBuilder();
        for (Long code : checkedGroupCodes) {
            sb.append(code).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvFollowers;
        TextView tvState;
        CheckBox cbIsChecked;
    }
}
