/*
 * Main screen: a tab strip drives a five-page pager that cannot be swiped, and a left sliding menu
 * holds a MyFragment. onCreate builds the views, starts the chat friend list and contact listener,
 * and starts PushService with a JSON "online" message for the current user; onDestroy stops that
 * service again. The menu can be toggled by an EventBus event tagged "left_menu", by tapping the
 * menu view, or by Back, which closes an open menu before falling back to the superclass.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.fragment.HxMainActivity;
import com.sellelor.currencytrade.fragment.MyFragment;
import com.sellelor.currencytrade.fragment.OfficalGroupFragment;
import com.sellelor.currencytrade.fragment.TabFragmentCircle;
import com.sellelor.currencytrade.fragment.TabFragmentFour;
import com.sellelor.currencytrade.fragment.TabFragmentParent;
import com.sellelor.currencytrade.fragment.TabFragmentParentTwo;
import com.sellelor.currencytrade.fragment.TabFragmentThree;
import com.sellelor.currencytrade.fragment.TabFragmentTwo;
import com.sellelor.currencytrade.function.HuanxinChat;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.service.PushService;
import com.zaltatra.commonlib.utils.InputMethod;
import com.zaltatra.commonlib.utils.phone.SIMCardInfoUtil;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.TabImageText;
import com.zaltatra.commonlib.widget.tabstrip.TabText;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页面
 */
public class MainActivity extends HxMainActivity {
    /**
     * Swiping is turned off in onCreate, so pages change only through the tab strip or switchPage.
     */
    private NoSlideViewPager mPager;
    private XPagerSlidingTabStrip tabs;
    /**
     * Built in initSlidingMenu before EventBus registration, so switchLeftMenu, the click listener
     * and onKeyDown never see it null.
     */
    private SlidingMenu slidingMenu;
    /**
     * Must be set before setTabsValue, which uses it to turn dp sizes into pixels.
     */
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the sliding menu is attached, because attachToActivity wraps
        // the content view that is already in place. The pages and the menu are built below; the
        // system's copies of them would come back through empty constructors, without their lists
        // and flags, and be shown instead, so no saved state is handed on for them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        getAppData().addActivity(this);
        // Asks for the app's runtime permissions, passing this screen's context.
        AppBaseActivity.requiresAllPermission(mContext);
        initUmeng("YOUR_UMENG_APP_KEY", null);
        initSlidingMenu();
        dm = getResources().getDisplayMetrics();
        mPager = (NoSlideViewPager) findViewById(R.id.pager);
        tabs = (XPagerSlidingTabStrip) findViewById(R.id.tabs);
        mPager.setCanScroll(false);
        // The adapter pairs tab i with fragment i, so getTabs and getFragments must keep the same
        // count (five) and order: "群聊" opens TabFragmentParent and "V评" opens TabFragmentFour.
        mPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), getTabs(), getFragments()));
        // A limit of 4 keeps the four other pages alive, so with five pages none is
        // destroyed when switching tabs.
        mPager.setOffscreenPageLimit(4);
        setTabsValue();
        // Registration comes after the menu exists because the "left_menu" subscriber touches it;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        //加载好友列表
        HuanxinChat.getInstance().loadFriendList();
        //监听添加信息
        HuanxinChat.getInstance().initContactListener();
        //连接推送
        JsonObject connObj = new JsonObject();
        // The message sent is
        // {"event":"user","action":"online","access-token":…,"data":{"device_token","device_type":"android","device_uuid"}};
        // reading the token needs a non-null user from getUser_2.
        connObj.addProperty("event", "user");
        connObj.addProperty("action", "online");
        connObj.addProperty("access-token", getUser_2().getAccess_token());
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("device_token", UmengRegistrar.getRegistrationId(mContext));
        dataObj.addProperty("device_type", "android");
        dataObj.addProperty("device_uuid", SIMCardInfoUtil.getDeviceSerNum(mContext));
        connObj.add("data", dataObj);
        Intent intent = new Intent(MainActivity.this, PushService.class);
        // The service receives the message as a JSON string under "key_connect_info".
        intent.putExtra("key_connect_info", connObj.toString());
        startService(intent);
    }

    /**
     * Reads the logged-in user held by the App object, so every screen sees the same user.
     */
    public User getUser_2() {
        return ((App) mContext.getApplication()).getUser_2();
    }

    //切换滑动菜单
    @Subscriber(tag = "left_menu")
    public void switchLeftMenu(String test) {
        // The event's string payload is ignored; each event flips the menu between shown and
        // hidden, with animation.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);
        } else {
            slidingMenu.showMenu(true);
        }
    }

    //切换tabs
    public void switchPage(int position) {
        // Because swiping is disabled, this is the way to change pages from code; position indexes
        // the five pages in getTabs order.
        mPager.setCurrentItem(position);
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The first two pages nest a tab strip of their own: two text tabs, each paired with one
        // of two child fragments.
        fragments.add(new TabFragmentParent(getFragmentOneTabs(), getTabOneFragments()));
        fragments.add(new TabFragmentParentTwo(getFragmentTwoTabs(), getTabTwoFragments()));
        fragments.add(new TabFragmentCircle());
        fragments.add(new TabFragmentThree());
        fragments.add(new TabFragmentFour());
        return fragments;
    }

    private List<Fragment> getTabOneFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        //个人IM
        list.add(chatSingleHistoryFragment);
        //官方群IM
        list.add(new OfficalGroupFragment(true));
        return list;
    }

    private List<Fragment> getTabTwoFragments() {
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(new TabFragmentTwo());
        list.add(new MyStarFragment(2));
        return list;
    }

    private List<Tab> getFragmentOneTabs() {
        List<Tab> tabs = new ArrayList<Tab>();
        // Both inner tabs use the same colors and sizes and an empty label.
        tabs.add(new TabText(R.color.text_gray, R.color.red_main, 20, 20, ""));
        tabs.add(new TabText(R.color.text_gray, R.color.red_main, 20, 20, ""));
        return tabs;
    }

    static List<Tab> getFragmentTwoTabs() {
        List<Tab> tabs = new ArrayList<Tab>();
        tabs.add(new TabText(R.color.text_gray, R.color.red_main, 20, 20, ""));
        tabs.add(new TabText(R.color.text_gray, R.color.red_main, 20, 20, ""));
        return tabs;
    }

    static List<Tab> getTabs() {
        List<Tab> tabs = new ArrayList<Tab>();
        tabs.add(new TabImageText(Tab.ImageLocation.TOP, R.drawable.pic_smart, R.drawable.pic_smart_sl, R.color.text_gray, R.color.red_main, 14, 14, "群聊"));
        tabs.add(new TabImageText(Tab.ImageLocation.TOP, R.drawable.pic_service, R.drawable.pic_service_sl, R.color.text_gray, R.color.red_main, 14, 14, "行情"));
        tabs.add(new TabImageText(Tab.ImageLocation.TOP, R.drawable.pic_circle, R.drawable.pic_circle_sl, R.color.text_gray, R.color.red_main, 14, 14, "壕友圈"));
        tabs.add(new TabImageText(Tab.ImageLocation.TOP, R.drawable.pic_msg, R.drawable.pic_msg_sl, R.color.text_gray, R.color.red_main, 14, 14, "发现"));
        tabs.add(new TabImageText(Tab.ImageLocation.TOP, R.drawable.pic_me, R.drawable.pic_me_sl, R.color.text_gray, R.color.red_main, 14, 14, "V评"));
        return tabs;
    }

    private void setTabsValue() {
        tabs.setShowDriver(false);
        tabs.setShouldExpand(true);
        tabs.setShowUnderLine(true);
        // Zero dp converts to zero pixels at any density, so neither the underline nor the
        // indicator takes up any height.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm)); // 设置下划线高度0
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm)); // 设置指示器高度0
        tabs.setTabBackground(0);
        tabs.setTabPaddingLeftRight(0);
        tabs.setViewPager(mPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the soft keyboard on every page change, so a keyboard opened on one page
                // does not stay over the next.
                InputMethod.hideSoftInputMethod(mContext, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void gotoLogin() {
        // The login screen opens on top; this activity is not finished.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void updateUnreadLabel(int count) {

    }

    @Override
    public void updateUnreadAddressLable(int count) {

    }

    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // The menu layout must be set before the transaction below, since it supplies
        // id_left_menu_frame, the container MyFragment is put into.
        slidingMenu.setMenu(R.layout.layout_main_leftmenu);
        Fragment leftMenuFragment = new MyFragment(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_left_menu_frame, leftMenuFragment).commit();
        // Tapping the menu view closes the menu; it does nothing when the menu is already closed.
        slidingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.toggle(true);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An open menu takes Back first; only when it is closed does the superclass handle
            // Back, for example to leave the screen.
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.toggle(true);
            } else {
                super.onKeyDown(keyCode, event);
            }
        }
        // Back events are reported as handled; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so no "left_menu" event reaches a dying activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
        // Stops the push connection started in onCreate.
        Intent service = new Intent(MainActivity.this, PushService.class);
        stopService(service);
    }
}
