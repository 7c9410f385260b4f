package com.zaltatra.commonlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 公共 Dialog 基类：构造时设置布局并调用 initListener()
 */
public abstract class CommonDialog extends Dialog {

    protected Context context;

    public CommonDialog(Context context, int layoutResId, int styleResId) {
        super(context, styleResId);
        this.context = context;
        setContentView(layoutResId);
        initListener();
    }

    /**
     * 查找控件、绑定事件；在构造函数返回前调用
     */
    public abstract void initListener();

    /**
     * closeDialog() 关闭后的回调
     */
    public void closeListener() {
    }

    /**
     * 关闭对话框并调用 closeListener()；可在非 UI 线程调用
     */
    public void closeDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss();
            closeListener();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    closeListener();
                }
            });
        }
    }
}
