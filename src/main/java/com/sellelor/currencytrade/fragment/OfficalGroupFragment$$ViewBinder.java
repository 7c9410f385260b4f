/*
 * Connects the fragment's four view fields to views looked up by id in the source object, and
 * sends debounced taps on the activity image to the fragment's onClick. bind finds each required
 * view and casts it to its field type. unbind sets all four fields back to null, and the
 * fragment's request callbacks test for that null before touching views.
 */
package com.sellelor.currencytrade.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.HorizontalListView;

public class OfficalGroupFragment$$ViewBinder<T extends com.sellelor.currencytrade.fragment.OfficalGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.horizontalListView, "field 'horizontalListView'");
    target.horizontalListView = (HorizontalListView) finder.castView(view, R.id.horizontalListView, "field 'horizontalListView'");
    view = finder.findRequiredView(source, R.id.layoutExchange, "field 'layoutExchange'");
    target.layoutExchange = (LinearLayout) finder.castView(view, R.id.layoutExchange, "field 'layoutExchange'");
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = finder.findRequiredView(source, R.id.imgActivity, "field 'imgActivity' and method 'onClick'");
    target.imgActivity = (ImageView) finder.castView(view, R.id.imgActivity, "field 'imgActivity'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.horizontalListView = null;
    target.layoutExchange = null;
    target.imgActivity = null;
  }
}
