/*
 * Lists the messages of the item_news Easemob conversation and opens the detail screen for the
 * tapped one. onCreate marks the conversation read, then loads its stored messages from the local
 * database into the adapter.
 */
package com.sellelor.currencytrade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.adapter.NoticeNewsListAdapter;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.List;

public class NewsListActivity extends AppBaseActivity implements AdapterView.OnItemClickListener{

	 @Bind(R.id.listView) ListView listView;
	
	private List<EMMessage>list;
	NoticeNewsListAdapter newsListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		 ButterKnife.bind(this);
		 getTitleBar().setTitleName("新闻");
		 EMConversation conversation = EMChatManager.getInstance().getConversationByType("item_news", EMConversation.EMConversationType.Chat);
		 conversation.markAllMessagesAsRead();
		// Passing null as the start id and the full message count loads every stored message in
		// one call.
		list =  conversation.loadMoreMsgFromDB(null,conversation.getAllMsgCount());
		
		 listView.setOnItemClickListener(this);
		 newsListAdapter = new NoticeNewsListAdapter(this,list);
		 listView.setAdapter(newsListAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// A message without a newsId attribute gives null and the tap is ignored; otherwise the id is
	// passed on under key_id.
	String	inviteMessgeId = newsListAdapter.getItem(position).getStringAttribute("newsId", null);
	if(inviteMessgeId!=null){
	startActivity(new Intent(this, NoticeNewsDetailActivity.class).putExtra("key_id", inviteMessgeId));
	}
		
	}
}
