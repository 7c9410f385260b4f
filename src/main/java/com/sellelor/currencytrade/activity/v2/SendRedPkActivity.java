/*
 * Screen for sending a gift packet made from one of the user's goods, either to a group or to a
 * single recipient given in the starting intent. onCreate binds the views, picks group or single
 * mode, and starts an async load of the user's goods into the list adapter. When the list arrives,
 * a tip shows the quantity of the selected item. Pressing send runs sendRedPk, which validates the
 * inputs and works out the split type and per-person amount. It then opens a password dialog whose
 * callback posts the packet and, on success, returns the server data to the caller and closes.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.SendRedpkAdapter;
import com.sellelor.currencytrade.bean.v2.Goods;
import com.sellelor.currencytrade.bean.v2.SendRedpkResult;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.wheel.Callback;

import java.util.List;

/**
 * 发红包页面
 */
public class SendRedPkActivity extends AppBaseActivity {
    @Bind(R.id.lvMyGoods)
    ListView lvMyGoods;
    @Bind(R.id.etInputTotal)
    EditText etInputTotal;
    @Bind(R.id.tvTipTotal)
    TextView tvTipTotal;
    @Bind(R.id.btnSendRedpk)
    Button btnSendRedpk;
    @Bind(R.id.etInputPersons)
    EditText etInputPersons;
    @Bind(R.id.etInputDesc)
    EditText etInputDesc;
    @Bind(R.id.tvTipTotolMoney)
    TextView tvTipTotolMoney;
    @Bind(R.id.tvTipGroupNum)
    TextView tvTipGroupNum;

    /**
     * The adapter holds the goods list and the current selection, and both refreshTip and
     * sendRedPk read the selected item from it.
     */
    private SendRedpkAdapter mAdapter;
    @Bind(R.id.etInputAveragePersons)
    EditText etInputAveragePersons;
    /**
     * The value "group" turns on group mode; any other value is treated as a one-recipient send
     * with a person count of 1.
     */
    private String received_type;
    private String received_id;
    /**
     * The group member count from the intent defaults to 1 and is used only in the tip text.
     */
    private int groupCount;
    @Bind(R.id.rdoAverage)
    RadioButton rdoAverage;
    @Bind(R.id.rdoRandom)
    RadioButton rdoRandom;
    @Bind(R.id.rdgPk)
    RadioGroup rdgPk;
    @Bind(R.id.layoutAverage)
    LinearLayout layoutAverage;
    @Bind(R.id.layoutRandom)
    LinearLayout layoutRandom;
    @Bind(R.id.layoutPNum)
    LinearLayout layoutPNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_pk);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getTitleBar().setTitleName("发壕礼");
        received_type = getIntent().getStringExtra("received_type");
        received_id = getIntent().getStringExtra("received_id");
        groupCount = getIntent().getIntExtra("groupCount", 1);
        mAdapter = new SendRedpkAdapter(lvMyGoods, null);
        // In group mode the person-count row is shown. Otherwise it is hidden, and sendRedPk
        // relies on that hidden row to force an even split.
        if (received_type.equals("group")) {//群发红包
            layoutPNum.setVisibility(View.VISIBLE);
            tvTipGroupNum.setVisibility(View.VISIBLE);
            tvTipGroupNum.setText("本群共" + groupCount + "人，最多可发给" + groupCount + "人");
        } else {
            tvTipGroupNum.setVisibility(View.GONE);
            layoutPNum.setVisibility(View.GONE);
        }

        // The request is asynchronous, so the list and the tip fill in later, in setListDatas.
        getDatas();

        CompoundButtonCompat.setButtonTintList(rdoAverage, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red_main)));
        CompoundButtonCompat.setButtonTintList(rdoRandom, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.red_main)));
        etInputTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Mirrors the typed total into the tip on every edit, unchanged and unscaled.
                tvTipTotal.setText(s.toString());
            }
        });
        rdgPk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one of the two person-count layouts is visible at a time, and sendRedPk
                // reads the count from the field in whichever layout is visible.
                if (checkedId == R.id.rdoAverage) {
                    layoutAverage.setVisibility(View.VISIBLE);
                    layoutRandom.setVisibility(View.GONE);
                } else {
                    layoutAverage.setVisibility(View.GONE);
                    layoutRandom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getDatas() {
        // Goods are fetched for the logged-in user's id, with paging arguments 0 and 200.
        String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/goods");
        HttpApi.getInstance(mContext).stringRequest(false, Request.Method.GET, url,
                HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.getListByPage(0, 200), new HttpCallback<Result<List<Goods>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<Goods>> result) {
                        // A failed result is ignored, leaving the list as it was.
                        if (result.isSuccess()) {
                            setListDatas(result.getData());
                        }
                    }
                });
    }

    /**
     * Shows the selected item's quantity, or 0 when nothing is selected. Because the value is a
     * double, a quantity of 3 shows as "3.0".
     */
    public void refreshTip() {
        double noAvailable = 0;
        Goods goods = mAdapter.getSelectedGoods();
        if (goods != null) {
            noAvailable = goods.getQuantity();
        }
        tvTipTotolMoney.setText("1枚为完整的一件藏品，目前可发最多为" + noAvailable + "枚");
    }

    /**
     * 设置列表数据
     */
    private void setListDatas(List<Goods> datas) {
        // The tip is refreshed after new data arrives, since the selection may have changed.
        mAdapter.refreshData(datas);
        refreshTip();
    }

    @OnClick(R.id.btnSendRedpk)
    public void onClick() {
        sendRedPk();
    }

    /**
     * 发送红包
     */
    private void sendRedPk() {
        // Checks run in this order: a selected item, a total, a person count in group mode, the
        // total against the amount owned, and finally persons against the total. The first failure
        // shows a message and returns.
        final Goods goods = mAdapter.getSelectedGoods();
        if (goods == null) {
            showNoGoods();
            return;
        }
        String inputPersonCount;
        // The random layout being visible means the random-split field holds the count; otherwise
        // the average-split field is read.
        if (layoutRandom.getVisibility() == View.VISIBLE) {
            inputPersonCount = etInputPersons.getText().toString().trim();
        } else {
            inputPersonCount = etInputAveragePersons.getText().toString().trim();
        }
        String inputTotalCount = etInputTotal.getText().toString().trim();
        final String desc = etInputDesc.getText().toString().trim();

        if (TextUtils.isEmpty(inputTotalCount)) {
            showMsg("请输入发放总额");
            return;
        }
        //如果是群红包
        if (received_type.equals("group")) {
            if (TextUtils.isEmpty(inputPersonCount)) {
                showMsg("请输入发放人数");
                return;
            }
        } else {//默认需要一个人一份
            // A single recipient always gets one share.
            inputPersonCount = "1";
        }

        double person = Double.parseDouble(inputPersonCount);
        // The total is scaled by AppConst.RED_PK_RATE only for the two checks below; the dialog
        // and the request use the unscaled text.
        final double total = Double.parseDouble(inputTotalCount) * AppConst.RED_PK_RATE;

        //输入的总枚数不能大于拥有的总枚数
        if (total > goods.getTotal_amount()) {
            showMsg("输入的总枚数不能大于拥有的总枚数");
            return;
        }

        //单枚壕礼份数不能少于1份
        if (person > total) {
            showMsg("单枚壕礼份数不能少于1份");
            return;
        }

        final String sendType;
        // A hidden person-count row means single mode, which is always an even split; in group
        // mode the radio button decides.
        if (layoutPNum.getVisibility() == View.GONE) {
            sendType = "AVERAGE";
        } else {
            if (rdoAverage.isChecked()) {
                sendType = "AVERAGE";
            } else {
                sendType = "RAND";
            }
        }

        // The dialog shows the total as typed, even when the amount sent is converted to a
        // per-person share.
        String inputTotalShowCount = inputTotalCount;
        if (sendType.equals("AVERAGE")) {
            try {
                double totalCount = Double.parseDouble(inputTotalCount);
                double personCount = Double.parseDouble(inputPersonCount);
                // For an even split the request carries each person's share. A total of "10" for
                // "4" persons becomes "2.5", and a single send of "10" becomes "10.0". Both
                // strings were already parsed above, so the catch does not change this value.
                inputTotalCount = totalCount / personCount + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final String finalInputPersonCount = inputPersonCount;
        final String finalInputTotalCount = inputTotalCount;
        // The request goes out only once the dialog returns a password, and goods, the amounts,
        // desc and sendType are captured at this point.
        new InputPwdDialog(this, inputTotalShowCount, new Callback<String>() {
            @Override
            public void handle(String password) {
                String url = HttpRequestUrl.getUrl("redPacket");
                HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url,
                        HttpRequestParamsV2.getCommonHeader(), HttpRequestParamsV2.sendRedPk(finalInputTotalCount,
                                finalInputPersonCount,
                                String.valueOf(goods.getGoods_id()),
                                password,
                                received_type,
                                received_id,
                                desc,
                                sendType), new HttpCallback<Result<SendRedpkResult>>() {
                            @Override
                            public void onComplete(String strResult, Result<SendRedpkResult> result) {
                                // On success the server data goes back to the caller as the "data"
                                // extra with RESULT_OK, and the screen closes. On failure, the
                                // server message is shown only when it is not empty.
                                if (result.isSuccess()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("data", result.getData());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    String message = result.getMessage();
                                    if (!StringUtil.isEmpty(message)) {
                                        showMsg(message);
                                    }
                                }
                            }
                        });
            }
        }).show();
    }

    private void showNoGoods() {
        showMsg("没有选择壕礼");
    }

}
