package com.zaltatra.commonlib.widget.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带圆角边框的文字按钮；布局没有设置背景时使用边框背景，setBorderColor 改变边框颜色
 */
public class FancyButton extends TextView {

    private GradientDrawable mBorder;
    private int mBorderWidth;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is at least 1 px, so it stays visible at any density. The float density is
        // truncated, so 1.5 gives 1 and 3.0 gives 3.
        mBorderWidth = Math.max(1, (int) density);
        mBorder = new GradientDrawable();
        mBorder.setColor(Color.TRANSPARENT);
        mBorder.setCornerRadius(4 * density);
        // The border starts in the text color that super resolved from the layout attributes.
        mBorder.setStroke(mBorderWidth, getCurrentTextColor());
        if (getBackground() == null) {
            setBackgroundDrawable(mBorder);
        }
        // Text is centered only when the layout does not set android:gravity itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Has no visible effect when the layout supplied its own background, since the border is then
     * never installed.
     */
    public void setBorderColor(int color) {
        mBorder.setStroke(mBorderWidth, color);
    }
}
