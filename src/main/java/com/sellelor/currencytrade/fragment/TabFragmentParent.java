/*
 * Hosts two child fragments in a pager that cannot be swiped, and switches between them with a
 * two-button radio group in its own title area. The tab and fragment lists arrive through the
 * constructor and feed a TabFragmentPagerAdapter; the no-argument constructor leaves both lists
 * null. onCreateView binds the views, sets up the pager and the tab strip, and checks the right
 * button so page 1 shows first. onResume forwards a resume to the second fragment and loads the
 * user's avatar into the left title icon.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.CreateGroupActivity;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.TitleBar;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;

public class TabFragmentParent extends AppBaseFragment implements RadioGroup.OnCheckedChangeListener{
	@Bind(R.id.fragnment_tabs)
	XPagerSlidingTabStrip mFragnmentTabs;
	@Bind(R.id.fragnment_pager)
	NoSlideViewPager mFragnmentPager;
	@Bind(R.id.titlebar_left_tv_one)
	ImageView titlebarLeftTvOne;
	@Bind(R.id.rbMenuLeft)
	RadioButton rbMenuLeft;
	@Bind(R.id.rbMenuRight)
	RadioButton rbMenuRight;
	@Bind(R.id.rgTabGroup)
	RadioGroup rgTabGroup;
	@Bind(R.id.titlebar_right_tv)
	TextView titlebarRightTv;
	@Bind(R.id.titlebar_right_search)
	ImageButton titlebarRightSearch;

	private List<Tab> tabs;
	private List<Fragment> fragments;

	@SuppressLint("ValidFragment")
	public TabFragmentParent(List<Tab> tabs, List<Fragment> fragments) {
		super();
		this.tabs = tabs;
		this.fragments = fragments;
	}

	public TabFragmentParent() {
		super();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_parent;
	}

	/**
	 * The underline and the indicator are set to 0 dp, which converts to 0 pixels at any density,
	 * and the divider is hidden, so no lines are drawn. setViewPager comes last, and onCreateView
	 * calls this only after the pager has its adapter.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mFragnmentTabs.setShowDriver(false);
		mFragnmentTabs.setShouldExpand(true);
		mFragnmentTabs.setShowUnderLine(true);
		mFragnmentTabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		mFragnmentTabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, dm));
		mFragnmentTabs.setTabBackground(0);
		mFragnmentTabs.setTabPaddingLeftRight(0);
		mFragnmentTabs.setViewPager(mFragnmentPager);
	}

	@Override
	public void loadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		titlebarRightSearch.setVisibility(View.GONE);
		// Swiping is turned off, so pages change only through the radio group.
		mFragnmentPager.setCanScroll(false);
		mFragnmentPager.setAdapter(new TabFragmentPagerAdapter(mContext.getSupportFragmentManager(), tabs, fragments));
		// A limit of 2 keeps the pages next to the current one alive while switching between them.
		mFragnmentPager.setOffscreenPageLimit(2);
		setTabsValue();
		titlebarLeftTvOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click only posts the string "menu" with the tag "left_menu"; whichever
				// subscriber listens for that tag opens the side menu.
				EventBus.getDefault().post("menu", "left_menu");
			}
		});
		// The listener is set before setChecked, so the initial check fires onCheckedChanged and
		// moves the pager to page 1.
		rgTabGroup.setOnCheckedChangeListener(this);
		rbMenuRight.setChecked(true);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The second fragment's onResume is called by hand each time this one resumes. The checks
		// skip this when the list is null or holds a single fragment.
		if(fragments != null && fragments.size() > 1){
			fragments.get(1).onResume();
		}
		User user = getUser();
		// The avatar is loaded, cropped to a circle, only when a user exists and the chat SDK
		// reports a login. Otherwise the placeholder is set, so logging out resets the icon on the
		// next resume.
		if (user != null && DemoHXSDKHelper.getInstance().isLogined()) {
			Glide.with(mContext).load(user.getHead()).placeholder(R.drawable.pic_chat_person_icon)
					.bitmapTransform(new CropCircleTransformation(mContext))
					.into(titlebarLeftTvOne);
		} else {
			titlebarLeftTvOne.setImageResource(R.drawable.pic_chat_person_icon);
		}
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

	@OnClick({ R.id.titlebar_right_tv, R.id.titlebar_right_search })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_right_tv:
			gotoActivity(CreateGroupActivity.class, null, false);
			break;
		case R.id.titlebar_right_search:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The left button shows page 0 and the right button shows page 1; any other id leaves the
		// pager unchanged.
		switch (checkedId) {
		case R.id.rbMenuLeft:
			mFragnmentPager.setCurrentItem(0);
			break;
		case R.id.rbMenuRight:
			mFragnmentPager.setCurrentItem(1);
			break;
		}
	}

}
