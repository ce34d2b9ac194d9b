/*
 * Starts the app from the splash activity and follows each activity it opens, one second of main
 * looper at a time, until Home is in front or eight seconds have passed. Each front activity is
 * drawn into a PNG named after its class.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/** Starts the app under Robolectric, its host here: mvn -q test -Dtest=StartApp (screenshots in target/screens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.startProviders();
        Activity front = Robolectric.buildActivity(splash.class).setup().get();
        show(front);
        for (int second = 0; second < 8 && !(front instanceof HomeActivity); second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Only intents started since the last call are returned, so each hop is followed once.
            android.content.Intent next = Shadows.shadowOf(front).getNextStartedActivity();
            if (next != null) {
                // The started class is built from the intent's component, and the intent is passed
                // on so its extras arrive.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                show(front);
            }
        }
        assertTrue(front instanceof HomeActivity);
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("front: " + activity.getClass().getName());
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero size, which a view not yet
        // laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
