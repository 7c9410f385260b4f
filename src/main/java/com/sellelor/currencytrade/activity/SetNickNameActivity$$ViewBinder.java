/*
 * Looks up the nickname input and its container layout in the given source view, casts them and
 * stores them in the activity's fields. unbind clears both fields.
 */
package com.sellelor.currencytrade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

public class SetNickNameActivity$$ViewBinder<T extends SetNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.etNickName, "field 'etNickName'");
    target.etNickName = finder.<EditText>castView(view, R.id.etNickName, "field 'etNickName'");

    view = finder.findRequiredView(source, R.id.layoutUserNickName, "field 'layoutUserNickName'");
    target.layoutUserNickName = finder.<LinearLayout>castView(view, R.id.layoutUserNickName, "field 'layoutUserNickName'");
  }

  @Override public void unbind(T target) {
    target.etNickName = null;

    target.layoutUserNickName = null;
  }
}
