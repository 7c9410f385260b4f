/*
 * Runs the first step of opening an account for the exchange passed in the launching intent.
 * onCreate loads that exchange's brokers, and initData splits them into an official list and an
 * institution list. The user either taps a broker row or types a code. onClick then forwards a
 * tapped or code-matched broker to NewAccountTwoActivity, or posts the code through
 * docommitByXutils and opens the registration page. The fields selectedImage and brokerExchange
 * hold the user's choice and are shared by the text watcher, both list adapters and onClick.
 */
package com.sellelor.currencytrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.bean.v2.Orginfo;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.widget.MeasureListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewAccountActivity extends AppBaseActivity {

    @Bind(R.id.etVipCode)
    EditText etVipCode;
    @Bind(R.id.listView)
    MeasureListView listView;
    @Bind(R.id.layoutOther)
    LinearLayout layoutOther;
    @Bind(R.id.listViewOffice)
    MeasureListView listViewOffice;
    @Bind(R.id.layoutOffice)
    LinearLayout layoutOffice;
    @Bind(R.id.layoutAgent)
    LinearLayout layoutAgent;

    /**
     * Checkmark of the tapped row. Both lists share it, so only one row across them shows as
     * selected. It is set back to null when a non-empty code is typed.
     */
    private ImageView selectedImage;

    private ExchangeInfo exchangeInfo;

    /**
     * Brokers from the last successful, non-empty load. It stays null otherwise, and onClick then
     * skips the code lookup.
     */
    private List<BrokerExchange> brokerExchanges;

    /**
     * Intent extra key for the Serializable ExchangeInfo. onClick passes the same literal string
     * on to the next screen.
     */
    public static final String KEY_INFO = "key_info";

    /**
     * Broker from the last row tap. Typing a code does not clear it, so onClick also checks
     * selectedImage to tell whether the row choice still stands.
     */
    private BrokerExchange brokerExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Without an intent or an ExchangeInfo the screen closes before setContentView, so
        // ButterKnife never binds and no request is sent.
        if (i == null) {
            finish();
            return;
        }
        exchangeInfo = (ExchangeInfo) i.getSerializableExtra(KEY_INFO);
        if (exchangeInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_new_account);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("开户1/2");

        etVipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty edit drops the row selection. The adapter's setText("") on a
                // row tap therefore leaves the row it is about to select untouched.
                if (!TextUtils.isEmpty(s)) {
                    if (selectedImage != null) {
                        selectedImage.setSelected(false);
                    }
                    selectedImage = null;
                }
            }
        });
        // Hidden until the broker list arrives, so a failed or empty load shows no agent section.
        layoutAgent.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // Queries brokers by exchangeInfo.getExchangeId(), while the later submit sends
        // exchangeInfo.getId() instead.
        String url = HttpRequestUrl.getUrl("broker/org?exchange_id=" + exchangeInfo.getExchangeId());
        showLoadingDialog();
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<BrokerExchange>>>() {
            @Override
            public void onComplete(String json, Result<List<BrokerExchange>> result) {
                hideLoadingDialog();
                if (result.isSuccess()) {
                    if (result.getData().isEmpty()) {
                        layoutAgent.setVisibility(View.GONE);
                    } else {
                        brokerExchanges = result.getData();
                        layoutAgent.setVisibility(View.VISIBLE);
                        //以下展示经纪人
                        Map<String, List<BrokerExchange>> listMap = new TreeMap<>();
                        for (BrokerExchange b : result.getData()) {
                            Orginfo orginfo = b.getOrginfo();
                            // The group key comes from the official flag. A broker with its own
                            // Orginfo and flag 0 goes to the "机构" group. A broker with no Orginfo,
                            // whose top broker has flag 1, goes to the "官方" group.
                            String key = null;
                            if (orginfo != null) {
                                boolean isOffcial = b.getIsHowyouOfficial() == 1;//是否为好友官方经纪人
                                if (isOffcial) {
                                    key = "官方";
                                } else {
                                    key = "机构";
                                }
                            } else {//没有机构信息的经纪人,需要到上级经济人的机构显示
                                BrokerExchange b1 = b.getTopBrokeruserInfo();
                                // This branch treats a flag of 1 as official, like the branch
                                // above.
                                boolean isOffcial = b1.getIsHowyouOfficial() == 1;//是否为好友官方经纪人

                                if (isOffcial) {
                                    key = "官方";
                                } else {
                                    key = "机构";
                                }
                            }
                            // Each group is created on first use, so only groups that receive a
                            // broker exist, and the get calls below can return null.
                            if (!listMap.containsKey(key)) {
                                listMap.put(key, new ArrayList<BrokerExchange>());
                            }
                            listMap.get(key).add(b);
                        }
                        List<BrokerExchange> officialList = listMap.get("官方");
                        boolean show = officialList != null && !officialList.isEmpty();
                        if (show) {
                            // Official brokers fill listViewOffice, and institution brokers fill
                            // listView inside layoutOther. Each is hidden when its group is empty.
                            listViewOffice.setVisibility(View.VISIBLE);
                            listViewOffice.setAdapter(new MyCommonAdapter(mContext, officialList, R.layout.listitem_exchange_select_eletron));
                        } else {
                            listViewOffice.setVisibility(View.GONE);
                        }

                        List<BrokerExchange> otherList = listMap.get("机构");
                        show = otherList != null && !otherList.isEmpty();
                        if (show) {
                            layoutOther.setVisibility(View.VISIBLE);
                            listView.setAdapter(new MyCommonAdapter(mContext, otherList, R.layout.listitem_exchange_select_eletron));
                        } else {
                            layoutOther.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed load leaves brokerExchanges at its previous value, which is null on
                    // the first load.
                    layoutAgent.setVisibility(View.GONE);
                    showMsg("加载数据失败");
                }
            }
        });
    }

    @OnClick({R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                String code = etVipCode.getText().toString();
                // Needs either a typed code or a tapped broker. With neither, it only shows a
                // prompt.
                if (StringUtil.isEmpty(code) && brokerExchange == null) {
                    showMsg("请选择开户方式");
                    return;
                }
                boolean doClear = true;
                Intent i = new Intent();
                // A row choice counts only while both fields are set. After a code is typed,
                // selectedImage is null and the typed code wins, even though brokerExchange still
                // holds the old row.
                if (selectedImage != null && brokerExchange != null) {
                    doClear = false;
                    i.setClass(mContext, NewAccountTwoActivity.class);
                    i.putExtra("key_info", exchangeInfo);
                    i.putExtra("brokerExchange", brokerExchange);
                    mContext.startActivity(i);
                    finish();
                } else {
                    if (brokerExchanges != null) {
                        // Looks for a loaded broker whose exchange number equals the typed code
                        // exactly. The first match is forwarded just as a tapped row would be.
                        for (BrokerExchange b : brokerExchanges) {
                            if (code.equals(b.getExchangeNo())) {
                                doClear = false;
                                i.setClass(mContext, NewAccountTwoActivity.class);
                                i.putExtra("key_info", exchangeInfo);
                                i.putExtra("brokerExchange", b);
                                mContext.startActivity(i);
                                finish();
                                break;
                            }
                        }
                    }
                }
                // doClear stays true only when no row was chosen and no loaded broker matched the
                // code. In that case the code is submitted to the server.
                if (doClear) {//执行开户做法
                    docommitByXutils(code);
                }
                break;
            default:
                break;
        }
    }

    private void docommitByXutils(final String code) {
        showLoadingDialog();
        // Multipart POST to broker/person carrying the user token, the exchange's id and the typed
        // code as exchange_no. The other person fields are sent empty or as 0.
        RequestParams params = new RequestParams(HttpRequestUrl.getUrl("broker/person"));
        params.addHeader("Access-Token", ((App) App.getInstance()).getUserToken());
        params.addHeader("env", "prod");
        params.setMultipart(true);
        params.addBodyParameter("exchange_id", exchangeInfo.getId() + "");
        params.addBodyParameter("contact", "");
        params.addBodyParameter("phone", "");
        params.addBodyParameter("idcard_pic", "");
        params.addBodyParameter("bankcard_pic", "");
        params.addBodyParameter("superior_user_id", "0");
        params.addBodyParameter("superior_agentuid", "0");
        params.addBodyParameter("exchange_no", code);
        params.addBodyParameter("idcard_pic2", "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    Result result = XGsonUtil.getObjectFromJson(false, json, Result.class);
                    if (result.isSuccess()) {
                        Intent i = new Intent();
                        i.setClass(mContext, OpenAccountWebActivity.class);
                        String url = exchangeInfo.getRegUrlMobile();
                        if (StringUtil.isEmpty(url)) {
                            url = exchangeInfo.getRegurl();
                        } else {
                            url = url.replace("*", code);
                        }
                        i.putExtra("url", url);
                        i.putExtra("title", "开户");
                        startActivity(i);

                    } else {
                        showMsg(result.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsg("操作失败");
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoadingDialog();
                showMsg(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                hideLoadingDialog();
            }

            @Override
            public void onFinished() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Fills rows of both broker lists from the same item layout and turns a row tap into the
     * screen's current broker choice.
     */
    class MyCommonAdapter extends CommonAdapter<BrokerExchange> {

        public MyCommonAdapter(Context c, List<BrokerExchange> datas, int... itemLayoutId) {
            super(c, datas, itemLayoutId);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final BrokerExchange itemData, boolean isScrolling, int position) {
            final ImageView imageView = (ImageView) viewHolder.getView(R.id.imgSelect);
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the code keeps onClick from matching a typed code. The empty text
                    // does not trigger the watcher's clearing, so the new selection survives.
                    etVipCode.setText("");
                    brokerExchange = itemData;
                    if (selectedImage != null) {
                        selectedImage.setSelected(false);
                    }
                    selectedImage = imageView;
                    selectedImage.setSelected(true);
                }
            });
            // The label is the org name followed by the exchange number. Without its own org, the
            // row uses the top broker's org name and the top broker's number. The label stays null
            // if that broker has no org either.
            String name = null;
            Orginfo orginfo = itemData.getOrginfo();
            if (orginfo != null) {
                name = orginfo.getName() + itemData.getExchangeNo();
            } else {
                BrokerExchange b1 = itemData.getTopBrokeruserInfo();
                orginfo = b1.getOrginfo();
                if (orginfo != null) {
                    name = orginfo.getName() + b1.getExchangeNo();
                }
            }

            viewHolder.setText(R.id.tvElectronName, name);
        }
    }
}
