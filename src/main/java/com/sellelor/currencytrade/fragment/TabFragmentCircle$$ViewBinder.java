/*
 * Binds the fragment's eight view fields from its layout by resource id, and connects two of those
 * views to the fragment's single onClick handler; unbind later releases the field references. bind
 * must run before the fragment uses any of these fields. Every lookup is required, so a layout
 * that lacks one of these ids fails at bind time with an error that names the field.
 */
package com.sellelor.currencytrade.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class TabFragmentCircle$$ViewBinder<T extends com.sellelor.currencytrade.fragment.TabFragmentCircle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and its message uses
    // the description string. castView uses the same string if the view does not match the field's
    // type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvCommentHead, "field 'tvCommentHead'");
    target.tvCommentHead = finder.castView(view, R.id.tvCommentHead, "field 'tvCommentHead'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    // This one lookup serves both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.tvSendComment, "field 'tvSendComment' and method 'onClick'");
    target.tvSendComment = finder.castView(view, R.id.tvSendComment, "field 'tvSendComment'");
    // Both listeners call the same onClick, which tells them apart by view id. The debouncing base
    // class ignores further clicks until the main thread has handled the first one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot' and method 'onClick'");
    target.layoutRoot = finder.castView(view, R.id.layoutRoot, "field 'layoutRoot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here. The click listeners added in bind stay attached to the
    // views.
    target.listView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
    target.tvCommentHead = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.layoutComment = null;
    target.layoutRoot = null;
  }
}
