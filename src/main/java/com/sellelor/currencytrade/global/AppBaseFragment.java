/*
 * Fragment base that forwards user and login queries to App and builds a red title bar. The title
 * bar can be switched to a menu style, where the left slot shows the user's avatar and a tap posts
 * a "left_menu" event on EventBus. Here loginCheck also requires the chat session to be logged in.
 * On each resume the avatar is reloaded, or reset to a placeholder.
 */
package com.sellelor.currencytrade.global;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.bean.v2.User;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.activity.BaseFragment;
import com.zaltatra.commonlib.widget.TitleBar;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;

/**
 * @title 基类
 */
public abstract class AppBaseFragment extends BaseFragment {

    @Override
    public void loadData() {

    }

    /**
     * Hides the text back button and shows the image slot, which onResume then fills with the
     * avatar.
     */
    public void getTitleBarMenu(String titleName) {
        getTitleBar().setLeftDrawable(0);
        getTitleBar().getLeftTvBack().setVisibility(View.GONE);
        getTitleBar().getImgLeft().setVisibility(View.VISIBLE);
        getTitleBar().setTitleName(titleName);
        getTitleBar().setLeftCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                EventBus.getDefault().post("menu", "left_menu");
            }
        });
    }


    public User getUser() {
        return ((App) mContext.getApplication()).getUser_2();
    }

    public boolean isLogin() {
        return ((App) mContext.getApplication()).isLogin();
    }

    public void loginOut() {
        ((App) mContext.getApplication()).loginOut();
    }


    public boolean loginCheck() {
        // Both the stored app user and the chat login must be present; if either is missing, the
        // user is sent to login.
        if (isLogin() && DemoHXSDKHelper.getInstance().isLogined()) {
            return true;
        }else{
            gotoActivity(LoginActivity.class, null, false);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These checks cover resumes before the views or title bar exist, and title bars whose
        // image slot is absent or hidden.
        if (mCommonViews != null) {
            TitleBar titleBar = getTitleBar();
            if (titleBar != null) {
                ImageView img = titleBar.getImgLeft();
                if (img != null && img.getVisibility() == View.VISIBLE) {
                    User user = getUser();
                    // Falls back to the placeholder when logged out, so the previous user's avatar
                    // does not stay after logout.
                    if(user != null && DemoHXSDKHelper.getInstance().isLogined()){
                        Glide.with(mContext).load(user.getHead()).placeholder(R.drawable.pic_chat_person_icon).bitmapTransform(new CropCircleTransformation(mContext)).into(img);
                    }else {
                        img.setImageResource(R.drawable.pic_chat_person_icon);
                    }
                }
            }
        }
    }

    @Override
    public TitleBar buildTitlebar() {
        TitleBar titleBar = new TitleBar(mContext, 0, 0, 8);
        titleBar.setLayoutBackgroundColor(R.color.red_main);
        titleBar.setLeftDrawable(R.drawable.pic_icon_back);
        titleBar.setLeftText("");
        return titleBar;
    }

}
