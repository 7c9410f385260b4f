/*
 * Feeds DianziPan quotes into a list whose rows are wide, horizontally scrollable tables kept in
 * step with a separate header row. Each newly inflated row registers a listener on the header's
 * ObserverHorizontalScrollView that smooth-scrolls the row to the header's offset, so sliding the
 * header slides every row. getView sizes every column to a third of the screen width and fills
 * thirteen text cells from the item. It colours them red when the change rate is zero or above and
 * green when it is below zero.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.widget.ObserverHorizontalScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StockAdapter extends BaseAdapter{
	private Context context;
	private List<DianziPan> list;
	/**
	 * Header layout whose horizontalScrollView drives the scroll position of every row.
	 */
	private RelativeLayout layoutRowHeader;
	/**
	 * Forwards each scroll change of the header to one row's scroll view; one instance is created
	 * per inflated row.
	 */
	class OnScrollChangedListenerImp implements ObserverHorizontalScrollView.OnScrollChangedListener {
		ObserverHorizontalScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(
				ObserverHorizontalScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Passes both offsets straight through, so the row lands on the header's position,
			// e.g. a header at l=240 moves the row to x=240.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
  public StockAdapter(Context context,List<DianziPan> list,RelativeLayout layoutRowHeader){
	  this.context = context;
	  // A null list is replaced with an empty one, so getCount returns 0 instead of failing on
	  // size().
	  if(list == null){
		  list  = new ArrayList<DianziPan>();
	  }
	  // Keeps the caller's list reference, so later changes to that list are what getCount and
	  // getView read.
	  this.list = list;
	  
	  this.layoutRowHeader = layoutRowHeader;

  }
  public  void refreshData(List<DianziPan> list){
	  // A null argument is ignored: the current data stays and no redraw is requested.
	  if(list != null){
		  this.list = list;
           this.notifyDataSetChanged();
	  }
	 
  }
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public DianziPan getItem(int location) {
		// An index outside the list throws, as List.get does.
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		ViewHolder viewholder = null;
		// Listener registration happens only in this branch, once per inflated row; recycled rows
		// already carry theirs and just reuse the cached views from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_stock_row, null);
			viewholder = new ViewHolder();
			ObserverHorizontalScrollView scrollView1 = (ObserverHorizontalScrollView) convertView
					.findViewById(R.id.horizontalScrollView);
			viewholder.scrollView = scrollView1;
			viewholder.clum_title = (LinearLayout) convertView
					.findViewById(R.id.clum_title);
			viewholder.tv = (TextView) convertView.findViewById(R.id.textView);
			viewholder.tv1 = (TextView) convertView.findViewById(R.id.textView1);
			viewholder.tv2 = (TextView) convertView.findViewById(R.id.textView2);
			viewholder.tv3 = (TextView) convertView.findViewById(R.id.textView3);
			viewholder.tv4 = (TextView) convertView.findViewById(R.id.textView4);
			viewholder.tv5 = (TextView) convertView.findViewById(R.id.textView5);
			viewholder.tv6 = (TextView) convertView.findViewById(R.id.textView6);
			viewholder.tv7 = (TextView) convertView.findViewById(R.id.textView7);
			viewholder.tv8 = (TextView) convertView.findViewById(R.id.textView8);
			viewholder.tv9 = (TextView) convertView.findViewById(R.id.textView9);
			viewholder.tv10 = (TextView) convertView.findViewById(R.id.textView10);
			viewholder.tv11 = (TextView) convertView.findViewById(R.id.textView11);
			viewholder.tv12 = (TextView) convertView.findViewById(R.id.textView12);
			viewholder.layoutTv3 = (LinearLayout) convertView.findViewById(R.id.layoutTv3);

			
			// Finds the header's scroller under the same id the row uses for its own.
			ObserverHorizontalScrollView headSrcrollView = (ObserverHorizontalScrollView) layoutRowHeader
					.findViewById(R.id.horizontalScrollView);
			headSrcrollView
					.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
							scrollView1));

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Takes the first element of the screen parameters divided by 3, e.g. 1080 gives 360 px
		// per column; the -2 height below is WRAP_CONTENT.
		int parmsWidth = AndroidUtil.getScreenParams(context
				.getApplicationContext())[0] / 3;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				parmsWidth, -2);
		// One LayoutParams instance is set on every cell, so all columns share the same width; tv3
		// is sized through its wrapper layoutTv3 instead of directly.
		viewholder.clum_title.setLayoutParams(layoutParams);
		viewholder.tv.setLayoutParams(layoutParams);
		viewholder.tv1.setLayoutParams(layoutParams);
		viewholder.tv2.setLayoutParams(layoutParams);
		viewholder.layoutTv3.setLayoutParams(layoutParams);
		viewholder.tv4.setLayoutParams(layoutParams);
		viewholder.tv5.setLayoutParams(layoutParams);
		viewholder.tv6.setLayoutParams(layoutParams);
		viewholder.tv7.setLayoutParams(layoutParams);
		viewholder.tv8.setLayoutParams(layoutParams);
		viewholder.tv9.setLayoutParams(layoutParams);
		viewholder.tv10.setLayoutParams(layoutParams);
		viewholder.tv11.setLayoutParams(layoutParams);
		viewholder.tv12.setLayoutParams(layoutParams);
		DianziPan dzp = getItem(position);
		viewholder.tv.setText(dzp.getCode());
		viewholder.tv1.setText(dzp.getName());
		viewholder.tv2.setText(dzp.getRecentprice_human());
		// Treats the rate as a fraction and shows it as a percent with two decimals: 0.0123
		// becomes "1.23%", -0.005 becomes "-0.50%".
		String strRate = new DecimalFormat("#0.00").format(dzp.getTopdownrate()*100) +"%";
		viewholder.tv3.setText(strRate);
		viewholder.tv4.setText(dzp.getTopprice_human());
		viewholder.tv5.setText(dzp.getBottomprice_human());
		viewholder.tv6.setText(dzp.getOpeningprice_human());
		viewholder.tv7.setText(dzp.getYdclosingprice_human());
		viewholder.tv8.setText(dzp.getDealcount_human());
		viewholder.tv9.setText(dzp.getDealprice_human());
		viewholder.tv10.setText(dzp.getChangerate_human());
		viewholder.tv11.setText(dzp.getTotalprice_human());
		viewholder.tv12.setText(dzp.getStock_human());
		// Both branches set the text colour of tv2 and tv4 through tv12 and the background of tv3,
		// so a recycled row never keeps the colours of the item it showed before. A rate of
		// exactly zero takes the red branch, and tv and tv1 keep their layout colours.
		if(dzp.getTopdownrate()>=0){
			viewholder.tv2.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv3.setBackgroundResource(R.drawable.shape_red_btn_bg);
			viewholder.tv4.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv5.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv6.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv7.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv8.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv9.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv10.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv11.setTextColor(context.getResources().getColor(R.color.button_red));
			viewholder.tv12.setTextColor(context.getResources().getColor(R.color.button_red));
			
		}else{
			viewholder.tv2.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv3.setBackgroundResource(R.drawable.shape_green_bg);
			viewholder.tv4.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv5.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv6.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv7.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv8.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv9.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv10.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv11.setTextColor(context.getResources().getColor(R.color.button_green));
			viewholder.tv12.setTextColor(context.getResources().getColor(R.color.button_green));
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		public TextView tv;
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;
		public TextView tv6;
		public TextView tv7;
		public TextView tv8;
		public TextView tv9;
		public TextView tv10;
		public TextView tv11;
		public TextView tv12;
		public LinearLayout clum_title;
		LinearLayout layoutTv3;
		HorizontalScrollView scrollView;
	}
}
