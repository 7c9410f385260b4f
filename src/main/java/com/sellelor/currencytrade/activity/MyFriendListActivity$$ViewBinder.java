/*
 * Butter Knife view binder for MyFriendListActivity. bind looks up five required views in the
 * source and casts each onto the matching package-private field of the target. unbind sets those
 * same fields back to null.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.FastLetterListView;
import com.zaltatra.commonlib.widget.PinnedSectionListView;

public class MyFriendListActivity$$ViewBinder<T extends MyFriendListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description if the id is missing from the
    // inflated layout, so a layout edit that drops one of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.tvNoResult, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tvNoResult, "field 'tvNoResult'");
    view = finder.findRequiredView(source, R.id.lvAllData, "field 'lvAllData'");
    target.lvAllData = finder.castView(view, R.id.lvAllData, "field 'lvAllData'");
    view = finder.findRequiredView(source, R.id.lvFastLetter, "field 'lvFastLetter'");
    target.lvFastLetter = finder.castView(view, R.id.lvFastLetter, "field 'lvFastLetter'");
    view = finder.findRequiredView(source, R.id.lvSearchResult, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lvSearchResult, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference that bind assigned so the target no longer holds the views after
    // unbinding.
    target.tvNoResult = null;
    target.lvAllData = null;
    target.lvFastLetter = null;
    target.lvSearchResult = null;
    target.etSearchContent = null;
  }
}
