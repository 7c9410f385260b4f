// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu, not served by any registry): takes over
// the activity's content and lays a left menu over it, leaving the behind offset uncovered. The
// menu is shown (VISIBLE) or hidden (GONE) by showMenu/toggle; there is no swipe gesture or animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout mContent;
    private final FrameLayout mMenu;

    public SlidingMenu(Context context) {
        super(context);
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMenu = new FrameLayout(context);
        mMenu.setVisibility(GONE);
        // Taps on the menu's own background stay in the menu.
        mMenu.setClickable(true);
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    /** Only LEFT is offered. */
    public void setMode(int mode) {
    }

    /** There is no swipe gesture, so the touch mode has no effect. */
    public void setTouchModeAbove(int mode) {
    }

    /** The menu leaves this much of the content uncovered on the right. */
    public void setBehindOffsetRes(int resId) {
        ((LayoutParams) mMenu.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(resId);
        mMenu.requestLayout();
    }

    /** Moves the activity's content views into this view and puts this view in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored here; with SLIDING_WINDOW the real SlidingMenu wraps the window's
        // decor content, title bar included, not just android.R.id.content.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            mContent.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        mMenu.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mMenu, true);
    }

    public boolean isMenuShowing() {
        return mMenu.getVisibility() == VISIBLE;
    }

    public void showMenu(boolean animate) {
        mMenu.setVisibility(VISIBLE);
    }

    public void toggle(boolean animate) {
        mMenu.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }

    /** While the menu shows, a tap on the uncovered content goes to this view's click listener. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isMenuShowing() && ev.getX() > mMenu.getRight();
    }
}
