/*
 * Binds NewAccountActivity to its layout. bind looks up each annotated view by resource id, casts
 * it to the field's type and stores it on the target. It also attaches a debounced click handler
 * to btnNext that forwards to target.onClick. unbind sets the six view fields back to null and
 * leaves the button's listener in place.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.MeasureListView;

public class NewAccountActivity$$ViewBinder<T extends NewAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // inflated layout, so each of these views must exist in activity_new_account.
    view = finder.findRequiredView(source, R.id.etVipCode, "field 'etVipCode'");
    target.etVipCode = finder.castView(view, R.id.etVipCode, "field 'etVipCode'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layoutOther, "field 'layoutOther'");
    target.layoutOther = finder.castView(view, R.id.layoutOther, "field 'layoutOther'");
    view = finder.findRequiredView(source, R.id.listViewOffice, "field 'listViewOffice'");
    target.listViewOffice = finder.castView(view, R.id.listViewOffice, "field 'listViewOffice'");
    view = finder.findRequiredView(source, R.id.layoutOffice, "field 'layoutOffice'");
    target.layoutOffice = finder.castView(view, R.id.layoutOffice, "field 'layoutOffice'");
    view = finder.findRequiredView(source, R.id.layoutAgent, "field 'layoutAgent'");
    target.layoutAgent = finder.castView(view, R.id.layoutAgent, "field 'layoutAgent'");
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled on the main thread, so a quick double tap on Next runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etVipCode = null;
    target.listView = null;
    target.layoutOther = null;
    target.listViewOffice = null;
    target.layoutOffice = null;
    target.layoutAgent = null;
  }
}
