/*
 * Screen for writing and posting a comment, in one of two modes chosen by the KEY_TYPE extra: type
 * 1 shows a cover image and a title, and any other value shows a grid of up to nine photos. Photos
 * come back through the GalleryFinal callback, are compressed on a background thread, and a
 * main-thread Handler then refreshes the grid. mPhotoList holds the chosen photos, and mDatas is
 * what the grid shows: the same photos, plus an add tile while fewer than nine are chosen. The
 * title-bar button validates the input and posts everything as one multipart request.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.zaltatra.commonlib.widget.NoScrollGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EditVCommentActivity extends AppBaseActivity {
    /**
     * A value of 1 selects the cover-and-title mode; a missing extra reads as 0, which gives grid
     * mode.
     */
    public static final String KEY_TYPE = "key_type";
    /**
     * These codes route GalleryFinal results in the callback switch, and REQUEST_CODE_SELECT_PIC
     * also serves as the Handler message that refreshes the grid.
     */
    public static final int REQUEST_CODE_SELECT_COVER = 122;
    public static final int REQUEST_CODE_SELECT_PIC = 123;
    public static final int REQUEST_CODE_CORP_COVER = 124;

    @Bind(R.id.tvTitle)
    EditText mTvTitle;
    @Bind(R.id.tvContent)
    EditText mTvContent;
    @Bind(R.id.tv_length)
    TextView mTvLength;
    @Bind(R.id.gvImageList)
    NoScrollGridView mGvImageList;
    @Bind(R.id.ivCover)
    ImageView mIvCover;

    /**
     * The placeholder tile has a drawable id but no photo path, which is how convert tells it
     * apart from a real photo.
     */
    private PhotoInfo mPhotoAdd;
    private CommonAdapter<PhotoInfo> mAdapter;
    /**
     * Set only after a crop finishes; commitComment requires it in type 1.
     */
    private PhotoInfo mPhotoCover;

    private List<PhotoInfo> mPhotoList = new ArrayList<>();
    private List<PhotoInfo> mDatas = new ArrayList<>();
    private int type;
    public static final int MAX_SELECT_PICS = 9;

    /**
     * Created while the activity is constructed, so it runs on the main thread and may touch the
     * adapter and the dialog.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REQUEST_CODE_SELECT_PIC:
                    mAdapter.refreshData(mDatas);
                    hideLoadingDialog();
                    break;
                case REQUEST_CODE_SELECT_COVER:
                    hideLoadingDialog();
                    break;
            }
        }
    };
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode){
                case REQUEST_CODE_SELECT_PIC:
                    compressFile(resultList);
                    break;
                case REQUEST_CODE_SELECT_COVER:
                    if(resultList != null && resultList.size() > 0){
                        PhotoInfo info = resultList.get(0);
                        // The crop uses the cover view's measured size as its aspect ratio, so a
                        // 720×360 view gives a 2:1 crop.
                        int aspectX = mIvCover.getMeasuredWidth();
                        int aspectY = mIvCover.getMeasuredHeight();
                        FunctionConfig functionConfig = new FunctionConfig.Builder().setForceCrop(true).setAspectY(aspectY).setAspectX(aspectX).build();
                        // Passing this callback returns the crop result to the same method under
                        // REQUEST_CODE_CORP_COVER.
                        GalleryFinal.openCrop(REQUEST_CODE_CORP_COVER, functionConfig, info.getPhotoPath(), this);
                    }
                    break;
                case REQUEST_CODE_CORP_COVER:
                    if(resultList != null && resultList.size() > 0){
                        mPhotoCover = resultList.get(0);
                        // The target is sized to the cover view, so Glide decodes the cropped
                        // image at that size.
                        Glide.with(mContext).load(mPhotoCover.getPhotoPath()).into(new SimpleTarget<GlideDrawable>(mIvCover.getMeasuredWidth(), mIvCover.getMeasuredHeight()) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                mIvCover.setImageDrawable(resource);
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The same toast is shown for a failure under any of the three request codes.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vcomment);
        // Binding must come before initType, because initType changes the visibility of bound
        // views.
        ButterKnife.bind(this);
        initType();

        getTitleBar().setTitleName("发评论");
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().getRightTextButton().setText("发布");
        getTitleBar().setRightCallback(new com.zaltatra.commonlib.common.Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                commitComment();
            }
        });

        // The grid starts with only the add tile.
        initDatas();

        mAdapter = new CommonAdapter<PhotoInfo>(mGvImageList, mDatas, new int[]{R.layout.listitem_add_images}) {
            @Override
            protected void convert(ViewHolder viewHolder, final PhotoInfo itemData, boolean isScrolling, final int position) {
                ImageView iv = viewHolder.getView(R.id.ivImage);
                ImageView ivAdd = viewHolder.getView(R.id.imgAdd);
                // A tile counts as the add tile when it has no path and a nonzero drawable id, so
                // a real photo is never mistaken for it.
                final boolean isAddImage = TextUtils.isEmpty(itemData.getPhotoPath()) && itemData.getPhotoId() != 0;
                if(isAddImage){
                    iv.setImageResource(itemData.getPhotoId());
                    ivAdd.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }else{
                    Glide.with(EditVCommentActivity.this.mContext).load(itemData.getPhotoPath()).into(iv);
                    ivAdd.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                }
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择图片
                        if(isAddImage) {
                            //add image
                            final int canSelectPics = MAX_SELECT_PICS - mPhotoList.size();

                            AlertDialog.Builder builder = new AlertDialog.Builder(EditVCommentActivity.this);
                            builder.setItems(new String[]{"拍照", "图库"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        GalleryFinal.openCamera(REQUEST_CODE_SELECT_PIC, mOnHanlderResultCallback);
                                    } else {
                                        GalleryFinal.openGalleryMuti(REQUEST_CODE_SELECT_PIC, canSelectPics, mOnHanlderResultCallback);
                                    }
                                }
                            }).show();
                        }else{
                            //show big image
							Intent i = new Intent(EditVCommentActivity.this.mContext, ShowMultiBigImage.class);
							// The request code must match the check in onActivityResult, which
							// replaces mPhotoList with the list sent back.
							i.putExtra("data", (Serializable)mPhotoList);
							// Photos come before the add tile in mDatas, so a photo tile's grid
							// position is also its index in mPhotoList.
							i.putExtra("index", position);
							
						    EditVCommentActivity.this.mContext.startActivityForResult(i, AppConst.RequestCode.CODE_DELETE_IMAGE);
                        }
                    }
                });
            }
        };
    }

    private void initType() {
        // Read before any click or post, because commitComment's checks and the visible views both
        // depend on it.
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        if(type == 1){
            mIvCover.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mGvImageList.setVisibility(View.GONE);
        }else {
            mIvCover.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mGvImageList.setVisibility(View.VISIBLE);
        }
    }

    private void commitComment() {
        String title = mTvTitle.getText().toString();
        String content = mTvContent.getText().toString();
        // The cover and the title are required only in type 1, while the content is checked in
        // every mode.
        if(type == 1){
            if(mPhotoCover == null){
                showMsg("请设置封面图片");
                return;
            }
            if(TextUtils.isEmpty(title)){
                showMsg("请输入标题");
                return;
            }
        }
        if(TextUtils.isEmpty(content)){
            showMsg("请输入内容");
            return;
        }
        showLoadingDialog();
        RequestParams params = new RequestParams(HttpRequestUrl.getUrl("viewpoint/post"));
        params.addHeader("Access-Token", ((App) App.getInstance()).getUserToken());
        params.addHeader("env", "prod");
        params.setMultipart(true);//初始为false，上传文件的时候必须设置为true
        params.addBodyParameter("title",title);
        params.addBodyParameter("content",content);
        // A cover exists only in type 1, because the cover view is hidden in the other mode.
        if(mPhotoCover != null) {
            params.addBodyParameter("cover", new File(mPhotoCover.getPhotoPath()));
        }
        // Each photo is sent as its compressed copy under the parts file0, file1 and so on, in
        // list order.
        for (int i = 0; i < mPhotoList.size(); i++) {
            params.addBodyParameter("file"+i, new File(mPhotoList.get(i).getThumbPath()));
        }
        x.http().post(params , new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse error or any other exception here ends in the generic failure
                    // message; a success closes the screen.
                    Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
                    if(re.isSuccess()) {
                        showMsg("发布成功");
                        mContext.finish();
                    }else{
                        showMsg(re.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsg("操作失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showMsg(ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // Runs after success, error or cancellation alike, so the loading dialog is always
            // dismissed once the request ends.
            @Override
            public void onFinished() {
                hideLoadingDialog();
            }
        });
    }

    private void initDatas() {
        mPhotoAdd = new PhotoInfo();
        mPhotoAdd.setPhotoId(R.drawable.pic_icon_add_red_with_white);
        mDatas.add(mPhotoAdd);
    }

    /**
     * The dialog is shown here on the main thread and hidden by the Handler once the work
     * finishes.
     */
    private void compressFile(final List<PhotoInfo> resultList) {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        // Each compressed copy goes into the app's cache directory, at a path
                        // derived from the original photo's path.
                        String path = ImageCompassUtil.getThumbPath(resultList.get(i).getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
                        try {
                            // The image is decoded scaled to fit 480×800, then written back at
                            // JPEG-style quality 60.
                            Bitmap bitmap = ImageCompassUtil.getSmallBitmap(resultList.get(i).getPhotoPath(), 480, 800);
                            ImageCompassUtil.compressQualityAndGenImage(true, bitmap, path, 60);
                            resultList.get(i).setThumbPath(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A photo that fails to compress keeps an empty thumb path, and the
                            // loop carries on with the rest.
                            resultList.get(i).setThumbPath("");
                        }
                    }
                    // The grid list is rebuilt from the photos; for example, seven existing photos
                    // plus two new ones make nine, so no add tile is appended.
                    mPhotoList.addAll(resultList);
                    mDatas.clear();
                    mDatas.addAll(mPhotoList);
                    if (mPhotoList.size() < MAX_SELECT_PICS) {
                        mDatas.add(mPhotoAdd);
                    }
                    // The refresh is handed to the main thread, because the adapter cannot be
                    // touched from this thread.
                    mHandler.sendEmptyMessage(REQUEST_CODE_SELECT_PIC);
                }
            }
        }).start();
    }
	
	 @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);  

         // The viewer sends back the list it kept, which replaces mPhotoList entirely before the
         // grid is rebuilt the same way as after compression.
         if (requestCode == AppConst.RequestCode.CODE_DELETE_IMAGE && resultCode == RESULT_OK) {
			 mPhotoList = (List<PhotoInfo>)data.getSerializableExtra("data");
			 mDatas.clear();
			 mDatas.addAll(mPhotoList);
			 if (mPhotoList.size() < MAX_SELECT_PICS) {
				 mDatas.add(mPhotoAdd);
			 }
			 mAdapter.refreshData(mDatas);
		 }
     } 

    @Override
    protected void onDestroy() {
        // Unbinding before super clears the view fields while the activity is still intact.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * A single photo from either source goes to the callback under REQUEST_CODE_SELECT_COVER,
     * which then opens the crop.
     */
    @OnClick(R.id.ivCover)
    public void onClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EditVCommentActivity.this);
        builder.setItems(new String[]{"拍照", "图库"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    GalleryFinal.openCamera(REQUEST_CODE_SELECT_COVER, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(REQUEST_CODE_SELECT_COVER, mOnHanlderResultCallback);
                }
            }
        }).show();
    }
}
