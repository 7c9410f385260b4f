/*
 * Fills a NoticeActivity's tab strip and pager fields from a view source by id, and nulls them
 * again on unbind. bind has to run before either field is read.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given the field description so its error can name the field when the id
    // is not present.
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (XPagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = (NoSlideViewPager) finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabs = null;
    target.mPager = null;
  }
}
