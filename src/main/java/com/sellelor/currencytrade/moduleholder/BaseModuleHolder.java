/*
 * Base for screen modules: the constructor inflates getLayoutId() without a parent, then calls
 * initViews(), so subclasses find mRootView ready there; any field a subclass sets in initViews
 * must not have its own initializer, which would run afterwards and overwrite it.
 */
package com.sellelor.currencytrade.moduleholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

abstract public class BaseModuleHolder {
    protected View mRootView;
    protected Activity mContext;
    protected LayoutInflater mInflater;

    public BaseModuleHolder(Activity act) {
        this.mContext = act;
        mInflater = LayoutInflater.from(mContext);
        mRootView = mInflater.inflate(getLayoutId(), null, false);
        initViews();
    }

    public Activity getContext() {
        return mContext;
    }

    abstract protected int getLayoutId();

    public View getRootView() {
        return mRootView;
    }

    abstract protected void initViews();

}
