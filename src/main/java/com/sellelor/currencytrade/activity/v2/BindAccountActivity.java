/*
 * Lets a user bind their trading account at an exchange under a broker. onCreate requires the
 * brokerExchange and exchangeInfo extras and finishes without them; it then binds the views and
 * prefetches the reference images without showing them. Three image buttons open a single-photo
 * picker with their own request code. The shared picker callback previews the photo, compresses a
 * copy into the cache directory and keeps the File in one of three fields. The bank card button
 * first asks for a bank from the exchange's list. Confirm checks the three text fields and posts
 * everything as one multipart request; on success a tip dialog closes the activity.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.ShowMultiBigImage;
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户绑定交易所账号
 */
public class BindAccountActivity extends AppAbstractBaseActivity {
    /**
     * Holds the user's account number at the exchange. Its hint is set in onCreate and also serves
     * as the empty-field message when submitting.
     */
    @Bind(R.id.editCode)
    EditText editCode;          //代理编码-交易账号
    @Bind(R.id.editName)
    EditText editName;
    @Bind(R.id.editPhone)
    EditText editPhone;
    @Bind(R.id.btnIdcardFront)
    ImageView btnIdcardFront;
    @Bind(R.id.btnIdcartOpposite)
    ImageView btnIdcartOpposite;
    @Bind(R.id.btnBankFront)
    ImageView btnBankFront;
    /**
     * Request codes handed to openGallerySingle and passed back to onHanlderSuccess, which uses
     * them to decide which image field and preview to fill.
     */
    private final static int TAKE_PHOTO_IDCARD_FRONT = 1001;      //拍摄身份证正面
    private final static int TAKE_PHOTO_IDCARD_OPPOSITE = 1002;       //拍摄身份证反面
    private final static int TAKE_PHOTO_BANK = 1003;
    /**
     * The three image files are set only by the picker callback, so each stays null until the user
     * picks that photo, and it is sent in that state.
     */
    private File mIdFrontImage;
    private File mIdBackImage;
    private File mCreditFrontImage;
    /**
     * Set when a row in the bank list dialog is tapped, just before the bank card picker opens.
     */
    private String bankName;

    /**
     * 经纪人信息
     */
    private BrokerExchange brokerExchange;
    /**
     * Supplies the exchange id for the request, the short name for the account hint and the bank
     * list for the bank dialog.
     */
    private ExchangeInfo exchangeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each missing extra finishes and returns before setContentView, so no views are bound and
        // nothing below runs.
        if (intent == null) {
            finish();
            return;
        }
        brokerExchange = (BrokerExchange) intent.getSerializableExtra("brokerExchange");
        if (brokerExchange == null) {
            finish();
            return;
        }
        exchangeInfo = (ExchangeInfo) intent.getSerializableExtra("exchangeInfo");
        if (exchangeInfo == null) {
            finish();
            return;
        }
        getTitleBar().setTitleName("绑定账号");
        setContentView(R.layout.activity_bind_account);
        // Must follow setContentView so the bound views exist. The hint on the next line would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        // With a short name of "ABC" the hint reads "请填写您在ABC的交易账号"; an empty account field shows
        // this same text.
        editCode.setHint(String.valueOf("请填写您在" + exchangeInfo.getShortName() + "的交易账号"));
        // Prefetch with both flags false: a successful result is cached for the example buttons,
        // and no viewer or error message appears.
        loadStockImage(false,false);
    }


    /**
     * Left empty because all loading starts from onCreate.
     */
    @Override
    public void loadData() {

    }

    /**
     * Checks the three text fields in order, stopping at the first empty one, and then uploads the
     * form with xUtils.
     */
    private void docommitByXutils() {
        String agentName = editCode.getText().toString();
        // A true result means the field is empty, which stops the submission; the third argument
        // is the message for that field.
        if (AndroidUtil.validateEmptyString(mContext, agentName, editCode.getHint().toString())) {
            return;
        }
        String realName = editName.getText().toString();
        if (AndroidUtil.validateEmptyString(mContext, realName, "请输入您的姓名")) {
            return;
        }
        String mobile = editPhone.getText().toString();
        if (AndroidUtil.validateEmptyString(mContext, mobile, "请输入您的手机号码")) {
            return;
        }
        // The loading dialog opens only after every check passes, so the early returns never leave
        // it showing.
        showLoadingDialog();
        RequestParams params = new RequestParams(HttpRequestUrl.getUrl("broker/person"));
        params.addHeader("Access-Token", ((App) App.getInstance()).getUserToken());
        params.addHeader("env", "prod");
        // Multipart is needed so the three File values go up as file parts next to the text
        // fields.
        params.setMultipart(true);
        params.addBodyParameter("exchange_id", "" + exchangeInfo.getExchangeId());
        params.addBodyParameter("contact", realName);
        params.addBodyParameter("phone", mobile);
        params.addBodyParameter("idcard_pic", mIdFrontImage);// 身份证正面
        params.addBodyParameter("idcard_pic2", mIdBackImage);// 身份证背面
        params.addBodyParameter("bankcard_pic", mCreditFrontImage);// 银行卡正面
        params.addBodyParameter("bankname", bankName);// 开户行名称
        // The superior is the top broker when there is one, otherwise the broker passed in. If the
        // top broker has user id 7 and id 3, those values are sent instead of the direct broker's.
        BrokerExchange b = brokerExchange.getTopBrokeruserInfo();
        if (b == null) {
            b = brokerExchange;
        }
        params.addBodyParameter("superior_user_id", "" + b.getUserId());
        params.addBodyParameter("superior_agentuid", "" + b.getId());
        params.addBodyParameter("exchange_no", agentName);
        // hideLoadingDialog is called on each path, so the dialog closes whether the request
        // succeeds, fails or is cancelled.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure, or a null parse result, lands in the catch below and shows
                    // "操作失败". A parsed failure shows the server's message instead.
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
                // Shows the exception's own message, which is whatever the network layer put in
                // it.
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

    @OnClick(R.id.btnConfirm)
    public void onClick() {
        docommitByXutils();
    }

    private void showCommitDlg() {
        // The title is empty, and the confirm callback finishes the activity, so closing the
        // success tip also leaves this screen.
        CommonTipDialog dlg = new CommonTipDialog(mContext, "", "申请成功", "确认", new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                mContext.finish();
            }
        });
        dlg.show();
    }

    /**
     * Reference images cache. It stays null until a load succeeds; after that the example buttons
     * open the viewer without another request.
     */
    private StockAccountImage stockAccountImage;

    /**
     * isShowImage opens the viewer once the data arrives, and isIdCard chooses the ID card image
     * over the bank card one. The result is cached either way.
     */
    private void loadStockImage(boolean isShowImage,boolean isIdCard) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("stockAccount/referenceImage");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET,
                url, HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<StockAccountImage>>() {

                    // Lets this callback open the viewer at most once, even if onComplete runs
                    // more than once.
                    boolean isShow = true;

                    @Override
                    public void onComplete(String strResult, Result<StockAccountImage> result) {
                        hideLoadingDialog();
                        if (result.isSuccess()) {
                            // 缓存示例图，之后点击直接显示
                            BindAccountActivity.this.stockAccountImage = result.getData();
                            if (isShowImage && isShow) {
                                isShow = false;
                                StockAccountImage stockAccountImage = result.getData();
                                startStockAccountImage(stockAccountImage,isIdCard);
                            }
                        } else {
                            // Errors appear only when the user asked to see an image. A silent
                            // prefetch failure just leaves the cache null, so the next example tap
                            // loads again.
                            if (isShowImage) {
                                String msg = result.getMessage();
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
     * Builds a one-item photo list holding either the ID card path or the bank card path, and
     * opens the viewer at index 0.
     */
    private void startStockAccountImage(StockAccountImage image,boolean isIdCard) {
        ArrayList<PhotoInfo> infos = new ArrayList<>();
        PhotoInfo info = new PhotoInfo();
        if (isIdCard) {
            info.setPhotoPath(image.getIdCard());
        } else {
            info.setPhotoPath(image.getBankcard());
        }

        infos.add(info);
        Intent i = new Intent(this, ShowMultiBigImage.class);
        i.putExtra("data", infos);
        i.putExtra("isBack", false);
        i.putExtra("index", 0);
        startActivity(i);
    }

    /**
     * Handles the three picker buttons and the two example buttons; the confirm button uses the
     * no-argument overload.
     */
    @OnClick({R.id.btnBankFront, R.id.btnIdcardFront, R.id.btnIdcartOpposite, R.id.btnBankCase, R.id.btnIdcardCase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnIdcardFront:
                GalleryFinal.openGallerySingle(TAKE_PHOTO_IDCARD_FRONT, mOnHanlderResultCallback);
                break;
            case R.id.btnIdcartOpposite:
                GalleryFinal.openGallerySingle(TAKE_PHOTO_IDCARD_OPPOSITE, mOnHanlderResultCallback);
                break;
            case R.id.btnIdcardCase:
                // If no reference images are cached yet, they are loaded with the viewer flag on;
                // otherwise the cached image is shown right away.
                if (stockAccountImage==null){
                    loadStockImage(true,true);
                }else {
                    startStockAccountImage(stockAccountImage,true);
                }
                break;
            case R.id.btnBankCase:
                if (stockAccountImage==null){
                    loadStockImage(true,false);
                }else {
                    startStockAccountImage(stockAccountImage,false);
                }
                break;
            case R.id.btnBankFront:
                // The dialog's own callback does nothing; choosing a bank is handled by the row
                // listeners below.
                final CommonListDialog commonListDialog = new CommonListDialog(this, "支持的银行卡", "取消", new com.zaltatra.commonlib.common.Callback<Object>() {
                    @Override
                    public void onSuccess(Object param) {
                    }
                });
                List<String> list = exchangeInfo != null ? exchangeInfo.getBanks() : exchangeInfo.getBanks();
                ObservableListView listView = commonListDialog.getObservableListView();
                listView.setAdapter(new com.zaltatra.commonlib.ui.adapter.CommonAdapter<String>(
                        mContext, list, R.layout.listitem_exchange_select_eletron) {

                    @Override
                    protected void convert(ViewHolder viewHolder, final String itemData, boolean isScrolling, int position) {
                        viewHolder.setVisible(R.id.imgSelect, false);
                        viewHolder.setText(R.id.tvElectronName, itemData);
                        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The name is stored before the picker opens, so it stays chosen
                                // even if no photo is picked. A later choice replaces it.
                                bankName = itemData;
                                commonListDialog.closeDialog();
                                GalleryFinal.openGallerySingle(TAKE_PHOTO_BANK, mOnHanlderResultCallback);
                            }
                        });
                    }
                });
                commonListDialog.show();
                break;
            default:
                break;
        }
    }



    /**
     * One callback serves all three pickers; the request code chooses the preview view and the
     * file field to fill.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is used. A null or empty list, or a photo without a path, is
            // ignored.
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                if (photoInfo == null || photoInfo.getPhotoPath() == null) {
                    return;
                }
                switch (reqeustCode) {
                    case TAKE_PHOTO_IDCARD_FRONT:
                        showLoadingDialog();
                        // The preview loads the original photo at once; compression happens after
                        // it and does not affect what is shown.
                        Glide.with(mContext).load(photoInfo.getPhotoPath()).into(btnIdcardFront);
                        try {
                            // The copy is resized with 480 and 800 as the size arguments and
                            // written at quality 60 to a thumbnail path in the app cache. If any
                            // step throws, the original file is uploaded instead.
                            String path = App.getInstance().getCacheDir().getAbsolutePath();
                            String newPath = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), path);
                            Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800); // 按尺寸压缩
                            ImageCompassUtil.compressQualityAndGenImage(true, bitmap, newPath, 60);
                            mIdFrontImage = new File(newPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIdFrontImage = new File(photoInfo.getPhotoPath());
                        }
                        hideLoadingDialog();
                        break;
                    case TAKE_PHOTO_IDCARD_OPPOSITE:
                        showLoadingDialog();
                        // Same steps as the ID card front, filling the back preview and
                        // mIdBackImage.
                        Glide.with(mContext).load(photoInfo.getPhotoPath()).into(btnIdcartOpposite);
                        try {
                            String path = App.getInstance().getCacheDir().getAbsolutePath();
                            String newPath = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), path);
                            Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800); // 按尺寸压缩
                            ImageCompassUtil.compressQualityAndGenImage(true, bitmap, newPath, 60);
                            mIdBackImage = new File(newPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIdBackImage = new File(photoInfo.getPhotoPath());
                        }
                        hideLoadingDialog();
                        break;
                    case TAKE_PHOTO_BANK:
                        showLoadingDialog();
                        // Same steps again for the bank card, filling btnBankFront and
                        // mCreditFrontImage.
                        Glide.with(mContext).load(photoInfo.getPhotoPath()).into(btnBankFront);
                        try {
                            String path = App.getInstance().getCacheDir().getAbsolutePath();
                            String newPath = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), path);
                            Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800); // 按尺寸压缩
                            ImageCompassUtil.compressQualityAndGenImage(true, bitmap, newPath, 60);
                            mCreditFrontImage = new File(newPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCreditFrontImage = new File(photoInfo.getPhotoPath());
                        }
                        hideLoadingDialog();
                    default:
                        break;
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker failures show the picker's message as a short toast, and all three image
            // fields stay as they were.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
