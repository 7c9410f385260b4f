/*
 * Text-only tab: the icon resources are 0, leaving only text colors, sizes and the label.
 */
package com.zaltatra.commonlib.widget.tabstrip;

/**
 * 名称：TabText
 * */
public class TabText extends Tab {

    public TabText(int defaultTabTextColrRes, int selectTabTextColrRes,
                   int defaultTabTextSize, int selectTabTextSize, String text) {
        super(0, 0, defaultTabTextColrRes, selectTabTextColrRes, defaultTabTextSize, selectTabTextSize, text);
    }

    @Override
    public TabType getTabType() {

        return TabType.TEXT;
    }

}
