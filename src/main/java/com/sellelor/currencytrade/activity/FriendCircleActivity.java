/*
 * Shows a paged, pull-to-refresh list of circle posts and lets the user like, unlike and comment
 * on them. onCreate binds the views and builds the adapter plus a CommonSwipeRefresh whose refresh
 * and load-more callbacks both run getDatas, which fetches one page and reports the result or a
 * failure back to that helper. The adapter calls back through AgreeListener: doAgree and
 * cancelAgree post like or unlike requests and update the row, while doReply records which post
 * and reply a comment targets and toggles the comment bar. sendReply then posts the typed text to
 * that stored target, and a success reloads page 0 and closes the bar.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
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
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.adapter.FriendCircleAdapter;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FriendCircleActivity extends AppBaseActivity implements FriendCircleAdapter.AgreeListener {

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

    /**
     * Routes refresh and load-more requests to getDatas and receives their results; getDatas's
     * isRefresh flag decides which of its result methods is called.
     */
    private CommonSwipeRefresh<CircleMessage> mCommonSwipeRefresh;
    private FriendCircleAdapter mAdapter;

    /**
     * Reply target set by doReply and read by sendReply: the row position, the post id used in the
     * comment URL, and the reply id sent with the comment. doReply(0, 0, 0) resets all three.
     */
    private int position;
    private long replyId;
    private int msgId;

    /**
     * Tracks whether the comment bar is visible; doReply flips it on every call rather than
     * setting it.
     */
    private boolean isShowComment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh receives publish_msg events
        // only while the activity lives.
        EventBus.getDefault().register(this);

        getTitleBar().setTitleName("壕友圈");
        IconFontUtil.setIcon(getTitleBar().getRightTextButton(), "\ue928");
        getTitleBar().setRightVisible(View.VISIBLE);
        // The right title button opens the publishing screen, but only after loginCheck passes.
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (loginCheck()) {
                    gotoActivity(PublishActivity.class, null, false);
                }
            }
        });
        mAdapter = new FriendCircleAdapter(listView, null);
        mAdapter.setAgreeListener(this);
        // param is the page number chosen by the helper; the boolean passed on tells getDatas
        // which of the helper's result methods receives the reply.
        mCommonSwipeRefresh = new CommonSwipeRefresh<CircleMessage>(swipeRefreshLayout, loadMoreListViewContainer, listView, mAdapter) {
            @Override
            public void getRefreshData(int param) {
                getDatas(true, param);
            }

            @Override
            public void getMoreData(int param) {
                getDatas(false, param);
            }

            @Override
            public void onListItemClick(AdapterView parent, View view, int position, long id) {

            }
        };
        // Without a logged-in user, the avatar beside the comment box keeps whatever image the
        // layout gives it.
        if(getUser_2() != null) {
            Glide.with(mContext).load(getUser_2().getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(tvCommentHead);
        }
    }

    /**
     * A publish_msg event from elsewhere in the app reloads the first page; the string payload is
     * ignored.
     */
    @Subscriber(tag = "publish_msg")
    public void refresh(String str) {
        getDatas(true, 0);
    }

    private void getDatas(final boolean isRefresh, int page) {
        String url = HttpRequestUrl.getUrl("moments/mine");
        // The paging parameters come from page; user_id is added only when a user is logged in, so
        // a guest request carries the page parameters alone.
        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        if(getUser_2() != null) {
            params.put("user_id", String.valueOf(getUser_2().getId()));
        }
        HttpApi httpApi = HttpApi.getInstance(this);
        httpApi.stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(),
                params,
                new HttpCallback<Result<List<CircleMessage>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<CircleMessage>> results) {
                        // Four outcomes are possible (refresh or load-more, each succeeding or
                        // failing), and each one is reported to the helper.
                        if (isRefresh) {
                            if (results.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(results.getData());

                            } else {
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        } else {
                            if (results.isSuccess()) {
                                mCommonSwipeRefresh.onLoadMoreData(results.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadMoreDataFailed();
                            }
                        }
                    }
                });
    }

    @Override
    public void doAgree(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("moments/" + id + "/like");
        HttpApi httpApi = HttpApi.getInstance(mContext);
        httpApi.stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        if (result.isSuccess()) {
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
        String url = HttpRequestUrl.getUrl("moments/" + id + "/unlike");
        HttpApi httpApi = HttpApi.getInstance(mContext);
        httpApi.stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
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
                });
    }

    /**
     * Stores the new target even when the toggle hides the bar, so a second tap on a reply control
     * closes the bar but keeps the newly passed ids until the next call. The text box is cleared
     * on every call.
     */
    @Override
    public void doReply(int position, int msgId, long replyId) {
        this.position = position;
        this.msgId = msgId;
        this.replyId = replyId;
        isShowComment = !isShowComment;
        if (isShowComment) {
            layoutComment.setVisibility(View.VISIBLE);
        } else {
            layoutComment.setVisibility(View.GONE);
        }
        etComment.setText("");
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration and view binding made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.layoutRoot, R.id.tvSendComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutRoot:
                // A tap on the root, while the comment bar is open, resets the reply target and
                // closes the bar.
                if (isShowComment) {
                    doReply(0, 0, 0);
                }
                break;
            case R.id.tvSendComment:
                sendReply();
                break;
        }
    }

    private void sendReply() {
        String comment = etComment.getText().toString();
        // An empty box shows a prompt and sends nothing.
        if (TextUtils.isEmpty(comment)) {
            showMsg("请输入评论");
        } else {
            // msgId and replyId come from the last doReply call; after a reset by doReply(0, 0, 0)
            // both are 0.
            String url = HttpRequestUrl.getUrl("moments/" + msgId + "/comment");
            HttpApi httpApi = HttpApi.getInstance(mContext);
            httpApi.stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                    HttpRequestParamsV2.getCircleMsgComment(comment, String.valueOf(replyId)),
                    new HttpCallback<Result<CircleMessage.CommentEntity>>() {
                        @Override
                        public void onComplete(String strResult, Result<CircleMessage.CommentEntity> result) {
                            // On success the row is updated, page 0 is reloaded and doReply(0, 0,
                            // 0) runs; because doReply toggles, that closes the bar only if it is
                            // open.
                            if (result.isSuccess()) {
                                showMsg("评论成功");
                                mAdapter.refresh(position, 0);
                                getDatas(true, 0);
                                doReply(0, 0, 0);
                            } else {
                                mAdapter.refresh(position, 1);
                                showMsg("评论失败");

                            }
                            hideLoadingDialog();
                        }
                    });
        }
    }

}
