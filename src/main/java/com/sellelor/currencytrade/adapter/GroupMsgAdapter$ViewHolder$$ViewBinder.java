/*
 * Looks up the four row views of GroupMsgAdapter.ViewHolder by id and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class GroupMsgAdapter$ViewHolder$$ViewBinder<T extends GroupMsgAdapter.ViewHolder>
implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife reports an error naming the field when the id is
   * missing from source. castView converts each found view to its field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.txtStatus, "field 'txtStatus'");
  }

  /**
   * Nulling the fields releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.txtName = null;
    target.txtContent = null;
    target.txtStatus = null;
  }
}
