/*
 * Binds ShopMyScoreActivity's score text, check-in button and income and expense tiles. Clicks on
 * the last three are routed to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeated clicks. unbind nulls all four fields
 * again.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class ShopMyScoreActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ShopMyScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvMyScore gets only a field; no click listener is attached to it.
    view = finder.findRequiredView(source, R.id.tvMyScore, "field 'tvMyScore'");
    target.tvMyScore = finder.<TextView>castView(view, R.id.tvMyScore, "field 'tvMyScore'");
    view = finder.findRequiredView(source, R.id.tvMyScoreSign, "field 'tvMyScoreSign' and method 'onClick'");
    target.tvMyScoreSign = finder.<TextView>castView(view, R.id.tvMyScoreSign, "field 'tvMyScoreSign'");
    // Each listener passes the clicked view to the single onClick method, which switches on the
    // view id. All three clickable views therefore share one handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_myscore_income, "field 'layoutMyscoreIncome' and method 'onClick'");
    target.layoutMyscoreIncome = finder.<LinearLayout>castView(view, R.id.layout_myscore_income, "field 'layoutMyscoreIncome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_myscore_expend, "field 'layoutMyscoreExpend' and method 'onClick'");
    target.layoutMyscoreExpend = finder.<LinearLayout>castView(view, R.id.layout_myscore_expend, "field 'layoutMyscoreExpend'");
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
   * Only the fields are cleared here; the listeners set in bind remain attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvMyScore = null;
    target.tvMyScoreSign = null;
    target.layoutMyscoreIncome = null;
    target.layoutMyscoreExpend = null;
  }
}
