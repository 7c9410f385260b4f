/*
 * Lists the groups of the logged-in user and opens a group chat when a row is tapped. onCreate
 * binds the views, sets the title button to open group creation after a login check, hooks the
 * keyboard search action and starts getDatas. A successful getDatas response is kept in list and
 * shown through createBaseAdapter. search filters that kept list by name and swaps in a new
 * adapter, so each change of the shown rows builds a fresh adapter from createBaseAdapter.
 */
package com.sellelor.currencytrade.activity;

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
import com.sellelor.currencytrade.activity.v2.CreateGroupActivity;
import com.sellelor.currencytrade.bean.GroupList;
import com.sellelor.currencytrade.bean.v2.CreateGroupResult;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组列表
 */
public class GroupListActivity extends AppBaseActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.etSearchContent)
    EditText etSearchContent;

    /**
     * Null until the first successful load; search walks this list, so it does nothing until that
     * load has finished.
     */
    private List<CreateGroupResult> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_list);
        ButterKnife.bind(this);
        getTitleBar().setTitleName("群组");
        getTitleBar().setRightVisible(View.VISIBLE);
        getTitleBar().getRightTextButton().setText("添加");
        getTitleBar().setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (loginCheck()) {
                    gotoActivity(CreateGroupActivity.class, null, false);
                }
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; for any other action
                // it returns false, so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    ((InputMethodManager) etSearchContent.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContext.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        getDatas();
    }

    /**
     * Each row uses the user-search item layout with its add control hidden, and shows the group
     * name and icon.
     */
    private BaseAdapter createBaseAdapter(final List<CreateGroupResult> list) {
        return new CommonAdapter<CreateGroupResult>(listView, list, new int[]{R.layout.item_search_user}) {
            @Override
            protected void convert(ViewHolder viewHolder, final CreateGroupResult itemData, boolean b, int i) {

                viewHolder.setVisible(R.id.txtAdd, false);
                viewHolder.setText(R.id.tvContactName, itemData.getName());
                viewHolder.setImageUrlByGlide(R.id.ivImage, itemData.getIcon(), R.drawable.pic_head_default_icon, true);
                // A tap opens ChatActivity with the group's numeric id, chatType 2 and the group
                // name; the groupId extra is the user name of the chat SDK's group conversation,
                // looked up by the group's code.
                viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("gId", itemData.getId());
                        bundle.putInt("chatType", 2);
                        EMConversation conversation = EMChatManager.getInstance().getConversationByType(itemData.getCode(),
                                EMConversation.EMConversationType.GroupChat);
                        String username = conversation.getUserName();
                        bundle.putString("groupId", username);
                        bundle.putString("groupName", itemData.getName());
                        gotoActivity(ChatActivity.class, bundle, false);
                    }
                });
            }
        };
    }

    /**
     * Case-insensitive substring match on group names: with groups named Alpha and Beta, searching
     * "al" upper-cases both sides to AL, ALPHA and BETA and keeps only Alpha. Empty input shows
     * the full kept list again.
     */
    private void search(String content) {
        if (list == null) {
            return;
        }
        List<CreateGroupResult> newList;
        if (!StringUtil.isEmpty(content)) {
            newList = new ArrayList<>();
            for (CreateGroupResult message : list) {
                if (message.getName().toUpperCase().contains(content.toUpperCase())) {
                    newList.add(message);
                }
            }
        } else {
            // The kept list itself is passed, not a copy.
            newList = list;
        }
        listView.setAdapter(createBaseAdapter(newList));
    }

    private void getDatas() {
        // The whole group list is fetched at once; narrowing by name happens locally in search.
        String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/group?name=");
        HttpApi httpApi = HttpApi.getInstance(mContext);
        httpApi.stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(),
                null,
                new HttpCallback<Result<GroupList>>() {

                    @Override
                    public void onComplete(String strResult, Result<GroupList> results) {
                        // A failed response leaves list as it was and the screen unchanged.
                        if (results.isSuccess()) {
                            list = results.getData().getGroups();
                            listView.setAdapter(createBaseAdapter(list));
                        }
                    }
                });
    }

}
