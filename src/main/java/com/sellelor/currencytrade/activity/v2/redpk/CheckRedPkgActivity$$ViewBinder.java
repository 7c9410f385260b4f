/*
 * Binds CheckRedPkgActivity's view fields to the views in its inflated layout, and unbinds them
 * later. bind looks up each view by resource id in the source, casts it to the field's type and
 * assigns it to the target. tvSeeMyGoods also gets a click listener that forwards to the
 * activity's onClick. unbind sets the same eight fields back to null, so the activity stops
 * holding references to the views.
 */
package com.sellelor.currencytrade.activity.v2.redpk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.NoScrollListView;

public class CheckRedPkgActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.redpk.CheckRedPkgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each findRequiredView call throws if its id
    // is missing from the layout, and the quoted text names the field in that error.
    View view;
    view = (View) finder.findRequiredView(source, R.id.layoutTop, "field 'layoutTop'");
    target.layoutTop = (LinearLayout) finder.castView(view, R.id.layoutTop, "field 'layoutTop'");
    view = (View) finder.findRequiredView(source, R.id.ivRedPkHead, "field 'ivRedPkHead'");
    target.ivRedPkHead = (ImageView) finder.castView(view, R.id.ivRedPkHead, "field 'ivRedPkHead'");
    view = (View) finder.findRequiredView(source, R.id.tvRedPkName, "field 'tvRedPkName'");
    target.tvRedPkName = (TextView) finder.castView(view, R.id.tvRedPkName, "field 'tvRedPkName'");
    view = (View) finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
    target.tvGoodsName = (TextView) finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
    view = (View) finder.findRequiredView(source, R.id.tvRedPkCount, "field 'tvRedPkCount'");
    target.tvRedPkCount = (TextView) finder.castView(view, R.id.tvRedPkCount, "field 'tvRedPkCount'");
    // This view backs both a field and the click method, so its error description names both.
    view = (View) finder.findRequiredView(source, R.id.tvSeeMyGoods, "field 'tvSeeMyGoods' and method 'onClick'");
    target.tvSeeMyGoods = (TextView) finder.castView(view, R.id.tvSeeMyGoods, "field 'tvSeeMyGoods'");
    // DebouncingOnClickListener ignores rapid repeat clicks before it calls doClick. A double tap
    // therefore opens the goods screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tvRedpkCountInfo, "field 'tvRedpkCountInfo'");
    target.tvRedpkCountInfo = (TextView) finder.castView(view, R.id.tvRedpkCountInfo, "field 'tvRedpkCountInfo'");
    view = (View) finder.findRequiredView(source, R.id.lvRedPkInfos, "field 'lvRedPkInfos'");
    target.lvRedPkInfos = (NoScrollListView) finder.castView(view, R.id.lvRedPkInfos, "field 'lvRedPkInfos'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields assigned in bind. After this call the target must not touch them
    // until bind runs again.
    target.layoutTop = null;
    target.ivRedPkHead = null;
    target.tvRedPkName = null;
    target.tvGoodsName = null;
    target.tvRedPkCount = null;
    target.tvSeeMyGoods = null;
    target.tvRedpkCountInfo = null;
    target.lvRedPkInfos = null;
  }
}
