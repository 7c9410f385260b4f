/*
 * Binds circle posts into list rows. The adapter's convert hands each item, together with the
 * adapter's like and reply listener, to the static convertData. convertData fills in the author,
 * text, counts, photo grid and optional comment list. It then picks one attachment layout from
 * forward_type and, for stocks, from the extra type. Like, cancel-like and reply taps are only
 * reported to the AgreeListener, and the receiver answers through refresh, which updates the item
 * and rebinds the rows. The two follow buttons instead post straight through HttpApi and update
 * the item and button themselves.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.DetailPersonalCircle;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.bean.v2.VPersonInfo;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.fancybuttons.FancyButton;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * All rows use the single layout listitem_friend_circle.
 */
public class FriendCircleAdapter extends CommonAdapter<CircleMessage> {

    public AgreeListener getAgreeListener() {
        return agreeListener;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }


    /**
     * Receives like, cancel-like and reply taps from every row. While it is null, those taps do
     * nothing.
     */
    private AgreeListener agreeListener;

    public FriendCircleAdapter(AbsListView view, List<CircleMessage> datas) {
        super(view,
                datas,
                new int[]{R.layout.listitem_friend_circle});
    }

    /**
     * The list always shows each post's comments; passing false to convertData hides that list.
     */
    @Override
    protected void convert(final ViewHolder viewHolder, final CircleMessage itemData, boolean isScrolling, final int position) {
        convertData(viewHolder, itemData, position, agreeListener,true);
    }


    /**
     * Static, so it works only from its arguments. The holder's layout must contain every view id
     * used below, and itemData's author must be non-null because the head, name, reply and profile
     * handlers all read it. Rows are recycled, so each branch below sets the visibility of every
     * attachment view rather than relying on the state left by the previous item.
     */
    public static void convertData(final ViewHolder viewHolder, final CircleMessage itemData, final int position, final AgreeListener agreeListener,boolean showComment) {
        final Resources resources = viewHolder.getView().getResources();
        final Context context = viewHolder.getView().getContext();
        viewHolder.setImageUrlByGlide(R.id.ivHead, itemData.getAuthor().getHead(), R.drawable.pic_head_default_icon, true);
        viewHolder.setText(R.id.tvName, itemData.getAuthor().getName());
        viewHolder.setText(R.id.tvContent, itemData.getContent());
        final TextView tvFavorite = (TextView) viewHolder.getView(R.id.tvFavorite);
        TextView tvComment = (TextView) viewHolder.getView(R.id.tvComment);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tvTime);
        // The time, comment and like labels each start with an icon-font glyph, a space and then
        // the value, and are set through IconFontUtil.
        IconFontUtil.setIcon(tvTime, "\ue925 " + itemData.getCreate_time_human());
        IconFontUtil.setIcon(tvComment, "\ue926 " + String.valueOf(itemData.getComment_quantity()));
        IconFontUtil.setIcon(tvFavorite, "\ue927 " + String.valueOf(itemData.getLike_quantity()));
        // The handler reads is_liked when tapped, not when bound, so it follows the flag that
        // refresh writes. A value of 0 asks for a like, and any other value asks for a cancel.
        View.OnClickListener cls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.getIs_liked() == 0) {
                    if (agreeListener != null) {
                        agreeListener.doAgree(position, itemData.getId());
                    }
                } else {
                    if (agreeListener != null) {
                        agreeListener.cancelAgree(position, itemData.getId());
                    }
                }
            }
        };
        viewHolder.getView(R.id.tvFavorite).setOnClickListener(cls);
        View.OnClickListener clsReply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    // Passes the post id and the author's id along with the row position.
                    agreeListener.doReply(position, itemData.getId(), itemData.getAuthor().getId());
                }
            }
        };
        viewHolder.getView(R.id.tvComment).setOnClickListener(clsReply);
        // Only is_liked == 1 colours the like label red; every other value shows gray.
        if (itemData.getIs_liked() == 1) {
            tvFavorite.setTextColor(resources.getColor(R.color.red_main));
        } else {
            tvFavorite.setTextColor(resources.getColor(R.color.text_gray));
        }
        GridView gv = (GridView) viewHolder.getView(R.id.gvPhotoList);
        // A new photo adapter is set on each bind because a recycled row's grid may still hold
        // another item's gallery.
        viewHolder.setAdapter(R.id.gvPhotoList, new PhotoGridAdapter(gv, itemData.getGallery()));
        ListView lv = (ListView) viewHolder.getView(R.id.scrollListComment);
        // When the comment list is hidden with GONE it also takes up no space in the row.
        if (showComment) {
            lv.setVisibility(View.VISIBLE);
            viewHolder.setAdapter(R.id.scrollListComment, new CommentAdapter(lv, itemData.getComment()));
        } else {
            lv.setVisibility(View.GONE);
        }
        // Tapping either the head or the name opens the author's personal circle page, with the
        // author object in the "data" extra.
        View.OnClickListener clsPerson= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VPersonInfo vPersonInfo = itemData.getAuthor();
                Intent intent = new Intent(context, DetailPersonalCircle.class);
                intent.putExtra("data", vPersonInfo);
                context.startActivity(intent);
            }
        };
        viewHolder.setOnClickListener(R.id.tvName, clsPerson);
        viewHolder.setOnClickListener(R.id.ivHead, clsPerson);

        TextView txtStockName=(TextView) viewHolder.getView(R.id.txtStockName);

        // forward_type 1 shows a shared viewpoint card and 0 a stock attachment. Any other value
        // hides all the attachment views.
        if (itemData.getForward_type() == 1) {
            // 是分享的用户观点
            final CircleMessage.ForwardEntity forwardEntity = itemData.getForward();
            // If a post is marked as forwarded but has no forward entity, every attachment view is
            // hidden, as in the final else.
            if (forwardEntity != null) {
                viewHolder.setVisible(R.id.layoutStockShare, false);
                viewHolder.setVisible(R.id.imgStock, false);
                txtStockName.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.layoutShare, true);
                ImageView ivShareIcon = (ImageView) viewHolder.getView(R.id.ivShareIcon);
                Glide.with(context)
                        .load(forwardEntity.getUser_head())
                        .placeholder(R.drawable.pic_head_default_icon)
                        .bitmapTransform(new CropCircleTransformation(context)).
                        dontAnimate().into(ivShareIcon);
                viewHolder.setText(R.id.tvShareTitle, forwardEntity.getContent());

                // Opens the comment detail page with a DaVMessage holding only the forwarded id,
                // content and title.
                viewHolder.setOnClickListener(R.id.layoutShare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), VSingleCommentDetailActivity.class);
                        DaVMessage daVMessage = new DaVMessage();
                        daVMessage.setId(forwardEntity.getId());
                        daVMessage.setContent(forwardEntity.getContent());
                        daVMessage.setTitle(forwardEntity.getTitle());
                        intent.putExtra("data", daVMessage);
                        v.getContext().startActivity(intent);
                    }
                });
                final FancyButton btnUser = (FancyButton) viewHolder.getView(R.id.btnUser);
                // The flag is compared through its string form, so whatever type the getter
                // returns, a value of 1, 1.0 or true counts as followed. For example, a Double 1.0
                // becomes "1.0" and matches the second test.
                if ("1".equals(itemData.getIs_followed_viewpoint() + "") || "1.0".equals(itemData.getIs_followed_viewpoint() + "") || (itemData.getIs_followed_viewpoint() + "").equals("true")) {
                    //已关注
                    btnUser.setBorderColor(resources.getColor(R.color.text_gray));
                    btnUser.setTextColor(resources.getColor(R.color.text_gray));
                    btnUser.setEnabled(false);
                    btnUser.setText("已关注");
                } else {
                    //未关注
                    btnUser.setBorderColor(resources.getColor(R.color.red_main));
                    btnUser.setTextColor(resources.getColor(R.color.red_main));
                    btnUser.setEnabled(true);
                    btnUser.setText("关注");
                    // The follow handler is attached only in the not-followed state, and a
                    // followed button is simply disabled.
                    btnUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button is disabled before the request so that repeated taps
                            // cannot send more follow requests while one is pending.
                            btnUser.setEnabled(false);

                            // For a forwarded user_id of 7, the path is "viewpoint/vip/7/follow",
                            // which HttpRequestUrl.getUrl turns into the request URL.
                            String url = HttpRequestUrl.getUrl("viewpoint/vip/" + forwardEntity.getUser_id() + "/follow");
                            HttpApi.getInstance(context).stringRequest(false,
                                    Request.Method.POST,
                                    url,
                                    HttpRequestParamsV2.getCommonHeader(),
                                    null,
                                    new HttpCallback<Result<String>>() {
                                        @Override
                                        public void onComplete(String strResult, final Result<String> result) {
                                            if (result.isSuccess()) {
                                                // Storing the flag on the item keeps the followed
                                                // state when the row is rebound; only the text
                                                // changes here, not the colours.
                                                itemData.setIs_followed_viewpoint(1);
                                                btnUser.setText("已关注");
                                                CommonTipDialog commonTipDialog = new CommonTipDialog(context, null, "关注成功！", new Callback<Object>() {
                                                    @Override
                                                    public void onSuccess(Object param) {

                                                    }
                                                });
                                                commonTipDialog.show();
                                            } else {
                                                // A failed request enables the button again so the
                                                // user can retry.
                                                btnUser.setEnabled(true);
                                            }
                                        }
                                    });
                        }
                    });

                }
            } else {
                viewHolder.setVisible(R.id.layoutStockShare, false);
                viewHolder.setVisible(R.id.imgStock, false);
                txtStockName.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.layoutShare, false);
            }

        } else if (itemData.getForward_type() == 0){
            // 是个股
            final CircleMessage.Extra extra = itemData.getExtra();
            if (extra == null) {
                viewHolder.setVisible(R.id.layoutStockShare, false);
                viewHolder.setVisible(R.id.imgStock, false);
                txtStockName.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.layoutShare, false);
            } else {
                // The stock name line is shown for every extra type, including those that show no
                // card.
                int type = extra.getExtraType();
                txtStockName.setVisibility(View.VISIBLE);
                txtStockName.setText(extra.getExchangeName());
                // Extra type 1 shows the quote card with price, change text, name, code and a
                // follow button. Type 2 shows a chart image, and any other type shows neither.
                if (type == 1) {

                    viewHolder.setVisible(R.id.layoutStockShare, true);
                    viewHolder.setVisible(R.id.imgStock, false);
                    viewHolder.setVisible(R.id.layoutShare, false);
                    viewHolder.setText(R.id.txtStockPrice, "" + extra.getStockprice());
                    viewHolder.setText(R.id.txtStockNum, extra.getTopdownrateHuman());
                    viewHolder.setText(R.id.txtStockNameTip, extra.getStockname());
                    viewHolder.setText(R.id.txtStockCode, extra.getCode());
                    final FancyButton btnStock = (FancyButton) viewHolder.getView(R.id.btnStock);
                    // Uses the same 1, 1.0 or true string test as the viewpoint follow, here
                    // applied to the stock flag.
                    if ("1".equals(itemData.getIs_followed_stock() + "") || "1.0".equals(itemData.getIs_followed_stock() + "") || (itemData.getIs_followed_stock() + "").equals("true")) {
                        //已关注
                        btnStock.setBorderColor(resources.getColor(R.color.text_gray));
                        btnStock.setTextColor(resources.getColor(R.color.text_gray));
                        btnStock.setEnabled(false);
                        btnStock.setText("已关注");
                    } else {
                        //未关注
                        btnStock.setBorderColor(resources.getColor(R.color.red_main));
                        btnStock.setTextColor(resources.getColor(R.color.red_main));
                        btnStock.setEnabled(true);
                        btnStock.setText("关注");
                        btnStock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btnStock.setEnabled(false);

                                // For exchange id 3 and stock id 15, the path is
                                // "exchange/3/stock/15/follow".
                                String url = HttpRequestUrl.getUrl("exchange/" + extra.getExchangeId() + "/stock/" + extra.getStockId() + "/follow");
                                HttpApi.getInstance(context).stringRequest(false,
                                        Request.Method.POST,
                                        url,
                                        HttpRequestParamsV2.getCommonHeader(),
                                        null,
                                        new HttpCallback<Result<String>>() {
                                            @Override
                                            public void onComplete(String strResult, final Result<String> result) {
                                                if (result.isSuccess()) {
                                                    // Unlike the viewpoint follow, the item flag and
                                                    // button text change only inside the dialog's
                                                    // onSuccess callback, not as soon as the request
                                                    // succeeds.
                                                    CommonTipDialog commonTipDialog = new CommonTipDialog(context, null, "关注成功！", new Callback<Object>() {
                                                        @Override
                                                        public void onSuccess(Object param) {

                                                            itemData.setIs_followed_stock(1);
                                                            btnStock.setText("已关注");
                                                        }
                                                    });
                                                    commonTipDialog.show();
                                                } else {
                                                    btnStock.setEnabled(true);
                                                }
                                            }
                                        });
                            }
                        });

                    }

                } else if (type == 2) {
                    viewHolder.setVisible(R.id.layoutStockShare, false);
                    viewHolder.setVisible(R.id.imgStock, true);
                    viewHolder.setVisible(R.id.layoutShare, false);
                    // Loads the chart picture URL into imgStock through the holder's Glide helper.
                    viewHolder.setImageUrlByGlide(R.id.imgStock, extra.getStockChartsPic());


                } else {
                    viewHolder.setVisible(R.id.layoutStockShare, false);
                    viewHolder.setVisible(R.id.imgStock, false);
                    viewHolder.setVisible(R.id.layoutShare, false);
                }


            }


        } else {
            viewHolder.setVisible(R.id.layoutStockShare, false);
            viewHolder.setVisible(R.id.imgStock, false);
            txtStockName.setVisibility(View.GONE);
            viewHolder.setVisible(R.id.layoutShare, false);
        }


    }


    /**
     * Changes the like flag and keeps the current like count, because -1 fails the likeCount >= 0
     * test.
     */
    public void refresh(int position, int isLike) {
        refresh(position, isLike, -1);


    }

    /**
     * A negative likeCount leaves the count unchanged. notifyDataSetChanged rebinds the visible
     * rows, so the like colour and click action follow the new flag. Exceptions, such as a
     * position outside mDatas, are logged instead of thrown.
     */
    public void refresh(int position, int isLike, int likeCount) {
        try {
            mDatas.get(position).setIs_liked(isLike);
            if (likeCount >= 0) {
                mDatas.get(position).setLike_quantity(likeCount);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each callback carries the row position, which refresh takes to find the same item again.
     */
    public interface AgreeListener {
        void doAgree(int position, long id);

        void doReply(int position, int id, long uid);

        void cancelAgree(int position, long id);
    }
}
