/*
 * Launches the Home screen under Robolectric for every test and checks what each control does: the
 * back handling and exit dialog, the store link, the remove-ads dialog, the permission requests
 * and their results, and the photo and video chooser dialogs. Each launched controller is recorded
 * in `started` so tearDown can take it down through LaunchTest.stopAll before
 * TestSupport.freshProcess runs. The helpers work together: click performs a tap and then runs the
 * work it posted, lastRequest reads the most recent permission request from the activity's shadow,
 * and grant gives permissions at application level. Some tests change static state, such as
 * AppOpenPrefs.CLOSE_VALUE, HomeActivity.isPicked and Build.VERSION.SDK_INT, and the SDK override
 * is undone in a finally block.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageBlurActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1;
import app.openad.AppOpenPrefs;
import checks.ParamChecks;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.Manifest.permission.*;
import static com.mibenex.video.blurvideo.evronor.faceblur.LaunchTest.idle;
import static com.mibenex.video.blurvideo.evronor.faceblur.TestSupport.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Home screen: back, rating, premium dialog, permission requests and the two choosers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every controller this test launches, newest last; stopAll walks it to pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.startProviders();
        home = TestSupport.launch(started, HomeActivity.class);
        // Launching can record activities as started; clearing them here means
        // getNextStartedActivity in a test returns only what that test's own taps started, so the
        // assertNull checks mean something.
        shadowOf(home).clearNextStartedActivities();
    }

    @After
    public void tearDown() throws Exception {
        // stopAll runs first and idles a second after the teardown, so callbacks delayed by the
        // activities run before freshProcess.
        LaunchTest.stopAll(started);
        TestSupport.freshProcess();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        // idle(0) runs only what the click already posted, without moving the clock, so the
        // dialogs, toasts and started intents exist before the assertions read them.
        idle(0);
    }

    /**
     * Only the most recent request is kept, so two requests in a row with the same code can't be
     * told apart; the loop below puts a code-200 request between them for that reason.
     */
    private ShadowActivity.PermissionsRequest lastRequest() {
        return shadowOf(home).getLastRequestedPermission();
    }

    private void grant(String... permissions) {
        // Granted on the application's shadow, so permission checks from any activity of the app
        // see them.
        shadowOf(home.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void backArrowAndBackRecolourOrOfferExit() {
        MyApplication1 app = (MyApplication1) home.getApplication();
        // Both values are preset to something the back arrow should overwrite, so the three
        // assertions after the click prove the click changed them.
        app.adState.isShowingAd = true;
        AppOpenPrefs.CLOSE_VALUE = "Close";
        click(R.id.btn_back);
        assertEquals(Color.parseColor("#0A5E85"), home.getWindow().getStatusBarColor());
        assertFalse(app.adState.isShowingAd);
        assertEquals("Start", AppOpenPrefs.CLOSE_VALUE);
        // With no "Rating" preference stored, back only recolours the status bar and shows no exit
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // commit writes the preference before returning, so the onBackPressed on the next line
        // already reads "Submit" and shows the exit dialog.
        AppOpenPrefs.getInstance(home).preferences.edit().putString("Rating", "Submit").commit();
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button only closes the dialog, so the activity keeps running.
        idle(0);
        assertFalse(home.isFinishing());
        // The back arrow reaches the same exit dialog as the system back press once the rating is
        // stored, and its positive button finishes the activity.
        click(R.id.btn_back);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateUsOpensTheMarket() {
        click(R.id.rate);
        assertEquals("market://details?id=" + home.getPackageName(), opened(home, Intent.ACTION_VIEW).getDataString());
        // With checkActivities(true), startActivity throws for an intent that no registered
        // activity handles, so the second tap takes the no-store branch and shows a toast instead.
        shadowOf(home.getApplication()).checkActivities(true); // no store installed
        click(R.id.rate);
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void premiumOpensRemoveAdsDialogAndCrossClosesIt() {
        click(R.id.prem);
        assertTrue(home.removeAdsDialog.isShowing());
        home.removeAdsDialog.findViewById(R.id.cross).performClick();
        assertFalse(home.removeAdsDialog.isShowing());
    }

    @Test
    public void withoutPermissionsButtonsRequestThem() {
        click(R.id.myCreation);
        // Without permissions, My Creation asks for video, images and camera in that order with
        // code 220 and starts nothing.
        assertArrayEquals(new String[] {READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, CAMERA}, lastRequest().requestedPermissions);
        assertEquals(220, lastRequest().requestCode);
        assertNull(shadowOf(home).getNextStartedActivity());
        // For photo and video, a click without permissions both asks again with code 220 and opens
        // this app's details page in Settings.
        for (int id : new int[] {R.id.photo, R.id.video}) {
            home.requestStoragePermissions(); // code 200, so the next 220 is a new request
            click(id);
            assertEquals(220, lastRequest().requestCode);
            assertEquals("package:" + home.getPackageName(), opened(home, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());
        }
        // No chooser dialog appears while the permissions are missing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storageRequestResultShowsSnackbarOrSettingsAndToast() {
        click(R.id.photo);
        shadowOf(home).clearNextStartedActivities();
        String[] asked = {READ_EXTERNAL_STORAGE, CAMERA};
        // An empty result array, as when the request is interrupted, is handled without starting
        // anything.
        home.onRequestPermissionsResult(200, asked, new int[0]);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Both results 0 (PERMISSION_GRANTED) show a snackbar, found by its text view once the
        // looper has run.
        home.onRequestPermissionsResult(200, asked, new int[] {0, 0});
        idle(0);
        assertEquals("Permission Granted, Now you can access Storage data and camera.",
                ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With the rationale flagged for storage and camera refused (-1, PERMISSION_DENIED), the
        // result opens Settings, shows a toast and a dialog whose positive button asks for the
        // same two permissions again with code 200.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        home.onRequestPermissionsResult(200, asked, new int[] {0, -1});
        opened(home, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("Please Allow All Permissions to Proceed..", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertArrayEquals(asked, lastRequest().requestedPermissions);
        assertEquals(200, lastRequest().requestCode);
    }

    @Test
    public void withPermissionsPhotoAndVideoOpenChoosers() {
        grant(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, CAMERA);
        click(R.id.photo);
        AlertDialog photo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Photo", shadowOf(photo).getTitle().toString());
        // Opening the chooser sets CLOSE_VALUE to "Close", the value the back arrow replaces with
        // "Start".
        assertEquals("Close", AppOpenPrefs.CLOSE_VALUE);
        // Item 1 of the photo chooser starts ImageBlurActivity with "gallery" under "value".
        shadowOf(photo).clickOnItem(1);
        assertEquals("gallery", opened(home, ImageBlurActivity.class.getName()).getStringExtra("value"));

        click(R.id.video);
        AlertDialog video = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Add Video!", shadowOf(video).getTitle().toString());
        // Item 0 of the video chooser starts a video capture intent and sets the static isPicked.
        shadowOf(video).clickOnItem(0);
        assertEquals("android.media.action.VIDEO_CAPTURE", shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(HomeActivity.isPicked);
    }

    @Test
    public void onApi32StorageAndCameraOpenTheChoosers() {
        int sdk = Build.VERSION.SDK_INT;
        // setStaticField changes the final SDK_INT through reflection for every later reader in
        // this JVM, so the finally block must restore it or later tests would run at API 32.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32); // no media permissions yet
        try {
            // At API 32, storage read plus camera is enough to pass the check and reach the
            // chooser.
            grant(READ_EXTERNAL_STORAGE, CAMERA);
            click(R.id.photo);
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("gallery", opened(home, ImageBlurActivity.class.getName()).getStringExtra("value"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void permissionRuleNeedsVideoImagesAndCamera() {
        assertFalse(ParamChecks.hasPermissions(home));
        grant(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES);
        // Video and images without camera still fail the check: all three are needed.
        assertFalse(ParamChecks.hasPermissions(home));
        grant(CAMERA);
        assertTrue(ParamChecks.hasPermissions(home));
        click(R.id.photo);
        // Camera is taken away after the chooser is open, which shows the permissions are checked
        // again at the item tap and not only when the chooser opens.
        shadowOf(home.getApplication()).denyPermissions(CAMERA);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNull("a chooser tap without the permissions is dropped", shadowOf(home).getNextStartedActivity());
    }
}
