/*
 * Finds the fragment's single PhotoView by the bigImage id in the source view and stores it in the
 * bigImage field, then clears that field on unbind. A layout without that id fails at bind time.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.easemob.chatuidemo.widget.photoview.PhotoView;

public class ShowMultiBigImage$BigImageFragment$$ViewBinder<T extends ShowMultiBigImage.BigImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bigImage, "field 'bigImage'");
    target.bigImage = finder.<PhotoView>castView(view, R.id.bigImage, "field 'bigImage'");
  }

  @Override public void unbind(T target) {
    target.bigImage = null;
  }
}
