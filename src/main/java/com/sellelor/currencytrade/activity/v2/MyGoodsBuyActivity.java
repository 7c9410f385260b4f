/*
 * Collects the details needed to exchange or repurchase one goods item, then submits them after
 * the user picks a quantity in a bottom popup. onCreate reads a mode (0 exchange, anything else
 * repurchase) and a Goods from the intent, and finishes when the goods is missing. btnOk checks
 * the form fields in order and opens the popup. The popup's ViewHolder keeps the quantity within
 * 1..999, and its exchange button posts the form, the quantity and the exchangeId returned by
 * ExchangeActivity to an endpoint chosen by mode. The window is dimmed while the popup shows and
 * restored when it closes.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.Goods;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的藏品购买
 */
public class MyGoodsBuyActivity extends AppBaseActivity {
    public static final String KEY_GOODS = "key_goods";
    public static final String KEY_TYPE = "key_type";
    /**
     * Matches the ExchangeActivity result in onActivityResult.
     */
    private static final int EXCHANGE_REQUEST_CODE = 100;
    @Bind(R.id.imgShow) ImageView imgShow;
    @Bind(R.id.txtTitle) TextView txtTitle;
    @Bind(R.id.txtExchange) TextView txtExchange;
    @Bind(R.id.editPayAccount) EditText editPayAccount;
    @Bind(R.id.editName) EditText editName;
    @Bind(R.id.editPhone) EditText editPhone;
    @Bind(R.id.layoutExchange) LinearLayout layoutExchange;
    @Bind(R.id.layoutOpenAccount) LinearLayout layoutOpenAccount;
    private Goods goods;
    /**
     * Built on first use by showPopWindow and reused after that.
     */
    private PopupWindow popupWindow;
    private ViewHolder viewHolder;
    private int type; //0兑换 1回购
    /**
     * Stays 0 until ExchangeActivity returns an id, and is sent as it stands.
     */
    private int exchangeId;

    /**
     * Any type other than 0 counts as repurchase everywhere, so 1 and 2 both get the repurchase
     * title, hidden rows and URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getIntExtra(KEY_TYPE, 0);
        if(type == 0) {
            getTitleBar().setTitleName("兑换藏品");
        }else {
            getTitleBar().setTitleName("回购藏品");
        }
        goods = (Goods) intent.getSerializableExtra(KEY_GOODS);
        // With no goods the screen closes before setContentView and bind, so the bound fields are
        // never used.
        if(goods == null) {
            finish();
        }else {
            setContentView(R.layout.activity_my_goods_buy);
            ButterKnife.bind(this);
            initData(goods);
        }
    }

    private void  initData(Goods goods) {
        txtTitle.setText(goods.getGoods_name());
        Glide.with(this).load(goods.getImage()).placeholder(R.drawable.default_image).into(imgShow);
        // Repurchase hides the exchange and account-opening rows, which matches btnOk checking the
        // exchange only in mode 0.
        if(type != 0) {
            layoutOpenAccount.setVisibility(View.GONE);
            layoutExchange.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves three views and picks the action by view id.
     */
    @OnClick({R.id.btnOk, R.id.layoutExchange, R.id.txtOpenAccount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutExchange :
                Intent intent = new Intent(this, ExchangeActivity.class);
                startActivityForResult(intent, EXCHANGE_REQUEST_CODE);
                break;
            case R.id.txtOpenAccount :
                gotoActivity(BrokerAccountHomeActivity.class, null, false);
                break;
            case R.id.btnOk :
                // The checks run in screen order and stop at the first empty field, which gets an
                // error and focus. The popup opens only when every check passes.
                if(type == 0 && StringUtil.isEmpty(txtExchange.getText().toString())) {
                    txtExchange.setError("请选择文交所");
                    txtExchange.requestFocus();
                    break;
                }
                if(StringUtil.isEmpty(editPayAccount.getText().toString())) {
                    editPayAccount.setError("输入您的交易账号");
                    editPayAccount.requestFocus();
                    break;
                }
                if(StringUtil.isEmpty(editName.getText().toString())) {
                    editName.setError("用户姓名不能为空");
                    editName.requestFocus();
                    break;
                }
                if(StringUtil.isEmpty(editPhone.getText().toString())) {
                    editPhone.setError("联系方式不能为空");
                    editPhone.requestFocus();
                    break;
                }
                showPopWindow();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with the matching code is used, so a cancelled selection keeps
        // the previous exchange; a missing "exchange_id" becomes 0.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case EXCHANGE_REQUEST_CODE :
                    exchangeId = data.getIntExtra("exchange_id", 0);
                    // Clears the error that btnOk's check may have set once an exchange is chosen.
                    txtExchange.setError(null);
                    txtExchange.setText(data.getStringExtra("name"));
                    break;
            }
        }
    }

    ////////////////////// 以下支付 ///////////////////////////////////

    private void showPopWindow(){
        // Later calls only show the same popup again, which is why the quantity is reset on
        // dismiss rather than on rebuild.
        if(popupWindow == null){
            popupWindow = initPopupWindow();
        }
        popupWindow.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to half opacity; the dismiss listener restores 1.0.
        backgroundAlpha(0.5f);
    }

    private PopupWindow initPopupWindow(){
        final PopupWindow popupWindow = new PopupWindow(this);
        View view = View.inflate(this, R.layout.layout_exchange_select_num, null);
        viewHolder = new ViewHolder(view);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the quantity EditText inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each close, after a submit or a cancel, resets the quantity to 1 and undims the
                // window.
                viewHolder.editText.setText(String.valueOf(1));
                backgroundAlpha(1.0f);
            }
        });
        return popupWindow;
    }

    /**
     * Holds the popup's views and, as an inner class, reads the activity's type, goods, exchangeId
     * and form fields when the user submits. It also watches its own EditText to keep the quantity
     * within range.
     */
    class ViewHolder implements TextWatcher{
        @Bind(R.id.txtReduce) TextView txtReduce;
        @Bind(R.id.editText) EditText editText;
        @Bind(R.id.txtAdd) TextView txtAdd;
        @Bind(R.id.txtExchange) TextView txtExchange;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The initial text is set before the watcher is added, so the watcher does not run on
            // it.
            editText.setText(String.valueOf(1));
            editText.addTextChangedListener(this);
        }

        /**
         * The loading dialog and the popup are both closed in onComplete, and closing the popup
         * resets the quantity to 1.
         */
        @OnClick(R.id.txtExchange) void onClickExchange() {
            showLoadingDialog();
            Map<String, String> bodyParams = new HashMap<String, String>();
            bodyParams.put("contact_no", editPhone.getText().toString());
            bodyParams.put("realname", editName.getText().toString());
            String url;
            if(type == 0) {
                // For example, user id 7 and goods 12 give the path
                // "userCode/7/goods/12/exchangeStock"; only this mode sends quantity and
                // exchange_id.
                url = HttpRequestUrl.getUrl("userCode/"+getUser_2().getId()+"/goods/"+goods.getGoods_id()+"/exchangeStock");
                bodyParams.put("quantity", editText.getText().toString());
                bodyParams.put("exchange_id", exchangeId + "");
                bodyParams.put("account_type", "alipay");
                bodyParams.put("account", editPayAccount.getText().toString());
            }else {
                url = HttpRequestUrl.getUrl("userCode/"+getUser_2().getId()+"/goods/"+goods.getGoods_id()+"/repurchase");
                // Repurchase sends the same popup number under total_amount instead of quantity.
                bodyParams.put("total_amount", editText.getText().toString());
                bodyParams.put("account_type", "alipay");
                bodyParams.put("account", editPayAccount.getText().toString());
            }
            HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), bodyParams, new HttpCallback<Result<Object>>() {
                @Override
                public void onComplete(String strResult, Result<Object> result) {
                    hideLoadingDialog();
                    popupWindow.dismiss();
                    if(result.isSuccess()) {
                        showSuccess();
                    }else {
                        // Shows the server's message when it is not blank, or a fixed failure text
                        // otherwise.
                        String msg = result.getMessage();
                        if (StringUtil.isBlank(msg)) {
                            showMsg("支付失败");
                        } else {
                            showMsg(msg);
                        }
                    }
                }
            });
        }

        /**
         * The message wording follows the mode, and the dialog's callback does nothing when
         * confirmed.
         */
        private void showSuccess() {
            String msg = "您已成功提交" + (type == 0 ? "兑换" : "回购") + "藏品申请信息，工作人员将会在3个工作日内为您安排转入，届时请你留意您的手机信息";
            CommonTipDialog dialog = new CommonTipDialog(mContext, "提交成功", msg, "确定", new Callback<Object>() {
                @Override
                public void onSuccess(Object param) {

                }
            });
            dialog.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_guanzhu_on, 0, 0, 0);
            dialog.show();
        }

        /**
         * Steps down but not below 1: "3" becomes 2 and "1" stays 1; text that doesn't parse
         * resets to 1.
         */
        @OnClick(R.id.txtReduce) void onClickReduce() {
            try {
                String text = editText.getText().toString();
                int num = Integer.parseInt(text) - 1;
                if(num < 1){
                    num = 1;
                }
                editText.setText(String.valueOf(num));
            } catch (Exception e) {
                editText.setText(String.valueOf(1));
            }
        }

        /**
         * Steps up but not above 999: "999" stays 999; text that doesn't parse jumps to 999,
         * unlike reduce.
         */
        @OnClick(R.id.txtAdd) void onClickAdd() {
            try {
                String text = editText.getText().toString();
                int num = Integer.parseInt(text) + 1;
                if(num > 999){
                    num = 999;
                }
                editText.setText(String.valueOf(num));
            } catch (Exception e) {
                editText.setText(String.valueOf(999));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        /**
         * Rewrites the text into range as the user types.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is removed while the text is rewritten, so setText does not call this
            // method again. Both paths add it back at the end.
            editText.removeTextChangedListener(this);
            try {
                String text = s.toString();
                // Only a leading zero starts the removal, and then every "0" goes: "0105" becomes
                // "15", and "0" becomes empty and falls to the catch.
                if (text.indexOf("0") == 0) {
                    text = text.replace("0", "");
                }
                int num = Integer.parseInt(text);
                // For example, "1500" becomes 999 and "1" stays 1.
                if (num <= 1) {
                    num = 1;
                } else if (num > 999) {
                    num = 999;
                }
                // The caret keeps its place but is capped at the new length, so a caret at 4 in
                // "1500" ends at 3 in "999".
                int editStart = editText.getSelectionStart();
                String str = "" + num;
                editText.setText(str);
                if (editStart > str.length()) {
                    editStart = str.length();
                }
                editText.setSelection(editStart);
            } catch (Exception e) {
                editText.setText(String.valueOf(1));
                editText.setSelection(editText.getText().length());
            }
            editText.addTextChangedListener(this);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the popup shows and 1.0 after it
     * closes.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }
}
