/*
 * Binds the image pager and the title bar views of ShowMultiBigImage to its fields. Taps on the
 * left and right title bar buttons go to the activity's single onClick, which tells them apart by
 * view id. unbind clears every field that bind set.
 */
package com.sellelor.currencytrade.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;

public class ShowMultiBigImage$$ViewBinder<T extends ShowMultiBigImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'viewPager'");

    view = finder.findRequiredView(source, R.id.titlebar_midtitle, "field 'titlebarMidtitle'");
    target.titlebarMidtitle = finder.<TextView>castView(view, R.id.titlebar_midtitle, "field 'titlebarMidtitle'");

    // The description names both the field and the method, so if the view is missing the error
    // shows which binding needed it.
    view = finder.findRequiredView(source, R.id.titlebar_left_tv, "field 'titlebarLeftTv' and method 'onClick'");
    target.titlebarLeftTv = finder.<TextView>castView(view, R.id.titlebar_left_tv, "field 'titlebarLeftTv'");
    // DebouncingOnClickListener filters out rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    // The right button shares the same onClick target as the left one.
    view = finder.findRequiredView(source, R.id.titlebar_rightbtn, "field 'titlebarRightbtn' and method 'onClick'");
    target.titlebarRightbtn = finder.<TextView>castView(view, R.id.titlebar_rightbtn, "field 'titlebarRightbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });

    view = finder.findRequiredView(source, R.id.titlebar_layout, "field 'titlebarLayout'");
    target.titlebarLayout = finder.<RelativeLayout>castView(view, R.id.titlebar_layout, "field 'titlebarLayout'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;

    target.titlebarMidtitle = null;

    target.titlebarLeftTv = null;

    target.titlebarRightbtn = null;

    target.titlebarLayout = null;
  }
}
