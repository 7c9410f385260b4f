/*
 * Robolectric tests of the market screens against the stub backend: the quote list, each
 * exchange's commodities, search, the commodity detail with follow and group join, the change-rate
 * ranking, watch lists, offers, and the first-run exchange follow. Helpers reach each screen the
 * way a user would: market() logs in and opens 行情, storing the main screen in the field main,
 * which exchange(), ranking() and myWatchList() then use, so market() must run first. column()
 * rebuilds every adapter row and collects one view's text, and waitForColumn() polls until that
 * list equals the expected one exactly. waitForRequests() lets earlier answers land before the
 * next action, so a late reply cannot overwrite newer rows.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.sellelor.currencytrade.activity.BaojiaActivity;
import com.sellelor.currencytrade.activity.BaojiaHistoryActivity;
import com.sellelor.currencytrade.activity.ElectronTopActivity;
import com.sellelor.currencytrade.activity.JiaoYiSuoDataActivity;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.MyStarActivity;
import com.sellelor.currencytrade.activity.MyStarFragment;
import com.sellelor.currencytrade.activity.SearchActivity;
import com.sellelor.currencytrade.activity.StartGuanzhuActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.activity.ZhishuMingxiActivity;
import com.sellelor.currencytrade.bean.DianziPan;
import com.sellelor.currencytrade.fragment.BaojiaListFragment;
import com.sellelor.currencytrade.fragment.ChatActivity;
import com.sellelor.currencytrade.fragment.TabFragmentTwo;
import com.sellelor.currencytrade.global.CommonSwipeRefresh;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.utils.time.DateUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The market jobs (exchanges, commodities, search, detail, ranking, watch lists, offers, first-run follow). */
public class MarketJobsTest extends AppTestBase {
    /**
     * The order the quote list, the ranking popup (after its 全部文交所 row) and the first-run list all
     * show.
     */
    private static final List<String> EXCHANGES = Arrays.asList("南京文化艺术产权交易所", "上海邮币卡交易中心", "南方文化产权交易所");

    @Test
    public void quoteListOpensAnExchange() {
        MainActivity main = market(USER2);
        AbsListView list = list(fragment(main, TabFragmentTwo.class));
        waitForColumn(list, R.id.tvTradeName, EXCHANGES);
        // 涨幅 is each exchange's rise, not its value again
        assertEquals(Arrays.asList("75000.00", "43000.00", "12500.00"), column(list, R.id.tvIncreased));
        // The quote list also caches the three exchanges under _electron_list; the TypeToken lets
        // the generic list be read back.
        assertEquals(3, LocalPreference.getInstance(app()).getObject("_electron_list", new TypeToken<List<DianziPan>>() {
        }).size());
        // Row 1 is the second exchange, so the title must be 上海邮币卡交易中心.
        tapRow(list, 1);
        JiaoYiSuoDataActivity exchange = next(main, JiaoYiSuoDataActivity.class);
        assertEquals("上海邮币卡交易中心", exchange.getTitleBar().getTitleName());
    }

    @Test
    public void exchangeListsItsCommodities() {
        JiaoYiSuoDataActivity exchange = exchange(USER2, 0);
        AbsListView list = (AbsListView) exchange.findViewById(R.id.listView);
        waitForColumn(list, R.id.textView1, Arrays.asList("熊猫金币", "生肖邮票", "长城纪念钞"));
        assertEquals(Arrays.asList("10.85", "19.00", "5.20"), column(list, R.id.textView2));
        assertEquals(Arrays.asList("8.50%", "-5.00%", "4.00%"), column(list, R.id.textView3));
        // the header's 最新价 stands over the rows' prices, its fixed column over their codes and names
        int[] head = new int[2], value = new int[2];
        // Window x of the header's price column and of the first row's price must match, so the
        // columns line up.
        exchange.findViewById(R.id.layoutRowHeader).findViewById(R.id.textView2).getLocationInWindow(head);
        row(list, "熊猫金币").findViewById(R.id.textView2).getLocationInWindow(value);
        assertEquals(value[0], head[0]);
        assertEquals("代码/名称", text(exchange.findViewById(R.id.layoutRowHeader), R.id.textView1));
    }

    @Test
    public void searchFindsByCodeAndFollows() {
        SearchActivity search = searchScreen(0);
        AbsListView list = (AbsListView) search.findViewById(R.id.observableListView);
        // The full code 100002 matches only one commodity of this exchange.
        type(search, R.id.etSearchContent, "100002");
        waitForColumn(list, R.id.tvName, Arrays.asList("生肖邮票"));
        assertEquals(Arrays.asList("关注"), column(list, R.id.tvFollow));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvFollow).performClick();
        // confirmDialog answers the follow prompt and waits for the screen's loading dialog to
        // close.
        confirmDialog(search);
        assertEquals(Arrays.asList("已关注"), column(list, R.id.tvFollow));
        // The server keeps it: a new search shows it followed.
        waitForRequests();
        // 10000 is a prefix of 100001 to 100003, so all three are listed, and only the middle one,
        // followed above, says 已关注.
        type(search, R.id.etSearchContent, "10000");
        waitForColumn(list, R.id.tvFollow, Arrays.asList("关注", "已关注", "关注"));
    }

    @Test
    public void searchWithNoMatchShowsNothing() {
        SearchActivity search = searchScreen(1);
        AbsListView list = (AbsListView) search.findViewById(R.id.observableListView);
        // 2000 matches the second exchange's two codes, 200001 and 200002.
        type(search, R.id.etSearchContent, "2000");
        waitForColumn(list, R.id.tvName, Arrays.asList("猴票大版", "电话卡珍藏"));
        // every keystroke searches: an earlier search still out must not answer after the next one
        waitForRequests();
        // Only this exchange is searched: 南京's code finds nothing here.
        type(search, R.id.etSearchContent, "100001");
        // An empty expected list: the column must end with no rows at all.
        waitForColumn(list, R.id.tvName, new ArrayList<String>());
    }

    /** A new search or a re-sort loads page 0 itself: the next load-more asks for page 1 again. */
    @Test
    public void loadMoreAfterAFirstPageAsksForPageOne() {
        SearchActivity search = searchScreen(0);
        final List<Integer> pages = new ArrayList<Integer>();
        AbsListView list = (AbsListView) search.findViewById(R.id.observableListView);
        // A paging helper built on the search screen's own list and load-more container, with
        // no-op loaders; only the page numbers asked of getMoreData are recorded.
        CommonSwipeRefresh<String> paging = new CommonSwipeRefresh<String>(null,
                (LoadMoreContainerBase) search.findViewById(R.id.loadMoreListViewContainer), list,
                new CommonAdapter<String>(list, R.layout.listitem_stock_row) {
                    protected void convert(ViewHolder helper, String item, boolean scrolling, int position) {
                    }
                }, false) {
            public void getRefreshData(int page) {
            }

            public void getMoreData(int page) {
                pages.add(page);
            }

            public void onListItemClick(AdapterView<?> av, View v, int position, long id) {
            }
        };
        // A full page of PAGE_COUNT items tells the helper more may follow, so each loadMore asks
        // for the next page.
        List<String> full = Collections.nCopies(CommonSwipeRefresh.PAGE_COUNT, "");
        paging.onLoadRefreshData(new ArrayList<String>(full));
        loadMore(list);
        paging.onLoadMoreData(new ArrayList<String>(full));
        loadMore(list);
        paging.onLoadRefreshData(new ArrayList<String>(full));
        loadMore(list);
        // Refresh then load more asks for 1; after a loaded page 1 it asks for 2; a new refresh
        // resets the count, so it asks for 1 again.
        assertEquals(Arrays.asList(1, 2, 1), pages);
    }

    @Test
    public void detailFollowsUnfollowsAndJoinsItsGroupChat() throws Exception {
        final ZhishuMingxiActivity detail = detail(USER3, 0, 0);
        waitForText(detail, R.id.tvGrouperName, "南京文交所官方群");
        assertEquals("熊猫金币", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("10.85", text(detail.getWindow().getDecorView(), R.id.tvPoint));
        assertEquals("8.50%", text(detail.getWindow().getDecorView(), R.id.tvAddPointPercent));
        // The expected date is formatted with the app's own formatter, so the check holds in any
        // time zone.
        assertEquals(DateUtil.yymmddhhmmss.format(new Date(1451577600000L)), text(detail.getWindow().getDecorView(), R.id.tvDate));
        assertEquals("关注", text(detail.getWindow().getDecorView(), R.id.btnAddAttention));
        click(detail, R.id.btnAddAttention);
        confirmDialog(detail);
        waitForText(detail, R.id.btnAddAttention, "取消关注");
        // Unfollowing asks no confirmation: the button turns back at once, with a toast.
        click(detail, R.id.btnAddAttention);
        waitForText(detail, R.id.btnAddAttention, "关注");
        assertEquals("取消关注成功", lastToast());

        click(detail, R.id.btnAddtoGroup);
        final List<Intent> started = new ArrayList<Intent>();
        waitFor("the group chat", new Callable<Boolean>() {
            public Boolean call() {
                // Each started activity is taken off the queue and kept, since other screens may
                // be started before the chat.
                Intent i = Shadows.shadowOf(app()).getNextStartedActivity();
                if (i != null) {
                    started.add(i);
                }
                return i != null && i.getComponent() != null && ChatActivity.class.getName().equals(i.getComponent().getClassName());
            }
        });
        Intent chat = started.get(started.size() - 1);
        // The chat intent must carry the commodity's group id, and the chat server must list the
        // user as a member.
        assertEquals("100000001", chat.getStringExtra("groupId"));
        assertTrue(joinedGroups().contains("100000001"));
    }

    @Test
    public void followingNeedsALoginAndTheStateComesFromTheServer() {
        // A visitor (the launcher's shell) reaches the same detail; following or joining asks for a login.
        // The device turned first: the launcher is built again.
        UnloginMainActivity visitor = Robolectric.buildActivity(UnloginMainActivity.class, launchIntent()).setup().recreate().get();
        clickText(visitor.findViewById(R.id.tabs), "行情");
        AbsListView quotes = list(fragment(visitor, TabFragmentTwo.class));
        waitForColumn(quotes, R.id.tvTradeName, EXCHANGES);
        tapRow(quotes, 0);
        JiaoYiSuoDataActivity exchange = next(visitor, JiaoYiSuoDataActivity.class);
        AbsListView stocks = (AbsListView) exchange.findViewById(R.id.listView);
        waitForColumn(stocks, R.id.textView1, Arrays.asList("熊猫金币", "生肖邮票", "长城纪念钞"));
        tapRow(stocks, 0);
        ZhishuMingxiActivity detail = next(exchange, ZhishuMingxiActivity.class);
        waitForText(detail, R.id.tvGrouperName, "南京文交所官方群");
        assertEquals("关注", text(detail.getWindow().getDecorView(), R.id.btnAddAttention));
        click(detail, R.id.btnAddAttention);
        // Each tap by a visitor must open login instead of acting.
        next(detail, LoginActivity.class);
        click(detail, R.id.btnAddtoGroup);
        next(detail, LoginActivity.class);

        // USER2 follows 熊猫金币.
        waitForText(detail(USER2, 0, 0), R.id.btnAddAttention, "取消关注");
    }

    @Test
    public void rankingPicksAnExchangeAndSortsByChangeRate() {
        ElectronTopActivity top = ranking(USER2);
        // Row 1 of the popup is the first exchange, since row 0 is 全部文交所.
        pickExchange(top, 1);
        assertEquals("南京文化艺术产权交易所", text(top.getWindow().getDecorView(), R.id.tvTopElectronName));
        AbsListView list = (AbsListView) top.findViewById(R.id.observableListView);
        waitForColumn(list, R.id.tvName, Arrays.asList("熊猫金币", "生肖邮票", "长城纪念钞"));
        // layoutSwitchTimes sorts by change rate; the first tap sorts highest first.
        click(top, R.id.layoutSwitchTimes);
        waitForColumn(list, R.id.tvName, Arrays.asList("生肖邮票", "长城纪念钞", "熊猫金币"));
    }

    /** Each page reaches the list once, however often it is asked for: load more, pull to refresh, load more. */
    @Test
    public void rankingPagesAskedAgainAreShownOnce() throws Exception {
        // The backend's seed file is read so a larger copy can be served for this test only.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), "UTF-8")).getAsJsonObject();
        JsonArray stocks = seed.getAsJsonArray("stocks");
        // 25 more of 南方's 紫砂壶, added from the highest change rate down, all above its 14%
        JsonObject ziSha = stocks.get(5).getAsJsonObject();
        List<String> expected = new ArrayList<String>();
        // Copies are added from i = 25 down; e.g. i = 25 gives id 125, code 300125 and dealcount
        // 25000, the highest, so expected holds codes in the order the ranking should show.
        for (int i = 25; i > 0; i--) {
            JsonObject st = ziSha.deepCopy();
            st.addProperty("id", 100 + i);
            st.addProperty("code", String.valueOf(300100 + i));
            st.addProperty("dealcount", 1000 * i);
            stocks.add(st);
            expected.add(String.valueOf(300100 + i));
        }
        File big = File.createTempFile("seed", ".json");
        big.deleteOnExit();
        Files.write(big.toPath(), seed.toString().getBytes("UTF-8"));
        // The system property points the backend to the temporary seed; reset() rebuilds it from
        // there, and finally clears the property again.
        System.setProperty("backend.seed", big.getPath());
        try {
            backend.Backend.reset();
            ElectronTopActivity top = ranking(USER2);
            // Row 3 of the popup is 南方文化产权交易所.
            pickExchange(top, 3);
            AbsListView list = (AbsListView) top.findViewById(R.id.observableListView);
            click(top, R.id.layoutSwitchTimes);
            // The first page holds ten rows.
            waitForColumn(list, R.id.tvCode, expected.subList(0, 10));
            loadMore(list);
            waitForColumn(list, R.id.tvCode, expected.subList(0, 20));
            // The refresh listener is a private field of SwipeRefreshLayout; reflection lets the
            // test call onRefresh as a pull would.
            Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
            refresh.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) refresh.get(top.findViewById(R.id.swipeRefreshLayout))).onRefresh();
            // After the refresh only page 0's ten rows remain.
            waitForColumn(list, R.id.tvCode, expected.subList(0, 10));
            loadMore(list);
            waitForRequests();
            settle(500);
            // The second load more, after every request and a settle, must still show 20 distinct
            // rows with no page repeated.
            assertEquals(expected.subList(0, 20), column(list, R.id.tvCode));
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    @Test
    public void rankingSortsBothWaysOnBothKeys() {
        ElectronTopActivity top = ranking(USER2);
        pickExchange(top, 0);
        AbsListView list = (AbsListView) top.findViewById(R.id.observableListView);
        waitForColumn(list, R.id.tvCode, Arrays.asList("100001", "100002", "100003", "200001", "200002", "300001"));
        // change rate (dealcount / stock): 12, 16, 15, 21, 18, 14 %
        click(top, R.id.layoutSwitchTimes);
        // Highest first: 21 (200001), 18 (200002), 16 (100002), 15 (100003), 14 (300001), 12
        // (100001); the second tap reverses it.
        waitForColumn(list, R.id.tvCode, Arrays.asList("200001", "200002", "100002", "100003", "300001", "100001"));
        click(top, R.id.layoutSwitchTimes);
        waitForColumn(list, R.id.tvCode, Arrays.asList("100001", "300001", "100003", "100002", "200002", "200001"));
        // rise/fall rate: 8.5, -5, 4, 10, -4.69, 1.67 %
        click(top, R.id.layoutGrowRates);
        // Highest first: 10, 8.5, 4, 1.67, -4.69 and -5 %, and the rate column shows them
        // formatted with two decimals.
        waitForColumn(list, R.id.tvCode, Arrays.asList("200001", "100001", "100003", "300001", "200002", "100002"));
        assertEquals(Arrays.asList("10.00%", "8.50%", "4.00%", "1.67%", "-4.69%", "-5.00%"), column(list, R.id.tvZhangfu));
        click(top, R.id.layoutGrowRates);
        waitForColumn(list, R.id.tvCode, Arrays.asList("100002", "200002", "300001", "100003", "100001", "200001"));
    }

    @Test
    public void watchListsMineAndHot() {
        // The visitor's 自选 page is the hot list, most followed first.
        UnloginMainActivity visitor = launcher();
        clickText(visitor.findViewById(R.id.tabs), "行情");
        // rbMenuRightTwo switches the 行情 tab to its 自选 page.
        check(visitor, R.id.rbMenuRightTwo);
        final AbsListView hot = list(fragment(visitor, MyStarFragment.class));
        waitFor("the hot list", new Callable<Boolean>() {
            public Boolean call() {
                // All six commodities, not just the followed ones, make up the visitor's hot list.
                return column(hot, R.id.textView1).size() == 6;
            }
        });
        assertEquals(Arrays.asList("熊猫金币", "猴票大版"), column(hot, R.id.textView1).subList(0, 2));

        MainActivity main = market(USER1);
        check(main, R.id.rbMenuRightTwo);
        // USER1's own 自选 page and the left menu's 我的自选 screen must show the same two followed
        // commodities.
        waitForColumn(list(fragment(main, MyStarFragment.class)), R.id.textView1, Arrays.asList("熊猫金币", "猴票大版"));
        click(main, R.id.txtOptional);
        MyStarActivity mine = next(main, MyStarActivity.class);
        waitForColumn(list(fragment(mine, MyStarFragment.class)), R.id.textView1, Arrays.asList("熊猫金币", "猴票大版"));
    }

    @Test
    public void followingFillsMyWatchListAndAStalePageIsRefused() {
        JiaoYiSuoDataActivity exchange = exchange(USER3, 1);
        AbsListView stocks = (AbsListView) exchange.findViewById(R.id.listView);
        waitForColumn(stocks, R.id.textView1, Arrays.asList("猴票大版", "电话卡珍藏"));
        // The same commodity is opened twice, so two detail screens show it unfollowed.
        tapRow(stocks, 0);
        ZhishuMingxiActivity detail = next(exchange, ZhishuMingxiActivity.class);
        tapRow(stocks, 0);
        ZhishuMingxiActivity stale = next(exchange, ZhishuMingxiActivity.class);
        loaded(detail);
        loaded(stale);
        click(detail, R.id.btnAddAttention);
        confirmDialog(detail);
        waitForText(detail, R.id.btnAddAttention, "取消关注");
        // The follow from the first screen must reach 我的自选.
        assertEquals(Arrays.asList("猴票大版"), myWatchList());

        // The second screen still shows 关注; the server refuses the repeat follow, and the button
        // must stay 关注.
        click(stale, R.id.btnAddAttention);
        waitFor("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "已经关注过了".equals(lastToast());
            }
        });
        assertEquals("关注", text(stale.getWindow().getDecorView(), R.id.btnAddAttention));

        click(detail, R.id.btnAddAttention);
        waitForText(detail, R.id.btnAddAttention, "关注");
        // Unfollowing from the first screen empties 我的自选 again.
        assertEquals(new ArrayList<String>(), myWatchList());
    }

    @Test
    public void offersByTypeOpenAnOffersHistory() {
        BaojiaActivity offers = offers();
        // current() picks the pager page now shown, since the pager keeps other BaojiaListFragment
        // pages too.
        AbsListView list = list(current(offers, BaojiaListFragment.class));
        // 全部 lists every type
        waitForColumn(list, R.id.tvTitle, Arrays.asList("熊猫金币", "猴票大版", "长城纪念钞"));
        assertEquals("单价：10.50元 现货", column(list, R.id.tvPrice).get(0));
        assertEquals(DateUtil.mmdd.format(new Date(1480000000000L)), column(list, R.id.tvTime).get(0));
        // rbTwo and rbOne filter the offers by type, one commodity each.
        check(offers, R.id.rbTwo);
        waitForColumn(list(current(offers, BaojiaListFragment.class)), R.id.tvTitle, Arrays.asList("猴票大版"));
        check(offers, R.id.rbOne);
        waitForColumn(list(current(offers, BaojiaListFragment.class)), R.id.tvTitle, Arrays.asList("熊猫金币"));
        tapRow(list(current(offers, BaojiaListFragment.class)), 0);
        BaojiaHistoryActivity history = next(offers, BaojiaHistoryActivity.class);
        // Tapping the first offer passes its id as text.
        assertEquals("1", history.getIntent().getStringExtra("offerId"));
        final AbsListView rows = list(fragment(history, BaojiaListFragment.class));
        waitFor("the history", new Callable<Boolean>() {
            public Boolean call() {
                // The history's first page holds ten rows.
                return column(rows, R.id.tvPrice).size() == 10;
            }
        });
        assertEquals("单价：10.50元 现货", column(rows, R.id.tvPrice).get(0));
        assertEquals(DateUtil.yymmdd.format(new Date(1479990000000L)), column(rows, R.id.tvDate).get(0));
    }

    @Test
    public void offerHistoryLoadsMorePagesUntilTheLast() {
        BaojiaActivity offers = offers();
        AbsListView list = list(current(offers, BaojiaListFragment.class));
        waitForColumn(list, R.id.tvTitle, Arrays.asList("熊猫金币", "猴票大版", "长城纪念钞"));
        tapRow(list, 0);
        BaojiaHistoryActivity history = next(offers, BaojiaHistoryActivity.class);
        final AbsListView rows = list(fragment(history, BaojiaListFragment.class));
        waitFor("page 1", new Callable<Boolean>() {
            public Boolean call() {
                return column(rows, R.id.tvPrice).size() == 10;
            }
        });
        loadMore(rows);
        waitFor("page 2", new Callable<Boolean>() {
            public Boolean call() {
                // Two more rows: a page shorter than ten.
                return column(rows, R.id.tvPrice).size() == 12;
            }
        });
        assertEquals("单价：10.00元 现货", column(rows, R.id.tvPrice).get(11));
        // A short page was the last: asking again loads nothing.
        loadMore(rows);
        settle(1000);
        // After the short page, load more must add nothing, even after waiting a second.
        assertEquals(12, column(rows, R.id.tvPrice).size());
    }

    @Test
    public void firstLoginFollowsExchangesOnce() throws Exception {
        Activity login = login(USER3, PWD);
        StartGuanzhuActivity first = next(login, StartGuanzhuActivity.class);
        final AbsListView list = (AbsListView) first.findViewById(R.id.lvJiaoyisuo);
        waitForColumn(list, R.id.tvGuanzhuName, EXCHANGES);
        assertEquals(Arrays.asList("开盘", "开盘", "已收盘"), column(list, R.id.tvTradeState));
        // Tapping rows 0 and 1 picks the first two exchanges.
        tapRow(list, 0);
        tapRow(list, 1);
        click(first, R.id.btnGuanzhu);
        assertEquals("关注成功", lastToast());
        // The first-run screen finishes with a toast and opens the main screen.
        next(first, MainActivity.class);
        waitFor("the groups joined", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Following an exchange joins its group chat, so the two picked exchanges' groups
                // must be joined.
                return joinedGroups().containsAll(Arrays.asList("100000001", "100000002"));
            }
        });
        assertFalse(joinedGroups().contains("100000003"));
        // the backend counts him among the members (南京's group had two, 上海's one)
        assertEquals(3, api(null, "GET", "chatGroups/1/member", null, false).getAsJsonObject("data").getAsJsonArray("users").size());
        assertEquals(2, api(null, "GET", "chatGroups/2/member", null, false).getAsJsonObject("data").getAsJsonArray("users").size());
        // Not shown again.
        next(login(USER3, PWD), MainActivity.class);
    }

    @Test
    public void firstRunNeedsAtLeastOneExchange() {
        StartGuanzhuActivity first = next(login(USER3, PWD), StartGuanzhuActivity.class);
        AbsListView list = (AbsListView) first.findViewById(R.id.lvJiaoyisuo);
        waitForColumn(list, R.id.tvGuanzhuName, EXCHANGES);
        click(first, R.id.btnGuanzhu);
        // Following with nothing picked is refused with a toast.
        assertEquals("请至少关注一个交易所", lastToast());
        click(first, R.id.btnSelectAll);
        // The select-all button toggles: the first tap checks every row, the second unchecks them
        // all.
        assertEquals(Arrays.asList(true, true, true), checks(list));
        click(first, R.id.btnSelectAll);
        assertEquals(Arrays.asList(false, false, false), checks(list));
        // Nothing may have been started and the first-start flag must still read true, so the
        // refusal left the first run pending.
        assertTrue(Shadows.shadowOf(first).peekNextStartedActivity() == null);
        assertTrue(LocalPreference.getInstance(app()).getBoolean("_is_first_start", true));
    }

    // ---- helpers ----

    private MainActivity main;

    /** MainActivity for a user whose first run is over (StartGuanzhuActivity has its own tests), on its 行情 tab. */
    private MainActivity market(String user) {
        // Logs in again each time, replacing the stored main screen.
        main = toMain(user);
        clickText(main.findViewById(R.id.tabs), "行情");
        return main;
    }

    /** One exchange's commodities, opened from the 行情 tab's row. */
    /**
     * The search screen of an exchange's list, once its first, empty search is answered (so that
     * answer can't land after a typed search's).
     */
    private SearchActivity searchScreen(int row) {
        JiaoYiSuoDataActivity exchange = exchange(USER3, row);
        click(exchange, R.id.titlebar_rightbtn);
        SearchActivity search = next(exchange, SearchActivity.class);
        // The search screen runs one empty search on opening; waiting for it keeps its answer from
        // landing after a typed search's.
        waitForRequests();
        return search;
    }

    private JiaoYiSuoDataActivity exchange(String user, int row) {
        // Opens the user's quote list and waits for all three exchanges before tapping a row.
        AbsListView quotes = list(fragment(market(user), TabFragmentTwo.class));
        waitForColumn(quotes, R.id.tvTradeName, EXCHANGES);
        tapRow(quotes, row);
        // Uses the main screen market() just stored.
        return next(main, JiaoYiSuoDataActivity.class);
    }

    private ZhishuMingxiActivity detail(String user, int exchangeRow, int row) {
        JiaoYiSuoDataActivity exchange = exchange(user, exchangeRow);
        final AbsListView stocks = (AbsListView) exchange.findViewById(R.id.listView);
        // Any row will do, since the caller names the row by index.
        waitFor("the commodities", new Callable<Boolean>() {
            public Boolean call() {
                return !column(stocks, R.id.textView1).isEmpty();
            }
        });
        tapRow(stocks, row);
        ZhishuMingxiActivity detail = next(exchange, ZhishuMingxiActivity.class);
        // The detail loads under a loading dialog; waiting for it to close makes its texts final.
        loaded(detail);
        return detail;
    }

    /** What 我的自选 (left menu) shows now. */
    private List<String> myWatchList() {
        click(main, R.id.txtOptional);
        MyStarActivity mine = next(main, MyStarActivity.class);
        // A fixed wait, not a poll, since the expected rows are not known here and an empty list
        // is also a valid answer.
        settle(1500);
        return column(list(fragment(mine, MyStarFragment.class)), R.id.textView1);
    }

    /** 发现 › 涨幅榜, after the 行情 tab has cached the exchanges. */
    private ElectronTopActivity ranking(String user) {
        // The 发现 ranking relies on the exchanges 行情 has cached, so their rows are awaited first.
        waitForColumn(list(fragment(market(user), TabFragmentTwo.class)), R.id.tvTradeName, EXCHANGES);
        clickText(main.findViewById(R.id.tabs), "发现");
        click(main, R.id.layoutSort);
        return next(main, ElectronTopActivity.class);
    }

    private static void pickExchange(ElectronTopActivity top, int row) {
        // the screen's first load (all exchanges) lands first, or it could replace the picked exchange's rows
        waitForRequests();
        click(top, R.id.tvTopElectronName);
        // The exchange picker is a popup window, found as the application's latest one.
        PopupWindow popup = Shadows.shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AbsListView list = (AbsListView) popup.getContentView().findViewById(R.id.lvEletronList);
        assertEquals("全部文交所", column(list, R.id.tvElectronName).get(0));
        assertEquals(EXCHANGES, column(list, R.id.tvElectronName).subList(1, 4));
        tapRow(list, row);
        assertFalse(popup.isShowing());
        // the picked exchange's first page lands before a later sort, or it could replace the sorted rows
        waitForRequests();
    }

    /** The visitor's 发现 › 报价. */
    private static BaojiaActivity offers() {
        // The visitor's launcher is enough, since offers need no login.
        UnloginMainActivity visitor = launcher();
        clickText(visitor.findViewById(R.id.tabs), "发现");
        click(visitor, R.id.txtOffer);
        return next(visitor, BaojiaActivity.class);
    }

    private static UnloginMainActivity launcher() {
        return start(UnloginMainActivity.class, launchIntent());
    }

    private static Set<String> joinedGroups() throws Exception {
        Set<String> ids = new HashSet<String>();
        // Asks the chat server's group list, not a local copy, so it shows joins made during the
        // test.
        for (EMGroup g : EMGroupManager.getInstance().getGroupsFromServer()) {
            ids.add(g.getGroupId());
        }
        return ids;
    }

    private static void confirmDialog(Activity a) {
        waitFor("the dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // Only a CommonTipDialog that is showing counts, so a loading dialog shown first
                // is not taken for the prompt.
                return d instanceof CommonTipDialog && d.isShowing();
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_ok).performClick();
        // The follow reloads the screen under a loading dialog, which is awaited before returning.
        loaded(a);
    }

    /** Waits for the screen's loading dialog to close (the detail loads, and reloads after a follow, under one). */
    private static void loaded(final Activity a) {
        waitFor("the loading to end", new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    Context c = d.getContext();
                    // A dialog's context may wrap the activity; it is unwrapped base by base until
                    // it is a or no longer a wrapper, e.g. a theme wrapper around a is unwrapped
                    // once.
                    while (c instanceof ContextWrapper && c != a) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    // A showing dialog owned by this activity means loading goes on; dialogs of
                    // other screens are ignored.
                    if (c == a && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The page of this kind that the activity's pager shows now. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T current(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The pager marks the page it shows with a true user-visible hint.
            if (cls.isInstance(f) && f.getUserVisibleHint()) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** The fragment's list (each of these screens has one). */
    private static AbsListView list(Fragment f) {
        // The first AbsListView found depth-first in the fragment's view.
        return find(f.getView(), AbsListView.class);
    }

    /** The texts one column of a list shows, row by row (footer rows have no such column). */
    private static List<String> column(AbsListView list, int id) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Rows without this view, such as footers, add nothing, so the list holds only data
            // rows; a null adapter gives an empty list.
            TextView t = row == null ? null : (TextView) row.findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static List<Boolean> checks(AbsListView list) {
        List<Boolean> out = new ArrayList<Boolean>();
        // Every row must have the check box, so footers would break this.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.cbGuanzhu)).isChecked());
        }
        return out;
    }

    private static void waitForColumn(final AbsListView list, final int id, final List<String> expected) {
        waitFor("rows " + expected, new Callable<Boolean>() {
            public Boolean call() {
                // equals compares order and size, so missing, extra or reordered rows keep the
                // wait going.
                return column(list, id).equals(expected);
            }
        });
    }

    private static void tapRow(AbsListView list, int position) {
        // Passes the row's view, position and item id, as a real tap would give the item listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** Taps the list's "load more" footer. */
    private static void loadMore(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is the adapter's last row; the load-more view inside it is found and clicked.
        find(adapter.getView(adapter.getCount() - 1, null, list), LoadMoreDefaultFooterView.class).performClick();
    }

    /** Taps a radio button (its group reacts, not the button). */
    private static void check(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> cls) {
        // The root itself is checked before its children, so a match at the top is returned at
        // once.
        if (cls.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first: the first match under an earlier child wins; null when none
                // matches.
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
