/*
 * Attaches the payment-password grid and the Next button to a ChangePayPwdOneActivity. Clicks on
 * the button go through a debouncing listener to onClick. unbind nulls both fields but leaves the
 * listener on the button.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class ChangePayPwdOneActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ChangePayPwdOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpvPwd, "field 'gpvPwd'");
    target.gpvPwd = finder.castView(view, R.id.gpvPwd, "field 'gpvPwd'");
    // A required lookup, so a layout without btnNext throws during bind.
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gpvPwd = null;
    target.btnNext = null;
  }
}
