/*
 * Binds the list view, the load-more container and the swipe-refresh layout of TabFragmentTwo by
 * id, failing with the quoted field description if any of them is missing. unbind clears the same
 * three fields. TabFragmentTwo reaches both methods through ButterKnife in onCreateView and
 * onDestroyView.
 */
package com.sellelor.currencytrade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class TabFragmentTwo$$ViewBinder<T extends com.sellelor.currencytrade.fragment.TabFragmentTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // These are the three fields set in bind; keep the two methods in step.
    target.listView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
