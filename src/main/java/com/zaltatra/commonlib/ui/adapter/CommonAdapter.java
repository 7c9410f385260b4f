package com.zaltatra.commonlib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 万能适配器，可对ListView，GridView的适配器进行快速简单的封装。
 * <p>
 * 本类适用于对于数据量大，或者数据数量动态变动长度的List展示时，优先选用本类。
 * 对于数据量小，并且固定长度，则使用 BaseListAdapter即可。
 * <p>
 * 使用时只需要实现convert(ViewHolder helper, Object item,boolean istScroll,int )这个方法的逻辑即可。
 * <p>
 * 同时对ListView滚动状态进行监听，当用户不断滑动ListView时，可以减慢加载过程，
 * 当回调函数的istScroll参数为true时，减慢加载UI或图片等资源的响应操作。
 *
 * @param <T>
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {
	protected boolean isScrolling;
	protected LayoutInflater mInflater;
	protected AbsListView mList;
	protected List<T> mDatas;
	protected final int[] mItemLayoutId; /*传入的Items布局明细*/
	private AbsListView.OnScrollListener listener;
	protected Context mContext;

	/**
	 * 自定义适配器的构造函数
	 *
	 * @param context           context，如果传入了，将也能够用此进行初始化适配器，如果传入了lv,则它最重要
	 * @param setAdapter        是否将本类设置为lv的适配器
	 * @param lv                自定义的listView,如果传入，将使用此lv适配
	 * @param datas             要适配的数据
	 * @param isObservedScroll 是否监听滚动事件
	 * @param itemLayoutId
	 */
	public CommonAdapter(Context context, boolean setAdapter, AbsListView lv, List<T> datas, boolean isObservedScroll, int... itemLayoutId) {
		// Context from lv wins over the context argument, and at least one of them must be
		// non-null for LayoutInflater.from. An empty id array passes the null check, but
		// getLayoutId needs at least one id.
		mItemLayoutId = itemLayoutId;
		if (context != null) mContext = context;
		//传入了listView时以它的context为准
		if (lv != null) mContext = lv.getContext();

		//布局比较重要
		if (mItemLayoutId == null) {
			throw new IllegalArgumentException("布局文件id不能为空");
		}
		mInflater = LayoutInflater.from(mContext);
		setDatas(datas);

		/*如果传递了listView进来，进行lv适配的自定义化*/
		if (lv!=null){
			mList = lv;
			if (isObservedScroll){
				// This replaces any scroll listener already on lv. Register through
				// addOnScrollListener to get the events forwarded from here.
				mList.setOnScrollListener(this);
			}

			if (setAdapter) {
				// The adapter is set last so that mDatas and mInflater are ready when lv first
				// asks for views.
				mList.setAdapter(this);
			}
		}

	}


	/**
	 * 通过上下文和数据进行适配
	 *
	 * @param context
	 * @param datas
	 * @param itemLayoutId
	 */
	public CommonAdapter(Context context, List<T> datas, int... itemLayoutId) {
		this(context, false, null, datas, false, itemLayoutId);
	}

	/**
	 * 通过上下文，数据，监听滚动状态等一堆参数进行适配
	 * @param setAdapter        是否需要设置lv的适配器
	 * @param lv
	 * @param datas
	 * @param isObservedScroll
	 * @param itemLayoutId
	 */
	public CommonAdapter(boolean setAdapter, AbsListView lv, List<T> datas, boolean isObservedScroll, int... itemLayoutId) {
		this(null, setAdapter, lv, datas, isObservedScroll, itemLayoutId);
	}

	/**
	 * 通过传递的lv进行适配
	 * @param lv
	 * @param datas
	 * @param isObservedScroll
	 * @param itemLayoutId
	 */
	public CommonAdapter(AbsListView lv, List<T> datas, boolean isObservedScroll, int... itemLayoutId) {
		// This form always installs itself as lv's adapter.
		this(true, lv, datas, isObservedScroll, itemLayoutId);
	}

	/**
	 * 通过传递的lv进行适配，不监听滚动事件
	 * @param lv
	 * @param datas
	 * @param itemLayoutId
	 */
	public CommonAdapter(AbsListView lv, List<T> datas, int... itemLayoutId) {
		this(lv, datas, false, itemLayoutId);
	}

	/**
	 * 通过传递的lv进行适配，用于空数据开始适配
	 * @param lv
	 * @param itemLayoutId
	 */
	public CommonAdapter(AbsListView lv, int... itemLayoutId) {
		// Starts from an empty list. Fill it later with refreshData or refreshMoreData.
		this(lv, null, itemLayoutId);
	}

	/**
	 * 设置适配数据，其实是将数据保存到自己创建的集合中
	 * @param datas
	 */
	public void setDatas(List<T> datas) {
		// The list is kept by reference, so refreshData swaps in the caller's list rather than
		// copying it.
		mDatas = (datas != null ? datas : new ArrayList<T>(0));
	}

	public List<T> getmDatas() {
		return mDatas;
	}

	/**
	 * 当上拉加载更多的时候调用，其实是将新增的数据添加到数据集合中去
	 * @param datas
	 */
	private void setMoreDatas(List<T> datas) {
		// Appends in place, so if mDatas is the caller's list, that list grows too. A null datas
		// leaves the contents unchanged, but refreshMoreData still notifies.
		if (mDatas == null) {
			mDatas = new ArrayList<T>(0);
		}
		if (datas != null) {
			mDatas.addAll(datas);
		}
	}

	/**
	 * 清空数据后并且重新初始化数据
	 * @param datas
	 */
	public void refreshData(List<T> datas) {
		setDatas(datas);
		notifyDataSetChanged();
	}

	/**
	 * 上拉加载更多时调用
	 * @param datas
	 */
	public void refreshMoreData(List<T> datas) {
		setMoreDatas(datas);
		notifyDataSetChanged();
	}

	/**
	 * 添加滚动监听，即能够监听到lv的滚动状态
	 * @param scrollListener
	 */
	public void addOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		listener = scrollListener;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// An out-of-range position gives null instead of throwing, so convert can receive a null
		// item.
		T t = null;
		try {
			t = mDatas.get(position);
		} catch (Exception e) {

		}
		return t;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取真实的布局文件id，但仍然只有一种类型布局时该处赋值为mItemLayoutId[0]即可
	 *
	 * @param position
	 * @return
	 */
	private int getLayoutId(int position) {
		// With two or more ids, subclasses must override getItemLayoutIdWhenMultiType, because the
		// default returns -1.
		return mItemLayoutId.length > 1 ? getItemLayoutIdWhenMultiType(position) : getItemLayoutIdWhenSingleType();
	}

	/**
	 * 返回摸个item的布局的id
	 *
	 * @return
	 */
	public int getItemLayoutIdWhenSingleType() {
		return mItemLayoutId[0];
	}

	/**
	 * 根据具体item的位置返回相应的布局文件id
	 * 此时本类支持大于等于2种item同时展示
	 * <pre>
	 *     mItemLayoutId = new int[2];
	 *     mItemLayoutId[0] = R.layout.mienfeipin_item_nonxin_head_freind;
	 *     mItemLayoutId[1] = R.layout.mienfeipin_item_nonxin_freind;
	 *     setAdapter(new FreeProductAdapter(lv));
	 * </pre>
	 * <p>
	 * 以上是注意在构造函数中实现，而实现为：
	 * </p>
	 * <pre>
	 *	 		@Override
	 *	    public int getItemLayoutIdWhenMultiType(int position) {
	 *	       return 0 == position ? mItemLayoutId[0] : mItemLayoutId[1];
	 *	    }
	 *</pre>
	 *
	 * @param position
	 * @return
	 */
	public int getItemLayoutIdWhenMultiType(int position) {
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, getLayoutId(position), position);
		try {
			// Exceptions from convert are printed and swallowed, so the row is still returned,
			// possibly only partly filled.
			convert(viewHolder, getItem(position), isScrolling, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewHolder.getView();
	}

	/**
	 * 子类必须实现的一个方法，在此进行item的填充
	 *
	 * @param helper
	 * @param item
	 * @param istScrolling
	 * @param position
	 */
	protected abstract void convert(ViewHolder helper, T item, boolean istScrolling, int position);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both touch scrolling and flinging count as scrolling. convert sees this flag so it can
		// hold back heavy loading until idle.
		isScrolling = (scrollState != SCROLL_STATE_IDLE);
		if (listener != null) listener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Forwarded so an outside listener still gets events after the adapter has taken lv's
		// listener slot.
		if (listener != null) listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

}
