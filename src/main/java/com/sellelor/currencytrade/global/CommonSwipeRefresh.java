/*
 * Adds pull-down refresh and load-more paging to a list so that a subclass only has to fetch pages
 * and report the results. Pulling down resets the page counter to 0 and calls getRefreshData.
 * Reaching the end of the list increments the counter and calls getMoreData. The subclass must
 * then call onLoadRefreshData or onLoadMoreData with the result, or the matching Failed method.
 * These stop the spinner and tell the load-more container whether another page may exist, which is
 * judged by whether a full page of PAGE_COUNT items came back. When the list is an
 * ObservableListView, its scroll position also switches pull-to-refresh on and off.
 */
package com.sellelor.currencytrade.global;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.utils.AppLog;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.List;

/**
 * CommonSwipeRefresh 下拉刷新 上拉加载更多
 *
 * @param <T>
 */
public abstract class CommonSwipeRefresh<T> implements ObservableScrollViewCallbacks {

    /**
     * Only a result of exactly this size means more may follow: 10 items keeps load-more on, while
     * 9 or 11 turns it off.
     */
    public static final int PAGE_COUNT = 10;

    private CommonAdapter<T> mAdapter;

    SwipeRefreshLayout swipeRefreshLayout;
    LoadMoreContainerBase loadMoreListViewContainer;
    AbsListView listView;

    /**
     * This is the zero-based index of the page last asked for, and the listeners and result
     * callbacks share it.
     */
    private int page = 0;

    /**
     * @param swipeRefreshLayout
     * @param loadMoreListViewContainer
     * @param listView
     * @param adapter
     * @param isRefresh                 是否加载完成后刷新第一页数据
     */
    public CommonSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout, LoadMoreContainerBase loadMoreListViewContainer, AbsListView listView, CommonAdapter<T> adapter, boolean isRefresh) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.listView = listView;
        this.loadMoreListViewContainer = loadMoreListViewContainer;
        this.mAdapter = adapter;

        initRefreshLayout(isRefresh);
    }

    /**
     * This constructor defaults isRefresh to true, so the first page is requested at once.
     */
    public CommonSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout, LoadMoreContainerBase loadMoreListViewContainer, AbsListView listView, CommonAdapter<T> adapter) {
        this(swipeRefreshLayout, loadMoreListViewContainer, listView, adapter, true);
    }

    /**
     * @param isRefresh 是否需要刷新第一页数据
     */
    private void initRefreshLayout(boolean isRefresh) {

        // ObservableScrollView need init
        if (listView instanceof ObservableListView) {
            ((ObservableListView) listView).setScrollViewCallbacks(CommonSwipeRefresh.this);
        }

        // Item Click callback
        if (listView instanceof ObservableListView || listView instanceof GridView) {
            // Exceptions thrown by onListItemClick are caught and logged, so a failing click
            // handler does not propagate out of the tap.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        onListItemClick(adapterView, view, position, id);
                    } catch (Exception e) {
                        AppLog.LogE(e.getMessage());
                    }
                }
            });
        }

        // Both the refresh layout and the load-more container are optional, and each null one is
        // simply not wired.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.red_main);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    page = 0;
                    getRefreshData(page);
                }
            });
        }

        if (loadMoreListViewContainer != null) {
            loadMoreListViewContainer.useDefaultHeader();
            loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // The counter is pre-incremented, so the first load-more after a refresh asks
                    // for page 1.
                    getMoreData(++page);
                }
            });
        }

        // The spinner is shown only when an initial load is actually started below.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }

        if (isRefresh) {
            getRefreshData(page);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (swipeRefreshLayout != null) {
            // Pull-to-refresh works only near the top: at scrollY 9 it is enabled, and at 10 or
            // more it is disabled.
            if (scrollY < 10) {
                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Call with the page 0 result. It replaces the adapter contents, whereas onLoadMoreData
     * appends, and the next load-more asks for page 1.
     */
    public void onLoadRefreshData(List<T> result) {
        // The counter is reset here as well as in onRefresh, so the next load-more asks for page 1
        // whichever way this refresh was started.
        page = 0;
        if (loadMoreListViewContainer != null) {
            if (result != null && result.size() == PAGE_COUNT) {
                // The second argument is the has-more flag, and it is true only for a full page.
                loadMoreListViewContainer.loadMoreFinish(false, true);
            } else {
                loadMoreListViewContainer.loadMoreFinish(false, false);
            }
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        mAdapter.refreshData(result);
    }

    /**
     * On failure the adapter keeps its contents and the container is marked as having no further
     * pages.
     */
    public void onLoadRefreshDataFailed() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadMoreListViewContainer != null) {
            loadMoreListViewContainer.loadMoreFinish(false, false);
        }
    }

    /**
     * Unlike a refresh, this appends, and it does not touch the page counter or the spinner.
     */
    public void onLoadMoreData(List<T> result) {
        if (loadMoreListViewContainer != null) {
            if (result != null && result.size() == PAGE_COUNT) {
                loadMoreListViewContainer.loadMoreFinish(false, true);
            } else {
                loadMoreListViewContainer.loadMoreFinish(false, false);
            }
        }
        mAdapter.refreshMoreData(result);
    }

    public void onLoadMoreDataFailed() {
        if (loadMoreListViewContainer != null) {
            loadMoreListViewContainer.loadMoreFinish(false, false);
        }
    }

    /**
     * The implementation must fetch the given page and answer through onLoadRefreshData or
     * onLoadRefreshDataFailed.
     */
    public abstract void getRefreshData(int page);

    /**
     * The implementation must answer through onLoadMoreData or onLoadMoreDataFailed.
     */
    public abstract void getMoreData(int page);

    public abstract void onListItemClick(AdapterView<?> av, View v, int position, long id);

}
