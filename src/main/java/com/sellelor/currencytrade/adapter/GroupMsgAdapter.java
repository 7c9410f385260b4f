/*
 * Shows chat messages as notice rows with the sender's head, name, text and an optional agree
 * button. getView reuses recycled rows through a ButterKnife-bound ViewHolder stored in the view
 * tag. It reads the sender's name, head URL and needUserProcess from message attributes. Agree
 * taps go to the OnClickAgreeListener set by the caller.
 */
package com.sellelor.currencytrade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GroupMsgAdapter extends BaseListAdapter<EMMessage> {

    /**
     * Its four fields are filled by ButterKnife from the annotated ids when the holder is
     * constructed.
     */
    static class ViewHolder {

        @Bind(R.id.imgHead)
        ImageView imgHead;
        @Bind(R.id.txtName)
        TextView txtName;
        @Bind(R.id.txtContent)
        TextView txtContent;
        @Bind(R.id.txtStatus)
        TextView txtStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    public void setOnClickAgreeListener(OnClickAgreeListener onClickAgreeListener) {
        this.onClickAgreeListener = onClickAgreeListener;
    }

    private LayoutInflater layoutInflater;
    private OnClickAgreeListener onClickAgreeListener;

    /**
     * Receives the message whose agree button was tapped.
     */
    public interface OnClickAgreeListener {
        void doAgree(EMMessage message);
    }

    public GroupMsgAdapter(Context context, List<EMMessage> list) {

        super(context, list);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the row XML are
            // not applied.
            convertView = layoutInflater.inflate(R.layout.item_notice_invite, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled row skips the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final EMMessage emMessage = getItem(position);
        // A missing message attribute throws EaseMobException; the agree button is then hidden and
        // the rest of the row is left as it was in the recycled view.
        try {
            viewHolder.txtContent.setText(((TextMessageBody) emMessage.getBody()).getMessage());
            viewHolder.txtName.setText(emMessage.getStringAttribute("uName"));
            String head = emMessage.getStringAttribute("uHead");
            // The head image is cropped to a circle, with the default head shown while it loads.
            Glide.with(mContext)
                    .load(head)
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext)).into(viewHolder.imgHead);

            boolean needUserProcess = emMessage.getBooleanAttribute("needUserProcess");
            // Only messages whose needUserProcess attribute is true show the agree button.
            if (needUserProcess) {
                viewHolder.txtStatus.setVisibility(View.VISIBLE);
                viewHolder.txtStatus.setText("同意");
                viewHolder.txtStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickAgreeListener != null) {
                            onClickAgreeListener.doAgree(emMessage);
                        }
                    }
                });
            } else {
                // The listener is cleared as well because a recycled row may still carry the
                // previous message's handler.
                viewHolder.txtStatus.setVisibility(View.GONE);
                viewHolder.txtStatus.setOnClickListener(null);

            }


        } catch (EaseMobException e) {
            viewHolder.txtStatus.setVisibility(View.GONE);
            viewHolder.txtStatus.setOnClickListener(null);
            e.printStackTrace();
        }


        return convertView;
    }
}
