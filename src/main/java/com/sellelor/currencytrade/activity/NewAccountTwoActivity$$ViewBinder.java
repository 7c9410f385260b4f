/*
 * Connects each annotated view field of NewAccountTwoActivity to the view with the matching id in
 * the bound source, and routes clicks on seven of those views to the activity's click handlers.
 * Every lookup is required, so bind must run after the activity's layout is set; unbind clears the
 * same eleven fields so the activity no longer holds the views.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NewAccountTwoActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.NewAccountTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view by id with findRequiredView, which fails with an error naming the
   * quoted field text if the view is absent, then casts it to the field's declared type. The
   * single local view is reused, so each listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etInputName, "field 'etInputName'");
    target.etInputName = finder.castView(view, R.id.etInputName, "field 'etInputName'");
    view = finder.findRequiredView(source, R.id.etInputPhone, "field 'etInputPhone'");
    target.etInputPhone = finder.castView(view, R.id.etInputPhone, "field 'etInputPhone'");
    // The ImageView field ivIdcardFront is bound to the id btnIdcardFront; the field name and the
    // id differ, so renaming either side needs the other kept in step.
    view = finder.findRequiredView(source, R.id.btnIdcardFront, "field 'ivIdcardFront' and method 'onClick'");
    target.ivIdcardFront = finder.castView(view, R.id.btnIdcardFront, "field 'ivIdcardFront'");
    // The debouncing listener ignores clicks that arrive immediately after one it has just passed
    // on, so a quick double tap does not open the gallery twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnIdcartOpposite, "field 'ivIdcartOpposite' and method 'onClick'");
    target.ivIdcartOpposite = finder.castView(view, R.id.btnIdcartOpposite, "field 'ivIdcartOpposite'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnIdcardCase, "field 'btnIdcardCase' and method 'onClick'");
    target.btnIdcardCase = finder.castView(view, R.id.btnIdcardCase, "field 'btnIdcardCase'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBankFront, "field 'ivBankFront' and method 'onClick'");
    target.ivBankFront = finder.castView(view, R.id.btnBankFront, "field 'ivBankFront'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBankCase, "field 'btnBankCase' and method 'onClick'");
    target.btnBankCase = finder.castView(view, R.id.btnBankCase, "field 'btnBankCase'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtExchange, "field 'txtExchange' and method 'onClick'");
    target.txtExchange = finder.castView(view, R.id.txtExchange, "field 'txtExchange'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // txtExchange calls the no-argument onClick, unlike the other six views, which pass the
        // clicked view to onClick(View) for dispatch by id.
        target.onClick();
      }
    });
    // editCode and layoutTop are only bound as fields; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layoutTop, "field 'layoutTop'");
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etInputName = null;
    target.etInputPhone = null;
    target.ivIdcardFront = null;
    target.ivIdcartOpposite = null;
    target.btnIdcardCase = null;
    target.ivBankFront = null;
    target.btnBankCase = null;
    target.btnConfirm = null;
    target.txtExchange = null;
    target.editCode = null;
    target.layoutTop = null;
  }
}
