/*
 * Adapter that shows each comment as its content plus the author's name followed by a full-width
 * colon, using the adapter_comment layout.
 */
package com.sellelor.currencytrade.adapter;

import android.widget.AbsListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.CircleMessage;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CircleMessage.CommentEntity> {

    public CommentAdapter(AbsListView list, List<CircleMessage.CommentEntity> data){
        super(list, data, R.layout.adapter_comment);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CircleMessage.CommentEntity commentEntity, boolean isScrolling, int position) {
        // If the author is null, getName throws. The exception is printed and the name view is
        // left unset, while the content set just before it stays.
        try {
            viewHolder.setText(R.id.tvCommentContent,commentEntity.getContent());
            viewHolder.setText(R.id.tvCommentName, commentEntity.getAuthor().getName() + "：");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
