/*
 * Shows one featured author's profile as a list header above a paged list of that author's posts,
 * with follow and like actions. onCreate takes the author from the intent, and initDatas builds
 * the header and the paging helper. A profile request then swaps in the server copy and redraws
 * the header. The helper calls getDatas for refresh and load-more, which reports back through the
 * helper's success or failure callbacks. Like, unlike, follow and unfollow each post to the server
 * behind a loading dialog, and mAuthor's follow flag decides which follow request the header
 * sends.
 */
package com.sellelor.currencytrade.activity.dav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.DavListNewAdapter;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class VPersonMainActivity extends AppBaseActivity implements DavListNewAdapter.AgreeListener {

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

    /**
     * The paging helper and the like callbacks share this adapter; the like callbacks update
     * single rows by the position the adapter reported.
     */
    private DavListNewAdapter mAdapter;
    private CommonSwipeRefresh<DaVMessage> mCommonSwipeRefresh;
    /**
     * Current author, set from the intent and then replaced by the profile response. Its id builds
     * the profile, post list and follow URLs, and setAttentState keeps its follow flag in step
     * with the header.
     */
    private VPersonInfo mAuthor;
    /**
     * These header views are filled in initDatas, because they live in the inflated header rather
     * than in the bound layout.
     */
    ImageView mIvHead;
    TextView mTvName;
    ImageView ivCover;
    TextView tvRenZheng;
    TextView tvFollowers;
    TextView tvAttentTxt;
    ImageView ivAttentImg;

    @Override
    public TitleBar buildTitlebar() {
        // No title bar is built; the header supplies its own back image, which finishes the
        // activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vperson_main);
        // Binding must follow setContentView, because the bound fields are looked up in that
        // layout.
        ButterKnife.bind(this);

        // The intent must carry a VPersonInfo under "data": initDatas reads its id to build the
        // profile URL and would throw on null.
        mAuthor = (VPersonInfo) getIntent().getSerializableExtra("data");

        initDatas(mAuthor);
    }

    private void initDatas(VPersonInfo author) {
        // The header is inflated with no parent because the list adopts it as a header view below.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_dav_detail_header, null);
        ImageView ivBack = (ImageView) header.findViewById(R.id.ivDavMainBack);
        ivAttentImg = (ImageView) header.findViewById(R.id.tvAttentionIcon);
        ivCover = (ImageView) header.findViewById(R.id.ivCover);
        tvAttentTxt = (TextView) header.findViewById(R.id.tvAttentionTxt);
        mIvHead = (ImageView) header.findViewById(R.id.ivHead);
        mTvName = (TextView) header.findViewById(R.id.tvName);
        tvFollowers = (TextView) header.findViewById(R.id.tvFollows);
        tvRenZheng = (TextView) header.findViewById(R.id.tvRenZheng);

        // Picks the request from the current follow flag: 1 sends unfollow, and any other value
        // sends follow. Both need a passing login check, and the flag itself changes only after
        // the server confirms.
        header.findViewById(R.id.layoutAttent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuthor.getIs_followed() == 1) {
                    if (loginCheck()) {
                        cancelAttent(mAuthor.getId());
                    }
                } else {
                    if (loginCheck()) {
                        doAddAttention(mAuthor.getId());
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header is filled from the intent copy first, so it shows data before the profile
        // request returns.
        setDatas(author);
        // The header becomes list position 0, so adapter rows start at list position 1.
        listView.addHeaderView(header);

        mAdapter = new DavListNewAdapter(listView, null);
        mAdapter.setAgreeListener(this);
        // The helper owns refresh and load-more. It calls getRefreshData or getMoreData with an
        // offset and expects one of its on-load callbacks in return from getDatas.
        mCommonSwipeRefresh = new CommonSwipeRefresh<DaVMessage>(swipeRefreshLayout, loadMoreListViewContainer, listView, mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the header view
                if (i > 0) {
                    Intent intent = new Intent(mContext, VSingleCommentDetailActivity.class);
                    // Subtracting one skips the header: a click on list position 3 opens adapter
                    // item 2.
                    DaVMessage msg = (DaVMessage) mAdapter.getItem(i - 1);
                    intent.putExtra("data", msg);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void getMoreData(int offset) {
                getDatas(false, offset);
            }

            @Override
            public void getRefreshData(int offset) {
                getDatas(true, offset);
            }
        };


        // Fetches the full profile. On success it replaces mAuthor and redraws the header; on
        // failure the intent copy stays shown.
        String url = HttpRequestUrl.getUrl("viewpoint/vip/" + author.getId());
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<VPersonInfo>>() {
            @Override
            public void onComplete(String strResult, Result<VPersonInfo> result) {
                if (result.isSuccess()) {
                    mAuthor = result.getData();
                    setDatas(mAuthor);
                }
            }
        });
    }

    private void setDatas(VPersonInfo author) {
        if (author != null) {
            Glide.with(mContext)
                    .load(author.getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(mIvHead);

            // Name and counts read mAuthor rather than author; both callers pass mAuthor, so the
            // two are the same object.
            mTvName.setText(mAuthor.getName());

            Glide.with(mContext)
                    .load(author.getVip_cover())
                    .placeholder(R.drawable.bg_my_score_top)
                    .into(ivCover);

            // Builds one line of followed and follower totals; counts 12 and 340 give "关注 12  粉丝
            // 340".
            tvFollowers.setText("关注 " + mAuthor.getFollowed_dish_quantity()
                    + "  粉丝 " + mAuthor.getVip_follower_quantity());

            tvRenZheng.setText("壕友认证：特约嘉宾");

            // Only the value 1 counts as followed; 0 or any other value shows the unfollowed
            // state.
            setAttentState(author.getIs_followed() == 1 ? true : false);
        }
    }

    /**
     * page is the offset the helper passed in, and the author's user id is added to the paging
     * parameters. isRefresh routes the outcome to the refresh or the load-more callback, each with
     * a success and a failure path.
     */
    private void getDatas(final boolean isRefresh, int page) {
        String url = HttpRequestUrl.getUrl("viewpoint");

        Map<String, String> params = HttpRequestParamsV2.getListByPage(page);
        params.putAll(HttpRequestParamsV2.getByUserId(mAuthor.getId()));
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), params,
                new HttpCallback<Result<List<DaVMessage>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<DaVMessage>> result) {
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
    public void doAgree(final int position, long id) {
        // The dialog opens before the request and is hidden at the end of both branches of the
        // callback.
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/" + id + "/like");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        if (result.isSuccess()) {
                            showMsg("点赞成功");
                            // Success passes flag 1 with the server's new like total; the response
                            // data must be present here.
                            mAdapter.refresh(position, 1, result.getData().getLike_quantity());
                        } else {
                            // Failure calls refresh with flag 0 and no count.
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
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<LikeCount>>() {
                    @Override
                    public void onComplete(String strResult, Result<LikeCount> result) {
                        if (result.isSuccess()) {
                            showMsg("取消成功");
                            // This mirrors doAgree: success passes flag 0 with the new total, and
                            // failure passes flag 1.
                            mAdapter.refresh(position, 0, result.getData().getLike_quantity());
                        } else {
                            mAdapter.refresh(position, 1);
                            showMsg("取消失败");
                        }
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void doTread(final int position, long id) {
    }

    @Override
    public void cancelTread(final int position, long id) {
    }

    @Override
    public void doAddAttention(final int position, long id) {

    }

    /**
     * Follows the author by id. The header switches to followed only when the tip dialog reports
     * onSuccess, which also sets mAuthor's flag to 1.
     */
    public void doAddAttention(long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/vip/" + id + "/follow");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<String>>() {
                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        if (result.isSuccess()) {
                            CommonTipDialog dialog = new CommonTipDialog(mContext, null, "关注成功！", new Callback<Object>() {
                                @Override
                                public void onSuccess(Object obj) {
                                    setAttentState(true);
                                }
                            });
                            dialog.show();
                        } else {
                            // Failure shows the server's message and leaves the follow state
                            // unchanged.
                            showMsg(result.getMessage());
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * This is the unfollow counterpart of doAddAttention; the flag drops to 0 only through the
     * dialog callback.
     */
    private void cancelAttent(long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/vip/" + id + "/unfollow");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<String>>() {
                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        if (result.isSuccess()) {
                            CommonTipDialog dialog = new CommonTipDialog(mContext, null, "取消关注成功！", new Callback<Object>() {
                                @Override
                                public void onSuccess(Object obj) {
                                    setAttentState(false);
                                }
                            });
                            dialog.show();
                        } else {
                            showMsg(result.getMessage());
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 设置关注者
     * value = true 已关注
     * value = false 未关注
     *
     * @param value
     */
    private void setAttentState(boolean value) {
        // Writing the flag back into mAuthor makes the next header tap send the opposite request.
        if (value) {
            ivAttentImg.setImageResource(R.drawable.pic_dav_attention_white);
            tvAttentTxt.setText("已关注");
            mAuthor.setIs_followed(1);
        } else {
            ivAttentImg.setImageResource(R.drawable.pic_dav_attention_white);
            tvAttentTxt.setText("关注");
            mAuthor.setIs_followed(0);
        }
    }
}
