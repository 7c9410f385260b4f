package com.zaltatra.commonlib.widget.tabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：按适配器（实现 TabProvider 时取其 Tab 样式，否则取页面标题）横向排列标签，
 * 点击标签切换页面，选中标签使用选中样式，底部指示条随页面滑动。
 */
public class XPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 适配器提供每页的标签样式
     */
    public interface TabProvider {
        Tab getPageTab(int position);

        Tab.TabType getTabType(int position);
    }

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private final PageListener mPageListener = new PageListener();
    private int mTabCount;
    private int mCurrentPosition;
    private float mCurrentPositionOffset;
    private int mSelectedPosition;

    private Paint mRectPaint;
    private Paint mDividerPaint;
    private int mIndicatorColor = 0xFF666666;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private boolean mShowDriver = true;
    private boolean mShouldExpand = false;
    private boolean mShowUnderLine = true;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private int mTabPadding;
    private int mTabBackgroundResId;

    public XPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public XPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width. Without it, mShouldExpand weights would
        // have no spare width to share.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default, and the indicator, underline and dividers
        // are all drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorHeight = dp(2);
        mUnderlineHeight = dp(1);
        mDividerPadding = dp(12);
        mTabPadding = dp(24);

        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * The result is truncated to whole pixels. At density 1.5, dp(2) is 3 and dp(1) is 1.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The listener is removed before it is added, so calling this twice with the same pager
     * registers it only once. The pager must already have an adapter, because notifyDataSetChanged
     * reads it at once.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * This listener gets every page callback after the strip has updated itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * 按适配器重新生成标签
     */
    public void notifyDataSetChanged() {
        // Needs setViewPager first; mPager and its adapter are read without a null check.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine();
            // For TabProvider adapters the text comes from updateTabStyles instead, because it
            // depends on the selected state.
            if (!(adapter instanceof TabProvider)) {
                CharSequence title = adapter.getPageTitle(i);
                tabView.setText(title);
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // When expanding, width 0 with weight 1 gives every tab an equal share of the strip.
            LinearLayout.LayoutParams params = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tabView, i, params);
        }
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        updateTabStyles();
        // Posted so that layout has run; before that the child lefts and widths used by
        // scrollToChild are 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(mCurrentPosition, 0);
            }
        });
    }

    /**
     * 按选中状态设置每个标签的文字、颜色、大小和图标
     */
    private void updateTabStyles() {
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < mTabCount; i++) {
            // Relies on the container holding exactly mTabCount TextViews, all built by
            // notifyDataSetChanged.
            TextView tabView = (TextView) mTabsContainer.getChildAt(i);
            tabView.setPadding(mTabPadding, 0, mTabPadding, 0);
            if (mTabBackgroundResId != 0) {
                tabView.setBackgroundResource(mTabBackgroundResId);
            } else {
                tabView.setBackgroundDrawable(null);
            }
            if (!(adapter instanceof TabProvider)) {
                continue;
            }
            Tab tab = ((TabProvider) adapter).getPageTab(i);
            Tab.TabType type = ((TabProvider) adapter).getTabType(i);
            boolean selected = i == mSelectedPosition;
            // TEXT and IMAGE_TEXT tabs show text. IMAGE tabs have their text cleared.
            if (type != Tab.TabType.IMAGE) {
                tabView.setText(tab.getText());
                int colorRes = selected ? tab.getSelectTabTextColrRes() : tab.getDefaultTabTextColrRes();
                // A resource of 0 keeps the current color. Likewise, a text size of 0 or less
                // keeps the current size.
                if (colorRes != 0) {
                    tabView.setTextColor(getResources().getColor(colorRes));
                }
                int textSize = selected ? tab.getSelectTabTextSize() : tab.getDefaultTabTextSize();
                if (textSize > 0) {
                    tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            } else {
                tabView.setText(null);
            }
            Drawable icon = null;
            if (type != Tab.TabType.TEXT) {
                int iconRes = selected ? tab.getSelectTabIconRes() : tab.getDefaultTabIconRes();
                if (iconRes != 0) {
                    icon = getResources().getDrawable(iconRes);
                }
            }
            // Only IMAGE_TEXT honors the tab's image location; IMAGE always puts the icon on top.
            // A TEXT tab has a null icon, so all four slots are cleared.
            Tab.ImageLocation location = type == Tab.TabType.IMAGE_TEXT ? tab.getmImageLocation() : Tab.ImageLocation.TOP;
            tabView.setCompoundDrawablesWithIntrinsicBounds(
                    location == Tab.ImageLocation.LEFT ? icon : null,
                    location == Tab.ImageLocation.TOP ? icon : null,
                    location == Tab.ImageLocation.RIGHT ? icon : null,
                    location == Tab.ImageLocation.BOTTOM ? icon : null);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Skips the scroll when no tabs are built yet or the position is past the last tab.
        if (mTabCount == 0 || position >= mTabCount) {
            return;
        }
        int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
        // Centers the tab in the strip, except the first tab at rest, which stays at scroll 0. For
        // a tab at left 300, width 100, in a 400-wide strip: 300 - (200 - 50) = 150.
        if (position > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - mTabsContainer.getChildAt(position).getWidth() / 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        int height = getHeight();
        // 指示条：当前标签位置，滑动时向下一个标签插值
        if (mIndicatorHeight > 0) {
            // Assumes mCurrentPosition is within the tabs; onPageScrolled and onPageSelected set
            // it from the pager.
            View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
                View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
                // Linear blend toward the next tab. With offset 0.25, current left 0 and next left
                // 200, the left edge is at 50.
                lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
                lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
            }
            mRectPaint.setColor(mIndicatorColor);
            canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
        }
        // 底线
        if (mShowUnderLine && mUnderlineHeight > 0) {
            mRectPaint.setColor(mUnderlineColor);
            // Spans the whole container, including tabs scrolled out of view.
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        }
        // 标签间的分隔线
        if (mShowDriver) {
            mDividerPaint.setColor(mDividerColor);
            for (int i = 0; i < mTabCount - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                // One divider after every tab except the last, inset by mDividerPadding at top and
                // bottom.
                canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            // The scroll offset is the swiped fraction of the current tab's width, so the strip
            // follows the finger.
            if (position < mTabCount) {
                scrollToChild(position, (int) (positionOffset * mTabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the scroll stops, the strip snaps to the settled page to remove any
                // leftover offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // mSelectedPosition drives the tab styles, while mCurrentPosition drives the
            // indicator. The two differ during a drag.
            mSelectedPosition = position;
            // 直接切换（无滑动）时也移动指示条
            mCurrentPosition = position;
            mCurrentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setShowDriver(boolean showDriver) {
        mShowDriver = showDriver;
        invalidate();
    }

    /**
     * Layout params are only applied when tabs are built, so the tabs are rebuilt.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setShowUnderLine(boolean showUnderLine) {
        mShowUnderLine = showUnderLine;
        invalidate();
    }

    /**
     * The value is in pixels; 0 hides the underline.
     */
    public void setUnderlineHeight(int underlineHeightPx) {
        mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * The value is in pixels; 0 hides the indicator.
     */
    public void setIndicatorHeight(int indicatorHeightPx) {
        mIndicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * 标签背景资源，0 为无背景
     */
    public void setTabBackground(int resId) {
        // Without a pager, the background is applied when the tabs are next built.
        mTabBackgroundResId = resId;
        if (mPager != null) {
            updateTabStyles();
        }
    }

    /**
     * 标签左右内边距（px）
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        mTabPadding = paddingPx;
        if (mPager != null) {
            updateTabStyles();
        }
    }
}
