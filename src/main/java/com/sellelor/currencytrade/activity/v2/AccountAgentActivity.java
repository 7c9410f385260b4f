/*
 * Shows the signed-in user's avatar and name, then sends two independent GET requests. The first
 * one fills in the invite count. The second one fetches exchange accounts opened through brokers
 * and groups them by organisation name. Grouping puts entries into a sorted map whose keys carry a
 * "机构-" prefix for non-official organisations, and addItem turns each key into a titled list
 * section inside layoutContent. Tapping a row opens BrokerExchangeInfoActivity with that entry.
 * The views must be bound before initData runs, because the user info and both callbacks write
 * into them.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.BrokerExchangeAdapter;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.BrokerUserInfoTotal;
import com.sellelor.currencytrade.bean.v2.Orginfo;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 经纪人开户
 */

public class AccountAgentActivity extends AppBaseActivity {

    @Bind(R.id.imgHead)
    ImageView imgHead;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtTotal)
    TextView txtTotal;
    @Bind(R.id.layoutContent)
    LinearLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_agent);

        getTitleBar().setTitleName("");

        // This must follow setContentView so the ids exist, and precede initData, which writes to
        // imgHead, txtName and txtTotal.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {

        initUserInfo();

        //已成功邀请 0 人
        String text = "已成功邀请 0 人";
        // This placeholder stays if the count request fails, because that callback only handles
        // success.
        txtTotal.setText(text);

        //用户的邀请注册总人数
        String url = HttpRequestUrl.getUrl("broker/userinfo");
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<BrokerUserInfoTotal>>() {
            @Override
            public void onComplete(String strResult, Result<BrokerUserInfoTotal> result) {
                if (result.isSuccess()) {
                    String text = "已成功邀请 " + result.getData().getTotalStaffCount() + " 人";
                    txtTotal.setText(text);
                }
            }
        });

        //获取用户通过指定经纪人开通的交易所账户
        url = HttpRequestUrl.getUrl("broker/myexchange");
        HttpApi.getInstance(this).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<List<BrokerExchange>>>() {
            @Override
            public void onComplete(String strResult, Result<List<BrokerExchange>> result) {
                if (result.isSuccess()) {
                    List<BrokerExchange> list = result.getData();
                    if (list != null) {
                        // A TreeMap orders sections by key, so all prefixed "机构-" groups sort next
                        // to each other rather than in response order.
                        Map<String, List<BrokerExchange>> map = new TreeMap<>();
                        for (BrokerExchange b : list) {
                            // The key can stay null when a direct client's top broker has no
                            // orginfo and the official flag is 1; such entries are dropped.
                            String key = null;
                            Orginfo orginfo = b.getOrginfo();
                            if (orginfo != null) {
                                //机构
                                key = orginfo.getName();
                                // An organisation entry whose flag is 1 keeps its bare name. Any
                                // other value gets the prefix that addItem later checks to choose
                                // the icon.
                                if (!(b.getIsHowyouOfficial() == 1)) {
                                    key = "机构-" + key;
                                }
                            } else {
                                //直接客户
                                BrokerExchange topBroker = b.getTopBrokeruserInfo();
                                if (topBroker == null) {
                                    // Entries that have neither orginfo nor a top broker have no
                                    // group and are skipped.
                                    continue;
                                }
                                orginfo = topBroker.getOrginfo();
                                if (orginfo != null) {
                                    key = orginfo.getName();
                                }
                                // As for an organisation, any value other than 1 adds the prefix.
                                // If orginfo was null the key becomes "机构-null".
                                if (!(topBroker.getIsHowyouOfficial() == 1)) {
                                    key = "机构-" + key;
                                }
                                if (key == null) {
                                    continue;
                                }
                            }

                            // Entries sharing a key go into one list in response order; for
                            // example, two accounts under "机构-A" become one section with two rows.
                            if (map.containsKey(key)) {
                                map.get(key).add(b);
                            } else {
                                List<BrokerExchange> list1 = new ArrayList<>();
                                list1.add(b);
                                map.put(key, list1);
                            }
                        }

                        // An empty response list gives an empty map, so addItem just clears the
                        // container.
                        addItem(map);
                    }
                } else {
                    showMsg("加载数据失败");
                }
            }
        });
    }

    private void addItem(Map<String, List<BrokerExchange>> map) {
        // Clearing first keeps a repeated call from stacking duplicate sections.
        layoutContent.removeAllViews();

        Set<Map.Entry<String, List<BrokerExchange>>> entrySet = map.entrySet();
        Iterator<Map.Entry<String, List<BrokerExchange>>> iterator = entrySet.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, List<BrokerExchange>> next = iterator.next();
            View view = View.inflate(this, R.layout.item_broker_exchange_group, null);
            TextView txtName = (TextView) view.findViewById(R.id.txtName);
            final String name = next.getKey();
            txtName.setText(name);
            // A match at index 0 means the name starts with the prefix. For example, "机构-A" gets
            // ic_jigou, while a bare name gets ic_jigou_official.
            if (name.indexOf("机构") == 0) {
                txtName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jigou, 0, 0, 0);
            } else {
                txtName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jigou_official, 0, 0, 0);
            }

            ListView listView = (ListView) view.findViewById(R.id.listView);
            final List<BrokerExchange> list = next.getValue();
            // The click handler captures this section's own list, so position indexes into that
            // group and not into the whole response.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_info", list.get(position));
                    gotoActivity(BrokerExchangeInfoActivity.class, bundle, false);
                }
            });
            BrokerExchangeAdapter adapter = new BrokerExchangeAdapter(AccountAgentActivity.this, list, R.layout.item_broker_exchange);
            listView.setAdapter(adapter);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every section except the first gets a top margin from DensityUtils.dipTopx(this,
            // 10), which spaces the groups without a gap above the first one.
            if (index > 0) {
                lp.topMargin = DensityUtils.dipTopx(this, 10);
            }
            layoutContent.addView(view, lp);
            index++;
        }
    }

    private void initUserInfo() {
        // With no user, the avatar and name keep their layout defaults.
        User user = getUser_2();
        if (user != null) {
            // The placeholder shows while the image loads, and the result is cropped to a circle.
            Glide.with(mContext).load(user.getHead()).placeholder(R.drawable.pic_head_default_icon).bitmapTransform(new CropCircleTransformation(mContext)).into(imgHead);
            txtName.setText(user.getName());
        }
    }
}
