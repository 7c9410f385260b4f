/*
 * Fragment counterpart of BaseActivity. When attached it builds the loading dialog and the
 * CommonViews frame. It is registered with the event bus from onCreate to onDestroy, and it
 * returns the frame as its view with the layout from getLayoutId in the content area. Unlike
 * BaseActivity it does not register with ActivityStack or AppData. Its helpers for toasts,
 * navigation, fragments and vibration all act through the host activity.
 */
package com.zaltatra.commonlib.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.widget.CommonLogdingDialog;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.List;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment 基类， 		
 * 		<ul>1.初始化通用view</ul>
 * 		<ul>2.显示loadingdialog</ul>
 * 		
 *
 */
public abstract class BaseFragment extends Fragment implements UiActionListener, EasyPermissions.PermissionCallbacks {

	protected FragmentActivity mContext;
	protected CommonViews mCommonViews;
	// 通用loadingdialog
	protected CommonLogdingDialog mLoadingDlg;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FragmentActivity, or the cast fails; every helper below works through
		// it.
		mContext = (FragmentActivity) activity;
		try {
			// A failure is swallowed and leaves mLoadingDlg null; showLoadingDialog and
			// hideLoadingDialog then catch and print the exception.
			mLoadingDlg = new CommonLogdingDialog(mContext);
		} catch (Exception e) {
		}
		// Rebuilt on each attach with this fragment as listener, so buildTitlebar is called here;
		// it returns null by default, which hides the title bar.
		mCommonViews = new CommonViews(mContext, this);

	}

	public abstract int getLayoutId();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The CommonViews built in onAttach is reused when the view is recreated; its
		// setContentView clears the content area before inflating the layout again.
		mCommonViews.setContentView(getLayoutId());
		return mCommonViews.getRootView();
	}


	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public TitleBar getTitleBar(){
		return mCommonViews.mTitleBar;
	}
	/**
	 * 构建标题栏，默认不显示
	 *
	 * @return TitleBar
	 */
	@Override
	public TitleBar buildTitlebar(){
		return null;
	}

	/**
	 * 显示正在加载dialog
	 */
	public void showLoadingDialog() {
		try {
			mLoadingDlg.showWithAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 吐司消息
	 *
	 * @param msg 消息
	 */
	protected void showMsg(String msg) {
		AndroidUtil.showMsg(mContext, msg, false);
	}

	/**
	 * 获取本地数据存储工具类
	 *
	 * @return LocalPreference
	 */
	public LocalPreference getLocalPreference() {
		return LocalPreference.getInstance(mContext);
	}

	/**
	 * 吐司消息
	 *
	 * @param msg 消息
	 */
	protected void showMsg(String msg, boolean showLongTime) {
		AndroidUtil.showMsg(mContext, msg, showLongTime);
	}

	/**
	 * 隐藏正在加载dialog
	 */
	public void hideLoadingDialog() {
		try {
			mLoadingDlg.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 振动提示用户
	 *
	 * @param milliseconds vibrator ms
	 */
	public void vibrate(long milliseconds) {
		Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
		long[] patter = {0, milliseconds};
		vibrator.vibrate(patter, -1);
	}

	public  void switchFragment(int containerId, Fragment fragment, boolean addToBackStack) {
		// Uses the host activity's fragment manager, not this fragment's child manager, so the
		// transaction belongs to the activity and containerId is looked up among its views.
		FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
		if (addToBackStack) {
			ft.add(containerId, fragment);
			ft.addToBackStack(null);
		} else {
			ft.replace(containerId, fragment);
		}
		ft.commit();
	}

	public  <T> void gotoActivity(Class<T> className, Bundle bundle, boolean isFinish) {
		Intent intent = new Intent(mContext, className);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
		if (isFinish) {
			// isFinish closes the host activity, not only this fragment.
			mContext.finish();
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded so EasyPermissions can call onPermissionsGranted or onPermissionsDenied, which
		// are empty hooks for subclasses.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
