/*
 * Activity base that reports app start to the push agent, resets the chat notifier on each resume,
 * and forwards user and login queries to App. loginCheck opens LoginActivity when nobody is logged
 * in. The title bar draws its back button as an icon-font glyph instead of a drawable.
 * requiresAllPermission asks for storage and camera permissions when any of them is missing.
 */
package com.sellelor.currencytrade.global;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.easemob.applib.controller.HXSDKHelper;
import com.zaltatra.commonlib.ui.activity.UmengCountBaseActivity;
import com.zaltatra.commonlib.widget.TitleBar;
import com.umeng.message.PushAgent;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @title 基类
 */
public class AppBaseActivity extends UmengCountBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(mContext).onAppStart();
    }


    @Override
    public void loadData() {

    }

    public void initIconFont(TextView tv) {
        // Loads the typeface from assets on every call instead of using App's cached ones, and
        // uses a different asset path.
        Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/icomoon.ttf");
        tv.setTypeface(iconfont);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HXSDKHelper.getInstance().getNotifier().reset();
    }

    public void back(View v) {
        finish();
    }

    public User getUser_2() {
        return ((App) getApplication()).getUser_2();
    }

    public boolean isLogin() {
        return ((App) getApplication()).isLogin();
    }

    public void loginOut() {
        ((App) getApplication()).loginOut();
    }


    public boolean loginCheck() {
        if (isLogin()) {
            return true;
        }else{
            // Returns false after starting login so the caller can stop the guarded action.
            gotoActivity(LoginActivity.class, null, false);
            return false;
        }
    }


    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(this, 0, 0, 8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        // The drawable is cleared so that only the glyph set on the next line shows.
        titleBar.setLeftDrawable(0);
        IconFontUtil.setIcon(titleBar.getLeftTvBack(), "\ue92c");

        return titleBar;
    }

    /**
     * 申请权限
     */
    @AfterPermissionGranted(0)
    public static void requiresAllPermission(Context context) {
        try {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            // Asks only when at least one of the three permissions is missing; request code 0
            // matches the annotation's value. Failures are printed and swallowed.
            if (!EasyPermissions.hasPermissions(context, perms)) {
                EasyPermissions.requestPermissions(context, "需要权限进行相关操作", 0, perms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
