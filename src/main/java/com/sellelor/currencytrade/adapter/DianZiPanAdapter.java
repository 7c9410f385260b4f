/*
 * List adapter for DianziPan items that keeps a reference to the TabFragmentTwo that created it.
 * getView inflates adapter_tab2_dianzipan only when no recycled view is offered. It then looks up
 * the row's text, image and button views once and stores them in a ViewHolder set as the row's
 * tag. When a recycled row is offered, its holder is read back from that tag instead of calling
 * findViewById again.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.fragment.TabFragmentTwo;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import java.util.List;

public class DianZiPanAdapter extends BaseListAdapter<DianziPan> {


    private TabFragmentTwo fragment;

    public DianZiPanAdapter(TabFragmentTwo fragment, Context context, List<DianziPan> list) {
        super(context, list);
        this.fragment = fragment;

    }

    /**
     * The returned row is either the recycled convertView or a newly inflated one, and in both
     * cases it carries its holder as its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.adapter_tab2_dianzipan, null);
            holder = new ViewHolder();

            holder.mTvTradeName = (TextView) convertView
                    .findViewById(R.id.tvTradeName);
            holder.mTvTradeState = (TextView) convertView
                    .findViewById(R.id.tvTradeState);
            holder.mTvTradeNum = (TextView) convertView
                    .findViewById(R.id.tvTradeNum);
            holder.mTvTradeStore = (TextView) convertView
                    .findViewById(R.id.tvTradeStore);
            holder.mIvHeadIcon = (ImageView) convertView
                    .findViewById(R.id.ivHeadIcon);
            holder.mTvTradeGrouperName = (TextView) convertView
                    .findViewById(R.id.tvTradeGrouperName);
            holder.mBtnTradeAddinGroup = (Button) convertView
                    .findViewById(R.id.btnTradeAddinGroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches one row's child views, found once at inflation, so that later binds of a recycled row
     * avoid repeating the lookups.
     */
    static class ViewHolder {
        TextView mTvTradeName;
        TextView mTvTradeState;
        TextView mTvTradeNum;
        TextView mTvTradeStore;
        TextView mTvTradeGrouperName;
        ImageView mIvHeadIcon;
        Button mBtnTradeAddinGroup;
        TextView text;
    }
}
