/*
 * Shows one modal hint dialog at a time. The hint is either a spinning wait indicator or an
 * icon-and-text toast that can close itself after a timeout. One shared instance holds the current
 * dialog and its timer, and each new hint closes the previous dialog before showing. The
 * synchronized methods keep that swap in one thread at a time. The timeout is static and is
 * overwritten by every getInstance call, so it applies to toasts shown after that call.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatra.commonlib.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全局提示信息
 */
public class ProgressHUD {

    /**
     * Lazily created shared instance returned by both getInstance forms.
     */
    private static ProgressHUD progressHUD = null;
    /**
     * Auto-close delay in milliseconds for toasts. It is static, so it is shared and reset by each
     * getInstance call.
     */
    private static long timeout = 0;
    /**
     * Pending auto-close timer from the last toast. It is cancelled before new hints, so an old
     * timer cannot close a newer dialog.
     */
    private Timer timer;
    /**
     * The current or last shown dialog, replaced by each waiting or toast call and never set back
     * to null.
     */
    private CommonDialog dialog;

    private ProgressHUD() {
    }

    /**
     * Example: getInstance(0).success(ctx, "ok") shows a toast with no timer, which stays until
     * close or another hint replaces it.
     */
    public static ProgressHUD getInstance(long timeout) {
        // Zero or a negative value disables auto-close.
        ProgressHUD.timeout = timeout;
        if (progressHUD == null)
            progressHUD = new ProgressHUD();
        return progressHUD;
    }

    public static ProgressHUD getInstance() {
        // The no-argument form always resets the timeout to 2000 ms, discarding any earlier custom
        // value.
        return getInstance(2000);
    }

    /**
     * 正在等待
     *
     * @param context
     * @param text
     */
    public synchronized void waiting(Context context, final String text) {
        // Closing the old dialog first keeps only one hint on screen.
        if (dialog != null)
            dialog.closeDialog();
        // A pending toast timer reads the dialog field when it fires, so if it were not cancelled
        // it would close this wait dialog.
        if (timer != null)
            timer.cancel();
        // No timer is scheduled here, so the wait dialog stays until close, waiting or toast
        // replaces it.
        dialog = new CommonDialog(context, R.layout.progress, R.style.MyCustomDialog) {
            // Kept as a field so closeListener can stop the animation on the same view.
            ImageView imageView;

            @Override
            public void initListener() {
                imageView = (ImageView) findViewById(R.id.icon);
                imageView.setImageResource(R.drawable.progress_waiting);
                Animation rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.wait);
                // 匀速旋转
                rotateAnimation.setInterpolator(new LinearInterpolator());
                imageView.startAnimation(rotateAnimation);
                TextView textView = (TextView) findViewById(R.id.text);
                // A null text hides the label, leaving only the spinning icon.
                if (text == null)
                    textView.setVisibility(View.GONE);
                else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }

            @Override
            public void closeListener() {
                imageView.clearAnimation();
            }
        };
        dialog.show();
    }

    /**
     * 显示提示
     *
     * @param icon   :图标
     * @param text   :文本
     * @param handle :回调处理
     */
    public synchronized void toast(final int icon, final Context context, final String text, final Handler handle) {
        if (dialog != null)
            dialog.closeDialog();
        dialog = new CommonDialog(context, R.layout.progress,
                R.style.MyCustomDialog) {
            @Override
            public void initListener() {
                ImageView imageView = (ImageView) findViewById(R.id.icon);
                imageView.setImageResource(icon);
                TextView textView = (TextView) findViewById(R.id.text);
                if (text == null)
                    textView.setVisibility(View.GONE);
                else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
                // Cancelling here too stops a previous toast's timer from closing this newer
                // dialog early.
                if (ProgressHUD.this.timer != null)
                    ProgressHUD.this.timer.cancel();
                // With the default 2000 ms, the dialog is closed about two seconds after this
                // setup runs.
                if (ProgressHUD.timeout > 0) {
                    ProgressHUD.this.timer = new Timer();
                    // The task runs on the Timer's background thread, not the UI thread.
                    ProgressHUD.this.timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Reads the field when the timer fires, so it closes whichever dialog
                            // is current at that moment.
                            if (ProgressHUD.this.dialog != null)
                                ProgressHUD.this.dialog.closeDialog();
                        }
                    }, ProgressHUD.timeout);
                }
            }

            @Override
            public void closeListener() {
                // The handler gets an empty Message with what 0, which only signals that the toast
                // closed.
                if (handle != null) {
                    Message msg = new Message();
                    handle.sendMessage(msg);
                }
            }
        };
        dialog.show();
    }

    /**
     * The error and success forms differ only in the icon given to toast, and the two-argument
     * forms pass no close handler.
     */
    public void error(Context context, String text) {
        toast(R.drawable.progress_error, context, text, null);
    }

    public void success(Context context, String text) {
        toast(R.drawable.progress_right, context, text, null);
    }

    public void error(Context context, String text, Handler handle) {
        toast(R.drawable.progress_error, context, text, handle);
    }

    public void success(Context context, String text, Handler handle) {
        toast(R.drawable.progress_right, context, text, handle);
    }

    /**
     * Does not cancel a pending toast timer and keeps the dialog reference, so the next hint
     * closes it again before showing.
     */
    public synchronized void close() {
        if (dialog != null)
            dialog.closeDialog();
    }

}
