/*
 * Hides or shows the soft keyboard through InputMethodManager: hiding needs a view's window token,
 * and showing needs the EditText to hold focus first.
 */
package com.zaltatra.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class InputMethod {

    /**
     * 隐藏软键盘；view 为 null 时使用 activity 当前获得焦点的 view
     */
    public static void hideSoftInputMethod(Context context, View view) {
        // Only an Activity can supply a focused view, so with any other Context and a null view
        // the method returns without hiding anything.
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputMethod(Context context, EditText editText) {
        // Focus is requested first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
