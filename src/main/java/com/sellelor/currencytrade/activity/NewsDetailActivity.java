/*
 * Shows one news item in one of two modes, chosen by whether the Intent carries a serialized
 * newsBean. Without it, the title, source, date and category come from Intent extras, and getLore
 * fetches the body and image from SubjectController.URL_INFO_DETAIL. With it, the title bar gets a
 * menu button for collecting and sharing, the passed bean fills the title and time at once, and
 * getLastestNews replaces the bean with the server copy and fills every field through initData.
 * All of onCreate sits in one try block, so a failure there is printed and leaves the screen
 * partly filled.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.pojo.NewsBean;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.SubjectController;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.sellelor.currencytrade.util.XShareSdk;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.zaltatra.commonlib.widget.CommonDialog;
import com.zaltatra.commonlib.widget.FitRateImageView;
import com.zaltatra.commonlib.widget.PopMoreMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends AppBaseActivity {
    private TextView tvNewsTitle;
    private TextView tvNewsFrom;
    private TextView tvNewsTime;
    private TextView tvNewsContent;
    private FitRateImageView mIvNewsIcon;
    /**
     * Bean passed in the Intent, replaced by the server copy once getLastestNews succeeds; it
     * stays null in the extras-only mode.
     */
    private NewsBean mNewsBean;
    /**
     * The share dialog, share helper and menu are created only when a newsBean was passed; in the
     * other mode they stay null.
     */
    private CommonDialog mDlg;
    private XShareSdk shareSdk;
    private PopMoreMenu popMoreMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.act_news_detail);
            tvNewsTitle = (TextView)findViewById(R.id.tvNewsTitle);
            tvNewsFrom = (TextView)findViewById(R.id.tvNewsFrom);
            tvNewsTime = (TextView)findViewById(R.id.tvNewsTime);
            tvNewsContent = (TextView)findViewById(R.id.tvNewsContent);
            mIvNewsIcon = (FitRateImageView)findViewById(R.id.ivNewsIcon);

            mNewsBean = (NewsBean)getIntent().getSerializableExtra("newsBean");
            // Extras-only mode: the id defaults to 0 when absent. Returning here skips the menu,
            // the share dialog and the news request.
            if (mNewsBean == null) { // 知识 (HealthFragment): "id","title","className","date","from"
                getTitleBar().setTitleName(getIntent().getStringExtra("className"));
                tvNewsTitle.setText(getIntent().getStringExtra("title"));
                tvNewsFrom.setText(getIntent().getStringExtra("from"));
                tvNewsTime.setText(getIntent().getStringExtra("date"));
                getLore(getIntent().getIntExtra("id", 0));
                return;
            }

            // The menu button's click shows popMoreMenu, which initMoreMenu builds next. The click
            // can only come after onCreate, so the menu exists by then.
            setTittleBar("");

            initMoreMenu();

            tvNewsTitle.setText(mNewsBean.getTitle());
            // create_time is used as milliseconds since the epoch.
            tvNewsTime.setText(DateUtil.formatToMinute(new Date(mNewsBean.getCreate_time())));

            shareSdk = new XShareSdk(mContext);

            // Share dialog whose single button shares to the friends circle and then closes the
            // dialog.
            mDlg = new CommonDialog(this, R.layout.dlg_share,
                    R.style.MyCustomDialog) {
                @Override
                public void initListener() {
                    Button btnWechat = (Button)findViewById(R.id.btnShareWechat);
                    btnWechat.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            shareToWechat();
                            mDlg.closeDialog();
                        }
                    });

                }
            };


            getLastestNews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the current bean's title and link to the friends circle under a fixed heading.
     */
    private void shareToWechat() {
        shareSdk.shareToFriendsCircle("分享", mNewsBean.getTitle(), mNewsBean.getUrl(), "");
    }

    /**
     * Shows the right title bar button with an icon-font glyph and makes it open popMoreMenu below
     * that button.
     */
    public void setTittleBar(String titleBar) {
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().setTitleName(titleBar);
        IconFontUtil.setIcon(getTitleBar().getRightTextButton(), "\ue91f");
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                popMoreMenu.showAsDropDown(getTitleBar().getRightTextButton());
            }
        });
    }

    /**
     * Builds the two-item menu: collect calls collectNews, and share opens mDlg.
     */
    private void initMoreMenu() {
        List items = new ArrayList();
        PopMoreMenu.MoreMenuItem addStock = new PopMoreMenu.MoreMenuItem();
        addStock.setText("收藏");
        addStock.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectNews();
            }
        });
        items.add(addStock);

        PopMoreMenu.MoreMenuItem share = new PopMoreMenu.MoreMenuItem();
        share.setText("分享");
        share.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDlg.show();
            }
        });
        items.add(share);
        popMoreMenu = new PopMoreMenu(mContext, items);
    }

    /**
     * Does nothing unless loginCheck passes. Otherwise it posts the user id and news id, then
     * shows success, the server's message, or a fallback failure text when that message is blank.
     */
    private void collectNews() {
        if(loginCheck()) {
            String url = HttpRequestUrl.getUrl("news/addShouChangNew");
            Map params = HttpRequestParamsV2
                    .collectNews(getUser_2().getId(), mNewsBean.getId());
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url,
                    HttpRequestParamsV2.getCommonHeader(), params,
                    new HttpCallback<Result<String>>() {

                        @Override
                        public void onComplete(String strResult, Result<String> result) {
                            if(result.isSuccess()) {
                                showMsg("收藏成功");

                            } else {
                                String msg = result.getMessage();
                                if(StringUtil.isBlank(msg)) {
                                    showMsg("收藏失败");
                                } else {
                                    showMsg(msg);
                                }
                            }
                        }
                    });
        }


    }

    /**
     * Fills every field from the bean. The content is parsed as HTML, and the image is set once
     * Glide has loaded it into a SimpleTarget.
     */
    private void initData(NewsBean newsBean) {

        tvNewsTitle.setText(newsBean.getTitle());
        tvNewsFrom.setText(newsBean.getSrc());
        tvNewsTime.setText(DateUtil.formatToMinute(new Date(newsBean.getCreate_time())));
        tvNewsContent.setText(Html.fromHtml(newsBean.getContent()));

        Glide.with(mContext).load(newsBean.getPic()).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                mIvNewsIcon.setImageDrawable(resource);
            }
        });
    }

    /**
     * Posts the id and expects JSON with success set to true and a yi18 object. Its message
     * becomes the body as HTML, and a non-empty img is appended to URL_IMAGE_BASE and loaded. A
     * false success flag, a missing key or bad JSON all end in the same failure message.
     */
    private void getLore(int id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(id));
        RequestDatas.getInstance(this).postRequest(SubjectController.URL_INFO_DETAIL, params, new Callback<String>() {
            @Override
            public void onSuccess(String param) {
                try {
                    JSONObject obj = new JSONObject(param);
                    if (!obj.getBoolean("success")) {
                        throw new Exception("success is false");
                    }
                    JSONObject data = obj.getJSONObject("yi18");
                    tvNewsContent.setText(Html.fromHtml(data.getString("message")));
                    // optString returns an empty string when img is absent, so no image is
                    // requested in that case.
                    if (data.optString("img").length() > 0) {
                        Glide.with(mContext).load(SubjectController.URL_IMAGE_BASE + data.getString("img")).into(mIvNewsIcon);
                    }
                } catch (Exception e) {
                    showMsg("获取内容失败");
                }
            }
        });
    }

    /**
     * Fetches the server copy of the news by id. On failure nothing is shown, and the title and
     * time from the passed bean remain.
     */
    private void getLastestNews() {
        String url = HttpRequestUrl.getUrl("news/myNewsAll");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, url,
                HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getByid(mNewsBean.getId()),
                new HttpCallback<Result<NewsBean>>() {

                    @Override
                    public void onComplete(String strResult, Result<NewsBean> result) {
                        if(result.isSuccess()) {
                            mNewsBean = result.getData();
                            /** 页面数据初始化 */
                            initData(mNewsBean);
                        }
                    }
                });
    }

}
