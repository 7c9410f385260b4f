/*
 * Shows one person's moments in a list with pull-to-refresh and load-more, and lets the user like,
 * unlike and reply. CommonSwipeRefresh asks for pages through getRefreshData and getMoreData. Both
 * call getDatas, which GETs moments/mine with the page params plus the person's id as author_id
 * and hands the result back as refresh data, more data or a failure. The adapter calls back into
 * doAgree, cancelAgree and doReply. doReply stores the ids that sendReply later posts to, and a
 * successful comment reloads the list.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.volley.Request;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.adapter.FriendCircleDetailAdapter;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;

import java.util.List;
import java.util.Map;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * One person's moments ("data" = VPersonInfo): moments/mine for that author_id alone, with like,
 * unlike and reply as on FriendCircleActivity.
 */
public class DetailPersonalCircle extends AppBaseActivity implements FriendCircleDetailAdapter.AgreeListener {

    /**
     * Taken from the "data" extra and used without a null check, so the extra is required.
     */
    private VPersonInfo person;
    private FriendCircleDetailAdapter mAdapter;
    private CommonSwipeRefresh<CircleMessage> mCommonSwipeRefresh;
    private View layoutComment;
    private EditText etComment;

    /** Reply target set by doReply. */
    private int msgId;
    /**
     * Both ids stay at 0 before the first doReply and keep their last values until the next one.
     */
    private long replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        person = (VPersonInfo) getIntent().getSerializableExtra("data");
        // An empty name falls back to a generic title.
        getTitleBar().setTitleName(TextUtils.isEmpty(person.getName()) ? "动态" : person.getName());

        layoutComment = findViewById(R.id.layoutComment);
        etComment = (EditText) findViewById(R.id.etComment);
        findViewById(R.id.tvSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });

        ObservableListView listView = (ObservableListView) findViewById(R.id.listView);
        mAdapter = new FriendCircleDetailAdapter(listView, null);
        // Without a logged-in user the adapter gets no uid.
        if (getUser_2() != null) {
            mAdapter.setUid(getUser_2().getId());
        }
        mAdapter.setAgreeListener(this);
        // The container calls back with a page number for a refresh or for the next page. Both
        // paths go to getDatas, and isRefresh tells them apart.
        mCommonSwipeRefresh = new CommonSwipeRefresh<CircleMessage>((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout),
                (LoadMoreListViewContainer) findViewById(R.id.loadMoreListViewContainer), listView, mAdapter) {
            @Override
            public void getRefreshData(int page) {
                getDatas(true, page);
            }

            @Override
            public void getMoreData(int page) {
                getDatas(false, page);
            }

            // Row taps do nothing here. Actions arrive through the adapter's AgreeListener.
            @Override
            public void onListItemClick(AdapterView av, View v, int position, long id) {

            }
        };
    }

    private void getDatas(final boolean isRefresh, int page) {
        // author_id narrows moments/mine to this person.
        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        params.put("author_id", String.valueOf(person.getId()));
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, HttpRequestUrl.getUrl("moments/mine"), HttpRequestParamsV2.getCommonHeader(), params,
                new HttpCallback<Result<List<CircleMessage>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<CircleMessage>> results) {
                        // The result goes to the refresh callbacks or the load-more callbacks of
                        // CommonSwipeRefresh, matching the call that asked for it, whether it
                        // succeeded or failed.
                        if (isRefresh) {
                            if (results.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(results.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        } else if (results.isSuccess()) {
                            mCommonSwipeRefresh.onLoadMoreData(results.getData());
                        } else {
                            mCommonSwipeRefresh.onLoadMoreDataFailed();
                        }
                    }
                });
    }

    @Override
    public void doAgree(int position, long id) {
        like(position, id, true);
    }

    @Override
    public void cancelAgree(int position, long id) {
        like(position, id, false);
    }

    /**
     * Shared by doAgree and cancelAgree. It POSTs to moments/{id}/like or moments/{id}/unlike, so
     * unliking id 42 posts to moments/42/unlike.
     */
    private void like(final int position, long id, final boolean isLike) {
        // Stops before any dialog or request when loginCheck fails.
        if (!loginCheck()) {
            return;
        }
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("moments/" + id + (isLike ? "/like" : "/unlike"));
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        hideLoadingDialog();
                        if (result.isSuccess()) {
                            // The row at position gets the new like state (1 liked, 0 not) and the
                            // like count from the server.
                            mAdapter.refresh(position, isLike ? 1 : 0, result.getData().getLike_quantity());
                        } else {
                            showMsg(isLike ? "点赞失败" : "取消失败");
                        }
                    }
                });
    }

    /** Opens the comment bar for a post, or closes it when it is open. */
    @Override
    public void doReply(int position, int msgId, long replyId) {
        this.msgId = msgId;
        this.replyId = replyId;
        // A second reply tap hides the bar even if it is for another post, while the stored ids
        // are still replaced.
        layoutComment.setVisibility(layoutComment.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Clearing the text keeps a draft written for one post from being sent to another.
        etComment.setText("");
    }

    private void sendReply() {
        String comment = etComment.getText().toString();
        // TextUtils.isEmpty checks only the length, so text made of spaces counts as a comment.
        if (TextUtils.isEmpty(comment)) {
            showMsg("请输入评论");
        } else if (loginCheck()) {
            // Posts to the moment stored by the last doReply, with replyId passed to
            // getCircleMsgComment along with the text.
            String url = HttpRequestUrl.getUrl("moments/" + msgId + "/comment");
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                    HttpRequestParamsV2.getCircleMsgComment(comment, String.valueOf(replyId)),
                    new HttpCallback<Result<CircleMessage.CommentEntity>>() {
                        @Override
                        public void onComplete(String strResult, Result<CircleMessage.CommentEntity> result) {
                            if (result.isSuccess()) {
                                showMsg("评论成功");
                                layoutComment.setVisibility(View.GONE);
                                // A refresh with page 0 reloads the list so the new comment shows.
                                getDatas(true, 0);
                            } else {
                                showMsg("评论失败");
                            }
                        }
                    });
        }
    }
}
