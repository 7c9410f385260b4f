/*
 * Assigns the view found under R.id.gridView to an OfficialWebsiteActivity's gridView field,
 * failing with the field name if it is absent, and nulls the field on unbind.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class OfficialWebsiteActivity$$ViewBinder<T extends OfficialWebsiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
