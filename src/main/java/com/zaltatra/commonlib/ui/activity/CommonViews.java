/*
 * Builds the shared screen frame used by BaseActivity and BaseFragment: a root layout with a title
 * bar slot, a content area and an info area. The constructor inflates the frame and asks its
 * UiActionListener for a title bar. setContentView fills the content area, and the show methods
 * switch between the content area and one of three info views (loading, reload, empty) built by
 * ViewBuilder. The reload view calls the listener's loadData when clicked, so a screen can retry
 * after a failed load.
 */
package com.zaltatra.commonlib.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.widget.TitleBar;

import org.simple.eventbus.EventBus;

public class CommonViews {

    /**
     * 内容view
     */
    public static final int VIEW_TYPE_CONTENT = 1;
    /**
     * 数据加载失败显示view
     */
    public static final int VIEW_TYPE_RELOAD = 2;
    /**
     * Loading view
     */
    public static final int VIEW_TYPE_LOADING = 3;
    /**
     * Empty view
     */
    public static final int VIEW_TYPE_EMPTY = 4;
    protected View rootView;
    protected LayoutInflater mInflater;
    /**
     * 内容view
     */
    protected LinearLayout layoutContentView;
    /**
     * 加载view
     */
    protected LinearLayout layoutInfoView;
    /**
     *标题栏父类布局
     */
    protected LinearLayout layoutTitlebar;

    public LinearLayout getLayoutTitlebar(){
        return layoutTitlebar;
    }
    public void setUiActionListener(UiActionListener uiActionListener) {
        this.mUiActionListener = uiActionListener;
    }

    protected TitleBar mTitleBar;
    private UiActionListener mUiActionListener;
    private ViewBuilder mViewBuilder;
    private Context mContext;

    public CommonViews(Context context, UiActionListener uiActionListener) {
        try {
            // The whole constructor sits in one try block, so a failure at any step leaves the
            // later fields null and is only printed.
            EventBus.getDefault().register(this);
            this.mContext = context;
            setUiActionListener(uiActionListener);
            mViewBuilder = new ViewBuilder(context);
            mInflater = LayoutInflater.from(mContext);
            // Inflated with no parent; the owner attaches rootView, as window content in the
            // activity or as the fragment's returned view.
            rootView = mInflater.inflate(R.layout.layout_common_contentview, null, false);
            layoutContentView = (LinearLayout) rootView.findViewById(R.id.layoutContentView);
            layoutInfoView = (LinearLayout) rootView.findViewById(R.id.layoutInfoView);
            layoutTitlebar = (LinearLayout) rootView.findViewById(R.id.layoutTitlebar);
            // With no listener the title bar slot is left as the layout declares it, empty.
            if(mUiActionListener != null) {
                mTitleBar = mUiActionListener.buildTitlebar();
                if (mTitleBar != null) {
                    // The title bar's layout fills the slot in both directions.
                    layoutTitlebar.addView(mTitleBar.getLayout(),
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    layoutTitlebar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用岁给定的布局文件初始化contentview
     *
     * @param layoutResID
     */
    public View setContentView(int layoutResID) {
        // Clearing first means repeated calls replace the content instead of stacking layouts.
        layoutContentView.removeAllViews();
        // Inflated without a parent, so the layout's own root layout parameters are dropped and
        // the match-parent params below apply.
        View view = mInflater.inflate(layoutResID, null);
        layoutContentView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 显示正在加载view
     */
    public void showLoadingView() {
        showView(VIEW_TYPE_LOADING);
    }

    /**
     * 显示重新加载view
     */
    public void showReloadView() {
        showView(VIEW_TYPE_RELOAD);
    }

    /**
     * 显示空数据view
     */
    public void showEmptyView() {
        showView(VIEW_TYPE_EMPTY);
    }

    /**
     * 显示内容布局
     */
    public void showContentView() {
        showView(VIEW_TYPE_CONTENT);
    }

    /**
     * After any known type exactly one of the two areas is visible; an unknown type changes
     * nothing.
     */
    private void showView(int viewType) {
        switch (viewType) {

            case VIEW_TYPE_CONTENT:
                layoutContentView.setVisibility(View.VISIBLE);
                layoutInfoView.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_RELOAD:
                layoutContentView.setVisibility(View.GONE);
                layoutInfoView.setVisibility(View.VISIBLE);
                // A new reload view is inflated on each call and given its own click listener, so
                // repeated calls never stack views.
                layoutInfoView.removeAllViews();
                View view = mViewBuilder.getReloadView();
                layoutInfoView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mUiActionListener != null) {
                            // Retrying is left to the listener; this frame does not switch views
                            // itself on click.
                            mUiActionListener.loadData();
                        }
                    }
                });
                break;

            case VIEW_TYPE_LOADING:
                layoutContentView.setVisibility(View.GONE);
                layoutInfoView.setVisibility(View.VISIBLE);
                layoutInfoView.removeAllViews();
                // Loading and empty views get no click handling.
                layoutInfoView.addView(mViewBuilder.getLoadingView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;

            case VIEW_TYPE_EMPTY:
                layoutContentView.setVisibility(View.GONE);
                layoutInfoView.setVisibility(View.VISIBLE);
                layoutInfoView.removeAllViews();
                layoutInfoView.addView(mViewBuilder.getEmptyView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;

            default:
                break;
        }

    }

    public View getRootView() {

        return rootView;
    }

    public LinearLayout getLayoutContentView() {
        return layoutContentView;
    }

}
