/*
 * Builds a title bar view from a layout and routes clicks on its buttons to optional callbacks.
 * The bar holds a back text button, a hidden left image, two right text buttons and a middle
 * title. The caller takes the inflated view from getLayout and places it itself. Left clicks fall
 * back to the activity's back handling when no left callback is set, and right-button clicks
 * without a callback do nothing. Visibility arguments are View visibility constants passed
 * straight to the widgets.
 */
package com.zaltatra.commonlib.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.common.Callback;

/**
 * 顶部标题部件
 */
public class TitleBar implements View.OnClickListener {
    /**
     * Gives the resources for colors and drawables, and receives the default back action.
     */
    private Activity mActivity;

    /**
     * Inflated with a null parent, so it has no layout params until the caller adds it to a
     * container.
     */
    private View layout;
    private TextView leftTvBack;
    private TextView rightTextButton;
    private TextView rightTextButtonSecond;
    private TextView midTitle;
    private ImageView imgLeft;

    /**
     * Callbacks are called with null. A null left callback means back() is used instead.
     */
    private Callback<Object> leftCallback;
    private Callback<Object> rightCallback;
    private Callback<Object> rightSecondCallback;

    /**
     * @param act
     * @param leftVisible  : 左侧按钮可见性
     * @param midVisible   : 中间title可见性
     * @param rightVisible : 右侧按钮可见性
     */
    public TitleBar(Activity act, int leftVisible, int midVisible,
                    int rightVisible) {

        this.mActivity = act;
        // 获取下层布局内容
        layout = LayoutInflater.from(act).inflate(R.layout.title_bar, null);
        // The left image starts hidden whatever leftVisible is, because only leftTvBack follows
        // that argument.
        imgLeft = (ImageView) layout.findViewById(R.id.img_titlebar_left);
        imgLeft.setVisibility(View.GONE);
        leftTvBack = (TextView) layout.findViewById(R.id.titlebar_left_tv);
        rightTextButton = (TextView) layout
                .findViewById(R.id.titlebar_rightbtn);
        rightTextButtonSecond = (TextView) layout
                .findViewById(R.id.titlebar_rightbtn_second);
        midTitle = (TextView) layout.findViewById(R.id.titlebar_midtitle);

        // One listener serves all four views, and onClick tells them apart by view id.
        leftTvBack.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        rightTextButton.setOnClickListener(this);
        rightTextButtonSecond.setOnClickListener(this);

        setLeftVisible(leftVisible);
        setMiddleVisible(midVisible);
        setRightVisible(rightVisible);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left text and the left image share one action.
        if (id == R.id.titlebar_left_tv || id == R.id.img_titlebar_left) {
            if (leftCallback == null)
                back();
            else
                leftCallback.onSuccess(null);
        } else if (id == R.id.titlebar_rightbtn) {
            // A right button with no callback ignores the click.
            if (rightCallback != null)
                rightCallback.onSuccess(null);
        } else if (id == R.id.titlebar_rightbtn_second) {
            if (rightSecondCallback != null)
                rightSecondCallback.onSuccess(null);
        }
    }

    /**
     * 退出
     */
    private void back() {
        mActivity.onBackPressed();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitleName(String title) {
        midTitle.setText(title);
    }

    /**
     * 设置title颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        // color is a color resource id, not an ARGB value, and it is resolved through the
        // activity's resources.
        midTitle.setTextColor(mActivity.getResources().getColor(color));
    }

    /**
     * 获取标题名称
     *
     * @return
     */
    public String getTitleName() {
        return midTitle.getText().toString();
    }

    /**
     * 设置第二个右侧按钮可见
     *
     * @param res
     */
    public void setRightSecondVisible(int res) {
        rightTextButtonSecond.setVisibility(res);
    }

    /**
     * 设置右侧按钮可见
     *
     * @param rightres 可见性
     */
    public void setRightVisible(int rightres) {
        rightTextButton.setVisibility(rightres);
    }

    /**
     * 左边按钮可视
     *
     * @param leftres
     */
    public void setLeftVisible(int leftres) {
        leftTvBack.setVisibility(leftres);
    }

    /**
     * 设置中间title可见
     */
    public void setMiddleVisible(int midres) {
        midTitle.setVisibility(midres);
    }

    /**
     * 设置布局背影颜色
     */
    public void setLayoutBackgroundColor(int color) {
        // Like setTitleColor, this takes a color resource id, not a raw color.
        layout.setBackgroundColor(mActivity.getResources().getColor(color));
    }

    /**
     * The id goes to setBackgroundResource, so a drawable resource can be used, unlike
     * setLayoutBackgroundColor.
     */
    public void setLayoutBackgroundRes(int color) {
        layout.setBackgroundResource(color);
    }

    /**
     * @param text
     */
    public void setLeftText(String text) {
        leftTvBack.setText(text);
    }

    /**
     * 添加左边图标
     *
     * @param res
     */
    public void setLeftDrawable(int res) {
        // Passing 0 removes the left drawable instead of loading a resource.
        if (res == 0) {
            leftTvBack.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = mActivity.getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds it would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        leftTvBack.setCompoundDrawables(drawable, null, null, null);
    }

    public Callback<Object> getLeftCallback() {
        return leftCallback;
    }

    public void setLeftCallback(Callback<Object> leftCallback) {
        this.leftCallback = leftCallback;
    }

    public Callback<Object> getRightSecondCallback() {
        return rightSecondCallback;
    }

    public void setRightSecondCallback(Callback<Object> rightSecondCallback) {
        this.rightSecondCallback = rightSecondCallback;
    }

    public Callback<Object> getRightCallback() {
        return rightCallback;
    }

    public void setRightCallback(Callback<Object> rightCallback) {
        this.rightCallback = rightCallback;
    }

    public View getLayout() {
        return layout;
    }

    /**
     * Replacing the layout leaves the view fields and listeners pointing at views from the
     * originally inflated layout.
     */
    public void setLayout(View layout) {
        this.layout = layout;
    }

    public TextView getLeftTvBack() {
        return leftTvBack;
    }

    public ImageView getImgLeft() {
        return imgLeft;
    }

    /**
     * The replacement view does not get this object's click listener.
     */
    public void setLeftTvBack(TextView leftTvBack) {
        this.leftTvBack = leftTvBack;
    }

    public TextView getRightTextButton() {
        return rightTextButton;
    }

    public TextView getRightTextButtonSecond() {
        return rightTextButtonSecond;
    }

    public TextView getMidTitle() {
        return midTitle;
    }

    public void setMidTitle(TextView midTitle) {
        this.midTitle = midTitle;
    }
}
