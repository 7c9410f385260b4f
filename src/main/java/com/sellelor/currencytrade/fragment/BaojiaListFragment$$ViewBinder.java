/*
 * Connects BaojiaListFragment's three view fields to views looked up by id in the given source,
 * and clears them again on unbind. Each field goes through findRequiredView and then castView with
 * the same id and field description. A missing or wrongly typed view therefore fails with an error
 * naming that field.
 */
package com.sellelor.currencytrade.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public class BaojiaListFragment$$ViewBinder<T extends BaojiaListFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View observableListView = (View) finder.findRequiredView(source, R.id.observableListView, "field 'observableListView'");
        target.observableListView = (ObservableListView) finder.castView(observableListView, R.id.observableListView, "field 'observableListView'");

        View loadMoreListViewContainer = (View) finder.findRequiredView(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");
        target.loadMoreListViewContainer = (LoadMoreListViewContainer) finder.castView(loadMoreListViewContainer, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'");

        View swipeRefreshLayout = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(swipeRefreshLayout, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these lets the fragment drop references to its destroyed views;
        // BaojiaListFragment.onDestroyView reaches this through ButterKnife.unbind.
        target.observableListView = null;
        target.loadMoreListViewContainer = null;
        target.swipeRefreshLayout = null;
    }
}
