/*
 * Binds each DaVMessage to a feed row: like and tread counters with their pressed state, a follow
 * button for the author, the cover image and title, the author header, share and comment counts,
 * and a photo grid. Like, tread and follow taps are handed to an AgreeListener with the row
 * position and an id. After a like call, refresh can write the new like state back into the data
 * list and redraw. Share and comment taps check login on App first. Tapping the avatar or the
 * cover opens another screen directly.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.PublishShareActivity;
import com.sellelor.currencytrade.activity.ShowMultiBigImage;
import com.sellelor.currencytrade.activity.dav.VPersonMainActivity;
import com.sellelor.currencytrade.activity.dav.VSingleCommentDetailActivity;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppConst;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item uses one row layout, and convert rebuilds all of that row's state and click handlers
 * from its item each time the row is shown.
 */
public class DavListNewAdapter extends CommonAdapter<DaVMessage> {

    /**
     * Read inside the click handlers, so it must be set before the user taps a like, tread or
     * follow control.
     */
    private AgreeListener agreeListener;

    public AgreeListener getAgreeListener() {
        return agreeListener;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }


    /**
     * The one-entry layout array gives every row the same view type.
     */
    public DavListNewAdapter(AbsListView view, List<DaVMessage> datas) {
        super(view, datas, new int[]{R.layout.listitem_tab_four_vcomment});
    }

    /**
     * Rows are recycled, so each branch below sets both the shown and the hidden state of its
     * views instead of changing only one case.
     */
    @Override
    protected void convert(ViewHolder viewHolder, final DaVMessage itemData, boolean isScrolling, final int position) {
        // The handler reads is_liked from the captured item when tapped. A value of 0 asks the
        // listener to add a like, and any other value asks it to cancel. The position is passed so
        // the listener can later call refresh for this row.
        View.OnClickListener favoriteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.getIs_liked() == 0) {
                    agreeListener.doAgree(position, itemData.getId());
                } else {
                    agreeListener.cancelAgree(position, itemData.getId());
                }
            }
        };
        ImageView imgFavoriteIcon = (ImageView) viewHolder.getView(R.id.imgFavoriteIcon);
        TextView tvFavorite = (TextView) viewHolder.getView(R.id.tvFavorite);
        viewHolder.getView(R.id.layoutFavorite).setOnClickListener(favoriteClickListener);
        viewHolder.setText(R.id.tvFavorite, String.valueOf(itemData.getLike_quantity()));
        // The count text is set above in every case, and only a value of 1 switches the icon to
        // pressed and the count to red.
        if (itemData.getIs_liked() == 1) {
            imgFavoriteIcon.setImageResource(R.drawable.ic_v_up_pressed);
            tvFavorite.setTextColor(mList.getContext().getResources().getColor(R.color.red_main));
        } else {
            imgFavoriteIcon.setImageResource(R.drawable.ic_v_up);
            tvFavorite.setTextColor(mList.getContext().getResources().getColor(R.color.text_gray));
        }

        // The tread control mirrors the like control using is_sicked and sick_quantity. refresh
        // never changes these fields, so the tread state only changes when the item data itself is
        // replaced.
        View.OnClickListener downClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData.getIs_sicked() == 0) {
                    agreeListener.doTread(position, itemData.getId());
                } else {
                    agreeListener.cancelTread(position, itemData.getId());
                }
            }
        };
        ImageView imgDown = (ImageView) viewHolder.getView(R.id.imgDown);
        TextView tvDown = (TextView) viewHolder.getView(R.id.tvDown);
        viewHolder.getView(R.id.layoutDown).setOnClickListener(downClickListener);
        viewHolder.setText(R.id.tvDown, String.valueOf(itemData.getSick_quantity()));
        if (itemData.getIs_sicked() == 1) {
            imgDown.setImageResource(R.drawable.ic_v_down_pressed);
            tvDown.setTextColor(mList.getContext().getResources().getColor(R.color.red_main));
        } else {
            imgDown.setImageResource(R.drawable.ic_v_down);
            tvDown.setTextColor(mList.getContext().getResources().getColor(R.color.text_gray));
        }


        // A followed author gets a disabled gray button with the followed label. Otherwise the
        // button is enabled again, styled red, and its tap forwards the author's id, not the
        // message id.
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

        // The cover decides whether the cover image and title are shown, so with no cover the
        // title stays hidden even if it has text. For example, a cover with an empty title shows
        // the image and hides the title.
        final String cover = itemData.getCover();
        if (!StringUtil.isEmpty(cover)) {
            viewHolder.setVisible(R.id.imgVComment, true);

            String title = itemData.getTitle();
            if (StringUtil.isEmpty(title)) {
                viewHolder.setVisible(R.id.txtTitle, false);
            } else {
                viewHolder.setText(R.id.txtTitle, title);
                viewHolder.setVisible(R.id.txtTitle, true);
            }
        } else {
            viewHolder.setVisible(R.id.imgVComment, false);
            viewHolder.setVisible(R.id.txtTitle, false);
        }
        // The cover URL is loaded into imgIcon. A tap opens ShowMultiBigImage with a one-item
        // PhotoInfo list, index 0 and isBack false.
        viewHolder.setImageUrlByGlide(R.id.imgIcon, cover, false);
        viewHolder.setOnClickListener(R.id.imgIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PhotoInfo> infos = new ArrayList<>();
                PhotoInfo info = new PhotoInfo();
                info.setPhotoPath(cover);
                infos.add(info);
                Intent i = new Intent(v.getContext(), ShowMultiBigImage.class);
                i.putExtra("data", infos);//数据
                i.putExtra("isBack", false);//是否需要回传数据
                i.putExtra("index", 0);
                v.getContext().startActivity(i);
            }
        });
        viewHolder.setText(R.id.tvName, itemData.getAuthor().getName());
        viewHolder.setImageUrlByGlide(R.id.ivHead,
                itemData.getAuthor().getHead(),
                R.drawable.pic_head_default_icon,
                true);
        viewHolder.setText(R.id.tvTime,
                itemData.getCreate_time_human());
        viewHolder.setText(R.id.tvContent,
                itemData.getContent());
        viewHolder.setText(R.id.tvShare,
                String.valueOf(itemData.getForward_quantity()));
        viewHolder.setText(R.id.tvComment,
                String.valueOf(itemData.getReply_quantity()));


        // The author object itself travels as the data extra to the person page.
        viewHolder.setOnClickListener(R.id.ivHead, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mList.getContext(), VPersonMainActivity.class);
                i.putExtra("data", itemData.getAuthor());
                mList.getContext().startActivity(i);
            }
        });

        // Login is checked at tap time through the App instance from the application context. A
        // logged-out user is sent to LoginActivity instead of the share screen.
        viewHolder.setOnClickListener(R.id.layoutShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = (App) mList.getContext().getApplicationContext();
                if (app.isLogin()) {
                    Intent i = new Intent(mList.getContext(), PublishShareActivity.class);
                    i.putExtra("data", itemData);
                    mList.getContext().startActivity(i);
                } else {
                    Intent intent = new Intent(mList.getContext(), LoginActivity.class);
                    mList.getContext().startActivity(intent);
                }
            }
        });

        // This uses the same login check as share, and the whole message goes to the comment
        // detail screen.
        viewHolder.setOnClickListener(R.id.layoutComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App app = (App) mList.getContext().getApplicationContext();
                if (app.isLogin()) {
                    Intent intent = new Intent(mList.getContext(), VSingleCommentDetailActivity.class);
                    intent.putExtra("data", itemData);
                    mList.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(mList.getContext(), LoginActivity.class);
                    mList.getContext().startActivity(intent);
                }
            }
        });

        // A null or empty gallery hides the grid. Otherwise a new PhotoGridAdapter is built for it
        // on every bind.
        NoScrollGridView gvVCommentPhotoList = (NoScrollGridView) viewHolder.getView(R.id.gvVCommentPhotoList);
        if (itemData.getGallery() == null || itemData.getGallery().size() == 0) {
            gvVCommentPhotoList.setVisibility(View.GONE);
        } else {
            gvVCommentPhotoList.setVisibility(View.VISIBLE);
            gvVCommentPhotoList.setAdapter(new PhotoGridAdapter(gvVCommentPhotoList, itemData.getGallery()));
        }

    }

    /**
     * This changes only the like flag, and -1 tells the three-argument form to keep the stored
     * count.
     */
    public void refresh(int position, int isLike) {
        refresh(position, isLike, -1);

    }

    /**
     * Writes the new like state into the item at position and redraws the list, so position must
     * be a valid index into mDatas. A negative likeCount keeps the stored count. For example,
     * refresh(2, 1, 15) marks item 2 liked with 15 likes, while refresh(2, 0) only clears its
     * liked flag.
     */
    public void refresh(int position, int isLike, int likeCount) {
        mDatas.get(position).setIs_liked(isLike);

        if (likeCount >= 0) {
            mDatas.get(position).setLike_quantity(likeCount);
        }

        notifyDataSetChanged();
    }

    /**
     * Each callback gets the row's adapter position and an id. The id is the message id except in
     * doAddAttention, where it is the author's id.
     */
    public interface AgreeListener {
        public void doAgree(final int position, long id);

        public void doAddAttention(final int position, long id);

        public void cancelAgree(final int position, long id);

        public void doTread(final int position, long id);

        public void cancelTread(final int position, long id);

    }
}
