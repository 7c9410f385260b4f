/*
 * Shows a paged, pull-to-refresh list of DaVMessage posts, and lets the user like a post, tread on
 * it (sick) or follow its author. onCreateView binds the views, builds a title-bar menu for
 * logged-in VIP users, and wraps the list in a CommonSwipeRefresh. Both its refresh hook and its
 * load-more hook call getDatas with a skip offset. getDatas reports every response back to that
 * same CommonSwipeRefresh, so it must exist before the first request; onResume sends that request
 * after onCreateView has run. The adapter calls the listener methods at the end of the class, and
 * each of them posts to a per-item endpoint and then updates the row at the given position.
 */
package com.sellelor.currencytrade.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.EditVCommentActivity;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.activity.dav.SickCount;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.adapter.DavListNewAdapter;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.PopMoreMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's AgreeListener, so taps on the like, tread and follow buttons in a
 * row arrive at the last five methods.
 */
public class TabFragmentFour extends AppBaseFragment implements DavListNewAdapter.AgreeListener {

    /**
     * These fields are filled by the generated ViewBinder in onCreateView and set to null in
     * onDestroyView, so they are valid only between those two calls.
     */
    @Bind(R.id.observableListView)
    ObservableListView observableListView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The position arguments of the listener methods are used as indexes into this adapter.
     */
    private DavListNewAdapter mAdapter;
    private CommonSwipeRefresh<DaVMessage> mCommonSwipeRefresh;
    /**
     * Built only for logged-in VIP users. The callback that shows it is set only in that same
     * branch, so it is never shown while still null.
     */
    private PopMoreMenu popMoreMenu;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind needs the view returned here, so it has to come first; the bound fields
        // stay null until then.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        getTitleBarMenu("大V评论");
        getTitleBar().setRightVisible(View.VISIBLE);
        // Puts an icon-font glyph on the right title button instead of text.
        IconFontUtil.setIcon( getTitleBar().getRightTextButton(), "\ue933");

        // The isLogin check runs first, so getUser is asked for isVip only when a user is logged
        // in. Everyone else gets the right button hidden.
        if(isLogin() && getUser().isVip()){
            initMoreMenu();
            getTitleBar().setRightVisible(View.VISIBLE);
            getTitleBar().setRightCallback(new Callback<Object>() {
                @Override
                public void onSuccess(Object param) {
                    popMoreMenu.showAsDropDown(getTitleBar().getRightTextButton());
                }
            });
        } else {
            getTitleBar().setRightVisible(View.GONE);
        }

        // The list view is passed in, and the second argument is null; rows arrive later through
        // mCommonSwipeRefresh once getDatas returns.
        mAdapter = new DavListNewAdapter(observableListView,null);
        mAdapter.setAgreeListener(this);
        // The anonymous subclass supplies three hooks. An item click opens the detail screen.
        // Refresh and load-more both go to getDatas and differ only in the isRefresh flag.
        mCommonSwipeRefresh = new CommonSwipeRefresh<DaVMessage>(swipeRefreshLayout, loadMoreListViewContainer, observableListView, mAdapter){
            @Override
            public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, VSingleCommentDetailActivity.class);
                // The list position is used directly as the adapter index. The row is sent as the
                // "data" extra, which needs DaVMessage to be storable in an Intent (Serializable
                // or Parcelable).
                DaVMessage msg = (DaVMessage) mAdapter.getItem(position);
                intent.putExtra("data", msg);
                mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int skip) {
                getDatas(false, skip);
            }

            @Override
            public void getRefreshData(int skip) {
                getDatas(true, skip);
            }
        };

        return view;
    }

    /**
     * Builds the two-item drop-down. Both items open EditVCommentActivity and differ only in
     * key_type: 0 for the first item and 1 for the second. Each click checks login again, because
     * the login state can change after the menu was built.
     */
    private void initMoreMenu() {
        List<PopMoreMenu.MoreMenuItem> items = new ArrayList<PopMoreMenu.MoreMenuItem>();
        PopMoreMenu.MoreMenuItem item0 = new PopMoreMenu.MoreMenuItem();
        item0.setText("图文动态");
        item0.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginCheck()){
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", 0);
                    gotoActivity(EditVCommentActivity.class, bundle, false);
                }
            }
        });
        items.add(item0);
        PopMoreMenu.MoreMenuItem item1 = new PopMoreMenu.MoreMenuItem();
        item1.setText("头条V评");
        item1.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginCheck()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_type", 1);
                    gotoActivity(EditVCommentActivity.class, bundle, false);
                }
            }
        });
        items.add(item1);
        // Replaces any menu built earlier; this runs once for each onCreateView of a VIP user.
        popMoreMenu = new PopMoreMenu(mContext, items);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for offset 0 as a refresh on every resume, so returning from the editor or the
        // detail screen reloads the first page.
        getDatas(true, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; the generated unbind sets the three view fields to
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_four;
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取大V点评列表
     */
    private void getDatas(final boolean isRefresh, int skip){
        // Sends a GET to the viewpoint URL with the common headers and page parameters built from
        // skip. Refresh responses go to the onLoadRefresh pair and load-more responses to the
        // onLoadMore pair. Each branch also reports failure, so every request ends in exactly one
        // call on mCommonSwipeRefresh.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, HttpRequestUrl.getUrl("viewpoint"), HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getListByPage(skip),
                new HttpCallback<Result<List<DaVMessage>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<DaVMessage>> result) {
                        if(isRefresh) {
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
    public void doTread(final int position, long postId) {
        if (loginCheck()) {
            showLoadingDialog();
            String url = HttpRequestUrl.getUrl("viewpoint/" + postId + "/sick");
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<SickCount>>() {
                @Override
                public void onComplete(String strResult, Result<SickCount> result) {
                    if (result.isSuccess()) {
                        showMsg("点踩成功");
                        ((DaVMessage) mAdapter.getItem(position)).setIs_sicked(1);
                        ((DaVMessage) mAdapter.getItem(position)).setSick_quantity(result.getData().getSick_quantity());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMsg("点踩失败");
                    }
                    // The loading dialog is hidden on both branches, after the message has been
                    // shown.
                    hideLoadingDialog();
                }
            });
        }

    }

    @Override
    public void cancelTread(final int position, long postId) {
        if (loginCheck()) {
            showLoadingDialog();
            String url = HttpRequestUrl.getUrl("viewpoint/" + postId + "/unsick");
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<SickCount>>() {
                @Override
                public void onComplete(String strResult, Result<SickCount> result) {
                    if (result.isSuccess()) {
                        showMsg("取消成功");
                        ((DaVMessage) mAdapter.getItem(position)).setIs_sicked(0);
                        ((DaVMessage) mAdapter.getItem(position)).setSick_quantity(result.getData().getSick_quantity());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMsg("取消失败");
                    }
                    hideLoadingDialog();
                }
            });
        }

    }

    @Override
    public void doAddAttention(final int position, long userId) {
        if (loginCheck()) {
            showLoadingDialog();
            String url = HttpRequestUrl.getUrl("viewpoint/vip/" + userId + "/follow");
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<String>>() {
                @Override
                public void onComplete(String strResult, Result<String> result) {
                    if (result.isSuccess()) {
                        new CommonTipDialog(mContext, null, "关注成功！",new Callback<Object>() {
                            @Override
                            public void onSuccess(Object param) {
                                mAdapter.getmDatas().get( position ).getAuthor().setIs_followed( 1);
                                mAdapter.notifyDataSetChanged();
                            }
                        }).show();
                    } else {
                        showMsg(result.getMessage());
                    }
                    // This runs right away, while the success dialog may still be open.
                    hideLoadingDialog();
                }
            });
        }
    }

    @Override
    public void doAgree(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/"+id+"/like");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<LikeCount>>() {
            @Override
            public void onComplete(String strResult, Result<LikeCount> result) {
                if (result.isSuccess()){
                    showMsg("点赞成功");
                    mAdapter.refresh(position, 1, result.getData().getLike_quantity());
                } else {
                    mAdapter.refresh(position, 0);
                    showMsg("点赞失败");
                }
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void cancelAgree(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/" + id + "/unlike");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<LikeCount>>() {
            @Override
            public void onComplete(String strResult, Result<LikeCount> result) {
                if (result.isSuccess()){
                    showMsg("取消成功");
                    mAdapter.refresh(position, 0,result.getData().getLike_quantity());
                } else {
                    mAdapter.refresh(position, 1);
                    showMsg("取消失败");
                }
                hideLoadingDialog();
            }
        });
    }
}
