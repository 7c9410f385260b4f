/*
 * Drives the points shop, orders, gift holdings and chat red packets end to end through
 * Robolectric activities, starting each test from launchMain with a test user and moving between
 * screens with next(...). Taps go to views by id, list rows are found by the text they show, and
 * the waits (waitFor, waitToast, waitForDialog) let background requests finish before the
 * assertions run. The helpers at the bottom walk the side menu to the shop or to a group chat,
 * send a red packet and reach the latest popup. PayTask's test status persists across tests, so
 * the @After method resets it after each test.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sellelor.currencytrade.activity.GroupListActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.MyFriendListActivity;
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

/** The points shop, my points, my orders, my gifts, and red packets of gifts in a chat. */
public class ShopJobsTest extends AppTestBase {

    @After
    public void unpaid() {
        // Restores the payment status the other tests start from, since the paid-order test sets a
        // different one that would otherwise carry over.
        PayTask.setTestResultStatus("6001");
    }

    @Test
    public void buysGoodsWithPoints() {
        ShopMainActivity shop = shop(launchMain(USER1));
        OrderDetailInfo detail = goods(shop, "熊猫金币藏品");
        click(detail, R.id.txtExchange);
        View popup = popup();
        // The second type costs 100 points per unit at the default quantity of one, which matches
        // the 100 later shown in the spending log.
        click(popup, R.id.layoutTwo);
        click(popup, R.id.txtExchange);
        waitForDialog("购买成功");
        click(shop, R.id.layoutShopScore);
        ShopMyScoreActivity score = next(shop, ShopMyScoreActivity.class);
        click(score, R.id.layout_myscore_expend);
        ScoreLogActivity costs = next(score, ScoreLogActivity.class);
        assertEquals("100", text(row(costs, R.id.lvIncomeScore, "熊猫金币藏品"), R.id.tvScore));
    }

    @Test
    public void priceFollowsTypeAndQuantityAndPointsMustCoverIt() {
        OrderDetailInfo detail = goods(shop(launchMain(USER2)), "熊猫金币藏品");
        click(detail, R.id.txtExchange);
        View popup = popup();
        click(popup, R.id.txtAdd);
        click(popup, R.id.txtAdd);
        // Two adds take the quantity from 1 to 3: 50 and 100 points per unit give 150 and 300, and
        // the money amounts 15.0 and 30.0 are a tenth of those points.
        assertEquals("150", text(popup, R.id.txtScore));
        assertEquals("15.0", text(popup, R.id.txtMoney));
        assertEquals("300", text(popup, R.id.txtScoreTwo));
        assertEquals("30.0", text(popup, R.id.txtMoneyTwo));
        click(popup, R.id.layoutTwo);
        click(popup, R.id.txtExchange);
        // USER2's points do not cover the 300 for type two, so nothing is bought.
        waitToast("积分不足");
    }

    @Test
    public void myOrdersShowAMoneyOrderAlipayLeftUnpaid() {
        ShopMainActivity shop = shop(launchMain(USER1));
        OrderDetailInfo detail = goods(shop, "纪念钞礼盒");
        click(detail, R.id.txtExchange);
        View popup = popup();
        // Money-only goods hide both type choices.
        assertEquals(View.GONE, popup.findViewById(R.id.layoutOne).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.layoutTwo).getVisibility());
        click(popup, R.id.txtExchange);
        // Under the reset test status the payment fails, leaving an order that waits for payment
        // at 99.0.
        waitToast("支付失败");
        click(shop, R.id.layoutShopOrder);
        View order = row(next(shop, ShopOrderActivity.class), R.id.observableListView, "纪念钞礼盒");
        assertEquals("待付款", text(order, R.id.tvOrderState));
        assertEquals("99.0", text(order, R.id.tvMoneyNum));
    }

    @Test
    public void aPaidAlipayOrderCompletesOnTheGatewaysNotice() {
        // Payment succeeds under this status, but the order shows completed only after
        // Backend.payOrder is called.
        PayTask.setTestResultStatus("9000");
        ShopMainActivity shop = shop(launchMain(USER1));
        OrderDetailInfo detail = goods(shop, "纪念钞礼盒");
        click(detail, R.id.txtExchange);
        click(popup(), R.id.txtExchange);
        waitForDialog("购买成功");
        backend.Backend.payOrder(1);
        click(shop, R.id.layoutShopOrder);
        View order = row(next(shop, ShopOrderActivity.class), R.id.observableListView, "纪念钞礼盒");
        assertEquals("已完成", text(order, R.id.tvOrderState));
    }

    @Test
    public void checksInOnceADay() {
        MainActivity main = launchMain(USER1);
        ShopMainActivity shop = shop(main);
        click(shop, R.id.layoutShopScore);
        // Captured now so that the score screen's result can later be handed back to the shop with
        // the intent that started it.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(shop).peekNextStartedActivityForResult();
        ShopMyScoreActivity score = next(shop, ShopMyScoreActivity.class);
        // USER1 starts with 500 points, and check-in adds 10, hence the 510 shown later.
        assertEquals("500", text(score.getWindow().getDecorView(), R.id.tvMyScore));
        click(score, R.id.tvMyScoreSign);
        waitToast("签到成功");
        assertEquals("已签到", text(score.getWindow().getDecorView(), R.id.tvMyScoreSign));
        click(score, R.id.tvMyScoreSign);
        waitToast("今天已经签到过了");
        click(score, R.id.layout_myscore_income);
        assertEquals("+10", text(row(next(score, ScoreLogActivity.class), R.id.lvIncomeScore, "每日签到"), R.id.tvScore));
        score.onBackPressed();
        // The score screen's result is passed to the shop by hand, as it would be when the screen
        // returns.
        Shadows.shadowOf(shop).receiveResult(started.intent, Activity.RESULT_OK, Shadows.shadowOf(score).getResultIntent());
        click(shop, R.id.layoutShopScore);
        assertEquals("已签到", text(next(shop, ShopMyScoreActivity.class).getWindow().getDecorView(), R.id.tvMyScoreSign));
        // The shop is opened again, and the wait lasts until today's points read 10.
        final ShopMainActivity again = shop(main);
        waitFor("today's points", new Callable<Boolean>() {
            public Boolean call() {
                return text(again.getWindow().getDecorView(), R.id.tvShopGetScore).equals("10");
            }
        });
        assertEquals("510", text(again.getWindow().getDecorView(), R.id.tvShopScore));
        click(again, R.id.layoutShopGetScore);
        row(next(again, ScoreLogActivity.class), R.id.lvIncomeScore, "开户");
    }

    @Test
    public void movesGiftsToAnExchangeAccount() {
        MainActivity main = launchMain(USER2);
        menu(main, R.id.txtMyCollect);
        MyGoodsActivity goods = next(main, MyGoodsActivity.class);
        row(goods, R.id.observableListView, "熊猫金币藏品").findViewById(R.id.btnBackBuy).performClick();
        MyGoodsBuyActivity buy = next(goods, MyGoodsBuyActivity.class);
        type(buy, R.id.editPayAccount, "zhangsan@alipay");
        type(buy, R.id.editName, "张三");
        type(buy, R.id.editPhone, USER2);
        click(buy, R.id.btnOk);
        // Submitting without an exchange sets an error on that field, and no popup opens.
        assertEquals("请选择文交所", ((TextView) buy.findViewById(R.id.txtExchange)).getError().toString());
        click(buy, R.id.layoutExchange);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(buy).peekNextStartedActivityForResult();
        ExchangeActivity exchanges = next(buy, ExchangeActivity.class);
        itemClick(exchanges, R.id.observableListView, "上海邮币卡交易中心");
        Shadows.shadowOf(buy).receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(exchanges).getResultIntent());
        assertEquals("上海邮币卡交易中心", text(buy.getWindow().getDecorView(), R.id.txtExchange));
        click(buy, R.id.btnOk);
        View popup = popup();
        // One add raises the quantity from 1 to 2, so the 5 held drop to 3.0 in the list
        // afterwards.
        click(popup, R.id.txtAdd);
        click(popup, R.id.txtExchange);
        waitForDialog("提交成功");
        menu(main, R.id.txtMyCollect);
        row(next(main, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "3.0");
    }

    @Test
    public void sellsBackNoMoreGiftsThanOwned() {
        MainActivity main = launchMain(USER2);
        menu(main, R.id.txtMyCollect);
        MyGoodsActivity goods = next(main, MyGoodsActivity.class);
        row(goods, R.id.observableListView, "生肖邮票小版").findViewById(R.id.btnBackBuy).performClick();
        MyGoodsBuyActivity buy = next(goods, MyGoodsBuyActivity.class);
        // This gift has no exchange choice, so the field is hidden and the form can be submitted
        // without it.
        assertEquals(View.GONE, buy.findViewById(R.id.layoutExchange).getVisibility());
        type(buy, R.id.editPayAccount, "zhangsan@alipay");
        type(buy, R.id.editName, "张三");
        type(buy, R.id.editPhone, USER2);
        click(buy, R.id.btnOk);
        View popup = popup();
        // Four is more than this gift's holding, so the popup refuses it with a toast.
        type(popup, R.id.editText, "4");
        click(popup, R.id.txtExchange);
        waitToast("壕礼数量不足");
        click(buy, R.id.btnOk);
        click(popup, R.id.txtAdd);
        click(popup, R.id.txtExchange);
        waitForDialog("提交成功");
        menu(main, R.id.txtMyCollect);
        assertEquals("1.0", text(row(next(main, MyGoodsActivity.class), R.id.observableListView, "生肖邮票小版", "1.0"), R.id.tvGoodsNum));
    }

    @Test
    public void sendsARedPacketIntoAGroupChat() {
        MainActivity main = launchMain(USER2);
        ChatActivity chat = groupChat(main);
        // Sending 2 of the 5 held, at random, leaves 3.0.
        sendPacket(chat, true);
        row(chat, R.id.lvMsgs, "[壕礼]新年快乐");
        menu(main, R.id.txtMyCollect);
        row(next(main, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "3.0");
    }

    @Test
    public void claimsAPacketAndSeesWhoClaimedWhat() {
        ChatActivity chat = groupChat(launchMain(USER2));
        sendPacket(chat, false);
        row(chat, R.id.lvMsgs, "[壕礼]恭喜发财，大吉大利").findViewById(R.id.tvContent).performClick();
        final CheckRedPkgActivity check = next(chat, CheckRedPkgActivity.class);
        View log = row(check, R.id.lvRedPkInfos, "张三");
        // The packet is split evenly, so one claim takes 1.0 of the 2.0 sent and leaves one of the
        // two shares.
        assertEquals("1.0", text(log, R.id.tvLogCount));
        assertEquals("1.0", text(check.getWindow().getDecorView(), R.id.tvRedPkCount));
        assertEquals("已领取1/2个人，共1.0/2.0枚", text(check.getWindow().getDecorView(), R.id.tvRedpkCountInfo));
        click(check, R.id.tvSeeMyGoods);
        // After the 2 sent, the 1.0 claimed back raises the holding from 3.0 to 4.0.
        row(next(check, MyGoodsActivity.class), R.id.observableListView, "熊猫金币藏品", "4.0");
    }

    @Test
    public void redPacketLimits() {
        ChatActivity chat = groupChat(launchMain(USER2));
        click(chat, R.id.tvRedPk);
        SendRedPkActivity send = next(chat, SendRedPkActivity.class);
        row(send, R.id.lvMyGoods, "熊猫金币藏品");
        // With no total entered, the first check fails.
        click(send, R.id.btnSendRedpk);
        assertEquals("请输入发放总额", lastToast());
        type(send, R.id.etInputTotal, "2");
        type(send, R.id.etInputAveragePersons, "");
        click(send, R.id.btnSendRedpk);
        assertEquals("请输入发放人数", lastToast());
        // 6 is more than the 5 held.
        type(send, R.id.etInputTotal, "6");
        type(send, R.id.etInputAveragePersons, "2");
        click(send, R.id.btnSendRedpk);
        assertEquals("输入的总枚数不能大于拥有的总枚数", lastToast());
        // A total of 0.01 shared by two people is refused by the per-share minimum.
        type(send, R.id.etInputTotal, "0.01");
        click(send, R.id.btnSendRedpk);
        assertEquals("单枚壕礼份数不能少于1份", lastToast());
        type(send, R.id.etInputTotal, "2");
        click(send, R.id.btnSendRedpk);
        // A wrong payment password is refused and the send screen stays open.
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gpvNormal, "654321");
        waitToast("支付密码错误");
        assertTrue(!send.isFinishing());
    }

    // ---- helpers ----

    /** Clicks an entry of the side menu (MyFragment). */
    private static void menu(MainActivity main, int id) {
        click(sideMenu(main), id);
    }

    /** The points shop from the side menu, once it shows the user's points. */
    private static ShopMainActivity shop(MainActivity main) {
        // Waits until the points field is no longer empty, so callers act on a shop that has
        // loaded.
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
        // Lets the scroll back to the top finish before the detail screen is taken.
        settle(100);
        return next(shop, OrderDetailInfo.class);
    }

    /** Taps the list's row that shows the text, as the list reports item taps. */
    private static void itemClick(Activity a, int listId, String text) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        View item = row(list, text);
        // The position comes from the list, so any header rows are counted, and the item id is
        // read from the adapter at that position.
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
        click(chat, R.id.tvRedPk);
        // Peeked before next() so the send screen's result can be handed to the chat with the
        // intent that started it.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(chat).peekNextStartedActivityForResult();
        final SendRedPkActivity send = next(chat, SendRedPkActivity.class);
        row(send, R.id.lvMyGoods, "熊猫金币藏品");
        type(send, R.id.etInputTotal, "2");
        if (random) {
            send.findViewById(R.id.rdoRandom).performClick();
            type(send, R.id.etInputDesc, "新年快乐");
        }
        // Random packets take the number of people in a different field from even ones.
        type(send, random ? R.id.etInputPersons : R.id.etInputAveragePersons, "2");
        click(send, R.id.btnSendRedpk);
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.gpvNormal, PWD);
        // The packet counts as sent once the send screen finishes; its result code and intent then
        // go to the chat.
        waitFor("the packet sent", new Callable<Boolean>() {
            public Boolean call() {
                return send.isFinishing();
            }
        });
        Shadows.shadowOf(chat).receiveResult(started.intent, Shadows.shadowOf(send).getResultCode(),
                Shadows.shadowOf(send).getResultIntent());
    }

    private static View popup() {
        // The content of the most recently shown popup window in the app.
        return Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sets the text directly, so text watchers run but no key events are sent.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
