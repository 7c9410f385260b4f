/*
 * Shows a broker's detail screen. The BrokerExchange passed in the intent supplies the title, org
 * name, exchange code and level name. A GET to broker/userinfo supplies the current counts, which
 * are drawn against the rule for the next level. onCreate validates the extra and resolves the
 * exchange info before inflating; initData then fills the static fields and starts the request
 * whose callback fills the reward section. Wherever a top broker exists, its org, code and
 * promotion rules are read in preference to the broker's own.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerArticle;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.BrokerRule;
import com.sellelor.currencytrade.bean.v2.BrokerUserInfoExchangeTotal;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.bean.v2.Orginfo;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.XGsonUtil;

import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 经纪人详情
 */
public class BrokerExchangeInfoActivity extends AppBaseActivity {
    /**
     * Intent extra key under which callers put the Serializable BrokerExchange; without it the
     * activity finishes before inflating any layout.
     */
    public static final String KEY_INFO = "key_info";

    /**
     * Filled by ButterKnife.bind in onCreate and null before that, so these fields may only be
     * used once onCreate has passed its early finish checks.
     */
    @Bind(R.id.imgHead)           ImageView    imgHead;
    @Bind(R.id.txtName)           TextView     txtName;
    @Bind(R.id.txtOrgInfoName)    TextView     txtOrgInfoName;
    @Bind(R.id.txtLevelName)      TextView     txtLevelName;
    @Bind(R.id.txtCode)           TextView     txtCode;
    @Bind(R.id.txtLevel)          TextView     txtLevel;
    @Bind(R.id.txtTotal)          TextView     txtTotal;
    @Bind(R.id.txtBrokerName)     TextView     txtBrokerName;
    @Bind(R.id.txtBrokerStatus)   TextView     txtBrokerStatus;
    @Bind(R.id.txtReward)         TextView     txtReward;
    @Bind(R.id.txtSubordinateCount) TextView   txtSubordinateCount;
    @Bind(R.id.txtSubordinateMaxCount) TextView txtSubordinateMaxCount;
    @Bind(R.id.progressBarSubordinate) ProgressBar progressBarSubordinate;
    @Bind(R.id.txtSubBrokerCount) TextView     txtSubBrokerCount;
    @Bind(R.id.txtSubBrokerMaxCount) TextView    txtSubBrokerMaxCount;
    @Bind(R.id.progressBarSubBroker) ProgressBar progressBarSubBroker;
    @Bind(R.id.txtTrading)           TextView    txtTrading;
    @Bind(R.id.txtTradingMaxCount)   TextView    txtTradingMaxCount;
    @Bind(R.id.progressBarTrading)   ProgressBar progressBarTrading;
    @Bind(R.id.layoutShare)          LinearLayout  layoutShare;
    @Bind(R.id.layoutMyReferrals)    LinearLayout  layoutMyReferrals;
    @Bind(R.id.txtMore)              TextView    txtMore;
    @Bind(R.id.layoutBroker)         LinearLayout  layoutBroker;
    @Bind(R.id.layoutReward)         LinearLayout  layoutReward;
    @Bind(R.id.imgBrokerName)        ImageView   imgBrokerName;

    /**
     * The broker being shown, read once from the intent; it is non-null whenever the layout has
     * been bound, so initData and the click handlers can rely on it.
     */
    private BrokerExchange brokerExchange;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent==null){
            finish();
            return;
        }
        // getSerializableExtra returns null for an absent key, which leads to the finish below; a
        // different type stored under the key makes the cast throw.
        brokerExchange = (BrokerExchange)intent.getSerializableExtra(KEY_INFO);
        if(brokerExchange==null){
            finish();
            return;
        }
        // The layout is set and bound only after the extra is known to be present, so an activity
        // that finishes early never inflates views.
        setContentView(R.layout.act_broker_exchange_info);
        ButterKnife.bind(this);
        ExchangeInfo exchangeInfo = brokerExchange.getExchangeInfo();
        // A broker without its own exchange info borrows it from its top broker. With no top
        // broker the screen finishes at once; with a top broker whose info is also null it
        // finishes just below.
        if(exchangeInfo==null){
            BrokerExchange topBroker = brokerExchange.getTopBrokeruserInfo();
            if(topBroker==null){
                finish();
                return;
            }
            exchangeInfo = topBroker.getExchangeInfo();
        }
        if(exchangeInfo==null){
            // The title and initData live in the else branch, so finishing here skips them without
            // needing a return.
            finish();
        }else{
            getTitleBar().setTitleName(exchangeInfo.getName());
            initData();
        }
    }

    /**
     * Org name and code come from the top broker when there is one, otherwise from the broker
     * itself. A top broker without org info falls back to the broker's own org info. The path
     * without a top broker assumes getOrginfo() is non-null.
     */
    private void initData(){
        initUserInfo();

        if(brokerExchange.getTopBrokeruserInfo()!=null) {
            Orginfo orginfo = brokerExchange.getTopBrokeruserInfo().getOrginfo();
            if(orginfo==null){
                orginfo = brokerExchange.getOrginfo();
            }
            if(orginfo!=null){
                txtOrgInfoName.setText(orginfo.getName());
            }
            // The code shown here, and later copied by btnCopy, is the top broker's exchange
            // number, not this broker's.
            txtCode.setText(brokerExchange.getTopBrokeruserInfo().getExchangeNo());
        }else{
            txtOrgInfoName.setText(brokerExchange.getOrginfo().getName());
            txtCode.setText(brokerExchange.getExchangeNo());
        }

        txtLevelName.setText(brokerExchange.getLevelName());

        // The request carries only the common headers and no body. The callback runs later and
        // reads brokerExchange and the bound views. Until then, or when the result is not a
        // success, the reward section keeps the visibility the layout gives it.
        String url = HttpRequestUrl.getUrl("broker/userinfo");
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<BrokerUserInfoExchangeTotal>>() {
                    @Override public void onComplete(String strResult, Result<BrokerUserInfoExchangeTotal> result) {
                        if (result.isSuccess()) {
                            BrokerUserInfoExchangeTotal brokerUserInfoTotal = result.getData();
                            // E.g. a total of 12 subbrokers shows as "12 人".
                            String totalText = brokerUserInfoTotal.getTotalSubbrokerCount() + " 人";
                            txtTotal.setText(totalText);

                            // level is the user's current level from the response; the rule looked
                            // up below is for level + 1, so level 2 reads key "3" from the rule
                            // map.
                            int level = brokerUserInfoTotal.getLevel();
                            BrokerExchange broker = brokerExchange.getTopBrokeruserInfo();
                            if(broker==null){
                                broker = brokerExchange;
                            }
                            // Rules come from the top broker when there is one, with no fallback
                            // to the broker's own rules; a null map hides the whole reward
                            // section.
                            Map<String, Object> map = broker.getBrokerRules();
                            if(map==null){
                                //没有分配晋级规则，隐藏晋级区域
                                layoutReward.setVisibility(View.GONE);
                            }else {
                                // 下一级的晋级规则
                                Object brokerRuleObj = map.get(String.valueOf(level + 1));
                                BrokerRule brokerRule = null;
                                try {
                                    // The map value is an untyped object, so it is serialized back
                                    // to JSON and parsed as a BrokerRule; a parse failure is
                                    // caught and leaves brokerRule null, which hides the section.
                                    brokerRule = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(brokerRuleObj), BrokerRule.class);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                if(brokerRule==null){
                                    layoutReward.setVisibility(View.GONE);
                                }else{
                                    layoutReward.setVisibility(View.VISIBLE);
                                    txtBrokerName.setText(brokerRule.getName());
                                    // Looks up a drawable named "broker_" plus the rule level,
                                    // e.g. level 3 gives broker_3. getIdentifier returns 0 when no
                                    // such drawable exists; then levels above 5 use broker_5 and
                                    // the rest use broker_1, so level 7 without a broker_7
                                    // drawable shows broker_5.
                                    int indentify = getResources().getIdentifier("broker_"+brokerRule.getLevel(), "drawable", getPackageName());
                                    if(indentify != 0){
                                        imgBrokerName.setImageResource(indentify);
                                    }else{
                                        if(brokerRule.getLevel() > 5){
                                            imgBrokerName.setImageResource(R.drawable.broker_5);
                                        }else{
                                            imgBrokerName.setImageResource(R.drawable.broker_1);
                                        }

                                    }
                                    txtReward.setText(brokerRule.getBenefit());
                                    // Each max is set before its progress further down, because
                                    // ProgressBar clamps progress to the current max. With the
                                    // default max of 100, setting a progress of 150 first would
                                    // store 100, and a later max of 200 would then show the bar
                                    // half full.
                                    progressBarSubordinate.setMax(brokerRule.getSubordinateCount());
                                    txtSubordinateMaxCount.setText("达标数" + brokerRule.getSubordinateCount());
                                    progressBarSubBroker.setMax(brokerRule.getSubbrokerCount());
                                    txtSubBrokerMaxCount.setText("达标数" + brokerRule.getSubbrokerCount());
                                    progressBarTrading.setMax(brokerRule.getTradingAmount());
                                    txtTradingMaxCount.setText("达标数" + brokerRule.getTradingAmount());
                                    txtSubordinateCount.setText("会员人数" + brokerUserInfoTotal.getSubordinateCount());
                                    progressBarSubordinate.setProgress(brokerUserInfoTotal.getSubordinateCount());
                                    progressBarSubBroker.setProgress(brokerUserInfoTotal.getSubbrokerCount());
                                    txtSubBrokerCount.setText("推荐代理" + brokerUserInfoTotal.getSubbrokerCount());
                                    progressBarTrading.setProgress(brokerUserInfoTotal.getTradingAmount());
                                    txtTrading.setText("会员交易额" + brokerUserInfoTotal.getTradingAmount());
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Fills the avatar and name from getUser_2(); when that returns null, both keep their layout
     * defaults. The avatar is cropped to a circle, with the default head icon shown while it
     * loads.
     */
    private void initUserInfo(){
        User user = getUser_2();
        if(user!=null){
            Glide.with(mContext)
                    .load(user.getHead())
                    .placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(imgHead);
            txtName.setText(user.getName());
        }
    }

    @OnClick({R.id.layoutShare, R.id.layoutMyReferrals, R.id.txtMore})
    public void onClick(View view) {
        // Only layoutMyReferrals has a case; it passes this broker's own id, not the top broker's,
        // as key_exchange_id.
        switch (view.getId()) {
            case R.id.layoutMyReferrals:
                //我的推荐人
                Bundle bundle = new Bundle();
                bundle.putInt("key_exchange_id", brokerExchange.getId());
                gotoActivity(MyReferralsActivity.class, bundle, false);
                break;
        }
    }

    private static void copyTextToSystem(Context context , String copyStr){
        //获取剪贴板管理器
        ClipboardManager clipboardManager =( ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(copyStr);
    }

    @OnClick(R.id.btnCopy)
    public void onClick() {
        // Copies whatever txtCode currently shows, which is the top broker's exchange number when
        // there is one.
        copyTextToSystem(this, txtCode.getText().toString());
        showMsg("复制成功");
    }

    @OnClick(R.id.layoutAccountActivity)
    public void onClickAccount() {
        // Same org resolution as in initData: the top broker's org first, otherwise the broker's
        // own. Nothing opens when no org or no broker article is found; otherwise the org's
        // business license goes under key_img alongside the article.
        Orginfo orginfo = null;
        BrokerExchange topBroker = brokerExchange.getTopBrokeruserInfo();
        if(topBroker!=null){
            orginfo = topBroker.getOrginfo();
        }
        if(orginfo==null){
            orginfo = brokerExchange.getOrginfo();
        }
        if(orginfo!=null) {
            BrokerArticle brokerArticle = orginfo.getBrokerArticle();
            if (brokerArticle != null) {
                Bundle bundle = new Bundle();
                bundle.putString("key_img", orginfo.getBusinessLicense());
                bundle.putSerializable("key_info", brokerArticle);
                gotoActivity(AccountShareActivity.class, bundle, false);
            }
        }
    }

}
