/*
 * Shows a paged, pull-to-refresh list of circle messages from the server, and lets the user like,
 * unlike and comment on them through a comment bar. onCreateView binds the views, registers with
 * the event bus and builds a CommonSwipeRefresh. Both its refresh and its load-more callbacks go
 * through getDatas, which passes each response back to that helper. The adapter calls into
 * doAgree, cancelAgree and doReply. doReply stores the target message and reply ids in fields that
 * sendReply reads later, so the ids it sends are the ones from the most recent doReply call.
 */
package com.sellelor.currencytrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.PublishActivity;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.adapter.FriendCircleAdapter;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.InputMethod;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 朋友圈
 */
public class TabFragmentCircle extends AppBaseFragment
        implements FriendCircleAdapter.AgreeListener {
    @Bind(R.id.listView)
    ObservableListView listView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tvCommentHead)
    ImageView tvCommentHead;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.tvSendComment)
    TextView tvSendComment;
    @Bind(R.id.layoutComment)
    LinearLayout layoutComment;
    @Bind(R.id.layoutRoot)
    LinearLayout layoutRoot;
    private FriendCircleAdapter mAdapter;
    /**
     * Whether the comment bar counts as open. doReply toggles it. Focus loss, touches on the list
     * and a layoutRoot click all clear it.
     */
    private boolean isShowComment = false;
    /**
     * The target of a pending comment, set by doReply. sendReply puts msgId in the comment URL and
     * sends replyId in the request body.
     */
    private int position, msgId;
    private long replyId;
    /**
     * Stays true only until the first refresh request, which is delayed by one second.
     */
    private boolean isFrist = true;
    private CommonSwipeRefresh<CircleMessage> mCommonSwipeRefresh;
    /**
     * Posts the delayed first load. It is created along with the fragment and runs work on that
     * thread's looper.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_circle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout given by getLayoutId. Binding has to come right
        // after, because every listener below uses the bound fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Pairs with the unregister in onDestroy. While registered, refresh receives publish
        // events.
        EventBus.getDefault().register(this);

        getTitleBarMenu("壕友圈");
        IconFontUtil.setIcon(getTitleBar().getRightTextButton(), "\ue928");
        getTitleBar().setRightVisible(View.VISIBLE);
        // The right title-bar button opens the publish screen, but only when loginCheck returns
        // true.
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                if (loginCheck()) {
                    gotoActivity(PublishActivity.class, null, false);
                }
            }
        });

        mAdapter = new FriendCircleAdapter(listView, null);
        // The fragment receives the adapter's like, unlike and reply actions through
        // AgreeListener.
        mAdapter.setAgreeListener(this);
        mCommonSwipeRefresh = new CommonSwipeRefresh<CircleMessage>(swipeRefreshLayout, loadMoreListViewContainer,
                listView, mAdapter) {
            @Override
            public void getRefreshData(final int page) {
                // Only the very first refresh is deferred by 1000 ms; later pulls fetch at once.
                // page is final so the Runnable can capture it.
                if (isFrist) {
                    isFrist = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDatas(true, page);
                        }
                    }, 1000);
                } else {
                    getDatas(true, page);
                }
            }

            @Override
            public void getMoreData(int page) {
                // Load-more sends the same request with isRefresh set to false, so the outcome
                // reaches onLoadMoreData or onLoadMoreDataFailed.
                getDatas(false, page);
            }

            @Override
            public void onListItemClick(AdapterView adapterView, View view, int position, long id) {

            }
        };

        // The avatar beside the comment box loads only when a user is present. It is cropped to a
        // circle and shows the default head image while loading.
        if (getUser() != null)
            Glide.with(mContext)
                    .load(getUser().getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(tvCommentHead);

        // Losing focus closes the comment bar: the flag is cleared, the bar is hidden and the
        // keyboard is dismissed.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    isShowComment = false;
                    layoutComment.setVisibility(View.GONE);
                    InputMethod.hideSoftInputMethod(mContext, etComment);
                }
            }
        });

        // When system UI visibility changes and the comment box is no longer shown, the bar and
        // keyboard are hidden. This path leaves isShowComment as it was.
        etComment.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (!etComment.isShown()) {
                    layoutComment.setVisibility(View.GONE);
                    InputMethod.hideSoftInputMethod(mContext, etComment);
                }
            }
        });

        // Any touch on the list while the bar is visible closes it. Returning false lets the list
        // still handle the touch and scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layoutComment.getVisibility() == View.VISIBLE) {
                    isShowComment = false;
                    layoutComment.setVisibility(View.GONE);
                    InputMethod.hideSoftInputMethod(mContext, etComment);
                }
                return false;
            }
        });
        return rootView;
    }

    @Subscriber(tag = "publish_msg")
    public void refresh(String msg) {
        getDatas(true, 0);
    }

    /**
     * Fetches one page of messages for the current user and routes the outcome by isRefresh.
     * Refresh results go to the onLoadRefresh methods and load-more results to the onLoadMore
     * methods. With no user, the user_id parameter is left out.
     */
    private void getDatas(final boolean isRefresh, int page) {
        String url = HttpRequestUrl.getUrl("moments/mine");
        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        if (getUser() != null)
            params.put("user_id", String.valueOf(getUser().getId()));
        // This call uses the overload without a leading boolean, unlike the like, unlike and
        // comment requests below.
        HttpApi.getInstance(mContext).stringRequest(
                Request.Method.GET,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                params,
                new HttpCallback<Result<List<CircleMessage>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<CircleMessage>> result) {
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
                }
        );
    }

    @Override
    public void doAgree(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("moments/" + id + "/like");
        HttpApi.getInstance(mContext).stringRequest(
                false,
                Request.Method.POST,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        if (result.isSuccess()) {
                            showMsg("点赞成功");
                            mAdapter.refresh(position, 1, result.getData().getLike_quantity());
                        } else {
                            showMsg("点赞失败");
                        }
                        hideLoadingDialog();
                    }
                }
        );
    }

    @Override
    public void cancelAgree(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("moments/" + id + "/unlike");
        HttpApi.getInstance(mContext).stringRequest(
                false,
                Request.Method.POST,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        if (result.isSuccess()) {
                            showMsg("取消成功");
                            mAdapter.refresh(position, 0, result.getData().getLike_quantity());
                        } else {
                            mAdapter.refresh(position, 1);
                            showMsg("取消失败");
                        }
                        hideLoadingDialog();
                    }
                }
        );
    }

    @Override
    public void doReply(int position, int msgId, long replyId) {
        this.position = position;
        this.msgId = msgId;
        this.replyId = replyId;
        isShowComment = !isShowComment;
        if (isShowComment) {
            layoutComment.setVisibility(View.VISIBLE);
            // Focus and the keyboard are requested 500 ms after the bar is made visible, which
            // gives the bar time to appear first.
            layoutComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etComment.setFocusable(true);
                    etComment.requestFocus();
                    InputMethod.showSoftInputMethod(mContext, etComment);
                }
            }, 500);
        } else {
            layoutComment.setVisibility(View.GONE);
        }
        etComment.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layoutRoot, R.id.tvSendComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutRoot:
                // A tap outside, while the comment bar is open, resets the reply target and closes
                // the bar.
                if (isShowComment) {
                    doReply(0, 0, 0);
                }
                break;
            case R.id.tvSendComment:
                sendReply();
                break;
        }
    }

    /**
     * Empty text only shows a prompt. Otherwise the keyboard is hidden and the comment is posted
     * to msgId, with replyId sent as a string.
     */
    private void sendReply() {
        String comment = etComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            showMsg("请输入评论");
        } else {
            InputMethod.hideSoftInputMethod(mContext, etComment);
            String url = HttpRequestUrl.getUrl("moments/" + msgId + "/comment");
            HttpApi.getInstance(mContext).stringRequest(
                    false,
                    Request.Method.POST,
                    url,
                    HttpRequestParamsV2.getCommonHeader(),
                    HttpRequestParamsV2.getCircleMsgComment(comment, String.valueOf(replyId)),
                    new HttpCallback<Result<CircleMessage.CommentEntity>>() {
                        @Override
                        public void onComplete(String strResult, Result<CircleMessage.CommentEntity> result) {
                            if (result.isSuccess()) {
                                showMsg("评论成功");
                                // On success the list reloads from page 0, and doReply(0, 0, 0)
                                // clears the target and toggles the bar shut if it was open. The
                                // null check skips that step when the views have already been
                                // unbound.
                                getDatas(true, 0);
                                if (layoutComment != null) {
                                    doReply(0, 0, 0);
                                }
                            } else {
                                showMsg("评论失败");
                            }
                            hideLoadingDialog();
                        }
                    }
            );
        }
    }
}
