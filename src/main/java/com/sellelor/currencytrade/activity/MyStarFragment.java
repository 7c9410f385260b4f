/*
 * Shows a list of DianziPan rows under a header of twelve columns that scroll sideways together.
 * mType picks the source: type 1 posts to a fixed hot-list endpoint with no parameters, and any
 * other type posts the user's id to login/myAttention. Views are bound and sized in onCreateView,
 * while onResume builds a fresh StockAdapter and fetches the list again each time the fragment
 * comes back to the foreground. Touches on the list and on the header row are forwarded to the
 * header's horizontal scroll view, and tapping a row opens ZhishuMingxiActivity with that row's
 * item.
 */
package com.sellelor.currencytrade.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.StockAdapter;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.request.RequestParams;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.widget.ObserverHorizontalScrollView;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class MyStarFragment extends AppBaseFragment {
	@Bind(R.id.textView1)
	TextView textView1;
	@Bind(R.id.textView2)
	TextView textView2;
	@Bind(R.id.textView3)
	TextView textView3;
	@Bind(R.id.textView4)
	TextView textView4;
	@Bind(R.id.textView5)
	TextView textView5;
	@Bind(R.id.textView6)
	TextView textView6;
	@Bind(R.id.textView7)
	TextView textView7;
	@Bind(R.id.textView8)
	TextView textView8;
	@Bind(R.id.textView9)
	TextView textView9;
	@Bind(R.id.textView10)
	TextView textView10;
	@Bind(R.id.textView11)
	TextView textView11;
	@Bind(R.id.textView12)
	TextView textView12;
	@Bind(R.id.horizontalScrollView)
	ObserverHorizontalScrollView horizontalScrollView;
	
	private ListView listView;
	private StockAdapter mAdapter;
	private RelativeLayout layoutRowHeader;
	/**
	 * 1： 热门自选， 2： 我的自选
	 */
	private int mType = 1;
	/**
	 * Android recreates fragments through the no-argument constructor, so after a restore the type
	 * passed here is lost and the fragment falls back to type 2.
	 */
	@SuppressLint("ValidFragment")
	public MyStarFragment(int type) {
		mType = type;
	}

	/**
	 * Overrides the field default of 1, so a fragment created without a type shows the user's own
	 * list.
	 */
	public MyStarFragment() {
		mType = 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_jiaoyisuo_data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView =  super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		initViewWidth();
		initHeadView(rootView);
		return rootView;
	}

	/**
	 * Each header cell gets one third of the first value from getScreenParams, using integer
	 * division. For example, if that value is 1080, each cell is 360 px wide and the twelve cells
	 * span 4320 px, reached by scrolling. All twelve views share one LayoutParams object.
	 */
	private void initViewWidth() {
		int width = AndroidUtil.getScreenParams(getContext().getApplicationContext())[0] / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		textView1.setLayoutParams(params);
		textView2.setLayoutParams(params);
		textView3.setLayoutParams(params);
		textView4.setLayoutParams(params);
		textView5.setLayoutParams(params);
		textView6.setLayoutParams(params);
		textView7.setLayoutParams(params);
		textView8.setLayoutParams(params);
		textView9.setLayoutParams(params);
		textView10.setLayoutParams(params);
		textView11.setLayoutParams(params);
		textView12.setLayoutParams(params);

	}

	private void initHeadView(View root) {
		listView = (ListView) root.findViewById(R.id.listView);
		listView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		layoutRowHeader = (RelativeLayout) root.findViewById(R.id.layoutRowHeader);
		// A clickable header keeps receiving the whole touch sequence after ACTION_DOWN, and its
		// listener forwards every event to the scroll view.
		layoutRowHeader.setFocusable(true);
		layoutRowHeader.setClickable(true);
		layoutRowHeader.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		horizontalScrollView.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ZhishuMingxiActivity.class);
				// The extra named data carries the adapter item at the tapped position.
				intent.putExtra("data", mAdapter.getItem(position));
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Starts from a new adapter given null data and the header row, then asks for page 0 as a
	 * refresh.
	 */
	private void initDatas() {
		mAdapter = new StockAdapter(getContext(), null, layoutRowHeader);
		listView.setAdapter(mAdapter);
		getDatas(true, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		initDatas();
	}

	/**
	 * Used by both the list and the header row: every touch on either is also fed to the header's
	 * scroll view, so a sideways swipe over the rows moves the columns. Returning false lets the
	 * touched view handle the event as well, so list scrolling and item clicks keep working.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			HorizontalScrollView headSrcrollView = (HorizontalScrollView) layoutRowHeader
					.findViewById(R.id.horizontalScrollView);
			headSrcrollView.onTouchEvent(event);
			return false;
		}  
	};

	/**
	 * Fetches the list for mType and passes it to the adapter. Only a successful reply with
	 * isRefresh true reaches the adapter; a failed reply leaves the current rows in place.
	 */
	private void getDatas(final boolean isRefresh, int page) {
		String url;
		Map<String, String> param;
		if (mType == 1) {
			url = "https://api.example/UserCode/hotUserElectron";
			param = null;
		} else {
			url = HttpRequestUrl.getUrl("login/myAttention");
			// For any type other than 1, getUser() must return a user here.
			param = RequestParams.getByUserId(getUser().getId());
		}
		HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, url,
				HttpRequestParamsV2.getCommonHeader(), param,
				new HttpCallback<Result<List<DianziPan>>>() {

					@Override
					public void onComplete(String strResult,
							Result<List<DianziPan>> response) {
						if( isRefresh){
							if (response.isSuccess()) {
								mAdapter.refreshData(response.getData());
							}
						}
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public TitleBar buildTitlebar() {
		return null;
	}

}
