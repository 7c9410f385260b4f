/*
 * Binds NoticeFragment's list view, its load-more container and its swipe-refresh layout into the
 * target's fields, and fails if any id is missing. unbind nulls all three, so the fragment must
 * not use them after its view is destroyed.
 */
package com.sellelor.currencytrade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
