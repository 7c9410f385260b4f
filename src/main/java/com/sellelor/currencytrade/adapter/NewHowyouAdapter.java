/*
 * Shows invite messages, one row per EMMessage, with avatar, sender name, text and an optional
 * "同意" button. getView reuses rows through a ViewHolder whose fields are filled by ButterKnife,
 * resets the row, then reads the text body and the "uName", "uHead" and "needUserProcess"
 * attributes. When the button is shown, clicking it passes the row's message to the
 * OnClickAgreeListener set by the caller.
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

/**
 * Function: 邀请消息Adapter
 */
public class NewHowyouAdapter extends BaseListAdapter<EMMessage> {

    /**
     * Optional; while it is unset, clicks on the agree button do nothing.
     */
    private OnClickAgreeListener onClickAgreeListener;
    private LayoutInflater layoutInflater;

    public void setOnClickAgreeListener(OnClickAgreeListener onClickAgreeListener) {
        this.onClickAgreeListener = onClickAgreeListener;
    }

    public NewHowyouAdapter(Context context, List<EMMessage> list) {
        super(context, list);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_notice_invite, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture the message of this row.
        final EMMessage emMessage = getItem(position);
        // Reading a missing attribute throws EaseMobException; the row is reset first so it
        // never keeps values from the item it showed before.
        viewHolder.txtName.setText(null);
        Glide.clear(viewHolder.imgHead);
        viewHolder.imgHead.setImageResource(R.drawable.pic_head_default_icon);
        viewHolder.txtStatus.setVisibility(View.GONE);
        viewHolder.txtStatus.setOnClickListener(null);
        try {
            // The body is cast to TextMessageBody, so each message in the list must carry a text
            // body.
            viewHolder.txtContent.setText(((TextMessageBody) emMessage.getBody()).getMessage());
            viewHolder.txtName.setText(emMessage.getStringAttribute("uName"));
            String head = emMessage.getStringAttribute("uHead");
            // The avatar URL is cropped to a circle, with the default head image shown while it
            // loads.
            Glide.with(mContext).load(head).placeholder(R.drawable.pic_head_default_icon).bitmapTransform(new CropCircleTransformation(mContext)).into(viewHolder.imgHead);

            // If any attribute read above is missing, control jumps to the catch and the row keeps
            // the reset state: default head, no name, button hidden.
            boolean needUserProcess = emMessage.getBooleanAttribute("needUserProcess");
            if (needUserProcess) {
                viewHolder.txtStatus.setVisibility(View.VISIBLE);
                viewHolder.txtStatus.setText("同意");
                //set listener
                viewHolder.txtStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against no listener being registered.
                        if (null != onClickAgreeListener) {
                            onClickAgreeListener.doAgree(emMessage);
                        }
                    }
                });

            } else {
                // Hides the button and drops its listener, so a recycled row cannot act on the
                // message it showed before.
                viewHolder.txtStatus.setVisibility(View.GONE);
                viewHolder.txtStatus.setOnClickListener(null);
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * Implemented by the screen that owns this adapter to act when the user accepts an invite.
     */
    public interface OnClickAgreeListener {
        public void doAgree(EMMessage emMessage);
    }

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

}
