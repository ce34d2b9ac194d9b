/*
 * Static helpers shared by the test classes. startProviders prepares storage and the androidx
 * startup provider before any activity is built. freshProcess undoes the state Robolectric keeps
 * between tests and is meant for each @After. idleUntil pumps the main looper while background
 * threads run. home, opened, next and launch build activities and read what they started. image
 * and video write real media files for the tests to read.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import app.openad.AppOpenPrefs;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the tests share: the host's start-up part, waiting on the main looper, and real media files made here. */
public final class TestSupport {
    /**
     * This must match the FileProvider authority in the manifest. PhotoTest resolves the provider
     * with it and checks shared Uris against it.
     */
    public static final String AUTHORITY = "com.mibenex.video.blurvideo.evronor.faceblur.provider";

    private TestSupport() {
    }

    /**
     * Robolectric does not start manifest providers; the app's ProcessLifecycleOwner needs this one. As on a device,
     * the public folders lie inside external storage (the FileProvider's external-path root).
     */
    public static void startProviders() {
        // External storage is pointed at the root the public folders resolve to, so that Movies,
        // Documents, Pictures and file() paths all lie under one tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The authority must be the one the manifest declares for InitializationProvider.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.mibenex.video.blurvideo.evronor.faceblur.androidx-startup");
    }

    /**
     * Call from each class's @After: a device starts every process afresh, but Robolectric keeps the statics of
     * the libraries and the app between tests (androidx.startup's, the process lifecycle's, FileProvider's roots,
     * the app's preferences holder).
     */
    public static void freshProcess() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Values pair with names by index. Index 0 is AppInitializer's static instance, set to
        // null. The rest are ProcessLifecycleOwner fields: a new registry, both counters at 0, and
        // pause and stop marked sent, like a process with no activity yet.
        Object[] values = {null, new LifecycleRegistry(owner), 0, 0, true, true};
        String[] names = {"sInstance", "registry", "startedCounter", "resumedCounter", "pauseSent", "stopSent"};
        for (int i = 0; i < names.length; i++) {
            // These private field names must match the library's. If one is missing,
            // getDeclaredField throws NoSuchFieldException and the @After fails.
            Field field = (i == 0 ? AppInitializer.class : ProcessLifecycleOwner.class).getDeclaredField(names[i]);
            field.setAccessible(true);
            // A static field is set with a null target, and instance fields are set on the process
            // owner.
            field.set(i == 0 ? null : owner, values[i]);
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Clearing the holder means the next test builds a new preferences instance.
        AppOpenPrefs.instance = null;
    }

    /** Runs the main looper (and lets background work such as ffmpeg go on) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        // The condition is checked before the deadline, so one that already holds returns even at
        // the deadline.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            // The 20 ms sleep gives background threads time between looper passes.
            Thread.sleep(20);
        }
        // A final idle runs whatever the change that met the condition posted.
        ShadowLooper.idleMainLooper();
    }

    /** The activity, set up; its controller is kept in started so that the test can stop it. */
    public static <T extends Activity> T launch(List<ActivityController<?>> started, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        // The caller owns the list and later stops each controller in it.
        started.add(c);
        return c.get();
    }

    /** Home with its buttons' permissions granted, its ad loads arrived and onCreate's permission requests taken. */
    public static ActivityController<HomeActivity> home() {
        // These grants come before Home is built, so its buttons find the permissions already
        // given.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The empty loop drains every intent Home started while coming up, so tests see only what
        // they cause.
        while (Shadows.shadowOf(controller.get()).getNextStartedActivity() != null) { }
        return controller;
    }

    /** The intent that the given activity started next: for the expected class, or else with the expected action. */
    public static Intent opened(Activity from, String expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        // An explicit intent is matched by class name and an implicit one by action.
        assertEquals(expected, next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        return next;
    }

    /** The activity that the given one started last, launched the way the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The found intent is passed to the new activity, so it sees the same extras.
        return Robolectric.buildActivity(expected, opened(from, expected.getName())).setup().get();
    }

    /** A real image file: a solid colour with a black square in its top-left quarter. */
    public static File image(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(Color.BLACK);
        // The black square covers the top-left quarter: for 300x400, from 0,0 to 75,100.
        canvas.drawRect(0, 0, width / 4f, height / 4f, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension. Quality 95 applies to JPEG and is ignored for PNG.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A real H.264 video made by Debian's ffmpeg: a moving test pattern, with sound. */
    public static File video(File file, int width, int height, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // lavfi supplies both inputs, a testsrc pattern at 10 frames a second and a sine tone.
        // -shortest ends at the shorter input, -y overwrites an existing file, and the tool's
        // output is discarded.
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=10:duration=" + seconds, "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-shortest", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac",
                file.getAbsolutePath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // This blocks until ffmpeg exits, and any non-zero exit fails the test.
        assertTrue("ffmpeg failed", process.waitFor() == 0);
        return file;
    }
}
