/*
 * Exercises the helper library's classes and a few app utilities directly through Robolectric,
 * building each test's inputs by hand: a Dao subclass fed by an asset script, a content provider
 * in place of the phone's contacts, dialogs, a progress HUD, search and popup widgets, a tab host
 * and pager, network checks, a periodic task, a JSON list adapter, JSON conversion, serialization
 * and request codes. The helpers app(), text, click, settle and lastToast come from AppTestBase.
 * The private methods at the end pack a one-asset context, insert phone rows and read whole files.
 * Several tests drive the main looper by hand with idle or idleFor, so posted work and timed
 * callbacks run only at those points.
 */
package com.sellelor.currencytrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellelor.currencytrade.bean.Contact;
import com.sellelor.currencytrade.bean.HowyouSimpleUser;
import com.sellelor.currencytrade.global.WechatInputDialog;
import com.sellelor.currencytrade.util.ContactsUtils;
import com.sellelor.currencytrade.util.SimpleUserUtils;
import com.sellelor.currencytrade.util.sort.PinyinComparator;
import com.zaltatra.commonlib.PermissionRequestCode;
import com.zaltatra.commonlib.common.AppDataTask;
import com.zaltatra.commonlib.common.AudioManager;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.NetChecker;
import com.zaltatra.commonlib.dao.Dao;
import com.zaltatra.commonlib.ui.adapter.MyBaseAdapter;
import com.zaltatra.commonlib.utils.JsonUtil;
import com.zaltatra.commonlib.widget.CommonDialog;
import com.zaltatra.commonlib.widget.CommonInputDialog;
import com.zaltatra.commonlib.widget.CommonPopupWindowUtil;
import com.zaltatra.commonlib.widget.CustomSearchView;
import com.zaltatra.commonlib.widget.MyDialog;
import com.zaltatra.commonlib.widget.MyTabHost;
import com.zaltatra.commonlib.widget.ProgressHUD;
import com.zaltatra.commonlib.widget.pageIndicator.BootPagerAdapter;
import com.zaltatra.commonlib.widget.pageIndicator.NetImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The helper library's classes (and the app's utilities) that no screen calls, each used
 * as a caller would use it.
 */
public class HelperLibraryTest extends AppTestBase {

    /** A caller's Dao: a notes database built by the asset script notes.sql. */
    static class NoteDao extends Dao {
        NoteDao(Context context) {
            super(context);
        }

        /**
         * Must match the name of the single asset that withAsset packs into its zip, since that
         * asset holds the statements that build the schema and seed the first row.
         */
        protected String getConfigName() {
            return "notes.sql";
        }

        /**
         * The database file name; the test closes the Dao at its end but does not delete this
         * file.
         */
        protected String getDatabaseName() {
            return "notes.db";
        }

        /**
         * The title is bound to the single ? placeholder; the test expects null, not an empty
         * object, once no row matches.
         */
        JSONObject find(String title) {
            return get("SELECT * FROM note WHERE title = ?", title);
        }

        /**
         * The id column is AUTOINCREMENT, so ordering by it returns titles in insertion order,
         * which the exact string compared in the test depends on.
         */
        JSONArray titles() {
            return gets("SELECT title FROM note ORDER BY id");
        }

        /**
         * Each JSON object becomes one row; the test shows that a key with no matching column,
         * such as color, is dropped without stopping the insert.
         */
        void add(JSONArray rows) {
            insert("note", rows);
        }

        /**
         * The parameters are positional: body fills the first ? and title the second, the reverse
         * of this method's own argument order.
         */
        void setBody(String title, String body) {
            execute("UPDATE note SET body = ? WHERE title = ?", body, title);
        }

        /**
         * Empties the note table; the test then expects a count of 0 and no row for the seeded
         * title.
         */
        void clearAll() {
            clear("note");
        }
    }

    @Test
    public void daoBuildsItsSchemaFromTheScriptAndStoresRows() throws Exception {
        // Each statement in the script spans several lines, and the last one seeds a row titled
        // welcome with id 1, which is why the titles list later starts with welcome.
        NoteDao dao = new NoteDao(withAsset("notes.sql", "CREATE TABLE note (\n  id INTEGER PRIMARY KEY AUTOINCREMENT,\n"
                + "  title TEXT,\n  body TEXT\n);\nCREATE INDEX note_title\nON note (title);\n"
                + "INSERT INTO note (title, body)\nVALUES ('welcome', 'first note');\n"));
        assertEquals("first note", dao.find("welcome").getString("body"));
        // keys without a column are left out
        dao.add(new JSONArray("[{\"title\":\"a\",\"body\":\"1\",\"color\":\"red\"},{\"title\":\"b\",\"body\":\"2\"}]"));
        // Three titles in id order: the seeded row, then a and b, so the extra color key did not
        // stop row a from being stored.
        assertEquals("[{\"title\":\"welcome\"},{\"title\":\"a\"},{\"title\":\"b\"}]", dao.titles().toString());
        dao.setBody("a", "changed");
        assertEquals("changed", dao.getString("SELECT body FROM note WHERE title = ?", "a"));
        // welcome plus a and b make 3 rows; Integer.valueOf matches the boxed type getInt returns,
        // so assertEquals compares two objects of the same type.
        assertEquals(Integer.valueOf(3), dao.getInt("SELECT count(*) FROM note"));
        dao.clearAll();
        // getLong runs the same count as getInt did, but after clearAll, and it returns a boxed
        // Long, hence Long.valueOf(0).
        assertEquals(Long.valueOf(0), dao.getLong("SELECT count(*) FROM note"));
        assertNull(dao.find("welcome"));
        dao.close();
    }

    @Test
    public void audioManagerRecordsSavesAndPlaysBackFromWhereItPaused() throws Exception {
        // The storage is mounted and free space registered for its directory before record() is
        // called, so any storage check made while recording sees a mounted card with room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        AudioManager audio = AudioManager.getInstance();
        audio.record();
        assertTrue(audio.isRecording());
        // Robolectric's recorder writes nothing: put down what a recorder would have
        File tmp = new File(audio.getRecordUri().getPath());
        // The bytes have no meaning to the test; only their equality with the saved copy is
        // checked.
        byte[] sound = "#!AMR\n1234".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(tmp);
        out.write(sound);
        out.close();
        // The next assertion expects stopRecord to have left a copy of the temporary file beside
        // it under RECORD_FILE_NAME.
        audio.stopRecord();
        assertFalse(audio.isRecording());
        assertArrayEquals(sound, read(new File(tmp.getParentFile(), AudioManager.RECORD_FILE_NAME)));
        assertTrue(audio.hasRecordFile());

        // Gives the shadow player a 2300 ms duration for the temporary file's path, so it can
        // report a length and later fire completion.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tmp.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2300, 0));
        // 2300 ms is reported as 3, so the length is rounded up to whole seconds; plain rounding
        // or truncation would give 2.
        assertEquals(3, audio.getRecordTimeLength());
        final List<String> done = new ArrayList<String>();
        audio.setmOncompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                done.add("done");
            }
        });
        audio.play();
        assertTrue(audio.isPlaying());
        // Advances the main looper 1000 ms, moving the shadow player 1000 ms into the clip before
        // it is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        audio.pause();
        assertFalse(audio.isPlaying());
        // resumed at 1000 ms, the 2300 ms recording ends within 1400 ms more
        audio.play();
        // Resuming from 1000 ms, 1400 ms more reaches 2400 ms, past the 2300 ms end, so completion
        // fires once; had play restarted from 0, it would stop at 1400 ms and the list would stay
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(Arrays.asList("done"), done);
        audio.recycle();
    }

    /** The device's contacts provider, reduced to the phone rows that ContactsUtils reads. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Created in memory with create(null), so the table lives only as long as this provider
         * instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names match the keys addPhone puts: contact_id, display_name, data1
            // (Phone.NUMBER) and sort_key (Phone.SORT_KEY_PRIMARY); a value under any other key
            // would not be stored.
            db.execSQL("CREATE TABLE phone (contact_id INTEGER, display_name TEXT, data1 TEXT, sort_key TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored and the caller's projection, selection, arguments and sort order
            // go straight to the table, so any phone uri reads the same rows.
            return db.query("phone", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new rowid to the uri; SQLiteDatabase.insert returns -1 when the insert
            // fails.
            return ContentUris.withAppendedId(uri, db.insert("phone", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsAreReadFromThePhoneBookAndSortedByPinyin() throws Exception {
        // Registers PhoneBook under the contacts authority, which Phone.CONTENT_URI uses, so both
        // addPhone and ContactsUtils reach this provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        addPhone(1, "张三", "138 0013 8000");
        addPhone(2, "李四", "+86 139 0013 9000");
        addPhone(3, "Alice", "13700137000");
        // This short number is the only row of the five that is missing from the expected keys
        // below.
        addPhone(4, "客服", "10086");
        addPhone(5, "123", "13600136000");
        Map<String, Contact> contacts = ContactsUtils.getContacts(app());
        // The expected keys have the spaces and the +86 prefix removed, so each number is reduced
        // to its 11 digits.
        assertEquals(new HashSet<String>(Arrays.asList("13800138000", "13900139000", "13700137000", "13600136000")),
                contacts.keySet());
        // The JSON is compared as a set of name and mobile pairs, since the map's iteration order
        // is not fixed.
        JSONArray json = new JSONArray(ContactsUtils.getContactsJsonValue(contacts));
        Set<String> sent = new HashSet<String>();
        for (int i = 0; i < json.length(); i++) {
            sent.add(json.getJSONObject(i).getString("name") + " " + json.getJSONObject(i).getString("mobile"));
        }
        assertEquals(new HashSet<String>(Arrays.asList("张三 13800138000", "李四 13900139000", "Alice 13700137000",
                "123 13600136000")), sent);

        List<Contact> list = new ArrayList<Contact>(contacts.values());
        Collections.sort(list, new PinyinComparator());
        List<String> names = new ArrayList<String>();
        for (Contact c : list) {
            names.add(c.getName());
        }
        // names without a Latin initial go last
        assertEquals(Arrays.asList("Alice", "李四", "张三", "123"), names);
    }

    @Test
    public void dialogsHandWhatWasTypedOrChosenToTheirCallers() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> got = new ArrayList<Object>();
        // The callback receives the typed text as a plain Object.
        CommonInputDialog input = new CommonInputDialog(a, "备注", new Callback<Object>() {
            public void onSuccess(Object param) {
                got.add(param);
            }
        });
        input.show();
        assertEquals("备注", text(input.getWindow().getDecorView(), R.id.dlg_tv_title));
        ((TextView) input.findViewById(R.id.dlg_et_input)).setText("hello");
        // OK hands the box's text to the callback and dismisses the dialog.
        input.findViewById(R.id.dlg_btn_ok).performClick();
        assertEquals(Arrays.<Object>asList("hello"), got);
        assertFalse(input.isShowing());

        // The callback gets a two-element array, mobile first and password second, joined here for
        // the assertion.
        WechatInputDialog wechat = new WechatInputDialog(a, "绑定微信", new Callback<String[]>() {
            public void onSuccess(String[] param) {
                got.add(param[0] + "/" + param[1]);
            }
        });
        wechat.show();
        ((TextView) wechat.findViewById(R.id.dlg_et_input_mobile)).setText("1380013");
        // A 7-digit number is refused with a toast and the callback is not called.
        wechat.findViewById(R.id.dlg_btn_ok).performClick();
        assertEquals("请输入正确的电话号码", lastToast());
        ((TextView) wechat.findViewById(R.id.dlg_et_input_mobile)).setText("13800138000");
        // With a valid 11-digit number but an empty password, the password toast follows and the
        // dialog stays open.
        wechat.findViewById(R.id.dlg_btn_ok).performClick();
        assertEquals("请输入密码", lastToast());
        assertTrue(wechat.isShowing());
        ((TextView) wechat.findViewById(R.id.dlg_et_input_pwd)).setText("secret");
        wechat.findViewById(R.id.dlg_btn_ok).performClick();
        assertEquals(Arrays.<Object>asList("hello", "13800138000/secret"), got);
        assertFalse(wechat.isShowing());

        // The confirm dialog reports its answer as a Message to this main-looper handler, so the
        // test must idle the looper before reading got.
        Handler answers = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        // The returned dialog already holds its message in R.id.text; the test never calls show on
        // it.
        CommonDialog confirm = MyDialog.comfirm(a, "删除", "确定删除吗？", answers);
        assertEquals("确定删除吗？", text(confirm.getWindow().getDecorView(), R.id.text));
        confirm.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK arrives as message what 1, appended after the two earlier results.
        assertEquals(Arrays.<Object>asList("hello", "13800138000/secret", 1), got);
        assertFalse(confirm.isShowing());
    }

    @Test
    public void progressHudClosesItsToastAfterTheTimeoutButNotALaterSpinner() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> closed = new ArrayList<String>();
        Handler onClose = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                closed.add("closed");
            }
        };
        // The 300 given here is the timeout that the following settle(800) waits well past.
        ProgressHUD hud = ProgressHUD.getInstance(300);
        hud.success(a, "已保存", onClose);
        // The HUD's dialog is reached as the latest dialog shown, through ShadowDialog.
        Dialog toast = ShadowDialog.getLatestDialog();
        assertEquals("已保存", text(toast.getWindow().getDecorView(), R.id.text));
        settle(800);
        assertFalse(toast.isShowing());
        // The close handler ran exactly once when the toast was taken down.
        assertEquals(1, closed.size());

        hud.error(a, "失败", null);
        // The spinner opens right after an error toast whose own timeout is still pending; it is
        // still showing 800 ms later, so that pending timeout does not close it.
        hud.waiting(a, "加载中");
        Dialog spinner = ShadowDialog.getLatestDialog();
        settle(800);
        assertTrue(spinner.isShowing());
        assertEquals("加载中", text(spinner.getWindow().getDecorView(), R.id.text));
        // Only close() takes the spinner down.
        hud.close();
        assertFalse(spinner.isShowing());
    }

    @Test
    public void searchBoxHandsItsTextToTheListenerAndPopupShowsItsLayout() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The search layout is set on the activity first; the view built next works with the ids
        // in it, as the later lookups through the activity show.
        a.setContentView(R.layout.layout_common_search);
        CustomSearchView search = new CustomSearchView(a, "搜索好友");
        final List<String> searched = new ArrayList<String>();
        search.setmSearchListener(new CustomSearchView.SearchListener() {
            public void doSearch(String searchContent) {
                searched.add(searchContent);
            }
        });
        EditText box = (EditText) a.findViewById(R.id.etSearchContent);
        assertEquals("搜索好友", text(a.getWindow().getDecorView(), R.id.tvSearchTip));
        // Until the tip is tapped, the box cannot be typed into.
        assertFalse(box.isEnabled());
        click(a, R.id.searchTipLayout);
        assertEquals(View.GONE, a.findViewById(R.id.searchTipLayout).getVisibility());
        // a tap on a touch screen can focus the box again
        assertTrue(box.isEnabled() && box.hasFocus() && box.isFocusableInTouchMode());
        box.setText("bob");
        // Search hands "bob" to the listener, then shows the tip again and empties the box.
        click(a, R.id.btnSearch);
        assertEquals(Arrays.asList("bob"), searched);
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchTipLayout).getVisibility());
        assertEquals("", box.getText().toString());

        // The width and height given here become the popup's size, and the helper also makes it
        // focusable and touchable outside.
        PopupWindow popup = CommonPopupWindowUtil.iniPopupWindow(a, R.layout.confirm, 300, 200);
        popup.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing() && popup.isFocusable() && popup.isOutsideTouchable());
        assertTrue(popup.getContentView().findViewById(R.id.ok_btn) != null);
        assertEquals(300, popup.getWidth());
        assertEquals(200, popup.getHeight());
    }

    @Test
    public void tabHostAsksBeforeSwitchingAndPagerServesItsFragments() {
        final FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric's TabHost keeps its tabs in a list, without indicators to tap: the switch goes
        // through setCurrentTab, where TabHost routes its tab taps
        MyTabHost tabs = new MyTabHost(a, null);
        for (String name : new String[]{"行情", "交易", "我的"}) {
            // Each tab's page is a TextView showing its own tag, which lets the test read which
            // tab is current.
            tabs.addTab(tabs.newTabSpec(name).setIndicator(name).setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    TextView page = new TextView(a);
                    page.setText(tag);
                    return page;
                }
            }));
        }
        final List<Integer> asked = new ArrayList<Integer>();
        tabs.setOnTabChangeListener(new MyTabHost.OnTabChangeListener() {
            public boolean onChange(int index) {
                asked.add(index);
                // Vetoes a switch to index 2 only.
                return index != 2;
            }
        });
        // The listener refuses this switch, so the current tab stays 0.
        tabs.setCurrentTab(2);
        assertEquals(0, tabs.getCurrentTab());
        tabs.setCurrentTab(1);
        assertEquals("交易", ((TextView) tabs.getCurrentView()).getText().toString());
        // Both requested indexes reached the listener in call order, the refused one included.
        assertEquals(Arrays.asList(2, 1), asked);

        // The pager gets an id and is attached to the activity, because the fragment adapter adds
        // its pages into a container found by id.
        ViewPager pager = new ViewPager(a);
        pager.setId(R.id.pager);
        a.setContentView(pager);
        Fragment[] pages = {new Fragment(), new Fragment(), new Fragment()};
        pager.setAdapter(new BootPagerAdapter(a.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager's default offscreen limit of one page creates page 0 and its neighbour only,
        // so page 2 is not yet added.
        assertTrue(pages[0].isAdded() && !pages[2].isAdded());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages[2].isAdded());
        // A null page array gives a count of 0 instead of an exception.
        assertEquals(0, new BootPagerAdapter(a.getSupportFragmentManager(), null).getCount());
    }

    @Test
    public void netCheckerFollowsTheConnection() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the active network and the per-type Wi-Fi entry are set, so a check made through
        // either lookup sees Wi-Fi connected.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        NetChecker net = NetChecker.getInstance();
        assertTrue(net.isNetworkAvailable(app()) && net.isWifiAvailable(app()));

        // Mobile is active and Wi-Fi disconnected: a network is available, but Wi-Fi is not.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertTrue(net.isNetworkAvailable(app()));
        assertFalse(net.isWifiAvailable(app()));

        // With no active network at all, no network is reported, whatever the per-type entries
        // still say.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(net.isNetworkAvailable(app()));
    }

    @Test
    public void appDataTaskRunsEveryPeriodUntilStoppedAndStartsAgain() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        // Held in a one-element array so the anonymous Runnable reads whichever latch is stored
        // there, including the one swapped in later.
        final CountDownLatch[] latch = {new CountDownLatch(3)};
        // Starts at once and repeats every 50 ms; three runs must arrive within 5 seconds.
        AppDataTask task = new AppDataTask(0, 50, new Runnable() {
            public void run() {
                runs.incrementAndGet();
                latch[0].countDown();
            }
        });
        task.startTask();
        assertTrue(latch[0].await(5, TimeUnit.SECONDS));
        task.stopTask();
        // The 100 ms wait lets a run that was already under way finish; the count must then stay
        // fixed over 300 ms, six periods.
        Thread.sleep(100);
        int stoppedAt = runs.get();
        Thread.sleep(300);
        assertEquals(stoppedAt, runs.get());
        // A fresh latch is swapped in before restarting, showing that the same task object runs
        // again after stopTask.
        latch[0] = new CountDownLatch(2);
        task.startTask();
        assertTrue(latch[0].await(5, TimeUnit.SECONDS));
        task.stopTask();
    }

    @Test
    public void jsonAdapterShowsItsRowsAndKnowsTheOldestId() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The rows start newest first: ids 9, then 7.
        MyBaseAdapter adapter = new MyBaseAdapter(a, new JSONArray("[{\"msg_id\":9,\"text\":\"新\"},{\"msg_id\":7,\"text\":\"旧\"}]")) {
            @Override
            protected String getIdField() {
                return "msg_id";
            }

            @Override
            protected int getLayout() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            protected View getView(Context context, List<JSONObject> rowList, int i, View view) {
                ((TextView) view).setText(rowList.get(i).optString("text"));
                return view;
            }
        };
        // insert at 0 puts id 10 on top and add appends id 3 at the end, giving 10, 9, 7, 3.
        adapter.insert(0, new JSONObject("{\"msg_id\":10,\"text\":\"最新\"}"));
        adapter.add(new JSONObject("{\"msg_id\":3,\"text\":\"最旧\"}"));
        ListView list = new ListView(a);
        assertEquals(4, adapter.getCount());
        assertEquals("最新", ((TextView) adapter.getView(0, null, list)).getText().toString());
        assertEquals("最旧", ((TextView) adapter.getView(3, null, list)).getText().toString());
        // getItemId reads the msg_id field named by getIdField.
        assertEquals(10, adapter.getItemId(0));
        // The smallest id across the four rows is 3.
        assertEquals(3, adapter.getMinId());
        adapter.clear();
        // With no rows, getMinId returns Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, adapter.getMinId());
    }

    @Test
    public void simpleUserFromJsonShowsItsNameOrChatNameAndDefaultAvatar() {
        // The second user's name is empty, so its nickname falls back to the chat username.
        List<HowyouSimpleUser> users = JsonUtil.json2object("[{\"name\":\"小明\",\"easemob_user\":{\"username\":\"hx_1\"}},"
                + "{\"name\":\"\",\"easemob_user\":{\"username\":\"hx_2\"}}]", new TypeToken<List<HowyouSimpleUser>>() {
        });
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView avatar = new ImageView(a);
        TextView nick = new TextView(a);
        SimpleUserUtils.setUserAvatarAndNickName(a, users.get(0), avatar, nick);
        // Idling lets work posted for the avatar run before the default drawable is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", nick.getText().toString());
        assertEquals(R.drawable.pic_head_default_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        SimpleUserUtils.setUserAvatarAndNickName(a, users.get(1), avatar, nick);
        assertEquals("hx_2", nick.getText().toString());

        Type type = HowyouSimpleUser.class;
        HowyouSimpleUser back = JsonUtil.json2object(JsonUtil.object2json(users.get(0)), type);
        assertEquals("hx_1", back.getEasemob_user().getUsername());
        // Truncated JSON gives null instead of throwing.
        assertNull(JsonUtil.json2object("{\"name\":", type));
    }

    @Test
    public void netImageWithACallbackCanBeSaved() throws Exception {
        NetImage image = new NetImage(R.drawable.pic_head_default_icon);
        image.setNetImageUrl("https://example.com/banner.png");
        image.setTitle("活动");
        // The round trip below checks that a NetImage holding a callback still serializes and
        // keeps its url, title and default image.
        image.setmCallback(new Callback<NetImage>() {
            public void onSuccess(NetImage param) {
            }
        });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(image);
        NetImage back = (NetImage) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("https://example.com/banner.png", back.getNetImageUrl());
        assertEquals("活动", back.getTitle());
        assertEquals(R.drawable.pic_head_default_icon, back.getDefautImageResId());
    }

    @Test
    public void permissionRequestCodesAreDistinct() throws Exception {
        Field[] fields = PermissionRequestCode.class.getFields();
        Set<Integer> codes = new HashSet<Integer>();
        for (Field f : fields) {
            // getInt(null) reads static fields only; matching sizes mean no two public codes share
            // a value.
            codes.add(f.getInt(null));
        }
        assertEquals(fields.length, codes.size());
    }

    /** The app's context, reading its assets from a package that holds only the one given file. */
    private static Context withAsset(String name, String text) throws Exception {
        // Writes a zip with the file under assets/, the place AssetManager reads from in a package
        // path.
        File apk = new File(app().getCacheDir(), "assets.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/" + name));
        zip.write(text.getBytes("UTF-8"));
        zip.close();
        // This manager reads only the zip, so code that goes through these resources finds the one
        // given asset.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        final Resources res = new Resources(assets, app().getResources().getDisplayMetrics(),
                app().getResources().getConfiguration());
        // Only getResources is replaced; code reading assets through it sees the zip, while every
        // other call goes to the app.
        return new ContextWrapper(app()) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    private static void addPhone(long id, String name, String number) {
        ContentValues v = new ContentValues();
        v.put(Phone.CONTACT_ID, id);
        v.put(Phone.DISPLAY_NAME, name);
        v.put(Phone.NUMBER, number);
        // The name doubles as the sort key; the row goes through the resolver to PhoneBook once it
        // is registered.
        v.put(Phone.SORT_KEY_PRIMARY, name);
        app().getContentResolver().insert(Phone.CONTENT_URI, v);
    }

    private static byte[] read(File file) throws Exception {
        // Sizes the buffer from file.length() and fills it with a single read call.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        in.read(data);
        in.close();
        return data;
    }
}
