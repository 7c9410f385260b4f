/*
 * Image-only tab that sets only icon resources, with zero colors and sizes and null text.
 */
package com.zaltatra.commonlib.widget.tabstrip;

public class TabImage extends Tab {

	public TabImage(int defaultTabIconRes, int selectTabIconRes) {
		super(defaultTabIconRes, selectTabIconRes, 0, 0, 0, 0, null);
	}

	@Override
	public TabType getTabType() {
		return TabType.IMAGE;
	}
}
