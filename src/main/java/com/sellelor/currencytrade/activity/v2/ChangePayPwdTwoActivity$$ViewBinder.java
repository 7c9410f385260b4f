/*
 * ButterKnife view binder for the second pay-password step: bind finds the required password grid
 * in the source and stores it in the target's gpvPwd field, and unbind sets that field back to
 * null.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class ChangePayPwdTwoActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ChangePayPwdTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpvPwd, "field 'gpvPwd'");
    target.gpvPwd = finder.castView(view, R.id.gpvPwd, "field 'gpvPwd'");
  }

  @Override
  public void unbind(T target) {
    target.gpvPwd = null;
  }
}
