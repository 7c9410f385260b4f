/*
 * Shows the photos passed in the intent extra "data" as a swipeable pager with one fragment per
 * photo. It starts at the "index" extra and shows "current/total" in the title. When the "isBack"
 * extra is true (the default), the user can delete photos, and leaving by the back icon or back
 * key returns the updated list with RESULT_OK. When it is false, the delete button is hidden and
 * no result is set. After each deletion the pager gets a new adapter built from the shortened
 * list.
 */
package com.sellelor.currencytrade.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppBaseFragment;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.easemob.chatuidemo.widget.photoview.PhotoView;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.MyFragmentPagerAdapter;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述大图界面
 *
 */
public class ShowMultiBigImage extends AppBaseActivity {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.titlebar_midtitle)
    TextView titlebarMidtitle;
    @Bind(R.id.titlebar_left_tv)
    TextView titlebarLeftTv;
    @Bind(R.id.titlebar_rightbtn)
    TextView titlebarRightbtn;
    @Bind(R.id.titlebar_layout)
    RelativeLayout titlebarLayout;

    private List<PhotoInfo> photoInfos;
    /**
     * Read from the intent in onCreate. It decides both whether deletion is offered and whether
     * goBack sets a result.
     */
    private boolean isBack = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_single_big_image);
        ButterKnife.bind(this);
        IconFontUtil.setIcon(titlebarLeftTv, "\ue92c");
        // The list must be present: setTitleText and getFragments use it without a null check.
        photoInfos = (List<PhotoInfo>) getIntent().getSerializableExtra("data");
        isBack = getIntent().getBooleanExtra("isBack", true);
        int index = getIntent().getIntExtra("index", 0);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragments(photoInfos)));
        // Pages are zero-based and the title is one-based, so index 0 of 5 photos shows "1/5".
        setTitleText(index + 1);
        if (!isBack){
            titlebarRightbtn.setVisibility(View.GONE);
        }
        // The title is set above because the page listener is only attached after this jump.
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setTitleText(position + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setTitleText(int currentPosition) {
        titlebarMidtitle.setText(currentPosition + "/" + photoInfos.size());
    }

    /**
     * One fragment is created per photo, in list order, so a pager position equals the list index
     * that deleteImage removes.
     */
    private List<Fragment> getFragments(List<PhotoInfo> photoInfos) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (PhotoInfo photo : photoInfos) {
            fragments.add(new BigImageFragment(photo));
        }
        return fragments;
    }

    /**
     * Both title bar buttons come here: the back icon leaves the screen, and the right button asks
     * whether to delete the current photo.
     */
    @OnClick({R.id.titlebar_left_tv, R.id.titlebar_rightbtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_tv:
                goBack();
                break;
            case R.id.titlebar_rightbtn:
                deleteImage();
                break;
            default:
                break;
        }
    }

    private void deleteImage() {
        CommonTipDialog tipDlg = new CommonTipDialog(this, null, "确定删除此照片？", "确定", "取消", new Callback<Object>() {
			@Override
            public void onSuccess(Object param) {
                // 删除后要显示的位置, -1 表示已无照片
                int index = Math.min(viewPager.getCurrentItem(), photoInfos.size() - 2);
                // index is worked out before the removal. With 3 photos and page 2 showing, min(2,
                // 1) gives 1, the new last page. With a single photo, min(0, -1) gives -1 and the
                // screen closes.
                AppLog.LogD("delete-->" + viewPager.getCurrentItem());
                PhotoInfo photoInfo = photoInfos.remove(viewPager.getCurrentItem());
                AppLog.LogD("delete-->" + photoInfo.toString());
                if (index == -1) {
                    goBack();
                } else {
                    // A new adapter is set rather than the old one refreshed, so every fragment is
                    // rebuilt from the shortened list. The title is then updated directly to show
                    // the new count.
                    viewPager.setAdapter(new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), getFragments(photoInfos)));
                    viewPager.setCurrentItem(index);
                    setTitleText(index + 1);
                }
            }
        }, null);
        // The dialog's colors are changed through its getters after it is built and before show.
        tipDlg.getTvMsg().setTextColor(getResources().getColor(R.color.red_main));
        tipDlg.getBtnLeftCancel().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.getBtnRightOk().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.show();
    }

    /**
     * The list is returned only when isBack is true; the activity closes in either case.
     */
    private void goBack() {
        if (isBack) {
            Intent intent = new Intent();
            // photoInfos is the same object that getSerializableExtra returned and has only been
            // shrunk since, so the cast holds.
            intent.putExtra("data", (Serializable) photoInfos);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Returns null because the layout has its own title bar views, bound above.
     */
    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    /**
     * The photo is passed through the constructor rather than arguments, so a fragment recreated
     * by the system through the empty constructor gets it back from the saved state.
     */
    @SuppressLint("ValidFragment")
    public static class BigImageFragment extends AppBaseFragment {

        @Bind(R.id.bigImage)
        PhotoView bigImage;
        private PhotoInfo photoInfo;
        /**
         * Bundle key under which the photo is saved and restored across recreation.
         */
        private static final String KEY_SAVED_PHOTO = "big_image_fragment_photo";

        public BigImageFragment(PhotoInfo photoInfo) {
            this.photoInfo = photoInfo;
        }

        /**
         * Leaves photoInfo null until onCreate restores it, so onCreateView relies on onCreate
         * having run first.
         */
        public BigImageFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // On first creation the bundle is null and the photo from the constructor is kept.
            if (savedInstanceState != null) {
                photoInfo = (PhotoInfo) savedInstanceState.getSerializable(KEY_SAVED_PHOTO);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable(KEY_SAVED_PHOTO, photoInfo);
        }

        @Override
        public int getLayoutId() {
            return R.layout.fragment_single_big_image;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // rootView comes from the base onCreateView, and binding to it must happen before
            // Glide uses bigImage.
            View rootView = super.onCreateView(inflater, container, savedInstanceState);
            ButterKnife.bind(this, rootView);
            // The default image is shown until the photo at getPhotoPath has loaded.
            Glide.with(mContext).load(photoInfo.getPhotoPath()).placeholder(R.drawable.default_image).into(bigImage);
            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears bigImage once the view is gone; a later onCreateView binds it again.
            ButterKnife.unbind(this);
        }

        @Override
        public TitleBar buildTitlebar() {
            return null;
        }
    }

    /**
     * The base handler runs first. For the back key, goBack then closes the screen, returning the
     * list when isBack is true, and the key is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        // Other keys report whatever the base handler returned.
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }
}
