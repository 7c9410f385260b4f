/*
 * Shows the messages of the local chat conversation "item_group_invent". The user can filter them
 * by sender name and accept a request from one of them. onCreate marks the conversation read,
 * loads its whole history into list and shows it through GroupMsgAdapter. search builds a new
 * adapter over a filtered copy and leaves list unchanged. The adapter calls doAgree back through
 * OnClickAgreeListener. doAgree POSTs the notification id and the current user id to
 * chatGroups/{gId}/member. On success it marks the message as handled, saves it and refreshes the
 * list.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.dav.LikeCount;
import com.sellelor.currencytrade.adapter.GroupMsgAdapter;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群消息
 */
public class GroupMsgActivity extends AppBaseActivity implements
		GroupMsgAdapter.OnClickAgreeListener {
	@Bind(R.id.etSearchContent)
	EditText etSearchContent;
	@Bind(R.id.listView)
	ListView listView;

	/**
	 * The full message set. Every search filters from it, so clearing the query brings all
	 * messages back.
	 */
	private List<EMMessage> list;
	private GroupMsgAdapter groupMsgAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_msg);
		ButterKnife.bind(this);
		TitleBar bar = getTitleBar();
		bar.setTitleName("群消息");

		etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the keyboard's search action is handled; returning false for other actions
				// leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) etSearchContent
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					search(v.getText().toString());
					handled = true;
				}
				return handled;
			}
		});

		EMConversation conversation = EMChatManager.getInstance()
				.getConversationByType("item_group_invent",EMConversation.EMConversationType.Chat);
		conversation.markAllMessagesAsRead();
		// Asks for as many messages as the conversation holds, so the whole history is loaded in
		// one call.
		list = conversation.loadMoreMsgFromDB(null,
				conversation.getAllMsgCount());
		groupMsgAdapter = new GroupMsgAdapter(this,list);
		listView.setAdapter(groupMsgAdapter);

		groupMsgAdapter.setOnClickAgreeListener(this);

	}

	private void search(String content) {
		List<EMMessage> showList = list;
		// An empty query shows the full list. Otherwise the match ignores case: the query "li"
		// keeps a sender "Lily", because "LILY" contains "LI".
		if (!StringUtil.isEmpty(content)) {
			showList = new ArrayList<>();
			for (EMMessage emMessage : list) {
				// A message without a "uName" attribute gives "", so it is left out whenever a
				// non-empty query is applied.
				String senderName = emMessage.getStringAttribute("uName", "");

				if (senderName.toUpperCase().contains(content.toUpperCase())) {
					showList.add(emMessage);
				}
			}
		}

		// The adapter is rebuilt for each search, so the agree listener has to be set again on the
		// new instance.
		groupMsgAdapter = new GroupMsgAdapter(this, showList);
		listView.setAdapter(groupMsgAdapter);

		groupMsgAdapter.setOnClickAgreeListener(this);
	}

	@Override
	public void doAgree(final EMMessage emMessage) {
		showLoadingDialog();
		String gId = emMessage.getStringAttribute("gId", "");
		String notificationId = emMessage.getStringAttribute("notificationId", "");
		String url = HttpRequestUrl.getUrl("chatGroups/" + gId + "/member");
		Map<String, String> headerMap = HttpRequestParamsV2.getCommonHeader();
		Map<String, String> bodyParams = new HashMap<>();
		bodyParams.put("notification_id", notificationId);
		// The current user's id is sent as text, together with the notification id taken from the
		// message.
		bodyParams.put("user_id", getUser_2().getId() + "");
		HttpApi.getInstance(mContext).stringRequest(false,
				Request.Method.POST, url, headerMap, bodyParams,
				new HttpCallback<Result<LikeCount>>() {
					@Override
					public void onComplete(String strResult, Result<LikeCount> result) {

						if (result.isSuccess()) {
							showMsg("加群成功");
							// needUserProcess is set to false on the message object itself. The
							// filtered list and list share that object, so refreshing the current
							// adapter shows the change.
							emMessage.setAttribute("needUserProcess",false);
							EMChatManager.getInstance().updateMessageBody(emMessage);
							groupMsgAdapter.notifyDataSetChanged();
						} else {
							showMsg("加群失败");
						}
						// The loading dialog is closed whether the request succeeded or not.
						hideLoadingDialog();

					}
				});
	}
}
