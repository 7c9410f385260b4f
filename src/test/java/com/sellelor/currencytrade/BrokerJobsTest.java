/*
 * Drives the broker and agent screens end to end through AppTestBase's helpers. Each test logs a
 * seeded user in with launchMain, clicks from the main screen into each next activity with next or
 * waitForNext, fills forms, picks photos, and checks toasts, dialogs, texts or started intents.
 * Lists filled from backend answers are read through row, groupList and firstRow, which poll the
 * main looper until the rows show, so a check only runs after the answer it needs. Because
 * resetBackend runs before every test, the tests share nothing but the seed data.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.NewAccountActivity;
import com.sellelor.currencytrade.activity.NewAccountTwoActivity;
import com.sellelor.currencytrade.activity.OpenAccountWebActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.v2.AccountAgentActivity;
import com.sellelor.currencytrade.activity.v2.AccountShareActivity;
import com.sellelor.currencytrade.activity.v2.AgencyForceApplicationActivity;
import com.sellelor.currencytrade.activity.v2.AgentAccountInfoActivity;
import com.sellelor.currencytrade.activity.v2.AgentBrokerAccountActivity;
import com.sellelor.currencytrade.activity.v2.ApplicationAgentActivity;
import com.sellelor.currencytrade.activity.v2.BindAccountActivity;
import com.sellelor.currencytrade.activity.v2.BrokerAccountHomeActivity;
import com.sellelor.currencytrade.activity.v2.BrokerExchangeInfoActivity;
import com.sellelor.currencytrade.activity.v2.ExchangeActivity;
import com.sellelor.currencytrade.activity.v2.MyReferralsActivity;
import com.sellelor.currencytrade.bean.v2.BrokerExchange;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Exchange accounts, agent applications, agency teams and my agent accounts. */
public class BrokerJobsTest extends AppTestBase {

    /**
     * USER2 opens an account at the Nanjing exchange by choosing the official broker, then finds
     * that account among its agent accounts.
     */
    @Test
    public void opensAnAccountThroughAnOfficialBroker() throws Exception {
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutOpenAccount);
        BrokerAccountHomeActivity exchanges = next(main, BrokerAccountHomeActivity.class);
        // row polls and scrolls until the backend's exchange list shows this exchange; the click
        // goes to the row's inner layout view, not the row itself.
        row(exchanges, R.id.observableListView, "南京文化艺术产权交易所").findViewById(R.id.layout).performClick();
        NewAccountActivity one = next(exchanges, NewAccountActivity.class);
        // This only waits for the other brokers' list to load and leaves 金盾投资 unchosen, so the
        // official broker clicked next is the one sent on.
        row(one, R.id.listView, "金盾投资NJ0002");
        row(one, R.id.listViewOffice, "壕友官方NJ0001").performClick();
        // next fails unless NewAccountTwoActivity has already started by the time click has idled
        // the looper, so this step needs no server answer.
        click(one, R.id.btnNext);
        NewAccountTwoActivity two = next(one, NewAccountTwoActivity.class);
        type(two, R.id.etInputName, "张三");
        type(two, R.id.etInputPhone, USER2);
        // Attaches both ID card sides and the bank card; the bank card step also chooses 建设银行 from
        // the bank dialog.
        attachPhotos(two, "建设银行");
        click(two, R.id.btnConfirm);
        // The success dialog shows only once the submission's answer arrives, so it is polled for;
        // its OK button is what finishes the form, as the next line checks.
        waitForDialog("提交成功！").findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(two.isFinishing());
        // The new account is listed among the user's agent accounts, under the official broker.
        click(main, R.id.txtMyAgent);
        // groupList waits for the 壕友官方 block to appear, then row waits inside that block's list
        // for the exchange.
        row(groupList(next(main, AccountAgentActivity.class), "壕友官方"), "南京文化艺术产权交易所");
    }

    /**
     * USER2 applies to be an agent of the certified organisation 金盾投资 at the Nanjing exchange.
     */
    @Test
    public void appliesToBeAnAgentOfAnOrganisation() throws Exception {
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutProxy);
        AgentBrokerAccountActivity exchanges = next(main, AgentBrokerAccountActivity.class);
        // btnSelect on the exchange row leads to the application groups, whereas txtOpenAccount on
        // the same row leads to the account form.
        row(exchanges, R.id.observableListView, "南京文化艺术产权交易所").findViewById(R.id.btnSelect).performClick();
        ApplicationAgentActivity groups = next(exchanges, ApplicationAgentActivity.class);
        // Both group headings must show before one is used, so the groups built from the answer
        // are in place.
        waitForText(groups, "壕友官方代理申请");
        waitForText(groups, "壕友认证机构代理申请");
        row(groupList(groups, "壕友认证机构代理申请"), "金盾投资").performClick();
        BindAccountActivity bind = next(groups, BindAccountActivity.class);
        // The hint carries 南京, taken from the exchange chosen two screens earlier, which shows the
        // exchange travelled with the intents.
        assertEquals("请填写您在南京的交易账号", ((TextView) bind.findViewById(R.id.editCode)).getHint().toString());
        type(bind, R.id.editCode, "NJ1234");
        type(bind, R.id.editName, "张三");
        type(bind, R.id.editPhone, USER2);
        attachPhotos(bind, "工商银行");
        click(bind, R.id.btnConfirm);
        // As on the account form, pressing OK on the success dialog finishes the bind form.
        waitForDialog("申请成功").findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(bind.isFinishing());
    }

    /**
     * This is the full agency application, with every field filled and all four photos attached.
     */
    @Test
    public void appliesToRunAnAgencyTeam() throws Exception {
        AgencyForceApplicationActivity form = agencyForm();
        type(form, R.id.editOrgName, "宏图投资");
        type(form, R.id.editName, "张三");
        // chooseExchange has to come before the bank click, because the agency checks test shows
        // the bank list refuses to open without an exchange.
        chooseExchange(form, "上海邮币卡交易中心");
        type(form, R.id.editCode, "SH0001");
        type(form, R.id.editPayAccount, "6222000000000009");
        click(form, R.id.txtBank);
        chooseBank("交通银行");
        type(form, R.id.etInputName, "张三");
        type(form, R.id.etInputPhone, USER2);
        // Each picture is named p plus its button's id, so the four files differ.
        int[] photos = {R.id.btnImg, R.id.btnCardPic1, R.id.btnCardPic2, R.id.btnBank};
        for (int id : photos) {
            click(form, id);
            // pick reads the app's next started activity, so it must directly follow the click
            // that started GalleryFinal's picker.
            pick(image("p" + id));
        }
        click(form, R.id.btnConfirm);
        waitForDialog("提交成功！").findViewById(R.id.dlg_btn_ok).performClick();
        assertTrue(form.isFinishing());
    }

    /**
     * In the seed data, USER1 is a top-level broker (高级经纪人) under 壕友官方 at the Nanjing exchange,
     * with code NJ0001 and one referral.
     */
    @Test
    public void showsMyAgentAccountsLevelAndReferrals() throws Exception {
        MainActivity main = launchMain(USER1);
        click(main, R.id.txtMyAgent);
        AccountAgentActivity mine = next(main, AccountAgentActivity.class);
        // The invite count arrives with an answer, so it is waited for instead of asserted at
        // once.
        waitForText(mine, "已成功邀请 1 人");
        ListView accounts = groupList(mine, "壕友官方");
        // tapItem fires the list's item click at the row's adapter position, instead of the row's
        // own performClick.
        tapItem(accounts, row(accounts, "南京文化艺术产权交易所"));
        BrokerExchangeInfoActivity info = next(mine, BrokerExchangeInfoActivity.class);
        // Name and level are read without waiting, so they must already be set once next has
        // created the screen; the referral count below arrives later and is waited for.
        assertEquals("壕友官方", text(info.getWindow().getDecorView(), R.id.txtOrgInfoName));
        assertEquals("高级经纪人", text(info.getWindow().getDecorView(), R.id.txtLevelName));
        waitForText(info, "1 人");
        // The top level has no next-level rule, so the promotion area is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.layoutReward).getVisibility());
        // click idles the looper, so the toast and the clipboard text are already there to check.
        click(info, R.id.btnCopy);
        assertEquals("复制成功", lastToast());
        assertEquals("NJ0001", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(info, R.id.layoutMyReferrals);
        MyReferralsActivity referrals = next(info, MyReferralsActivity.class);
        // The referral row must show both the name and the level 初级经纪人, and both are found inside
        // that one row.
        View li = row(referrals, R.id.observableListView, "李四");
        assertTrue(find(li, "初级经纪人") != null);
        // Clicking a referral opens another MyReferralsActivity for that member, which shows the
        // member's own total.
        li.performClick();
        waitForText(next(referrals, MyReferralsActivity.class), "李四的会员总数");
        // The info screen is still usable after the referral screens started. For the official
        // broker, the share page title is the group name followed by 经纪会员.
        click(info, R.id.layoutAccountActivity);
        AccountShareActivity share = next(info, AccountShareActivity.class);
        assertEquals("壕友官方经纪会员", text(share.getWindow().getDecorView(), R.id.tvTitle));
    }

    // ---- rules and error paths ----

    /** From the agent list's "立即开户": a broker or a code is needed; a typed broker number picks that broker; name and photos are checked. */
    @Test
    public void accountOpeningNeedsABrokerThenNameAndPhotos() throws Exception {
        // This account form is reached from the agent list's txtOpenAccount, not from the main
        // screen's open-account tile.
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutProxy);
        AgentBrokerAccountActivity exchanges = next(main, AgentBrokerAccountActivity.class);
        row(exchanges, R.id.observableListView, "南京文化艺术产权交易所").findViewById(R.id.txtOpenAccount).performClick();
        NewAccountActivity one = next(exchanges, NewAccountActivity.class);
        // Waits for the broker list so that the check below runs with brokers loaded.
        row(one, R.id.listView, "金盾投资NJ0002");
        // With neither a broker chosen nor a code typed, btnNext only shows a toast and starts
        // nothing.
        click(one, R.id.btnNext);
        assertEquals("请选择开户方式", lastToast());
        // NJ0002 is the code listed for 金盾投资, so the form goes straight on with that broker
        // instead of opening a web page.
        type(one, R.id.etVipCode, "NJ0002");
        click(one, R.id.btnNext);
        NewAccountTwoActivity two = next(one, NewAccountTwoActivity.class);
        // Id 2 is 金盾投资's broker exchange; the official broker reached in the link test has id 1.
        assertEquals(2, ((BrokerExchange) two.getIntent().getSerializableExtra("brokerExchange")).getId());
        // The first thing the second form checks is the name.
        click(two, R.id.btnConfirm);
        assertEquals("请输入您的姓名", lastToast());
        type(two, R.id.etInputName, "张三");
        type(two, R.id.etInputPhone, USER2);
        // Only the ID front is attached, so the check stops at the photos.
        click(two, R.id.btnIdcardFront);
        pick(image("front"));
        click(two, R.id.btnConfirm);
        assertEquals("请选择证件照片", lastToast());
    }

    /** A code no listed broker has is sent as is and opens the exchange's own sign-up page; a second account there is refused. */
    @Test
    public void anUnlistedCodeOpensTheExchangeSiteOnlyOnce() {
        // Uses the same route as the official-broker test, but types a code instead of choosing a
        // broker.
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutOpenAccount);
        BrokerAccountHomeActivity exchanges = next(main, BrokerAccountHomeActivity.class);
        row(exchanges, R.id.observableListView, "南京文化艺术产权交易所").findViewById(R.id.layout).performClick();
        NewAccountActivity one = next(exchanges, NewAccountActivity.class);
        // X9 matches none of the listed broker codes.
        type(one, R.id.etVipCode, "X9");
        click(one, R.id.btnNext);
        // waitForNext is used because the web screen starts only after the backend answers; it
        // also drops a started intent with no component, such as a permission request.
        OpenAccountWebActivity web = waitForNext(one, OpenAccountWebActivity.class);
        // The sign-up URL passes the typed code unchanged as its code parameter.
        assertEquals("https://backend.example/h5/register/1.html?code=X9",
                Shadows.shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The same screen is submitted again with the same code; this time only a toast follows,
        // once the answer arrives.
        click(one, R.id.btnNext);
        waitToast("您已在该交易所开户");
    }

    /** The official agent page's link works only once the page has loaded; the bind form names the exchange when the account is missing. */
    @Test
    public void officialAgentLinkWaitsForThePage() {
        // USER2 follows the official agent route, which opens a web page before the bind form.
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutProxy);
        AgentBrokerAccountActivity exchanges = next(main, AgentBrokerAccountActivity.class);
        row(exchanges, R.id.observableListView, "南京文化艺术产权交易所").findViewById(R.id.btnSelect).performClick();
        ApplicationAgentActivity groups = next(exchanges, ApplicationAgentActivity.class);
        // In the official group, the first row opens the agent info web page instead of going
        // straight to the bind form.
        firstRow(groupList(groups, "壕友官方代理申请")).performClick();
        AgentAccountInfoActivity page = next(groups, AgentAccountInfoActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://backend.example/h5/openAccount.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        // Before the page counts as loaded, the openAccount link starts nothing.
        client.shouldOverrideUrlLoading(webView, "wvjbscheme://openAccount");
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
        // Robolectric's WebView loads no page, so the test calls onPageFinished itself to mark the
        // page loaded.
        client.onPageFinished(webView, "https://backend.example/h5/openAccount.html");
        client.shouldOverrideUrlLoading(webView, "wvjbscheme://openAccount");
        // Once the page is loaded, the same link opens the bind form at once, carrying the broker
        // exchange with id 1.
        BindAccountActivity bind = next(page, BindAccountActivity.class);
        assertEquals(1, ((BrokerExchange) bind.getIntent().getSerializableExtra("brokerExchange")).getId());
        // The bind form first checks the exchange account, and its toast names the exchange's
        // city.
        click(bind, R.id.btnConfirm);
        assertEquals("请填写您在南京的交易账号", lastToast());
        type(bind, R.id.editCode, "NJ1234");
        click(bind, R.id.btnConfirm);
        // With the code filled in, the next missing field reported is the name.
        assertEquals("请输入您的姓名", lastToast());
    }

    /** The agency form checks in screen order; banks come from the chosen exchange and a new exchange clears the bank. */
    @Test
    public void agencyFormChecksFieldsBanksAndPhotos() throws Exception {
        // agencyForm logs in as USER2 and reaches this form through the agent list's banner.
        AgencyForceApplicationActivity form = agencyForm();
        // On an empty form, the first check is the organisation name.
        click(form, R.id.btnConfirm);
        assertEquals("请输入您的团队或机构名称", lastToast());
        type(form, R.id.editOrgName, "宏图投资");
        type(form, R.id.editName, "张三");
        // With the name fields filled, the next missing item is the exchange.
        click(form, R.id.btnConfirm);
        assertEquals("请选择你希望代理的文交所", lastToast());
        // With no exchange chosen, the bank picker refuses to open and shows the same toast.
        click(form, R.id.txtBank);
        assertEquals("请选择你希望代理的文交所", lastToast());
        chooseExchange(form, "上海邮币卡交易中心");
        type(form, R.id.editCode, "SH0001");
        type(form, R.id.editPayAccount, "6222000000000009");
        // The bank dialog now lists the banks of 上海邮币卡交易中心.
        click(form, R.id.txtBank);
        chooseBank("招商银行");
        assertEquals("招商银行", text(form.getWindow().getDecorView(), R.id.txtBank));
        // Choosing another exchange empties the bank text, so a bank from the new exchange's list
        // must be picked again.
        chooseExchange(form, "南京文化艺术产权交易所");
        assertEquals("", text(form.getWindow().getDecorView(), R.id.txtBank));
        // Code and pay account are already set, so the empty bank is the first thing caught.
        click(form, R.id.btnConfirm);
        assertEquals("请选择银行", lastToast());
        click(form, R.id.txtBank);
        chooseBank("农业银行");
        type(form, R.id.etInputName, "张三");
        type(form, R.id.etInputPhone, USER2);
        // No photo is attached yet, and the ID front is reported first.
        click(form, R.id.btnConfirm);
        assertEquals("请上传身份证正面", lastToast());
        // All photos but btnImg are attached, so the remaining failure shows btnImg is the licence
        // and is checked after the card pictures.
        int[] photos = {R.id.btnCardPic1, R.id.btnCardPic2, R.id.btnBank};
        for (int id : photos) {
            click(form, id);
            pick(image("p" + id));
        }
        click(form, R.id.btnConfirm);
        assertEquals("请上传营业执照", lastToast());
    }

    /** An organisation's broker below the top level: its group is marked 机构 and the next level's targets show as progress. */
    @Test
    public void organisationBrokerSeesNextLevelTargets() {
        // In the seed data, USER3 is a 初级经纪人 under the organisation 金盾投资, so the next level's
        // rules apply.
        MainActivity main = launchMain(USER3);
        click(main, R.id.txtMyAgent);
        AccountAgentActivity mine = next(main, AccountAgentActivity.class);
        // An organisation's group heading is 机构- followed by the organisation name.
        ListView accounts = groupList(mine, "机构-金盾投资");
        tapItem(accounts, row(accounts, "南京文化艺术产权交易所"));
        BrokerExchangeInfoActivity info = next(mine, BrokerExchangeInfoActivity.class);
        assertEquals("初级经纪人", text(info.getWindow().getDecorView(), R.id.txtLevelName));
        // The next level's name appears only once the level rules arrive, so it is waited for.
        waitForText(info, "中级经纪人");
        View root = info.getWindow().getDecorView();
        // Each text joins a label to a number from the next level, for example 达标数 with 5 gives
        // 达标数5.
        assertEquals("手续费返还20%", text(root, R.id.txtReward));
        assertEquals("达标数5", text(root, R.id.txtSubordinateMaxCount));
        assertEquals("达标数1", text(root, R.id.txtSubBrokerMaxCount));
        assertEquals("达标数100000", text(root, R.id.txtTradingMaxCount));
        assertEquals("会员人数0", text(root, R.id.txtSubordinateCount));
        // The member progress bar's maximum equals the member target of 5, against a count of 0.
        assertEquals(5, ((ProgressBar) info.findViewById(R.id.progressBarSubordinate)).getMax());
        click(info, R.id.layoutAccountActivity);
        AccountShareActivity share = next(info, AccountShareActivity.class);
        // For an organisation the share title is the organisation name alone, unlike 壕友官方经纪会员 for
        // the official broker.
        assertEquals("金盾投资", text(share.getWindow().getDecorView(), R.id.tvTitle));
    }

    // ---- helpers ----

    /** The list of the group (an inflated block with txtName and listView) whose name is given. */
    private static ListView groupList(Activity a, final String name) {
        // layoutContent holds one inflated block per group, each with its own txtName heading and
        // listView.
        final ViewGroup content = (ViewGroup) a.findViewById(R.id.layoutContent);
        final ListView[] found = new ListView[1];
        // The blocks are added when the answer arrives, so they are polled for.
        waitFor("the group " + name, new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < content.getChildCount(); i++) {
                    View g = content.getChildAt(i);
                    // The heading must match exactly, so 金盾投资 would not match 机构-金盾投资.
                    if (text(g, R.id.txtName).equals(name)) {
                        found[0] = (ListView) g.findViewById(R.id.listView);
                        return true;
                    }
                }
                return false;
            }
        });
        // found[0] is set only when the condition returns true, and waitFor fails otherwise, so it
        // is never null here.
        return found[0];
    }

    private static void tapItem(ListView list, View row) {
        // getPositionForView turns the shown child into its adapter position, which differs from
        // its child index once row has scrolled the list.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Unlike the base class's waitForText, which reads one view by id, this looks for any shown
     * TextView in the window with exactly this text.
     */
    private static void waitForText(final Activity a, final String text) {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return find(a.getWindow().getDecorView(), text) != null;
            }
        });
    }

    /** The agency application form, opened from the banner of the agent list (代理 on the main screen). */
    private static AgencyForceApplicationActivity agencyForm() {
        MainActivity main = launchMain(USER2);
        click(main, R.id.layoutProxy);
        AgentBrokerAccountActivity agents = next(main, AgentBrokerAccountActivity.class);
        // The banner's pages come from an answer, so its children are waited for before clicking.
        final ViewGroup banner = (ViewGroup) agents.findViewById(R.id.view_pager);
        waitFor("the banner", new Callable<Boolean>() {
            public Boolean call() {
                return banner.getChildCount() > 0;
            }
        });
        // The banner's first page opens the agency application form.
        banner.getChildAt(0).performClick();
        return next(agents, AgencyForceApplicationActivity.class);
    }

    /** Attaches the ID card's two sides and the bank card (choosing its bank) on an account form. */
    private static void attachPhotos(Activity form, String bank) throws Exception {
        click(form, R.id.btnIdcardFront);
        pick(image("front"));
        click(form, R.id.btnIdcartOpposite);
        pick(image("back"));
        // On this button the bank dialog comes before the picker, so the bank is chosen first and
        // pick then finds the picker that was started.
        click(form, R.id.btnBankFront);
        chooseBank(bank);
        pick(image("bank"));
    }

    /** Picks the bank in the bank list dialog the form opened. */
    private static void chooseBank(String name) {
        // The latest dialog is taken to be the bank list the form just opened, with its banks in
        // observableListView.
        row((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.observableListView), name).performClick();
    }

    /** Picks the exchange in the picker (ExchangeActivity) the form opens for a result. */
    private static void chooseExchange(Activity form, String name) {
        // The exchange picker opens for a result.
        click(form, R.id.txtExchange);
        ExchangeActivity picker = next(form, ExchangeActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.observableListView);
        tapItem(list, row(list, name));
        // Tapping an exchange sets the picker's result and finishes it.
        assertTrue(picker.isFinishing());
        Intent asked = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        // The picker's result code and data are passed to the form as the answer to its request,
        // which is what updates the form's exchange.
        Shadows.shadowOf(form).receiveResult(asked, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
    }

    /**
     * Waits for any row at all, without matching text.
     */
    private static View firstRow(final ListView list) {
        waitFor("a row", new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // Child 0 is the top shown row, which is the list's first item only while the list is
        // unscrolled.
        return list.getChildAt(0);
    }
}
