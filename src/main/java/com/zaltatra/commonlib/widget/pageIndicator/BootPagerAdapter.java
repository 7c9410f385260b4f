/*
 * Serves a fixed array of fragments to a ViewPager, one page per element, and treats a null array
 * as empty.
 */
package com.zaltatra.commonlib.widget.pageIndicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BootPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] fragment;

	public BootPagerAdapter(FragmentManager fm,Fragment[] fragment) {
		super(fm);
		setFragment(fragment);
	}

	@Override
	public Fragment getItem(int position) {
		// position comes from the pager, in the range 0 to getCount() minus 1.
		return fragment[position];
	}

	@Override
	public int getCount() {
		return (null == fragment) ? 0 : fragment.length;
	}

	/**
	 * Swapping the array here does not call notifyDataSetChanged.
	 */
	public void setFragment(Fragment[] fragment) {
		if (null == fragment) {
			this.fragment = new Fragment[0];
		} else {
			this.fragment = fragment;
		}
	}
}
