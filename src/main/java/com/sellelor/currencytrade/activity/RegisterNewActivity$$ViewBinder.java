/*
 * Connects a RegisterNewActivity to its layout. bind looks up each of nine required views by id,
 * casts it to the field's widget type and stores it on the activity. For the get-code label and
 * the register button it also attaches a debouncing click listener that forwards to the activity's
 * single onClick. unbind clears the same nine fields, so bind must run first and the activity
 * holds no view references afterwards.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class RegisterNewActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.RegisterNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every one of these views must exist; castView fails the same way if the view is not of the
    // expected widget type.
    view = finder.findRequiredView(source, R.id.tvTipPhone, "field 'tvTipPhone'");
    target.tvTipPhone = (TextView) finder.castView(view, R.id.tvTipPhone, "field 'tvTipPhone'");
    view = finder.findRequiredView(source, R.id.etLoginPhone, "field 'etLoginPhone'");
    target.etLoginPhone = (EditText) finder.castView(view, R.id.etLoginPhone, "field 'etLoginPhone'");
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    // The listener forwards the tapped view to onClick; the debouncing base ignores a repeat tap
    // that arrives while a previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTipPwd, "field 'tvTipPwd'");
    target.tvTipPwd = (TextView) finder.castView(view, R.id.tvTipPwd, "field 'tvTipPwd'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = (Button) finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTipNickName, "field 'tvTipNickName'");
    target.tvTipNickName = (TextView) finder.castView(view, R.id.tvTipNickName, "field 'tvTipNickName'");
    view = finder.findRequiredView(source, R.id.etNickName, "field 'etNickName'");
    target.etNickName = (EditText) finder.castView(view, R.id.etNickName, "field 'etNickName'");
  }

  @Override public void unbind(T target) {
    target.tvTipPhone = null;
    target.etLoginPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvTipPwd = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.tvTipNickName = null;
    target.etNickName = null;
  }
}
