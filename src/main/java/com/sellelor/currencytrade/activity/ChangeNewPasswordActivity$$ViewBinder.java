/*
 * Connects ChangeNewPasswordActivity's four annotated fields to views found by id in the given
 * source, and routes clicks on the code text and the confirm button to the activity's onClick.
 * unbind clears the four fields but leaves the click listeners on the views.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class ChangeNewPasswordActivity$$ViewBinder<T extends ChangeNewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so every bound view must exist.
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.txtGetCode, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = finder.castView(view, R.id.txtGetCode, "field 'txtGetCode'");
    // The debouncing listener lets taps in quick succession reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.editPwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.editPwd, "field 'editPwd'");
    // Only a listener is attached here, because the confirm button has no field in the activity.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editCode = null;
    target.txtGetCode = null;
    target.editPwd = null;
  }
}
