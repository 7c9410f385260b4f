/*
 * Adapter for a feed of DaVMessage posts, giving each row like, follow, share, comment and avatar
 * actions. Like and follow taps are not handled here. They go to the AgreeListener with the row
 * position and an id. Share and comment open their screens for a logged-in user and the login
 * screen otherwise, and the avatar opens the author's page. refresh lets a caller write a new like
 * state and count into the data and redraw the list.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.PublishShareActivity;
import com.sellelor.currencytrade.activity.dav.VPersonMainActivity;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

public class DavListAdapter extends CommonAdapter<DaVMessage> {

    /**
     * Set this before any row can be tapped, because the like and follow handlers call it without
     * a null check.
     */
    private AgreeListener agreeListener;

    public AgreeListener getAgreeListener() {
        return agreeListener;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public DavListAdapter(AbsListView list, List<DaVMessage> data) {
        super(list, data, R.layout.listitem_tab_four_vcomment);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final DaVMessage itemData, boolean isScrolling, final int position) {

        // A new listener is built on each convert, capturing this row's item and position. A
        // recycled row view therefore always acts on the item it currently shows.
        View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_liked value of 0 sends a like request. Any other value sends a cancel.
                if (itemData.getIs_liked() == 0) {
                    agreeListener.doAgree(position, itemData.getId());
                } else {
                    agreeListener.cancelAgree(position, itemData.getId());
                }
            }
        };

        TextView tvFavoriteIcon = (TextView) viewHolder.getView(R.id.tvFavoriteIcon);
        viewHolder.getView(R.id.layoutFavorite).setOnClickListener(likeClickListener);
        IconFontUtil.setIcon(tvFavoriteIcon, "\ue927");

        // The heart is red only when is_liked is exactly 1, and gray otherwise.
        if (itemData.getIs_liked()==1) {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.red_main));
        } else {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.text_gray));
        }

        // Both branches set the text, colour, background and enabled state. A recycled row may
        // carry the other state, so each branch must overwrite all of them. An already-followed
        // author gets a disabled gray button. Otherwise the button is red and forwards the
        // author's id to doAddAttention.
        if (AppConst.BooleanCheck.isTrue(itemData.getAuthor().getIs_followed())) {
            viewHolder.getView(R.id.btnAddAttention).setEnabled(false);
            viewHolder.setText(R.id.btnAddAttention, "已关注");
            viewHolder.setTextColorRes(R.id.btnAddAttention, R.color.text_gray);
            viewHolder.setBackgroundRes(R.id.btnAddAttention, R.drawable.shape_gray_rect);
        } else {
            viewHolder.setBackgroundRes(R.id.btnAddAttention, R.drawable.selector_red_bg);
            viewHolder.setTextColorRes(R.id.btnAddAttention, R.color.text_red);
            viewHolder.setText(R.id.btnAddAttention, "关注");
            viewHolder.getView(R.id.btnAddAttention).setEnabled(true);
            viewHolder.getView(R.id.btnAddAttention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreeListener.doAddAttention(position, itemData.getAuthor().getId());
                }
            });
        }


        viewHolder.setText(R.id.tvName, itemData.getAuthor().getName());

        // The avatar and the cover image use different placeholder pictures and pass different
        // final flags to setImageUrlByGlide.
        viewHolder.setImageUrlByGlide(R.id.ivHead, itemData.getAuthor().getHead(), R.drawable.pic_head_default_icon, true);
        viewHolder.setImageUrlByGlide(R.id.ivImageCover, itemData.getCover(), R.drawable.pic_icon_place_vcomment, false);

        viewHolder.setText(R.id.tvTime, itemData.getCreate_time_human());
        viewHolder.setText(R.id.tvTitle, itemData.getTitle());
        viewHolder.setText(R.id.tvContent, itemData.getContent());

        // The share, like and reply counts are converted to Strings before display.
        viewHolder.setText(R.id.tvShare, String.valueOf(itemData.getForward_quantity()));
        viewHolder.setText(R.id.tvFavorite, String.valueOf(itemData.getLike_quantity()));
        viewHolder.setText(R.id.tvComment, String.valueOf(itemData.getReply_quantity()));

        // The author object travels as the "data" extra, which putExtra accepts only for
        // Serializable or Parcelable types.
        viewHolder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mList.getContext(), VPersonMainActivity.class);
                i.putExtra("data", itemData.getAuthor());
                mList.getContext().startActivity(i);
            }
        });

        viewHolder.setOnClickListener(R.id.tvShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked when the tap happens, through the App application object, so a
                // login after the row was drawn is still seen.
                if (((App) mList.getContext().getApplicationContext()).isLogin()) {
                    Intent i = new Intent(mList.getContext(), PublishShareActivity.class);
                    i.putExtra("data", itemData);
                    mList.getContext().startActivity(i);
                } else {
                    Intent intent = new Intent(mList.getContext(), LoginActivity.class);
                    mList.getContext().startActivity(intent);
                }
            }
        });

        viewHolder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((App) mList.getContext().getApplicationContext()).isLogin()) {
                    Intent intent = new Intent(mList.getContext(), VSingleCommentDetailActivity.class);
                    intent.putExtra("data", itemData);
                    mList.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(mList.getContext(), LoginActivity.class);
                    mList.getContext().startActivity(intent);
                }
            }
        });
    }


    /**
     * Passing -1 as likeCount keeps the stored like count unchanged.
     */
    public void refresh(int position,int isLike){
        refresh(position,isLike,-1);
    }

    /**
     * For example, refresh(3, 1, 12) marks item 3 as liked with 12 likes, while refresh(3, 0)
     * changes only the flag. The position must be a valid index into mDatas. notifyDataSetChanged
     * makes the visible rows run convert again.
     */
    public void refresh(int position,int isLike,int likeCount){
        mDatas.get(position).setIs_liked(isLike);
        if(likeCount>=0) {
            mDatas.get(position).setLike_quantity(likeCount);
        }
        notifyDataSetChanged();
    }

    /**
     * index is the row position to pass back to refresh. dav_id is the post id, and uid is the
     * author id.
     */
    public interface AgreeListener {
        void doAgree(int index, long dav_id);

        void cancelAgree(int index, long dav_id);

        void doAddAttention(int index, long uid);
    }

}
