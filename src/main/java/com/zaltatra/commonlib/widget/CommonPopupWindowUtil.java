/*
 * Builds a focusable PopupWindow of a fixed size from a layout resource and returns it, ready for
 * the caller to show.
 */
package com.zaltatra.commonlib.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatra.commonlib.R;

public class CommonPopupWindowUtil {

    /**
     * 初始化公共PopupWindow
     * @param activity
     * @param layoutXml
     * @param width
     * @param height
     * @return
     */
    public static PopupWindow iniPopupWindow(Activity activity, int layoutXml, int width, int height){
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout root's own width and height attributes are not applied,
        // which is why the size is set explicitly below.
        View layout = layoutInflater.inflate(layoutXml, null);
        PopupWindow pwMyPopWindow = new PopupWindow(layout);
        pwMyPopWindow.setFocusable(true);
        pwMyPopWindow.setWidth(width);
        pwMyPopWindow.setHeight(height);
        // A background drawable together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it.
        pwMyPopWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        pwMyPopWindow.setOutsideTouchable(true);
        return pwMyPopWindow;
    }
}
