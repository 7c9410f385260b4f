/*
 * Shows one viewpoint message with its comments, and handles following the author, commenting and
 * replying, sharing, forwarding, and deleting one's own message. onCreate reads the message from
 * the intent and fills the list header through setDatas. It then builds a CommonAdapter over the
 * message's embedded comments and wraps the list in a CommonSwipeRefresh, whose refresh and
 * load-more callbacks both go through getDatas. daVMessage and parentReplyId are the shared state:
 * request URLs read the message id, and sendReply posts with whatever reply target the
 * resetComment overloads last set.
 */
package com.sellelor.currencytrade.activity.dav;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.PublishActivity;
import com.sellelor.currencytrade.adapter.PhotoGridAdapter;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.bean.v2.ScoreMainInfos;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.sellelor.currencytrade.util.XShareSdk;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.NoScrollGridView;
import com.zaltatra.commonlib.widget.PopMoreMenu;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class VSingleCommentDetailActivity extends AppBaseActivity {

    @Bind(R.id.ivHead)
    ImageView ivHead;
    @Bind(R.id.ivTag)
    ImageView ivTag;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.btnAddAttention)
    Button btnAddAttention;

    @Bind(R.id.ivImageCover)
    ImageView ivImageCover;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.tvCommentCount)
    TextView tvCommentCount;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.tvSendComment)
    TextView tvSendComment;
    @Bind(R.id.layoutComment)
    LinearLayout layoutComment;
    @Bind(R.id.layoutVMessage)
    LinearLayout layoutVMessage;
    @Bind(R.id.tvCommentHead)
    ImageView tvCommentHead;
    @Bind(R.id.gvVCommentPhotoList)
    NoScrollGridView gvVCommentPhotoList;
    @Bind(R.id.imgVComment)
    ImageView imgVComment;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    ListView lvComments;
    /**
     * Starts on the comment list carried inside daVMessage; sendReply inserts into the same list
     * through getmDatas.
     */
    private CommonAdapter<DaVMessage.CommentEntity> adapter;
    /**
     * Replaced wholesale by refreshComment on each pull-to-refresh.
     */
    private DaVMessage daVMessage;
    CommonSwipeRefresh<DaVMessage.CommentEntity> mCommonSwipeRefresh;
    /**
     * Built lazily on the first tap of the title-bar button and reused afterwards.
     */
    private PopMoreMenu popMoreMenu;
    private XShareSdk shareSdk;

    /**
     * Sent as the parent id in sendReply; "0" targets the message itself and any other value is a
     * comment id set by resetComment(String, String).
     */
    private String parentReplyId = "0";//默认0，非0，则是回复评论的ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcomment_detail);
        // The header is inflated and attached before ButterKnife.bind, so bound ids that live in
        // the header layout are already in the activity's view tree when the binder searches it.
        initListHeadView();

        shareSdk = new XShareSdk(mContext);
        ButterKnife.bind(this);

        // The message arrives as a Serializable extra under "data". It feeds the header, the
        // initial comment rows and every request URL below.
        daVMessage = (DaVMessage) getIntent().getSerializableExtra("data");

        setTittleBar("");
        setDatas(daVMessage);
        // The avatar beside the input box is loaded only for a logged-in user, cropped to a
        // circle, with the default head as placeholder.
        if (getUser_2() != null) {
            Glide.with(mContext).load(getUser_2().getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(tvCommentHead);
        }
        etComment.requestFocus();

        // The adapter starts with the comments embedded in the message; later pages reach it
        // through mCommonSwipeRefresh.
        adapter = new CommonAdapter<DaVMessage.CommentEntity>(lvComments, daVMessage.getComment(),
                new int[]{R.layout.adapter_vcomment_detail}) {
            @Override
            protected void convert(ViewHolder viewHolder, final DaVMessage.CommentEntity itemData, boolean isScrolling, int position) {
                // A row's avatar and name come from the comment's own author first, otherwise from
                // the author of the reply it carries.
                if (itemData.getAuthor() != null) {
                    viewHolder.setImageUrlByGlide(R.id.ivHead, itemData.getAuthor().getHead(), R.drawable.pic_head_default_icon, true);
                    viewHolder.setText(R.id.tvName, itemData.getAuthor().getName());
                } else if (itemData.getReply() != null) {
                    VPersonInfo vPersonInfo = itemData.getReply().getAuthor();
                    if (vPersonInfo == null) {
                        // When the reply has no author, the row returns before setting time and
                        // content and before wiring the tag click.
                        return;
                    }
                    viewHolder.setImageUrlByGlide(R.id.ivHead, vPersonInfo.getHead(), R.drawable.pic_head_default_icon, true);
                    viewHolder.setText(R.id.tvName, vPersonInfo.getName());
                }
                viewHolder.setText(R.id.tvTime, itemData.getCreate_time_human());
                viewHolder.setText(R.id.tvContent, itemData.getContent());

                // Tapping the tag turns the input into a reply to this row. For example, a row
                // with id 57 by "X" sets parentReplyId to "57" and the hint to "回复X".
                viewHolder.setOnClickListener(R.id.ivTag, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemData.getAuthor() != null) {
                            resetComment(String.valueOf(itemData.getId()), itemData.getAuthor().getName());
                        } else if (itemData.getReply() != null) {
                            VPersonInfo vPersonInfo = itemData.getReply().getAuthor();
                            if (vPersonInfo != null)
                                resetComment(String.valueOf(itemData.getId()), vPersonInfo.getName());
                        } else {
                            // Only logged when the row has neither an author nor a reply; a reply
                            // without an author is ignored silently.
                            AppLog.LogE("itemData ==null || itemData.getAuthor() ==null");
                        }
                    }
                });
            }
        };

        // Pull-to-refresh and load-more both funnel into getDatas with the page index they are
        // given; the flag tells getDatas which completion callback to report to.
        mCommonSwipeRefresh = new CommonSwipeRefresh<DaVMessage.CommentEntity>(swipeRefreshLayout, loadMoreListViewContainer, lvComments, adapter) {

            @Override
            public void getRefreshData(int pageIndex) {
                getDatas(true, pageIndex);
            }

            @Override
            public void getMoreData(int pageIndex) {
                getDatas(false, pageIndex);
            }

            // Row clicks do nothing; replying is started from each row's tag icon instead.
            @Override
            public void onListItemClick(AdapterView parent, View view, int position, long id) {

            }
        };
    }

    private void initListHeadView() {
        lvComments = (ListView) this.findViewById(R.id.lvComments);
        // Inflated with no parent, then added as the list's header, so the message scrolls
        // together with its comments.
        View headView = View.inflate(this, R.layout.layout_vcomment_head, null);
        lvComments.addHeaderView(headView);
    }


    /**
     * Fills the header from the message. A null message, or one without an author, leaves the
     * header untouched, so a failed refresh keeps the old content.
     */
    private void setDatas(final DaVMessage daVMessage) {
        if (daVMessage != null) {
            // The count text is rebuilt from reply_quantity each time; sendReply updates that
            // value locally in the same way.
            tvCommentCount.setText("共有" + daVMessage.getReply_quantity() + "条评论");
            VPersonInfo vPersonInfo = daVMessage.getAuthor();
            if (vPersonInfo != null) {
                User user = getUser_2();
                // The follow button is hidden when the logged-in user is the author. For example,
                // user id 42 and author id 42 give GONE; no user or a different id gives VISIBLE.
                if (user != null && user.getId() == daVMessage.getAuthor().getId()) {
                    btnAddAttention.setVisibility(View.GONE);
                } else {
                    btnAddAttention.setVisibility(View.VISIBLE);
                }

                // A followed author gets a disabled grey button and no new listener; otherwise the
                // button is enabled and a tap follows the author only after loginCheck passes.
                if (AppConst.BooleanCheck.isTrue(daVMessage.getAuthor().getIs_followed())) {
                    btnAddAttention.setEnabled(false);
                    btnAddAttention.setText("已关注");
                    btnAddAttention.setTextColor(getResources().getColor(R.color.text_gray));
                    btnAddAttention.setBackgroundResource(R.drawable.shape_gray_rect);
                } else {
                    btnAddAttention.setEnabled(true);
                    btnAddAttention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loginCheck())
                                doAddAttention(daVMessage.getAuthor().getId());
                        }
                    });
                }
                this.tvName.setText(daVMessage.getAuthor().getName());
                Glide.with(mContext).load(daVMessage.getAuthor().getHead())
                        .placeholder(R.drawable.pic_head_default_icon)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(ivHead);
                //封面
                Glide.with(mContext).load(daVMessage.getCover())
                        .into(ivImageCover);
                // The cover is always handed to Glide, but imgVComment is shown only when the
                // cover string is non-empty.
                if (StringUtil.isEmpty(daVMessage.getCover())) {
                    imgVComment.setVisibility(View.GONE);
                } else {
                    imgVComment.setVisibility(View.VISIBLE);
                }
                this.tvTime.setText(daVMessage.getCreate_time_human());

                String title = daVMessage.getTitle();
                // An empty title hides its TextView instead of showing a blank line.
                if (StringUtil.isEmpty(title)) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                tvContent.setText(daVMessage.getContent());
                // A fresh PhotoGridAdapter over the gallery is set on every call, so a refresh
                // replaces the grid's contents.
                gvVCommentPhotoList.setAdapter(new PhotoGridAdapter(gvVCommentPhotoList, daVMessage.getGallery()));
            }
        }
    }


    /**
     * The title text is ignored for behaviour: the right button always opens the more menu,
     * building it on first use. Its label is set through IconFontUtil as an icon-font glyph.
     */
    public void setTittleBar(String title) {
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                if (popMoreMenu == null) {
                    initMoreMenu();
                }
                popMoreMenu.showAsDropDown(getTitleBar().getRightTextButton());
            }
        });
        getTitleBar().setTitleName(title);
        IconFontUtil.setIcon(getTitleBar().getRightTextButton(), "\ue91f");
    }


    /**
     * Menu order is forward, share, then delete. Delete is added only if the user is the author
     * when the menu is first built, and the list is not rebuilt afterwards.
     */
    private void initMoreMenu() {
        List<PopMoreMenu.MoreMenuItem> items = new ArrayList<PopMoreMenu.MoreMenuItem>();

        PopMoreMenu.MoreMenuItem item4 = new PopMoreMenu.MoreMenuItem();
        item4.setText("转发壕友圈");
        item4.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginCheck()) {
                    Bundle bundle = new Bundle();
                    // Forwarding passes the message id and a type of 1 to PublishActivity and
                    // keeps this activity open.
                    bundle.putInt("key_forward", daVMessage.getId());
                    bundle.putInt("key_type", 1);
                    gotoActivity(PublishActivity.class, bundle, false);
                }
            }
        });
        items.add(item4);

        PopMoreMenu.MoreMenuItem item2 = new PopMoreMenu.MoreMenuItem();
        item2.setText("分享到微信");
        item2.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginCheck()) {
                    // The share image falls back in order: cover, then the first gallery image,
                    // then the author's head. For example, an empty cover with a two-image gallery
                    // shares the first gallery image.
                    String url = daVMessage.getCover();
                    if (StringUtil.isEmpty(url)) {
                        List<CircleMessage.GalleryEntity> list = daVMessage.getGallery();
                        if (list != null && !list.isEmpty()) {
                            url = list.get(0).getImage();
                        }
                    }
                    if (StringUtil.isEmpty(url)) {
                        url = daVMessage.getAuthor().getHead();
                    }
                    shareSdk.shareToFriendsCircle(daVMessage.getTitle(), daVMessage.getContent(), "",
                            url);
                }
            }
        });
        items.add(item2);

        User user = getUser_2();
        // Hides the follow button again for the author, then adds the delete entry.
        if (user != null && user.getId() == daVMessage.getAuthor().getId()) {
            btnAddAttention.setVisibility(View.GONE);
            PopMoreMenu.MoreMenuItem item1 = new PopMoreMenu.MoreMenuItem();
            item1.setText("删除V评");
            item1.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (loginCheck()) {
                        // delete runs only from the dialog's confirm callback; cancelling leaves
                        // the message alone.
                        CommonTipDialog dialog = new CommonTipDialog(mContext, "", "您确定删除这条v评？", "取消", "确定", null, new Callback<Object>() {
                            @Override
                            public void onSuccess(Object param) {
                                delete();
                            }
                        });
                        dialog.show();
                    }
                }
            });
            items.add(item1);
        }

        popMoreMenu = new PopMoreMenu(mContext, items);
    }


    /**
     * Asks the server to remove the message. On success it finishes the activity and then shows a
     * toast; on failure it shows the server's message, or a fixed text when that message is blank.
     */
    private void delete() {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/" + daVMessage.getId() + "/remove");
        HttpApi.getInstance(mContext).stringRequest(false,
                3,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<ScoreMainInfos>>() {

                    @Override
                    public void onComplete(String strResult, Result<ScoreMainInfos> result) {
                        hideLoadingDialog();
                        // finish comes before showMsg, so the toast is shown while the activity is
                        // already closing.
                        if (result.isSuccess()) {
                            finish();
                            showMsg("删除成功");
                        } else {
                            String msg = result.getMessage();
                            if (StringUtil.isBlank(msg)) {
                                showMsg("删除失败");
                            } else {
                                showMsg(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Follows the author with the given id. The loading dialog stays up until the response is
     * handled, and a failure shows the server's message as it is.
     */
    private void doAddAttention(final long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/vip/" + id + "/follow");
        // Posts the follow request for the given author id.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.POST,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<String>>() {

                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        // After success the follow button shows the followed state, as setDatas shows it.
                        if (result.isSuccess()) {
                            btnAddAttention.setEnabled(false);
                            btnAddAttention.setText("已关注");
                            btnAddAttention.setTextColor(getResources().getColor(R.color.text_gray));
                            btnAddAttention.setBackgroundResource(R.drawable.shape_gray_rect);
                            CommonTipDialog dialog = new CommonTipDialog(mContext, null, "关注成功！", new Callback<Object>() {
                                @Override
                                public void onSuccess(Object param) {
                                }
                            });
                            dialog.show();
                        } else {
                            showMsg(result.getMessage());
                        }
                        // Hidden after either branch, so the dialog never outlives the response.
                        hideLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass teardown, so no bound field is used after this
        // point.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    /**
     * Only the two ids listed here route into this method; both also pass through the binder's
     * debouncing listener.
     */
    @OnClick({R.id.layoutVMessage, R.id.tvSendComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSendComment://发送评论
                sendReply();
                break;

            case R.id.layoutVMessage:
                resetComment();
                break;
        }
    }


    /**
     * Posts the text in etComment as a comment or reply, using parentReplyId as the parent. It
     * requires a login and non-empty text; whitespace-only text counts as non-empty, because
     * TextUtils.isEmpty checks only the length.
     */
    private void sendReply() {
        if (loginCheck()) {
            String comment = etComment.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                showMsg("请输入评论");
            } else {
                showLoadingDialog();
                String url = HttpRequestUrl.getUrl("viewpoint/" + daVMessage.getId() + "/reply");
                HttpApi.getInstance(mContext).stringRequest(false,
                        Request.Method.POST,
                        url,
                        HttpRequestParamsV2.getCommonHeader(),
                        HttpRequestParamsV2.getDavMsgComment(comment, parentReplyId),
                        new HttpCallback<Result<DaVMessage.CommentEntity>>() {

                            @Override
                            public void onComplete(String strResult, Result<DaVMessage.CommentEntity> result) {
                                // On success the reply target resets to the message, the new
                                // comment goes to the top of the list and the count rises by one
                                // locally. For example, 4 comments becomes "共有5条评论" without a
                                // reload.
                                if (result.isSuccess()) {
                                    showMsg("评论成功");
                                    resetComment();
                                    adapter.getmDatas().add(0, result.getData());
                                    adapter.notifyDataSetChanged();

                                    daVMessage.setReply_quantity(daVMessage.getReply_quantity() + 1);
                                    tvCommentCount.setText("共有" + daVMessage.getReply_quantity() + "条评论");
                                } else {
                                    // On failure the typed text and the reply target stay, so the
                                    // user can send again unchanged.
                                    showMsg("评论失败");
                                }
                                hideLoadingDialog();

                            }
                        });
            }
        }
    }


    /**
     * Reloads the message itself and redraws the header through setDatas. On failure the old
     * daVMessage and the old header stay in place.
     */
    private void refreshComment() {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("viewpoint/" + daVMessage.getId());
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<DaVMessage>>() {

                    @Override
                    public void onComplete(String strResult, Result<DaVMessage> result) {
                        if (result.isSuccess()) {
                            daVMessage = result.getData();
                            setDatas(daVMessage);
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Loads one comment page for the message. On refresh it also calls refreshComment, so two
     * requests run side by side and each handles its own result.
     */
    private void getDatas(final boolean isRefresh, int pageNo) {
        if (isRefresh) {//刷新v评数据
            refreshComment();
        }
        String url = HttpRequestUrl.getUrl("viewpoint/" + daVMessage.getId() + "/comment");
        Map<String, String> params = HttpRequestParamsV2.getListByPage(pageNo);
        // This request passes no common header, unlike the others here; it sends only the paging
        // parameters.
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, null, params, new HttpCallback<Result<List<DaVMessage.CommentEntity>>>() {
            @Override
            public void onComplete(String strResult, Result<List<DaVMessage.CommentEntity>> result) {
                // The result is routed to the refresh or load-more callbacks of
                // mCommonSwipeRefresh, so the list's loading state ends on success and failure
                // alike.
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


    /**
     * Points the next send at the message itself and clears the input; it runs after a successful
     * send and when the message area is tapped.
     */
    private void resetComment() {
        parentReplyId = "0";
        etComment.setHint("回复评论");
        etComment.setText("");
    }

    /**
     * Points the next send at a comment: id becomes parentReplyId and the hint names the person
     * being answered. Any half-typed text is cleared.
     */
    private void resetComment(String id, String replyName) {
        parentReplyId = id;
        etComment.setHint("回复" + replyName);
        etComment.setText("");
    }

}
