/*
 * Binds the edit-group screen's views to EditGroupInfoActivity's fields and routes taps on the
 * icon row to its onClick(). bind() looks up each view by id in source and casts it to the field
 * type. findRequiredView fails with an error naming the field if the layout lacks that id.
 * unbind() clears the same four fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class EditGroupInfoActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.EditGroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivGroupIcon, "field 'ivGroupIcon'");
    target.ivGroupIcon = finder.castView(view, R.id.ivGroupIcon, "field 'ivGroupIcon'");
    view = finder.findRequiredView(source, R.id.layoutSetGroupIcon, "field 'layoutSetGroupIcon' and method 'onClick'");
    target.layoutSetGroupIcon = finder.castView(view, R.id.layoutSetGroupIcon, "field 'layoutSetGroupIcon'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so one quick double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etInputGroupName, "field 'etInputGroupName'");
    target.etInputGroupName = finder.castView(view, R.id.etInputGroupName, "field 'etInputGroupName'");
    view = finder.findRequiredView(source, R.id.etInputIntroduce, "field 'etInputIntroduce'");
    target.etInputIntroduce = finder.castView(view, R.id.etInputIntroduce, "field 'etInputIntroduce'");
  }

  /**
   * Clearing the fields stops the activity from keeping references to its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.ivGroupIcon = null;
    target.layoutSetGroupIcon = null;
    target.etInputGroupName = null;
    target.etInputIntroduce = null;
  }
}
