/*
 * Binds the four views of the publish-share layout to PublishShareActivity's fields, then clears
 * them. bind looks up each id in the source, and findRequiredView throws if a view is absent.
 * castView then converts the view to the field's type, so tvContent comes out as an EditText.
 * unbind nulls the same four fields, so the activity keeps no view references once
 * ButterKnife.unbind runs in its onDestroy.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class PublishShareActivity$$ViewBinder<T extends PublishShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvContentLength, "field 'tvContentLength'");
    target.tvContentLength = finder.castView(view, R.id.tvContentLength, "field 'tvContentLength'");
    view = finder.findRequiredView(source, R.id.tvShareTitle, "field 'tvShareTitle'");
    target.tvShareTitle = finder.castView(view, R.id.tvShareTitle, "field 'tvShareTitle'");
    view = finder.findRequiredView(source, R.id.ivShareIcon, "field 'ivShareIcon'");
    target.ivShareIcon = finder.castView(view, R.id.ivShareIcon, "field 'ivShareIcon'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvContentLength = null;
    target.tvShareTitle = null;
    target.ivShareIcon = null;
  }
}
