/*
 * Looks up the required layoutContent view in the bound source, casts it and stores it on the
 * activity; unbind later sets that field back to null.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class ApplicationAgentActivity$$ViewBinder<T extends ApplicationAgentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    // Drops the activity's reference to the view.
    target.layoutContent = null;
  }
}
