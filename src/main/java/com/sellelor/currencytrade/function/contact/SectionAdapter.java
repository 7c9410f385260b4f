package com.sellelor.currencytrade.function.contact;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zaltatra.commonlib.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表适配器: 行是 BaseFastItem, 行类型取 getType(), 分组头 (SECTION) 在 PinnedSectionListView 中置顶。
 * getView 与 isItemViewTypePinned 由子类实现
 */
public abstract class SectionAdapter<T extends BaseFastItem> extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    protected Context mContext;

    protected List<T> mDatas;

    public SectionAdapter(Context context, List<T> datas) {
        this.mContext = context;
        setDatas(datas);
    }

    public void setDatas(List<T> datas) {
        if (datas == null) {
            mDatas = new ArrayList<T>();
        } else {
            mDatas = datas;
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BaseFastItem.Type.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }
}
