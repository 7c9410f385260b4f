/*
 * Screen shown after a group is created: it reads the new group from the "data" extra and shows
 * its name. Its actions come from its own title-bar views in the layout instead of a built title
 * bar. Every click from the bound views goes to one onClick that switches on view id: going back,
 * opening the group chat, picking friends to add, editing the group info, and three share buttons.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.CreateGroupResult;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.util.IconFontUtil;
import com.zaltatra.commonlib.widget.TitleBar;

/**
 * 创建群第二步，调到群界面
 */
public class CreateGroupDoneActivity extends AppBaseActivity {

    @Bind(R.id.titlebarLeft)
    TextView titlebarLeft;
    @Bind(R.id.titlebarName)
    TextView titlebarName;
    @Bind(R.id.titlebarRight)
    TextView titlebarRight;
    @Bind(R.id.tvGroupName)
    TextView tvGroupName;
    @Bind(R.id.layoutAddFriend)
    LinearLayout layoutAddFriend;
    @Bind(R.id.layoutEditInfo)
    LinearLayout layoutEditInfo;
    @Bind(R.id.btnShareWechat)
    Button btnShareWechat;
    @Bind(R.id.btnShareWeiboo)
    Button btnShareWeiboo;
    @Bind(R.id.btnShareWechatFriends)
    Button btnShareWechatFriends;
    /**
     * Group returned by the create request; each action below reads its id, name or code from
     * here.
     */
    private CreateGroupResult data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_done);

        ButterKnife.bind(this);

        // The cast relies on the creating screen having put a CreateGroupResult under "data"; it
        // must be read before tvGroupName is filled below.
        data = (CreateGroupResult) getIntent().getSerializableExtra("data");

        IconFontUtil.setIcon(titlebarLeft, "\ue92c");

        tvGroupName.setText(data.getName());
    }

    /**
     * Returns null instead of a TitleBar; the layout's own titlebarLeft, titlebarName and
     * titlebarRight views act as the title bar here.
     */
    @Override
    public TitleBar buildTitlebar() {
        return null;
    }

    @OnClick({R.id.titlebarLeft, R.id.titlebarRight, R.id.layoutAddFriend, R.id.layoutEditInfo, R.id.btnShareWechat, R.id.btnShareWeiboo, R.id.btnShareWechatFriends})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebarLeft:
                onBackPressed();
                break;
            case R.id.titlebarRight:
                // Opens the group chat with the result's id under "gId" and its code under
                // "groupId", plus the name, chatType 2 and an empty electron_id.
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("gId", data.getId());
                intent.putExtra("groupName", data.getName());
                intent.putExtra("chatType", 2);
                intent.putExtra("groupId", data.getCode());
                intent.putExtra("electron_id", "");
                mContext.startActivity(intent);
                // This screen finishes, so going back from the chat skips it.
                finish();
                break;
            case R.id.layoutAddFriend:
                // Starts the friend picker with isAddGroupContact set and the group's id; unlike
                // the chat case, this screen stays open underneath.
                Intent intentContact = new Intent(mContext, SelectFriendListActivity.class);
                intentContact.putExtra("isAddGroupContact", true);
                intentContact.putExtra("groupId", data.getId());
                startActivity(intentContact);
                break;
            case R.id.layoutEditInfo:
                Bundle b = new Bundle();
                // The whole group object goes to the edit screen under the same "data" key this
                // screen read it from.
                b.putSerializable("data", data);
                gotoActivity(EditGroupInfoActivity.class, b, true);
                break;
            case R.id.btnShareWechat:
                break;
            case R.id.btnShareWeiboo:
                break;
            case R.id.btnShareWechatFriends:
                break;
        }
    }
}
