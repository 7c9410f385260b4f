/*
 * Binds the activity's layout views to its fields and click handlers, and clears those fields
 * again. bind looks up each view by resource id through the finder, casts it to the field's
 * declared type and stores it on the target. Three of the views also get debounced click listeners
 * that forward to the activity's two onClick methods. unbind sets every field that bind assigned
 * back to null, so the target stops holding view references after it is torn down.
 */
package com.sellelor.currencytrade.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Generic on T so that the same binder can serve ElectronTopActivity or any subclass of it.
 */
public class ElectronTopActivity$$ViewBinder<T extends ElectronTopActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView call converts it to the type of the
    // field being set.
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string is used only in that error message.
    view = finder.findRequiredView(source, R.id.observableListView, "field 'observableListView'");
    target.observableListView = finder.castView(view, R.id.observableListView, "field 'observableListView'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvTradeCount, "field 'tvTradeCount'");
    target.tvTradeCount = finder.castView(view, R.id.tvTradeCount, "field 'tvTradeCount'");
    view = finder.findRequiredView(source, R.id.tvTradeMoney, "field 'tvTradeMoney'");
    target.tvTradeMoney = finder.castView(view, R.id.tvTradeMoney, "field 'tvTradeMoney'");
    view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
    // The description names both the field and the handler because this view supplies a field and
    // a click target.
    view = finder.findRequiredView(source, R.id.tvTopElectronName, "field 'tvTopElectronName' and method 'onClick'");
    target.tvTopElectronName = finder.castView(view, R.id.tvTopElectronName, "field 'tvTopElectronName'");
    // The debouncing listener merges rapid repeated taps into one call, so the popup toggle is not
    // flipped twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The exchange-name view goes to the no-argument onClick, which opens or closes the
        // exchange picker.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txtSwitchTimesTop, "field 'txtSwitchTimesTop'");
    target.txtSwitchTimesTop = finder.castView(view, R.id.txtSwitchTimesTop, "field 'txtSwitchTimesTop'");
    view = finder.findRequiredView(source, R.id.txtSwitchTimesDown, "field 'txtSwitchTimesDown'");
    target.txtSwitchTimesDown = finder.castView(view, R.id.txtSwitchTimesDown, "field 'txtSwitchTimesDown'");
    view = finder.findRequiredView(source, R.id.layoutSwitchTimes, "field 'layoutSwitchTimes' and method 'onClick'");
    target.layoutSwitchTimes = finder.castView(view, R.id.layoutSwitchTimes, "field 'layoutSwitchTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Both sort headers share the View-argument onClick, which tells them apart by view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.txtGrowRatesTop, "field 'txtGrowRatesTop'");
    target.txtGrowRatesTop = finder.castView(view, R.id.txtGrowRatesTop, "field 'txtGrowRatesTop'");
    view = finder.findRequiredView(source, R.id.txtGrowRatesDown, "field 'txtGrowRatesDown'");
    target.txtGrowRatesDown = finder.castView(view, R.id.txtGrowRatesDown, "field 'txtGrowRatesDown'");
    view = finder.findRequiredView(source, R.id.layoutGrowRates, "field 'layoutGrowRates' and method 'onClick'");
    target.layoutGrowRates = finder.castView(view, R.id.layoutGrowRates, "field 'layoutGrowRates'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the thirteen fields that bind assigned, in the same order.
    target.observableListView = null;
    target.loadMoreListViewContainer = null;
    target.swipeRefreshLayout = null;
    target.tvTradeCount = null;
    target.tvTradeMoney = null;
    target.layoutBottom = null;
    target.tvTopElectronName = null;
    target.txtSwitchTimesTop = null;
    target.txtSwitchTimesDown = null;
    target.layoutSwitchTimes = null;
    target.txtGrowRatesTop = null;
    target.txtGrowRatesDown = null;
    target.layoutGrowRates = null;
  }
}
