/*
 * Collects an agency team application: organisation details, an exchange account, a bank and
 * contact data, plus four photos, and posts them as one multipart request. The exchange comes back
 * from a separate activity and carries the list of banks offered in the bank dialog. Each photo is
 * picked through a single-image gallery call whose request code selects which preview and which
 * file field to fill. The confirm handler checks every field in a fixed order, stops at the first
 * gap with a message, and on success shows a dialog that closes the screen.
 */
package com.sellelor.currencytrade.activity.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.zaltatra.commonlib.utils.image.ImageCompassUtil;
import com.zaltatra.commonlib.widget.CommonListDialog;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.fancybuttons.FancyButton;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fields marked with Bind are filled by the view binder when onCreate calls ButterKnife.bind, so
 * they stay null until then.
 */
public class AgencyForceApplicationActivity extends AppBaseActivity {

	@Bind(R.id.editOrgName)
	EditText editOrgName;
	@Bind(R.id.editName)
	EditText editName;
	@Bind(R.id.txtExchange)
	TextView txtExchange;
	@Bind(R.id.editCode)
	EditText editCode;
	@Bind(R.id.editPayAccount)
	EditText editPayAccount;
	@Bind(R.id.txtBank)
	TextView txtBank;
	@Bind(R.id.etInputName)
	EditText etInputName;
	@Bind(R.id.etInputPhone)
	EditText etInputPhone;
	@Bind(R.id.btnImg)
	FancyButton btnImg;
	@Bind(R.id.imgPic)
	ImageView imgPic;
	@Bind(R.id.layoutImg)
	FrameLayout layoutImg;
	@Bind(R.id.btnConfirm)
	Button btnConfirm;
	@Bind(R.id.btnCardPic1)
	FancyButton btnCardPic1;
	@Bind(R.id.imgCardPic1)
	ImageView imgCardPic1;
	@Bind(R.id.btnCardPic2)
	FancyButton btnCardPic2;
	@Bind(R.id.imgCardPic2)
	ImageView imgCardPic2;
	@Bind(R.id.layoutCardPic1)
	FrameLayout layoutCardPic1;
	@Bind(R.id.btnBank)
	FancyButton btnBank;
	@Bind(R.id.imgBank)
	ImageView imgBank;

	/**
	 * Null until an exchange is returned from the picker; both the bank dialog and submission
	 * refuse to proceed without it.
	 */
	private DianziPan exchangeInfo;
	/**
	 * Each file stays null until its photo has been processed; submission requires all four to be
	 * non-null.
	 */
	private File selectImg;
	private File selectCard1;
	private File selectCard2;
	private File selectBank;

	/**
	 * Request codes passed to the gallery and matched in the result callback to decide which photo
	 * slot a picked image fills.
	 */
	private static final int TAKE_IMG = 1000;
	private static final int TAKE_CARD1 = 1001;
	private static final int TAKE_CARD2 = 1002;
	private static final int TAKE_BANK = 1003;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title is set and the layout inflated before binding, since the binder can only find
		// views that already exist.
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleName("代理团队管理申请");
		setContentView(R.layout.act_agency_force_application);
		ButterKnife.bind(this);
	}

	@OnClick(R.id.btnConfirm)
	public void onBtnConfirmClick(View v) {

		// Checks run in form order and return at the first failure, so the user sees one message
		// at a time, for the topmost missing input.
		final String orgName = editOrgName.getText().toString();
		if (StringUtil.isEmpty(orgName)) {
			showMsg("请输入您的团队或机构名称");
			return;
		}

		final String name = editName.getText().toString();
		if (StringUtil.isEmpty(name)) {
			showMsg("请输入法人代表名称");
			return;
		}

		if (exchangeInfo == null) {
			showMsg("请选择你希望代理的文交所");
			return;
		}

		final String code = editCode.getText().toString();
		if (StringUtil.isEmpty(code)) {
			showMsg("请输入您的文交所交易账号");
			return;
		}

		final String payAccount = editPayAccount.getText().toString();
		if (StringUtil.isEmpty(payAccount)) {
			showMsg("请输入您的对公账号");
			return;
		}

		// The bank is read from its text view, which onActivityResult clears whenever a new
		// exchange arrives, so a bank from a previous exchange's list cannot be sent.
		final String bank = txtBank.getText().toString();
		if (StringUtil.isEmpty(bank))
		{
			showMsg("请选择银行");
			return;
		}

		final String cName = etInputName.getText().toString();
		if (StringUtil.isEmpty(cName)) {
			showMsg("请输入联系人姓名");
			return;
		}

		final String phone = etInputPhone.getText().toString();
		if (StringUtil.isEmpty(phone)) {
			showMsg("请输入联系人手机号码");
			return;
		}

		// Photo checks come last and in a different order from the upload fields: front ID, back
		// ID, bank card, then licence.
		if (selectCard1 == null) {
			showMsg("请上传身份证正面");
			return;
		}

		if (selectCard2 == null) {
			showMsg("请上传身份证反面");
			return;
		}

		if (selectBank == null) {
			showMsg("请上传银行卡正面");
			return;
		}

		if (selectImg == null) {
			showMsg("请上传营业执照");
			return;
		}

		// The loading dialog stays up until the request callback hides it.
		showLoadingDialog();

		RequestParams params = new RequestParams(HttpRequestUrl.getUrl("broker/org"));
		params.addHeader("Access-Token",
			((App)App.getInstance()).getUserToken());
		params.addHeader("env", "prod");
		// Multipart mode is needed because four of the body parameters are files rather than
		// strings.
		params.setMultipart(true);
		// Concatenating with an empty string turns the exchange id into text whatever its type,
		// since every body value here is a string or a file.
		params.addBodyParameter("exchange_id", "" + exchangeInfo.getExchange_id());//文交所的id
		params.addBodyParameter("exchange_no", code);//文交所交易账号
		params.addBodyParameter("brought_account", payAccount);//对公账号
		params.addBodyParameter("bankname",bank);//开户行名称
		params.addBodyParameter("contact", cName);//姓名
		params.addBodyParameter("phone", phone);//手机号
		params.addBodyParameter("business_license", selectImg);//营业执照
		// Both superior ids are always sent as "0".
		params.addBodyParameter("superior_user_id", "0");
		params.addBodyParameter("superior_agentuid", "0");
		params.addBodyParameter("name", orgName);//机构名称
		params.addBodyParameter("legal_person", name);//法人名称
		params.addBodyParameter("idcard_pic", selectCard1);//身份证正面
		params.addBodyParameter("idcard_pic2", selectCard2);//身份证反面
		params.addBodyParameter("bankcard_pic", selectBank);//银行卡正面

		// The post runs asynchronously and this method returns at once; the outcome only reaches
		// the user through the callback below.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				try {
					// A parse failure or a null result object lands in the catch, which shows a
					// generic failure message instead of crashing.
					Result re = XGsonUtil.getObjectFromJson(false, result, Result.class);
					if (re.isSuccess()) {
						showCommitDlg();
					}
					else {
						showMsg(re.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMsg("操作失败");
				}

				// onFinished hides the dialog as well, so it is hidden again on every path after
				// success, error or cancellation.
				hideLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				hideLoadingDialog();
				// Shows the throwable's own message, which can differ for each kind of failure.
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
	 * Shown only after a successful server result; pressing confirm finishes the activity, so the
	 * form cannot be submitted twice from the same screen.
	 */
	private void showCommitDlg()
	{
		String content = "您好，您所提交的信息将在两个工作日内审核，成功后将会通过手机短信发送账号和密码。请关注！若有疑问请拨打电话10000000000";

		CommonTipDialog dlg = new CommonTipDialog(mContext,
			"提交成功！", content, "确认",
			new com.zaltatra.commonlib.common.Callback<Object>() {
				@Override
				public void onSuccess(Object param) {
					AgencyForceApplicationActivity.this.mContext.finish();
				}
			});

		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 100 from the exchange picker is handled here; photo results arrive
		// through the gallery callback instead.
		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			exchangeInfo = (DianziPan) data.getSerializableExtra("exchange");
			if (exchangeInfo != null) {
				// The name is shown only when an exchange came back, but the bank is cleared in
				// either case.
				txtExchange.setText(exchangeInfo.getName());
			}
			txtBank.setText("");
		}
	}

	@OnClick(R.id.txtExchange)
	public void onClick() {
		// Starts the exchange picker with code 100, which onActivityResult matches.
		Intent intent = new Intent(this, ExchangeActivity.class);
		startActivityForResult(intent, 100);
	}

	@OnClick(R.id.txtBank)
	public void onBankClick() {
		// The bank list comes from the chosen exchange, so the dialog cannot open before one is
		// picked.
		if (exchangeInfo == null) {
			showMsg("请选择你希望代理的文交所");
			return;
		}

		// The dialog's own callback does nothing; a choice is recorded only by the row click set
		// in the adapter.
		final CommonListDialog commonListDialog = new CommonListDialog(this, "选择银行", "取消", new com.zaltatra.commonlib.common.Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
			}
		});
		List<String> list = exchangeInfo.getBanks();
		ObservableListView listView = commonListDialog.getObservableListView();
		listView.setAdapter(new CommonAdapter<String>(mContext, list, R.layout.listitem_exchange_select_eletron) {
			@Override
			protected void convert(ViewHolder viewHolder, final String itemData, boolean isScrolling, final int position) {
				// The selection icon is hidden in every row, so rows show only the bank name.
				viewHolder.setVisible(R.id.imgSelect, false);
				viewHolder.setText(R.id.tvElectronName, itemData);
				viewHolder.getView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes first and the chosen name is then written into the
						// bank field that submission reads.
						commonListDialog.closeDialog();
						txtBank.setText(itemData);
					}
				});
			}
		});
		commonListDialog.show();
	}

	@OnClick({R.id.btnImg, R.id.imgPic, R.id.layoutImg})
	public void onPicClick(View v) {
		// Each picker opener differs only in its request code; all share the one result callback.
		GalleryFinal.openGallerySingle(TAKE_IMG, mOnHanlderResultCallback);
	}


	@OnClick({R.id.btnCardPic1, R.id.imgCardPic1, R.id.layoutCardPic1})
	public void onCard1Click(View v) {
		GalleryFinal.openGallerySingle(TAKE_CARD1, mOnHanlderResultCallback);
	}

	@OnClick({R.id.btnCardPic2, R.id.imgCardPic2, R.id.layoutCardPic2})
	public void onCard2Click(View v) {
		GalleryFinal.openGallerySingle(TAKE_CARD2, mOnHanlderResultCallback);
	}

	@OnClick({R.id.btnBank, R.id.imgBank, R.id.layoutBank})
	public void onClick(View v) {
		GalleryFinal.openGallerySingle(TAKE_BANK, mOnHanlderResultCallback);
	}

	private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback= new GalleryFinal.OnHanlderResultCallback() {
		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			// Only the first photo is used, and an empty list, a null entry or a missing path is
			// ignored, leaving the earlier choice in place.
			if(resultList!=null && resultList.size() > 0){
				PhotoInfo photoInfo = resultList.get(0);
				if (photoInfo != null && photoInfo.getPhotoPath() != null)
				{
					switch (reqeustCode)
					{
						case TAKE_IMG:
							showLoadingDialog();
							// The preview loads from the original path while the add button is
							// hidden, so the image takes the button's place in the layout.
							Glide.with(mContext)
								.load(photoInfo.getPhotoPath())
								.into(imgPic);
							btnImg.setVisibility(View.GONE);
							try
							{
								// The photo is reduced with the 480 and 800 size arguments,
								// re-encoded at quality 60 and written to a path built from the
								// app cache directory; that file is what gets uploaded.
								String tmpImgName = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
								Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
								ImageCompassUtil.compressQualityAndGenImage(true, bitmap, tmpImgName, 60);
								selectImg = new File(tmpImgName);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								// If any step of the reduction throws, the original photo file is
								// uploaded instead, so a chosen photo always fills its slot.
								selectImg = new File(photoInfo.getPhotoPath());
							}
							hideLoadingDialog();
							break;
						case TAKE_CARD1:
							showLoadingDialog();
							Glide.with(mContext)
								.load(photoInfo.getPhotoPath())
								.into(imgCardPic1);
							btnCardPic1.setVisibility(View.GONE);
							try
							{
								String tmpImgName = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
								Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
								ImageCompassUtil.compressQualityAndGenImage(true, bitmap, tmpImgName, 60);
								selectCard1 = new File(tmpImgName);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								selectCard1 = new File(photoInfo.getPhotoPath());
							}
							hideLoadingDialog();
							break;
						case TAKE_CARD2:
							showLoadingDialog();
							Glide.with(mContext)
								.load(photoInfo.getPhotoPath())
								.into(imgCardPic2);
							btnCardPic2.setVisibility(View.GONE);
							try
							{
								String tmpImgName = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
								Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
								ImageCompassUtil.compressQualityAndGenImage(true, bitmap, tmpImgName, 60);
								selectCard2 = new File(tmpImgName);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								selectCard2 = new File(photoInfo.getPhotoPath());
							}
							hideLoadingDialog();
							break;
						case TAKE_BANK:
							showLoadingDialog();
							Glide.with(mContext)
								.load(photoInfo.getPhotoPath())
								.into(imgBank);
							btnBank.setVisibility(View.GONE);
							try
							{
								String tmpImgName = ImageCompassUtil.getThumbPath(photoInfo.getPhotoPath(), App.getInstance().getCacheDir().getAbsolutePath());
								Bitmap bitmap = ImageCompassUtil.getSmallBitmap(photoInfo.getPhotoPath(), 480, 800);
								ImageCompassUtil.compressQualityAndGenImage(true, bitmap, tmpImgName, 60);
								selectBank = new File(tmpImgName);
							}
							catch (Exception e)
							{
								e.printStackTrace();
								selectBank = new File(photoInfo.getPhotoPath());
							}
							hideLoadingDialog();
							break;
					}

				}
			}
		}

		// 点击取消或者选择图片失败
		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
			// Shows the library's error text; no file field changes, so a photo picked earlier
			// still counts for submission.
			Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
		}
	};


}
