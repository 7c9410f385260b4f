/*
 * Shows a searchable, paged list of items for the exchange id passed in the intent. Every edit of
 * the search box sends a refresh request for that text. The CommonSwipeRefresh helper drives
 * pull-to-refresh and load-more through the same getDatas method, which feeds each answer back
 * into the helper's refresh or load-more handlers and drops answers whose text no longer matches
 * the box. Each unfollowed row has a follow button that posts a follow request and then marks that
 * row as followed from the tip dialog's callback.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.TitleBar;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchActivity extends AppBaseActivity {

    @Bind(R.id.etSearchContent)
    EditText etSearchContent;
    @Bind(R.id.tvSearchComfirm)
    TextView tvSearchComfirm;
    @Bind(R.id.observableListView)
    ObservableListView observableListView;
    @Bind(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CommonAdapter<DianziPan> mAdapter;
    private CommonSwipeRefresh<DianziPan> mCommonSwipeRefresh;
    /**
     * Read from the electron_id extra, defaulting to 0, and placed in the path of every list and
     * follow URL.
     */
    private long mElectronId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mElectronId = getIntent().getLongExtra("electron_id", 0);

        // Runs before the text watcher is attached, so the adapter and refresh helper exist before
        // any response can reach them.
        initDatas();

        tvSearchComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including clearing the box, starts a refresh at page 0; an empty
                // box sends an empty code.
                String searchCode = s.toString();
                getDatas(searchCode,true,0);
            }
        });

    }

    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    private void initDatas() {
        // Each row shows code, name and exchange short name, and styles the follow label from the
        // item's is_followed flag.
        mAdapter = new CommonAdapter<DianziPan>(observableListView,null,new int[]{R.layout.adapter_jiaoyisuo_search}) {
            @Override
            protected void convert(ViewHolder viewHolder, final DianziPan itemData, boolean isScrolling, final int position) {
                viewHolder.setText(R.id.tvCode,itemData.getCode());
                viewHolder.setText(R.id.tvName,itemData.getName());
                viewHolder.setText(R.id.tvPoint,itemData.getExchange_short_name());

                // Only 0 counts as not followed; any other value gets the followed style, and this
                // branch sets no click listener.
                if(itemData.getIs_followed() == 0) {
                    viewHolder.setText(R.id.tvFollow,"关注");
                    viewHolder.setBackgroundRes(R.id.tvFollow,R.drawable.shape_red_search_rect);
                    viewHolder.setTextColor(R.id.tvFollow,mContext.getResources().getColor(R.color.button_red));
                    viewHolder.setOnClickListener(R.id.tvFollow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Following requires a logged-in user; the row position is captured so
                            // the flag can be updated on that row once the request succeeds.
                            if(loginCheck()) {
                                doAddAttention(position,itemData.getId());
                            }
                        }
                    });
                } else {
                    viewHolder.setText(R.id.tvFollow,"已关注");
                    viewHolder.setBackgroundRes(R.id.tvFollow, android.R.color.transparent);
                    viewHolder.setTextColor(R.id.tvFollow,mContext.getResources().getColor(R.color.text_gray));
                }
            }
        };
        mCommonSwipeRefresh = new CommonSwipeRefresh<DianziPan>(swipeRefreshLayout,loadMoreListViewContainer,observableListView,mAdapter) {
            @Override
            public void onListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,ZhishuMingxiActivity.class);
                // The clicked item is passed whole as the Serializable data extra, using the list
                // index i as the adapter position.
                intent.putExtra("data",(Serializable) mAdapter.getItem(i));
                mContext.startActivity(intent);
            }

            @Override
            public void getMoreData(int page) {
                // Both branches send the box text as the code, so an empty box sends an empty
                // string, the same as the text watcher does.
                String searchCode = etSearchContent.getText().toString();
                if(TextUtils.isEmpty(searchCode)){
                    getDatas("",false,page);
                } else {
                    getDatas(searchCode,false,page);
                }
            }

            @Override
            public void getRefreshData(int page) {
                String searchCode = etSearchContent.getText().toString();
                if(TextUtils.isEmpty(searchCode)){
                    getDatas("",true,page);
                } else {
                    getDatas(searchCode,true,page);
                }
            }
        };
    }

    /**
     * Builds a GET to exchange/{id}/stock with page parameters of size
     * CommonSwipeRefresh.PAGE_COUNT plus the code. For example, with id 3 and text 60 typed into
     * the box, it asks for page 0 with code 60 as a refresh; a success goes to onLoadRefreshData
     * and a failure to onLoadRefreshDataFailed.
     */
    private void getDatas(final String searchCode, final boolean isRefresh,int page) {
        String url = HttpRequestUrl.getUrl("exchange/" + mElectronId + "/stock");
        Map<String,String> param = HttpRequestParamsV2.getListByPage(page,CommonSwipeRefresh.PAGE_COUNT);
        param.put("code",searchCode);

        HttpApi.getInstance(mContext).stringRequest(
                Request.Method.GET,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                param, new HttpCallback<Result<List<DianziPan>>>() {
                    @Override
                    public void onComplete(String strResult, Result<List<DianziPan>> result) {
                        // Drop responses for text that no longer matches the search box.
                        if(etSearchContent != null && !searchCode.equals(etSearchContent.getText().toString())) {
                            return;
                        }
                        // The stale check applies only while the views are bound; once unbind has
                        // nulled the search box, every answer falls through to the helper.
                        if(isRefresh) {
                            if(result.isSuccess()) {
                                mCommonSwipeRefresh.onLoadRefreshData(result.getData());
                            } else {
                                mCommonSwipeRefresh.onLoadRefreshDataFailed();
                            }
                        } else {
                            if(result.isSuccess()) {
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
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Posts to exchange/{id}/stock/{itemId}/follow with the common header and no body parameters.
     */
    private void doAddAttention(final int position, long id) {
        showLoadingDialog();
        String url = HttpRequestUrl.getUrl("exchange/" + mElectronId + "/stock/" + id + "/follow");
        HttpApi.getInstance(mContext).stringRequest(
                Request.Method.POST,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null, new HttpCallback<Result<String>>() {
                    @Override
                    public void onComplete(String strResult, Result<String> result) {
                        if(result.isSuccess()) {
                            // The row flag is set to 1 and the list redrawn only inside the
                            // dialog's success callback, not directly on the request's success.
                            new CommonTipDialog(mContext, "关注成功！", "您已成功添加了该指数信息，它将固定在您的自选列表中。", new Callback<Object>() {
                                @Override
                                public void onSuccess(Object param) {
                                    ((DianziPan) mAdapter.getItem(position)).setIs_followed(1);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }).show();
                        } else {
                            showMsg(result.getMessage());
                        }
                        // The loading dialog is hidden on both success and failure, after the tip
                        // dialog has been shown.
                        hideLoadingDialog();
                    }
                });
    }
}
