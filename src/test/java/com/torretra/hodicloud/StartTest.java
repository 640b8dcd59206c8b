/*
 * Drives app start-up on Robolectric's main looper, whose clock moves only when idle() or AppHost
 * advances it, so each timed step is run explicitly. One test launches a fresh install and swipes
 * the guide to its end. The other rebuilds WelcomeActivity after changing saved preferences and
 * the installed version code, then records which activity it opens.
 */
package com.torretra.hodicloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.torretra.hodicloud.activity.IndicatorActivity;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.WelcomeActivity;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.msqframework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: launcher → guide → login, and WelcomeActivity's routing rules. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsGuideAndSwipingToTheEndOpensLogin() {
        Activity guide = AppHost.launch(2500);
        assertTrue(guide instanceof IndicatorActivity);
        // After the first launch the saved launch count is 1.
        assertEquals(1, SharedPreferencesUtils.loadPreferenceAsInteger("launch_count", 0));

        ViewPager pager = guide.findViewById(R.id.viewpager);
        for (int page = 1; page <= 2; page++) {
            swipeTo(pager, page);
        }
        // Reaching pages 1 and 2 opens nothing; page 3 opens login after another 200 ms of looper
        // time.
        assertNull(shadowOf(guide).getNextStartedActivity());
        swipeTo(pager, 3);
        idle(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void welcomeRoutesByLaunchCountVersionAndLogin() {
        // With launch_count 1 the guide is skipped, and without a saved login the route is login.
        SharedPreferencesUtils.savePreference("launch_count", 1);
        assertEquals(LoginActivity.class, routeFromWelcome());

        SharedPreferencesUtils.savePreference(Constant.isLogin, true);
        SharedPreferencesUtils.savePreference("launch_version", 2004070);
        assertEquals(LoginActivity.class, routeFromWelcome());

        // Of these cases, only a saved login together with launch_version 2004080 reaches
        // MainActivity; 2004070 before it and an installed version raised to 2004090 after it both
        // lead to login.
        SharedPreferencesUtils.savePreference("launch_version", 2004080);
        assertEquals(MainActivity.class, routeFromWelcome());

        // 装了新的一版：登录一次才进主页
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2004090;
        assertEquals(LoginActivity.class, routeFromWelcome());

        SharedPreferencesUtils.savePreference(Constant.isLogin, false);
        assertEquals(LoginActivity.class, routeFromWelcome());
    }

    /** The pager's own smooth scroll, with the frames that draw it. */
    private static void swipeTo(ViewPager pager, int page) {
        pager.setCurrentItem(page, true);
        // 60 frames of 16 ms give about 960 ms of looper time, and computeScroll moves the
        // scroller on each frame as drawing would.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            pager.computeScroll();
        }
    }

    private static Class<?> routeFromWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at 1900 ms, but the next activity is started by 2100 ms, so the
        // welcome delay falls between the two.
        idle(1900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
