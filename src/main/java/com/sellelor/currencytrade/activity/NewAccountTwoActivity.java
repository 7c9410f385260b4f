/*
 * Collects a name, a phone number, an optional agent code and three photos (ID card front and
 * back, bank card), then posts them as a multipart form to the broker/person endpoint. onCreate
 * reads the broker and optional exchange from the intent and picks the screen mode from
 * exchangeId. The gallery callback compresses each chosen photo into a cache file held in one of
 * three File fields. docommitByXutils checks those fields and the text inputs before uploading. A
 * reference image set is fetched into stockAccountImage and shown on demand, and an exchange
 * picked in ExchangeActivity updates exchangeId and dianziPan.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.ExchangeActivity;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.bean.StockAccountImage;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppAbstractBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.utils.image.ImageCompassUtil;
import com.zaltatra.commonlib.widget.CommonListDialog;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 开户
 */
public class NewAccountTwoActivity extends AppAbstractBaseActivity {

    /**
     * Request codes handed to GalleryFinal; the callback receives the same code back and uses it
     * to decide which preview and which File field the chosen photo fills.
     */
    private static final int TAKE_PHOTO_IDCARD_FRONT = 1001;//身份证正面
    private static final int TAKE_PHOTO_IDCARD_OPPOSITE = 1002;//身份证反面
    private static final int TAKE_PHOTO_BANK = 1003;//银行卡正面
    /**
     * Intent extra key under which an ExchangeInfo may be passed in; it is optional, unlike the
     * "brokerExchange" extra.
     */
    public static final String KEY_INFO = "key_info";
    @Bind(R.id.etInputName)
    EditText etInputName;//姓名
    @Bind(R.id.etInputPhone)
    EditText etInputPhone;//手机号码
    @Bind(R.id.btnIdcardFront)
    ImageView ivIdcardFront;//证件正面
    @Bind(R.id.btnIdcartOpposite)
    ImageView ivIdcartOpposite;//证件反面
    @Bind(R.id.btnIdcardCase)
    Button btnIdcardCase;//证件案列
    @Bind(R.id.btnBankFront)
    ImageView ivBankFront;//银行卡
    @Bind(R.id.btnBankCase)
    Button btnBankCase;//银行卡案列
    @Bind(R.id.btnConfirm)
    Button btnConfirm;//提交
    @Bind(R.id.txtExchange)
    TextView txtExchange;
    @Bind(R.id.editCode)
    EditText editCode;
    @Bind(R.id.layoutTop)
    LinearLayout layoutTop;

    /**
     * These three files stay null until a photo is chosen for that slot, and submission is refused
     * while any of them is null.
     */
    private File mIdFrontImage;//身份证正面
    private File mIdBackImage;//身份证反面
    private File mCreditFrontImage;//银行卡正面
    /**
     * Cached reference images; null until the first successful loadStockImage, after which the
     * example buttons show them without another request.
     */
    private StockAccountImage stockAccountImage;//证件案列图片
    private ExchangeInfo exchangeInfo;
    /**
     * Zero means no exchange is chosen yet; it controls the screen mode in onCreate, and any value
     * of zero or less blocks submission.
     */
    private int exchangeId = 0;
    /**
     * Set only when ExchangeActivity returns a result; it supplies the bank list when exchangeInfo
     * is null.
     */
    private DianziPan dianziPan;
    private BrokerExchange brokerExchange;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without the "brokerExchange" extra the screen closes at once, because the upload needs
        // it for the superior user fields.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        exchangeInfo = (ExchangeInfo) intent.getSerializableExtra(KEY_INFO);
        brokerExchange = (BrokerExchange) intent.getSerializableExtra("brokerExchange");
        if (brokerExchange == null) {
            finish();
            return;
        }
        if (exchangeInfo != null) exchangeId = exchangeInfo.getExchangeId();
        setContentView(R.layout.activity_new_account2);
        // Binding must follow setContentView, and it must come before layoutTop is read just
        // below.
        ButterKnife.bind(this);
        // Example: started without an ExchangeInfo, exchangeId stays 0, so the top layout with the
        // exchange picker and agent code is shown. Started with one whose id is 5, the top layout
        // is hidden. The visibility is set only here, so later checks of it reflect the starting
        // mode.
        if (exchangeId == 0) {
            layoutTop.setVisibility(View.VISIBLE);
            getTitleBar().setTitleName("代理申请");
        } else {
            layoutTop.setVisibility(View.GONE);
            getTitleBar().setTitleName("开户2/2");
        }
        // Preloads the reference images silently: with isShowImage false nothing opens and no
        // failure message is shown.
        loadStockImage(false, false);
    }

    @Override
    public void loadData() {

    }

    /**
     * The checks run in order and the first one that fails stops the chain. A true result from
     * validateEmptyString ends it in an empty branch, so any prompt for that field comes from that
     * call itself.
     */
    private void docommitByXutils() {
        String realName = etInputName.getText().toString();
        String mobile = etInputPhone.getText().toString();
        String agentName = editCode.getText().toString();
        if (exchangeId <= 0) {
            showMsg("请选择你希望代理的文交所");
        } else if (layoutTop.getVisibility() == View.VISIBLE && AndroidUtil.validateEmptyString(mContext, agentName, "请输入您的会员经纪代码")) {

        } else if (AndroidUtil.validateEmptyString(mContext, realName, "请输入您的姓名")) {

        } else if (AndroidUtil.validateEmptyString(mContext, mobile, "请输入您的手机号码")) {

        } else if (mIdFrontImage == null) {
            showMsg("请选择证件照片");
        } else if (mIdBackImage == null) {
            showMsg("请选择证件照片");
        } else if (mCreditFrontImage == null) {
            showMsg("请选择证件照片");
        } else {
            showLoadingDialog();
            // The photos are sent as file parts, so multipart must be on. The user token from the
            // App instance goes in the Access-Token header.
            RequestParams params = new RequestParams(HttpRequestUrl.getUrl("broker/person"));
            params.addHeader("Access-Token", ((App) App.getInstance()).getUserToken());
            params.addHeader("env", "prod");
            params.setMultipart(true);
            params.addBodyParameter("exchange_id", exchangeId + "");// 文交所id
            params.addBodyParameter("contact", realName);// 联系人
            params.addBodyParameter("phone", mobile);// 手机号码
            params.addBodyParameter("idcard_pic", mIdFrontImage);// 身份证正面
            params.addBodyParameter("idcard_pic2", mIdBackImage);// 身份证背面
            params.addBodyParameter("bankcard_pic", mCreditFrontImage);// 银行卡正面
            // The superior is the top broker when one is present; otherwise it is the broker
            // itself. For example, if getTopBrokeruserInfo returns null, the broker's own user id
            // and id are sent.
            BrokerExchange b = brokerExchange.getTopBrokeruserInfo();
            if (b == null) {
                b = brokerExchange;
            }
            params.addBodyParameter("superior_user_id", b.getUserId() + "");
            params.addBodyParameter("superior_agentuid", b.getId() + "");
            // In agent mode the typed agent code is sent as exchange_no; otherwise the superior's
            // exchange number is sent.
            if (layoutTop.getVisibility() == View.VISIBLE) {
                params.addBodyParameter("exchange_no", agentName);
            } else {
                params.addBodyParameter("exchange_no", b.getExchangeNo());
            }
            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // The body is parsed into the generic Result; only its success flag and
                        // message are used here.
                        Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
                        if (re.isSuccess()) {
                            showCommitDlg();
                        } else {
                            showMsg(re.getMessage());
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
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    hideLoadingDialog();
                }

                @Override
                public void onFinished() {

                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Confirming the success dialog closes the activity, ending the flow after a successful
     * submission.
     */
    private void showCommitDlg() {
        String content = "您好，您所提交的信息将在两个工作日内审核，成功后将会通过手机短信发送账号和密码。请关注！若有疑问请拨打电话13800000000";
        CommonTipDialog dlg = new CommonTipDialog(mContext, "提交成功！", content, "确认", new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                mContext.finish();
            }
        });
        dlg.show();
    }

    @OnClick({R.id.btnConfirm, R.id.btnIdcardFront, R.id.btnIdcartOpposite, R.id.btnIdcardCase, R.id.btnBankFront, R.id.btnBankCase})
    public void onClick(View view) {
        // Views are dispatched by id; txtExchange is handled by the no-argument onClick instead.
        switch (view.getId()) {
            case R.id.btnConfirm:
                docommitByXutils();
                break;
            case R.id.btnIdcardFront:
                GalleryFinal.openGallerySingle(TAKE_PHOTO_IDCARD_FRONT, mOnHanlderResultCallback);
                break;
            case R.id.btnIdcartOpposite:
                GalleryFinal.openGallerySingle(TAKE_PHOTO_IDCARD_OPPOSITE, mOnHanlderResultCallback);
                break;
            case R.id.btnIdcardCase:
                // Loads the reference images first if none are cached and opens them once they
                // arrive; otherwise opens the cached ID card image at once.
                if (stockAccountImage == null)
                    loadStockImage(true, true);
                else
                    startStockAccountImage(stockAccountImage, true);
                break;
            case R.id.btnBankFront:
                // A bank list needs an exchange, either passed in at start or picked in
                // ExchangeActivity; with neither, the user is asked to pick one.
                if (exchangeInfo == null && dianziPan==null) {
                    showMsg("请选择你希望代理的文交所");
                } else {
                    // The callback is empty, so closing the dialog with the cancel button has no
                    // further effect.
                    final CommonListDialog commonListDialog = new CommonListDialog(this, "支持的银行卡", "取消", new com.zaltatra.commonlib.common.Callback<Object>() {
                        @Override
                        public void onSuccess(Object param) {

                        }
                    });
                    // exchangeInfo is preferred even after a new exchange is picked, since
                    // onActivityResult never clears it. The adapter treats each item as a bank
                    // name string.
                    List b = exchangeInfo != null ? exchangeInfo.getBanks() : dianziPan.getBanks();
                    ObservableListView listView = commonListDialog.getObservableListView();
                    listView.setAdapter(new CommonAdapter<String>(mContext, b, R.layout.listitem_exchange_select_eletron) {
                        @Override
                        protected void convert(ViewHolder viewHolder, String itemData, boolean isScrolling, int position) {
                            viewHolder.setVisible(R.id.imgSelect, false);
                            viewHolder.setText(R.id.tvElectronName, itemData);
                            // Tapping any bank closes the list and opens the gallery for the bank
                            // card photo; which bank was tapped is not stored.
                            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonListDialog.closeDialog();
                                    GalleryFinal.openGallerySingle(TAKE_PHOTO_BANK, mOnHanlderResultCallback);
                                }
                            });
                        }
                    });
                    commonListDialog.show();
                }
                break;
            case R.id.btnBankCase:
                if (stockAccountImage == null)
                    loadStockImage(true, false);
                else
                    startStockAccountImage(stockAccountImage, false);
                break;
        }
    }

    /**
     * isShowImage decides both whether the viewer opens after loading and whether a failure is
     * reported; isIdCard picks the ID card or bank card image. A successful result is always
     * cached, even on a silent preload.
     */
    private void loadStockImage(final boolean isShowImage, final boolean isIdCard) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("stockAccount/referenceImage");
        HttpApi.getInstance(mContext).stringRequest(com.android.volley.Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<StockAccountImage>>() {
            // Per-request flag so that this callback opens the viewer at most once, even if
            // onComplete runs again.
            boolean isShow = true;

            @Override
            public void onComplete(String strResult, Result<StockAccountImage> result) {
                hideLoadingDialog();
                if (result.isSuccess()) {
                    NewAccountTwoActivity.this.stockAccountImage = result.getData();
                    if (isShowImage && isShow) {
                        isShow = false;
                        StockAccountImage stockAccountImage = result.getData();
                        startStockAccountImage(stockAccountImage, isIdCard);
                    }
                } else {
                    if (isShowImage) {
                        String msg = result.getMessage();
                        // Falls back to a fixed message when the server gives a blank one.
                        if (StringUtil.isBlank(msg)) {
                            showMsg("查看失败");
                        } else {
                            showMsg(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps the one reference path in a single-item PhotoInfo list and opens ShowMultiBigImage at
     * index 0.
     */
    private void startStockAccountImage(StockAccountImage stockAccountImage, boolean isIdCard) {
        ArrayList<PhotoInfo> list = new ArrayList<>();
        PhotoInfo p = new PhotoInfo();
        if (isIdCard)
            p.setPhotoPath(stockAccountImage.getIdCard());
        else
            p.setPhotoPath(stockAccountImage.getBankcard());
        list.add(p);
        Intent intent = new Intent(this, ShowMultiBigImage.class);
        intent.putExtra("data", list);
        intent.putExtra("isBack", false);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first chosen photo is used; an empty list or a missing path leaves the
            // fields unchanged.
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                if (photoInfo != null && photoInfo.getPhotoPath() != null) {
                    switch (reqeustCode) {
                        case TAKE_PHOTO_IDCARD_FRONT:
                            showLoadingDialog();
                            // The preview is loaded from the original path; only the uploaded file
                            // is compressed.
                            Glide.with(mContext).load(photoInfo.getPhotoPath()).into(ivIdcardFront);
                            try {
                                String thumb = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
                                // The image is decoded scaled to fit the 480 by 800 bounds before
                                // compression, keeping the upload small.
                                Bitmap smallBitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
                                // Writes the scaled bitmap to the thumb path in the cache
                                // directory at quality 60.
                                ImageCompassUtil.compressQualityAndGenImage(true, smallBitmap, thumb, 60);
                                mIdFrontImage = new File(thumb);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mIdFrontImage = new File(photoInfo.getPhotoPath());
                            }
                            hideLoadingDialog();
                            break;
                        // Same steps as the front side, filling the ID card back preview and
                        // mIdBackImage.
                        case TAKE_PHOTO_IDCARD_OPPOSITE:
                            showLoadingDialog();
                            Glide.with(mContext).load(photoInfo.getPhotoPath()).into(ivIdcartOpposite);
                            try {
                                String thumb = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
                                Bitmap smallBitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
                                ImageCompassUtil.compressQualityAndGenImage(true, smallBitmap, thumb, 60);
                                mIdBackImage = new File(thumb);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mIdBackImage = new File(photoInfo.getPhotoPath());
                            }
                            hideLoadingDialog();
                            break;
                        // Same steps again for the bank card, reached through the bank list
                        // dialog.
                        case TAKE_PHOTO_BANK:
                            showLoadingDialog();
                            Glide.with(mContext).load(photoInfo.getPhotoPath()).into(ivBankFront);
                            try {
                                String thumb = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
                                Bitmap smallBitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
                                ImageCompassUtil.compressQualityAndGenImage(true, smallBitmap, thumb, 60);
                                mCreditFrontImage = new File(thumb);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mCreditFrontImage = new File(photoInfo.getPhotoPath());
                            }
                            hideLoadingDialog();
                            break;
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A gallery failure only shows its message; the existing photo fields are left
            // untouched.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.txtExchange)
    public void onClick() {
        // Request code 100 ties the returned result to the check in onActivityResult.
        Intent intent = new Intent(this, ExchangeActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from ExchangeActivity is handled. It sets the label, dianziPan and
        // exchangeId, but not the top layout's visibility or exchangeInfo.
        if (resultCode == RESULT_OK && requestCode == 100) {
            txtExchange.setText(data.getStringExtra("name"));
            dianziPan = (DianziPan) data.getSerializableExtra("exchange");
            exchangeId = dianziPan.getExchange_id();
        }
    }
}
