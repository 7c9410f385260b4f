/*
 * Fills the four view fields of NewHowyouAdapter.ViewHolder from a row and clears them again. bind
 * looks each view up by id and casts it to the field's type, and unbind sets the same fields back
 * to null.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NewHowyouAdapter$ViewHolder$$ViewBinder<T extends NewHowyouAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // 为一些成员变量初始化资源ID
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the row,
    // and castView converts the view to the field's declared type.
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
    // Nulls each field so the holder stops referencing the row's views once it is unbound.
    target.imgHead = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtStatus = null;
  }
}
