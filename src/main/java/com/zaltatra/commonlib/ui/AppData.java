package com.zaltatra.commonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.zaltatra.commonlib.utils.AndroidUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-process values computed once at construction; a fresh instance recomputes them from
 * the current context.
 */
public class AppData implements Serializable {
	private static final long serialVersionUID = 4781703146829526802L;

	// Activity list
	private List<Activity> mActivityList;

	// The application memory directory
	private String mMemoryDir;

	// The application SDCARD directory
	private String mSdcardAppDir;
	// The application SDCARD DOWNLOAD directory
	private String mSdcardDownloadDir;

	// the screen width
	private int mScreenWidth;

	// the screen height
	private int mScreenHeight;

	// the version code
	private int mVersionCode;

	// the version name
	private String mVersionName;

	// The context
	private Context mContext;

	public AppData(Context context) {
		mContext = context;
		init();

	}

	private void init() {
		mActivityList = new ArrayList<Activity>();

		// Built by string concatenation, so the result is the app's private files directory,
		// always ending with a slash.
		mMemoryDir = mContext.getFilesDir() + "/";

		mSdcardAppDir = Environment.getExternalStorageDirectory() + "/" + mContext.getPackageName() + "/";

		// Derived from the app directory, so it always sits one level below it and also ends with
		// a slash.
		mSdcardDownloadDir = mSdcardAppDir + "download/";

		// Index 0 is taken as width and index 1 as height; the array must hold at least two
		// entries.
		int[] screenParams = AndroidUtil.getScreenParams(mContext);
		mScreenWidth = screenParams[0];
		mScreenHeight = screenParams[1];

		mVersionCode = AndroidUtil.getVersionCode(mContext);

		mVersionName = AndroidUtil.getVersionName(mContext);

	}

	/**
	 * Add a activity to ActivityList
	 * 
	 * @param act
	 *            the activity
	 */
	public void addActivity(Activity act) {
		mActivityList.add(act);
	}

	/**
	 * Exist the application
	 */
	public void existApp() {
		// Activities leave the list only when they are destroyed (BaseActivity.onDestroy), so a
		// second call before then finishes the same entries again.
		for (Activity actItem : mActivityList) {
			if (actItem != null) {
				// One failing finish is logged and skipped so the remaining activities still get
				// finished.
				try {
					actItem.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Context getmContext() {
		return mContext;
	}

	public List<Activity> getmActivityList() {
		return mActivityList;
	}

	public String getmMemoryDir() {
		return mMemoryDir;
	}

	public String getmSdcardAppDir() {
		return mSdcardAppDir;
	}

	public String getmSdcardDownloadDir() {
		return mSdcardDownloadDir;
	}

	public int getmScreenWidth() {
		return mScreenWidth;
	}

	public int getmScreenHeight() {
		return mScreenHeight;
	}

	public int getmVersionCode() {
		return mVersionCode;
	}

	public String getmVersionName() {
		return mVersionName;
	}

}
