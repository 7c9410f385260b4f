/*
 * Shows a home-screen banner carousel. The base holder inflates the layout and calls initViews,
 * which finds the pager and dot indicator and sizes the root to the screen width at a fixed
 * width-to-height ratio. updateDatas installs a DraweePagerAdapter that builds one full-size
 * ImageView per banner, loads the picture with Glide, and passes taps to the listener from
 * setOnItemClickListener.
 */
package com.sellelor.currencytrade.moduleholder;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.ScoreHomeBanner;
import com.zaltatra.commonlib.widget.MultiTouchViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 首页轮播广告模块
 */
public class AdvModule extends BaseModuleHolder {
    /**
     * Width divided by this gives the height, so the banner is a little under half as tall as it
     * is wide.
     */
    private static final float WIDTH_HEIGHT_RATE = 2.1f;

    CircleIndicator mIndicator;
    MultiTouchViewPager mViewpager;

    public  interface OnItemClickListener{
         void onItem(ScoreHomeBanner holder);
    }

    /**
     * Read at tap time rather than when pages are built, so it may be set or replaced after data
     * arrives; while null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdvModule(Activity act) {
        super(act);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_tab_home_adv;
    }

    @Override
    protected void initViews() {
        mViewpager = (MultiTouchViewPager) mRootView.findViewById(R.id.view_pager);
        mIndicator = (CircleIndicator) mRootView.findViewById(R.id.indicator);
        resetRootViewHeight();
    }

    /**
     * 重新设置高度的方法
     */
    private void resetRootViewHeight() {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // The int cast truncates: a 1080-pixel-wide screen gives 1080 / 2.1 ≈ 514.3, so 514
        // pixels.
        int screenHeight = (int) (screenWidth / WIDTH_HEIGHT_RATE);

        // The root was inflated without a parent, so its XML size was not applied; these params
        // supply both dimensions instead.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        mRootView.setLayoutParams(lp);

    }

    public void updateDatas(List<ScoreHomeBanner> uris) {
        try {
            // Each call replaces the adapter and its pages; a null list throws inside this try and
            // is only logged.
            mViewpager.setAdapter(new DraweePagerAdapter(uris));
            // With zero or one banner no indicator is attached, so no dots appear.
            if (uris.size() > 1)
                mIndicator.setViewPager(mViewpager);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public  class DraweePagerAdapter extends PagerAdapter {
        private List<ScoreHomeBanner> mDatas;

        public DraweePagerAdapter(List<ScoreHomeBanner> uris) {
            this.mDatas = uris;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // matches a view to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            ImageView imageView = new ImageView(viewGroup.getContext());

            try {
                final ScoreHomeBanner banner = mDatas.get(position);
                Glide.with(viewGroup.getContext()).load(banner.getPic()).into(imageView);
                // -1 is MATCH_PARENT for width and height, so each page fills the pager.
                viewGroup.addView(imageView, -1, -1);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      if(onItemClickListener !=null){
                          onItemClickListener.onItem(banner);
                      }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
            return imageView;
        }
    }
}
