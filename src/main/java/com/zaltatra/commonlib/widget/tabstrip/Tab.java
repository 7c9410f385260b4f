/*
 * Describes one tab of a tab strip by its resource ids for the default and selected states: icon,
 * text color and text size. It also holds the label text and where the icon sits relative to the
 * text. Subclasses fix the kind of tab through getTabType and pass 0 for resources their kind does
 * not use. The image location starts as TOP, and TabImageText changes it from its constructor.
 */
package com.zaltatra.commonlib.widget.tabstrip;

public abstract class Tab {
	/**
	 * 选中和默认背景统一
	 */
	private int defaultTabIconRes;
	/**
	 * Icon used while the tab is selected, paired with defaultTabIconRes for the unselected state.
	 */
	private int selectTabIconRes;
	/**
	 * 选中和默认字体颜色统一
	 */
	private int defaultTabTextColrRes;
	private int selectTabTextColrRes;
	/**
	 * 字体通一大小
	 */
	private int defaultTabTextSize;
	private int selectTabTextSize;

	/**
	 * Label text, null for image-only tabs.
	 */
	private String text;
	private ImageLocation mImageLocation;

	/**
	 * Values are stored as given, without checks.
	 */
	public Tab(int defaultTabIconRes, int selectTabIconRes/* 背景 */, int defaultTabTextColrRes, int selectTabTextColrRes /* 字体颜色 */,
			int defaultTabTextSize, int selectTabTextSize /* 字体 */, String text/* 得到字体 */) {
		this.defaultTabIconRes = defaultTabIconRes;
		this.selectTabIconRes = selectTabIconRes;
		this.defaultTabTextColrRes = defaultTabTextColrRes;
		this.selectTabTextColrRes = selectTabTextColrRes;

		this.defaultTabTextSize = defaultTabTextSize;
		this.selectTabTextSize = selectTabTextSize;

		this.text = text;
		mImageLocation = ImageLocation.TOP;
	}

	public int getDefaultTabIconRes() {
		return defaultTabIconRes;
	}

	public void setDefaultTabIconRes(int defaultTabIconRes) {
		this.defaultTabIconRes = defaultTabIconRes;
	}

	public int getSelectTabIconRes() {
		return selectTabIconRes;
	}

	public void setSelectTabIconRes(int selectTabIconRes) {
		this.selectTabIconRes = selectTabIconRes;
	}

	public int getDefaultTabTextColrRes() {
		return defaultTabTextColrRes;
	}

	public void setDefaultTabTextColrRes(int defaultTabTextColrRes) {
		this.defaultTabTextColrRes = defaultTabTextColrRes;
	}

	public int getSelectTabTextColrRes() {
		return selectTabTextColrRes;
	}

	public void setSelectTabTextColrRes(int selectTabTextColrRes) {
		this.selectTabTextColrRes = selectTabTextColrRes;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getDefaultTabTextSize() {
		return defaultTabTextSize;
	}

	public int getSelectTabTextSize() {
		return selectTabTextSize;
	}

	public void setDefaultTabTextSize(int defaultTabTextSize) {
		this.defaultTabTextSize = defaultTabTextSize;
	}

	/**
	 * Each subclass returns a fixed type, so callers such as TabFragmentPagerAdapter can ask a
	 * tab's kind by position.
	 */
	public abstract TabType getTabType();

	public void setSelectTabTextSize(int selectTabTextSize) {
		this.selectTabTextSize = selectTabTextSize;
	}

	/**
	 * TEXT, IMAGE and IMAGE_TEXT are returned by TabText, TabImage and TabImageText.
	 */
	public enum TabType {
		TEXT, IMAGE, IMAGE_TEXT
	}

	public ImageLocation getmImageLocation() {
		return mImageLocation;
	}

	public void setmImageLocation(ImageLocation mImageLocation) {
		this.mImageLocation = mImageLocation;
	}

	/**
	 * 图片位置 上，下，左，右
	 */
	public enum ImageLocation {
		TOP, BOTTOM, LEFT, RIGHT
	}
}
