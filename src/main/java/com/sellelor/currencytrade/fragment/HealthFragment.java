/*
 * Lists article entries as raw JSONObjects for one subject id, fetched page by page from a remote
 * list endpoint and cached in mPreference. requestDatas advances mPage before each request and
 * reads the success flag and the yi18 array. It stores that array with a timestamp under keys made
 * for the subject, then passes the rows to onComplete, and onFinish stops the refresh spinner.
 * convertSavedDatas turns a cached array string back into rows. A tap on a row opens
 * NewsDetailActivity with fields read from that row.
 */
package com.sellelor.currencytrade.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sellelor.currencytrade.activity.NewsDetailActivity;
import com.sellelor.currencytrade.adapter.HealthAdapter;
import com.sellelor.currencytrade.global.AppConfig;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HealthFragment extends XSBaseFragment<JSONObject> {
    private String mTime;

    public HealthFragment(String subject) {
        super(subject);
    }

    public HealthFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seconds since the epoch as text, e.g. 12345 ms gives "12"; set once per onCreate.
        mTime = String.valueOf((System.currentTimeMillis() / 1000));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new HealthAdapter(mContext, null);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void requestDatas(final int subject) {
        Map<String, String> params = new HashMap<>();
        // Pre-increment sends the next page and keeps it, e.g. mPage 0 sends "1" and leaves mPage
        // at 1.
        params.put("page", String.valueOf(++mPage));
        params.put("limit", "20");
        params.put("type", "id");
        params.put("id", String.valueOf(subject));

        RequestDatas.getInstance(getActivity()).postRequest("http://api.yi18.net/lore/list", params, new Callback<String>() {
            @Override
            public void onSuccess(String param) {
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        JSONArray array = jsonObject.getJSONArray("yi18");
                        List<JSONObject> listDatas = new ArrayList<>();
                        // Only a non-empty array is cached, and each page overwrites the one
                        // before, so the stored copy holds the latest non-empty page only.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                listDatas.add(array.getJSONObject(i));
                            }
                            mPreference.setString(AppConfig.KEY_CHANNEL(subject), array.toString());
                            mPreference.setLong(AppConfig.KEY_CHANNEL_TIME(subject), System.currentTimeMillis());
                        }
                        // Also called for an empty array, with an empty list.
                        HealthFragment.this.onComplete(listDatas);
                    } else {
                        // A reply with success false shows a toast and passes no rows on.
                        Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and onComplete is not called for that reply.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent i = new Intent(mContext, NewsDetailActivity.class);
            JSONObject obj = mAdapter.getItem(position);
            // getInt and getString throw JSONException when a key is missing, so a row that lacks
            // any of these keys opens nothing.
            int newsId = obj.getInt("id");
            String title = obj.getString("title");
            String className = obj.getString("className");
            String from = obj.getString("author");
            String date = obj.getString("time");
            i.putExtra("id", newsId);
            i.putExtra("title", title);
            i.putExtra("className", className);
            i.putExtra("date", date);
            i.putExtra("from", from);
            mContext.startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<JSONObject> convertSavedDatas(String saveDatas) {
        List<JSONObject> listDatas = new ArrayList<>();
        // TextUtils.isEmpty covers both null and the empty string, and either gives an empty list.
        if (!TextUtils.isEmpty(saveDatas)) {
            try {
                JSONArray array = new JSONArray(saveDatas);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        listDatas.add(array.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                // A failure part-way through keeps the rows parsed before it.
                e.printStackTrace();
            }
        }
        return listDatas;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
