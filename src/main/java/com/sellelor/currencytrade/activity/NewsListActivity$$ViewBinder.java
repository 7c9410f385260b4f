/*
 * Binds the list view from the NewsListActivity layout into the activity's field on bind, failing
 * if the id is missing, and clears the field on unbind.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NewsListActivity$$ViewBinder<T extends NewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
