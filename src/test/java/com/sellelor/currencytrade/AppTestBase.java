package com.sellelor.currencytrade;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.activity.UnloginMainActivity;
import com.sellelor.currencytrade.global.App;
import com.zaltatra.commonlib.common.httprequest.VolleyManager;
import com.zaltatra.commonlib.utils.LocalPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.simple.eventbus.EventBus;

import cn.finalteam.galleryfinal.PickerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/backend), which it starts
 * in this JVM; the hosts file and trust store in surefire's argLine point the app's URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded users (stubs/backend/seed.json): login password and pay password. */
    protected static final String USER1 = "13800000001", USER2 = "13800000002", USER3 = "13800000003", PWD = "123456";

    /**
     * Runs once per test class, so the backend is up before any test's app makes a request.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        // Each test starts from the backend's reset state, so one test's changes on the backend do
        // not show up in the next.
        backend.Backend.reset();
    }

    /**
     * ButterKnife's click debounce is a static flag re-set by a post; a test that ends before the
     * post runs would leave every later click dropped. Also the permissions MainActivity asks for
     * are granted, as by a user who has run the app before.
     */
    @Before
    public void clicksAndPermissions() throws Exception {
        // The class and field are named as strings. If either is renamed, this throws and every
        // test in the class fails here.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Granted on the shadow of this test's App, which is new for each test, so this is
        // repeated before every test.
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Robolectric makes a new App for each test but keeps the app's static singletons, which would
     * hand the next test the last one's preferences, request queues and subscribers.
     */
    @After
    public void forgetSingletons() throws Exception {
        // Work still out (image loads, answers) would post into the next test's main looper before that test has an
        // app: let it land here, then cancel the requests still out and stop the queues.
        settle(300);
        // Read before the loop below nulls mInstance, or the old queues could no longer be reached
        // and stopped. It is null when no test has used VolleyManager yet; then both queues are
        // skipped.
        Field volley = VolleyManager.class.getDeclaredField("mInstance");
        volley.setAccessible(true);
        Object manager = volley.get(null);
        for (String name : new String[]{"mRequestQueue", "mOtherRequestQueue"}) {
            Field f = VolleyManager.class.getDeclaredField(name);
            f.setAccessible(true);
            RequestQueue queue = manager == null ? null : (RequestQueue) f.get(manager);
            if (queue != null) {
                // The filter accepts every request, so nothing still queued gets answered into the
                // next test.
                queue.cancelAll(new RequestQueue.RequestFilter() {
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
                // Stops the queue's dispatcher threads; otherwise each test would leave a set
                // running.
                queue.stop();
            }
        }
        // Each class named here must have a static field mInstance, or Class.forName or
        // getDeclaredField throws and the test fails in teardown.
        String[] singletons = {"com.sellelor.currencytrade.request.v2.HttpApi", "com.sellelor.currencytrade.request.JsonRequestDatas",
                "com.zaltatra.commonlib.common.httprequest.VolleyManager", "com.zaltatra.commonlib.common.httprequest.RequestDatas",
                "com.zaltatra.commonlib.utils.LocalPreference", "com.zaltatra.commonlib.common.CrashHandler"};
        for (String name : singletons) {
            Field f = Class.forName(name).getDeclaredField("mInstance");
            f.setAccessible(true);
            // With the field null, the next getInstance call builds a fresh object bound to the
            // next test's App.
            f.set(null, null);
        }
        // EventBus.getDefault() keeps the same bus across tests. Clearing its subscriptions drops
        // the last test's activities, which would otherwise still receive events.
        Field subscriptions = EventBus.class.getDeclaredField("mSubscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
    }

    /** The dialog showing the given text, once it shows. */
    protected static Dialog waitForDialog(final String text) {
        waitFor("a dialog showing " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Only the most recent dialog is checked. A dialog with the text that was covered
                // by a later one is never found.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
            }
        });
        // This is the dialog just matched, unless another dialog showed after the check.
        return ShadowDialog.getLatestDialog();
    }

    /** A small picture file in the app's cache, for the app to pick and upload. */
    protected static File image(String name) throws Exception {
        // Same name, same file: a second image("front") overwrites the first.
        File f = new File(app().getCacheDir(), name + ".png");
        OutputStream out = new FileOutputStream(f);
        // A 40×30 bitmap. For PNG the quality argument (100) is ignored.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before returning, so the whole file is written before the app reads it.
        out.close();
        return f;
    }

    /** Answers GalleryFinal's picker (started by the app) with these files, as the system picker does. */
    protected static void pick(File... files) {
        // This takes the app's next started intent. If the app started anything else first, the
        // assertion below fails.
        Intent picker = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        PickerActivity p = start(PickerActivity.class, picker);
        // PickerActivity in turn starts the system picker for a result; this is that request. It
        // is null if nothing was started for a result, and the next lines then throw.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(p).getNextStartedActivityForResult();
        // At least one file is needed; files[0] throws otherwise. A single file goes in the data
        // only.
        Intent answer = new Intent().setData(Uri.fromFile(files[0]));
        // For several files, the data still holds the first, and the ClipData holds all of them in
        // order, starting again with the first.
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            answer.setClipData(clip);
        }
        // asked.intent must be the intent that was started, so Robolectric can match the request
        // and deliver the result to PickerActivity.
        Shadows.shadowOf(p).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    protected static View row(Activity a, int listId, String... texts) {
        return row((AbsListView) a.findViewById(listId), texts);
    }

    /**
     * Waits for the list to show a row holding all the texts (scrolling down to it), and returns
     * the row.
     */
    protected static View row(final AbsListView list, final String... texts) {
        // The anonymous Callable can only read final locals, so the row is handed out through a
        // one-slot array.
        final View[] found = new View[1];
        waitFor("a row showing " + java.util.Arrays.toString(texts), new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getChildCount(); i++) {
                    boolean all = true;
                    for (String text : texts) {
                        // Every text must be found somewhere under the same row. With no texts at
                        // all, the first row matches.
                        all &= find(list.getChildAt(i), text) != null;
                    }
                    if (all) {
                        found[0] = list.getChildAt(i);
                        return true;
                    }
                }
                // Only laid-out children are searched. Each attempt moves the selection one past
                // the last visible row, and the next loop step lays it out. Once the last item is
                // visible, the wait simply runs to its timeout.
                if (list.getLastVisiblePosition() < list.getCount() - 1) {
                    list.setSelection(list.getLastVisiblePosition() + 1);
                }
                return false;
            }
        });
        return found[0];
    }

    /** The app's queue for its HTTPS requests, which all its screens use. */
    protected static RequestQueue requestQueue() {
        // Reflection's checked exceptions are wrapped, so callers need not declare them.
        try {
            Field queue = VolleyManager.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            // getInstance creates the manager again if teardown cleared it, so this gives the
            // current test's queue.
            return (RequestQueue) queue.get(VolleyManager.getInstance(app()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the app's requests have all been answered. */
    protected static void waitForRequests() {
        // Volley's set of requests that were added and have not finished yet.
        final Set<?> current;
        try {
            Field requests = RequestQueue.class.getDeclaredField("mCurrentRequests");
            requests.setAccessible(true);
            current = (Set<?>) requests.get(requestQueue());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        waitFor("the requests in flight", new Callable<Boolean>() {
            public Boolean call() {
                // Volley adds and removes requests while locked on this set from its own threads,
                // so it is read under the same lock. If it is already empty, this returns after
                // one step.
                synchronized (current) {
                    return current.isEmpty();
                }
            }
        });
    }

    protected static App app() {
        return (App) App.getInstance();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads); the
     * looper's clock moves on with real time, so delayed posts run too.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // 20 seconds of wall time. The condition is tested before the deadline check, so it gets
        // one last try at the limit.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Looper work runs first, so answers posted since the last try are handled before
                // the condition is checked.
                step();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets pending network answers arrive for a while, for checks that something did not happen. */
    protected static void settle(long millis) {
        // Wall time. Each round moves the looper clock 20 ms and sleeps 20 ms, so settle(300) is
        // about 15 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the settling early without failing.
                return;
            }
        }
    }

    /** Runs what the main looper has due now (ButterKnife's debounce re-enables clicks by a post). */
    protected static void idle() {
        // Runs only tasks due at the current looper time; the clock does not move, so delayed
        // posts stay queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step() {
        // Moves the looper clock 20 ms and runs whatever falls due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent uses Robolectric's default intent. setup() takes the activity through
        // create, start, resume and visible.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The activity the app started last from the given one, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the intent, so the next call sees the one started after it. Implicit intents,
        // which have no component, are not expected here; waitForNext skips them first.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener. The failure names the
        // view by its resource entry name.
        if (!v.performClick()) {
            fail("nothing handles a click on " + a.getResources().getResourceEntryName(id));
        }
        // Runs what the click posted, including ButterKnife's re-enabling of clicks.
        idle();
    }

    /** A click on a view inside root (a popup, list row, fragment or dialog), then the main looper runs what it posted. */
    protected static void click(View root, int id) {
        if (!root.findViewById(id).performClick()) {
            fail("nothing handles a click on " + root.getResources().getResourceEntryName(id));
        }
        idle();
    }

    /** Clicks the shown view with this text, or the nearest parent that handles the click. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view shows " + text);
        }
        // Climbs toward the root until a view handles the click; some view on that path must have
        // a listener.
        while (!v.performClick()) {
            v = (View) v.getParent();
        }
        idle();
    }

    /** The first shown TextView under v with exactly this text, or null. */
    protected static View find(View v, String text) {
        // A hidden or gone view hides its whole subtree, even children marked visible.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole text, compared exactly; the search is depth-first and returns the first hit in
        // child order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        // Only the latest toast; null when none has shown, which never equals an expected text.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    protected static void waitForText(final Activity a, final int id, final String expected) {
        waitFor(expected, new Callable<Boolean>() {
            public Boolean call() {
                // The view is looked up again on every try, so a view that gets replaced is still
                // read.
                return expected.equals(text(a.getWindow().getDecorView(), id));
            }
        });
    }

    protected static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /**
     * The activity started next from this one once it is started (some start after an answer arrives),
     * past a system permission request.
     */
    protected static <T extends Activity> T waitForNext(final Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // Peeks without taking, so next() below can still take the matching intent.
                Intent i = Shadows.shadowOf(from).peekNextStartedActivity();
                // An intent without a component (such as the system permission request) is taken
                // and skipped, and the wait goes on.
                if (i != null && i.getComponent() == null) {
                    Shadows.shadowOf(from).getNextStartedActivity();
                    return false;
                }
                return i != null;
            }
        });
        return next(from, expected);
    }

    /** Types into the screen's search box (etSearchContent) and presses the keyboard's search key. */
    protected static void search(Activity a, String keyword) {
        EditText box = (EditText) a.findViewById(R.id.etSearchContent);
        box.setText(keyword);
        // Focus is set on the view and on the shadow activity, so the screen's current focus is
        // the box when its action listener runs.
        box.requestFocus();
        Shadows.shadowOf(a).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first added fragment of the class. Having none is a test failure.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The left menu (MyFragment) of a main screen. */
    protected static View sideMenu(Activity main) {
        // findFragmentById is null if the left menu was never added; getView() then throws.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.id_left_menu_frame).getView();
    }

    /** What the launcher starts the app with. */
    protected static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /**
     * Static, and set only by toMain: it outlives the test and is what backToMain drives.
     */
    protected static ActivityController<MainActivity> mainController;

    /** Logs in as a returning user (one who has been through the first-start page) and opens the main screen. */
    protected static MainActivity toMain(String mobile) {
        // Set before login, so the login screen sees a returning user and starts MainActivity, as
        // the check below expects.
        LocalPreference.getInstance(app()).setBoolean("_is_first_start", false);
        Intent intent = Shadows.shadowOf(login(mobile, PWD)).getNextStartedActivity();
        if (intent == null || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            fail("expected MainActivity to start, got " + intent);
        }
        // The controller is kept so backToMain can move the screen through its lifecycle.
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return mainController.get();
    }

    /** Logs in and opens the app as its launcher does, which goes on to the main screen. */
    protected static MainActivity launchMain(String user) {
        login(user, PWD);
        // Logging in first makes the launcher screen go on to MainActivity. The loop below takes
        // every intent already queued on the main screen, so later next(main, …) calls see only
        // what the test itself starts.
        MainActivity main = next(start(UnloginMainActivity.class, launchIntent()), MainActivity.class);
        // the login screen's first-start guide and the main screen's permission request
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The screen on top closed: the main screen (last opened by toMain) is shown again. */
    protected static void backToMain() {
        // With no prior toMain, mainController is null and this throws.
        mainController.pause().resume();
    }

    /** Another device's call to the backend's REST API: form or JSON body, answers the JSON envelope. */
    protected static JsonObject api(String token, String method, String path, String body, boolean json) throws Exception {
        // The path has no leading slash. The class notes say the hosts file in argLine points this
        // host at the in-JVM backend.
        HttpURLConnection c = (HttpURLConnection) new URL("https://backend.example/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Access-Token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", json ? "application/json" : "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Status 400 and up is read from the error stream, so the JSON envelope of a refused call
        // is still returned.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        // The body must be a JSON object, or this throws.
        return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /** Logs a user in on another device (the server issues a new token); answers its token. */
    protected static String tokenOf(String mobile) throws Exception {
        // Only the password is URL-encoded; the mobile is sent as is, which holds for the
        // all-digit seeded users.
        return api(null, "POST", "login/checkUser", "mobile=" + mobile + "&pwd=" + URLEncoder.encode(PWD, "UTF-8"), false)
                .getAsJsonObject("data").get("access_token").getAsString();
    }

    /** Logs in through the login screen, as a user does; returns the screen it opened. */
    protected static Activity login(String mobile, String pwd) {
        // Each call opens a new login screen with the default intent.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etLoginPhone, mobile);
        type(login, R.id.etPwd, pwd);
        click(login, R.id.btnLogin);
        final LoginActivity l = login;
        // The login screen finishes itself once login succeeds. A failed login never finishes it,
        // and the wait times out.
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return l.isFinishing();
            }
        });
        return login;
    }
}
