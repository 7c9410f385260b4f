package com.sellelor.currencytrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sellelor.currencytrade.activity.LoginActivity;
import com.sellelor.currencytrade.global.App;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/backend), which it starts
 * in this JVM; the hosts file and trust store in surefire's argLine point the app's URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded users (stubs/backend/seed.json): login password and pay password. */
    protected static final String USER1 = "13800000001", USER2 = "13800000002", USER3 = "13800000003", PWD = "123456";

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.start();
    }

    @Before
    public void resetBackend() throws Exception {
        backend.Backend.reset();
    }

    /**
     * Robolectric makes a new App for each test but keeps the app's static singletons, which would
     * hand the next test the last one's preferences, request queues and subscribers.
     */
    @After
    public void forgetSingletons() throws Exception {
        String[] singletons = {"com.sellelor.currencytrade.request.v2.HttpApi", "com.sellelor.currencytrade.request.JsonRequestDatas",
                "com.zaltatra.commonlib.common.httprequest.VolleyManager", "com.zaltatra.commonlib.common.httprequest.RequestDatas",
                "com.zaltatra.commonlib.utils.LocalPreference", "com.zaltatra.commonlib.common.CrashHandler"};
        for (String name : singletons) {
            Field f = Class.forName(name).getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field subscriptions = EventBus.class.getDeclaredField("mSubscriptions");
        subscriptions.setAccessible(true);
        ((List<?>) subscriptions.get(EventBus.getDefault())).clear();
    }

    protected static App app() {
        return (App) App.getInstance();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads); the
     * looper's clock moves on with real time, so delayed posts run too.
     */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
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
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void step() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** The activity the app started last from the given one, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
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
        if (!v.performClick()) {
            fail("nothing handles a click on " + a.getResources().getResourceEntryName(id));
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does; returns the screen it opened. */
    protected static Activity login(String mobile, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etLoginPhone, mobile);
        type(login, R.id.etPwd, pwd);
        click(login, R.id.btnLogin);
        final LoginActivity l = login;
        waitFor("login", new Callable<Boolean>() {
            public Boolean call() {
                return l.isFinishing();
            }
        });
        return login;
    }
}
