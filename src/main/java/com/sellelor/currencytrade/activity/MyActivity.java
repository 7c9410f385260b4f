/*
 * Profile screen titled "我的". onResume fills the avatar, phone, name and role views from the App's
 * current user each time the screen returns. The remaining View-taking handlers open other screens
 * through gotoActivity, and the logout handler clears the session before sending the user to
 * login.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;

public class MyActivity extends AppBaseActivity {
    private TextView mtvName;
    private TextView mtvPosition;
    private TextView tvBindPhone;
    private ImageView mIvHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my);
        initViews();
        getTitleBar().setTitleName("我的");
    }

    private void initViews() {
        mtvPosition = (TextView) findViewById(R.id.tvPosition);
        mtvName = (TextView) findViewById(R.id.tvName);
        tvBindPhone = (TextView) findViewById(R.id.tvBindPhone);
        mIvHead = (ImageView) findViewById(R.id.ivHead);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so edits made in screens opened from here show on return; with
        // no user, the views keep their layout defaults.
        User user = getUser_2();
        if (user != null) {
            // Both placeholder and error use the default head image, so a missing or failed avatar
            // looks the same.
            Glide.with(mContext).load(user.getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .error(R.drawable.pic_head_default_icon).into(mIvHead);
            // The phone number fills both the bind-phone line and the name line; concatenating
            // with "" turns it into text whatever type getMobile returns.
            tvBindPhone.setText("" + user.getMobile());
            mtvName.setText("" + user.getMobile());
            // A null or empty name falls back to the label "普通用户".
            if (TextUtils.isEmpty(user.getName())) {
                mtvPosition.setText("普通用户");
            } else {
                mtvPosition.setText(user.getName());
            }
        }
    }

    // 我的自选
    public void onClickMyStar(View view) {
        gotoActivity(MyStarActivity.class, null, false);
    }

    // 最新消息
    public void onClickNewNotify(View view) {
        Bundle data = new Bundle();
        // LatestNews serves two entries, told apart by "type": 1 here, 2 in onClickMyCollect.
        data.putInt("type", 1);
        gotoActivity(LatestNews.class, data, false);
    }

    // 个人资料
    public void onClickPersonInfo(View view) {
        gotoActivity(MyPersonInfoActivity.class, null, false);
    }

    // 我的收藏
    public void onClickMyCollect(View view) {
        Bundle data = new Bundle();
        data.putInt("type", 2);
        gotoActivity(LatestNews.class, data, false);
    }

    // 设置
    public void onClickSetting(View view) {
        gotoActivity(SettingActivity.class, null, false);
    }

    // 绑定手机
    public void onClickPhoneNumber(View view) {
        gotoActivity(ChangePwdActivityOne.class, null, false);
    }

    // 修改密码
    public void onClickChangePwd(View view) {
        gotoActivity(ChangeNewPasswordActivity.class, null, false);
    }

    // 退出登录
    public void onClickLoginOut(View view) {
        // The session is cleared before the login screen starts, so login opens with no user set;
        // FLAG_ACTIVITY_CLEAR_TASK asks for the existing task to be cleared.
        loginOut();
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        getAppData().existApp();
    }
}
