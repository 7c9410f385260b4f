/*
 * Sets a TextView's typeface to one of two icon fonts provided by App and then sets the given
 * text, so the text is drawn in that font; any exception is only printed.
 */
package com.sellelor.currencytrade.util;

import android.widget.TextView;

import com.sellelor.currencytrade.global.App;

public class IconFontUtil {

    public static void setIcon(TextView view, CharSequence text) {
        try {
            view.setTypeface(App.getIconfont());
            view.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewIcon(TextView view, CharSequence text) {
        try {
            view.setTypeface(App.getNewIconfont());
            view.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
