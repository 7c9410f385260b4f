/*
 * Shows the members of one chat group, fetched from the server by group id, and filters them by
 * name from a search box. onCreate reads the id, binds views, hooks the keyboard search action,
 * then calls updateGroup. A successful reply stores the members in the list field and shows them.
 * search then filters that stored list, and each shown row opens the member's profile when tapped.
 */
package com.sellelor.currencytrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupUserListActivity extends AppBaseActivity{
    /**
     * Read from the "groupId" intent extra; it is 0 when the extra is missing, and then
     * updateGroup sends no request.
     */
    private long groupId;
    /**
     * Full member list from the last successful request; stays null until then, and search ignores
     * input while it is null.
     */
    private List<GroupUser> list;

    @Bind(R.id.etSearchContent)
    EditText etSearchContent;

    @Bind(R.id.listView)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getLongExtra("groupId", 0);
        setContentView(R.layout.activity_my_group_list);
        // Must follow setContentView so the annotated views exist; the listener set below uses
        // etSearchContent.
        ButterKnife.bind(this);
        getTitleBar().setTitleName("群成员");
        getTitleBar().setRightVisible(View.GONE);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnterKey = false;
                // Only the keyboard's search action filters and hides the keyboard, returning true
                // to consume it; other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    InputMethodManager imm = (InputMethodManager) etSearchContent.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    isEnterKey = true;
                }
                return isEnterKey;
            }
        });
        updateGroup();
    }

    protected void updateGroup(){
        if(groupId>0){
            // GET on the group's member path with the common headers and no body; on a failed
            // result nothing changes, so the list view keeps whatever adapter it had.
            HttpApi.getInstance(mContext).jsonRequest(Request.Method.GET, HttpRequestUrl.getUrl("chatGroups/"+groupId+"/member"), HttpRequestParamsV2.getCommonHeader(), null,
                    new HttpCallback<Result<GroupUserResult>>() {
                        @Override
                        public void onComplete(String strResult, Result<GroupUserResult> result) {

                            if(result.isSuccess()){
                                list = result.getData().getUsers();
                                listView.setAdapter(createBaseAdapter(list));
                            }
                        }
                    });
        }
    }

    /**
     * Each row hides the add button, shows the member's name and head image with a default
     * drawable, and on tap opens UserInfoActivity with the member's getEasemob_user_name value
     * under "userInfo".
     */
    private BaseAdapter createBaseAdapter(List<GroupUser> list){
        return new CommonAdapter<GroupUser>(listView,list, new int[]{R.layout.item_search_user}) {
            @Override
            protected void convert(ViewHolder viewHolder, final GroupUser itemData, boolean isScrolling, int position) {
                viewHolder.setVisible(R.id.txtAdd,false);
                final GroupUser.UserInfo userInfo = itemData.getUser_info();
                viewHolder.setText(R.id.tvContactName,userInfo.getName());
                viewHolder.setImageUrlByGlide(R.id.ivImage,userInfo.getHead(),R.drawable.pic_head_default_icon,true);

                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(GroupUserListActivity.this,UserInfoActivity.class).putExtra("userInfo", userInfo.getEasemob_user_name()));
                    }
                });
            }
        };
    }

    private void search(String text){
        if(list == null){
            return;
        }
        List<GroupUser> result;
        // Case-insensitive substring match, because both sides are upper-cased: "ab" keeps a
        // member named "xAbc". Empty text restores the full list, and either way a fresh adapter
        // replaces the old one.
        if(!StringUtil.isEmpty(text)){
            result = new ArrayList<>();
            for(GroupUser groupUser:list){
                if(groupUser.getUser_info().getName().toUpperCase().contains(text.toUpperCase())){
                    result.add(groupUser);
                }
            }
        }
        else{
            result = list;
        }
        listView.setAdapter(createBaseAdapter(result));
    }
}
