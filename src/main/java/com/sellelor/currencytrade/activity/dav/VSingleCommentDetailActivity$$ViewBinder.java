/*
 * Binds the views of VSingleCommentDetailActivity's layout to its fields, and later clears those
 * fields. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and assigns it. For tvSendComment and layoutVMessage it also installs a click
 * listener that forwards to the activity's onClick. unbind nulls the same eighteen fields; the
 * activity triggers it from onDestroy through ButterKnife.unbind.
 */
package com.sellelor.currencytrade.activity.dav;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class VSingleCommentDetailActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup: each pair of lines first finds the view by id,
    // then casts it into the typed field on target.
    View view;
    // findRequiredView fails with an error quoting the given field text when the id is absent from
    // source, so every id bound here must exist in the activity's view tree at bind time.
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.ivTag, "field 'ivTag'");
    target.ivTag = finder.castView(view, R.id.ivTag, "field 'ivTag'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btnAddAttention, "field 'btnAddAttention'");
    target.btnAddAttention = finder.castView(view, R.id.btnAddAttention, "field 'btnAddAttention'");
    view = finder.findRequiredView(source, R.id.ivImageCover, "field 'ivImageCover'");
    target.ivImageCover = finder.castView(view, R.id.ivImageCover, "field 'ivImageCover'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    // The description names both the field and the onClick method because this one view serves
    // both roles; it only shows up in the failure message if the id is missing.
    view = finder.findRequiredView(source, R.id.tvSendComment, "field 'tvSendComment' and method 'onClick'");
    target.tvSendComment = finder.castView(view, R.id.tvSendComment, "field 'tvSendComment'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one. doClick passes the clicked view on, so the activity's single onClick can
    // switch on its id.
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
    // Same pattern as tvSendComment: tapping the message area reaches onClick, which there resets
    // the reply target to the message itself.
    view = finder.findRequiredView(source, R.id.layoutVMessage, "field 'layoutVMessage' and method 'onClick'");
    target.layoutVMessage = finder.castView(view, R.id.layoutVMessage, "field 'layoutVMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCommentHead, "field 'tvCommentHead'");
    target.tvCommentHead = finder.castView(view, R.id.tvCommentHead, "field 'tvCommentHead'");
    view = finder.findRequiredView(source, R.id.gvVCommentPhotoList, "field 'gvVCommentPhotoList'");
    target.gvVCommentPhotoList = finder.castView(view, R.id.gvVCommentPhotoList, "field 'gvVCommentPhotoList'");
    view = finder.findRequiredView(source, R.id.imgVComment, "field 'imgVComment'");
    target.imgVComment = finder.castView(view, R.id.imgVComment, "field 'imgVComment'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views; any code that reads these
    // fields after unbind gets null.
    target.ivHead = null;
    target.ivTag = null;
    target.tvName = null;
    target.tvTime = null;
    target.btnAddAttention = null;
    target.ivImageCover = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCommentCount = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.layoutComment = null;
    target.layoutVMessage = null;
    target.tvCommentHead = null;
    target.gvVCommentPhotoList = null;
    target.imgVComment = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
  }
}
