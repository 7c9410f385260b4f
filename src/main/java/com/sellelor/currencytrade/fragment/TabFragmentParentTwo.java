/*
 * Hosts a pager of child fragments that the user switches with a two-button radio group instead of
 * swiping, plus a title-bar avatar that asks for the left menu. The creator passes the tab list
 * and the fragment list to the constructor. onCreateView binds the views, gives the pager a
 * TabFragmentPagerAdapter over those lists, and styles the tab strip before linking it to the
 * pager. onResume redraws the avatar each time the fragment returns. onCheckedChanged maps the
 * left and right buttons to pages 0 and 1.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.TitleBar;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.simple.eventbus.EventBus;

public class TabFragmentParentTwo extends AppBaseFragment implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.fragnment_tabs_two) XPagerSlidingTabStrip mFragnmentTabs;
    @Bind(R.id.fragnment_pager_two) NoSlideViewPager mFragnmentPager;
    @Bind(R.id.titlebar_left_tv) ImageView titlebarLeftTv;
    @Bind(R.id.rbMenuLeftTwo) RadioButton rbMenuLeftTwo;
    @Bind(R.id.rbMenuRightTwo) RadioButton rbMenuRightTwo;
    @Bind(R.id.rgTabGroupTwo) RadioGroup rgTabGroupTwo;

    /**
     * Only the two-argument constructor sets these lists; the no-argument constructor leaves both
     * null, and onCreateView hands them to the adapter as they are.
     */
    private List<Tab> tabs;
    private List<Fragment> fragments;

    /**
     * Lint's ValidFragment check is suppressed because the lists come through this constructor,
     * not through a Bundle of arguments.
     */
    @SuppressLint("ValidFragment")
    public TabFragmentParentTwo(List<Tab> tabs, List<Fragment> fragments) {
        this.tabs = tabs;
        this.fragments = fragments;
    }

    public TabFragmentParentTwo(){

    }

    @Override public int getLayoutId() {
        return R.layout.fragment_parent_two;
    }

    /**
     * Turns off the divider, sets the underline and indicator heights to 0 dp, clears the tab
     * background and removes the side padding, so the strip shows only evenly spread labels. It
     * then attaches the strip to the pager, and onCreateView calls it after the pager's adapter is
     * set.
     */
    private void setTabsValue() {
        // 获取屏幕的特征值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置Tab是自动填充满屏幕的
        mFragnmentTabs.setShowDriver(false);
        mFragnmentTabs.setShouldExpand(true);
        mFragnmentTabs.setShowUnderLine(true);
        //设置Tab的分割线是透明的
        mFragnmentTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, dm));
        //设置Tab Indicator的高度
        mFragnmentTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, dm));
        //设置Tab的背景色为透明
        mFragnmentTabs.setTabBackground(0);

        // 设置tab空部分平均
        mFragnmentTabs.setTabPaddingLeftRight(0);

        mFragnmentTabs.setViewPager(mFragnmentPager);
    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(). Binding must follow at once so the @Bind fields
        // are filled before any of them is used below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Swipe paging is off, so pages change only through onCheckedChanged.
        mFragnmentPager.setCanScroll(false);
        mFragnmentPager.setAdapter(new TabFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                tabs, fragments));
        // Keeps up to two pages on each side of the current page alive instead of recreating them.
        mFragnmentPager.setOffscreenPageLimit(2);
        setTabsValue();
        titlebarLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the string "menu" under the tag "left_menu" for any EventBus subscriber of
                // that tag.
                EventBus.getDefault().post("menu", "left_menu");
            }
        });

        rgTabGroupTwo.setOnCheckedChangeListener(this);

        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = getUser();
        // The head image loads only when a user is stored and DemoHXSDKHelper reports a login.
        // Glide shows the placeholder while loading and crops the result to a circle. In every
        // other case the placeholder is set directly, which also replaces an avatar drawn on an
        // earlier resume.
        if(user != null && DemoHXSDKHelper.getInstance().isLogined()){
            Glide.with(mContext).load(user.getHead())
                    .placeholder(R.drawable.pic_chat_person_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(titlebarLeftTv);
        }else{
            titlebarLeftTv.setImageResource(R.drawable.pic_chat_person_icon);
        }
    }

    /**
     * No TitleBar is supplied to the base class.
     */
    @Override public TitleBar buildTitlebar() {
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves the current page unchanged.
        switch (checkedId) {
            case R.id.rbMenuLeftTwo:
                mFragnmentPager.setCurrentItem(0);
                break;
            case R.id.rbMenuRightTwo:
                mFragnmentPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
