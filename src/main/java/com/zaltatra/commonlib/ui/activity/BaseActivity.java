/*
 * Base activity that connects each screen to the library's shared plumbing. On create it registers
 * with ActivityStack, the event bus and the AppData list, builds the loading dialog, and makes the
 * CommonViews frame (title bar, content area, info area) its window content. Subclasses then call
 * setContentView with a layout id, which fills only the content area. onDestroy undoes the three
 * registrations. It also gives toast, navigation, fragment-switching, vibration and preference
 * helpers, and forwards permission results to EasyPermissions.
 */
package com.zaltatra.commonlib.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.zaltatra.commonlib.ui.AppData;
import com.zaltatra.commonlib.ui.Applications;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.widget.CommonLogdingDialog;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity 基类
 * <ul>
 * <li>1.初始化通用view</li>
 * <li>2.显示loadingdialog</li>
 * <li>3.控制activity栈</li>
 * </ul>
 */
public abstract class BaseActivity extends FragmentActivity implements UiActionListener, pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    protected FragmentActivity mContext;

    // 通用loadingdialog
    protected CommonLogdingDialog mLoadingDlg;
    protected CommonViews mCommonViews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in two places: this stack and the app data list; both entries are removed in
        // onDestroy.
        ActivityStack.addActivity(this);
        mContext = this;
        EventBus.getDefault().register(this);
        getAppData().addActivity(mContext);
        try {
            // A failure here is swallowed and leaves mLoadingDlg null; the show and hide helpers
            // then catch the resulting exception and only print it.
            mLoadingDlg = new CommonLogdingDialog(mContext);
            mLoadingDlg.setCancelable(false);
        } catch (Exception e) {
        }
        // Passing this as the listener makes CommonViews call buildTitlebar on this activity now,
        // inside super.onCreate, before the rest of a subclass's onCreate has run.
        mCommonViews = new CommonViews(mContext, this);
        // This resolves to the framework's View overload, not the int overload below, so the whole
        // frame becomes the window content.
        setContentView(mCommonViews.getRootView());

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ActivityStack.removeActivity(this);
        // removeAll with a singleton drops every copy of this activity, since AppData.addActivity
        // does not check for duplicates.
        getAppData().getmActivityList().removeAll(Collections.singleton(this));
    }

    public TitleBar getTitleBar(){
        return mCommonViews.mTitleBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Non-positive ids are ignored; a valid id replaces whatever the content area held.
        if (layoutResID > 0) {
            mCommonViews.setContentView(layoutResID);

        }
    }
    /**
     * 吐司消息
     *
     * @param msg 消息
     */
    public void showMsg(String msg) {
        AndroidUtil.showMsg(mContext, msg, false);
    }

    /**
     * 设置toast消息是否显示很长时间
     *
     * @param msg
     * @param showLongTime
     */
    public void showMsg(String msg, boolean showLongTime) {
        AndroidUtil.showMsg(mContext, msg, showLongTime);
    }

    /**
     * 跳转到其它activity
     *
     * @param className 目标activity
     * @param bundle    传递参数
     * @param isFinish  当前 activity是否结束
     */
    public <T> void gotoActivity(Class<T> className, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(mContext, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        if (isFinish) {
            mContext.finish();
        }
    }

    public  void switchFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // With the back stack, the fragment is added over those already in the container and Back
        // pops it; otherwise replace clears the container and nothing is recorded.
        if (addToBackStack) {
            ft.add(containerId, fragment);
            ft.addToBackStack(null);
        } else {
            ft.replace(containerId, fragment);
        }
        ft.commit();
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
        Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        // Pattern {0, ms} means no delay, then vibrate for ms, and repeat index -1 plays it once;
        // for example vibrate(200) buzzes once for 200 ms.
        long[] patter = {0, milliseconds};
        vibrator.vibrate(patter, -1);
    }

    public AppData getAppData() {
        // The cast requires the application class to extend Applications.
        return ((Applications) mContext.getApplication()).getAppData();
    }

    private void reloadAppData() {
        ((Applications) mContext.getApplication()).setAppData(new AppData(mContext));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the application holds no AppData at this point, a new one is built from this
        // activity's context.
        if (getAppData() == null) {
            reloadAppData();
        }
    }

    /**
     * 获取本地数据存储工具类
     *
     * @return LocalPreference
     */
    public LocalPreference getLocalPreference() {
        return LocalPreference.getInstance(mContext);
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
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied, which
        // are empty hooks for subclasses to override.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
