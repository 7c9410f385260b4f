/*
 * Shows a list of stock rows for one exchange, taking the exchange id and name from the launching
 * intent, with a header row that scrolls sideways along with touches on the list. onCreate runs
 * four steps in order: size twelve header columns, wire the list and header, set the title and
 * read the id, then create the adapter and fetch data. A single GET for page 0 with 300 rows fills
 * the adapter on success. Tapping a row opens ZhishuMingxiActivity with that item, and the title's
 * right button opens SearchActivity for the same id.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.StockAdapter;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.widget.ObserverHorizontalScrollView;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class JiaoYiSuoDataActivity extends AppBaseActivity {


    /**
     * Found by findViewById in initHeadView rather than bound by ButterKnife.
     */
    private ListView listView;
    private StockAdapter mAdapter;
    @Bind(R.id.horizontalScrollView)
    ObserverHorizontalScrollView horizontalScrollView;
    private RelativeLayout layoutRowHeader;

    /**
     * Set in initTitlte from the "electron_id" extra, default 0; getDatas builds its URL and
     * parameters from it.
     */
    private long mElectronId;

    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.textView6)
    TextView textView6;
    @Bind(R.id.textView7)
    TextView textView7;
    @Bind(R.id.textView8)
    TextView textView8;
    @Bind(R.id.textView9)
    TextView textView9;
    @Bind(R.id.textView10)
    TextView textView10;
    @Bind(R.id.textView11)
    TextView textView11;
    @Bind(R.id.textView12)
    TextView textView12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jiaoyisuo_data);
        // Order matters below: initViewWidth needs the bound text views, initDatas needs listView
        // and layoutRowHeader from initHeadView, and getDatas needs mElectronId from initTitlte.
        ButterKnife.bind(this);
        initViewWidth();
        initHeadView();
        initTitlte();
        initDatas();
    }

    /**
     * 初始化控件宽度
     */
    private void initViewWidth(){
        // Each column gets a third of the first value from getScreenParams, using integer
        // division: 1080 gives 360 and 1000 gives 333. One params object is shared by all twelve
        // views.
        int width = AndroidUtil.getScreenParams(getApplicationContext())[0]/3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT);
        textView1.setLayoutParams(params);
        textView2.setLayoutParams(params);
        textView3.setLayoutParams(params);
        textView4.setLayoutParams(params);
        textView5.setLayoutParams(params);
        textView6.setLayoutParams(params);
        textView7.setLayoutParams(params);
        textView8.setLayoutParams(params);
        textView9.setLayoutParams(params);
        textView10.setLayoutParams(params);
        textView11.setLayoutParams(params);
        textView12.setLayoutParams(params);
    }

    private void initTitlte(){
        String name = getIntent().getStringExtra("name");
        mElectronId = getIntent().getLongExtra("electron_id",0l);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleName(name);
        titleBar.setRightVisible(View.VISIBLE);
        // The right button shows an icon-font glyph and, when pressed, opens SearchActivity with
        // mElectronId under "electron_id".
        IconFontUtil.setIcon(titleBar.getRightTextButton(), "\ue92e");

        titleBar.setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object entity) {
                Bundle b = new Bundle();
                b.putLong("electron_id",mElectronId);
                gotoActivity(SearchActivity.class,b,false);
            }
        });
    }

    private void initDatas(){
        mAdapter = new StockAdapter(this,null,layoutRowHeader);
        listView.setAdapter(mAdapter);
        getDatas(true,0);
    }

    private void getDatas(final boolean isRefresh,int page){
        String url = HttpRequestUrl.getUrl("exchange/"+mElectronId+"/stock");
        Map<String,String> param = HttpRequestParamsV2.getElectronList(mElectronId);
        // Paging values for one page of 300 rows are merged into the exchange parameters; if a key
        // clashes, the paging value wins because putAll overwrites.
        param.putAll(HttpRequestParamsV2.getListByPage(page,300));
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(),
                param, new HttpCallback<Result<List<DianziPan>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<DianziPan>> result) {
                        // Only refresh calls update the adapter, and only on success; a failed
                        // result or a non-refresh call leaves the list unchanged. The only call
                        // shown passes true with page 0.
                        if(isRefresh && result.isSuccess()){
                            mAdapter.refreshData(result.getData());
                        }
                    }
                });
    }

    private void initHeadView() {
        listView = (ListView) findViewById(R.id.listView);

        listView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        layoutRowHeader = (RelativeLayout) findViewById(R.id.layoutRowHeader);
        layoutRowHeader.setFocusable(true);
        layoutRowHeader.setClickable(true);

        layoutRowHeader.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,ZhishuMingxiActivity.class);
                intent.putExtra("data",mAdapter.getItem(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound fields before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    /**
     * Attached to both the list and the row header, so every touch on either is also fed to the
     * horizontal scroll view found inside the header, and dragging either one moves the header
     * columns.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) layoutRowHeader
                    .findViewById(R.id.horizontalScrollView);
            headSrcrollView.onTouchEvent(arg1);
            // Returning false leaves the event unconsumed, so the list still scrolls vertically
            // and receives item clicks.
            return false;
        }
    }
}
