/*
 * Robolectric tests that drive the discover tab, the news, notice and official-site screens, the
 * campaign web page and the lore fragment against the test backend. Each test launches or builds a
 * screen, waits for asynchronous loads with polling conditions, then acts through clicks and
 * checks the next started activity, toasts, dialogs, list rows or WebView URLs. The private
 * helpers at the end reach into tab strips, adapters, popup menus, dialogs and shadows. Most of
 * them inflate views straight from adapters rather than reading what is on screen.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sellelor.currencytrade.activity.BaojiaActivity;
import com.sellelor.currencytrade.activity.ElectronTopActivity;
import com.sellelor.currencytrade.activity.LatestNews;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.NewActActivity;
import com.sellelor.currencytrade.activity.NewsDetailActivity;
import com.sellelor.currencytrade.activity.NoticeActivity;
import com.sellelor.currencytrade.activity.OfficialWebsiteActivity;
import com.sellelor.currencytrade.activity.PurchaseActvity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.v2.AgentBrokerAccountActivity;
import com.sellelor.currencytrade.activity.v2.BrokerAccountHomeActivity;
import com.sellelor.currencytrade.activity.v2.ShopMainActivity;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.fragment.MainFragment;
import com.sellelor.currencytrade.fragment.MyFragment;
import com.sellelor.currencytrade.fragment.NoticeFragment;
import com.sellelor.currencytrade.fragment.TabFragmentThree;
import com.sellelor.currencytrade.fragment.WjsNoticeDetailActivity;
import com.sellelor.currencytrade.global.AppConfig;
import com.zaltatra.commonlib.ui.activity.BaseActivity;
import com.zaltatra.commonlib.utils.LocalPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * All tests share the login, launch, wait and click helpers that the class inherits, so each one
 * runs start to finish through real activities rather than stubs.
 */
public class DiscoverJobsTest extends AppTestBase {

    /** Logged in: banner, the top moment liked and commented, a recommended group joined, the top riser followed. */
    @Test
    public void discoverPage() {
        // The fourth tab of the main screen is opened for a logged-in user, and the fragment view
        // returned is polled for the three sections.
        final View page = discover(launchMain(USER3));
        // All three sections and the banner adapter load separately, so the test waits for every
        // one of them before it reads anything.
        waitFor("banner, top moment, groups and risers", new Callable<Boolean>() {
            public Boolean call() {
                return shown(page, R.id.layoutHotShare) && shown(page, R.id.layoutChat) && shown(page, R.id.layoutRise)
                        && ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter() != null;
            }
        });
        // Two banner pages are expected from the backend's banner data.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("熊猫金币今天涨了8.5%，大家怎么看？", text(page, R.id.tvContent));

        // Liking raises the shown count to 2, so the label must end in " 2" after the success
        // toast.
        click(page, R.id.tvFavorite);
        waitToast("点赞成功");
        assertTrue(text(page, R.id.tvFavorite).endsWith(" 2"));

        // Opening the comment box, typing and sending must also raise the comment count to 2 and
        // hide the input layout again.
        click(page, R.id.tvComment);
        ((TextView) page.findViewById(R.id.etComment)).setText("看好");
        click(page, R.id.tvSendComment);
        waitToast("评论成功");
        assertTrue(text(page, R.id.tvComment).endsWith(" 2"));
        assertFalse(shown(page, R.id.layoutComment));

        // The adapter is inflated row by row, so the order is the backend's group order: 南京 at
        // position 0, 上海 at position 1.
        AdapterView<?> groups = (AdapterView<?>) page.findViewById(R.id.listChatRoom);
        assertEquals("[南京, 上海]", rows(groups, R.id.tvTitle).toString());
        // Clicking position 1 must open the chat for the second group, 上海邮币卡官方群 with id 100000002.
        groups.performItemClick(null, 1, 0);
        final Activity host = (Activity) page.getContext();
        // peekNextStartedActivity leaves the intent queued while polling, so
        // getNextStartedActivity can still take it afterwards.
        waitFor("the group chat", new Callable<Boolean>() {
            public Boolean call() {
                Intent i = Shadows.shadowOf(host).peekNextStartedActivity();
                return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(ChatActivity.class.getName());
            }
        });
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("上海邮币卡官方群", chat.getStringExtra("groupName"));
        assertEquals("100000002", chat.getStringExtra("groupId"));

        // The risers list is read the same way, and the first row is inflated once and kept. The
        // follow button's text is then checked on that same view instance after each click.
        AdapterView<?> rise = (AdapterView<?>) page.findViewById(R.id.listRise);
        assertEquals("[猴票大版, 熊猫金币, 长城纪念钞]", rows(rise, R.id.txtName).toString());
        View first = rise.getAdapter().getView(0, null, rise);
        click(first, R.id.btn);
        // Following shows a confirmation dialog, not a toast, so the test waits until a showing
        // dialog contains the OK button.
        waitFor("the follow dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialogWith(R.id.dlg_btn_ok) != null;
            }
        });
        assertEquals("关注成功！", text(dialogWith(R.id.dlg_btn_ok).getWindow().getDecorView(), R.id.dlg_tv_msg));
        // After OK the button reads 取消关注, and a second click unfollows and is confirmed only by
        // toast.
        dialogWith(R.id.dlg_btn_ok).findViewById(R.id.dlg_btn_ok).performClick();
        assertEquals("取消关注", text(first, R.id.btn));
        click(first, R.id.btn);
        waitToast("取消关注成功");
    }

    /** Each shortcut of the discover page opens its screen. */
    @Test
    public void discoverShortcuts() {
        // Some shortcuts need data the market tab stores during launch, so the stored list is
        // awaited before the discover tab is touched.
        MainActivity main = launchMain(USER2);
        // 排行榜 builds its exchange picker from the list that the 行情 tab stores when it loads
        waitFor("the stored exchange list", new Callable<Boolean>() {
            public Boolean call() {
                return !LocalPreference.getInstance(app()).getString("_electron_list", "").isEmpty();
            }
        });
        View page = discover(main);
        // Each pair is a shortcut view id and the activity it must start. 申购 and 托管 both lead to
        // PurchaseActvity.
        Object[][] shortcuts = {{R.id.layoutSort, ElectronTopActivity.class}, {R.id.txtShenGou, PurchaseActvity.class},
                {R.id.txtTuoGuan, PurchaseActvity.class}, {R.id.txtNotice, NoticeActivity.class}, {R.id.txtSchool, LatestNews.class},
                {R.id.txtShop, ShopMainActivity.class}, {R.id.txtOffer, BaojiaActivity.class},
                {R.id.txtExchange, OfficialWebsiteActivity.class}, {R.id.layoutOpenAccount, BrokerAccountHomeActivity.class},
                {R.id.layoutProxy, AgentBrokerAccountActivity.class}};
        // next is called right after each click, so every iteration takes exactly one started
        // intent and checks its target before the next shortcut is tried.
        for (Object[] s : shortcuts) {
            click(page, (Integer) s[0]);
            next(main, (Class<? extends Activity>) s[1]);
        }
        // 行情 starts no activity; it switches the main pager to page 1 instead.
        click(page, R.id.txtMarket);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    /** Logged out (the launcher shows the same tab): what needs a user leads to login, the rest opens. */
    @Test
    public void discoverLoggedOut() {
        // The launch intent is the package's own launcher intent, so this checks the logged-out
        // entry screen as the launcher starts it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        UnloginMainActivity launcher = start(UnloginMainActivity.class, launch);
        final View page = discover(launcher);
        waitFor("groups and risers", new Callable<Boolean>() {
            public Boolean call() {
                return shown(page, R.id.layoutChat) && shown(page, R.id.layoutRise) && shown(page, R.id.layoutHotShare);
            }
        });
        // The shop shortcut, a group row and a follow button each require a user, so each must
        // start LoginActivity.
        click(page, R.id.txtShop);
        next(launcher, LoginActivity.class);
        ((AdapterView<?>) page.findViewById(R.id.listChatRoom)).performItemClick(null, 0, 0);
        next(launcher, LoginActivity.class);
        AdapterView<?> rise = (AdapterView<?>) page.findViewById(R.id.listRise);
        click(rise.getAdapter().getView(0, null, rise), R.id.btn);
        next(launcher, LoginActivity.class);
        // Liking logged out does not lead to login; it ends in the failure toast.
        click(page, R.id.tvFavorite);
        waitToast("点赞失败");
        // 学堂 needs no user and opens the news list directly.
        click(page, R.id.txtSchool);
        next(launcher, LatestNews.class);
    }

    /** 学堂: newest news with paging, a news item read, collected and shared, then found under 我的收藏. */
    @Test
    public void news() {
        // Eight news items are pushed with a short settle between them so that each gets its own
        // time. The list shows newest first, 快讯8 at the top.
        for (int i = 1; i <= 8; i++) {
            backend.Backend.pushNews(1, "快讯" + i, "内容" + i);
            settle(2);
        }
        MainActivity main = launchMain(USER2);
        LatestNews list = school(main);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.observableListView);
        // The first page holds 10 rows: the 8 pushed items and 2 of the 3 seeded ones. Loading
        // more brings the eleventh.
        waitForRows(rows, R.id.tvNewsTitle, 10);
        assertEquals("快讯8", rows(rows, R.id.tvNewsTitle).get(0));
        loadMore(rows);
        waitForRows(rows, R.id.tvNewsTitle, 11);
        assertEquals("[快讯8, 快讯7, 快讯6, 快讯5, 快讯4, 快讯3, 快讯2, 快讯1, 新手入门：如何开户, 邮币卡市场周报, 文交所行业新规发布]",
                rows(rows, R.id.tvNewsTitle).toString());

        // Position 9 is 邮币卡市场周报: 快讯8 to 快讯1 fill positions 0 to 7 and 新手入门 is 8.
        rows.performItemClick(null, 9, 0);
        final NewsDetailActivity detail = next(list, NewsDetailActivity.class);
        waitFor("the news content", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tvNewsContent).equals("本周邮币卡市场成交活跃。");
            }
        });
        assertEquals("壕友资讯", text(detail.getWindow().getDecorView(), R.id.tvNewsFrom));
        // The detail screen's title-bar menu carries 收藏 and 分享. Sharing opens a dialog whose
        // WeChat button hands the news title and page URL to ShareSDK.
        menu(detail, "收藏");
        waitToast("收藏成功");
        menu(detail, "分享");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShareWechat).performClick();
        assertEquals(WechatMoments.NAME, ShareSDK.lastSharePlatform);
        assertEquals("邮币卡市场周报", ShareSDK.lastShareParams.text);
        assertEquals("https://backend.example/news/2.html", ShareSDK.lastShareParams.url);

        // The collect entry on the 我的 tab reopens LatestNews. Its list must hold only the item
        // collected above.
        click(fragment(main, MyFragment.class).getView(), R.id.txtCollect);
        LatestNews mine = next(main, LatestNews.class);
        AdapterView<?> collected = (AdapterView<?>) mine.findViewById(R.id.observableListView);
        waitForRows(collected, R.id.tvNewsTitle, 1);
        assertEquals("[邮币卡市场周报]", rows(collected, R.id.tvNewsTitle).toString());
    }

    /** Collecting twice is refused with the server's word; logged out, collecting leads to login. */
    @Test
    public void collectRules() {
        // Only the seeded news is expected here, so three rows are awaited.
        LatestNews list = school(launchMain(USER2));
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.observableListView);
        waitForRows(rows, R.id.tvNewsTitle, 3);
        rows.performItemClick(null, 0, 0);
        NewsDetailActivity detail = next(list, NewsDetailActivity.class);
        menu(detail, "收藏");
        waitToast("收藏成功");
        // A second collect of the same item is refused, and the toast shows the server's message.
        menu(detail, "收藏");
        waitToast("已经收藏过了");

        // After logout the same detail screen must send 收藏 to login instead of to the server.
        app().loginOut();
        menu(detail, "收藏");
        next(detail, LoginActivity.class);
    }

    /** 公告: a tab per category after 全部; a notice opens its page. */
    @Test
    public void exchangeNotices() {
        MainActivity main = launchMain(USER2);
        click(discover(main), R.id.txtNotice);
        final NoticeActivity notices = next(main, NoticeActivity.class);
        waitFor("the category tabs", new Callable<Boolean>() {
            public Boolean call() {
                return ((ViewPager) notices.findViewById(R.id.pager)).getAdapter() != null;
            }
        });
        // The tab strip is the first child of the tabs view; three children means 全部 plus two
        // categories.
        ViewGroup strip = (ViewGroup) ((ViewGroup) notices.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
        // Notice fragments are collected in fragment manager order. Index 0 is taken as 全部 and
        // index 1 as the first category.
        for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment) {
                lists.add((AdapterView<?>) f.getView().findViewById(R.id.listView));
            }
        }
        waitForRows(lists.get(0), R.id.tvNewsTitle, 3);
        assertEquals("[交易手续费调整, 春节休市安排, 关于熊猫金币上市的公告]", rows(lists.get(0), R.id.tvNewsTitle).toString());
        waitForRows(lists.get(1), R.id.tvNewsTitle, 2);
        assertEquals("[交易手续费调整, 关于熊猫金币上市的公告]", rows(lists.get(1), R.id.tvNewsTitle).toString());
        // The first notice of the category list is 交易手续费调整, whose page is notice/3.html.
        lists.get(1).performItemClick(null, 0, 0);
        WjsNoticeDetailActivity page = next(notices, WjsNoticeDetailActivity.class);
        assertEquals("https://backend.example/notice/3.html", lastUrl(page, R.id.webView));
    }

    /** 官网 (the discover page's shortcut): the sites, one opened. */
    @Test
    public void officialSites() {
        MainActivity main = launchMain(USER2);
        click(discover(main), R.id.txtExchange);
        OfficialWebsiteActivity sites = next(main, OfficialWebsiteActivity.class);
        // The grid lists the backend's sites in order. Position 1, 上海邮币卡, opens web/2.html in the
        // shared web page activity.
        final AdapterView<?> grid = (AdapterView<?>) sites.findViewById(R.id.gridView);
        waitForRows(grid, R.id.tvName, 2);
        assertEquals("[南京文交所, 上海邮币卡]", rows(grid, R.id.tvName).toString());
        grid.performItemClick(null, 1, 0);
        WjsNoticeDetailActivity page = next(sites, WjsNoticeDetailActivity.class);
        assertEquals("https://backend.example/h5/web/2.html", lastUrl(page, R.id.webView));
    }

    /** The campaign dialog of the group tab opens the page; it gets the user's token and shares to WeChat. */
    @Test
    public void campaignPage() {
        // The campaign page loads its fixed URL first. Only after the page-finished callback does
        // it run loadCompleteEvent with the logged-in user's token.
        NewActActivity act = campaign();
        WebView web = (WebView) act.findViewById(R.id.web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("https://backend.example/h5/activity1610.html", shadow.getLastLoadedUrl());
        pageLoaded(web);
        assertEquals("javascript:loadCompleteEvent(\"" + app().getUser_2().getAccess_token() + "\")", shadow.getLastLoadedUrl());

        ((NewActActivity.JavascriptInterface) shadow.getJavascriptInterface("control"))
                .share("双十一", "抽奖赢壕礼", "https://backend.example/h5/activity1610.html");
        // The share dialog's WeChat button builds a request to a WeChat chat, not moments, whose
        // title and webpage URL come from the JavaScript share call.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtWechat).performClick();
        SendMessageToWX.Req req = WXAPIFactory.lastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("双十一", req.message.title);
        assertEquals("https://backend.example/h5/activity1610.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }

    /** Shaking gives the token to the campaign's own pages only; a page elsewhere gets nothing. */
    @Test
    public void campaignTokenRules() {
        // Shaking on the campaign page pushes a shakeEvent call that carries the same token.
        NewActActivity act = campaign();
        WebView web = (WebView) act.findViewById(R.id.web_view);
        ShadowWebView shadow = Shadows.shadowOf(web);
        shake(act);
        assertEquals("javascript:shakeEvent(\"" + app().getUser_2().getAccess_token() + "\")", shadow.getLastLoadedUrl());

        // Navigating to another host through the client and finishing that load makes it the last
        // loaded URL. A later shake must leave it unchanged, meaning no token call was sent to
        // that page.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page.html");
        pageLoaded(web);
        shake(act);
        assertEquals("https://elsewhere.example/page.html", shadow.getLastLoadedUrl());
    }

    /**
     * Health lore: MainFragment has no host in the app, so it runs in a plain FragmentActivity: the 全部 tab lists
     * the lore, an item opens in NewsDetailActivity, and the next opening shows the API's categories.
     */
    @Test
    public void healthLore() {
        // The first opening lists two lore items under 全部, and the first one opens in the detail
        // screen with its text, title and source.
        FragmentActivity host = hostMainFragment();
        final AdapterView<?> all = firstLoreList(host);
        waitForRows(all, R.id.tvTitle, 2);
        assertEquals("[熊猫金币的鉴别, 生肖邮票的版别]", rows(all, R.id.tvTitle).toString());
        all.performItemClick(null, 0, 0);
        final NewsDetailActivity detail = next(host, NewsDetailActivity.class);
        waitFor("the lore text", new Callable<Boolean>() {
            public Boolean call() {
                return text(detail.getWindow().getDecorView(), R.id.tvNewsContent).equals("看重量、看图案、看边齿。");
            }
        });
        assertEquals("熊猫金币的鉴别", text(detail.getWindow().getDecorView(), R.id.tvNewsTitle));
        assertEquals("壕友学堂", text(detail.getWindow().getDecorView(), R.id.tvNewsFrom));

        // A second host built from scratch shows two tabs; the list on show there holds one row
        // instead of two.
        FragmentActivity again = hostMainFragment();
        ViewGroup strip = (ViewGroup) ((ViewGroup) again.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(2, strip.getChildCount());
        AdapterView<?> coins = firstLoreList(again);
        waitForRows(coins, R.id.tvTitle, 1);
        assertEquals("[熊猫金币的鉴别]", rows(coins, R.id.tvTitle).toString());
    }

    /** A fresh cache is shown without asking again; an item the API no longer has: the detail says so. */
    @Test
    public void loreFromCache() {
        LocalPreference pref = LocalPreference.getInstance(app());
        // The cached JSON for channel 1 and a timestamp of now make the cache count as fresh. The
        // list is therefore filled from it without a request.
        pref.setString(AppConfig.KEY_CHANNEL(1), "[{\"id\":99,\"title\":\"旧知识\",\"className\":\"钱币\",\"author\":\"壕友学堂\",\"time\":\"2016-09-01\"}]");
        pref.setLong(AppConfig.KEY_CHANNEL_TIME(1), System.currentTimeMillis());
        FragmentActivity host = hostMainFragment();
        AdapterView<?> all = firstLoreList(host);
        // A long settle gives any request time to finish, so the single cached row proves that no
        // fresh list replaced it.
        settle(1000);
        assertEquals("[旧知识]", rows(all, R.id.tvTitle).toString());
        // Item 99 exists only in the cache, so opening it ends in the content failure toast.
        all.performItemClick(null, 0, 0);
        next(host, NewsDetailActivity.class);
        waitToast("获取内容失败");
    }

    // ---- helpers ----

    /** Logs in; the group tab's campaign dialog (shown on opening) opens the campaign page. */
    private static NewActActivity campaign() {
        // An accelerometer is registered before anything launches, so the campaign page can find
        // one when it registers its listener, and shake can find the same sensor.
        SensorManager sm = (SensorManager) app().getSystemService(Activity.SENSOR_SERVICE);
        Shadows.shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = launchMain(USER2);
        // The campaign dialog shows on its own when the main screen opens. Its image button starts
        // NewActActivity.
        waitFor("the campaign dialog", new Callable<Boolean>() {
            public Boolean call() {
                return dialogWith(R.id.imgBtn) != null;
            }
        });
        dialogWith(R.id.imgBtn).findViewById(R.id.imgBtn).performClick();
        return next(main, NewActActivity.class);
    }

    /** Opens the 发现 tab of a main screen as a user does; returns its view. */
    private static View discover(FragmentActivity main) {
        // The tabs view wraps a strip whose child 3 is the fourth tab. The click goes through the
        // tab as a user's would, then a short settle lets the fragment attach.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(3).performClick();
        settle(50);
        return fragment(main, TabFragmentThree.class).getView();
    }

    private static LatestNews school(MainActivity main) {
        click(discover(main), R.id.txtSchool);
        return next(main, LatestNews.class);
    }

    /**
     * MainFragment is added to a bare FragmentActivity with commitNow, so its view and child
     * fragments exist before this returns.
     */
    private static FragmentActivity hostMainFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment()).commitNow();
        settle(50);
        return host;
    }

    /** The list of the lore tab on show. */
    private static AdapterView<?> firstLoreList(FragmentActivity host) {
        // The child fragment whose user-visible hint is set is taken as the pager's current tab.
        // If none is set, the test fails with an AssertionError.
        for (Fragment f : fragment(host, MainFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return (AdapterView<?>) f.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no lore tab on show");
    }

    /**
     * Compares against VISIBLE only, so both INVISIBLE and GONE count as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts the list's rows show in the given view. */
    private static List<String> rows(AdapterView<?> list, int id) {
        // Each row is inflated fresh with no convert view, so rows that are off screen count too.
        // Rows without the given view, such as a load-more footer, are skipped.
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // A list whose adapter is still null yields an empty result, which lets waitForRows poll
        // lists that have not loaded yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    /**
     * Waits for an exact count, so a list that grows past n keeps the wait going rather than
     * passing.
     */
    private static void waitForRows(final AdapterView<?> list, final int id, final int n) {
        waitFor(n + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return rows(list, id).size() == n;
            }
        });
    }

    /** Asks for the next page as the list's load-more footer does when it is reached. */
    private static void loadMore(AdapterView<?> list) {
        // The last adapter position is taken as the footer, and clicking it stands in for
        // scrolling to the end.
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    /** Picks an entry of the screen's title-bar more menu. */
    private static void menu(BaseActivity a, String entry) {
        // The right text button opens a popup window. Its entry is found by text, then the code
        // climbs to the nearest clickable ancestor, since the text view itself may not take
        // clicks.
        a.getTitleBar().getRightTextButton().performClick();
        PopupWindow pop = Shadows.shadowOf(app()).getLatestPopupWindow();
        View item = find(pop.getContentView(), entry);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static Dialog dialogWith(int id) {
        // Only dialogs still showing count, and the first one holding the view wins. The result is
        // null when none does, which the polling conditions rely on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    private static String lastUrl(Activity a, int id) {
        return Shadows.shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    /** What the WebView engine reports when the page it was given has loaded. */
    private static void pageLoaded(WebView web) {
        // The client gets started and finished for the last loaded URL, in that order, followed by
        // a settle for what the page does on finish.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        settle(100);
    }

    private static void shake(Activity a) {
        // One accelerometer event with values 25, 0, 0 goes to every registered listener, followed
        // by a settle for the resulting load.
        SensorManager sm = (SensorManager) a.getSystemService(Activity.SENSOR_SERVICE);
        Shadows.shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{25f, 0f, 0f}).build());
        settle(100);
    }
}
