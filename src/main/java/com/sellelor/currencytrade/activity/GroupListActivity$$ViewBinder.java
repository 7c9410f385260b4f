/*
 * Looks up the search box and list view by id and stores them in the target's fields, failing with
 * the field's description when one is absent; unbind clears both fields.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class GroupListActivity$$ViewBinder<T extends GroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.etSearchContent = null;
    target.listView = null;
  }
}
