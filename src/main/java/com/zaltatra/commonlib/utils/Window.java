/*
 * Builds a focusable PopupWindow from a layout, giving the caller a chance to bind the inflated
 * view before the window is created.
 */
package com.zaltatra.commonlib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatra.commonlib.common.Callback;

/**
 * 弹出窗口工具
 */
public class Window {

    /**
     * 用布局创建 PopupWindow，宽高单位为 dp；布局 inflate 后交给 callback.onSuccess 初始化
     */
    public static PopupWindow getPopWindow(Context context, int layoutId, int width, int height, Callback<View> callback) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        if (callback != null) {
            callback.onSuccess(contentView);
        }
        // The true argument makes the window focusable, so it takes key input, including back,
        // while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dipTopx(context, width),
                DensityUtils.dipTopx(context, height), true);
        // A non-null background, set together with outside touchability, lets a touch outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
