/*
 * Puts the four views of the quantity popup into a ViewHolder and sends clicks on txtReduce,
 * txtAdd and txtExchange to onClickReduce, onClickAdd and onClickExchange. Those handlers take no
 * View, so each listener drops its argument. Lookups run against the source the holder passes in,
 * its inflated popup view, so txtExchange here is the popup's view, not the activity's view with
 * the same id.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class MyGoodsBuyActivity$ViewHolder$$ViewBinder<T extends MyGoodsBuyActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtReduce, "field 'txtReduce' and method 'onClickReduce'");
    target.txtReduce = finder.castView(view, R.id.txtReduce, "field 'txtReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReduce();
      }
    });
    // editText gets no click listener here, because the holder's own TextWatcher handles its
    // changes.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.txtAdd, "field 'txtAdd' and method 'onClickAdd'");
    target.txtAdd = finder.castView(view, R.id.txtAdd, "field 'txtAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.txtExchange, "field 'txtExchange' and method 'onClickExchange'");
    target.txtExchange = finder.castView(view, R.id.txtExchange, "field 'txtExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExchange();
      }
    });
  }

  /**
   * Nulls the four fields; the listeners stay on the popup views.
   */
  @Override
  public void unbind(T target) {
    target.txtReduce = null;
    target.editText = null;
    target.txtAdd = null;
    target.txtExchange = null;
  }
}
