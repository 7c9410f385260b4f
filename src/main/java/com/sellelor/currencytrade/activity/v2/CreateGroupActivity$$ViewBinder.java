/*
 * ButterKnife view binder for the group-creation screen. bind finds the group-name input and the
 * create button in the source, assigns both to the target, and wires the button to the target's
 * onClick. unbind nulls both fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class CreateGroupActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etInputGroupName, "field 'etInputGroupName'");
    target.etInputGroupName = finder.castView(view, R.id.etInputGroupName, "field 'etInputGroupName'");
    view = finder.findRequiredView(source, R.id.btnCreateGroup, "field 'btnCreateGroup' and method 'onClick'");
    target.btnCreateGroup = finder.castView(view, R.id.btnCreateGroup, "field 'btnCreateGroup'");
    // The debouncing listener ignores a tap that comes while an earlier one is still being
    // handled, so one tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etInputGroupName = null;
    target.btnCreateGroup = null;
  }
}
