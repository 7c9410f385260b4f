/*
 * Wires the friend-circle screen's layout views into its fields and its click handling. bind looks
 * up each of the eight views by id and casts it into the matching field of the target. For the
 * send button and the root layout it also installs a debouncing click listener that forwards to
 * the target's onClick. unbind clears those same eight fields, so bind must run after the layout
 * is set and unbind pairs with it when the screen is torn down.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class FriendCircleActivity$$ViewBinder<T extends FriendCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is cast and stored in its field
    // before the next lookup replaces it.
    View view;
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
    // The description names both the field and the method, so the error raised when this view is
    // missing covers both of its uses.
    view = finder.findRequiredView(source, R.id.tvSendComment, "field 'tvSendComment' and method 'onClick'");
    target.tvSendComment = finder.castView(view, R.id.tvSendComment, "field 'tvSendComment'");
    // target is final so these anonymous listeners can capture it; the debouncing base class holds
    // back rapid repeat taps before onClick is reached.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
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
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind so the views can be released with the activity; the fields
    // must not be used after this.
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
