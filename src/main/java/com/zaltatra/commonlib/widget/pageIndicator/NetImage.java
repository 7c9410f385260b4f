package com.zaltatra.commonlib.widget.pageIndicator;

import com.zaltatra.commonlib.common.Callback;

import java.io.Serializable;

/**
 * Data for one pager image: a remote URL, a local fallback resource, a link, a title and a skip
 * flag.
 */
public class NetImage implements Serializable {
	private static final long serialVersionUID = -7504020707393086573L;
	private String netImageUrl;
	private int defautImageResId;
	private String linkPage;
	private String title;
	private boolean isShowSkip;
	private transient Callback<NetImage> mCallback;

	/**
	 * @return the netImageUrl
	 */
	public String getNetImageUrl() {
		return netImageUrl;
	}

	/**
	 * This is the only constructor, so every instance starts with a fallback resource id and the
	 * other fields set to null or false.
	 */
	public NetImage(int defautImageResId) {
		this.defautImageResId = defautImageResId;
	}

	/**
	 * @param netImageUrl
	 *            the netImageUrl to set
	 */
	public void setNetImageUrl(String netImageUrl) {
		this.netImageUrl = netImageUrl;
	}

	/**
	 * @return the defautImageResId
	 */
	public int getDefautImageResId() {
		return defautImageResId;
	}

	/**
	 * @param defautImageResId
	 *            the defautImageResId to set
	 */
	public void setDefautImageResId(int defautImageResId) {
		this.defautImageResId = defautImageResId;
	}

	/**
	 * @return the linkPage
	 */
	public String getLinkPage() {
		return linkPage;
	}

	/**
	 * @param linkPage
	 *            the linkPage to set
	 */
	public void setLinkPage(String linkPage) {
		this.linkPage = linkPage;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowSkip() {
		return isShowSkip;
	}

	public void setShowSkip(boolean isShowSkip) {
		this.isShowSkip = isShowSkip;
	}

	/**
	 * 获取回调
	 */
	public Callback<NetImage> getmCallback() {
		return mCallback;
	}

	/**
	 * 设置回调函数
	 * 
	 * @param mCallback
	 */
	public void setmCallback(Callback<NetImage> mCallback) {
		this.mCallback = mCallback;
	}
}
