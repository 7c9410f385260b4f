/*
 * Wires MyPersonInfoActivity's four view fields to their views in the given source, and sends
 * clicks on the head row and the nickname row to the activity's onClick. bind must run before
 * these fields are read. unbind sets the same four fields back to null.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class MyPersonInfoActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.MyPersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the bound views lack this id, so every
    // id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.layoutUserHead, "field 'layoutUserHead' and method 'onClick'");
    target.layoutUserHead = finder.castView(view, R.id.layoutUserHead, "field 'layoutUserHead'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.layoutUserNickName, "field 'layoutUserNickName' and method 'onClick'");
    target.layoutUserNickName = finder.castView(view, R.id.layoutUserNickName, "field 'layoutUserNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivUserHead, "field 'ivUserHead'");
    target.ivUserHead = finder.castView(view, R.id.ivUserHead, "field 'ivUserHead'");
  }

  @Override public void unbind(T target) {
    target.layoutUserHead = null;
    target.tvNickName = null;
    target.layoutUserNickName = null;
    target.ivUserHead = null;
  }
}
