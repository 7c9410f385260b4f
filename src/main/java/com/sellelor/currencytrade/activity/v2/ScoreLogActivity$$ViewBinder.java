/*
 * Wires ScoreLogActivity's three list-related fields to views found by id in the bound source, and
 * clears them again on unbind. Each lookup uses findRequiredView, so a missing id fails at bind
 * time instead of leaving a null field. castView then converts the found view to the field's
 * declared type.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class ScoreLogActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ScoreLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvIncomeScore, "field 'lvIncomeScore'");
    target.lvIncomeScore = finder.castView(view, R.id.lvIncomeScore, "field 'lvIncomeScore'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls the same three fields that bind set, so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.lvIncomeScore = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
