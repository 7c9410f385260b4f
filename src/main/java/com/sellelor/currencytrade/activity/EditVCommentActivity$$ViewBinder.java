/*
 * Attaches the comment-editing screen's views to its fields by resource id and wires the cover
 * image's click to the activity's onClick. bind must run after the layout is set so the lookups
 * succeed, and unbind clears the same five fields.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.NoScrollGridView;

public class EditVCommentActivity$$ViewBinder<T extends EditVCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tvContent, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
    target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
    view = finder.findRequiredView(source, R.id.gvImageList, "field 'mGvImageList'");
    target.mGvImageList = finder.castView(view, R.id.gvImageList, "field 'mGvImageList'");
    // One lookup serves both the cover field and its click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'mIvCover' and method 'onClick'");
    target.mIvCover = finder.castView(view, R.id.ivCover, "field 'mIvCover'");
    // The debouncing listener drops a repeat click that arrives while an earlier click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clearing the references lets the views be released after the activity is destroyed.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLength = null;
    target.mGvImageList = null;
    target.mIvCover = null;
  }
}
