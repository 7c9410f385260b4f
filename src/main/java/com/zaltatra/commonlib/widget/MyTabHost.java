/*
 * Extends TabHost so that a listener can refuse a tab switch: setCurrentTab asks
 * OnTabChangeListener.onChange with the target index and switches only when it returns true.
 */
package com.zaltatra.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class MyTabHost extends TabHost {
	private OnTabChangeListener onTabChangeListener;

	public MyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {
		// 有监听器时，由监听器决定是否切换
		if(onTabChangeListener != null) {
			if(onTabChangeListener.onChange(index)) {
				super.setCurrentTab(index);
			}
		} else {
			super.setCurrentTab(index);
		}
	}
	
	/**
	 * This overloads TabHost's own setter rather than replacing it, because its parameter is this
	 * class's interface, so the framework's change listener can still be set on its own.
	 */
	public void setOnTabChangeListener(MyTabHost.OnTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}

	public static interface OnTabChangeListener {
		boolean onChange(int index);
	}
}
