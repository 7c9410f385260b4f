/*
 * Connects a SearchActivity to its layout: bind looks up five required views by id, casts each to
 * its widget type and stores it on the activity, and unbind sets those fields back to null. No
 * click listeners are attached here; the activity sets its own in code.
 */
package com.sellelor.currencytrade.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class SearchActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Any view missing from the layout, or of a different type, makes bind fail with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = (EditText) finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.tvSearchComfirm, "field 'tvSearchComfirm'");
    target.tvSearchComfirm = (TextView) finder.castView(view, R.id.tvSearchComfirm, "field 'tvSearchComfirm'");
    view = finder.findRequiredView(source, R.id.observableListView, "field 'observableListView'");
    target.observableListView = (ObservableListView) finder.castView(view, R.id.observableListView, "field 'observableListView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * After this, callbacks that read these fields see null, which the activity's search response
   * handler checks for on the search box.
   */
  @Override public void unbind(T target) {
    target.etSearchContent = null;
    target.tvSearchComfirm = null;
    target.observableListView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
