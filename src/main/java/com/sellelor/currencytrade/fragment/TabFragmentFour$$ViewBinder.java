/*
 * Connects the three views of TabFragmentFour's layout to its fields, and disconnects them again.
 * bind looks up each id with findRequiredView, which throws with the quoted field description if
 * the view is missing, then casts the view to the field's type.
 */
package com.sellelor.currencytrade.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class TabFragmentFour$$ViewBinder<T extends TabFragmentFour> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.observableListView, "field 'observableListView'");
    target.observableListView = (ObservableListView) finder.castView(view, R.id.observableListView, "field 'observableListView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView. It resets the three
   * fields that bind set, so the fragment no longer holds the destroyed views.
   */
  @Override
  public void unbind(T target) {
    target.observableListView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
