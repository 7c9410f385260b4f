/*
 * Shows an item's detail page in a web view and lets the user order it through a popup anchored to
 * the bottom of the screen. onCreate reads the goods id, detail URL and purchase-type list from
 * the intent, and closes the screen when the id or URL is missing. The first exchange tap builds
 * one popup whose ViewHolder keeps the quantity (1 to 999) and the chosen payment option,
 * recomputing per-option totals on each change. The popup's exchange button posts the order. When
 * payment is due, Alipay runs on a worker thread and its result returns through a main-thread
 * Handler.
 */
package com.sellelor.currencytrade.activity.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.OrderInfo;
import com.sellelor.currencytrade.bean.PayResult;
import com.sellelor.currencytrade.bean.ShopGood;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class OrderDetailInfo extends AppBaseActivity {

    /**
     * Holds -1 when the extra is absent, which makes onCreate finish. Otherwise it is sent as
     * goods_id in the order request.
     */
    private int goodId;
    /**
     * getPurchase_type scans this list on every quantity update, so the caller must supply the
     * purchaseTypes extra before the popup is built.
     */
    private ArrayList<ShopGood.PurchaseTypeEntity> purchaseType;

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.txtExchange)
    TextView txtExchange;

    /**
     * Built on the first exchange tap and then reused, so the holder's quantity and selection
     * survive closing and reopening the popup.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_info);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("兑换藏品");

        Intent intent = getIntent();
        goodId = intent.getIntExtra("goodId", -1);
        String detail_url = intent.getStringExtra("detail_url");
        purchaseType = (ArrayList<ShopGood.PurchaseTypeEntity>)intent.getSerializableExtra("purchaseTypes");
        // Needs both a real id and a non-empty URL. If either is missing, the activity finishes
        // without loading anything.
        if (goodId != -1 && (!StringUtil.isEmpty(detail_url))) {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            WebSettings setting  = webView.getSettings();
			setting.setJavaScriptEnabled(true);
            loadData(detail_url);
        }else {
            finish();
        }
    }

    private void loadData(String detail_url) {
        webView.loadUrl(detail_url);
    }

    /**
     * Handles the detail screen's exchange button. The same id inside the popup layout is handled
     * separately by ViewHolder.onClickExchange, which places the order.
     */
    @OnClick(R.id.txtExchange)
    public void onClickExchange(){
        if (popupWindow == null){
            popupWindow = initPopupWindow();
        }
        // Anchored to the root content layout at the bottom centre. The window is dimmed after
        // showing, and only the dismiss listener undoes that.
        popupWindow.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5F);
    }

    private PopupWindow initPopupWindow() {
        PopupWindow popupWindow = new PopupWindow(this);

        View view = View.inflate(this, R.layout.layout_exchange, null);
        // The holder is not stored. Binding attaches its click and text listeners to the inflated
        // views, and those listeners keep it alive for as long as the popup content exists.
        new OrderDetailInfo.ViewHolder(view);

        popupWindow.setContentView(view);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the quantity EditText can take keyboard input while the popup is shown.
        popupWindow.setFocusable(true);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // Setting a non-null background is the usual way to let a focusable popup close on an
        // outside touch or the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Restores full opacity however the popup was closed, pairing with the 0.5 dimming set in
        // onClickExchange.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

        return popupWindow;
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind the popup fades and
     * then comes back.
     */
    private void backgroundAlpha(float bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    /**
     * Owns the popup's state and watches its quantity field as a TextWatcher. It reads the outer
     * activity's goodId and purchaseType, and calls the activity's dialog and message helpers.
     */
    class ViewHolder implements TextWatcher{
        @Bind(R.id.editText)
        EditText editText;
        @Bind(R.id.txtScore)
        TextView txtScore;
        @Bind(R.id.txtScoreTwo)
        TextView txtScoreTwo;
        @Bind(R.id.txtMoney)
        TextView txtMoney;
        @Bind(R.id.imgSelectOne)
        ImageView imgSelectOne;
        @Bind(R.id.txtMoneyTwo)
        TextView txtMoneyTwo;
        @Bind(R.id.imgSelectTwo)
        ImageView imgSelectTwo;
        @Bind(R.id.imgSelectThree)
        ImageView imgSelectThree;
        @Bind(R.id.txtAdd)
        TextView txtAdd;
        @Bind(R.id.txtReduce)
        TextView txtReduce;
        @Bind(R.id.layoutOne)
        LinearLayout layoutOne;
        @Bind(R.id.layoutTwo)
        LinearLayout layoutTwo;
        @Bind(R.id.layoutThree)
        LinearLayout layoutThree;

        /**
         * Set by onClickSelect when a row is tapped, and by updateNum when the selected option is
         * missing from purchaseType.
         */
        private int selectItem = 0; // 0：mixed  1：point  2：money  -1：none available

        /**
         * Order matters here. The text is set to 1 before the watcher is attached, so
         * afterTextChanged does not fire yet. updateNum(1) then fills the totals and moves the
         * selection off missing options before user edits start arriving.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            selectItem = 0;
            editText.setText(String.valueOf(1));
            updateNum(1);
            editText.addTextChangedListener(this);
        }

        /**
         * Lowers the quantity but never below 1. Unparsable text resets to 1. The setText call
         * triggers afterTextChanged, which validates the value again and refreshes the totals.
         */
        @OnClick(R.id.txtReduce)
        void onClickReduce(){
            try {
                String txt = editText.getText().toString();
                int num = Integer.parseInt(txt) - 1;
                if (num < 1){
                    num = 1;
                }
                editText.setText(String.valueOf(num));
            }catch (Exception e){
                editText.setText(String.valueOf(1));
            }
        }

        /**
         * Raises the quantity, stopping at 999 (998 goes to 999, and 999 stays 999). Unparsable
         * text jumps to 999. The watcher then refreshes the totals.
         */
        @OnClick(R.id.txtAdd)
        void onClickAdd(){
            try {
                String txt = editText.getText().toString();
                int num = Integer.parseInt(txt) + 1;
                if (num > 999){
                    num = 999;
                }
                editText.setText(String.valueOf(num));
            }catch (Exception e){
                editText.setText(String.valueOf(999));
            }
        }

        @OnClick(R.id.txtExchange)
        void onClickExchange(){
            // selectItem is -1 only after updateNum finds none of the three purchase types.
            if (selectItem == -1){
                showMsg("没有可付款的类型");
            }else {
                showLoadingDialog();
                String type;
                // The final else covers selection 2 and sends money.
                if (selectItem == 0){
                    type = "mixed";
                }else if(selectItem == 1){
                    type = "point";
                }else {
                    type = "money";
                }
                final String url = HttpRequestUrl.getUrl("shop/order");
                // The request body is a JSON array holding a single object. The quantity is sent
                // as the field's text, which the watcher keeps between 1 and 999.
                JsonArray array = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("purchase_type", type);
                object.addProperty("quantity", editText.getText().toString());
                object.addProperty("goods_id", goodId);
                array.add(object);
                HttpApi.getInstance(mContext).jsonRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                        array.toString(), new HttpCallback<Result<OrderInfo>>() {
                            @Override
                            public void onComplete(String strResult, Result<OrderInfo> result) {
                                hideLoadingDialog();
                                // On success, need_to_pay decides between starting payment and
                                // showing the success dialog at once. On failure, the server
                                // message is shown, or a fallback text when the message is blank.
                                if (result.isSuccess()){
                                    final OrderInfo orderInfo = result.getData();
                                    if (orderInfo.isNeed_to_pay()){// 需要支付
                                        pay(orderInfo.getPayment_type(), orderInfo.getPayment_params());
                                    }else {// 支付成功
                                        showSuccess();
                                    }
                                }else {
                                    String msg = result.getMessage();
                                    if (StringUtil.isBlank(msg)){
                                        showMsg("支付失败");
                                    }else {
                                        showMsg(msg);
                                    }
                                }

                            }
                        });
            }
        }

        private static final int SDK_PAY_FLAG = 1;

        /**
         * Created with the holder on the UI thread, so handleMessage runs there. That makes it
         * safe to show dialogs after the worker thread finishes the payment call.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler(new Handler.Callback() {
            @SuppressWarnings({"unchecked", "deprecation"})
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((String) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            showSuccess();
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultInfo, "8000")) {
                                showMsg("支付结果确认中");

                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                showMsg("支付失败");

                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Returning false passes the message on to the Handler's own handleMessage, which
                // is not overridden here.
                return false;
            }
        });

        /**
         * Only the alipay type starts a payment. Any other type returns without feedback, and the
         * loading dialog was already hidden in onComplete.
         */
        private void pay(String payType, OrderInfo.PaymentParams info) {
            if (payType.equals("alipay")){

                String orderInfo = getOrderInfo(info);
                /**
                 * 完整的符合支付宝参数规范的订单信息
                 */
                final String payInfo = orderInfo + "&sign=\"" + info.getSign() + "\"&"
                        + "sign_type=\"RSA\"";
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(mContext);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // The SDK's pay call runs off the UI thread. Its result string comes back through
                // mHandler tagged with SDK_PAY_FLAG.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }

        /**
         * Builds ten key="value" pairs in a fixed order, joined by &, with each value inserted as
         * received from the order response's payment params.
         */
        private String getOrderInfo(OrderInfo.PaymentParams info) {

            String orderInfo = "partner=" + "\"" + info.getPartner() + "\"";

            orderInfo += "&seller_id=" + "\"" + info.getSeller_id() + "\"";

            orderInfo += "&out_trade_no=" + "\"" + info.getOut_trade_no() + "\"";

            orderInfo += "&subject=" + "\"" + info.getSubject() + "\"";

            orderInfo += "&total_fee=" + "\"" + info.getTotal_fee() + "\"";

            orderInfo += "&notify_url=" + "\"" + info.getNotify_url() + "\"";

            orderInfo += "&service=" + "\"" + info.getService() + "\"";

            orderInfo += "&payment_type=" + "\"" + info.getPayment_type() + "\"";

            orderInfo += "&_input_charset=" + "\"" + info.get_input_charset()
                    + "\"";

            orderInfo += "&it_b_pay=" + "\"" + info.getIt_b_pay() + "\"";

            return orderInfo;
        }

        /**
         * The dialog callback does nothing, and the popup is not dismissed, so the user stays on
         * the exchange popup after confirming.
         */
        private void showSuccess(){
            CommonTipDialog dialog = new CommonTipDialog(mContext, "兑换成功", "购买成功", "我知道了", new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
            dialog.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_guanzhu_on, 0, 0, 0);
            dialog.show();
        }

        /**
         * Fills exactly one of the three icons and records the choice. updateNum also calls this
         * directly to move the selection when an option is absent.
         */
        @OnClick({R.id.layoutOne, R.id.layoutTwo, R.id.layoutThree})
        void onClickSelect(View view){
            int id = view.getId();
            if (id == R.id.layoutOne){
                selectItem = 0;
                imgSelectOne.setImageResource(R.drawable.pic_guanzhu_on);
                imgSelectTwo.setImageResource(R.drawable.pic_guanzhu_default);
                imgSelectThree.setImageResource(R.drawable.pic_guanzhu_default);
            }else if(id == R.id.layoutTwo){
                selectItem = 1;
                imgSelectTwo.setImageResource(R.drawable.pic_guanzhu_on);
                imgSelectOne.setImageResource(R.drawable.pic_guanzhu_default);
                imgSelectThree.setImageResource(R.drawable.pic_guanzhu_default);
            }else {
                selectItem = 2;
                imgSelectThree.setImageResource(R.drawable.pic_guanzhu_on);
                imgSelectOne.setImageResource(R.drawable.pic_guanzhu_default);
                imgSelectTwo.setImageResource(R.drawable.pic_guanzhu_default);
            }
        }

        /**
         * Returns the first entry whose type matches, or null when none does. updateNum treats
         * null as "hide this option".
         */
        public ShopGood.PurchaseTypeEntity getPurchase_type(String type){
            for (ShopGood.PurchaseTypeEntity entity : purchaseType){
                if (entity.getType().equals(type)){
                    return entity;
                }
            }
            return null;
        }

        /**
         * Handles mixed, then point, then money, so the fallback selection only moves forward. For
         * example, if the list holds only money, selection 0 becomes 1 when mixed is absent, then
         * 2 when point is absent, and money then keeps it at 2. With no options at all it ends at
         * -1.
         */
        void updateNum(int num){
            ShopGood.PurchaseTypeEntity mixedType = getPurchase_type("mixed");
            if (mixedType == null){
                layoutOne.setVisibility(View.GONE);
                if (selectItem == 0){
                    selectItem = 1;
                    onClickSelect(layoutTwo);
                }
            }else {
                layoutOne.setVisibility(View.VISIBLE);
                // Totals scale linearly with the quantity. A mixed option of 100 points plus price
                // 5 at quantity 3 shows 300 and 15.
                txtScore.setText(String.valueOf(mixedType.getPoint() * num));
                txtMoney.setText(String.valueOf(mixedType.getPrice() * num));
            }

            mixedType = getPurchase_type("point");
            if (mixedType == null){
                layoutTwo.setVisibility(View.GONE);
                if (selectItem == 1){
                    selectItem = 2;
                    onClickSelect(layoutThree);
                }
            }else {
                layoutTwo.setVisibility(View.VISIBLE);
                txtScoreTwo.setText(String.valueOf(mixedType.getPoint() * num));
            }

            mixedType = getPurchase_type("money");
            if (mixedType == null){
                layoutThree.setVisibility(View.GONE);
                if (selectItem == 2){
                    selectItem = -1;
                }
            }else {
                layoutThree.setVisibility(View.VISIBLE);
                txtMoneyTwo.setText(String.valueOf(mixedType.getPrice() * num));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher is detached while the text is rewritten so that setText below does not
            // re-enter this method. It is reattached at the end.
            editText.removeTextChangedListener(this);
            int num;
            try {
                String txt = s.toString();
                // Leading zeros are stripped, so "007" becomes "7". Input of "0" or "00" becomes
                // empty and falls into the catch as 1.
                if (txt.indexOf("0") == 0){
                    // strip only the leading zeros
                    txt = txt.replaceFirst("^0+", "");
                }
                // Empty, non-numeric or out-of-int-range text throws here, and the catch sets the
                // quantity to 1.
                num = Integer.parseInt(txt);
                if (num <= 1){
                    num = 1;
                }else if (num > 999){
                    num = 999;
                }
                // The caret position is read before setText resets it, then clamped to the new
                // length. Typing "1000" with the caret at 4 gives "999" with the caret at 3.
                int select = editText.getSelectionStart();

                String newTxt = String.valueOf(num + "");
                editText.setText(newTxt);

                if (select > newTxt.length()){
                    select = newTxt.length();
                }
                editText.setSelection(select);
            }catch (Exception e){
                num = 1;

                editText.setText(String.valueOf(num));
                editText.setSelection(editText.getText().length());
            }
            // Runs for both the clamped value and the fallback of 1, so the row totals always
            // match the text shown.
            updateNum(num);
            editText.addTextChangedListener(this);
        }
    }
}
