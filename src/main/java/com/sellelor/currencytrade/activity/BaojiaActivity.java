/*
 * Shows a quote screen with four tabs, a radio group above a pager whose four BaojiaListFragment
 * pages are built with indexes 0 to 3. Checking a radio button moves the pager to the matching
 * page, and selecting a page checks the matching button, so the two stay in step in both
 * directions. A separate helper posts an id to a remote service, parses its JSON reply and shows a
 * toast on failure.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.fragment.BaojiaListFragment;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaojiaActivity extends AppBaseActivity {
	
	private RadioGroup mRadioGroup;
	private RadioButton mRbAll, mRbOne, mRbTwo, mRbThree;
	private NoSlideViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_baojia);
		getTitleBar().setTitleName("报价页");
		
		initViews();
	}
	
	private void initViews(){
		mRadioGroup = (RadioGroup)findViewById(R.id.rgTitle);
		mRbAll = (RadioButton)findViewById(R.id.rbAll);
		mRbOne = (RadioButton)findViewById(R.id.rbOne);
		mRbTwo = (RadioButton)findViewById(R.id.rbTwo);
		mRbThree = (RadioButton)findViewById(R.id.rbThree);
		mPager = (NoSlideViewPager)findViewById(R.id.pager);
		// Lets the user swipe between pages, and the page-change listener below keeps the radio
		// buttons in step with those swipes.
		mPager.setCanScroll(true);//设置是否滑动
		// The fragment list from getFragments gives the page order that both switch statements
		// below rely on.
		mPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), null, getFragments()));
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio button id to a page index, and any other id leaves the page
				// unchanged.
				switch(checkedId){
				case R.id.rbAll:
					mPager.setCurrentItem(0);
					break;
				case R.id.rbOne:
					mPager.setCurrentItem(1);
					break;
				case R.id.rbTwo:
					mPager.setCurrentItem(2);
					break;
				case R.id.rbThree:
					mPager.setCurrentItem(3);
					break;
				}
			}
		});
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Reverse of the switch above. Checking a button triggers onCheckedChanged, which
				// asks the pager for the page it already shows.
				switch(position){
				case 0:
					mRbAll.setChecked(true);
					break;
				case 1:
					mRbOne.setChecked(true);
					break;
				case 2:
					mRbTwo.setChecked(true);
					break;
				case 3:
					mRbThree.setChecked(true);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	private List<Fragment> getFragments(){
		List<Fragment> list = new ArrayList<Fragment>();
		// Indexes 0 to 3 must match the positions used by both switch statements in initViews.
		list.add(new BaojiaListFragment(0));
		list.add(new BaojiaListFragment(1));
		list.add(new BaojiaListFragment(2));
		list.add(new BaojiaListFragment(3));
		return list;
	}
	
	@SuppressWarnings("unused")
	private void requestInfoDetail(int id){
		Map<String, String> params = new HashMap<String, String>();
		// The id is sent as a string form parameter.
		params.put("id", String.valueOf(id));
		
		RequestDatas.getInstance(this).postRequest("http://api.yi18.net/lore/show", params, new com.zaltatra.commonlib.common.Callback<String>() {
			@Override
			public void onSuccess(String param) {
				try{
					JSONObject obj = new JSONObject(param);
					// A reply whose success flag is false is turned into an exception, so it takes
					// the same catch path and toast as a parse error.
					if(obj.getBoolean("success")){
						// The title and message keys are required, so if either is missing a
						// JSONException is thrown; img is optional and stays null when absent.
						JSONObject data = obj.getJSONObject("yi18");
						String title = data.getString("title");
						String img = null;
						if(data.has("img")){
							img = data.getString("img");
						}
						String message = data.getString("message");
					}else{
						throw new Exception("success is false");
					}
				}catch (Exception e) {
			 		e.printStackTrace();
			 		Toast.makeText(BaojiaActivity.this, "获取内容失败", Toast.LENGTH_LONG).show();
			 	}
			}
		});
		
	}

}
