/*
 * Shows the signed-in user's avatar and nickname, and lets the user change either one. Tapping the
 * avatar row offers camera or gallery through GalleryFinal under request code 101; the chosen
 * photo is shown at once, kept in photoInfo, and uploaded by commitUserHead. Tapping the nickname
 * row starts SetNickNameActivity under request code 102, and onActivityResult handles its result.
 * After a nickname change or a successful avatar upload, getPersonInfo fetches the profile again
 * and hands it to App.reloadUser.
 */
package com.sellelor.currencytrade.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.XGsonUtil;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPersonInfoActivity extends AppBaseActivity{
    @Bind(R.id.layoutUserHead)
    LinearLayout layoutUserHead;
    @Bind(R.id.tvNickName)
    TextView tvNickName;
    @Bind(R.id.layoutUserNickName)
    LinearLayout layoutUserNickName;
    @Bind(R.id.ivUserHead)
    ImageView ivUserHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_info);
        // Binding must come after setContentView and before setDatas, which writes to ivUserHead
        // and tvNickName.
        ButterKnife.bind(this);
        getTitleBar().setTitleName("我的资料");
        setDatas();
    }

    /**
     * Fills the header from the cached user; with no user the views keep their layout defaults.
     * The avatar is cropped to a circle, with the default head icon shown while it loads.
     */
    private void setDatas() {
        User user = getUser_2();
        if (getUser_2() != null) {
            Glide.with(mContext).load(user.getHead()).placeholder(R.drawable.pic_head_default_icon)
                    .bitmapTransform(new CropCircleTransformation(mContext)).into(ivUserHead);
            tvNickName.setText(user.getName());
        }
    }

    /**
     * One handler serves both rows and dispatches on the clicked view's id; the ViewBinder
     * attaches it to both.
     */
    @OnClick({R.id.layoutUserHead, R.id.layoutUserNickName})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutUserHead:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(new String[] {"拍照", "图库"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the first entry, the camera; any other index, here only 1,
                        // opens the single-pick gallery. Both use code 101, the only code
                        // onHanlderSuccess acts on.
                        if (which == 0) {
                            GalleryFinal.openCamera(101, mOnHanlderResultCallback);
                        }else {
                            GalleryFinal.openGallerySingle(101, mOnHanlderResultCallback);
                        }
                    }
                }).show();
                break;
            case R.id.layoutUserNickName:
                Intent intent = new Intent(mContext, SetNickNameActivity.class);
                // The result returns with request code 102, the only code onActivityResult
                // handles.
                mContext.startActivityForResult(intent, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the shown nickname stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // The new name is shown straight from the returned extra, then the profile is
                    // fetched again so the cached user matches the server.
                    tvNickName.setText(data.getStringExtra("nickName"));
                    getPersonInfo(getUser_2().getId());
                    break;
            }
        }
    }

    /**
     * Loads the profile for userId by GET and, on a successful Result, replaces the app-wide user
     * through App.reloadUser. A failed Result is dropped without a message, and this method does
     * not update the views itself.
     */
    private void getPersonInfo(long userId) {
        String url = HttpRequestUrl.getUrl("userCode/userInfo/" + userId);
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url,
                HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<User>>() {
                    @Override
                    public void onComplete(String strResult, Result<User> result) {
                        if (result.isSuccess()) {
                            User user = result.getData();
                            ((App)mContext.getApplication()).reloadUser(user);
                        }
                    }
                });
    }

    /**
     * Holds the photo picked last; the GalleryFinal callback sets it before calling
     * commitUserHead, which reads its path for the upload.
     */
    private PhotoInfo photoInfo;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode) {
                case 101:
                    // A null or empty list does nothing; when there are several results, only the
                    // first is used.
                    if ((null != resultList) && (resultList.size() > 0)) {
                        photoInfo = resultList.get(0);
                        if (photoInfo != null && photoInfo.getPhotoPath() != null) {
                            // The local file is shown before the upload starts, so if the upload
                            // fails the new picture stays on screen until setDatas runs again on
                            // the next onCreate.
                            Glide.with(mContext).load(photoInfo.getPhotoPath()).placeholder(R.drawable.pic_head_default_icon)
                                    .bitmapTransform(new CropCircleTransformation(mContext)).
                                    into(ivUserHead);
                            commitUserHead();
                        }
                    }
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // GalleryFinal's error text is shown as is; photoInfo and the avatar are left
            // unchanged.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Uploads photoInfo's file as a multipart POST field named file, with the user's token in the
     * Access-Token header, while a loading dialog is shown. On success the reply is parsed as a
     * Result: a successful one refreshes the profile, and a failed one shows the server's message.
     * A parse exception, a network error or a cancel shows a fixed failure message. Call it only
     * after photoInfo holds a path.
     */
    private void commitUserHead() {
        showLoadingDialog();
        RequestParams params = new RequestParams(HttpRequestUrl.getUrl("userCode/avatar"));
        params.addHeader("Access-Token", ((App)App.getInstance()).getUserToken());
        params.addHeader("env", "prod");
        params.setMultipart(true);
        params.addBodyParameter("file", new File(photoInfo.getPhotoPath()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
                    if(re.isSuccess()) {
                        showMsg("更新头像成功");
                        getPersonInfo(getUser_2().getId());
                    } else {
                        showMsg(re.getMessage());
                    }
                }catch (Exception e) {
                    // Reached if parsing throws, or if it returns null so that isSuccess throws.
                    e.printStackTrace();
                    showMsg("更新头像失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMsg("更新头像失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showMsg("更新头像失败");
            }

            @Override
            public void onFinished() {
                hideLoadingDialog();
            }
        });
    }



}
