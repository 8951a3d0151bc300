package com.cyvorio.rc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.nineoldandroids.animation.ValueAnimator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import server.StandInServer;

/**
 * Test harness: TestApp starts the server stand-in on a free loopback port and points ApiUrls at it
 * (env 4, preference debug_env_host) before App wires itself; start() launches MainActivity as the
 * launcher does. Pages run their requests on worker threads, so waitFor() runs the main looper until
 * a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartHarness.TestApp.class)
public abstract class StartHarness {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    /**
     * Static because Robolectric creates TestApp itself; each test's TestApp replaces it, and
     * stopServer stops that one.
     */
    static StandInServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    static final String[] SINGLETONS = {"com.solsabex.framework.utils.PreferenceHelper.instance",
            "com.solsabex.framework.service.ServiceLocator.instance", "com.solsabex.framework.download.DownloadManager.instance",
            "com.solsabex.framework.app.AppEnvironment.instance", "com.solsabex.framework.config.FrameworkConfig.instance"};

    public static class TestApp extends App {
        @Override
        public void onCreate() {
            try {
                // The server starts first because its port must be written to the preferences
                // before super.onCreate runs.
                server = new StandInServer();
                int port = server.start();
                // Each test makes a new App in the same JVM: the singletons that hold the last App's
                // context, database or preferences start again.
                for (String name : SINGLETONS) {
                    // Each entry is a class name and a static field, split at the last dot:
                    // "com.solsabex.framework.utils.PreferenceHelper.instance" gives class
                    // com.solsabex.framework.utils.PreferenceHelper and field instance. A class or
                    // field that does not exist throws, and App creation fails.
                    int dot = name.lastIndexOf('.');
                    Field f = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
                    f.setAccessible(true);
                    f.set(null, null);
                }
                // nineoldandroids keeps its frame handler per thread: the last test's handler is
                // bound to a looper that no longer runs, so animators would never start.
                Field handler = ValueAnimator.class.getDeclaredField("sAnimationHandler");
                handler.setAccessible(true);
                ((ThreadLocal<?>) handler.get(null)).remove();
                ValueAnimator.clearAllAnimations();
                // commit writes before it returns, so the mode and host are in place when
                // super.onCreate runs.
                getSharedPreferences("app_base_pref", Context.MODE_PRIVATE).edit()
                        .putInt("debug_env_mode", 4).putString("debug_env_host", "127.0.0.1:" + port).commit();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @Before
    public void freshAsyncTaskExecutor() {
        // AsyncTask's serial queue outlives a test; a task left queued by the last test would hold
        // back this test's tasks (the splash never ends).
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    @After
    public void stopServer() {
        // The next test runs on this main looper: a request still running would call back into it.
        // Let the app's own threads end and run what they post while this test's server answers.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean running = appThreadRunning();
            shadowOf(Looper.getMainLooper()).idle();
            // Threads are checked both before and after idle, because running posted work may
            // start a new one. Only two empty checks in a row end the loop.
            if (!running && !appThreadRunning()) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                dumpAppThreads();
                throw new AssertionError("app threads still running at the end of the test");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Whether a thread other than this one is running the app's code (an idle looper thread isn't). */
    static boolean appThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // The calling thread is skipped: it runs this harness, which is itself under
            // com.cyvorio, so it would always match.
            if (e.getKey() != Thread.currentThread() && appCode(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    static boolean appCode(StackTraceElement[] stack) {
        for (StackTraceElement el : stack) {
            // Any frame from either package counts, so a thread blocked inside app or framework
            // code still counts as running.
            if (el.getClassName().startsWith("com.cyvorio") || el.getClassName().startsWith("com.solsabex")) {
                return true;
            }
        }
        return false;
    }

    protected MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.cyvorio.rc.student.pk", MainActivity.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        return activity;
    }

    /** The class name of the page on top ("" when none). */
    protected String page() {
        return activity.getCurrentFragment() == null ? "" : activity.getCurrentFragment().getClass().getSimpleName();
    }

    protected void waitForPage(final String name) {
        // The failure message is built once, before waiting, so it names the page showing at the
        // start, not at the time-out.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(page());
            }
        }, "page " + name + ", showing " + page());
    }

    /** Runs the main looper (and lets worker threads work) until cond holds, at most 10 s. */
    protected void waitFor(Callable<Boolean> cond, String what) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked first, so one that already holds runs the looper only for
            // the final idle.
            while (!cond.call()) {
                if (System.currentTimeMillis() > end) {
                    dumpAppThreads();
                }
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                // Each pass moves the paused clock 50 ms but sleeps 20 ms of real time, so the 10
                // s limit allows roughly 25 s of app time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Runs what is already due once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void settle(long millis) {
        // Same pace as waitFor: settle(3000) moves the app's clock about 7.5 s. An interrupt ends
        // it early without failing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected View decor() {
        return activity.getWindow().getDecorView();
    }

    protected View find(int id) {
        // Searches only the current page's view. Throws NullPointerException when no page shows or
        // the page has no view yet.
        return activity.getCurrentFragment().getView().findViewById(id);
    }

    protected void type(int id, String text) {
        ((CleanableEditText) find(id)).getEditText().setText(text);
    }

    /** Starts the app and logs in through the login page. */
    protected void login(String phone, String password) {
        start();
        waitForPage("LoginFragment");
        type(R.id.login_phone_edit, phone);
        type(R.id.login_password_edit, password);
        // Only clicks submit; callers wait for the outcome themselves.
        find(R.id.login_submit_btn).performClick();
    }

    /** The text of the latest dialog's message, or null when no dialog shows. */
    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView t = (TextView) d.findViewById(R.id.dialog_message_txt);
        // "" means a dialog shows without a message view; null means no dialog shows.
        return t == null ? "" : t.getText().toString();
    }

    /** Clicks the first view under root whose text is text; fails when there is none. */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        assertTrue("no view with text " + text, v != null);
        v.performClick();
    }

    static View findText(View v, String text) {
        // Hidden views are skipped through isShown. The search is depth-first in child order, so
        // the first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On a time-out, shows where the app's own threads stand. */
    static void dumpAppThreads() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            StringBuilder b = new StringBuilder();
            for (StackTraceElement el : e.getValue()) {
                b.append("\n    at ").append(el);
            }
            if (appCode(e.getValue())) {
                System.out.println("Thread " + e.getKey().getName() + b);
            }
        }
    }
}
