/*
 * Fills an avatar ImageView and a nickname TextView from a HowyouSimpleUser. The head image is
 * loaded through Glide, cropped to a circle, with a default placeholder while it loads. A null
 * user leaves both views untouched.
 */
package com.sellelor.currencytrade.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.HowyouSimpleUser;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SimpleUserUtils {
    public static void setUserAvatarAndNickName(Context context, HowyouSimpleUser user, ImageView avatar, TextView
            nickName) {
        if (user != null) {
            Glide.with(context).load(user.getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(avatar);
            // An empty name falls back to the username of the nested easemob user object.
            if (TextUtils.isEmpty(user.getName())) {
                nickName.setText(user.getEasemob_user().getUsername());
            } else {
                nickName.setText(user.getName());
            }
        }
    }
}
