/*
 * Wires the exchange popup's quantity field, total labels, selection icons, option rows and
 * buttons to a ViewHolder. bind must run against the inflated popup layout before the holder
 * touches any field, and each required lookup fails if its id is missing from that layout. The add
 * and reduce buttons step the quantity, the three option rows share one selection handler, and the
 * exchange button places the order. unbind only nulls the fields.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class OrderDetailInfo$ViewHolder$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.OrderDetailInfo.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view variable is reused for every lookup, so each listener must be attached before view
    // is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.txtScore, "field 'txtScore'");
    target.txtScore = finder.castView(view, R.id.txtScore, "field 'txtScore'");
    view = finder.findRequiredView(source, R.id.txtScoreTwo, "field 'txtScoreTwo'");
    target.txtScoreTwo = finder.castView(view, R.id.txtScoreTwo, "field 'txtScoreTwo'");
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
    view = finder.findRequiredView(source, R.id.imgSelectOne, "field 'imgSelectOne'");
    target.imgSelectOne = finder.castView(view, R.id.imgSelectOne, "field 'imgSelectOne'");
    view = finder.findRequiredView(source, R.id.txtMoneyTwo, "field 'txtMoneyTwo'");
    target.txtMoneyTwo = finder.castView(view, R.id.txtMoneyTwo, "field 'txtMoneyTwo'");
    view = finder.findRequiredView(source, R.id.imgSelectTwo, "field 'imgSelectTwo'");
    target.imgSelectTwo = finder.castView(view, R.id.imgSelectTwo, "field 'imgSelectTwo'");
    view = finder.findRequiredView(source, R.id.imgSelectThree, "field 'imgSelectThree'");
    target.imgSelectThree = finder.castView(view, R.id.imgSelectThree, "field 'imgSelectThree'");
    // txtAdd is both a stored field and a click source. Its handler only changes the text, and the
    // holder's text watcher then recomputes the totals.
    view = finder.findRequiredView(source, R.id.txtAdd, "field 'txtAdd' and method 'onClickAdd'");
    target.txtAdd = finder.castView(view, R.id.txtAdd, "field 'txtAdd'");
    // Debouncing drops rapid repeated taps, so one tap changes the quantity by one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickAdd();
      }
    });
    view = finder.findRequiredView(source, R.id.txtReduce, "field 'txtReduce' and method 'onClickReduce'");
    target.txtReduce = finder.castView(view, R.id.txtReduce, "field 'txtReduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickReduce();
      }
    });
    // All three rows call the same handler and pass the clicked view. onClickSelect tells the rows
    // apart by id, and any id other than the first two is treated as the third row.
    view = finder.findRequiredView(source, R.id.layoutOne, "field 'layoutOne' and method 'onClickSelect'");
    target.layoutOne = finder.castView(view, R.id.layoutOne, "field 'layoutOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSelect(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutTwo, "field 'layoutTwo' and method 'onClickSelect'");
    target.layoutTwo = finder.castView(view, R.id.layoutTwo, "field 'layoutTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSelect(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutThree, "field 'layoutThree' and method 'onClickSelect'");
    target.layoutThree = finder.castView(view, R.id.layoutThree, "field 'layoutThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickSelect(view);
      }
    });
    // txtExchange is looked up only to receive clicks. The holder has no field for it, so nothing
    // is assigned here or cleared in unbind.
    view = finder.findRequiredView(source, R.id.txtExchange, "method 'onClickExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickExchange();
      }
    });
  }

  /**
   * Clears the thirteen bound fields. The listeners attached in bind are not removed, so the views
   * still point back to the holder after this call.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.txtScore = null;
    target.txtScoreTwo = null;
    target.txtMoney = null;
    target.imgSelectOne = null;
    target.txtMoneyTwo = null;
    target.imgSelectTwo = null;
    target.imgSelectThree = null;
    target.txtAdd = null;
    target.txtReduce = null;
    target.layoutOne = null;
    target.layoutTwo = null;
    target.layoutThree = null;
  }
}
