/*
 * Checks the My Creation screen and the two full-screen creation lists against real files written
 * to the public Documents directory. Each test writes small videos and images with TestSupport
 * under EvroNor/Video and EvroNor/Image, launches the screen, and reaches pages, rows and dialogs
 * through helpers that idle the looper and assert along the way: tab finds a pager page's fragment
 * view, rows maps the shown rows by file name, options opens a row's dialog and press taps one of
 * its buttons. Opening, sharing and deleting are then checked through the started intent, the
 * bytes behind the shared content URI and whether the file still exists.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.gallery.ImageFragment;
import app.gallery.VideoFragment;
import com.bumptech.glide.VideoPaths;
import com.google.android.material.tabs.TabLayout;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageCreationActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My Creation (Videos / Images tabs) and the two full-screen creation lists: list, open, share, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a common phone: on the default 470dp screen the native ad leaves the list no room
public class MyCreationTest {
    /**
     * Controllers launched by the test, taken down newest first in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private File videos;
    private File images;

    @Before
    public void setUp() {
        TestSupport.startProviders();
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        videos = new File(docs, "EvroNor/Video");
        images = new File(docs, "EvroNor/Image");
        // The video viewer check compares this static field, so clearing it stops a path set by an
        // earlier test from passing assertOpened.
        VideoPaths.currentVideoPath = "";
    }

    @After
    public void tearDown() throws Exception {
        // Newest first, so screens launched later go before the one they came from.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        // One second of virtual time lets delayed callbacks run before freshProcess.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestSupport.freshProcess();
    }

    @Test
    public void tabsListTheirFoldersAndOpenTheViewers() throws Exception {
        TestSupport.video(new File(videos, "a.mp4"), 64, 48, 1);
        File video = TestSupport.video(new File(videos, "b.mp4"), 64, 48, 1);
        File photo = TestSupport.image(new File(images, "p.jpeg"), 80, 60, Color.RED);
        MyCreationActivity activity = myCreation();
        View videoTab = tab(activity, 0), imageTab = tab(activity, 1);
        // Names come sorted from the TreeMap in rows, so the lists compare whatever the adapter's
        // order.
        assertList(videoTab, "a.mp4", "b.mp4");
        assertList(imageTab, "p.jpeg");
        row(videoTab, "b.mp4").performClick();
        assertOpened(activity, VideoViewActivity.class, video);
        row(imageTab, "p.jpeg").performClick();
        assertOpened(activity, ImageViewActivity.class, photo);
    }

    @Test
    public void tabsDeleteRemovesFileAndRowAndShowEmptyText() throws Exception {
        File video = TestSupport.video(new File(videos, "a.mp4"), 64, 48, 1);
        File photo = TestSupport.image(new File(images, "p.png"), 80, 60, Color.BLUE);
        MyCreationActivity activity = myCreation();
        View videoTab = tab(activity, 0), imageTab = tab(activity, 1);
        AlertDialog dialog = options(videoTab, "a.mp4");
        // The negative button only dismisses; the file stays.
        press(dialog, BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());

        // The neutral button deletes, on either tab.
        press(options(videoTab, "a.mp4"), BUTTON_NEUTRAL);
        press(options(imageTab, "p.png"), BUTTON_NEUTRAL);
        assertFalse(video.exists() || photo.exists());
        // Both tabs are now empty and show the empty text.
        assertList(videoTab);
        assertList(imageTab);
    }

    @Test
    public void tabsShareSendsChooserWithContentUri() throws Exception {
        File video = TestSupport.video(new File(videos, "a.mp4"), 64, 48, 1);
        File photo = TestSupport.image(new File(images, "p.png"), 80, 60, Color.GREEN);
        MyCreationActivity activity = myCreation();
        // The positive button shares.
        press(options(tab(activity, 0), "a.mp4"), BUTTON_POSITIVE);
        assertShared(activity, "video/*", video);
        press(options(tab(activity, 1), "p.png"), BUTTON_POSITIVE);
        assertShared(activity, "image/*", photo);
    }

    @Test
    public void imageCreationListsOpensSharesAndDeletes() throws Exception {
        File photo = TestSupport.image(new File(images, "p.jpeg"), 80, 60, Color.RED);
        TestSupport.video(new File(videos, "a.mp4"), 64, 48, 1);
        MyCreationActivity home = myCreation();
        home.findViewById(R.id.pGallery).performClick();
        // The activity that the pGallery tap started.
        ImageCreationActivity activity = TestSupport.next(home, ImageCreationActivity.class);
        View root = activity.getWindow().getDecorView();
        assertList(root, "p.jpeg");
        row(root, "p.jpeg").performClick();
        assertOpened(activity, ImageViewActivity.class, photo);
        press(options(root, "p.jpeg"), BUTTON_POSITIVE);
        assertShared(activity, "image/*", photo);
        press(options(root, "p.jpeg"), BUTTON_NEUTRAL);
        assertDeleted(root, photo);
    }

    @Test
    public void videoCreationListsOpensSharesAndDeletes() throws Exception {
        File video = TestSupport.video(new File(videos, "a.mp4"), 64, 48, 1);
        TestSupport.image(new File(images, "p.jpeg"), 80, 60, Color.RED);
        MyCreationActivity home = myCreation();
        home.findViewById(R.id.vGallery).performClick();
        VideoCreationActivity activity = TestSupport.next(home, VideoCreationActivity.class);
        View root = activity.getWindow().getDecorView();
        assertList(root, "a.mp4");
        row(root, "a.mp4").performClick();
        assertOpened(activity, VideoViewActivity.class, video);
        press(options(root, "a.mp4"), BUTTON_POSITIVE);
        assertShared(activity, "video/*", video);
        press(options(root, "a.mp4"), BUTTON_NEUTRAL);
        assertDeleted(root, video);
    }

    private MyCreationActivity myCreation() {
        return TestSupport.launch(started, MyCreationActivity.class);
    }

    /** The view pager's page under the tab titled "Videos" (0) or "Images" (1). */
    private static View tab(MyCreationActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tab_tablayout);
        // The title check guards that the index maps to the expected tab before the page is taken.
        assertEquals(index == 0 ? "Videos" : "Images", String.valueOf(tabs.getTabAt(index).getText()));
        Class<?> page = index == 0 ? VideoFragment.class : ImageFragment.class;
        // The page is found by fragment class among the support fragment manager's fragments, not
        // by its place in the list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The rows on screen by file name; every item of the adapter must be shown. */
    private static TreeMap<String, View> rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv);
        // 100 ms of idling lets the adapter's posted updates and the layout finish before the
        // children are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TreeMap<String, View> rows = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keyed by the shown name, so two rows with the same name would collapse into one,
            // which the size check below catches.
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString(), list.getChildAt(i));
        }
        // Every adapter item must be a laid-out child, so the whole list has to fit on screen; the
        // screen size in @Config allows for that.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    /** Exactly these rows (sorted), and the empty text shown only when there are none. */
    private static void assertList(View screen, String... names) {
        assertEquals(Arrays.asList(names), new ArrayList<>(rows(screen).keySet()));
        // With rows present the empty text is INVISIBLE, not GONE.
        assertEquals(names.length == 0 ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.error).getVisibility());
    }

    private static View row(View screen, String name) {
        View row = rows(screen).get(name);
        assertTrue("no row " + name, row != null);
        return row;
    }

    private static AlertDialog options(View screen, String name) {
        row(screen, name).findViewById(R.id.options).performClick();
        // The options dialog is an androidx AlertDialog, so the latest dialog is cast to that
        // type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the button posted, such as the delete toast or the list refresh.
        ShadowLooper.idleMainLooper();
    }

    /** The video viewer gets the path through VideoPaths.currentVideoPath, the photo viewer through "value". */
    private static void assertOpened(Activity activity, Class<?> viewer, File file) {
        Intent intent = TestSupport.opened(activity, viewer.getName());
        assertEquals(file.getPath(), viewer == VideoViewActivity.class ? VideoPaths.currentVideoPath : intent.getStringExtra("value"));
    }

    /** A chooser around ACTION_SEND of the given type whose stream is a content URI serving the file's bytes. */
    private static void assertShared(Activity activity, String type, File file) throws Exception {
        // The share goes through a chooser, so the ACTION_SEND intent is read from its
        // EXTRA_INTENT.
        Intent chooser = TestSupport.opened(activity, Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // The read grant must be set, or the receiving app couldn't open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver proves the provider serves the file, and the whole
        // byte content must match.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    private static void assertDeleted(View screen, File file) {
        // The file is gone, a toast confirms it, and the list shows the empty text.
        assertFalse(file.exists());
        assertEquals("File Deleted!", ShadowToast.getTextOfLatestToast());
        assertList(screen);
    }
}
