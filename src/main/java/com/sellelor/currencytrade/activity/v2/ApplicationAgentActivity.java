/*
 * Shows the agent applications available for one exchange, split into an official section and a
 * certified-organization section. onCreate reads an ExchangeInfo from the launching intent, then
 * initData fetches that exchange's broker list, files each entry by its official flag into a
 * sorted map, and hands the map to addItem. addItem rebuilds layoutContent with one titled
 * ListView per group, and each row opens a different follow-up screen depending on its group.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.sellelor.currencytrade.bean.v2.BrokerExchange;
import com.sellelor.currencytrade.bean.v2.ExchangeInfo;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 代理申请中间页面
 */
public class ApplicationAgentActivity extends AppBaseActivity {

    /**
     * The caller must put a Serializable ExchangeInfo under this intent extra key. Its value
     * matches the literal "key_info" used when a row is forwarded to BrokerExchangeInfoActivity.
     */
    public static final String KEY_INFO="key_info";

    @Bind(R.id.layoutContent)
    LinearLayout layoutContent;

    /**
     * Set once in onCreate. It supplies the exchange id for the request and is forwarded unchanged
     * to both follow-up screens.
     */
    private ExchangeInfo  exchangeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleName("申请代理");

        // Without an intent or an ExchangeInfo extra, the screen finishes before setContentView
        // and binding, so layoutContent stays unbound and initData never runs.
        Intent intent=getIntent();
        if(intent==null){
            finish();
        }else{
        exchangeInfo= (ExchangeInfo) intent.getSerializableExtra(KEY_INFO);
        if(exchangeInfo==null){
            finish();
        }else{
            setContentView(R.layout.layout_scroll);
            // Binding must come after setContentView, because layoutContent is looked up in the
            // inflated layout and addItem needs it.
            ButterKnife.bind(this);
            initData();
             }
        }
    }

    private void initData() {

        // The exchange id goes straight into the query string; for example, an id of 7 produces
        // the path broker/org?exchange_id=7 passed to HttpRequestUrl.getUrl.
        String url= HttpRequestUrl.getUrl("broker/org?exchange_id="+exchangeInfo.getExchangeId());
        showLoadingDialog();
        HttpApi.getInstance(this).stringRequest(
               Request.Method.GET,
                url,
                HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<List<BrokerExchange>>>(){
                    @Override
                    public void onComplete(String strResult, Result<List<BrokerExchange>> result) {
                        // The dialog is hidden before success is checked, so it closes on both
                        // outcomes. A null data list leaves the screen empty and shows no message.
                        hideLoadingDialog();
                        if(result.isSuccess()){
                           List<BrokerExchange> list= result.getData();
                            if(list!=null){
                                // TreeMap orders groups by their key string, so the official group
                                // (third character 官) sorts ahead of the certified-organization
                                // group (third character 认). Only groups that received at least
                                // one entry appear.
                                Map<String,List<BrokerExchange>> map=new TreeMap<>(); //自动排序
                                for(BrokerExchange brokerExchange:list){
                                 // The group depends only on getIsHowyouOfficial(). Exactly 1
                                 // means official, and any other value files the entry under
                                 // certified organizations, whichever org-info branch runs.
                                 boolean isHuoYouOfficial=false;
                                 if(brokerExchange.getOrginfo()!=null){

                                   String name=brokerExchange.getOrginfo().getName();
                                     if(brokerExchange.getIsHowyouOfficial()==1){
                                          isHuoYouOfficial=true;
                                     }else{
                                          isHuoYouOfficial=false;
                                     }

                                 }else{
                                     BrokerExchange temp=brokerExchange.getTopBrokeruserInfo();
                                     if(temp.getOrginfo()!=null) {
                                         String name=temp.getOrginfo().getName();
                                     }

                                         if(brokerExchange.getIsHowyouOfficial()==1){
                                             isHuoYouOfficial=true;
                                         }else{
                                             isHuoYouOfficial=false;
                                         }
                                 }

                                     String key=isHuoYouOfficial?"壕友官方代理申请":"壕友认证机构代理申请";

                                    // A group's list is created when its first entry arrives, so
                                    // entries keep their server order within each group.
                                    if(!map.containsKey(key)){
                                        List<BrokerExchange> list1=new ArrayList<>();
                                        map.put(key,list1);
                                    }
                                    map.get(key).add(brokerExchange);
                                }

                                addItem(map);
                            }
                        }else
                             showMsg("加载数据失败");
                    }
                });
    }


    // 按分组生成列表
    private void addItem(Map<String,List<BrokerExchange>>  map){
        // Clearing first stops a repeated call from stacking duplicate group sections.
        layoutContent.removeAllViews();

        Set<Map.Entry<String,List<BrokerExchange>>> entrySet=map.entrySet();
        int  j=0;
        for(final Map.Entry<String,List<BrokerExchange>> entry:entrySet){
            View  view=View.inflate(ApplicationAgentActivity.this,R.layout.item_broker_agent_exchange_group,null);
            TextView txtName= (TextView) view.findViewById(R.id.txtName);
            final String name=entry.getKey();
            txtName.setText(name);

            ListView listView= (ListView) view.findViewById(R.id.listView);
            final List<BrokerExchange> list=entry.getValue();
            // A tap passes the tapped row's BrokerExchange to BrokerExchangeInfoActivity. Here
            // position indexes this group's own list, not the full server list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("key_info",list.get(position));
                    gotoActivity(BrokerExchangeInfoActivity.class,bundle,false);
                }
            });

          listView.setAdapter(new CommonAdapter<BrokerExchange>(ApplicationAgentActivity.this,list,R.layout.item_broker_agent_exchange) {
              @Override
              protected void convert(final ViewHolder viewHolder, final BrokerExchange itemData, boolean isScrolling, int position) {
                  ImageView imgIcon=(ImageView)viewHolder.getView(R.id.imgIcon);
                  // The group title decides the row style. This literal must stay identical to the
                  // key chosen in initData, or no row takes the official branch.
                  if(name.equals("壕友官方代理申请")){
                      final String url=itemData.getActivity();
                      // The image URL comes from the entry's activity field, and the agent tip
                      // drawable is shown until the image loads.
                      Glide.with(ApplicationAgentActivity.this.mContext).load(url).placeholder(R.drawable.ic_agent_tip).into(imgIcon);
                      viewHolder.setText(R.id.txtName, "");
                      viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              //壕友官方代理申请
                              String url = HttpRequestUrl.getUrl("h5/openAccount.html");
                              // The official path opens AgentAccountInfoActivity with the
                              // openAccount page URL, the entry and the exchange info.
                              Bundle bundle=new Bundle();
                              bundle.putString("url", url);
                              bundle.putSerializable("brokerExchange",itemData);
                              bundle.putSerializable("exchangeInfo",exchangeInfo);//交易所信息
                              gotoActivity(AgentAccountInfoActivity.class,bundle,false);
                          }
                      });

                  }else{
                      //壕友认证机构代理申请
                      imgIcon.setImageResource(R.drawable.ic_jigou_bg);
                      // The name comes from the entry's own organization, or failing that from its
                      // top broker's organization. If neither has one, the text is set to null.
                      String name=null;
                      if(itemData.getOrginfo()!=null){
                          name=itemData.getOrginfo().getName();
                      }else{
                         BrokerExchange temp= itemData.getTopBrokeruserInfo();
                          if(temp.getOrginfo()!=null){
                              name=temp.getOrginfo().getName();
                          }
                      }
               viewHolder.setText(R.id.txtName, name);
               viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Certified-organization rows open BindAccountActivity with the entry
                            // and the exchange info, but no URL.
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("brokerExchange",itemData); //经纪商交易所
                        bundle.putSerializable("exchangeInfo",exchangeInfo);//交易所信息
                            gotoActivity(BindAccountActivity.class,bundle,false);
                    }
                  });
                  }// end else
              } //end method
          });

            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
             // Only groups after the first get a 10dp gap, converted to pixels for the screen
             // density. With two groups, the first sits flush and the second sits 10dp below it.
             if(j>0){  lp.topMargin=DensityUtils.dipTopx(ApplicationAgentActivity.this,10);  }
             layoutContent.addView(view,lp);
            j++;
        }
    }
}
