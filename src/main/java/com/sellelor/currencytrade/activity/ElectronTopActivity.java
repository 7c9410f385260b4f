/*
 * Shows a ranked list of DianziPan items, with a popup to choose an exchange and two header
 * controls that sort the list. onCreate binds the views, builds the list adapter and a
 * CommonSwipeRefresh wrapper in initDatas, and fills the popup from a list cached in
 * LocalPreference. Every load goes through getDatas, which sends a GET for the current mElectronId
 * and mSortKey and reports the outcome to the wrapper's refresh or load-more callbacks. The picker
 * and the sort headers change that shared state, then request a fresh page 0 behind a loading
 * dialog.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.utils.Window;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ElectronTopActivity extends AppBaseActivity {

    private static final String SORT_KEY_CHANGERATE = "-changerate|id";
    private static final String SORT_KEY_TOPDOWN = "-topdownrate|id";

    /**
     * Bound fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.observableListView)
    ObservableListView observableListView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tvTradeCount)
    TextView tvTradeCount;
    @Bind(R.id.tvTradeMoney)
    TextView tvTradeMoney;
    @Bind(R.id.layoutBottom)
    LinearLayout layoutBottom;

    @Bind(R.id.tvTopElectronName)
    TextView tvTopElectronName;
    @Bind(R.id.txtSwitchTimesTop)
    TextView txtSwitchTimesTop;
    @Bind(R.id.txtSwitchTimesDown)
    TextView txtSwitchTimesDown;
    @Bind(R.id.layoutSwitchTimes)
    LinearLayout layoutSwitchTimes;
    @Bind(R.id.txtGrowRatesTop)
    TextView txtGrowRatesTop;
    @Bind(R.id.txtGrowRatesDown)
    TextView txtGrowRatesDown;
    @Bind(R.id.layoutGrowRates)
    LinearLayout layoutGrowRates;


    /**
     * Goes into the request path in getDatas. It starts at 0 and is replaced by the chosen item's
     * getDzpid() when the user picks an exchange.
     */
    private int mElectronId = 0;
    /**
     * While null or empty, no sort parameter is sent. The sort headers set it to a field name,
     * with a leading '-' whenever the down indicator is the selected one.
     */
    private String mSortKey = null;


    private CommonSwipeRefresh<DianziPan> mCommonSwipeRefresh;

    private CommonAdapter<DianziPan> mAdapter;
    private PopupWindow popupWindow;
    private DianziPan selectDianziPan;
    /**
     * Our own record of whether the popup should be showing. It is flipped on each tap of the
     * exchange name and on each item choice, and is never read back from the PopupWindow.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_top);
        // Must run after setContentView so the views exist. initDatas below relies on these fields
        // being set.
        ButterKnife.bind(this);
        getTitleBar().setTitleName("排行榜");

        initDatas();

        // Puts icon-font glyphs on the two direction indicators of each sort header. Their
        // selected states are then driven by onClick(View).
        IconFontUtil.setNewIcon(txtSwitchTimesTop,"\ue031");
        IconFontUtil.setNewIcon(txtSwitchTimesDown,"\ue01c");
        IconFontUtil.setNewIcon(txtGrowRatesTop,"\ue031");
        IconFontUtil.setNewIcon(txtGrowRatesDown,"\ue01c");



        // The callback receives the popup's inflated content view and fills its list. The view is
        // built once here and reused on every show.
        popupWindow = Window.getPopWindow(mContext, R.layout.layout_pop_select_eletron, 270, 360, new Callback<View>() {
            @Override
            public void onSuccess(View param) {

                ListView lvEletronList = (ListView) param.findViewById(R.id.lvEletronList);
                // Reads the cached list under the "_electron_list" key. The TypeToken keeps the
                // generic element type for deserialization.
                final List<DianziPan> results = LocalPreference.getInstance(mContext).getObject("_electron_list", new TypeToken<List<DianziPan>>() {
                });

                // A synthetic entry with id 0 is put at index 0, so it is the first row and
                // positions in the ListView match indexes into results.
                DianziPan dianziPan = new DianziPan();
                dianziPan.setId(0);
                dianziPan.setName("全部文交所");
                results.add(0, dianziPan);
                lvEletronList.setAdapter(new CommonAdapter<DianziPan>(lvEletronList, results, new int[]{R.layout.listitem_select_eletron}) {
                    @Override
                    protected void convert(ViewHolder viewHolder, DianziPan itemData, boolean isScrolling, int position) {
                        viewHolder.setText(R.id.tvElectronName, itemData.getName());
                    }
                });
                lvEletronList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Flipped here to match the dismiss below, so the next tap on the name
                        // opens the popup again instead of trying to close it.
                        isShow = !isShow;
                        selectDianziPan = results.get(position);
                        tvTopElectronName.setText(selectDianziPan.getName());
                        // Must be set before getDatas below, which reads mElectronId when it
                        // builds the URL.
                        mElectronId = selectDianziPan.getDzpid();
                        popupWindow.dismiss();
                        showLoadingDialog();
                        // isRefresh true with page 0 sends the result to the wrapper's refresh
                        // callbacks rather than the load-more ones.
                        getDatas(true, 0);
                    }
                });
            }
        });

    }

    private void initDatas() {
        // The adapter starts with no data. Rows arrive later through the CommonSwipeRefresh
        // callbacks fed by getDatas.
        mAdapter = new CommonAdapter<DianziPan>(observableListView, null, new int[]{R.layout.adapter_jiaoyisuo_top}) {
            @Override
            protected void convert(ViewHolder viewHolder, DianziPan itemData, boolean isScrolling, int position) {

                // Rows 0 to 2 show a medal image, and later rows show the rank as text, e.g.
                // position 3 shows "4". Every branch sets the visibility of both views because a
                // recycled row may have been in the other state.
                if (position == 0) {
                    viewHolder.setImageResource(R.id.ivSortNum, R.drawable.pic_top_one);
                    viewHolder.setVisible(R.id.tvSortNum, false);
                    viewHolder.setVisible(R.id.ivSortNum, true);
                } else if (position == 1) {
                    viewHolder.setImageResource(R.id.ivSortNum, R.drawable.pic_top_two);
                    viewHolder.setVisible(R.id.tvSortNum, false);
                    viewHolder.setVisible(R.id.ivSortNum, true);
                } else if (position == 2) {
                    viewHolder.setImageResource(R.id.ivSortNum, R.drawable.pic_top_three);
                    viewHolder.setVisible(R.id.tvSortNum, false);
                    viewHolder.setVisible(R.id.ivSortNum, true);
                } else {
                    viewHolder.setVisible(R.id.ivSortNum, false);
                    viewHolder.setText(R.id.tvSortNum, String.valueOf(position + 1));
                    viewHolder.setVisible(R.id.tvSortNum, true);
                }
                viewHolder.setText(R.id.tvCode, itemData.getCode());
                viewHolder.setText(R.id.tvName, itemData.getName());
                viewHolder.setText(R.id.tvPoint, String.valueOf(itemData.getRecentprice()));
                //格式化成字符串

                String strRate;
                // The value is scaled to a percent with two decimals, e.g. 0.0345 gives "3.45%"
                // and -0.012 gives "-1.20%". "#0" keeps a leading zero, so 0.005 gives "0.50%".
                DecimalFormat fmt = new DecimalFormat("#0.00");
                strRate = fmt.format(itemData.getTopdownrate() * 100) + "%";
                viewHolder.setText(R.id.tvZhangfu, strRate);

                // Zero counts as rising and gets the red style. Both branches set the background
                // and the text colour so a recycled row never keeps its old colours.
                if (itemData.getTopdownrate() >= 0) {
                    viewHolder.setBackgroundRes(R.id.tvZhangfu, R.drawable.shape_red_btn_bg);
                    viewHolder.setTextColor(R.id.tvPoint, ElectronTopActivity.this.mContext.getResources().getColor(R.color.button_red));
                } else {
                    viewHolder.setBackgroundRes(R.id.tvZhangfu, R.drawable.shape_green_bg);
                    viewHolder.setTextColor(R.id.tvPoint, ElectronTopActivity.this.mContext.getResources().getColor(R.color.button_green));
                }

            }
        };


        // The wrapper asks for data through getRefreshData or getMoreData with a page number. It
        // expects one of its onLoad callbacks back, which getDatas supplies.
        mCommonSwipeRefresh = new CommonSwipeRefresh<DianziPan>(swipeRefreshLayout, loadMoreListViewContainer, observableListView, mAdapter) {

            @Override
            public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(ElectronTopActivity.this.mContext, ZhishuMingxiActivity.class);
                // The cast succeeds only if the adapter item is Serializable. The detail activity
                // reads it back under the "data" key.
                intent.putExtra("data", (Serializable) ElectronTopActivity.this.mAdapter.getItem(i));
                ElectronTopActivity.this.mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int page) {
                getDatas(false, page);
            }

            @Override
            public void getRefreshData(int page) {
                getDatas(true, page);
            }
        };

    }

    /**
     * Builds the path from mElectronId, e.g. id 5 gives "exchange/5/stock". It merges the exchange
     * and paging parameters into one map and adds "sort" only when a sort key is set. isRefresh is
     * captured so the asynchronous callback knows which wrapper method to call.
     */
    private void getDatas(final boolean isRefresh, int page) {

        String url = HttpRequestUrl.getUrl("exchange/" + mElectronId + "/stock");
        Map<String, String> param = HttpRequestParamsV2.getElectronList(mElectronId);
        param.putAll(HttpRequestParamsV2.getListByPage(page));

        if (!StringUtil.isEmpty(mSortKey)) {
            param.put("sort", mSortKey);
        }
        // The GET sends the common headers and the parameter map. The callback receives the raw
        // string and the parsed Result.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), param, new HttpCallback<Result<List<DianziPan>>>() {
            @Override
            public void onComplete(String strResult, Result<List<DianziPan>> result) {
                // Dismissed before branching so that a dialog shown by a picker or sort tap closes
                // on both success and failure.
                hideLoadingDialog();
                // The refresh and load-more paths each have a success and a failure callback on
                // the wrapper, chosen here by the captured flag and result.isSuccess().
                if (isRefresh) {
                    if (!result.isSuccess()) {
                        mCommonSwipeRefresh.onLoadRefreshDataFailed();
                    } else {
                        mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                    }
                } else {
                    if (result.isSuccess()) {
                        mCommonSwipeRefresh.onLoadMoreData(result.getData());
                    } else {
                        mCommonSwipeRefresh.onLoadMoreDataFailed();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the base teardown so that the view fields are nulled while the activity
        // is going away.
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    @OnClick(R.id.tvTopElectronName)
    public void onClick() {

        // Only isShow decides whether to show or dismiss, so it must stay in step with the popup's
        // real state.
        isShow = !isShow;
        if (isShow) {
            popupWindow.showAsDropDown(tvTopElectronName, 0, 20);
        } else {
            popupWindow.dismiss();
        }
    }

    @OnClick({R.id.layoutSwitchTimes, R.id.layoutGrowRates})
    public void onClick(View view) {
        // On the first tap a header becomes active and sorts descending, with the down indicator
        // selected and a '-' key. Each later tap on the active header flips the direction. For
        // example, taps on the switch-times header give "-changerate", then "changerate", then
        // "-changerate" again.
        switch (view.getId()) {

            case R.id.layoutSwitchTimes:
                // Deactivates the other header so only one is active. Its indicators keep their
                // states, but they are reset when that header is next activated.
                layoutGrowRates.setSelected(false);
                if(layoutSwitchTimes.isSelected()){
                    if(txtSwitchTimesTop.isSelected()){
                        mSortKey = "-changerate";
                        txtSwitchTimesDown.setSelected(true);
                        txtSwitchTimesTop.setSelected(false);
                    }else {
                        mSortKey = "changerate";
                        txtSwitchTimesDown.setSelected(false);
                        txtSwitchTimesTop.setSelected(true);
                    }
                }else{
                    mSortKey = "-changerate";
                    layoutSwitchTimes.setSelected(true);
                    txtSwitchTimesDown.setSelected(true);
                    txtSwitchTimesTop.setSelected(false);
                }
                // A sort change reloads from page 0 through the refresh path, so the list is
                // rebuilt in the new order.
                showLoadingDialog();
                getDatas(true, 0);

                break;
            // Same cycle as the switch-times header, but it drives the topdownrate key and the
            // growth-rate indicators.
            case R.id.layoutGrowRates:
                layoutSwitchTimes.setSelected(false);
                if(layoutGrowRates.isSelected()){
                    if(txtGrowRatesTop.isSelected()){
                        mSortKey = "-topdownrate";
                        txtGrowRatesDown.setSelected(true);
                        txtGrowRatesTop.setSelected(false);
                    }else {
                        mSortKey = "topdownrate";
                        txtGrowRatesDown.setSelected(false);
                        txtGrowRatesTop.setSelected(true);
                    }
                }else{
                    mSortKey = "-topdownrate";
                    layoutGrowRates.setSelected(true);
                    txtGrowRatesDown.setSelected(true);
                    txtGrowRatesTop.setSelected(false);
                }
                showLoadingDialog();
                getDatas(true, 0);
                break;
            default:
                break;
        }
    }


}
