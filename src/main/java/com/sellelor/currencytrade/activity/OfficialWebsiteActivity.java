/*
 * Shows a grid of web guide entries fetched once in onCreate. Each cell shows a name and an image
 * loaded by Glide. Tapping a cell opens WjsNoticeDetailActivity with that entry's url under the
 * "data" extra. The adapter and the click listener are only created in setDatas once a successful
 * result arrives, and loadData is empty, so nothing fetches again.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.WebGuideBean;
import com.sellelor.currencytrade.fragment.WjsNoticeDetailActivity;
import com.sellelor.currencytrade.global.AppAbstractBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;

import java.util.List;

public class OfficialWebsiteActivity extends AppAbstractBaseActivity {

    @Bind(R.id.gridView)
    GridView gridView;

    CommonAdapter<WebGuideBean> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_website);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("官网直通车");
        getWebDatas();
    }

    @Override
    public void loadData() {

    }



    private void getWebDatas(){
        String url=HttpRequestUrl.getUrl("webGuide/");
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, null, null, new HttpCallback<Result<List<WebGuideBean>>>() {
            @Override
            public void onComplete(String strResult, Result<List<WebGuideBean>> result) {
                // A failed result is ignored and the grid stays empty.
                if (result.isSuccess()){
                    setDatas(result.getData());
                }
            }
        });
    }


    private void setDatas(List<WebGuideBean> data) {
        // Kept in a field so the click listener can map a tapped position back to its
        // WebGuideBean.
        adapter=new CommonAdapter<WebGuideBean>(gridView,data,new int[]{R.layout.listitem_guildweb}) {

            @Override
            protected void convert(ViewHolder viewHolder, WebGuideBean itemData, boolean isScrolling, int position) {
               viewHolder.setText(R.id.tvName,itemData.getName());
                ImageView imageView= (ImageView) viewHolder.retrieveView(R.id.ivImage);
                // The placeholder shows until the image loads, and when a cell is reused Glide
                // replaces the earlier load for that ImageView.
                Glide.with(OfficialWebsiteActivity.this.mContext).
                        load(itemData.getImage())
                        .placeholder(R.drawable.default_image)
                        .into(imageView);
            }
        };
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(mContext, WjsNoticeDetailActivity.class);
                // Only the url is passed; the detail screen reads it from the "data" extra.
                intent.putExtra("data",adapter.getItem(position).getUrl());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view field that the binder set.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
