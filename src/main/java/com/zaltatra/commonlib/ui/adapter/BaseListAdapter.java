/*
 * Exposes a List<T> as a BaseAdapter: count, items and ids all read straight from mDatas, and
 * subclasses supply the row views. The constructor runs setDatas, so a null list becomes an empty
 * one. None of the mutators call notifyDataSetChanged, so callers must do that themselves. After
 * destory, mDatas is null, and setDatas must run again before the adapter is queried.
 */
package com.zaltatra.commonlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类适配器
 * <p>
 * 对Adapter进行的封装，仅适用于数据量小且数量一开始数量确定的，
 * 固定长度的List展示时，使用本类。
 * 对于数据量大，或者数据数量需要动态变动长度的List展示时，则使用 CommonAdapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{

    protected LayoutInflater mInflater;

    protected List<T> mDatas;

    protected Context mContext;

    public BaseListAdapter(Context context, List<T> mDatas)
    {
        mInflater = LayoutInflater.from(context);
        setDatas(mDatas);
        this.mContext = context;
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public T getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift whenever items are added in front.
        return position;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    /**
     * 销毁释放数据
     */
    public void destory() {
        if (mDatas != null) {
            mDatas.clear();
            // From here on, getCount, getItem and addToLast throw NullPointerException until
            // setDatas assigns a list.
            mDatas = null;
        }
    }

    /**
     * 批量添加到适配器最后
     *
     * @param datas
     */
    public void addToLast(List<T> datas) {
        mDatas.addAll(datas);
    }

    /**
     * 批量添加到适配器最前面
     *
     * @param datas
     */
    public void addToFirst(List<T> datas) {
        // Inserting at index 0 keeps the order of the batch: adding [a, b] to [x] gives [a, b, x].
        mDatas.addAll(0, datas);
    }

    // --------------get/set ---------------//
    public List<T> getDatas()
    {
        return mDatas;
    }

    public void setDatas(List<T> datas)
    {
        if (datas == null)
        {
            mDatas = new ArrayList<T>();
        } else
        {
            // The caller's list is kept by reference, so later changes made through either side
            // show in the adapter.
            mDatas = datas;
        }
    }

}
