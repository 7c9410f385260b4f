/*
 * Tab with both an icon and text. Its constructor also sets where the icon sits relative to the
 * text instead of the TOP default.
 */
package com.zaltatra.commonlib.widget.tabstrip;

public class TabImageText extends Tab {

    public TabImageText(ImageLocation imgLocation, int defaultTabIconRes,
                        int selectTabIconRes, /* 背景 */
                        int defaultTabTextColrRes, int selectTabTextColrRes, /* 字体颜色 */
                        int defaultTabTextSize, int selectTabTextSize, /* 字体 */
                        String text/* 得到字体 */) {
        super(defaultTabIconRes, selectTabIconRes, defaultTabTextColrRes, selectTabTextColrRes,
                defaultTabTextSize, selectTabTextSize, text);
        // Runs after super, so it replaces the TOP that Tab's constructor sets.
        super.setmImageLocation(imgLocation);
    }

    @Override
    public TabType getTabType() {
        return TabType.IMAGE_TEXT;
    }

}
