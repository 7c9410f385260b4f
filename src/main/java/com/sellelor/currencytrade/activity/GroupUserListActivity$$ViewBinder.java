/*
 * Copies the search box and list views from an inflated layout into a GroupUserListActivity's
 * fields when bound, and clears those fields again when unbound.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class GroupUserListActivity$$ViewBinder<T extends GroupUserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulls both fields so the activity no longer references the views; they are unusable until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.etSearchContent = null;
    target.listView = null;
  }
}
