/*
 * Composes a post of text plus up to MAX_SELECT_PICS photos and uploads it as a multipart request.
 * It posts a new moment, or, when the KEY_TYPE extra is above 0, a forward of the item given by
 * KEY_FORWARD, with the image grid hidden. mPhotoList holds the chosen photos, and mDatas is what
 * the grid shows: those photos followed by the mPhotoAdd tile while there is room. Photos come
 * from GalleryFinal, are compressed on a worker thread and shown through mHandler, and their list
 * is replaced by what ShowMultiBigImage returns. Back and the title bar's left button both ask
 * before leaving.
 */
package com.sellelor.currencytrade.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.AppConst;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.utils.image.ImageCompassUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PublishActivity extends AppBaseActivity{
    @Bind(R.id.tvContent)
    EditText tvContent;
    @Bind(R.id.tv_length)
    TextView tvLength;

    @Bind(R.id.gvImageList)
    GridView gvImageList;
    /**
     * Created at the end of onCreate over mDatas; both refresh paths pass mDatas back to
     * refreshData.
     */
    private CommonAdapter<PhotoInfo> mAdapter;

    /**
     * The add tile is a PhotoInfo with no path and a nonzero photo id, appended to mDatas only
     * while fewer than MAX_SELECT_PICS photos are chosen.
     */
    private PhotoInfo mPhotoAdd;
    /**
     * Photos selected so far, in upload order; the photo at index i becomes body part "file"+i.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();

    /**
     * Grid contents are mPhotoList plus mPhotoAdd at the end if room remains; with 9 photos the
     * tile is left out, so no more can be added.
     */
    private List<PhotoInfo> mDatas = new ArrayList<>();

    public static final int MAX_SELECT_PICS = 9;
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_FORWARD = "key_forward";

    /**
     * 0--普通发布  大于0--转发
     */
    private int type = 0;
    private int forwardId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        // Both extras default to 0, which gives a normal post.
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        forwardId = getIntent().getIntExtra(KEY_FORWARD, 0);
        getTitleBar().setTitleName("");
        getTitleBar().getRightTextButton().setText("发布");
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().setLeftCallback(new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                showExitTip();
            }
        });
        getTitleBar().setRightCallback(new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                publish();
            }
        });

        // For a forward the grid is hidden, so no photos can be added, and publish sends the still
        // empty mPhotoList.
        if(type > 0){
            gvImageList.setVisibility(type > 0 ? View.GONE : View.VISIBLE);
        }

        // initDatas must run before the adapter is built so the grid starts with just the add
        // tile.
        initDatas();
        mAdapter = new CommonAdapter<PhotoInfo>(gvImageList, mDatas, new int[]{R.layout.listitem_add_images}) {
            @Override
            protected void convert(ViewHolder viewHolder, final PhotoInfo itemData, boolean isScrolling, final int position) {
                ImageView iv = (ImageView) viewHolder.getView(R.id.ivImage);
                // A cell counts as the add tile when it has no photo path but a nonzero id.
                // initDatas gives mPhotoAdd a drawable id, so it matches, and a photo with a path
                // never matches.
                boolean isAddImage = TextUtils.isEmpty(itemData.getPhotoPath()) && itemData.getPhotoId() != 0;
                if(isAddImage){
                    viewHolder.setVisible(R.id.imgAdd, true);
                    viewHolder.setVisible(R.id.ivImage, false);
                }else{
                    viewHolder.setVisible(R.id.imgAdd, false);
                    viewHolder.setVisible(R.id.ivImage, true);
                    Glide.with(PublishActivity.this.mContext).load(itemData.getPhotoPath()).into(iv);
                }

                // Copied into a final local so the click listener can read it.
                final boolean addImage = isAddImage;
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加图片
                        if(addImage){
                            // Remaining slots, e.g. 9 - 3 = 6 with three photos chosen; only the
                            // gallery call is limited by this, and the camera call takes no count.
                            final int canSelectPics = MAX_SELECT_PICS - mPhotoList.size();
                            AlertDialog.Builder builder = new AlertDialog.Builder(PublishActivity.this.mContext);
                            builder.setItems(new String[]{"拍照", "图库"},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == 0) {
                                                GalleryFinal.openCamera(REQUEST_CODE_SELECT_PIC, mOnHanlderResultCallback);
                                            } else {
                                                GalleryFinal.openGalleryMuti(REQUEST_CODE_SELECT_PIC, canSelectPics, mOnHanlderResultCallback);
                                            }
                                        }
                                    }).show();
                        }else {
                            // Opens the viewer on the full mPhotoList at the tapped position; the
                            // positions agree because photos come before the add tile in mDatas.
                            Intent i = new Intent(PublishActivity.this.mContext, ShowMultiBigImage.class);
                            i.putExtra("data", (Serializable) mPhotoList);
                            i.putExtra("index", position);
                            // The request code is handled in onActivityResult, where the viewer
                            // returns the edited photo list.
                            PublishActivity.this.mContext.startActivityForResult(i, AppConst.RequestCode.CODE_DELETE_IMAGE);
                        }
                    }
                });
            }
        };
    }

    /**
     * Confirm closes the screen, and the cancel button gets no callback.
     */
    private void showExitTip(){
        CommonTipDialog tipDlg = new CommonTipDialog(this, null, "取消本次编辑？",
                "确认", "取消", new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object param) {
                mContext.finish();
            }
        }, null);
        tipDlg.getTvMsg().setTextColor(getResources().getColor(R.color.red_main));
        tipDlg.getBtnLeftCancel().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.getBtnRightOk().setTextColor(getResources().getColor(R.color.text_black));
        tipDlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the grid from the list the viewer sends back: for example, 9 photos cut to 8
        // bring the add tile back.
        if(requestCode == AppConst.RequestCode.CODE_DELETE_IMAGE){
            if(resultCode == RESULT_OK) {
                // Replaces rather than merges, so the returned list becomes the whole selection.
                mPhotoList = (List<PhotoInfo>) data.getSerializableExtra("data");
                mDatas.clear();
                mDatas.addAll(mPhotoList);
                if (mPhotoList.size() < MAX_SELECT_PICS)
                    mDatas.add(mPhotoAdd);
                mAdapter.refreshData(mDatas);
            }
        }
    }

    private void publish(){
        // Empty text blocks the request, even when photos are chosen.
        String content = tvContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            showMsg("请输入内容");
        }else{
            showLoadingDialog();

            String url;
            // A forward posts to the path built from forwardId; otherwise a new moment is created.
            if(type > 0){
                url = HttpRequestUrl.getUrl("viewpoint/" + forwardId + "/forward");
            }else {
                url = HttpRequestUrl.getUrl("moments");
            }
            RequestParams params = new RequestParams(url);
            // The headers carry the current user's token and a fixed env value of prod.
            params.addHeader("Access-Token", ((App)App.getInstance()).getUserToken());
            params.addHeader("env", "prod");
            params.setMultipart(true);
            params.addBodyParameter("content", content);
            for(int i = 0; i < mPhotoList.size(); i++){
                // Uploads the compressed thumb, not the original; thumbPath is set by compressFile
                // and is "" when compression failed for that photo.
                params.addBodyParameter("file"+i, new File(mPhotoList.get(i).getThumbPath()));
            }

            x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // Parse errors, and a null parse result, fall into the catch and show a
                        // generic failure.
                        Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
                        if(re.isSuccess()){
                            if(type > 0){
                                showMsg("转发成功");
                            }else{
                                showMsg("发布成功");
                            }
                            PublishActivity.this.finish();
                            // Posts "发布成功" under the tag publish_msg, for both new posts and
                            // forwards, so subscribers to that tag can react.
                            EventBus.getDefault().post("发布成功", "publish_msg");
                        }else{
                            showMsg(re.getMessage());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        showMsg("操作失败");
                    }
                    // The dialog is hidden after every onSuccess outcome; onError hides it too,
                    // while onCancelled and onFinished do nothing.
                    hideLoadingDialog();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showMsg(ex.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void initDatas(){
        // The tile's photo id is the add drawable's id, which is nonzero and so marks it as the
        // add cell in convert.
        mPhotoAdd = new PhotoInfo();
        mPhotoAdd.setPhotoId(R.drawable.pic_icon_add_red_with_white);
        mDatas.add(mPhotoAdd);
    }

    /**
     * Passed to GalleryFinal and checked in mOnHanlderResultCallback; results with any other code
     * are ignored.
     */
    public static final int REQUEST_CODE_SELECT_PIC = 123;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode){
                case REQUEST_CODE_SELECT_PIC:
                    compressFile(resultList);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the gallery's error message, and nothing is added.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows the loading dialog, which the handler hides after the rebuild. Each photo is scaled
     * down and written to a thumb file under the app cache directory at quality 60.
     */
    private void compressFile(final List<PhotoInfo> resultList) {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        String thumbPath = ImageCompassUtil.getThumbPath(resultList.get(i).getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
                        try {
                            Bitmap bitmap = ImageCompassUtil.getSmallBitmap(resultList.get(i).getPhotoPath(), 480, 800);
                            ImageCompassUtil.compressQualityAndGenImage(true, bitmap, thumbPath, 60);
                            resultList.get(i).setThumbPath(thumbPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultList.get(i).setThumbPath("");
                        }
                    }
                    // New picks go after the earlier ones, so 3 existing plus 6 picked gives 9 and
                    // the add tile is dropped.
                    mPhotoList.addAll(resultList);
                    mDatas.clear();
                    mDatas.addAll(mPhotoList);
                    if (mPhotoList.size() < MAX_SELECT_PICS)
                        mDatas.add(mPhotoAdd);
                    // The grid is refreshed through the handler, which runs on the main thread
                    // because the Handler is a field created with the activity.
                    mHandler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.refreshData(mDatas);
            hideLoadingDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the three view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Consumes Back, which opens the exit confirmation instead of closing directly; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_BACK) showExitTip();
        return true;
    }
}
