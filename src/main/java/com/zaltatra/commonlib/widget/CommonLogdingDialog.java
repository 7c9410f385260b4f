package com.zaltatra.commonlib.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zaltatra.commonlib.R;

/**
 * 正在加载 Dialog：旋转的等待图标
 */
public class CommonLogdingDialog extends CommonDialog {

    private ImageView mIvIcon;

    public CommonLogdingDialog(FragmentActivity context) {
        super(context, R.layout.progress, R.style.MyCustomDialog);
    }

    @Override
    public void initListener() {
        mIvIcon = (ImageView) findViewById(R.id.icon);
        mIvIcon.setImageResource(R.drawable.progress_waiting);
        findViewById(R.id.text).setVisibility(View.GONE);
    }

    /**
     * 显示并开始旋转动画
     */
    public void showWithAnimation() {
        show();
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.wait);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIvIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void dismiss() {
        mIvIcon.clearAnimation();
        super.dismiss();
    }
}
