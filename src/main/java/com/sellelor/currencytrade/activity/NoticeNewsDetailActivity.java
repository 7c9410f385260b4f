package com.sellelor.currencytrade.activity;

import android.os.Bundle;

import com.sellelor.currencytrade.bean.pojo.NewsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A pushed news item (NewsListActivity, extra "key_id"): NewsDetailActivity loads news/myNewsAll
 * by the id of its "newsBean", so a bean holding just that id is handed to it.
 */
public class NoticeNewsDetailActivity extends NewsDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only id is given, so the other NewsBean fields get no value from this object.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", getIntent().getStringExtra("key_id"));
        // This is set before super.onCreate so the parent already finds it.
        getIntent().putExtra("newsBean", new Gson().fromJson(obj, NewsBean.class));
        super.onCreate(savedInstanceState);
    }
}
