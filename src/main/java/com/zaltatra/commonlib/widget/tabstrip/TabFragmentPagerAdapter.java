/*
 * Pairs a list of fragments with a list of tab descriptions for a pager. It gives
 * XPagerSlidingTabStrip each page's title, tab and tab kind through its TabProvider interface. The
 * page count comes from the fragment list, so the tab list must be in the same order and hold at
 * least as many entries.
 */
package com.zaltatra.commonlib.widget.tabstrip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter implements XPagerSlidingTabStrip.TabProvider {
	private List<Tab> mTabs;

	private List<Fragment> mFragments;

	public TabFragmentPagerAdapter(FragmentManager fm, List<Tab> tabs, List<Fragment> mFragments) {
		super(fm);
		setmTabs(tabs);
		this.mFragments = mFragments;
	}

	@Override
	public int getCount() {
		return null == mFragments ? 0 : mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	/**
	 * 返回页面标题
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// A TabText returns its label, while a TabImage returns null because its constructor
		// stores no text.
		return mTabs.get(position).getText();
	}

	public List<Tab> getmTabs() {
		return mTabs;
	}

	public void setmTabs(List<Tab> mTabs) {
		this.mTabs = mTabs;
	}

	/**
	 * 更新：返回 POSITION_NONE 使页面重新创建
	 */
	@Override
	public int getItemPosition(Object object) {
		// Every page is treated as gone on notifyDataSetChanged, so all pages are rebuilt each
		// time.
		return POSITION_NONE;
	}

	/**
	 * tab
	 */
	@Override
	public Tab getPageTab(int position) {
		// Same index as the fragment list, so position n pairs fragment n with tab n.
		return mTabs.get(position);
	}

	/**
	 * tabType
	 */
	@Override
	public Tab.TabType getTabType(int position) {
		return mTabs.get(position).getTabType();
	}
}
