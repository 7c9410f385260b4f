/*
 * Binds the content editor, the length label and the image grid of a PublishActivity by id. Each
 * view gets a type check and a field name that is reported when the view is missing, and unbind
 * nulls all three so the activity drops its view references.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = (EditText) finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // The tv_length id fills the tvLength field.
    view = finder.findRequiredView(source, R.id.tv_length, "field 'tvLength'");
    target.tvLength = (TextView) finder.castView(view, R.id.tv_length, "field 'tvLength'");
    view = finder.findRequiredView(source, R.id.gvImageList, "field 'gvImageList'");
    target.gvImageList = (GridView) finder.castView(view, R.id.gvImageList, "field 'gvImageList'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.tvLength = null;
    target.gvImageList = null;
  }
}
