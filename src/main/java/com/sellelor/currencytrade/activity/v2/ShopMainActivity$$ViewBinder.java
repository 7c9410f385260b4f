/*
 * Binds the two views of ShopMainActivity from its layout. bind looks up each required view by id
 * and casts it into the matching target field, and unbind sets both fields back to null.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

public class ShopMainActivity$$ViewBinder<T extends com.sellelor.currencytrade.activity.v2.ShopMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, so activity_my_shop must
    // contain both of these views.
    view = finder.findRequiredView(source, R.id.gvShopList, "field 'gvShopList'");
    target.gvShopList = finder.<GridViewWithHeaderAndFooter>castView(view, R.id.gvShopList, "field 'gvShopList'");
    view = finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
    target.loadMoreListViewContainer = finder.<LoadMoreGridViewContainer>castView(view, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
  }

  @Override public void unbind(T target) {
    target.gvShopList = null;
    target.loadMoreListViewContainer = null;
  }
}
