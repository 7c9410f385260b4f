/*
 * Draws a vertical strip of index letters, one equal-height band per entry, and reports the letter
 * under the finger as the user touches or drags along the strip. setFastLetters supplies the
 * letters and redraws. dispatchTouchEvent turns the touch y into a band index, keeps it in mChoose
 * and calls the listener only when the index changes. A tint is drawn behind the strip from
 * touch-down to touch-up, and lifting the finger resets the choice. FastItem is an abstract type
 * for entries that expose their index letter.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 快速索引字母条
 */
public class FastLetterListView extends View {

    // 字母变化监听接口
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    // 快速索引的字母集合
    private String[] mFastLetters;
    // 选中的项的fastLetter下标
    private int mChoose = -1;
    // 画笔
    private Paint mPaint = new Paint();
    /**
     * True from ACTION_DOWN until ACTION_UP; onDraw paints the background tint only while it is
     * set.
     */
    private boolean mShowBkg = false;

    public FastLetterListView(Context context) {
        super(context);
    }

    public FastLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {

        }
    }

    public FastLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        // Nothing is drawn until mFastLetters is set and non-empty.
        if (mFastLetters == null || mFastLetters.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // 获取每一个字母的高度（按字母个数平分）
        int singleHeight = height / mFastLetters.length;

        for (int i = 0; i < mFastLetters.length; i++) {
            mPaint.setColor(Color.parseColor("#8c8c8c"));
            mPaint.setTextSize(26);

            mPaint.setAntiAlias(true);
            // 字母的X,Y坐标
            float xPos = width / 2 - mPaint.measureText(mFastLetters[i]) / 2;
            // y is the text baseline at the bottom of band i: with 20 px bands, letter 0 sits on
            // 20 and letter 1 on 40.
            float yPos = singleHeight * i + singleHeight;

            // 字母绘制
            canvas.drawText(mFastLetters[i], xPos, yPos, mPaint);
            // reset() clears the paint on every pass, which is why color, size and anti-aliasing
            // are set again at the top of the loop.
            mPaint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // 原项的下标
        int oldChoose = mChoose;
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
        // 现在option的下标
        final int c = (int) (y / getHeight() * mFastLetters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mShowBkg = true;
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mFastLetters.length) {
                        listener.onTouchingLetterChanged(mFastLetters[c]);
                        mChoose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mFastLetters.length) {
                        listener.onTouchingLetterChanged(mFastLetters[c]);
                        mChoose = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mShowBkg = false;
                mChoose = -1;
                invalidate();
                break;
        }
        // Returning true consumes every event, so the strip keeps receiving MOVE and UP for the
        // whole gesture, and onTouchEvent is never reached from here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 设置列表滑动监听
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    // 滑动监听器
    public static interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    public String[] getFastLetters() {
        return mFastLetters;
    }

    /**
     * The array is stored as given, so the caller's later changes to it show on the next redraw.
     */
    public void setFastLetters(String[] fastLetters) {
        mFastLetters = fastLetters;
        invalidate();
    }

    // 快速索引回显对象
    public static abstract class FastItem {
        public abstract String getFastLetter();
    }
}
