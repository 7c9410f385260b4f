/*
 * Connects TabFragmentParent's eight views to its fields and attaches its click handling. Each
 * view is fetched with findRequiredView and cast to its field's type. The two right-hand title-bar
 * views also get a listener that forwards to target.onClick, as the @OnClick annotation on that
 * method requires.
 */
package com.sellelor.currencytrade.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;

public class TabFragmentParent$$ViewBinder<T extends TabFragmentParent> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragnment_tabs, "field 'mFragnmentTabs'");
    target.mFragnmentTabs = (XPagerSlidingTabStrip) finder.castView(view, R.id.fragnment_tabs, "field 'mFragnmentTabs'");
    view = finder.findRequiredView(source, R.id.fragnment_pager, "field 'mFragnmentPager'");
    target.mFragnmentPager = (NoSlideViewPager) finder.castView(view, R.id.fragnment_pager, "field 'mFragnmentPager'");
    view = finder.findRequiredView(source, R.id.titlebar_left_tv_one, "field 'titlebarLeftTvOne'");
    target.titlebarLeftTvOne = (ImageView) finder.castView(view, R.id.titlebar_left_tv_one, "field 'titlebarLeftTvOne'");
    view = finder.findRequiredView(source, R.id.rbMenuLeft, "field 'rbMenuLeft'");
    target.rbMenuLeft = (RadioButton) finder.castView(view, R.id.rbMenuLeft, "field 'rbMenuLeft'");
    view = finder.findRequiredView(source, R.id.rbMenuRight, "field 'rbMenuRight'");
    target.rbMenuRight = (RadioButton) finder.castView(view, R.id.rbMenuRight, "field 'rbMenuRight'");
    view = finder.findRequiredView(source, R.id.rgTabGroup, "field 'rgTabGroup'");
    target.rgTabGroup = (RadioGroup) finder.castView(view, R.id.rgTabGroup, "field 'rgTabGroup'");
    // The description names both the field and the method, so an error about a missing view points
    // at both bindings.
    view = finder.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onClick'");
    target.titlebarRightTv = (TextView) finder.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after the last one, so a quick
    // double tap runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The search button gets the same forwarding listener, even though the fragment hides it.
    view = finder.findRequiredView(source, R.id.titlebar_right_search, "field 'titlebarRightSearch' and method 'onClick'");
    target.titlebarRightSearch = (ImageButton) finder.castView(view, R.id.titlebar_right_search, "field 'titlebarRightSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called from the fragment's onDestroyView. It resets the eight fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.mFragnmentTabs = null;
    target.mFragnmentPager = null;
    target.titlebarLeftTvOne = null;
    target.rbMenuLeft = null;
    target.rbMenuRight = null;
    target.rgTabGroup = null;
    target.titlebarRightTv = null;
    target.titlebarRightSearch = null;
  }
}
