/*
 * Callbacks CommonViews uses to get a title bar and to retry loading from its reload view.
 */
package com.zaltatra.commonlib.ui.activity;

import com.zaltatra.commonlib.widget.TitleBar;

public interface UiActionListener{
    /**
     * 重新加载数据
     */
    void loadData();

    /**
     * 构建TitleBar
     * @return 标题栏，为null时隐藏标题栏
     */
    TitleBar buildTitlebar();

}
