/*
 * Shows a list of recommended groups fetched from the server. The user can tick them one by one or
 * all at once, and on confirm each ticked group is joined through EMGroupManager on a background
 * thread. Confirming also stores false under "_is_first_start" and opens MainActivity without
 * waiting for the joins to finish. The checked codes are kept in the adapter, which this screen
 * reads and changes directly.
 */
package com.sellelor.currencytrade.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.GuanzhuListAdapter;
import com.sellelor.currencytrade.bean.Guanzhu;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.List;

/**
 * 刚进入app的关注页面
 */
public class StartGuanzhuActivity extends AppBaseActivity {
	private ListView mLvJiaoyisuo;
	private Button mBtnSelectAll;
	private GuanzhuListAdapter mAdapter;
	private Button mBtnGuanzhu;

	private void bindViews(){
		mLvJiaoyisuo = (ListView) findViewById(R.id.lvJiaoyisuo);
		mBtnSelectAll =(Button) findViewById(R.id.btnSelectAll);
		mBtnGuanzhu = (Button) findViewById(R.id.btnGuanzhu);
        // The adapter starts with null data, and getDatas fills it once the request returns.
        mAdapter = new GuanzhuListAdapter(this, null);
        mLvJiaoyisuo.setAdapter(mAdapter);
        mBtnGuanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addIntoGroup(v);
			}
		});
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSelectAll();
			}
		});
        mLvJiaoyisuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Row taps are passed to the adapter by position, and the adapter keeps the
				// checked state.
				mAdapter.onClickItem(position);
			}
		});
        getDatas();
	}

	private void addIntoGroup(View view) {
		((App) mContext.getApplicationContext()).getUser_2().getMobile();
		String groupCode=mAdapter.getCheckedGroupCodeString();
		// An empty code string means nothing is ticked, so at least one group must be chosen
		// before leaving.
		if(StringUtil.isEmpty(groupCode)){
			showMsg("请至少关注一个交易所");
		}else{
			// 在后台加入选中的群组
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The joins run one after another on this thread. A failed join is printed and
					// the loop moves on to the next code.
					for(Long groupCode:mAdapter.getCheckedGroupCodes()){
						try{
							EMGroupManager.getInstance().joinGroup(String.valueOf(groupCode));
						}catch(EaseMobException ex){
							ex.printStackTrace();
						}
					}
				}
			}).start();
			// These lines run right after the thread starts, so the toast and the navigation do
			// not depend on the joins succeeding.
			Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
			getLocalPreference().setBoolean("_is_first_start",false);
			gotoActivity(MainActivity.class, null, true);
		}



	}

	@Override
	public TitleBar buildTitlebar() {
		return null;
	}
	
	private void getDatas(){
		showLoadingDialog();
		HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, HttpRequestUrl.getUrl("electronDishFlockGanapati/recommendElectronAll"),
				HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<Guanzhu>>>() {
					@Override
					public void onComplete(String strResult, Result<List<Guanzhu>> result) {
						if (result.isSuccess()) {
							mAdapter.setDatas(result.getData());
							mAdapter.notifyDataSetChanged();
						}
					}
				});
		HttpApi.getInstance(mContext).stringRequest(Request.Method.POST, HttpRequestUrl.getUrl("electronDishFlockGanapati/recommendElectronAll"),
				HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<Guanzhu>>>() {
			@Override
			public void onComplete(String strResult, Result<List<Guanzhu>> result) {
				if(result.isSuccess()){
					mAdapter.setDatas(result.getData());
					mAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
				}
				// Only this callback hides the loading dialog, and it does so after either branch.
				hideLoadingDialog();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_start_guanzhu);
		bindViews();
	}
	
	public void doSelectAll(){
		// If the checked count differs from the row count, every row's code is added; otherwise
		// the checked codes are cleared. For example, with 2 of 5 ticked every code is added, and
		// with 5 of 5 ticked the checked codes are cleared.
		if(mAdapter.getCheckedGroupCodes().size()!=mAdapter.getCount()){
			for(Guanzhu guanzhu:mAdapter.getDatas()){
				mAdapter.getCheckedGroupCodes().add(guanzhu.getFlock_code());
			}
		}else{
			mAdapter.getCheckedGroupCodes().clear();
		}
		// One refresh after either branch redraws all rows with their new checked state.
		mAdapter.notifyDataSetChanged();
	}
}
