/*
 * Connects the order-detail screen's web view and exchange button to fields on the target. Clicks
 * on the button go to onClickExchange, and unbind clears both fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class OrderDetailInfo$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.OrderDetailInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.txtExchange, "field 'txtExchange' and method 'onClickExchange'");
    target.txtExchange = finder.castView(view, R.id.txtExchange, "field 'txtExchange'");
    // The debouncing listener filters out rapid repeat taps, so one tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickExchange();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.txtExchange = null;
  }
}
