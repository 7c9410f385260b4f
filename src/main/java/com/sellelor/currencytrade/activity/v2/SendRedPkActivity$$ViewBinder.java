/*
 * Looks up each of the send screen's views by resource id in the source, casts it to its field's
 * type and stores it on the target. It also gives the send button a debounced click listener that
 * calls target.onClick(). unbind clears the same fields. bind must run after the layout is
 * inflated, which is why the activity calls ButterKnife.bind right after setContentView.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class SendRedPkActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.SendRedPkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view, findRequiredView fails with an exception naming the quoted field when the id is
   * absent, so a layout missing any of these fifteen views stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Reusing the single local view variable is fine because each lookup is stored in its field
    // straight away.
    view = finder.findRequiredView(source, R.id.lvMyGoods, "field 'lvMyGoods'");
    target.lvMyGoods = finder.castView(view, R.id.lvMyGoods, "field 'lvMyGoods'");
    view = finder.findRequiredView(source, R.id.etInputPersons, "field 'etInputPersons'");
    target.etInputPersons = finder.castView(view, R.id.etInputPersons, "field 'etInputPersons'");
    view = finder.findRequiredView(source, R.id.etInputAveragePersons, "field 'etInputAveragePersons'");
    target.etInputAveragePersons = finder.castView(view, R.id.etInputAveragePersons, "field 'etInputAveragePersons'");
    view = finder.findRequiredView(source, R.id.etInputTotal, "field 'etInputTotal'");
    target.etInputTotal = finder.castView(view, R.id.etInputTotal, "field 'etInputTotal'");
    view = finder.findRequiredView(source, R.id.tvTipTotal, "field 'tvTipTotal'");
    target.tvTipTotal = finder.castView(view, R.id.tvTipTotal, "field 'tvTipTotal'");
    // The description names both the field and the method because this one view supplies the
    // btnSendRedpk field and the click handler below.
    view = finder.findRequiredView(source, R.id.btnSendRedpk, "field 'btnSendRedpk' and method 'onClick'");
    target.btnSendRedpk = finder.castView(view, R.id.btnSendRedpk, "field 'btnSendRedpk'");
    // The debouncing listener filters rapid repeated taps, so a burst of taps on send opens at
    // most one password dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view p0 is ignored because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etInputDesc, "field 'etInputDesc'");
    target.etInputDesc = finder.castView(view, R.id.etInputDesc, "field 'etInputDesc'");
    view = finder.findRequiredView(source, R.id.tvTipTotolMoney, "field 'tvTipTotolMoney'");
    target.tvTipTotolMoney = finder.castView(view, R.id.tvTipTotolMoney, "field 'tvTipTotolMoney'");
    view = finder.findRequiredView(source, R.id.tvTipGroupNum, "field 'tvTipGroupNum'");
    target.tvTipGroupNum = finder.castView(view, R.id.tvTipGroupNum, "field 'tvTipGroupNum'");
    view = finder.findRequiredView(source, R.id.rdoAverage, "field 'rdoAverage'");
    target.rdoAverage = finder.castView(view, R.id.rdoAverage, "field 'rdoAverage'");
    view = finder.findRequiredView(source, R.id.rdoRandom, "field 'rdoRandom'");
    target.rdoRandom = finder.castView(view, R.id.rdoRandom, "field 'rdoRandom'");
    view = finder.findRequiredView(source, R.id.rdgPk, "field 'rdgPk'");
    target.rdgPk = finder.castView(view, R.id.rdgPk, "field 'rdgPk'");
    view = finder.findRequiredView(source, R.id.layoutAverage, "field 'layoutAverage'");
    target.layoutAverage = finder.castView(view, R.id.layoutAverage, "field 'layoutAverage'");
    view = finder.findRequiredView(source, R.id.layoutRandom, "field 'layoutRandom'");
    target.layoutRandom = finder.castView(view, R.id.layoutRandom, "field 'layoutRandom'");
    view = finder.findRequiredView(source, R.id.layoutPNum, "field 'layoutPNum'");
    target.layoutPNum = finder.castView(view, R.id.layoutPNum, "field 'layoutPNum'");
  }

  /**
   * Nulls each of the fifteen fields set in bind, so the target no longer holds its views; code
   * must not read these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.lvMyGoods = null;
    target.etInputPersons = null;
    target.etInputAveragePersons = null;
    target.etInputTotal = null;
    target.tvTipTotal = null;
    target.btnSendRedpk = null;
    target.etInputDesc = null;
    target.tvTipTotolMoney = null;
    target.tvTipGroupNum = null;
    target.rdoAverage = null;
    target.rdoRandom = null;
    target.rdgPk = null;
    target.layoutAverage = null;
    target.layoutRandom = null;
    target.layoutPNum = null;
  }
}
