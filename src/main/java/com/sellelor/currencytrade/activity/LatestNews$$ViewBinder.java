/*
 * Copies the observable list, its load-more container and the swipe-to-refresh layout from an
 * inflated layout into a LatestNews screen's fields, and clears them again on unbind.
 */
package com.sellelor.currencytrade.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class LatestNews$$ViewBinder<T extends LatestNews> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id observableListView goes into the field mListView; a failure message reports
    // the quoted name.
    view = finder.findRequiredView(source, R.id.observableListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.observableListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls all three so the screen holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
