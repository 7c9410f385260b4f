/*
 * Drives a search bar that already exists in an Activity's or Fragment's view tree and switches it
 * between a tappable hint row and an editable input field. Tapping the hint hides it and focuses
 * the field. Pressing the search button sends the typed text to the SearchListener and then
 * returns to the hint, which clears the field. The class is not a View itself and only finds views
 * by id, so the host layout must contain all five ids. The listener is optional and is set after
 * construction.
 */
package com.zaltatra.commonlib.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatra.commonlib.R;

/**
 * 公共自定义searview
 */
public class CustomSearchView implements View.OnClickListener{
    // 内容
    private LinearLayout mSearchContentLayout;
    // 输入框
    private ClearEditText mEtSearchContent;
    // 搜索按钮
    private Button mBtnSearch;
    // 关于搜索提示
    private LinearLayout mSearchTipLayout;
    // 关于搜索提示
    private TextView mTvSearchTip;

    // activity 页面
    private Activity mActivity;

    // listener
    private SearchListener mSearchListener;

    /**
     * 绑定视图和实例化变量
     * @param fragmentView
     * @param searchTip
     */
    private void bindViews(View fragmentView, String searchTip){
        // A null fragmentView means the views are looked up in the Activity's content; both
        // branches use the same five ids.
        if (fragmentView == null)
        {
            mSearchContentLayout = (LinearLayout) mActivity.findViewById(R.id.searchContentLayout);
            mEtSearchContent = (ClearEditText) mActivity.findViewById(R.id.etSearchContent);
            mBtnSearch = (Button) mActivity.findViewById(R.id.btnSearch);
            mSearchTipLayout = (LinearLayout) mActivity.findViewById(R.id.searchTipLayout);
            mTvSearchTip = (TextView) mActivity.findViewById(R.id.tvSearchTip);

        } else {
            mSearchContentLayout = (LinearLayout) fragmentView.findViewById(R.id.searchContentLayout);
            mEtSearchContent = (ClearEditText) fragmentView.findViewById(R.id.etSearchContent);
            mBtnSearch = (Button) fragmentView.findViewById(R.id.btnSearch);
            mSearchTipLayout = (LinearLayout) fragmentView.findViewById(R.id.searchTipLayout);
            mTvSearchTip = (TextView) fragmentView.findViewById(R.id.tvSearchTip);
        }

        // The tip text is set before the views are wired, so the hint row shows it as soon as
        // switchSearchTip(true) makes it visible.
        mTvSearchTip.setText(searchTip);

        // 绑定事件
        mSearchTipLayout.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);

        // 切换显示提示
        switchSearchTip(true);
    }

    public CustomSearchView(Activity activity, String searchTip){
        mActivity = activity;
        bindViews(null, searchTip);
    }

    public CustomSearchView(Activity activity, View fragmentView, String searchTip){
        mActivity = activity;
        bindViews(fragmentView, searchTip);
    }

    /**
     * 切换tip和搜索框
     * @param isTip
     */
    private void switchSearchTip(boolean isTip){
        // While the hint shows, the field is cleared, unfocusable and disabled, so an earlier
        // query does not linger and no typing reaches the hidden field.
        if (isTip){
            mSearchTipLayout.setVisibility(View.VISIBLE);
            mEtSearchContent.setText("");
            mEtSearchContent.setFocusable(false);
            mEtSearchContent.setEnabled(false);

        } else {
            mSearchTipLayout.setVisibility(View.GONE);
            mEtSearchContent.setEnabled(true);
            // setFocusable(false) also turned off focusable-in-touch-mode, so it must be switched
            // back on here or requestFocus() would fail on touch devices.
            mEtSearchContent.setFocusableInTouchMode(true);
            mEtSearchContent.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.searchTipLayout) {
            // 切换到搜索框
            switchSearchTip(false);
        } else if (id == R.id.btnSearch) {
            if(mSearchListener != null){
                // The text is read before switchSearchTip(true) clears the field, so swapping
                // these two steps would always send an empty string.
                mSearchListener.doSearch(mEtSearchContent.getText().toString());
            }
            switchSearchTip(true);
        }

    }

    // 搜索监听器
    public static interface SearchListener { public abstract void doSearch(String searchContent); }


    public SearchListener getmSearchListener() {
        return mSearchListener;
    }

    /**
     * Passing null turns off reporting; the bar still switches back to the hint on search.
     */
    public void setmSearchListener(SearchListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }
}
