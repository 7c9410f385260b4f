/*
 * Connects BindAccountActivity's layout views to its fields and click handlers. bind looks up each
 * view by id in source, casts it into the matching field on target and, where a click handler is
 * declared, attaches a debouncing listener that forwards to one of target's two onClick overloads.
 * bind has to run after the layout exists and before the activity touches its fields. unbind
 * clears only the field references.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class BindAccountActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and the quoted description goes
   * into that error, so each layout id here must exist.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.editName, "field 'editName'");
    target.editName = finder.castView(view, R.id.editName, "field 'editName'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    // This view is both stored in a field and given a click handler, and the description names
    // both uses for the error message.
    view = finder.findRequiredView(source, R.id.btnIdcardFront, "field 'btnIdcardFront' and method 'onClick'");
    target.btnIdcardFront = finder.castView(view, R.id.btnIdcardFront, "field 'btnIdcardFront'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnIdcartOpposite, "field 'btnIdcartOpposite' and method 'onClick'");
    target.btnIdcartOpposite = finder.castView(view, R.id.btnIdcartOpposite, "field 'btnIdcartOpposite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnBankFront, "field 'btnBankFront' and method 'onClick'");
    target.btnBankFront = finder.castView(view, R.id.btnBankFront, "field 'btnBankFront'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The confirm button gets no field, only a listener, because the activity never reads the
    // button itself.
    view = finder.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // This calls the no-argument overload, which submits the form. The other listeners pass
          // the clicked view so the activity can switch on its id.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnIdcardCase, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnBankCase, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the six field references are nulled, and the click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.editCode = null;
    target.editName = null;
    target.editPhone = null;
    target.btnIdcardFront = null;
    target.btnIdcartOpposite = null;
    target.btnBankFront = null;
  }
}
