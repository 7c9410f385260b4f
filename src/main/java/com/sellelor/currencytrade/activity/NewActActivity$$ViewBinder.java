/*
 * Binds the WebView and circular progress bar from the NewActActivity layout into the activity's
 * fields when ButterKnife.bind runs. findRequiredView fails if an id is missing from the layout,
 * and castView checks each view's type.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NewActActivity$$ViewBinder<T extends NewActActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.progressbar_circular, "field 'progressbarCircular'");
    target.progressbarCircular = (ProgressBar) finder.castView(view, R.id.progressbar_circular, "field 'progressbarCircular'");
  }

  /**
   * Clears both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.progressbarCircular = null;
  }
}
