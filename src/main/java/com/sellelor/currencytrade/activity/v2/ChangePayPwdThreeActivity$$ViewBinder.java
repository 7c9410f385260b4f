/*
 * ButterKnife view binder for the pay-password confirmation screen. bind looks up the password
 * grid and the confirm button in the given source, stores them in the target's fields, and sends
 * confirm clicks to the target's no-argument onClick. unbind clears both fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class ChangePayPwdThreeActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ChangePayPwdThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpvPwd, "field 'gpvPwd'");
    target.gpvPwd = finder.castView(view, R.id.gpvPwd, "field 'gpvPwd'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap leads to a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listener set in bind is not removed from the
    // button.
    target.gpvPwd = null;
    target.btnConfirm = null;
  }
}
