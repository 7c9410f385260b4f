/*
 * Binds one user's posts into rows showing the date tag, time, counts, photo grid and comments,
 * and reports like, cancel-like and reply taps to an AgreeListener. A post counts as liked when
 * is_liked is 1, or else when uid appears in the post's liked list. The liked-list check only
 * works after setUid has been called. refresh updates the item, removes the user's entry from that
 * list on unlike, and rebinds the rows.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.time.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FriendCircleDetailAdapter extends CommonAdapter<CircleMessage> {

    /**
     * Current user's id, matched against the ids in each post's liked list. It stays 0 until
     * setUid is called.
     */
    int uid;

    public AgreeListener getAgreeListener() {
        return agreeListener;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }


    private AgreeListener agreeListener;

    public FriendCircleDetailAdapter(AbsListView view, List<CircleMessage> datas) {
        super(view,
                datas,
                new int[]{R.layout.listitem_detail_person_circle});
    }

    @Override
    protected void convert(final ViewHolder viewHolder, final CircleMessage itemData, boolean isScrolling, final int position) {
        viewHolder.setText(R.id.tvDate, itemData.getTag());
        viewHolder.setText(R.id.tvContent, itemData.getContent());
        final TextView tvFavorite = (TextView) viewHolder.getView(R.id.tvFavorite);
        TextView tvComment = (TextView) viewHolder.getView(R.id.tvComment);
        TextView tvTime = (TextView) viewHolder.getView(R.id.tvTime);
        TextView tvFavoriteIcon = (TextView) viewHolder.getView(R.id.tvFavoriteIcon);
        // create_time is passed to the Date constructor, so it is taken as epoch milliseconds and
        // shown as DateUtil.hhmm.
        IconFontUtil.setIcon(tvTime, "\ue925  " + DateUtil.hhmm.format(new Date(itemData.getCreate_time())));
        IconFontUtil.setIcon(tvComment, "\ue926  " + String.valueOf(itemData.getComment_quantity()));
        // The count and the icon are separate views, so only the icon is recoloured by the liked
        // state.
        IconFontUtil.setIcon(tvFavorite, String.valueOf(itemData.getLike_quantity()));
        IconFontUtil.setIcon(tvFavoriteIcon, "\ue927  ");

        boolean isLiked = itemData.getIs_liked() == 1 ? true : false;

        // Fallback check: the post may still count as liked if the current user's id is in the
        // liked list.
        if (!isLiked) {
            try {
                List<Map<String, Object>> listMaps = (List<Map<String, Object>>) itemData.getLiked();
                // The list is scanned only when it has no more entries than like_quantity.
                if (listMaps.size() <= itemData.getLike_quantity()) {
                    for (Map<String, Object> map : listMaps) {
                        // Ids are compared through their string form parsed as double, so an id
                        // that arrives as the Double 42.0 or as the string "42" both become 42.0
                        // and equal a uid of 42.
                        if (Double.parseDouble(map.get("id") + "") == uid) {
                            isLiked = true;
                            break;
                        }
                    }
                }

            } catch (Exception ignored) {

                ignored.printStackTrace();
            }

        }
        if (isLiked) {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.red_main));
        } else {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.text_gray));
        }
        // An effectively final copy is needed because the click handler below captures it.
        boolean finalIsLiked = isLiked;

        View.OnClickListener cls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is fixed at bind time, so after a like the next tap cancels only once
                // refresh has rebound the row.
                if (finalIsLiked) {
                    if (agreeListener != null) {
                        agreeListener.cancelAgree(position, itemData.getId());
                    }
                } else {
                    if (agreeListener != null) {
                        agreeListener.doAgree(position, itemData.getId());
                    }
                }
            }
        };
        View.OnClickListener clsReply = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeListener != null) {
                    agreeListener.doReply(position, itemData.getId(), itemData.getAuthor().getId());
                }
            }
        };
        // The whole favourite area, not just the count, takes the like tap.
        viewHolder.getView(R.id.layoutFavorite).setOnClickListener(cls);
        viewHolder.getView(R.id.tvComment).setOnClickListener(clsReply);
        GridView gv = (GridView) viewHolder.getView(R.id.gvPhotoList);
        viewHolder.setAdapter(R.id.gvPhotoList, new PhotoGridAdapter(gv, itemData.getGallery()));
        ListView lv = (ListView) viewHolder.getView(R.id.scrollListComment);
        viewHolder.setAdapter(R.id.scrollListComment, new CommentAdapter(lv, itemData.getComment()));
    }


    public void refresh(int position, int isLike) {
        refresh(position, isLike, -1);
    }

    /**
     * Unlike the list adapter, this method does not catch an out-of-range position. When isLike is
     * 0, the current user's entry is removed from the liked list. Without that step, convert would
     * still find uid there and show the post as liked.
     */
    public void refresh(int position, int isLike, int likeCount) {
        CircleMessage cir = mDatas.get(position);
        cir.setIs_liked(isLike);
        if (isLike == 0) {
            try {
                List<Map<String, Object>> listMaps = (List<Map<String, Object>>) cir.getLiked();
                Map<String, Object> removeMap = null;
                // Only the first entry whose id matches uid is removed.
                for (Map<String, Object> map : listMaps) {
                    if (Double.parseDouble(map.get("id") + "") == uid) {
                        removeMap = map;
                        break;
                    }
                }
                listMaps.remove(removeMap);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // A negative likeCount keeps the stored count.
        if (likeCount >= 0) {
            cir.setLike_quantity(likeCount);
        }
        notifyDataSetChanged();
    }

    public interface AgreeListener {
        void doAgree(int position, long id);

        void doReply(int position, int id, long uid);

        void cancelAgree(int position, long id);
    }
}
