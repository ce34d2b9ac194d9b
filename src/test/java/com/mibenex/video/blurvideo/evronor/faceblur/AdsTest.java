/*
 * Robolectric tests of the app's ad paths, run through real activities built by TestSupport. Each
 * test clicks views or calls the ad callbacks directly with a no-fill error, then idles the main
 * looper so posted work runs before the assertions. Shared preferences decide whether ads are on:
 * writing "remove" under "name" in MyPrefsFile turns them off. tearDown runs
 * TestSupport.freshProcess after every test.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.ads.AdFailedCallback;
import app.ads.AdLoadCallback;
import app.openad.AppOpenAdManager;
import app.openad.AppOpenPrefs;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ad jobs: native panels and Refresh, the interstitial before My Creation, app-open ads, remove-ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single no-fill LoadAdError, reused for every simulated load failure.
     */
    private static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.", "com.google.android.gms.ads");

    @After
    public void tearDown() throws Exception {
        TestSupport.freshProcess();
    }

    /** The native ad view shown in the activity's fl_adplaceholder (exactly one). */
    private static NativeAdView shownAd(Activity activity) {
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        // Requires exactly one child whose headline text equals the native_key string, so a
        // missing, doubled or wrong view fails here.
        assertEquals(1, placeholder.getChildCount());
        NativeAdView view = (NativeAdView) placeholder.getChildAt(0);
        assertEquals(activity.getString(R.string.native_key), ((TextView) view.getHeadlineView()).getText().toString());
        return view;
    }

    @Test
    public void homeNativeAdIsShownAndRefreshReloadsIt() {
        HomeActivity home = TestSupport.home().get();
        NativeAdView first = shownAd(home);
        Button refresh = home.findViewById(R.id.btn_refresh);
        assertTrue(refresh.isEnabled());
        assertTrue(((TextView) home.findViewById(R.id.tv_video_status)).getText().toString().startsWith("Video status:"));

        refresh.performClick();
        // Refresh disables itself while a load is in flight; idling the looper completes the load,
        // which must install a new view and enable the button again.
        assertFalse(refresh.isEnabled());
        ShadowLooper.idleMainLooper();
        assertNotSame(first, shownAd(home));
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void failedLoadsReenableRefreshAndOpenMyCreationDirectly() {
        HomeActivity home = TestSupport.home().get();
        home.refreshButton.performClick();
        assertFalse(home.refreshButton.isEnabled());
        // Calling onAdFailedToLoad directly simulates a failed load with no network involved; the
        // failure alone must re-enable Refresh.
        new AdFailedCallback(home, 0).onAdFailedToLoad(NO_FILL);
        assertTrue(home.refreshButton.isEnabled());

        // No interstitial: My Creation opens at once, and its own panel recovers from a failure the same way.
        new AdLoadCallback(home, 0).onAdFailedToLoad(NO_FILL);
        // With no interstitial loaded, the click starts MyCreationActivity at once.
        assertNull(home.interstitialAd);
        home.findViewById(R.id.myCreation).performClick();
        MyCreationActivity creation = TestSupport.next(home, MyCreationActivity.class);
        creation.refreshButton.performClick();
        assertFalse(creation.refreshButton.isEnabled());
        new AdFailedCallback(creation, 1).onAdFailedToLoad(NO_FILL);
        assertTrue(creation.refreshButton.isEnabled());
    }

    @Test
    public void myCreationShowsTheInterstitialAndItsDismissalOpensMyCreation() {
        HomeActivity home = TestSupport.home().get();
        assertNotNull(home.interstitialAd);
        home.findViewById(R.id.myCreation).performClick();
        assertNull("waits for the ad", shadowOf(home).peekNextStartedActivity());
        // Idling lets the interstitial run through to its dismissal, which is what starts
        // MyCreationActivity.
        ShadowLooper.idleMainLooper();
        MyCreationActivity creation = TestSupport.next(home, MyCreationActivity.class);
        // A second idle lets My Creation's own native ad load before it is checked.
        ShadowLooper.idleMainLooper();
        shownAd(creation);
        assertTrue(creation.refreshButton.isEnabled());
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForegroundButNotAfterAPicker() {
        TestSupport.startProviders();
        ActivityController<HomeActivity> controller = TestSupport.home();
        AppOpenAdManager manager = ((MyApplication1) app).adState;
        // The manager is held by the MyApplication1 instance, so its state outlives the activity's
        // stop and restart.
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull("loaded on the first start", loaded);

        // The screens set "Close" before opening a picker: coming back from it shows nothing.
        AppOpenPrefs.CLOSE_VALUE = "Close";
        // With CLOSE_VALUE set, the return shows nothing and keeps the same loaded instance.
        leaveAndReturn(controller);
        assertFalse(manager.isShowingAd);
        assertSame(loaded, manager.appOpenAd);
        controller.resume();
        ShadowLooper.idleMainLooper();

        // On the second trip the ad shows, closes when the looper idles, and a different instance
        // is loaded in its place.
        leaveAndReturn(controller);
        assertTrue(manager.isShowingAd);
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isShowingAd);
        assertNotNull("the next one is loaded", manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
    }

    private static void leaveAndReturn(ActivityController<HomeActivity> controller) {
        controller.pause().stop();
        // One second of idle time lets work delayed during pause and stop run before the activity
        // restarts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.restart();
    }

    @Test
    public void purchaseEndsInBillingNotInitializedOrNoInternet() {
        HomeActivity home = TestSupport.home().get();
        // The same dialog instance is reused on every prem click, so the test keeps one reference
        // throughout.
        Dialog dialog = home.removeAdsDialog;
        home.findViewById(R.id.prem).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.purchase).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing every network and the active network info makes the purchase path see no
        // connection, and it reports that instead of the billing message.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        home.findViewById(R.id.prem).performClick();
        dialog.findViewById(R.id.purchase).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.prem).performClick();
        dialog.findViewById(R.id.cross).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Banners: the layout's AdView loads while ads are on; removed, there is none and the lifecycle copes. */
    @Test
    public void bannerLoadsOnlyWhileAdsAreOn() {
        // setup() drives the activity through create, start and resume; with ads on, the field
        // must hold the layout's own AdView.
        ActivityController<VideoCreationActivity> on = Robolectric.buildActivity(VideoCreationActivity.class).setup();
        assertSame(on.get().findViewById(R.id.adView), on.get().adView);
        on.pause().stop().destroy();
        // commit writes synchronously, so the next activity already reads ads as removed.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        ActivityController<VideoCreationActivity> off = Robolectric.buildActivity(VideoCreationActivity.class).setup();
        // With ads removed the field stays null, and pause, stop and destroy must still run
        // without failing.
        assertNull(off.get().adView);
        off.pause().stop().destroy();
    }

    @Test
    public void removedAdsHideTheAdLayoutsAndLoadNothing() {
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        // The preference is written before the providers and the activity start, so every
        // component reads ads as removed from its first run.
        TestSupport.startProviders();
        HomeActivity home = TestSupport.home().get();
        assertEquals(View.GONE, home.findViewById(R.id.adslayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.prem).getVisibility());
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertNull(home.interstitialAd);
        assertNull(((MyApplication1) app).adState.appOpenAd);
        assertFalse(((MyApplication1) app).adState.isLoading);

        home.findViewById(R.id.myCreation).performClick();
        MyCreationActivity creation = TestSupport.next(home, MyCreationActivity.class);
        ShadowLooper.idleMainLooper();
        // My Creation also hides its second placeholder, while the main placeholder simply stays
        // empty.
        assertEquals(View.GONE, creation.findViewById(R.id.fl_adplaceholder1).getVisibility());
        assertEquals(0, ((FrameLayout) creation.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
