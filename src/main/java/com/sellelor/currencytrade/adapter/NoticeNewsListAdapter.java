/*
 * Shows notice messages, one row per EMMessage, with a round icon and the message text. It reuses
 * the invite row layout but hides the name and status views on every row, so no button is shown.
 * getView reuses rows through a ButterKnife-filled ViewHolder and reads the "model_icon" attribute
 * and the text body of each message.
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
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Function: 消息通知Adapter
 */
public class NoticeNewsListAdapter extends BaseListAdapter<EMMessage> {
    private LayoutInflater layoutInflater;

    public NoticeNewsListAdapter(Context context, List<EMMessage> list) {
        super(context, list);
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The same item_notice_invite layout as the invite list, so the holder needs all four
            // ids even though only two are shown.
            convertView=layoutInflater.inflate(R.layout.item_notice_invite,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so a recycled row never shows a name.
        viewHolder.txtName.setVisibility(View.GONE);
        EMMessage emMessage =getItem(position);
        // This form of getStringAttribute takes a default and declares no checked exception, so no
        // try block is needed here; the red notice icon shows while the image loads.
        Glide.with(mContext).load(emMessage.getStringAttribute("model_icon","")).placeholder(R.drawable.pic_icon_notice_red).bitmapTransform(new CropCircleTransformation(mContext)).into(viewHolder.imgHead);
        // The body is cast to TextMessageBody, so every notice must carry a text body.
        viewHolder.txtContent.setText(((TextMessageBody)emMessage.getBody()).getMessage());
        viewHolder.txtStatus.setVisibility(View.GONE);

        return convertView;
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
