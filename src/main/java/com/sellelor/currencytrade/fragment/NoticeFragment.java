/*
 * Shows a paged list of notices for one category. newInstance stores the category in the
 * arguments, onCreate reads it back, and onCreateView binds the views and builds a row adapter
 * plus a CommonSwipeRefresh that handles pull-to-refresh and load-more. Both paths, and the
 * initial loadData, go through getDatas. getDatas requests one page for the category and hands the
 * result to CommonSwipeRefresh as a refresh or an appended page, or reports the failure. Tapping a
 * row opens a detail screen with that notice's detail URL.
 */
package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.NoticeCategory;
import com.sellelor.currencytrade.bean.v2.NoticeInfo;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

public class NoticeFragment extends AppBaseFragment {


    @Bind(R.id.listView)
    ObservableListView listView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    // 分类类型
    private static final String ARG_PARAM1 = "param1";
    /**
     * Read from the arguments in onCreate; getDatas needs its id to build the request path.
     */
    private NoticeCategory mNoticeCategory;

    private CommonAdapter<NoticeInfo> mAdapter;
    private CommonSwipeRefresh<NoticeInfo> mCommonSwipeRefresh;


    /**
     * Passing the category through the arguments rather than a field keeps it available when the
     * system re-creates the fragment with the empty constructor.
     */
    public static NoticeFragment newInstance(NoticeCategory cat) {
        NoticeFragment fragment = new NoticeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, cat);
        fragment.setArguments(args);
        return fragment;
    }

    public NoticeFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void loadData() {
        // The first load counts as a refresh and asks for page 0.
        getDatas(true, 0);
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, mNoticeCategory stays null.
            mNoticeCategory = (NoticeCategory) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the adapter and CommonSwipeRefresh are built, since both take the bound
        // views.
        ButterKnife.bind(this, rootView);

        // Starts with a null data list. Rows use listitem_notice, and convert fills each one from
        // its NoticeInfo's title, description and picture URL.
        mAdapter = new CommonAdapter<NoticeInfo>(listView, null, new int[]{R.layout.listitem_notice}) {
            @Override
            protected void convert(ViewHolder viewHolder, NoticeInfo itemData, boolean isScrolling, int position) {
                viewHolder.setText(R.id.tvNewsTitle, itemData.getTitle());
                viewHolder.setText(R.id.tvNewsContent, itemData.getDesc());
                viewHolder.setImageUrlByGlide(R.id.ivNewsIcon, itemData.getPic());
            }
        };

        // Takes the adapter, so it has to be created after mAdapter; it calls getMoreData and
        // getRefreshData back with the page to fetch.
        mCommonSwipeRefresh = new CommonSwipeRefresh<NoticeInfo>(swipeRefreshLayout, loadMoreListViewContainer, listView, mAdapter) {

            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WjsNoticeDetailActivity.class);
                // The tapped item's detail URL is passed as the "data" extra.
                intent.putExtra("data", mAdapter.getItem(position).getDetail_url());
                mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int page) {
                getDatas(false, page);
            }

            @Override
            public void getRefreshData(int page) {
                getDatas(true, page);
            }
        };

        return rootView;
    }

    /**
     * isRefresh decides whether the result replaces the list or is appended to it; page goes into
     * the request parameters through getListByPage.
     */
    private void getDatas(final boolean isRefresh, int page) {

        // A category id of 3 gives "newsCategories/3/news/"; the page is sent as a parameter, not
        // in the path.
        String url = HttpRequestUrl.getUrl("newsCategories/" + mNoticeCategory.getId() + "/news/");

        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url,
                HttpRequestParamsV2.getListByPage(page)
                , new HttpCallback<Result<List<NoticeInfo>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<NoticeInfo>> result) {
                        // Every outcome is reported to CommonSwipeRefresh through the method
                        // matching the kind of load it asked for, so it learns about failures as
                        // well as successes.
                        if (isRefresh) {
                            if (result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        } else {
                            if (result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadMoreData(result.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadMoreDataFailed();
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, while mAdapter and mCommonSwipeRefresh still hold
        // the old views until onCreateView builds new ones.
        ButterKnife.unbind(this);
    }
}
