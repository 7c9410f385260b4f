/*
 * Binds the ten tvInfo TextViews of ZhishuMingxiActivity to their layout ids, and clears them
 * again. ButterKnife.bind in the activity's onCreate runs bind. It must come after setContentView
 * so that the views exist, and unbind is the matching teardown. Every id is handled the same way,
 * so adding an info view means adding a lookup here and a null assignment in unbind.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class ZhishuMingxiActivity$$ViewBinder<T extends ZhishuMingxiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field if an id is absent from source. castView
   * then casts the found view to the TextView field type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvInfo1, "field 'tvInfo1'");
    target.tvInfo1 = finder.castView(view, R.id.tvInfo1, "field 'tvInfo1'");
    view = finder.findRequiredView(source, R.id.tvInfo2, "field 'tvInfo2'");
    target.tvInfo2 = finder.castView(view, R.id.tvInfo2, "field 'tvInfo2'");
    view = finder.findRequiredView(source, R.id.tvInfo3, "field 'tvInfo3'");
    target.tvInfo3 = finder.castView(view, R.id.tvInfo3, "field 'tvInfo3'");
    view = finder.findRequiredView(source, R.id.tvInfo4, "field 'tvInfo4'");
    target.tvInfo4 = finder.castView(view, R.id.tvInfo4, "field 'tvInfo4'");
    view = finder.findRequiredView(source, R.id.tvInfo5, "field 'tvInfo5'");
    target.tvInfo5 = finder.castView(view, R.id.tvInfo5, "field 'tvInfo5'");
    view = finder.findRequiredView(source, R.id.tvInfo6, "field 'tvInfo6'");
    target.tvInfo6 = finder.castView(view, R.id.tvInfo6, "field 'tvInfo6'");
    view = finder.findRequiredView(source, R.id.tvInfo7, "field 'tvInfo7'");
    target.tvInfo7 = finder.castView(view, R.id.tvInfo7, "field 'tvInfo7'");
    view = finder.findRequiredView(source, R.id.tvInfo8, "field 'tvInfo8'");
    target.tvInfo8 = finder.castView(view, R.id.tvInfo8, "field 'tvInfo8'");
    view = finder.findRequiredView(source, R.id.tvInfo9, "field 'tvInfo9'");
    target.tvInfo9 = finder.castView(view, R.id.tvInfo9, "field 'tvInfo9'");
    view = finder.findRequiredView(source, R.id.tvInfo10, "field 'tvInfo10'");
    target.tvInfo10 = finder.castView(view, R.id.tvInfo10, "field 'tvInfo10'");
  }

  /**
   * Drops every view reference so the target no longer holds the layout's views.
   */
  @Override public void unbind(T target) {
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.tvInfo5 = null;
    target.tvInfo6 = null;
    target.tvInfo7 = null;
    target.tvInfo8 = null;
    target.tvInfo9 = null;
    target.tvInfo10 = null;
  }
}
