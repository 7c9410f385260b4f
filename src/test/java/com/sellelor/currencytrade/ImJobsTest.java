/*
 * Robolectric tests that drive the app's messaging screens against a stub backend: conversations,
 * chat, official and user-made groups, contacts, friend and group requests, and push news. Most
 * tests log a user in with toMain, act through clicks and typing, and poll with waitFor until the
 * screens reflect the backend's state. Several tests run the PushService by hand from the intent
 * the main screen queued, then cause server-side events (backend.Backend.pushNews, or api calls
 * made with another user's token) and check the conversation rows and unread badges. The helpers
 * at the end rebuild list rows from the adapter with getView(i, null, list), so rows that are not
 * on screen are searched too.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sellelor.currencytrade.activity.AddContactActivity;
import com.sellelor.currencytrade.activity.GroupListActivity;
import com.sellelor.currencytrade.activity.GroupUserListActivity;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.MyFriendListActivity;
import com.sellelor.currencytrade.activity.NewActActivity;
import com.sellelor.currencytrade.activity.NewsListActivity;
import com.sellelor.currencytrade.activity.NoticeNewsDetailActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.UserInfoActivity;
import com.sellelor.currencytrade.activity.v2.CreateGroupActivity;
import com.sellelor.currencytrade.activity.v2.CreateGroupDoneActivity;
import com.sellelor.currencytrade.activity.v2.EditGroupInfoActivity;
import com.sellelor.currencytrade.activity.v2.GroupMsgActivity;
import com.sellelor.currencytrade.activity.v2.NewHowyouActivity;
import com.sellelor.currencytrade.activity.v2.SelectFriendListActivity;
import com.sellelor.currencytrade.bean.v2.CreateGroupResult;
import com.sellelor.currencytrade.bean.v2.OfficalGroup;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.fragment.ChatHistoryFragment;
import com.sellelor.currencytrade.fragment.OfficalGroupFragment;
import com.sellelor.currencytrade.fragment.TabFragmentParent;
import com.sellelor.currencytrade.service.PushService;
import com.zaltatra.commonlib.widget.HorizontalListView;

import org.java_websocket.WebSocket;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Conversations, chat, official and own groups, contacts, friend requests, push notifications. */
public class ImJobsTest extends AppTestBase {

    @Test
    public void conversationListCountsUnreadAndOpensTheLists() throws Exception {
        // USER3 (李四) asks USER1 for friendship before USER1 logs in, so the 新壕友 row should already
        // show one unread request.
        api(tokenOf(USER3), "POST", "userCode/3/friend/1/invent", null, false);
        MainActivity main = toMain(USER1);
        // Robolectric does not run services by itself, so the push service the main screen asked
        // for is created and started here before any news is pushed.
        startPush(main);
        backend.Backend.pushNews(1, "推送标题", "推送内容");
        View news = waitForRow(main, "新闻");
        assertEquals("1", text(news, R.id.tvUnread));
        assertEquals("1", text(waitForRow(main, "新壕友"), R.id.tvUnread));
        news.performClick();
        waitForNext(main, NewsListActivity.class);
        // Opening the news list must clear only the news badge: the check below shows the
        // friend-request count is still 1.
        backToMain();
        assertEquals(View.GONE, waitForRow(main, "新闻").findViewById(R.id.tvUnread).getVisibility());
        assertEquals("1", text(waitForRow(main, "新壕友"), R.id.tvUnread));
        waitForRow(main, "新壕友").performClick();
        waitForNext(main, NewHowyouActivity.class);
    }

    @Test
    public void chatWithAFriendAndReadItBack() {
        MainActivity main = toMain(USER1);
        MyFriendListActivity contacts = contacts(main);
        ListView lv = (ListView) contacts.findViewById(R.id.lvAllData);
        // The row is clicked by the index it has once the friend list has loaded; the clicked view
        // itself is not needed, so null is passed.
        lv.performItemClick(null, waitForIndex(lv, "张三"), 0);
        final UserInfoActivity info = next(contacts, UserInfoActivity.class);
        waitForText(info, R.id.tvName, "张三");
        click(info, R.id.btnChat);
        final ChatActivity chat = next(info, ChatActivity.class);
        waitFor("the peer's name", new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(chat.getTitleBar().getTitleName());
            }
        });
        // typed and sent through the real send button, so the message takes the same path a user's
        // would.
        type(chat, R.id.etContent, "你好张三");
        click(chat, R.id.btnSend);
        // lastRow builds the adapter's final item again, so this checks the sent text was appended
        // to the message list right after sending.
        assertEquals("你好张三", text(lastRow((ListView) chat.findViewById(R.id.lvMsgs)), R.id.tvContent));
        chat.finish();
        backToMain();
        // After leaving the chat, the conversation list must show the sent text as that row's
        // preview, and reopening from the row must load the same history.
        View row = waitForRow(main, "张三");
        assertEquals("你好张三", text(row, R.id.tvMsg));
        row.performClick();
        ChatActivity again = waitForNext(main, ChatActivity.class);
        assertEquals("你好张三", text(lastRow((ListView) again.findViewById(R.id.lvMsgs)), R.id.tvContent));
    }

    @Test
    public void joinAnOfficialGroupAndChatInIt() {
        toMain(USER3);
        // the device turned: the main screen is built again
        mainController.recreate();
        MainActivity main = mainController.get();
        // 发现, V评, then back to 群聊: its page must show again
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        for (int page : new int[]{3, 4, 0}) {
            strip.getChildAt(page).performClick();
            settle(100);
        }
        GridView grid = officialGroups(main, "大宗商品交易所(官方)");
        // Both checks are needed: after the rebuild and page switches the grid could exist but be
        // hidden or laid out at zero width.
        assertTrue(grid.isShown() && grid.getWidth() > 0);
        assertEquals("上海", ((OfficalGroup) grid.getAdapter().getItem(0)).getShort_name());
        // Tapping a group USER3 has not joined yet joins it and opens its chat, as the member
        // check at the end shows.
        grid.performItemClick(null, 0, 0);
        final ChatActivity chat = waitForNext(main, ChatActivity.class);
        assertEquals("上海邮币卡官方群", chat.getTitleBar().getTitleName());
        type(chat, R.id.etContent, "大家好");
        click(chat, R.id.btnSend);
        assertEquals("大家好", text(lastRow((ListView) chat.findViewById(R.id.lvMsgs)), R.id.tvContent));
        // The right title button opens the member list; the poll waits until 李四, who joined just
        // now, is listed.
        chat.getTitleBar().getRightTextButton().performClick();
        final GroupUserListActivity members = next(chat, GroupUserListActivity.class);
        waitFor("the new member", new Callable<Boolean>() {
            public Boolean call() {
                return row((ListView) members.findViewById(R.id.listView), "李四") != null;
            }
        });
    }

    /** Chat messages go through the backend, both ways. */
    @Test
    public void anotherUsersMessagesArriveAndAReplyReachesHim() throws Exception {
        MainActivity main = toMain(USER1);
        // Messages are posted as USER2 (张三) through the backend's chat endpoint, with his username
        // and password in the query, so they reach USER1 as if sent from another device.
        String zhang = "chat/messages?username=" + USER2 + "&password=" + PWD;
        api(null, "POST", zhang, "{\"type\":\"TXT\",\"chatType\":\"Chat\",\"to\":\"" + USER1
                + "\",\"txt\":\"在吗\",\"attrs\":{\"nickname\":\"张三\"}}", true);
        // A group message to group 100000001; groupName in attrs is the name the conversation row
        // is expected to show.
        api(null, "POST", zhang, "{\"type\":\"TXT\",\"chatType\":\"GroupChat\",\"to\":\"100000001\""
                + ",\"txt\":\"大家好\",\"attrs\":{\"nickname\":\"张三\",\"groupName\":\"南京文交所官方群\"}}", true);
        View single = waitForRow(main, "张三");
        assertEquals("在吗", text(single, R.id.tvMsg));
        assertEquals("1", text(single, R.id.tvUnread));
        View group = waitForRow(main, "南京文交所官方群");
        assertEquals("大家好", text(group, R.id.tvMsg));
        assertEquals("1", text(group, R.id.tvUnread));

        group.performClick();
        // assertReceived checks the last message's text, its sender 张三, and that it sits on the
        // left side as a received message.
        assertReceived(waitForNext(main, ChatActivity.class), "大家好");
        backToMain();
        waitForRow(main, "张三").performClick();
        ChatActivity chat = waitForNext(main, ChatActivity.class);
        assertReceived(chat, "在吗");
        type(chat, R.id.etContent, "我在");
        click(chat, R.id.btnSend);
        // his own group message is not among his
        JsonArray his = api(null, "GET", zhang, null, false).getAsJsonArray("data");
        // Exactly one message, the reply 我在 sent from USER1, proves the reply typed in the chat
        // reached the backend addressed to 张三.
        assertEquals(1, his.size());
        assertEquals("我在", his.get(0).getAsJsonObject().get("txt").getAsString());
        assertEquals(USER1, his.get(0).getAsJsonObject().get("from").getAsString());
    }

    @Test
    public void thePromotionDialogOpensTheCampaignPage() {
        MainActivity main = toMain(USER2);
        waitFor("the promotion dialog", new Callable<Boolean>() {
            public Boolean call() {
                // getLatestDialog is null until some dialog has been created, so the null check
                // must come before isShowing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgBtn).performClick();
        // The image button both closes the dialog and starts the campaign page, whose intent
        // carries the page address and the shake flag.
        assertFalse(dialog.isShowing());
        NewActActivity page = waitForNext(main, NewActActivity.class);
        assertEquals("https://backend.example/h5/activity1610.html", page.getIntent().getStringExtra("key_url"));
        assertTrue(page.getIntent().getBooleanExtra("key_shake", false));
    }

    @Test
    public void createAGroupInviteAFriendAndEditIt() throws Exception {
        MainActivity main = toMain(USER1);
        // performClick returns true only when a click listener is set, so the assert also proves
        // the title's right text is wired to group creation.
        assertTrue(fragment(main, TabFragmentParent.class).getView().findViewById(R.id.titlebar_right_tv).performClick());
        CreateGroupActivity create = waitForNext(main, CreateGroupActivity.class);
        type(create, R.id.etInputGroupName, "藏友会");
        click(create, R.id.btnCreateGroup);
        // finishing(create) waits until the create screen finishes itself after the server
        // replies; only then is the next started activity read.
        waitFor("created", finishing(create));
        CreateGroupDoneActivity done = next(create, CreateGroupDoneActivity.class);
        assertEquals("藏友会", text(done.getWindow().getDecorView(), R.id.tvGroupName));

        click(done, R.id.layoutAddFriend);
        SelectFriendListActivity select = next(done, SelectFriendListActivity.class);
        ListView friends = (ListView) select.findViewById(R.id.lvAllData);
        // the A-Z bar leaves the rows' check boxes uncovered
        int[] box = new int[2], letters = new int[2];
        View check = row(select, R.id.lvAllData, "张三").findViewById(R.id.cbState);
        check.getLocationInWindow(box);
        select.findViewById(R.id.lvFastLetter).getLocationInWindow(letters);
        // Right edge of the check box against the left edge of the letter bar, in window
        // coordinates; e.g. box at 600 with width 48 ends at 648, which must not pass a bar
        // starting at 660. The message shows both numbers on failure.
        assertTrue(box[0] + check.getWidth() + " > " + letters[0], box[0] + check.getWidth() <= letters[0]);
        friends.performItemClick(null, waitForIndex(friends, "张三"), 0);
        // The title's right button sends the invitation for the checked friends and closes the
        // screen.
        select.getTitleBar().getRightTextButton().performClick();
        waitFor("invited", finishing(select));
        assertEquals("添加请求已发送", lastToast());

        click(done, R.id.layoutEditInfo);
        EditGroupInfoActivity edit = next(done, EditGroupInfoActivity.class);
        click(edit, R.id.layoutSetGroupIcon);
        // The image picker is answered with a test image; the upload's success is reported only by
        // the toast awaited next.
        pick(image("group"));
        waitToast("更新头像成功");
        type(edit, R.id.etInputGroupName, "藏友俱乐部");
        type(edit, R.id.etInputIntroduce, "收藏交流");
        edit.getTitleBar().getRightTextButton().performClick();
        waitFor("edited", finishing(edit));
        assertEquals("修改成功", lastToast());

        GroupListActivity groups = groups(main);
        CreateGroupResult group = (CreateGroupResult) waitForItem((ListView) groups.findViewById(R.id.listView), "藏友俱乐部");
        // The group list item, read as its bean, must carry the uploaded icon's path, so the new
        // icon was saved with the edited name.
        assertTrue(group.getIcon().contains("upload/"));
    }

    @Test
    public void myGroupsAndTheirMembers() {
        MainActivity main = toMain(USER2);
        GroupListActivity groups = groups(main);
        ListView lv = (ListView) groups.findViewById(R.id.listView);
        waitForItem(lv, "南京文交所官方群");
        row(lv, "南京文交所官方群").performClick();
        ChatActivity chat = next(groups, ChatActivity.class);
        assertEquals("南京文交所官方群", chat.getTitleBar().getTitleName());
        chat.getTitleBar().getRightTextButton().performClick();
        GroupUserListActivity members = next(chat, GroupUserListActivity.class);
        ListView users = (ListView) members.findViewById(R.id.listView);
        waitForIndex(users, "张三");
        row(users, "壕友官方").performClick();
        UserInfoActivity info = next(members, UserInfoActivity.class);
        waitForText(info, R.id.tvName, "壕友官方");
    }

    @Test
    public void contactsSearchDeleteAndAFriendRequest() {
        MainActivity main = toMain(USER1);
        final MyFriendListActivity contacts = contacts(main);
        final ListView lv = (ListView) contacts.findViewById(R.id.lvAllData);
        int zhang = waitForIndex(lv, "张三");
        // The row just above 张三 must be the letter header Z, which the adapter builds as a bare
        // TextView.
        assertEquals("Z", ((TextView) lv.getAdapter().getView(zhang - 1, null, lv)).getText().toString());
        search(contacts, "张");
        ListView found = (ListView) contacts.findViewById(R.id.lvSearchResult);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertNotNull(row(found, "张三"));

        // The long-click listener is called directly with a null view; the confirm dialog it shows
        // is answered with its OK button.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, zhang, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
        waitToast("删除成功");
        // row returns null once no row shows the name, so this checks the deleted friend left the
        // list.
        assertNull(row(lv, "张三"));

        contacts.getTitleBar().getRightTextButton().performClick();
        AddContactActivity add = next(contacts, AddContactActivity.class);
        search(add, USER3);
        ListView users = (ListView) add.findViewById(R.id.listView);
        waitForIndex(users, "李四");
        // The add button lives inside the row; the whole row is not clicked.
        row(users, "李四").findViewById(R.id.txtAdd).performClick();
        waitToast("好友申请已发送");
    }

    @Test
    public void aFriendRequestArrivesByPushAndAgreeingMakesFriends() throws Exception {
        String lisi = tokenOf(USER3);
        MainActivity main = toMain(USER1);
        startPush(main);
        // Sent after the push service runs, so the request must arrive over the push connection
        // rather than on login.
        api(lisi, "POST", "userCode/3/friend/1/invent", null, false);
        waitForRow(main, "新壕友").performClick();
        NewHowyouActivity requests = waitForNext(main, NewHowyouActivity.class);
        ListView lv = (ListView) requests.findViewById(R.id.listView);
        View request = row(lv, "李四");
        assertEquals("李四请求添加你为壕友", text(request, R.id.txtContent));
        request.findViewById(R.id.txtStatus).performClick();
        waitToast("添加壕友成功");
        // The row is built again from the adapter, so the hidden accept button reflects the
        // adapter's updated data.
        assertEquals(View.GONE, row(lv, "李四").findViewById(R.id.txtStatus).getVisibility());

        MyFriendListActivity contacts = contacts(main);
        ListView friends = (ListView) contacts.findViewById(R.id.lvAllData);
        waitForIndex(friends, "李四");
        // 新的壕友 is a header row of the contacts; reopening the requests from there must still show
        // the request as accepted.
        row(friends, "新的壕友").performClick();
        NewHowyouActivity reopened = next(contacts, NewHowyouActivity.class);
        assertEquals(View.GONE, row((ListView) reopened.findViewById(R.id.listView), "李四").findViewById(R.id.txtStatus).getVisibility());
        JsonObject hers = api(lisi, "GET", "userCode/3/friend", null, false).getAsJsonObject("data");
        // From 李四's side, her friend list under the key H starts with 壕友官方 (USER1), so the
        // friendship is stored on the server for both users.
        assertEquals("壕友官方", hers.getAsJsonArray("H").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void aGroupInvitationArrivesByPushAndAgreeingJoins() throws Exception {
        String lisi = tokenOf(USER3);
        MainActivity main = toMain(USER1);
        startPush(main);
        // 李四 invites USER1 into group 4; the body is a JSON array of usernames.
        api(lisi, "POST", "userCode/3/group/4/invent", "[\"" + USER1 + "\"]", true);
        waitForRow(main, "群通知").performClick();
        GroupMsgActivity invitations = waitForNext(main, GroupMsgActivity.class);
        View invitation = row((ListView) invitations.findViewById(R.id.listView), "李四");
        assertEquals("李四邀请你加入李四的藏友群", text(invitation, R.id.txtContent));
        invitation.findViewById(R.id.txtStatus).performClick();
        waitToast("加群成功");
        waitForItem((ListView) groups(main).findViewById(R.id.listView), "李四的藏友群");
    }

    @Test
    public void pushServiceAcksNewsAndReconnectsAfterADrop() {
        final MainActivity main = toMain(USER1);
        final PushService push = startPush(main);
        // The news is pushed only after the push service runs, so it comes over the push
        // connection.
        backend.Backend.pushNews(1, "第一条", "内容一");
        waitForRow(main, "新闻").performClick();
        NewsListActivity list = waitForNext(main, NewsListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.listView);
        assertEquals("第一条", text(lv.getAdapter().getView(0, null, lv), R.id.txtContent));
        lv.performItemClick(null, 0, 0);
        final NoticeNewsDetailActivity detail = next(list, NoticeNewsDetailActivity.class);
        waitForText(detail, R.id.tvNewsContent, "内容一");
        assertEquals("第一条", text(detail.getWindow().getDecorView(), R.id.tvNewsTitle));
        backToMain();

        backend.Backend.dropPush();
        waitFor("the drop", new Callable<Boolean>() {
            public Boolean call() {
                // The poll waits until the socket is no longer OPEN, so the news pushed next is
                // sent while the device is offline.
                return push.getPushWebSocket(false).getReadyState() != WebSocket.READYSTATE.OPEN;
            }
        });
        // the network is back
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        backend.Backend.pushNews(1, "第二条", "内容二");
        waitFor("the news sent while offline", new Callable<Boolean>() {
            public Boolean call() {
                return "第二条".equals(text(conversation(main, "新闻"), R.id.tvMsg));
            }
        });
        // the first one was acknowledged, so the server did not send it again as unread
        assertEquals("1", text(waitForRow(main, "新闻"), R.id.tvUnread));
    }

    // ---- rules and error paths ----

    @Test
    public void aGroupThatNeedsConfirmingSendsTheUserToItsOwner() {
        MainActivity main = toMain(USER3);
        officialGroups(main, "其他(官方)").performItemClick(null, 0, 0);
        // The tip dialog is read at once, so it must be shown by the tap itself, without waiting
        // on the network.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您不是该群成员，请联系群主", text(tip.getWindow().getDecorView(), R.id.dlg_tv_msg));
        settle(500);
        // getNextStartedActivity removes each intent it returns; the loop drains every activity
        // started after the settle and fails if any is a chat.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("ChatActivity"));
        }
    }

    /** A search sent before the group list has loaded does nothing; the list still loads. */
    @Test
    public void searchingTheGroupsBeforeTheyLoad() {
        MainActivity main = toMain(USER2);
        MyFriendListActivity contacts = contacts(main);
        waitForRequests();
        // With the request queue stopped, the group list request stays pending, so the search
        // below runs before any groups exist.
        requestQueue().stop();
        GroupListActivity groups = groups(contacts);
        search(groups, "南京");
        // Restarted, the queue sends the pending request; the list must still fill in despite the
        // earlier search.
        requestQueue().start();
        waitForItem((ListView) groups.findViewById(R.id.listView), "南京文交所官方群");
    }

    @Test
    public void aGroupJoinedMeanwhileStillOpensItsChat() {
        MainActivity main = toMain(USER3);
        GridView grid = officialGroups(main, "大宗商品交易所(官方)");
        final HorizontalListView hot = (HorizontalListView) fragment(main, OfficalGroupFragment.class).getView().findViewById(R.id.horizontalListView);
        waitFor("the hot groups", new Callable<Boolean>() {
            public Boolean call() {
                // The hot groups bar must hold two groups before index 1 can be tapped.
                return hot.getAdapter().getCount() == 2;
            }
        });
        hot.performItemClick(null, 1, 1);
        waitForNext(main, ChatActivity.class);
        // the section still shows the group as not joined: the server answers 您已经在本群中
        grid.performItemClick(null, 0, 0);
        assertEquals("上海邮币卡官方群", waitForNext(main, ChatActivity.class).getTitleBar().getTitleName());
    }

    @Test
    public void anInvitationToAGroupAlreadyJoinedFails() throws Exception {
        // USER1 invites USER3 into group 2 before USER3 logs in; USER3 then joins the same group
        // from the official grid, so accepting the invitation afterwards must fail.
        api(tokenOf(USER1), "POST", "userCode/1/group/2/invent", "[\"" + USER3 + "\"]", true);
        MainActivity main = toMain(USER3);
        startPush(main);
        officialGroups(main, "大宗商品交易所(官方)").performItemClick(null, 0, 0);
        waitForNext(main, ChatActivity.class);
        waitForRow(main, "群通知").performClick();
        GroupMsgActivity invitations = waitForNext(main, GroupMsgActivity.class);
        row((ListView) invitations.findViewById(R.id.listView), "壕友官方").findViewById(R.id.txtStatus).performClick();
        waitToast("加群失败");
    }

    @Test
    public void aVisitorIsSentToLogin() {
        // Started with the launcher's intent, as a visitor with no login would be.
        UnloginMainActivity visitor = start(UnloginMainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        assertEquals("登录后查看会话", text(fragment(visitor, ChatHistoryFragment.class).getView(), R.id.tvEmpty));
        final View groups = fragment(visitor, OfficalGroupFragment.class).getView();
        waitFor("the promotion button", new Callable<Boolean>() {
            public Boolean call() {
                return groups.findViewById(R.id.imgActivity).getVisibility() == View.VISIBLE;
            }
        });
        // The true result shows a click listener is set on the promotion button; it shows a dialog
        // whose login button is tapped next.
        assertTrue(groups.findViewById(R.id.imgActivity).performClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.imgBtnLogin).performClick();
        waitForNext(visitor, LoginActivity.class);
        // A visitor tapping an official group is also sent to login instead of a chat.
        officialGroups(visitor, "文化产权交易所(官方)").performItemClick(null, 0, 0);
        waitForNext(visitor, LoginActivity.class);
    }

    @Test
    public void aPushLoginWithAReplacedTokenStopsTheService() throws Exception {
        MainActivity main = toMain(USER1);
        // Logging USER1 in again here changes the session token the app already holds, so the push
        // service's login, made with the old token, must be refused.
        tokenOf(USER1);
        final PushService push = startPush(main);
        waitFor("the service to stop", new Callable<Boolean>() {
            public Boolean call() {
                // isStoppedBySelf is true once the service has called stopSelf.
                return Shadows.shadowOf(push).isStoppedBySelf();
            }
        });
    }

    // ---- helpers ----

    /** Runs the PushService the main screen started, as startService would. */
    private static PushService startPush(Activity main) {
        // getNextStartedService removes the intent it returns, so each main screen's push intent
        // can be taken only once.
        Intent intent = Shadows.shadowOf(main).getNextStartedService();
        assertEquals(PushService.class.getName(), intent.getComponent().getClassName());
        // Builds the service from that intent, runs onCreate, then onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1).get();
    }

    /** 我的通讯录, from the side menu. */
    private static MyFriendListActivity contacts(MainActivity main) {
        click(sideMenu(main), R.id.txtMyContacts);
        return waitForNext(main, MyFriendListActivity.class);
    }

    /** 群组, the second header row of the contacts. */
    private static GroupListActivity groups(MainActivity main) {
        return groups(contacts(main));
    }

    private static GroupListActivity groups(MyFriendListActivity contacts) {
        // The contacts list's 群组 row opens the group list.
        row((ListView) contacts.findViewById(R.id.lvAllData), "群组").performClick();
        return next(contacts, GroupListActivity.class);
    }

    /** The grid of one section of the official groups (群聊 tab, second page), once loaded. */
    private static GridView officialGroups(FragmentActivity main, final String section) {
        final ViewGroup sections = (ViewGroup) fragment(main, OfficalGroupFragment.class).getView().findViewById(R.id.layoutExchange);
        // A one-element array, since the poll below must set a value the method returns and an
        // anonymous class can only capture final locals.
        final GridView[] grid = new GridView[1];
        waitFor("section " + section, new Callable<Boolean>() {
            public Boolean call() {
                // Every section is checked on each poll; if two sections carry the same name, the
                // last one's grid is returned.
                for (int i = 0; i < sections.getChildCount(); i++) {
                    if (section.equals(text(sections.getChildAt(i), R.id.txtName))) {
                        grid[0] = (GridView) sections.getChildAt(i).findViewById(R.id.gridView);
                    }
                }
                return grid[0] != null;
            }
        });
        return grid[0];
    }

    /** Index of the row showing this name (R.id.tvName, txtName or tvContactName), or -1. */
    private static int indexOf(AdapterView<?> list, String name) {
        Adapter adapter = list.getAdapter();
        // A null adapter, before the list is set up, gives -1 rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            // The three ids cover the different row layouts of the lists searched; the first id
            // that holds the name decides.
            for (int id : new int[]{R.id.tvName, R.id.txtName, R.id.tvContactName}) {
                View t = v == null ? null : v.findViewById(id);
                if (t instanceof TextView && name.equals(((TextView) t).getText().toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static View row(AdapterView<?> list, String name) {
        int i = indexOf(list, name);
        // The view returned is a fresh one from the adapter, not the one on screen, but it carries
        // the listeners the adapter set in getView, so clicks on it act.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    private static int waitForIndex(final AdapterView<?> list, final String name) {
        waitFor("row " + name, new Callable<Boolean>() {
            public Boolean call() {
                return indexOf(list, name) >= 0;
            }
        });
        // The index is looked up again after the wait; the list cannot be shorter in between
        // unless it changes.
        return indexOf(list, name);
    }

    /** The item of the row showing this name, index and item read from the same adapter once it shows it. */
    private static Object waitForItem(final AdapterView<?> list, final String name) {
        final Object[] item = new Object[1];
        waitFor("row " + name, new Callable<Boolean>() {
            public Boolean call() {
                int i = indexOf(list, name);
                // Index and item are read in the same poll, so an adapter swap between two reads
                // cannot pair an index with another list's item.
                item[0] = i < 0 ? null : list.getAdapter().getItem(i);
                return i >= 0;
            }
        });
        return item[0];
    }

    /** The chat's last message is this text, received from 张三 (on the left). */
    private static void assertReceived(ChatActivity chat, String text) {
        View row = lastRow((ListView) chat.findViewById(R.id.lvMsgs));
        assertEquals(text, text(row, R.id.tvContent));
        assertEquals("张三", text(row, R.id.tvName));
        // The horizontal bits decide the side: e.g. LEFT | CENTER_VERTICAL is 3 | 16 = 19, and 19
        // & 7 = 3, which is Gravity.LEFT.
        assertEquals(Gravity.LEFT, ((LinearLayout) row.findViewById(R.id.layoutMsg)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    private static View lastRow(ListView list) {
        // Needs at least one row; an empty adapter would be asked for index -1.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The conversation list's (群聊 tab, first page) row with this name, or null. */
    private static View conversation(MainActivity main, String name) {
        // The first page of the 群聊 tab is the ChatHistoryFragment's list.
        return row((ListView) fragment(main, ChatHistoryFragment.class).getView().findViewById(R.id.listView), name);
    }

    private static View waitForRow(final MainActivity main, final String name) {
        waitFor("conversation " + name, new Callable<Boolean>() {
            public Boolean call() {
                return conversation(main, name) != null;
            }
        });
        // The row is looked up again after the wait, so it is a fresh view built from the current
        // data.
        return conversation(main, name);
    }
}
