/*
 * Wires SelectFriendListActivity's four views, the no-result text and three list views, to views
 * found by id in the bound source, and clears them on unbind. findRequiredView fails at bind time
 * if an id is absent. castView converts each found view to its field's declared type.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class SelectFriendListActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.SelectFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNoResult, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tvNoResult, "field 'tvNoResult'");
    view = finder.findRequiredView(source, R.id.lvAllData, "field 'lvAllData'");
    target.lvAllData = finder.castView(view, R.id.lvAllData, "field 'lvAllData'");
    view = finder.findRequiredView(source, R.id.lvFastLetter, "field 'lvFastLetter'");
    target.lvFastLetter = finder.castView(view, R.id.lvFastLetter, "field 'lvFastLetter'");
    view = finder.findRequiredView(source, R.id.lvSearchResult, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lvSearchResult, "field 'lvSearchResult'");
  }

  /**
   * Drops the four view references that bind set.
   */
  @Override public void unbind(T target) {
    target.tvNoResult = null;
    target.lvAllData = null;
    target.lvFastLetter = null;
    target.lvSearchResult = null;
  }
}
