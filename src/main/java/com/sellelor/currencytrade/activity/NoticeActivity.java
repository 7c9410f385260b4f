/*
 * Shows notices split into category tabs. The category list is fetched from the server, and an
 * extra "全部" entry with id 0 is put in front of it. One tab title and one NoticeFragment are then
 * built per category, in the same order, so tab i opens page i. The loading view stays up while
 * waiting, and a failed result swaps in the reload view. loadData repeats the same fetch, and
 * setTabsValue ties the strip to the pager only after the pager's adapter is set.
 */
package com.sellelor.currencytrade.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.NoticeCategory;
import com.sellelor.currencytrade.fragment.NoticeFragment;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.TabText;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends AppBaseActivity {
    /**
     * Both views are assigned by ButterKnife.bind in onCreate, so they are null before it.
     */
    @Bind(R.id.tabs)
    XPagerSlidingTabStrip mTabs;
    @Bind(R.id.pager)
    NoSlideViewPager mPager; //分主题显示公告页面
    private List<Tab> mSubjectTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("文交所公告");
        // getCats is asynchronous, so the loading view shown next stays until onComplete replaces
        // it with the content or reload view.
        getCats();
        mCommonViews.showLoadingView();
    }

    @Override
    public void loadData() {
        getCats();
    }

    private void getCats() {
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET,
                HttpRequestUrl.getUrl("newsCategories/2/childCategories"),
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<List<NoticeCategory>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<NoticeCategory>> result) {
                        if (result.isSuccess()) {
                            NoticeCategory noticeCategory = new NoticeCategory();
                            noticeCategory.setName("全部");
                            noticeCategory.setId(0);
                            List<NoticeCategory> cats = result.getData();
                            // Inserting at index 0 makes the added category the first tab; this
                            // changes the very list returned by result.getData().
                            cats.add(0, noticeCategory);
                            initViews(cats);
                            mCommonViews.showContentView();
                        }else{
                            mCommonViews.showReloadView();
                        }
                    }
                });
    }

    private void initViews(List<NoticeCategory> cats){
        mPager.setCanScroll(true);
        try{
            // Tabs and fragments come from the same list in the same order, so their counts and
            // positions match.
            mPager.setAdapter(new TabFragmentPagerAdapter(mContext.getSupportFragmentManager(), getTabs(cats), getFragments(cats)));
            // Keeps up to 10 pages on each side of the current one alive, so moving between that
            // many categories does not recreate their fragments.
            mPager.setOffscreenPageLimit(10);
            setTabsValue();
        }catch (Exception e){
        }

    }


    private List<Tab> getTabs(List<NoticeCategory> cats){
        List<Tab> tabs = new ArrayList<>();
        for(NoticeCategory cat : cats){
            Tab tab = new TabText(R.color.text_gray, R.color.red_main, 16, 16, cat.getName());
            tabs.add(tab);
        }
        return tabs;
    }

    private List<Fragment> getFragments(List<NoticeCategory> cats){
        List<Fragment> fragments = new ArrayList<>();
        for(NoticeCategory cat : cats){
            NoticeFragment noticeFragment = NoticeFragment.newInstance(cat);
            fragments.add(noticeFragment);
        }
        return fragments;
    }

    /**
     * Styles the strip and attaches it to the pager as the last step, after initViews has already
     * set the pager's adapter.
     */
    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mTabs.setShowDriver(false);
        mTabs.setShouldExpand(false);
        mTabs.setShowUnderLine(true);
        // 设置Tab底部线的高度
        mTabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));
        // 设置Tab Indicator的高度
        mTabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));

        // 设置Tab Indicator的颜色
        mTabs.setIndicatorColor(Color.parseColor("#e74445"));
        mTabs.setTabBackground(0);
        mTabs.setTabPaddingLeftRight(30);

        // 设置ViewPager
        mTabs.setViewPager(mPager);
    }

}
