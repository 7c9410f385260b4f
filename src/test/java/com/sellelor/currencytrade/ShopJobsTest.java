package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sellelor.currencytrade.activity.GroupListActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.MyFriendListActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.v2.ExchangeActivity;
import com.sellelor.currencytrade.activity.v2.MyGoodsActivity;
import com.sellelor.currencytrade.activity.v2.MyGoodsBuyActivity;
import com.sellelor.currencytrade.activity.v2.OrderDetailInfo;
import com.sellelor.currencytrade.activity.v2.ScoreLogActivity;
import com.sellelor.currencytrade.activity.v2.SendRedPkActivity;
import com.sellelor.currencytrade.activity.v2.ShopMainActivity;
import com.sellelor.currencytrade.activity.v2.ShopMyScoreActivity;
import com.sellelor.currencytrade.activity.v2.ShopOrderActivity;
import com.sellelor.currencytrade.activity.v2.redpk.CheckRedPkgActivity;
import com.sellelor.currencytrade.fragment.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 15: the points shop, my points, my orders, my gifts, and red packets of gifts in a chat. */
public class ShopJobsTest extends AppTestBase {

    @After
    public void unpaid() {
        PayTask.setTestResultStatus("6001");
    }

    @Test
    public void buysGoodsWithPoints() {
        ShopMainActivity shop = shop(home(USER1));
        OrderDetailInfo detail = goods(shop, "熊猫金币藏品");
        tap(detail, R.id.txtExchange);
        View popup = popup();
        tap(popup, R.id.layoutTwo);
        tap(popup, R.id.txtExchange);
        waitForDialog("购买成功");
        tap(shop, R.id.layoutShopScore);
        ShopMyScoreActivity score = next(shop, ShopMyScoreActivity.class);
        tap(score, R.id.layout_myscore_expend);
        ScoreLogActivity costs = next(score, ScoreLogActivity.class);
        assertEquals("100", text(row(costs, R.id.lvIncomeScore, "熊猫金币藏品"), R.id.tvScore));
    }

    @Test
    public void priceFollowsTypeAndQuantityAndPointsMustCoverIt() {
        OrderDetailInfo detail = goods(shop(home(USER2)), "熊猫金币藏品");
        tap(detail, R.id.txtExchange);
        View popup = popup();
        tap(popup, R.id.txtAdd);
        tap(popup, R.id.txtAdd);
        assertEquals("150", text(popup, R.id.txtScore));
        assertEquals("15.0", text(popup, R.id.txtMoney));
        assertEquals("300", text(popup, R.id.txtScoreTwo));
        assertEquals("30.0", text(popup, R.id.txtMoneyTwo));
        tap(popup, R.id.layoutTwo);
        tap(popup, R.id.txtExchange);
        waitForToast("积分不足");
    }

    @Test
    public void myOrdersShowAMoneyOrderAlipayLeftUnpaid() {
        ShopMainActivity shop = shop(home(USER1));
        OrderDetailInfo detail = goods(shop, "纪念钞礼盒");
        tap(detail, R.id.txtExchange);
        View popup = popup();
        assertEquals(View.GONE, popup.findViewById(R.id.layoutOne).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.layoutTwo).getVisibility());
        tap(popup, R.id.txtExchange);
        waitForToast("支付失败");
        tap(shop, R.id.layoutShopOrder);
        View order = row(next(shop, ShopOrderActivity.class), R.id.observableListView, "纪念钞礼盒");
        assertEquals("待付款", text(order, R.id.tvOrderState));
        assertEquals("99.0", text(order, R.id.tvMoneyNum));
    }

    @Test
    public void aPaidAlipayOrderCompletesOnTheGatewaysNotice() {
        PayTask.setTestResultStatus("9000");
        ShopMainActivity shop = shop(home(USER1));
        OrderDetailInfo detail = goods(shop, "纪念钞礼盒");
        tap(detail, R.id.txtExchange);
        tap(popup(), R.id.txtExchange);
        waitForDialog("购买成功");
        backend.Backend.payOrder(1);
        tap(shop, R.id.layoutShopOrder);
        View order = row(next(shop, ShopOrderActivity.class), R.id.observableListView, "纪念钞礼盒");
        assertEquals("已完成", text(order, R.id.tvOrderState));
    }

    @Test
    public void checksInOnceADay() {
        MainActivity main = home(USER1);
        ShopMainActivity shop = shop(main);
        tap(shop, R.id.layoutShopScore);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(shop).peekNextStartedActivityForResult();
        ShopMyScoreActivity score = next(shop, ShopMyScoreActivity.class);
        assertEquals("500", text(score.getWindow().getDecorView(), R.id.tvMyScore));
        tap(score, R.id.tvMyScoreSign);
        waitForToast("签到成功");
        assertEquals("已签到", text(score.getWindow().getDecorView(), R.id.tvMyScoreSign));
        tap(score, R.id.tvMyScoreSign);
        waitForToast("今天已经签到过了");
        tap(score, R.id.layout_myscore_income);
        assertEquals("+10", text(row(next(score, ScoreLogActivity.class), R.id.lvIncomeScore, "每日签到"), R.id.tvScore));
        score.onBackPressed();
        Shadows.shadowOf(shop).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(score).getResultIntent());
        tap(shop, R.id.layoutShopScore);
        assertEquals("已签到", text(next(shop, ShopMyScoreActivity.class).getWindow().getDecorView(), R.id.tvMyScoreSign));
        final ShopMainActivity again = shop(main);
        waitFor("today's points", new Callable<Boolean>() {
            public Boolean call() {
                return text(again.getWindow().getDecorView(), R.id.tvShopGetScore).equals("10");
            }
        });
        assertEquals("510", text(again.getWindow().getDecorView(), R.id.tvShopScore));
        tap(again, R.id.layoutShopGetScore);
        row(next(again, ScoreLogActivity.class), R.id.lvIncomeScore, "开户");
    }

    @Test
    public void movesGiftsToAnExchangeAccount() {
        MainActivity main = home(USER2);
        menu(main, R.id.txtMyCollect);
        MyGoodsActivity goods = next(main, MyGoodsActivity.class);
        row(goods, R.id.observableListView, "熊猫金币藏品").findViewById(R.id.btnBackBuy).performClick();
        MyGoodsBuyActivity buy = next(goods, MyGoodsBuyActivity.class);
        type(buy, R.id.editPayAccount, "zhangsan@alipay");
        type(buy, R.id.editName, "张三");
        type(buy, R.id.editPhone, USER2);
        tap(buy, R.id.btnOk);
        assertEquals("请选择文交所", ((TextView) buy.findViewById(R.id.txtExchange)).getError().toString());
        tap(buy, R.id.layoutExchange);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(buy).peekNextStartedActivityForResult();
        ExchangeActivity exchanges = next(buy, ExchangeActivity.class);
        itemClick(exchanges, R.id.observableListView, "上海邮币卡交易中心");
        Shadows.shadowOf(buy).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(exchanges).getResultIntent());
        assertEquals("上海邮币卡交易中心", text(buy.getWindow().getDecorView(), R.id.txtExchange));
        tap(buy, R.id.btnOk);
        View popup = popup();
        tap(popup, R.id.txtAdd);
        tap(popup, R.id.txtExchange);
        waitForDialog("提交成功");
        menu(main, R.id.txtMyCollect);
        row(next(main, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "3.0");
    }

    @Test
    public void sellsBackNoMoreGiftsThanOwned() {
        MainActivity main = home(USER2);
        menu(main, R.id.txtMyCollect);
        MyGoodsActivity goods = next(main, MyGoodsActivity.class);
        row(goods, R.id.observableListView, "生肖邮票小版").findViewById(R.id.btnBackBuy).performClick();
        MyGoodsBuyActivity buy = next(goods, MyGoodsBuyActivity.class);
        assertEquals(View.GONE, buy.findViewById(R.id.layoutExchange).getVisibility());
        type(buy, R.id.editPayAccount, "zhangsan@alipay");
        type(buy, R.id.editName, "张三");
        type(buy, R.id.editPhone, USER2);
        tap(buy, R.id.btnOk);
        View popup = popup();
        type(popup, R.id.editText, "4");
        tap(popup, R.id.txtExchange);
        waitForToast("壕礼数量不足");
        tap(buy, R.id.btnOk);
        tap(popup, R.id.txtAdd);
        tap(popup, R.id.txtExchange);
        waitForDialog("提交成功");
        menu(main, R.id.txtMyCollect);
        row(next(main, MyGoodsActivity.class), R.id.observableListView, "生肖邮票小版", "1.0");
    }

    @Test
    public void sendsARedPacketIntoAGroupChat() {
        MainActivity main = home(USER2);
        ChatActivity chat = groupChat(main);
        sendPacket(chat, true);
        row(chat, R.id.lvMsgs, "[壕礼]恭喜发财，大吉大利");
        menu(main, R.id.txtMyCollect);
        row(next(main, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "3.0");
    }

    @Test
    public void claimsAPacketAndSeesWhoClaimedWhat() {
        ChatActivity chat = groupChat(home(USER2));
        sendPacket(chat, false);
        row(chat, R.id.lvMsgs, "[壕礼]恭喜发财，大吉大利").findViewById(R.id.tvContent).performClick();
        final CheckRedPkgActivity check = next(chat, CheckRedPkgActivity.class);
        View log = row(check, R.id.lvRedPkInfos, "张三");
        assertEquals("1.0", text(log, R.id.tvLogCount));
        assertEquals("1.0", text(check.getWindow().getDecorView(), R.id.tvRedPkCount));
        assertEquals("已领取1/2个人，共1.0/2.0枚", text(check.getWindow().getDecorView(), R.id.tvRedpkCountInfo));
        tap(check, R.id.tvSeeMyGoods);
        row(next(check, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "4.0");
    }

    @Test
    public void redPacketLimits() {
        ChatActivity chat = groupChat(home(USER2));
        tap(chat, R.id.tvRedPk);
        SendRedPkActivity send = next(chat, SendRedPkActivity.class);
        row(send, R.id.lvMyGoods, "熊猫金币藏品");
        tap(send, R.id.btnSendRedpk);
        assertEquals("请输入发放总额", lastToast());
        type(send, R.id.etInputTotal, "2");
        type(send, R.id.etInputAveragePersons, "");
        tap(send, R.id.btnSendRedpk);
        assertEquals("请输入发放人数", lastToast());
        type(send, R.id.etInputTotal, "6");
        type(send, R.id.etInputAveragePersons, "2");
        tap(send, R.id.btnSendRedpk);
        assertEquals("输入的总枚数不能大于拥有的总枚数", lastToast());
        type(send, R.id.etInputTotal, "0.01");
        tap(send, R.id.btnSendRedpk);
        assertEquals("单枚壕礼份数不能少于1份", lastToast());
        type(send, R.id.etInputTotal, "2");
        tap(send, R.id.btnSendRedpk);
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gpvNormal, "654321");
        waitForToast("支付密码错误");
        assertTrue(!send.isFinishing());
    }

    // ---- helpers ----

    /** Logs in and opens the app as its launcher does, which goes on to the main screen. */
    private static MainActivity home(String user) {
        login(user, PWD);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = next(start(UnloginMainActivity.class, launch), MainActivity.class);
        // the login screen's first-start guide and the main screen's permission request
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Clicks an entry of the side menu (MyFragment). */
    private static void menu(MainActivity main, int id) {
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.id_left_menu_frame);
        tap(menu.getView(), id);
    }

    /** The points shop from the side menu, once it shows the user's points. */
    private static ShopMainActivity shop(MainActivity main) {
        menu(main, R.id.txtShop);
        final ShopMainActivity shop = next(main, ShopMainActivity.class);
        waitFor("the points", new Callable<Boolean>() {
            public Boolean call() {
                return !text(shop.getWindow().getDecorView(), R.id.tvShopScore).isEmpty();
            }
        });
        return shop;
    }

    private static OrderDetailInfo goods(ShopMainActivity shop, String name) {
        itemClick(shop, R.id.gvShopList, name);
        // back to the header with the points, orders and today's points
        ((AbsListView) shop.findViewById(R.id.gvShopList)).setSelection(0);
        settle(100);
        return next(shop, OrderDetailInfo.class);
    }

    /** Taps the list's row that shows the text, as the list reports item taps. */
    private static void itemClick(Activity a, int listId, String text) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        View item = row(list, text);
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /** The group chat of 南京文交所官方群, through contacts and groups. */
    private static ChatActivity groupChat(MainActivity main) {
        menu(main, R.id.txtMyContacts);
        MyFriendListActivity friends = next(main, MyFriendListActivity.class);
        row(friends, R.id.lvAllData, "群组").performClick();
        GroupListActivity groups = next(friends, GroupListActivity.class);
        row(groups, R.id.listView, "南京文交所官方群").performClick();
        return next(groups, ChatActivity.class);
    }

    /** Sends 2 of the first gift to 2 members, at random or evenly, and hands the result back to the chat. */
    private static void sendPacket(ChatActivity chat, boolean random) {
        tap(chat, R.id.tvRedPk);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(chat).peekNextStartedActivityForResult();
        final SendRedPkActivity send = next(chat, SendRedPkActivity.class);
        row(send, R.id.lvMyGoods, "熊猫金币藏品");
        type(send, R.id.etInputTotal, "2");
        if (random) {
            send.findViewById(R.id.rdoRandom).performClick();
        }
        type(send, random ? R.id.etInputPersons : R.id.etInputAveragePersons, "2");
        tap(send, R.id.btnSendRedpk);
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gpvNormal, PWD);
        waitFor("the packet sent", new Callable<Boolean>() {
            public Boolean call() {
                return send.isFinishing();
            }
        });
        Shadows.shadowOf(chat).receiveResult(started.intent, Shadows.shadowOf(send).getResultCode(),
                Shadows.shadowOf(send).getResultIntent());
    }

    /** A tap on a view of the popup or list row; ButterKnife takes one click per looper turn. */
    private static void tap(View root, int id) {
        if (!root.findViewById(id).performClick()) {
            throw new AssertionError("nothing handles a click on " + root.getResources().getResourceEntryName(id));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    private static View popup() {
        return Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static View row(Activity a, int listId, String... texts) {
        return row((AbsListView) a.findViewById(listId), texts);
    }

    /**
     * Waits for the list to show a row holding all the texts (scrolling down to it), and returns
     * the row; a reopened list may show the cached answer first.
     */
    private static View row(final AbsListView list, final String... texts) {
        final View[] found = new View[1];
        waitFor("a row showing " + java.util.Arrays.toString(texts), new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    boolean all = true;
                    for (String text : texts) {
                        all &= shows(list.getChildAt(i), text);
                    }
                    if (all) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                if (list.getLastVisiblePosition() < list.getCount() - 1) {
                    list.setSelection(list.getLastVisiblePosition() + 1);
                }
                return false;
            }
        });
        return found[0];
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitForDialog(final String text) {
        waitFor("a dialog showing " + text, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
            }
        });
    }

    private static void waitForToast(final String text) {
        waitFor("the toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }
}
