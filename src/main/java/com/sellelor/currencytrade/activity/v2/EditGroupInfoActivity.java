/*
 * Edits an existing chat group's name and introduction, and uploads a new group icon. onCreate
 * reads the group from the "data" intent extra and pre-fills the name. The title bar's confirm
 * button runs commitGroupInfo, which POSTs the text fields to chatGroups/{id} and closes the
 * screen on success. Tapping the icon row opens a single-photo gallery pick with request code 101.
 * The pick callback previews the image as a circle and starts commitGroupHead, a multipart upload
 * to chatGroups/{id}/icon. Both requests build their URL from data.getId(), so data must be set in
 * onCreate before either can run.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.CreateGroupResult;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.widget.TitleBar;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 群资料
 */
public class EditGroupInfoActivity extends AppBaseActivity {
	@Bind(R.id.ivGroupIcon)
	ImageView ivGroupIcon;
	@Bind(R.id.layoutSetGroupIcon)
	LinearLayout layoutSetGroupIcon;
	@Bind(R.id.etInputGroupName)
	EditText etInputGroupName;
	@Bind(R.id.etInputIntroduce)
	EditText etInputIntroduce;

	/**
	 * Group being edited, read from the "data" extra; if the extra is missing, onCreate fails at
	 * data.getName().
	 */
	private CreateGroupResult data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_info);
		ButterKnife.bind(this);
		data = (CreateGroupResult) getIntent().getSerializableExtra("data");
		TitleBar bar = getTitleBar();
		bar.setTitleName("编辑群资料");
		bar.getRightTextButton().setText("确认");
		bar.setRightVisible(View.VISIBLE);
		bar.setRightCallback(new com.zaltatra.commonlib.common.Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
				commitGroupInfo();
			}
		});
		// Only the name is pre-filled; the introduction field starts empty, so confirming without
		// typing sends an empty introduction.
		etInputGroupName.setText(data.getName());
	}


	/**
	 * 提交群资料
	 */
	private void commitGroupInfo() {
		String name = etInputGroupName.getText().toString();
		String introduce = etInputIntroduce.getText().toString();

		String shortName;
		// shortName is the first three characters of the name, or the whole name if shorter: "ab"
		// gives "ab", "Gold Club" gives "Gol", and an empty name gives "".
		if (name.length() < 3) {
			shortName = name.substring(0, name.length());
		} else {
			shortName = name.substring(0, 3);
		}
		// Passed as the last argument of getChangeGroupInfo together with the name, short name and
		// introduction.
		String confirm = "1";
		String url = HttpRequestUrl.getUrl("chatGroups/" + data
				.getId());
		Map<String, String> headerMap = HttpRequestParamsV2
				.getCommonHeader();
		Map<String, String> bodyParams = HttpRequestParamsV2
				.getChangeGroupInfo(name,shortName,introduce,confirm);

		HttpApi.getInstance(this).stringRequest(false,
				Request.Method.POST, url, headerMap, bodyParams,
				new HttpCallback<Result<Object>>() {
					@Override
					public void onComplete(String strResult, Result<Object> result) {
						// On success the screen closes. On failure it stays open with the user's
						// input intact, so they can retry.
						if (result.isSuccess()) {
							showMsg("修改成功");
							mContext.finish();
						} else {
							showMsg("修改失败");
						}
					}
				});

	}

	@OnClick(R.id.layoutSetGroupIcon)
	public void onClick() {
		// 101 must match the case in mOnHanlderResultCallback, or the picked photo is ignored.
		GalleryFinal.openGallerySingle(101, mOnHanlderResultCallback);
	}

	/**
	 * Receives the gallery result; the request code tells apart the picks this screen started.
	 */
	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

		@Override
		public void onHanlderSuccess(int reqeustCode,
				List<PhotoInfo> resultList) {
			switch (reqeustCode) {
				case 101:
					// Only the first photo is used; a null or empty result list, or a photo
					// without a path, does nothing.
					if (resultList != null && resultList.size() > 0) {
						PhotoInfo photoInfo = resultList.get(0);
						if (photoInfo != null
								&& photoInfo.getPhotoPath() != null) {
							// The preview appears right away, before the upload finishes; the
							// failure paths below put the default placeholder back.
							Glide.with(mContext).load(photoInfo.getPhotoPath()).placeholder(R.drawable.pic_icon_default_group).bitmapTransform(new CropCircleTransformation(mContext)).into(ivGroupIcon);
							commitGroupHead(photoInfo);
						}
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
		}
	};

	private void commitGroupHead(PhotoInfo photoInfo){
		// The loading dialog is closed in onFinished, which xUtils calls after success, error or
		// cancellation.
		showLoadingDialog();
		String url = HttpRequestUrl.getUrl("chatGroups/" + data
				.getId() + "/icon");
		RequestParams params = new RequestParams(url);
		// The upload goes through xUtils instead of HttpApi, so the token and env headers are
		// added here by hand.
		params.addHeader("Access-Token", ((App) App.getInstance()).getUserToken());
		params.addHeader("env", "prod");
		params.setMultipart(true);
		// Multipart part "file" is read from the local path returned by the gallery.
		params.addBodyParameter("file", new File(photoInfo.getPhotoPath()));
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// A response that cannot be parsed counts as a failure. A parsed non-success
					// result shows the server's message and keeps the preview.
					Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
					if (re.isSuccess()) {
						showMsg("更新头像成功");
					} else {
						showMsg(re.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMsg("更新头像失败");
					// Replaces the picked preview with the default group placeholder so the view
					// no longer shows an icon that was not saved.
					Glide.with(mContext).load("").placeholder(R.drawable.pic_icon_default_group).bitmapTransform(new CropCircleTransformation(mContext)).into(ivGroupIcon);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				showMsg("更新头像失败");
				Glide.with(mContext).load("").placeholder(R.drawable.pic_icon_default_group).bitmapTransform(new CropCircleTransformation(mContext)).into(ivGroupIcon);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				showMsg("更新头像失败");
				Glide.with(mContext).load("").placeholder(R.drawable.pic_icon_default_group).bitmapTransform(new CropCircleTransformation(mContext)).into(ivGroupIcon);
			}

			@Override
			public void onFinished() {
				hideLoadingDialog();
			}
		});
	}
}
