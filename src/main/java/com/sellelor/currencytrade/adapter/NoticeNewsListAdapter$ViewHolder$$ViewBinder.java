/*
 * Fills the four view fields of NoticeNewsListAdapter.ViewHolder from a row and clears them again.
 * bind finds each view by id and casts it to the field's type, and unbind resets each field to
 * null.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NoticeNewsListAdapter$ViewHolder$$ViewBinder<T extends NoticeNewsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // 为一些成员变量初始化资源ID
    View view;
    // A missing id makes findRequiredView fail with the quoted field text; castView then gives the
    // field's declared type.
    view = (View)finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = (View)finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = (View)finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = (View)finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
  }

  @Override
  public void unbind(T target) {
    // Drops the references to the row's views so the holder no longer holds them after unbinding.
    target.imgHead = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtStatus = null;
  }
}
