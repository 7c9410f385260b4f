/*
 * Shows the detail screen for one DianziPan item passed in the starting Intent: quote fields, rise
 * and fall values coloured by sign, a WebView chart, and the item's group. onCreate renders the
 * Intent's copy at once, then getDatas fetches a fresh copy and setDatas renders it again. The
 * follow button posts a follow or unfollow request depending on the is_followed flag, and
 * setToggleButton then updates the button. The dianziPan field is the single state that every
 * listener and callback reads, and it is replaced whenever a fetch succeeds.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.fragment.OfficalGroupFragment;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.Date;

public class ZhishuMingxiActivity extends AppBaseActivity {


    private TextView titlebar_left_tv;
    private WebView webViewKChart;
    private TextView mTvTitle;
    private TextView mTvCode;
    private TextView mTvPoint;
    private TextView mTvAddPoint;
    private Button mBtnAddAttention;
    private TextView mTvDate;
    private TextView mTvAddPointPercent;
    /**
     * Starts as the Intent extra and is replaced by each successful fetch, so listeners always
     * read the latest copy.
     */
    private DianziPan dianziPan;
    private RadioGroup mRgDianzipan;
    private ImageView mIvGrouperHead;
    private TextView mTvGrouperName;
    private Button mBtnAddtoGroup;
    /**
     * ButterKnife.bind in onCreate fills these ten views through the generated binder, while
     * bindViews looks up the fields above by hand.
     */
    @Bind(R.id.tvInfo1)
    TextView tvInfo1;
    @Bind(R.id.tvInfo2)
    TextView tvInfo2;
    @Bind(R.id.tvInfo3)
    TextView tvInfo3;
    @Bind(R.id.tvInfo4)
    TextView tvInfo4;
    @Bind(R.id.tvInfo5)
    TextView tvInfo5;
    @Bind(R.id.tvInfo6)
    TextView tvInfo6;
    @Bind(R.id.tvInfo7)
    TextView tvInfo7;
    @Bind(R.id.tvInfo8)
    TextView tvInfo8;
    @Bind(R.id.tvInfo9)
    TextView tvInfo9;
    @Bind(R.id.tvInfo10)
    TextView tvInfo10;


    /**
     * Must run after setContentView, because each lookup searches the inflated layout and the
     * listeners below are attached straight away.
     */
    private void bindViews() {
        titlebar_left_tv = (TextView) findViewById(R.id.titlebar_left_tv);
        // Sets the back glyph from the icon font; the click handler below makes it act like the
        // system back key.
        IconFontUtil.setIcon(titlebar_left_tv, "\ue92c");
        titlebar_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvCode = (TextView) findViewById(R.id.tvCode);
        mTvPoint = (TextView) findViewById(R.id.tvPoint);
        mTvAddPoint = (TextView) findViewById(R.id.tvAddPoint);
        mBtnAddAttention = (Button) findViewById(R.id.btnAddAttention);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mTvAddPointPercent = (TextView) findViewById(R.id.tvAddPointPercent);
        mRgDianzipan = (RadioGroup) findViewById(R.id.rgDianzipan);
        webViewKChart = (WebView) findViewById(R.id.webViewKChart);

        mIvGrouperHead = (ImageView) findViewById(R.id.ivGrouperHead);
        mTvGrouperName = (TextView) findViewById(R.id.tvGrouperName);
        mBtnAddtoGroup = (Button) findViewById(R.id.btnAddtoGroup);

        // The rgFenshi button loads the time chart page, and any other checked id loads the day
        // chart page, both read from the current dianziPan.
        mRgDianzipan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rgFenshi) {
                    switchWebView(dianziPan.getTimeChartPage());
                } else {
                    switchWebView(dianziPan.getDayChartPage());
                }
            }
        });

        mBtnAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginCheck gates the request. When it passes, is_followed equal to 1 makes the
                // click unfollow, and any other value makes it follow.
                if(loginCheck()){
                    if (dianziPan.getIs_followed() == 1) {
                        doCancelAttention();
                    } else {
                        doAddAttention();
                    }
                }
            }
        });
        mBtnAddtoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Logged-in users join the item's group, with the flock code and exchange id
                    // turned into strings by concatenation; otherwise the login screen opens.
                    if (isLogin()) {
                        OfficalGroupFragment.joinGroup(mContext, dianziPan.getName(), dianziPan.getFlock().getCode() + "", dianziPan.getExchange_id() + "", true);
                    } else {
                        gotoActivity(LoginActivity.class, null, false);
                    }
            }
        });
        webViewKChart.setHorizontalScrollBarEnabled(false);
        webViewKChart.setVerticalScrollBarEnabled(false);
        // JavaScript is enabled for the pages that switchWebView loads.
        webViewKChart.getSettings().setJavaScriptEnabled(true);
        webViewKChart.setWebViewClient(new WebViewClient() {
            // keep navigation inside this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public TitleBar buildTitlebar() {
        return null; //使用自定义的titlebar
    }

    private void switchWebView(String url) {
        webViewKChart.loadUrl(url);
    }

    /**
     * Posts to exchange/{exchange_id}/stock/{id}/follow with the common headers and no body. For
     * example, exchange id 3 and id 42 give exchange/3/stock/42/follow before it passes through
     * HttpRequestUrl.getUrl.
     */
    private void doAddAttention() {
        showLoadingDialog();
        String uri = HttpRequestUrl.getUrl("exchange/" + dianziPan.getExchange_id() + "/stock/" + dianziPan.getId() + "/follow");
        HttpApi httpApi = HttpApi.getInstance(mContext);
        httpApi.stringRequest(false, Request.Method.POST, uri, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<String>>() {
                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        // On success the local flag does not change right away. It is set, the
                        // button relabelled and the item refetched only inside the dialog's
                        // onSuccess callback.
                        if (result.isSuccess()) {
                            new CommonTipDialog(mContext, "关注成功！", "您已成功添加了该指数信息，它将固定在您的自选列表中。", new Callback<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    dianziPan.setIs_followed(AppConst.DianziPan.IS_FOLLOWED);
                                    setToggleButton(dianziPan.getIs_followed() == 1);
                                    // The refetch uses dzpid and id, so the server's full record
                                    // replaces the local copy and the screen is rendered again.
                                    getDatas(dianziPan.getDzpid(), dianziPan.getId());
                                }
                            }).show();
                        } else {
                            showMsg(result.getMessage());
                        }
                        // Runs on both outcomes, while the tip dialog may still be open after a
                        // success.
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Follows the same path as doAddAttention but calls unfollow. Success updates the flag and the
     * button at once and does no refetch.
     */
    private void doCancelAttention() {
        showLoadingDialog();
        String uri = HttpRequestUrl.getUrl("exchange/" + dianziPan.getExchange_id() + "/stock/" + dianziPan.getId() + "/unfollow");
        HttpApi httpApi = HttpApi.getInstance(mContext);
        httpApi.stringRequest(false, Request.Method.POST, uri, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<String>>() {
                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        if (result.isSuccess()) {
                            showMsg("取消关注成功");
                            dianziPan.setIs_followed(AppConst.DianziPan.UN_FOLLOWED);
                            setToggleButton(dianziPan.getIs_followed() == 1);
                        } else {
                            showMsg(result.getMessage());
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Both branches enable the button and use the same red background; only the label differs.
     */
    private void setToggleButton(boolean isFollowed) {
        if (isFollowed) {
            mBtnAddAttention.setEnabled(true);
            mBtnAddAttention.setText("取消关注");
            mBtnAddAttention.setBackgroundResource(R.drawable.shape_red_rect);
        } else {
            mBtnAddAttention.setEnabled(true);
            mBtnAddAttention.setText("关注");
            mBtnAddAttention.setBackgroundResource(R.drawable.shape_red_rect);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhishu_mingxi);
        ButterKnife.bind(this);
        // The Intent must carry a serializable DianziPan under the key "data". setDatas catches
        // its own failures, but getDatas below reads this value outside any try.
        dianziPan = (DianziPan) getIntent().getSerializableExtra("data");
        // Views must be bound before setDatas writes to them, and setDatas shows the passed copy
        // before the network copy arrives.
        bindViews();
        setDatas(dianziPan);
        getDatas(dianziPan.getDzpid(), dianziPan.getId());
    }

    /**
     * Any exception, such as a null string or a null flock, is caught and printed. That skips
     * every update after the failing line, while earlier updates stay on screen.
     */
    private void setDatas(DianziPan dianzipan) {
        try {
            mTvTitle.setText(dianzipan.getName());
            mTvCode.setText(dianzipan.getCode());
            mTvPoint.setText(dianzipan.getRecentprice_human());

            // create_time is handed to Date(long), which treats it as milliseconds since the
            // epoch.
            mTvDate.setText(DateUtil.yymmddhhmmss.format(new Date(dianzipan.getCreate_time())));
            String topdown_human = dianzipan.getTopdown_human();
            mTvAddPoint.setText(topdown_human);
            // The colour comes from a sign test on the display text: "-1.25" turns green, while
            // "0.80" or "+0.80" turn red. The percent below follows the same rule.
            if (topdown_human.contains("-")) {
                mTvAddPoint.setTextColor(getResources().getColor(R.color.button_green));
            } else {
                mTvAddPoint.setTextColor(getResources().getColor(R.color.red));
            }
            String topdownrate_human = dianzipan.getTopdownrate_human();
            mTvAddPointPercent.setText(topdownrate_human);
            if (topdownrate_human.contains("-")) {
                mTvAddPointPercent.setTextColor(getResources().getColor(R.color.button_green));
            } else {
                mTvAddPointPercent.setTextColor(getResources().getColor(R.color.red));
            }
            //Info
            tvInfo1.setText(dianzipan.getOpeningprice_human());
            tvInfo2.setText(dianzipan.getTopprice_human());
            tvInfo3.setText(dianzipan.getDealcount_human());
            tvInfo4.setText(dianzipan.getYdclosingprice_human());
            tvInfo5.setText(dianzipan.getBottomprice_human());
            tvInfo6.setText(dianzipan.getDealprice_human());
            tvInfo7.setText(dianzipan.getPublishprice_human());
            tvInfo8.setText(dianzipan.getChangerate_human());
            tvInfo9.setText(dianzipan.getStock_human());
            tvInfo10.setText(dianzipan.getTotalprice_human());
            setToggleButton(dianzipan.getIs_followed() == 1);
            // Both callers pass the field as the argument, so the field and the parameter match
            // here. Every render reloads the time chart, even when the day chart button is
            // checked.
            switchWebView(dianziPan.getTimeChartPage());

            //圈子
            mTvGrouperName.setText(dianziPan.getFlock().getName());
            // Glide shows the default head image until the flock icon loads.
            Glide.with(mContext).load(dianziPan.getFlock().getIcon())
                    .placeholder(R.drawable.pic_default_head)
                    .into(mIvGrouperHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to exchange/{electron_id}/stock/{commodity_id}; both callers pass dzpid and id.
     * On success the field is replaced and setDatas renders it again. On failure the screen keeps
     * its data and no message is shown, and the loading dialog closes either way.
     */
    private void getDatas(long electron_id, long commodity_id) {
        showLoadingDialog();
        String uri = HttpRequestUrl.getUrl("exchange/" + electron_id + "/stock/" + commodity_id);
        HttpApi httpApi = HttpApi.getInstance(this);
        httpApi.stringRequest(false, Request.Method.GET, uri, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<DianziPan>>() {
                    @Override
                    public void onComplete(String strResult, Result<DianziPan> result) {
                        if (result.isSuccess()) {
                            dianziPan = result.getData();
                            setDatas(dianziPan);
                        }
                        hideLoadingDialog();
                    }
                });
    }

}
