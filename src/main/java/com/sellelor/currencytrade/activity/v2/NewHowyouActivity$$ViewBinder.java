/*
 * Binds the activity's search field and list view from the inflated layout onto its fields, and
 * clears both references on unbind so the activity no longer holds the views.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class NewHowyouActivity$$ViewBinder<T extends NewHowyouActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is absent; castView then types the
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.etSearchContent, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.etSearchContent, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.etSearchContent = null;
    target.listView = null;
  }
}
