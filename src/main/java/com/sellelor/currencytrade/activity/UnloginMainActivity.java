/*
 * Shows the logged-out home screen, or forwards a logged-in user to MainActivity and stops there.
 * For a visitor it attaches a left sliding menu holding MyFragment in its logged-out form. It also
 * fills a non-swipeable pager with five pages, using the tab titles from MainActivity.getTabs(),
 * and binds the tab strip to that pager once the adapter is set. A "left_menu" event opens or
 * closes the menu, and Back closes an open menu before any other handling.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.fragment.ChatHistoryFragment;
import com.sellelor.currencytrade.fragment.MyFragment;
import com.sellelor.currencytrade.fragment.OfficalGroupFragment;
import com.sellelor.currencytrade.fragment.TabFragmentCircle;
import com.sellelor.currencytrade.fragment.TabFragmentFour;
import com.sellelor.currencytrade.fragment.TabFragmentParent;
import com.sellelor.currencytrade.fragment.TabFragmentParentTwo;
import com.sellelor.currencytrade.fragment.TabFragmentThree;
import com.sellelor.currencytrade.fragment.TabFragmentTwo;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.TitleBar;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 启动页: a logged-in user goes on to MainActivity; a visitor gets the same five tabs built with
 * the fragments' logged-out forms, and the left menu whose entries all lead to login.
 */
public class UnloginMainActivity extends AppBaseActivity {
    private NoSlideViewPager mPager;
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in MainActivity: the pages and the menu are built here, not restored by the system.
        super.onCreate(null);
        // The return skips every later step of onCreate, so slidingMenu and mPager stay null in a
        // forwarded instance; onKeyDown checks slidingMenu for null for this reason.
        if (isLogin()) {
            gotoActivity(MainActivity.class, null, true);
            return;
        }
        setContentView(R.layout.activity_main);

        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        // With TOUCHMODE_MARGIN the menu can be dragged open only from the screen edge, so drags
        // inside the pages don't pull it out.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.layout_main_leftmenu);
        // MyFragment(false) is the visitor menu; loggedOutEveryMenuEntryLeadsToLogin in the tests
        // expects each of its entries to start LoginActivity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_left_menu_frame, new MyFragment(false)).commit();

        mPager = (NoSlideViewPager) findViewById(R.id.pager);
        // Pages change only through the tab strip or switchPage, not by swiping.
        mPager.setCanScroll(false);
        mPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), MainActivity.getTabs(), getFragments()));
        // A limit of 4 with five pages keeps every created page alive from any position, e.g. from
        // page 0 pages 1 to 4 are all within range.
        mPager.setOffscreenPageLimit(4);

        XPagerSlidingTabStrip tabs = (XPagerSlidingTabStrip) findViewById(R.id.tabs);
        // Zero dip converts to zero pixels at any density, so the underline and the indicator
        // drawn below get no height.
        int zero = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        tabs.setShowDriver(false);
        tabs.setShouldExpand(true);
        tabs.setShowUnderLine(true);
        tabs.setUnderlineHeight(zero);
        tabs.setIndicatorHeight(zero);
        tabs.setTabBackground(0);
        tabs.setTabPaddingLeftRight(0);
        tabs.setViewPager(mPager);
    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    //切换tabs
    public void switchPage(int position) {
        mPager.setCurrentItem(position);
    }

    @Subscriber(tag = "left_menu")
    public void switchLeftMenu(String test) {
        // The String payload is not read; any event on this tag closes an open menu or opens a
        // closed one, animated.
        slidingMenu.toggle(true);
    }

    /**
     * The order must match the titles from MainActivity.getTabs(): 0 chats, 1 market, then the
     * three single pages. Both parent pages take the titles from getFragmentTwoTabs() for their
     * two inner fragments.
     */
    private List<Fragment> getFragments() {
        List<Fragment> chat = new ArrayList<Fragment>();
        chat.add(new ChatHistoryFragment());
        chat.add(new OfficalGroupFragment(false));
        List<Fragment> market = new ArrayList<Fragment>();
        market.add(new TabFragmentTwo());
        // The visitor sees the hot list (1); "my" list (2) needs a user.
        market.add(new MyStarFragment(1));

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new TabFragmentParent(MainActivity.getFragmentTwoTabs(), chat));
        fragments.add(new TabFragmentParentTwo(MainActivity.getFragmentTwoTabs(), market));
        fragments.add(new TabFragmentCircle());
        fragments.add(new TabFragmentThree());
        fragments.add(new TabFragmentFour());
        return fragments;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the menu shows; every other key, and Back with the menu
        // closed, gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
