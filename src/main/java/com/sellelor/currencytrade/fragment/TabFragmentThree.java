/*
 * Builds a scrolling "发现" tab made of a banner, a top-liked moment, recommended chat groups and a
 * short ranked stock list, each section filled from its own HTTP call. onCreateView binds the
 * views, sets up the banner and both adapters with every section hidden, then calls getData, which
 * requests the banner right away and loads the other sections one after another on a shared
 * Handler. Pull-to-refresh calls getData again. onDestroyView drops any pending loads and unbinds
 * the views, which is why the response callbacks check a bound field for null before touching the
 * UI.
 */
package com.sellelor.currencytrade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.BaojiaActivity;
import com.sellelor.currencytrade.activity.ElectronTopActivity;
import com.sellelor.currencytrade.activity.LatestNews;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.NoticeActivity;
import com.sellelor.currencytrade.activity.OfficialWebsiteActivity;
import com.sellelor.currencytrade.activity.PurchaseActvity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.ZhishuMingxiActivity;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.activity.dav.VPersonMainActivity;
import com.sellelor.currencytrade.activity.v2.AgentBrokerAccountActivity;
import com.sellelor.currencytrade.activity.v2.BrokerAccountHomeActivity;
import com.sellelor.currencytrade.activity.v2.ShopMainActivity;
import com.sellelor.currencytrade.adapter.FriendCircleAdapter;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.bean.v2.OfficalGroup;
import com.sellelor.currencytrade.bean.v2.ScoreHomeBanner;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.moduleholder.AdvModule;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.InputMethod;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.HorizontalListView;
import com.zaltatra.commonlib.widget.MeasureListView;
import com.zaltatra.commonlib.widget.fancybuttons.FancyButton;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Registered as its own SwipeRefreshLayout listener in onCreateView, so a pull gesture reaches
 * onRefresh.
 */
public class TabFragmentThree extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Filled in by ButterKnife.bind in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView, so these fields are valid only between those two calls.
     */
    @Bind(R.id.imgHead)
    ImageView imgHead;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.layoutBanner)
    FrameLayout layoutBanner;
    @Bind(R.id.layoutHotShare)
    LinearLayout layoutHotShare;
    @Bind(R.id.layoutV)
    LinearLayout layoutV;
    @Bind(R.id.layoutVRecommend)
    LinearLayout layoutVRecommend;
    @Bind(R.id.listChatRoom)
    HorizontalListView listChatRoom;
    @Bind(R.id.layoutChat)
    LinearLayout layoutChat;
    @Bind(R.id.listRise)
    MeasureListView listRise;
    @Bind(R.id.layoutRise)
    LinearLayout layoutRise;
    /**
     * Kept as a plain View because it only serves as the root of the ViewHolder that
     * FriendCircleAdapter.convertData fills for the single hot-share item.
     */
    @Bind(R.id.layoutFriendCircle)
    View layoutFriendCircle;
    @Bind(R.id.tvCommentHead)
    ImageView tvCommentHead;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.tvSendComment)
    TextView tvSendComment;
    @Bind(R.id.layoutComment)
    LinearLayout layoutComment;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Both adapters are created in onCreateView before getData runs, so loadChat and loadRise find
     * them non-null when their responses call refreshData.
     */
    private CommonAdapter<OfficalGroup> mHotAdapter;
    private CommonAdapter<DianziPan> mRiseAdapter;

    /**
     * Created in onCreateView; its root view goes into layoutBanner and getData pushes the banner
     * list into it.
     */
    private AdvModule advModule;

    /**
     * A no-argument Handler uses the Looper of the thread that creates it, here the UI thread, so
     * the delayed section loads run there; onDestroyView clears its queue.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.tab_three;
    }

    @Override
    public void loadData() {

    }

    /**
     * The banner request is sent at once, but the other sections are not tied to any response.
     * loadHotShare runs 1.5 s after this call, loadChat at 3.0 s and loadRise at 4.5 s, each
     * scheduled from inside the previous runnable.
     */
    private void getData() {
        String url = HttpRequestUrl.getUrl("banner?position=home_page");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<List<ScoreHomeBanner>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<ScoreHomeBanner>> result) {
                        // The response can arrive after onDestroyView has unbound the views;
                        // returning here also skips advModule, so a late banner result is dropped.
                        if (swipeRefreshLayout == null) return;
                        // The refresh spinner stops on both success and failure; only this banner
                        // callback stops it, not the later section loads.
                        swipeRefreshLayout.setRefreshing(false);
                        if (result.isSuccess()) {
                            // On failure the banner module keeps whatever data it showed before.
                            advModule.updateDatas(result.getData());
                        }
                    }
                });

        // The remaining sections are loaded one after another, 1.5s apart
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHotShare();
                // Each delay is counted from the moment the previous runnable ran, not from when a
                // response came back, so sections can fill in any order.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadChat();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadRise();
                            }
                        }, 1500);
                    }
                }, 1500);
            }
        }, 1500);


    }

    /**
     * 热门
     */
    private void loadHotShare() {
        // Requests a single CircleMessage, not a list, and shows it as one friend-circle item
        // inside layoutHotShare.
        String url = HttpRequestUrl.getUrl("moments/toplike");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<CircleMessage>>() {
                    @Override
                    public void onComplete(String strResult, Result<CircleMessage> result) {
                        // Guards against a response that arrives after the views were unbound; the
                        // other bound fields used below are only safe because of this check.
                        if (layoutHotShare == null) return;
                        if (result.isSuccess()) {
                            final CircleMessage circleMessage = result.getData();
                            // A successful response with no data hides the section, the same as a
                            // failed one.
                            if (circleMessage == null) {
                                layoutHotShare.setVisibility(View.GONE);
                            } else {
                                // Losing focus in the comment box both hides the comment bar and
                                // closes the soft keyboard, so leaving the field never leaves a
                                // half-open reply bar.
                                etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (!hasFocus) {
                                            layoutComment.setVisibility(View.GONE);
                                            InputMethod.hideSoftInputMethod(mContext, etComment);
                                        }
                                    }
                                });
                                // When the system UI visibility changes and the comment box is no
                                // longer on screen, the bar and keyboard are closed the same way.
                                etComment.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                                    @Override
                                    public void onSystemUiVisibilityChange(int visibility) {
                                        if (!etComment.isShown()) {
                                            layoutComment.setVisibility(View.GONE);
                                            InputMethod.hideSoftInputMethod(mContext, etComment);
                                        }
                                    }
                                });
                                layoutHotShare.setVisibility(View.VISIBLE);
                                // Wraps layoutFriendCircle so FriendCircleAdapter.convertData can
                                // fill it as if it were item 0 of a list; every re-render below
                                // reuses this holder.
                                final ViewHolder viewHolder = new ViewHolder(mContext, layoutFriendCircle);
                                // Every callback of this listener captures circleMessage and
                                // viewHolder, changes the message locally after a server call and
                                // redraws the same view, so the item is never reloaded from the
                                // server.
                                final FriendCircleAdapter.AgreeListener listener = new FriendCircleAdapter.AgreeListener() {
                                    @Override
                                    public void doAgree(int position, long id) {
                                        showLoadingDialog();
                                        String url = HttpRequestUrl.getUrl("moments/" + id + "/like");
                                        // Inside the HttpCallback, this would mean the callback,
                                        // so the listener is saved first in order to pass it again
                                        // when redrawing.
                                        final FriendCircleAdapter.AgreeListener agreeListener = this;
                                        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
                                                new HttpCallback<Result<LikeCount>>() {
                                                    @Override
                                                    public void onComplete(String strResult, Result<LikeCount> result) {
                                                        if (result.isSuccess()) {
                                                            showMsg("点赞成功");
                                                            circleMessage.setIs_liked(AppConst.FriendCircle.IS_LIKED);

                                                            // A negative count leaves the stored like_quantity
                                                            // alone: with -1 the item is marked liked but keeps
                                                            // its old number, while 7 sets the count to 7.
                                                            int like_quantity = result.getData().getLike_quantity();
                                                            if (like_quantity >= 0) {
                                                                circleMessage.setLike_quantity(like_quantity);
                                                            }
                                                            // Redraws item 0 with the updated liked flag and
                                                            // count, passing the same listener so the new
                                                            // buttons keep working.
                                                            FriendCircleAdapter.convertData(viewHolder, circleMessage, 0, agreeListener, false);
                                                        } else {
                                                            showMsg("点赞失败");
                                                        }
                                                        // The loading dialog is closed on both branches,
                                                        // after the message.
                                                        hideLoadingDialog();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void cancelAgree(int position, long id) {
                                        showLoadingDialog();
                                        String url = HttpRequestUrl.getUrl("moments/" + id + "/unlike");
                                        final FriendCircleAdapter.AgreeListener agreeListener = this;
                                        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null,
                                                new HttpCallback<Result<LikeCount>>() {
                                                    @Override
                                                    public void onComplete(String strResult, Result<LikeCount> result) {
                                                        if (result.isSuccess()) {
                                                            showMsg("取消成功");
                                                            circleMessage.setIs_liked(AppConst.FriendCircle.UN_LIKED);

                                                            // Same rule as for likes: only a count of zero or
                                                            // more replaces the stored like_quantity.
                                                            int like_quantity = result.getData().getLike_quantity();
                                                            if (like_quantity >= 0) {
                                                                circleMessage.setLike_quantity(like_quantity);
                                                            }
                                                            FriendCircleAdapter.convertData(viewHolder, circleMessage, 0, agreeListener, false);
                                                        } else {
                                                            showMsg("取消失败");
                                                        }
                                                        hideLoadingDialog();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void doReply(int position, final int msgId, final long replyId) {
                                        // Tapping reply toggles the comment bar. When it is
                                        // hidden, it is shown and 500 ms later the field takes
                                        // focus and opens the keyboard; when it is visible, it is
                                        // hidden. The posted runnable runs after the visibility
                                        // change has been applied.
                                        if (layoutComment.getVisibility() == View.GONE) {
                                            layoutComment.setVisibility(View.VISIBLE);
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
                                        // The text is cleared on every reply tap, so text typed
                                        // for one message is not sent for another.
                                        etComment.setText("");
                                        final FriendCircleAdapter.AgreeListener listener = this;
                                        // The send button's listener is replaced on each reply
                                        // tap, so it always uses the msgId and replyId of the
                                        // latest tap.
                                        tvSendComment.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sendReply(msgId, replyId, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On success the comment count goes up by one
                                                        // locally (for example 4 becomes 5) and the item is
                                                        // redrawn, with no new request.
                                                        circleMessage.setComment_quantity(circleMessage.getComment_quantity() + 1);
                                                        FriendCircleAdapter.convertData(viewHolder, circleMessage, 0, listener, false);
                                                    }
                                                });
                                            }
                                        });
                                    }

                                };
                                // First render of the hot-share item; later renders come from the
                                // listener callbacks above.
                                FriendCircleAdapter.convertData(viewHolder, circleMessage, 0, listener, false);
                            }
                        } else {
                            layoutHotShare.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Reads the comment box and stops with a prompt when it is empty. Otherwise it hides the
     * keyboard and posts the text as a comment on msgId, and runs the given runnable only when the
     * post succeeds.
     */
    private void sendReply(int msgId, long replyId, final Runnable runnable) {
        String s = etComment.getText().toString();
        // TextUtils.isEmpty rejects only null or a zero-length string, so a comment of just spaces
        // is still sent.
        if (TextUtils.isEmpty(s)) {
            showMsg("请输入评论");
            return;
        }
        InputMethod.hideSoftInputMethod(mContext, etComment);
        String url = HttpRequestUrl.getUrl("moments/" + msgId + "/comment");
        // The request body is built from the typed text and the fixed string "0"; replyId does not
        // go into it.
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                HttpRequestParamsV2.getCircleMsgComment(s, "0"),
                new HttpCallback<Result<CircleMessage.CommentEntity>>() {
                    @Override
                    public void onComplete(String strResult, Result<CircleMessage.CommentEntity> result) {
                        if (result.isSuccess()) {
                            // The comment bar closes only on success, so after a failure the typed
                            // text stays there to send again.
                            layoutComment.setVisibility(View.GONE);
                            showMsg("评论成功");
                            if (runnable != null) {
                                runnable.run();
                            }
                        } else {
                            showMsg("评论失败");
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * V推荐
     */
    private void loadV() {
        // Fetches the recommended user list, shows at most three of them as rows in layoutV, each
        // with a follow button, and hides the whole section when the list is empty or the call
        // fails.
        String url = HttpRequestUrl.getUrl("userCode/userInfo?type=vip_recommend");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<VPersonInfo>>>() {
            @Override
            public void onComplete(String strResult, Result<List<VPersonInfo>> result) {
                if (result.isSuccess()) {
                    List<VPersonInfo> users = result.getData();
                    if (users != null && !users.isEmpty()) {
                        layoutVRecommend.setVisibility(View.VISIBLE);
                        // Old rows are removed first so that a second load replaces the list
                        // instead of adding to it.
                        layoutV.removeAllViews();

                        // subList keeps the first three: a list of five gives items 0, 1 and 2.
                        if (users.size() > 3) users = users.subList(0, 3);

                        for (final VPersonInfo u : users) {
                            View v = getLayoutInflater(null).inflate(R.layout.item_recommend_vip_item, null);
                            ImageView imgHead = (ImageView) v.findViewById(R.id.imgHead);
                            TextView txtName = (TextView) v.findViewById(R.id.txtName);
                            TextView txtNum = (TextView) v.findViewById(R.id.txtNum);
                            ImageView imgVip = (ImageView) v.findViewById(R.id.imgVip);
                            // The badge shows only when is_vip equals 1; any other value hides it.
                            imgVip.setVisibility(u.getIs_vip() == 1 ? View.VISIBLE : View.GONE);

                            // data and person both point to the same object as u, so the
                            // is_followed flag set through person in a callback is what
                            // data.getIs_followed() reads on the next tap, and the button then
                            // toggles correctly.
                            final VPersonInfo data = u;
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(mContext, VPersonMainActivity.class);
                                    i.putExtra("data", data);
                                    mContext.startActivity(i);
                                }
                            });
                            final FancyButton fancyButton = (FancyButton) v.findViewById(R.id.btn);
                            if (u.getIs_followed() == 1) {
                                fancyButton.setText("取消关注");
                            } else {
                                fancyButton.setText("+关注");
                            }

                            final VPersonInfo person = u;
                            fancyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (loginCheck()) {
                                        // The request is picked from the flag stored on the object
                                        // at tap time, not from the button's text.
                                        if (data.getIs_followed() == 1) { // 取消关注
                                            showLoadingDialog();
                                            String url = HttpRequestUrl.getUrl("viewpoint/vip/" + data.getId() + "/unfollow");
                                            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<String>>() {
                                                @Override
                                                public void onComplete(String strResult, Result<String> result) {
                                                    if (result.isSuccess()) {
                                                        // The flag and the button text change only after the
                                                        // server confirms; on failure the server's message
                                                        // is shown and both stay as they were.
                                                        person.setIs_followed(0);
                                                        fancyButton.setText("+关注");
                                                        new CommonTipDialog(mContext, null, "取消关注成功！", new Callback<Object>() {
                                                            @Override
                                                            public void onSuccess(Object param) {

                                                            }
                                                        }).show();
                                                    } else {
                                                        showMsg(result.getMessage());
                                                    }
                                                    hideLoadingDialog();
                                                }
                                            });

                                        } else { // 关注
                                            showLoadingDialog();
                                            String url = HttpRequestUrl.getUrl("viewpoint/vip/" + data.getId() + "/follow");
                                            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<String>>() {
                                                @Override
                                                public void onComplete(String strResult, Result<String> result) {
                                                    if (result.isSuccess()) {
                                                        fancyButton.setText("取消关注");
                                                        person.setIs_followed(1);
                                                        new CommonTipDialog(mContext, null, "关注成功！", new Callback<Object>() {
                                                            @Override
                                                            public void onSuccess(Object param) {

                                                            }
                                                        }).show();
                                                    } else {
                                                        showMsg(result.getMessage());
                                                    }
                                                    hideLoadingDialog();
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                            Glide.with(mContext).load(u.getHead())
                                    .placeholder(R.drawable.pic_head_default_icon)
                                    .bitmapTransform(new CropCircleTransformation(mContext))
                                    .into(imgHead);
                            txtName.setText(u.getName());
                            // The follower count is joined with a suffix, for example 12 gives
                            // "12人关注"; String.valueOf just passes the joined string through.
                            txtNum.setText(String.valueOf(u.getVip_follower_quantity() + "人关注"));

                            // Each row gets weight 1 in layoutV, so the rows share the space along
                            // layoutV's orientation equally.
                            layoutV.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        }
                    } else {
                        layoutVRecommend.setVisibility(View.GONE);
                    }
                } else {
                    layoutVRecommend.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 聊天室
     */
    private void loadChat() {
        String url = HttpRequestUrl.getUrl("chatGroups/recommended");
        // Paging parameters are built from 0 and 100 and sent as the request parameters.
        Map<String, String> map = HttpRequestParamsV2.getListByPage(0, 100);
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), map,
                new HttpCallback<Result<List<OfficalGroup>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<OfficalGroup>> result) {
                        // Stops if the views were unbound before the response arrived.
                        if (layoutChat == null) return;
                        if (result.isSuccess()) {
                            List<OfficalGroup> list = result.getData();
                            if (list != null && !list.isEmpty()) {
                                layoutChat.setVisibility(View.VISIBLE);
                                // The adapter was attached to listChatRoom in onCreateView, so
                                // refreshing its data is enough to update the list.
                                mHotAdapter.refreshData(list);
                            } else {
                                layoutChat.setVisibility(View.GONE);
                            }
                        } else {
                            layoutChat.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 电子盘热门
     */
    private void loadRise() {
        // The query itself asks for three entries ordered by the topdownrate key, which the rank
        // badges in mRiseAdapter rely on.
        String url = HttpRequestUrl.getUrl("exchange/stock?limit=3&offset=&sort=-topdownrate");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<List<DianziPan>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<DianziPan>> result) {
                        // scrollView serves as the check that the views are still bound, since all
                        // bound fields are cleared together.
                        if (scrollView == null) return;
                        scrollView.setFocusable(true);
                        if (result.isSuccess()) {
                            List<DianziPan> list = result.getData();
                            if (list != null && !list.isEmpty()) {
                                layoutRise.setVisibility(View.VISIBLE);
                                mRiseAdapter.refreshData(list);
                                // The adapter is attached again after each refresh.
                                listRise.setAdapter(mRiseAdapter);
                            } else {
                                layoutRise.setVisibility(View.GONE);
                            }
                        } else {
                            layoutRise.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The header image loads only when logged in with a stored user; otherwise imgHead keeps
        // what it already showed. Running in onResume picks up a change of user when returning
        // from another screen.
        if (isLogin()) {
            User user = getUser();
            if (user != null) {
                Glide.with(mContext).load(user.getHead())
                        .placeholder(R.drawable.pic_head_default_icon)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(imgHead);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class; ButterKnife.bind must run before any bound
        // field below is used.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        getTitleBarMenu("发现");
        swipeRefreshLayout.setColorSchemeResources(R.color.red_main);
        swipeRefreshLayout.setOnRefreshListener(this);
        advModule = new AdvModule(mContext);
        layoutBanner.addView(advModule.getRootView());
        // All four sections start hidden and each one appears only when its own load returns data.
        layoutHotShare.setVisibility(View.GONE);
        layoutVRecommend.setVisibility(View.GONE);
        layoutChat.setVisibility(View.GONE);
        layoutRise.setVisibility(View.GONE);

        // Any touch on the scroll view closes an open comment bar and the keyboard. Returning
        // false leaves the event unhandled, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (layoutComment.getVisibility() == View.VISIBLE) {
                    layoutComment.setVisibility(View.GONE);
                    InputMethod.hideSoftInputMethod(mContext, etComment);
                }
                return false;
            }
        });

        // Created with no data; loadChat fills it through refreshData.
        mHotAdapter = new CommonAdapter<OfficalGroup>(getContext(), null, R.layout.adapter_hot_group) {
            @Override
            protected void convert(ViewHolder viewHolder, OfficalGroup itemData, boolean isScrolling, int position) {
                viewHolder.setText(R.id.tvTitle, itemData.getShort_name());
                viewHolder.setImageUrlByGlide(R.id.ivIcon, itemData.getIcon(), R.drawable.pic_chat_group_icon, false);
            }
        };
        listChatRoom.setAdapter(mHotAdapter);
        listChatRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter by the clicked position and handed to
                // startGroup.
                startGroup(mHotAdapter.getItem(position));
            }
        });

        mRiseAdapter = new CommonAdapter<DianziPan>(getContext(), null, R.layout.item_rise) {
            @Override
            protected void convert(ViewHolder viewHolder, final DianziPan itemData, boolean isScrolling, int position) {
                // Row background is the red_main color with alpha 255 - 50 * position, clamped
                // below at 100. Position 0 gives 255, 1 gives 205, 2 gives 155, 3 gives 105, and
                // from 4 on the value would be 55 or less, so it becomes 100.
                int sourceColor = getResources().getColor(R.color.red_main);
                int alpha = 255 - position * 50;
                if (alpha <= 100) alpha = 100;
                int color = Color.argb(alpha, Color.red(sourceColor), Color.green(sourceColor), Color.blue(sourceColor));
                viewHolder.getView().setBackgroundColor(color);

                ImageView img = (ImageView) viewHolder.getView(R.id.img);
                img.setVisibility(View.VISIBLE);
                // Only the first three positions get a rank image. Others use INVISIBLE rather
                // than GONE, so the rows keep their alignment, and since views are reused every
                // branch sets visibility explicitly.
                if (position == 0) {
                    img.setImageResource(R.drawable.no_1);
                } else if (position == 1) {
                    img.setImageResource(R.drawable.no_2);
                } else if (position == 2) {
                    img.setImageResource(R.drawable.no_3);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                viewHolder.setText(R.id.txtName, itemData.getName());
                // topdownrate is multiplied by 100 and formatted with "#0.00", giving at least one
                // whole digit and exactly two decimals: 0.0345 gives "3.45%", 0.5 gives "50.00%"
                // and -0.012 gives "-1.20%".
                String strRate = new DecimalFormat("#0.00").format(itemData.getTopdownrate() * 100) + "%";
                viewHolder.setText(R.id.txtNum, strRate);
                viewHolder.setText(R.id.txtTip, itemData.getCommission());
                viewHolder.setText(R.id.txtPrice, "现价 " + itemData.getRecentprice_human());
                viewHolder.setText(R.id.txtFlockName, itemData.getExchange_short_name());
                final FancyButton btn = (FancyButton) viewHolder.getView(R.id.btn);
                if (itemData.getIs_followed() == 1) {
                    btn.setText("取消关注");
                } else {
                    btn.setText("+关注");
                }
                // A tap anywhere on the row opens the detail screen with this item as the "data"
                // extra; the follow button has its own listener below.
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ZhishuMingxiActivity.class);
                        intent.putExtra("data", itemData);
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.setOnClickListener(R.id.btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loginCheck()) {
                            // The request is picked from the item's stored flag, which the
                            // callbacks below update, so repeated taps alternate between unfollow
                            // and follow.
                            if (itemData.getIs_followed() == 1) { // 取消
                                showLoadingDialog();
                                // The path combines the item's exchange id and its own id; the
                                // follow path below differs only in its last segment.
                                String url = HttpRequestUrl.getUrl("exchange/" + itemData.getExchange_id() + "/stock/" + itemData.getId() + "/unfollow");
                                HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<String>>() {
                                    @Override
                                    public void onComplete(String strResult, Result<String> result) {
                                        if (result.isSuccess()) {
                                            showMsg("取消关注成功");
                                            itemData.setIs_followed(0);
                                            btn.setText("+关注");
                                        } else {
                                            showMsg(result.getMessage());
                                        }
                                        hideLoadingDialog();
                                    }
                                });
                            } else {
                                showLoadingDialog();
                                String url = HttpRequestUrl.getUrl("exchange/" + itemData.getExchange_id() + "/stock/" + itemData.getId() + "/follow");
                                HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<String>>() {
                                    @Override
                                    public void onComplete(String strResult, Result<String> result) {
                                        if (result.isSuccess()) {
                                            // Unlike unfollow, the flag and button text change
                                            // only inside the tip dialog's onSuccess callback, not
                                            // directly when the request succeeds.
                                            new CommonTipDialog(mContext, null, "关注成功！", new Callback<Object>() {
                                                @Override
                                                public void onSuccess(Object param) {
                                                    itemData.setIs_followed(1);
                                                    btn.setText("取消关注");
                                                }
                                            }).show();
                                        } else {
                                            showMsg(result.getMessage());
                                        }
                                        hideLoadingDialog();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
        getData();
        return rootView;
    }

    /**
     * Not logged in opens the login screen. Already joined (is_joined 1) opens the chat directly.
     * Otherwise, when join_confirm is 0 it first posts the current user's id as a new member and
     * opens the chat on success; any other join_confirm value only shows a tip dialog.
     */
    private void startGroup(OfficalGroup bean) {
        if (loginCheck()) {
            if (bean.getIs_joined() == 1) {
                OfficalGroupFragment.startChat(mContext, bean.getName(), String.valueOf(bean.getCode()), String.valueOf(bean.getExchange_id()), bean.getId());
            } else {

                if (bean.getJoin_confirm() == 0) {
                    showLoadingDialog();
                    String url = HttpRequestUrl.getUrl("chatGroups/" + bean.getId() + "/member");
                    Map<String, String> bodyParams = new HashMap<>();
                    // The user id is turned into a string by joining it with an empty string.
                    bodyParams.put("user_id", getUser().getId() + "");
                    HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), bodyParams, new HttpCallback<Result<LikeCount>>() {
                        @Override
                        public void onComplete(String strResult, Result<LikeCount> result) {
                            hideLoadingDialog();
                            // A failure whose server message says the user is already in the group
                            // is treated the same as a successful join, so the chat still opens.
                            if (result.isSuccess() || result.getMessage().contains("已经在本群中")) { // 进入
                                OfficalGroupFragment.startChat(mContext, bean.getName(), String.valueOf(bean.getCode()), String.valueOf(bean.getExchange_id()), bean.getId());
                            } else {
                                showMsg("进群失败");
                            }
                        }
                    });
                } else {
                    CommonTipDialog dialog = new CommonTipDialog(mContext, "", "您不是该群成员，请联系群主", "确定", null);
                    dialog.show();
                }
            }
        } else {
            gotoActivity(LoginActivity.class, null, false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every queued section load before the views are unbound, so a pending loadChat or
        // loadRise cannot run against destroyed views.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the banner and schedules all three delayed section loads again; the banner
        // callback stops the spinner.
        getData();
    }

    @OnClick({R.id.layoutSort, R.id.txtMarket, R.id.txtShenGou, R.id.txtTuoGuan, R.id.txtNotice, R.id.txtSchool, R.id.txtShop,
            R.id.txtOffer, R.id.txtExchange, R.id.layoutOpenAccount, R.id.layoutProxy})
    public void onClick(View view) {
        // A single handler for all eleven ids bound through @OnClick; an id listed there without a
        // case here does nothing.
        switch (view.getId()) {
            case R.id.layoutSort:
                Intent intent = new Intent(mContext, ElectronTopActivity.class);
                // Opens the top-list screen with the int extra "type" set to 2.
                intent.putExtra("type", 2);
                mContext.startActivity(intent);
                break;
            case R.id.txtMarket:
                // Switches the host activity to page 1 when it is a MainActivity or an
                // UnloginMainActivity; with any other host, or when detached, nothing happens.
                Activity activity = getActivity();
                if (activity != null) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).switchPage(1);
                    } else if (activity instanceof UnloginMainActivity) {
                        ((UnloginMainActivity) activity).switchPage(1);
                    }
                }
                break;
            // Both txtShenGou and txtTuoGuan open PurchaseActvity with no extras.
            case R.id.txtShenGou:
                gotoActivity(PurchaseActvity.class, null, false);
                break;
            case R.id.txtTuoGuan:
                gotoActivity(PurchaseActvity.class, null, false);
                break;
            case R.id.txtNotice:
                gotoActivity(NoticeActivity.class, null, false);
                break;
            case R.id.txtSchool:
                // The news screen gets "type" set to 1 through the Bundle passed to gotoActivity.
                Bundle b = new Bundle();
                b.putInt("type", 1);
                gotoActivity(LatestNews.class, b, false);
                break;
            case R.id.txtOffer:
                gotoActivity(BaojiaActivity.class, null, false);
                break;
            case R.id.txtShop:
                // The shop opens only when loginCheck() returns true.
                if (loginCheck()) {
                    gotoActivity(ShopMainActivity.class, null, false);
                }
                break;
            case R.id.txtExchange:
                gotoActivity(OfficialWebsiteActivity.class, null, false);
                break;
            case R.id.layoutOpenAccount:
                gotoActivity(BrokerAccountHomeActivity.class, null, false);
                break;
            case R.id.layoutProxy:
                gotoActivity(AgentBrokerAccountActivity.class, null, false);
                break;
        }
    }

}
