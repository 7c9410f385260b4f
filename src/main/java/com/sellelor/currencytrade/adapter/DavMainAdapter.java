/*
 * Binds DaVMessage items to a compact card showing the cover with a placeholder, time, title,
 * content, and share, like and comment counts. A like tap is passed to an AgreeListener with the
 * row position and message id. refresh then stores the returned like state and count in the data
 * list and redraws, so the icon color and count follow.
 */
package com.sellelor.currencytrade.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.DaVMessage;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

public class DavMainAdapter extends CommonAdapter<DaVMessage> {

    private AgreeListener agreeListener;

    public AgreeListener getAgreeListener() {
        return agreeListener;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }


    public DavMainAdapter(AbsListView view, List<DaVMessage> datas) {
        super(view, datas, new int[]{R.layout.listitem_dav_main});
    }

    @Override
    protected void convert(ViewHolder viewHolder, final DaVMessage itemData, boolean isScrolling, final int position) {
        // is_liked is read from the captured item when tapped: 0 asks for a like, and any other
        // value asks for a cancel.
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
        TextView tvFavoriteIcon = (TextView) viewHolder.getView(R.id.tvFavoriteIcon);
        viewHolder.getView(R.id.layoutFavorite).setOnClickListener(favoriteClickListener);
        // The glyph is set on every bind. Only its color reflects is_liked, red for 1 and gray
        // otherwise.
        IconFontUtil.setIcon(tvFavoriteIcon, "\ue927");
        if (itemData.getIs_liked() == 1) {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.red_main));
        } else {
            tvFavoriteIcon.setTextColor(mList.getContext().getResources().getColor(R.color.text_gray));
        }

        // The placeholder drawable is passed along with the cover URL to the image load.
        viewHolder.setImageUrlByGlide(R.id.ivImageCover, itemData.getCover(), R.drawable.pic_icon_place_vcomment, false);
        viewHolder.setText(R.id.tvTime,
                itemData.getCreate_time_human());
        viewHolder.setText(R.id.tvTitle,
                itemData.getTitle());
        viewHolder.setText(R.id.tvContent,
                itemData.getContent());
        viewHolder.setText(R.id.tvShare,
                String.valueOf(itemData.getForward_quantity()));
        viewHolder.setText(R.id.tvFavorite,
                String.valueOf(itemData.getLike_quantity()));
        viewHolder.setText(R.id.tvComment,
                String.valueOf(itemData.getReply_quantity()));
    }

    public void refresh(int position, int isLike) {
        refresh(position, isLike, -1);

    }

    /**
     * A negative likeCount leaves the stored count unchanged, and the two-argument refresh passes
     * -1 for this. position must index mDatas.
     */
    public void refresh(int position, int isLike, int likeCount) {
        mDatas.get(position).setIs_liked(isLike);

        if (likeCount >= 0) {
            mDatas.get(position).setLike_quantity(likeCount);
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike the like callbacks, doAddAttention receives only an id and no position.
     */
    public interface AgreeListener {
        public void doAgree(final int position, long id);

        public void doAddAttention(long id);

        public void cancelAgree(final int position, long id);
    }
}
