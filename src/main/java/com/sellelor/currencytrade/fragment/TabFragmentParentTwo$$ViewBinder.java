/*
 * Wires the six views of the TabFragmentParentTwo layout into that fragment's fields, and clears
 * them again. bind looks up each id in source through the Finder, which fails with the quoted
 * field description if the view is missing. It then casts the view to the field's type. unbind
 * nulls the same six fields so the fragment keeps no views after its view is destroyed. The
 * fragment reaches both methods through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.sellelor.currencytrade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class TabFragmentParentTwo$$ViewBinder<T extends com.sellelor.currencytrade.fragment.TabFragmentParentTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each findRequiredView result is
    // consumed by the castView right after it.
    View view;
    view = finder.findRequiredView(source, R.id.fragnment_tabs_two, "field 'mFragnmentTabs'");
    target.mFragnmentTabs = finder.castView(view, R.id.fragnment_tabs_two, "field 'mFragnmentTabs'");
    view = finder.findRequiredView(source, R.id.fragnment_pager_two, "field 'mFragnmentPager'");
    target.mFragnmentPager = finder.castView(view, R.id.fragnment_pager_two, "field 'mFragnmentPager'");
    view = finder.findRequiredView(source, R.id.titlebar_left_tv, "field 'titlebarLeftTv'");
    target.titlebarLeftTv = finder.castView(view, R.id.titlebar_left_tv, "field 'titlebarLeftTv'");
    view = finder.findRequiredView(source, R.id.rbMenuLeftTwo, "field 'rbMenuLeftTwo'");
    target.rbMenuLeftTwo = finder.castView(view, R.id.rbMenuLeftTwo, "field 'rbMenuLeftTwo'");
    view = finder.findRequiredView(source, R.id.rbMenuRightTwo, "field 'rbMenuRightTwo'");
    target.rbMenuRightTwo = finder.castView(view, R.id.rbMenuRightTwo, "field 'rbMenuRightTwo'");
    view = finder.findRequiredView(source, R.id.rgTabGroupTwo, "field 'rgTabGroupTwo'");
    target.rgTabGroupTwo = finder.castView(view, R.id.rgTabGroupTwo, "field 'rgTabGroupTwo'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields, in the same order, as in bind; a field added there must also be
    // nulled here.
    target.mFragnmentTabs = null;
    target.mFragnmentPager = null;
    target.titlebarLeftTv = null;
    target.rbMenuLeftTwo = null;
    target.rbMenuRightTwo = null;
    target.rgTabGroupTwo = null;
  }
}
