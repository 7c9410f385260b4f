/*
 * Inflates the three info views that CommonViews shows in place of content: empty, loading and
 * reload. Each call inflates a new view with no parent from the library's layouts, so callers can
 * add the result to a container and later discard it.
 */
package com.zaltatra.commonlib.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatra.commonlib.R;

public class ViewBuilder {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public ViewBuilder(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Get a empty view.
     * @return View
     */
    public View getEmptyView() {
        return mLayoutInflater.inflate(R.layout.layout_common_emptyview, null);
    }

    /**
     * Get a loading view
     * @return view
     */
    public View getLoadingView() {
        return mLayoutInflater.inflate(R.layout.layout_common_loadingview, null);
    }

    /**
     * Rebuild view
     * @return view
     */
    public View getReloadView() {
        return mLayoutInflater.inflate(R.layout.layout_common_reloadview, null);
    }
}
