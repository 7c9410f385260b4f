/*
 * Lists the subordinates of one broker id page by page through AppCommonListActivity. The base
 * class fetches data with getHttpMethod, getUrl and getParams and renders it with getAdapter.
 * initViewAfter reads the id and title from the intent and adds a header that shows the member
 * total. Tapping a row opens this screen again for that row's id, so the tree can be walked down
 * level by level.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.global.AppCommonListActivity;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.fancybuttons.FancyButton;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 我的下线
 */
public class MyReferralsActivity extends AppCommonListActivity<Result<List<BrokerExchange>>, BrokerExchange> {
    /**
     * The broker id whose subordinates are listed, and a name used as the header prefix; row taps
     * fill both from the tapped item.
     */
    public static final String KEY_EXCHANGE_ID = "key_exchange_id";
    public static final String KEY_TITLE = "key_title";
    private int exchangeId;
    private String title;
    private TextView txtTip;
    private TextView txtTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleName("我的下线");
    }

    /**
     * Missing extras fall back to id 0 and a null title.
     */
    @Override
    protected void initViewAfter() {
        Intent intent = getIntent();
        if(intent == null) {
            finish();
        }else {
            exchangeId = intent.getIntExtra(KEY_EXCHANGE_ID, 0);
            title = intent.getStringExtra(KEY_TITLE);
            View view = View.inflate(this, R.layout.layout_my_referrals_header, null);
            observableListView.addHeaderView(view);
            txtTip = (TextView) view.findViewById(R.id.txtTip);
            txtTotal = (TextView) view.findViewById(R.id.txtTotal);
            // A title "X" makes the header read "X的会员总数", and with no title it reads "会员总数".
            if(!StringUtil.isEmpty(title)) {
                txtTip.setText(title + "的会员总数");
            }else {
                txtTip.setText("会员总数");
            }
        }
    }

    @Override
    protected CommonAdapter<BrokerExchange> getAdapter(ObservableListView observableListView) {
        return new CommonAdapter<BrokerExchange>(observableListView, new int[]{R.layout.item_my_referrals}) {
            // The header total is set to whatever count the adapter reports, and is refreshed each
            // time the list asks for it.
            @Override
            public int getCount() {
                int count = super.getCount();
                txtTotal.setText("" + count);
                return count;
            }

            @Override
            protected void convert(ViewHolder viewHolder, final BrokerExchange itemData, boolean isScrolling, int position) {
                try{
                    // Turns text in "yyyy-MM-dd HH:mm:ss" form into the year on one line and
                    // month-day on the next; text that doesn't parse is shown raw.
                    Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(itemData.getCreatedAt());
                    viewHolder.setText(R.id.txtTime, new SimpleDateFormat("yyyy\r\nMM-dd").format(d));
                }catch (Exception e) {
                    viewHolder.setText(R.id.txtTime, itemData.getCreatedAt());
                }
                // Looks up a drawable named broker_<level>, so level 3 uses broker_3 if it exists.
                // When none exists, levels above 5 use broker_5 and the rest use broker_1.
                int indentify = getResources().getIdentifier("broker_"+itemData.getLevel() ,"drawable", getPackageName());
                ImageView imgHead = viewHolder.getView(R.id.imgHead);
                if(indentify != 0) {
                    imgHead.setImageResource(indentify);
                }else {
                    if(itemData.getLevel() > 5) {
                        imgHead.setImageResource(R.drawable.broker_5);
                    }else {
                        imgHead.setImageResource(R.drawable.broker_1);
                    }
                }
                viewHolder.setText(R.id.txtName, itemData.getPublicName());
                FancyButton fancyButton = viewHolder.getView(R.id.btnLevel);
                fancyButton.setText(itemData.getLevelName());
                viewHolder.setText(R.id.txtTotal, ""+itemData.getSubordinateCount());
                // The listener is set on every bind, so a reused row view opens the screen for its
                // current item, with that item's id and contact as title.
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(KEY_EXCHANGE_ID, itemData.getId());
                        bundle.putString(KEY_TITLE, itemData.getContact());
                        gotoActivity(MyReferralsActivity.class, bundle, false);
                    }
                });
            }
        };
    }

    @Override
    protected int getHttpMethod() {
        return Request.Method.GET;
    }

    /**
     * The page is not part of the URL; paging travels in getParams.
     */
    @Override
    protected String getUrl(int page) {
        return HttpRequestUrl.getUrl("broker/"+exchangeId+"/subordinate");
    }

    @Override
    protected Map<String, String> getParams(int page) {
        return HttpRequestParamsV2.getListByPage(page);
    }

    /**
     * Left empty because row taps are handled by the listener set in convert.
     */
    @Override
    protected void onItemClick(BrokerExchange bean, int position) {

    }
}
