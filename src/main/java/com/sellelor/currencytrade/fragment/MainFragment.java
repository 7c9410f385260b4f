/*
 * Builds the subject tab pager. onViewCreated first builds tabs and pages from the subject list
 * stored in LocalPreference, seeding that list from SubjectController's default when it is absent.
 * It then fetches a fresh list from the remote class endpoint and stores it, so the fetched list
 * only shapes the tabs the next time the view is created. SubjectController turns the JSON array
 * into tabs and matching fragments for a TabFragmentPagerAdapter, and setTabsValue styles the
 * strip and attaches it to the pager.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.SubjectController;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;
import com.zaltatra.commonlib.ui.activity.BaseFragment;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.widget.NoSlideViewPager;
import com.zaltatra.commonlib.widget.tabstrip.Tab;
import com.zaltatra.commonlib.widget.tabstrip.TabFragmentPagerAdapter;
import com.zaltatra.commonlib.widget.tabstrip.XPagerSlidingTabStrip;
import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MainFragment extends BaseFragment {
    private NoSlideViewPager mPager;
    private List<Tab> mSubjectTabs;

    private XPagerSlidingTabStrip mTabs;
    /**
     * Set only by the one-argument constructor, so it is null in a fragment recreated through the
     * no-argument constructor.
     */
    private ImageFetcher mImageFetcher;
    private JSONArray mSubjectArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ValidFragment")
    public MainFragment(ImageFetcher mImageFetcher) {
        this.mImageFetcher = mImageFetcher;
    }

    public MainFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews, so the list it fetches is only stored and the tabs already built
        // stay as they are.
        updateClass();
    }

    private void updateClass() {
        RequestDatas.getInstance(getActivity()).getRequest("http://api.yi18.net/lore/loreclass", null, new Callback<String>() {
            @Override
            public void onSuccess(String param) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("yi18");
                        // Only a success reply overwrites the stored list; a failed or unparsable
                        // reply leaves the previous one.
                        LocalPreference.getInstance(mContext).setString("subject_list", jsonArray.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initViews(View view) {
        mPager = (NoSlideViewPager) view.findViewById(R.id.pager);
        mTabs = (XPagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mPager.setCanScroll(true);
        // Placeholder limit, replaced by the subject count once the adapter is set.
        mPager.setOffscreenPageLimit(12);

        try {
            String lastSubject = LocalPreference.getInstance(mContext).getString("subject_list", null);
            // isEmpty treats both the null default and an empty stored string as missing.
            if (TextUtils.isEmpty(lastSubject)) {
                lastSubject = SubjectController.getDefaultSubject();
                // Saving the default means the next view creation reads it from preferences.
                LocalPreference.getInstance(mContext).setString("subject_list", lastSubject);
                mSubjectArray = new JSONArray(lastSubject);
            } else {
                mSubjectArray = new JSONArray(lastSubject);
            }
            mSubjectTabs = SubjectController.getSubjectTabs(mSubjectArray);

            mPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(),
                    mSubjectTabs, SubjectController.getSubjectFragment(mSubjectArray)));
            // Keeps every subject page alive off screen, e.g. 8 subjects give a limit of 8.
            mPager.setOffscreenPageLimit(mSubjectArray.length());
            setTabsValue();
        } catch (Exception e) {
            // An exception from parsing or building the tabs skips the rest of the block, so the
            // pager can be left without an adapter and the strip unattached.
            e.printStackTrace();
        }
    }

    private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        mTabs.setShowDriver(false);

        // 设置Tab不自动填充满屏幕
        mTabs.setShouldExpand(false);

        // The underline is switched on, but the underline and indicator heights set below are 0
        // dip, which converts to 0 px.
        mTabs.setShowUnderLine(true);

        // 设置Tab底部线的高度
        mTabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));

        // 设置Tab Indicator的高度
        mTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));

        // 设置Tab Indicator的颜色
        mTabs.setIndicatorColor(Color.parseColor("#45c01a"));

        // 取消点击Tab时的背景色
        mTabs.setTabBackground(0);

        mTabs.setTabPaddingLeftRight(30);

        // Reached only after mPager has its adapter, so the strip is attached to a filled pager.
        mTabs.setViewPager(mPager);
    }
}
