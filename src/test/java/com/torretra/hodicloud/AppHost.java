package com.torretra.hodicloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torretra.hodicloud.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android does it: MyApplication is already made by Robolectric from the manifest;
 * this starts the launcher, lets the main looper run and follows each started activity.
 */
public class AppHost {

    /**
     * Code screens whose 60 s countdown thread outlives the test; settle() makes their handler drop the
     * ticks, so that no later test gets a tick (and a layout pass of a finished screen).
     */
    public static final List<Activity> COUNTING = new ArrayList<>();

    /** Requests held back by hold(); settle() lets them go. */
    private static final List<CountDownLatch> HELD = new ArrayList<>();

    /** Starts an activity the way the system does for the given intent. */
    public static Activity start(Intent intent) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) classOf(intent);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** Launches WelcomeActivity and follows the screens it opens until none opens within the wait. */
    public static Activity launch(long waitMillis) {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity current = start(new Intent(ctx, WelcomeActivity.class));
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; network replies arrive from other threads meanwhile. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's requests in flight finish and their replies run on the main looper, so that nothing a
     * test started reaches the next one (call before stopping the cloud stand-in).
     */
    public static void settle() {
        for (CountDownLatch open : HELD) {
            open.countDown();
        }
        HELD.clear();
        final com.squareup.okhttp.Dispatcher d = http().getDispatcher();
        waitFor(() -> d.getRunningCallCount() == 0 && d.getQueuedCallCount() == 0);
        for (Activity screen : COUNTING) {
            android.os.Handler ticks = org.robolectric.util.ReflectionHelpers.getField(screen, "countDownHandler");
            org.robolectric.util.ReflectionHelpers.setField(android.os.Handler.class, ticks, "mCallback", (android.os.Handler.Callback) msg -> true);
        }
        COUNTING.clear();
    }

    /** The app's one HTTP client (its interceptors let a test hold or drop requests). */
    public static com.squareup.okhttp.OkHttpClient http() {
        return org.robolectric.util.ReflectionHelpers.getStaticField(cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi.class, "client");
    }

    /**
     * Holds the app's requests whose address contains the text (lower case) until the returned latch
     * opens, at the latest in settle(); the test's tearDown drops the interceptor.
     */
    public static CountDownLatch hold(String path) {
        final CountDownLatch open = new CountDownLatch(1);
        HELD.add(open);
        http().interceptors().add(chain -> {
            try {
                if (chain.request().urlString().toLowerCase().contains(path)) {
                    open.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        return open;
    }

    /** Logs in through LoginActivity as a user would and returns the screen it opens (MainActivity). */
    public static Activity login(String mobile, String password) {
        final Activity login = start(new Intent(RuntimeEnvironment.getApplication(), com.torretra.hodicloud.activity.LoginActivity.class));
        ((TextView) login.findViewById(R.id.et_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> visibleTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the activity's window. */
    public static void screenshot(Activity a, File png) throws IOException {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 320), Math.max(root.getHeight(), 480), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** The phone's storage between two starts: shared preferences and databases kept under a folder. */
    public static void restoreStorage(File dir) throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        File[] saved = new File(dir, "shared_prefs").listFiles();
        for (File f : saved == null ? new File[0] : saved) {
            Properties p = new Properties();
            try (FileInputStream in = new FileInputStream(f)) {
                p.load(in);
            }
            SharedPreferences.Editor e = ctx.getSharedPreferences(f.getName(), Context.MODE_PRIVATE).edit();
            for (String k : p.stringPropertyNames()) {
                String v = p.getProperty(k);
                String value = v.substring(2);
                switch (v.charAt(0)) {
                    case 'b': e.putBoolean(k, Boolean.parseBoolean(value)); break;
                    case 'i': e.putInt(k, Integer.parseInt(value)); break;
                    case 'l': e.putLong(k, Long.parseLong(value)); break;
                    case 'f': e.putFloat(k, Float.parseFloat(value)); break;
                    default: e.putString(k, value);
                }
            }
            e.commit();
        }
        copyDir(new File(dir, "databases"), ctx.getDatabasePath("x").getParentFile());
    }

    public static void saveStorage(File dir) throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        File[] files = new File(ctx.getDataDir(), "shared_prefs").listFiles();
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName().replaceAll("\\.xml$", "");
            Properties p = new Properties();
            for (Map.Entry<String, ?> en : ctx.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                Object v = en.getValue();
                char t = v instanceof Boolean ? 'b' : v instanceof Integer ? 'i' : v instanceof Long ? 'l' : v instanceof Float ? 'f' : 's';
                p.setProperty(en.getKey(), t + ":" + v);
            }
            new File(dir, "shared_prefs").mkdirs();
            try (FileOutputStream o = new FileOutputStream(new File(dir, "shared_prefs/" + name))) {
                p.store(o, null);
            }
        }
        copyDir(ctx.getDatabasePath("x").getParentFile(), new File(dir, "databases"));
    }

    private static void copyDir(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            java.nio.file.Files.copy(f.toPath(), new File(to, f.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
