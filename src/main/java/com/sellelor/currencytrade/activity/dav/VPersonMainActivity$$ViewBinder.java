/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each required id in the source through the finder, then casts the view to the
 * field's declared type. The quoted field name is passed along so that a failed lookup or cast can
 * name the field. unbind sets the same seven fields back to null, so the activity holds no view
 * references after it.
 */
package com.sellelor.currencytrade.activity.dav;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class VPersonMainActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.dav.VPersonMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This scratch variable is reused: each lookup overwrites it before the cast assigns the typed
    // field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ObservableListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tvCommentHead, "field 'tvCommentHead'");
    target.tvCommentHead = (ImageView) finder.castView(view, R.id.tvCommentHead, "field 'tvCommentHead'");
    view = (View) finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = (EditText) finder.castView(view, R.id.etComment, "field 'etComment'");
    view = (View) finder.findRequiredView(source, R.id.tvSendComment, "field 'tvSendComment'");
    target.tvSendComment = (TextView) finder.castView(view, R.id.tvSendComment, "field 'tvSendComment'");
    view = (View) finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.layoutComment = (LinearLayout) finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them, so any id added to bind needs a matching
    // line here.
    target.listView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
    target.tvCommentHead = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.layoutComment = null;
  }
}
