/*
 * Binds the four views that AccountAgentActivity reads into its fields, and clears them again on
 * unbind so the activity no longer holds them.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class AccountAgentActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.AccountAgentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, and then cast to the type of its field; the quoted field name only
   * labels the error raised when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtTotal, "field 'txtTotal'");
    target.txtTotal = finder.castView(view, R.id.txtTotal, "field 'txtTotal'");
    view = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layoutContent, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtTotal = null;
    target.layoutContent = null;
  }
}
