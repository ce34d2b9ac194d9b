/*
 * Starts the splash and Start activities under Robolectric and moves the main looper's virtual
 * clock forward by hand to follow timed behaviour. The splash tests step the clock to watch the
 * progress bar fill, the app-open ad load and show, and Home open once the countdown ends, first
 * with ads and then with the remove-ads preference stored. The Start screen test walks its start
 * button, store link and both back-press branches. HomeTest imports the static stopAll and idle
 * helpers.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1;
import app.openad.AppOpenPrefs;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mibenex.video.blurvideo.evronor.faceblur.TestSupport.launch;
import static com.mibenex.video.blurvideo.evronor.faceblur.TestSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch: the splash countdown and app-open ad, and the (orphan) Start screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Controllers this test launches, kept so tearDown can take each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startProviders();
    }

    /** Stops what the test started, so the process lifecycle (a JVM-wide singleton) is back at CREATED. */
    @After
    public void tearDown() throws Exception {
        stopAll(started);
        TestSupport.freshProcess();
    }

    static void stopAll(List<ActivityController<?>> started) {
        // Each controller goes through pause, stop and destroy in lifecycle order; idling a second
        // afterwards lets callbacks delayed by up to that long run before the next test starts.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        idle(1000);
    }

    static void idle(long ms) {
        // idleFor moves the virtual clock forward by ms and runs every task due by then; with 0 it
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashFillsBarShowsAppOpenAdThenOpensHome() {
        splash splash = launch(started, splash.class);
        MyApplication1 app = (MyApplication1) splash.getApplication();
        // At launch the bar holds at most one step: 0, or 20 if the first tick has already run.
        assertTrue(splash.progressBar.getProgress() <= 20);
        idle(4500); // one step of 20 a second, from 0 or 20 as the first tick falls
        // After 4.5 s at least four more steps have run, so the bar reads 80 or more.
        assertTrue(splash.progressBar.getProgress() >= 80);
        AppOpenAd loaded = app.adState.appOpenAd;
        assertNotNull("app-open ad loaded on the splash", loaded);
        // The ad has loaded, but Home isn't started before the countdown ends.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(1000);
        opened(splash, HomeActivity.class.getName());
        assertTrue(splash.isFinishing());
        // A different (or null) ad object after the countdown shows that the loaded ad was used up
        // and not kept.
        assertNotSame("the loaded ad was shown and dismissed", loaded, app.adState.appOpenAd);
        assertFalse(app.adState.isShowingAd);
    }

    @Test
    public void splashOpensHomeWithoutAdWhenAdsRemoved() {
        // Storing "remove" under "name" in "MyPrefsFile" before launch makes the splash skip
        // loading the ad; 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        splash splash = launch(started, splash.class);
        idle(4000);
        assertNull(((MyApplication1) splash.getApplication()).adState.appOpenAd);
        // 4000 + 1100 = 5100 ms, enough to end the countdown even when the first tick lands late.
        idle(1100);
        opened(splash, HomeActivity.class.getName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenStartRateAndBack() {
        StartActivity start = launch(started, StartActivity.class);
        // Start goes to Home directly, with no countdown or ad.
        start.findViewById(R.id.vstart).performClick();
        opened(start, HomeActivity.class.getName());
        start.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + start.getPackageName(), opened(start, Intent.ACTION_VIEW).getDataString());
        shadowOf(start.getApplication()).checkActivities(true); // no store installed
        start.findViewById(R.id.rate).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());

        // Without the "Rating" preference, back recolours the status bar and shows no dialog.
        start.onBackPressed();
        assertEquals(Color.parseColor("#0A5E85"), start.getWindow().getStatusBarColor());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppOpenPrefs.getInstance(start).preferences.edit().putString("Rating", "Submit").commit();
        start.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the screen running; the positive one
        // after the next back press finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        start.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(start.isFinishing());
    }
}
