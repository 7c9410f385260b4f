package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头悬停的 ListView：适配器（实现 PinnedSectionListAdapter）标记为 pinned 的 view 类型作为分组头，
 * 当前分组的头固定显示在列表顶部，被下一个分组头推出。
 */
public class PinnedSectionListView extends ListView {

    /**
     * 列表数据项，getType() 区分分组头和普通项
     */
    public interface PinnedSectionItem {
        int getType();
    }

    public interface PinnedSectionListAdapter {
        /**
         * 该 view 类型是否为悬停的分组头
         */
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mDelegateOnScrollListener;
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mTranslateY;
    private boolean mShadowVisible = true;
    private GradientDrawable mShadowDrawable;
    private int mShadowHeight;
    private boolean mTouchingPinned;

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mOnScrollListener);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xffa0a0a0, 0x50a0a0a0, 0x00a0a0a0});
        mShadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mDelegateOnScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            position -= getHeaderViewsCount();
        }
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        return viewType >= 0 && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    @Override
    protected void layoutChildren() {
        // 数据或布局变化后重新生成悬停 view
        mPinnedPosition = -1;
        super.layoutChildren();
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        int sectionPosition = -1;
        if (adapter != null && visibleItemCount > 0) {
            for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
                if (isPinned(i)) {
                    sectionPosition = i;
                    break;
                }
            }
        }
        if (sectionPosition < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            invalidate();
            return;
        }
        if (sectionPosition != mPinnedPosition || mPinnedView == null) {
            View view = adapter.getView(sectionPosition, mPinnedView, this);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = sectionPosition;
        }
        // 下一个分组头到达时把当前悬停头向上推
        mTranslateY = 0;
        int pinnedHeight = mPinnedView.getMeasuredHeight();
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
            if (isPinned(i)) {
                View next = getChildAt(i - firstVisibleItem);
                if (next != null) {
                    int top = next.getTop() - getPaddingTop();
                    if (top < pinnedHeight) {
                        mTranslateY = top - pinnedHeight;
                    }
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop() + mTranslateY;
            canvas.save();
            canvas.translate(left, top);
            mPinnedView.draw(canvas);
            if (mShadowVisible) {
                mShadowDrawable.setBounds(0, mPinnedView.getMeasuredHeight(), mPinnedView.getMeasuredWidth(),
                        mPinnedView.getMeasuredHeight() + mShadowHeight);
                mShadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        boolean inPinned = mPinnedView != null
                && ev.getY() < getPaddingTop() + mTranslateY + mPinnedView.getMeasuredHeight();
        if (action == MotionEvent.ACTION_DOWN && inPinned) {
            mTouchingPinned = true;
            return true;
        }
        if (mTouchingPinned) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchingPinned = false;
                if (action == MotionEvent.ACTION_UP && inPinned && getAdapter() != null) {
                    performItemClick(mPinnedView, mPinnedPosition, getAdapter().getItemId(mPinnedPosition));
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
