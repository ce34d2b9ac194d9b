/*
 * Tests of Home's video pick. TestSupport.home builds Home with its permissions granted. pick
 * walks Video and "Open Gallery" and answers the chooser with a file Uri. A large video is then
 * resized in the background with a loading dialog, while a small one starts EvroNorActivity at
 * once. awaitEditor waits until Home starts the editor and reads the path from the VIDEO_URI
 * extra. size measures the output with ffprobe. video registers each file's width and height with
 * ShadowMediaMetadataRetriever, since the shadow reports only values given to it. The controller
 * field lets tearDown stop Home after every test.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import androidx.activity.result.ActivityResult;
import app.ads.ActivityResultHandler;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's video pick: a large video is resized into Movies and opened in the editor, a small one opens as is. */
@RunWith(RobolectricTestRunner.class)
public class ResizeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is set by each test so that tearDown can pause, stop and destroy the same Home.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * Resized outputs land here, and the tests count its files.
     */
    private final File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

    @Before
    public void setUp() {
        TestSupport.startProviders();
    }

    /** Stops Home, so the process lifecycle (a static) is back in the background for the next test's app. */
    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        // Idling one second after destroy lets delayed lifecycle callbacks run before freshProcess
        // resets the statics.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.freshProcess();
    }

    /** Job: a large gallery pick is resized to fit 680x854 in Movies and opened, after the interstitial. */
    @Test
    public void largePickIsResizedAndOpenedThroughTheInterstitial() throws Exception {
        controller = TestSupport.home();
        HomeActivity home = controller.get();
        // The ad loaded at start is kept so that a later check can see it was replaced.
        InterstitialAd ad = home.interstitialAd;
        assertNotNull("interstitial loaded", ad);
        pick(home, video("big.mp4", 1280, 720));
        assertTrue("loading dialog shown", home.loadingDialog.isShowing());
        String out = awaitEditor(home);
        assertEquals(movies, new File(out).getParentFile());
        // 720 × 680 / 1280 = 382.5, kept at the even 382.
        assertEquals("680x382", size(out)); // 1280x720 fitted: 680 wide, 16:9 kept, even height
        assertFalse(home.loadingDialog.isShowing());
        // isPicked is set only on the resize path; smallPickOpensDirectly expects it false.
        assertTrue("the editor takes the path as is", HomeActivity.isPicked);
        assertNotSame("the interstitial was shown: its dismissal loads the next", ad, home.interstitialAd);
    }

    /** A second large pick resizes and opens only the second video (ad-free: no interstitial). */
    @Test
    public void secondLargePickProcessesOnlyTheSecondVideo() throws Exception {
        // The ad-free preference is written before Home is built, so Home loads no interstitial.
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        controller = TestSupport.home();
        HomeActivity home = controller.get();
        assertNull(home.interstitialAd);
        pick(home, video("first.mp4", 1280, 720));
        String first = awaitEditor(home);
        // The first editor intent is drained so that awaitEditor's peek sees only what the second
        // pick starts.
        shadowOf(home).getNextStartedActivity();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000); // a new output name
        File second = video("second.mp4", 720, 1280);
        pick(home, second);
        // Only the second pick waits to be processed; the first has finished.
        assertEquals(1, home.pendingItems.size());
        String out = awaitEditor(home);
        assertFalse(out.equals(first));
        // 1280 tall fitted to 854 gives a width of 720 × 854 / 1280 = 480.375, kept at 480.
        assertEquals("480x854", size(out)); // the portrait second video, not the first again
        shadowOf(home).getNextStartedActivity();
        // Idling, sleeping past a second and idling again gives delayed or background work time to
        // start anything more.
        ShadowLooper.idleMainLooper();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNull("nothing else opened", shadowOf(home).getNextStartedActivity());
        // Two resizes left exactly two files in Movies, one per pick.
        assertEquals(2, movies.list().length);
    }

    /** Rule: a video of at most 1024x720 opens in the editor as picked, without a dialog or a resize. */
    @Test
    public void smallPickOpensDirectly() throws Exception {
        controller = TestSupport.home();
        HomeActivity home = controller.get();
        // 1024x720 sits exactly on the limit, so it still opens unresized.
        File small = video("small.mp4", 1024, 720);
        pick(home, small);
        assertFalse(home.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(EvroNorActivity.class.getName(), started.getComponent().getClassName());
        // The editor gets the picked file's own Uri string.
        assertEquals(Uri.fromFile(small).toString(), started.getStringExtra("VIDEO_URI"));
        assertFalse(HomeActivity.isPicked);
        // Movies may not even exist here. Either way it holds no output.
        assertFalse(movies.exists() && movies.list().length > 0);
    }

    /** A trimmed video's result is copied into a new file in Documents/EvroNor/Temp/Video. */
    @Test
    public void trimResultIsCopiedIntoTheTempVideoFolder() throws Exception {
        controller = TestSupport.home();
        File trimmed = new File(app.getCacheDir(), "trimmed.mp4");
        Files.write(trimmed.toPath(), new byte[2500]);
        // The handler gets Home and request code 0, and is fed the trim result directly with the
        // trimmed file's Uri in "video_path".
        new ActivityResultHandler(controller.get(), 0).onActivityResult(new ActivityResult(Activity.RESULT_OK,
                new Intent().putExtra("video_path", Uri.fromFile(trimmed).toString())));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "EvroNor/Temp/Video"),
                HomeActivity.videoPicked.getParentFile());
        // The copy keeps all 2500 bytes of the trimmed file.
        assertEquals(2500, HomeActivity.videoPicked.length());
    }

    /** Home → Video → "Open Gallery", then the picker answers with the file's Uri. */
    private static void pick(HomeActivity home, File video) {
        home.findViewById(R.id.video).performClick();
        // Item 1 is the dialog's second entry, the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A file Uri is enough here. Home reads the size from the registered metadata.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** Waits for the resize to open the editor and gives the file it was opened on. */
    private static String awaitEditor(HomeActivity home) throws Exception {
        // peek leaves the intent queued, so callers can still take it with getNextStartedActivity.
        // The wait gives up after 60 seconds.
        TestSupport.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 60);
        Intent started = shadowOf(home).peekNextStartedActivity();
        assertEquals(EvroNorActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("VIDEO_URI");
    }

    /** A real video, with the size the shadowed MediaMetadataRetriever reports for it. */
    private File video(String name, int width, int height) throws Exception {
        // The video lasts one second.
        File file = TestSupport.video(new File(app.getCacheDir(), name), width, height, 1);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        return file;
    }

    private static String size(String path) throws Exception {
        // The csv format with p=0 and s=x prints the first video stream as one line such as
        // 680x382. ffprobe must be on the PATH.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0:s=x", path).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            return r.readLine();
        }
    }
}
