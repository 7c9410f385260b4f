/*
 * Puts the activity's layout views into its fields and sends clicks to its onClick handler, using
 * ButterKnife's Finder to look up each id in the given source. bind needs the content view to be
 * set already, because findRequiredView throws when an id is missing. layoutExchange, btnOk and
 * txtOpenAccount each get a debounced listener that calls target.onClick with the clicked view, so
 * onClick tells them apart by id. unbind clears the eight fields and leaves the listeners on the
 * views.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class MyGoodsBuyActivity$$ViewBinder<T extends MyGoodsBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgShow, "field 'imgShow'");
    target.imgShow = finder.castView(view, R.id.imgShow, "field 'imgShow'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtExchange, "field 'txtExchange'");
    target.txtExchange = finder.castView(view, R.id.txtExchange, "field 'txtExchange'");
    view = finder.findRequiredView(source, R.id.editPayAccount, "field 'editPayAccount'");
    target.editPayAccount = finder.castView(view, R.id.editPayAccount, "field 'editPayAccount'");
    view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
    target.editName = finder.castView(view, R.id.editName, "field 'editName'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    // layoutExchange is both stored and clickable, so its description names the field and the
    // method for the error text.
    view = finder.findRequiredView(source, R.id.layoutExchange, "field 'layoutExchange' and method 'onClick'");
    target.layoutExchange = finder.castView(view, R.id.layoutExchange, "field 'layoutExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOpenAccount, "field 'layoutOpenAccount'");
    target.layoutOpenAccount = finder.castView(view, R.id.layoutOpenAccount, "field 'layoutOpenAccount'");
    // btnOk and txtOpenAccount are looked up only to attach listeners, and no field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtOpenAccount, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners set in bind stay attached to the
   * views.
   */
  @Override
  public void unbind(T target) {
    target.imgShow = null;
    target.txtTitle = null;
    target.txtExchange = null;
    target.editPayAccount = null;
    target.editName = null;
    target.editPhone = null;
    target.layoutExchange = null;
    target.layoutOpenAccount = null;
  }
}
