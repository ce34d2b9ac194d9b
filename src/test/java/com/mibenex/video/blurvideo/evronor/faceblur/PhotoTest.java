/*
 * Robolectric tests that drive the photo editor from pick to share. A checkerboard PNG is written
 * into the shadowed external storage and handed to ImageBlurActivity as a FileProvider content
 * Uri, either as the chooser's answer or through the camera's output Uri. The tests then check the
 * editor's scaled copy, its crop view and the output it saves. pick builds the editor and feeds it
 * the result. done taps Done, gets past the remove-ads offer and waits on the progress dialog
 * while the background run goes on. blur compares each checker square before and after. setUp and
 * tearDown reset the permission, providers, CropOverlayView statics and library statics, so each
 * test starts as a new process would.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.*;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.*;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;
import java.io.*;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The photo job: pick or shoot, blur / pixelate / black-box a region, save with a quality, view and share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi", shadows = PhotoTest.DecodingMedia.class)
public class PhotoTest {
    /** Robolectric's getBitmap answers a 100x100 blank; Android decodes the stream. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            // Reading through the resolver means a FileProvider content Uri reaches the real file
            // under external storage. A Uri for a file that was never written fails in
            // openInputStream, and that exception goes to the caller.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        // The editor writes its copies under external storage. failingFfmpegRun... denies this
        // permission again partway through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This sets the external storage root before the FileProvider exists, so its external-path
        // root and file() point at the same tree.
        TestSupport.startProviders();
        // The manifest's FileProvider is created by hand from its resolved ProviderInfo.
        // GET_META_DATA is needed so that the provider can find its paths resource.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication()
                .getPackageManager().resolveContentProvider(TestSupport.AUTHORITY, PackageManager.GET_META_DATA));
        CropOverlayView.autoMode = true; // start values of statics that outlive a test
        CropOverlayView.inverted = false;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.freshProcess();
    }

    /**
     * Paths are relative to the external storage root set in setUp, for example
     * file("Pictures/EvroNor/Temp").
     */
    static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** A PNG checkerboard of 16 px squares, so any blur changes the pixels it touches. */
    static void board(OutputStream out, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Each row of squares starts at y / 16 % 2 * 16. Row y=0 starts at x=0 and row y=16 starts
        // at x=16, so the black squares alternate. A default Paint draws opaque black.
        for (int y = 0; y < h; y += 16)
            for (int x = y / 16 % 2 * 16; x < w; x += 32) canvas.drawRect(x, y, x + 16, y + 16, new Paint());
        // Closing here also closes the resolver stream that the camera test passes in.
        try (OutputStream o = out) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /**
     * The "value" extra picks the source. "gallery" opens a chooser and "camera" opens
     * ACTION_IMAGE_CAPTURE, as the tests below check. setup() runs the activity through to resume.
     */
    static ImageBlurActivity editor(String value) {
        return Robolectric.buildActivity(ImageBlurActivity.class, new Intent().putExtra("value", value)).setup().get();
    }

    static ImageBlurActivity pick(String name, int w, int h) throws Exception {
        board(new FileOutputStream(file(name)), w, h);
        ImageBlurActivity a = editor("gallery");
        // getNextStartedActivity takes the intent off the queue, so later calls see only intents
        // started after it.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The answer carries a content Uri under the app's own authority, the way a picker hands
        // over a file.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(a, TestSupport.AUTHORITY, file(name))));
        // The editor's handling of the result runs on the main looper, so it is idled here to set
        // imagePath before the editor is returned.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Large images are scaled to fit 612x816 in Pictures/EvroNor/Temp; photo and crop view take that shape. */
    static void assertFits(ImageBlurActivity a, int w, int h) {
        // imagePath is used as the failure message, so a wrong folder shows the full path.
        assertTrue(a.imagePath, a.imagePath.startsWith(file("Pictures/EvroNor/Temp").getPath()));
        Bitmap saved = BitmapFactory.decodeFile(a.imagePath);
        View crop = a.findViewById(R.id.cropperView), photo = a.findViewById(R.id.croppedImageView);
        // One string compares the saved file's size and the activity's imageWidth and imageHeight
        // at once, so a failure shows all three.
        assertEquals(w + "x" + h + "," + w + "x" + h, saved.getWidth() + "x" + saved.getHeight() + "," + a.imageWidth + "x" + a.imageHeight);
        // For 612x459 both ratios are about 1.333. The 0.01 tolerance allows for whole-pixel view
        // sizes.
        assertEquals((float) w / h, (float) crop.getWidth() / crop.getHeight(), 0.01);
        assertEquals(crop.getWidth() + "x" + crop.getHeight(), photo.getWidth() + "x" + photo.getHeight());
    }

    static void tapDone(ImageBlurActivity a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "Done", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /** Taps Done (and the remove-ads offer's cross), waits for ffmpeg; the activity started then, or null. */
    static Intent done(ImageBlurActivity a) throws Exception {
        // One extra second per call means a second Done in the same test gets a name that differs
        // from the first.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000); // output names carry the time
        tapDone(a);
        // The offer shows only on some taps. Its cross goes on with the save, so the test must
        // close it or the save never starts.
        if (a.removeAdsDialog.isShowing()) a.removeAdsDialog.findViewById(R.id.cross).performClick();
        // This proves the save started. Without it, idleUntil would return at once because the
        // dialog is not showing.
        assertTrue(a.progressDialog.isShowing());
        TestSupport.idleUntil(() -> !a.progressDialog.isShowing(), 60);
        // The result is the next started intent: MediaQualityActivity on success, the permission
        // request when storage is denied, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Done; the output opens in MediaQualityActivity; shares {inside, outside} the selection that changed. */
    static double[] blur(ImageBlurActivity a, String name) throws Exception {
        Intent next = done(a);
        assertEquals(MediaQualityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Image", next.getStringExtra("mediaType"));
        // The original PNG is the reference, and the output path comes from the "value" extra.
        // Pixels are compared at the same coordinates, so the output must keep the picked size.
        Bitmap before = BitmapFactory.decodeFile(file(name).getPath()), after = BitmapFactory.decodeFile(next.getStringExtra("value"));
        int w = before.getWidth(), h = before.getHeight();
        // Slots: 0 holds changed inside, 1 total inside, 2 changed outside, 3 total outside.
        int[] count = new int[4]; // square centres 6+ px off the edges of the centred half-size selection
        // Starting at 8 in steps of 16 samples the centre of every checker square.
        for (int y = 8; y < h; y += 16)
            for (int x = 8; x < w; x += 16) {
                // For w=320 the selection spans x 80..240, so a centre counts as inside when 86 <
                // x < 234.
                boolean in = x > w / 4 + 6 && x < w * 3 / 4 - 6 && y > h / 4 + 6 && y < h * 3 / 4 - 6;
                // Centres within 6 px of the selection border, on either side, are skipped because
                // the effect may bleed there. For h=416 the row y=104 falls in 98 < y < 318 but
                // not in 110 < y < 306, so it is skipped.
                if (!in && x > w / 4 - 6 && x < w * 3 / 4 + 6 && y > h / 4 - 6 && y < h * 3 / 4 + 6) continue;
                int p = before.getPixel(x, y), q = after.getPixel(x, y);
                // A square counts as changed when the red and blue differences add up to more than
                // 100. For example, white 255 becoming grey 128 gives 127 + 127 = 254.
                count[in ? 0 : 2] += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 100 ? 1 : 0;
                count[in ? 1 : 3]++;
            }
        // Results are fractions: {1, 0} means every inside square changed and no outside one did.
        return new double[]{(double) count[0] / count[1], (double) count[2] / count[3]};
    }

    @Test
    public void galleryPickLandsInTheEditorCompressedAndWithTheCropViewSizedToTheImage() throws Exception {
        // 1632x1224 fitted to 612 wide gives a height of 1224 × 612 / 1632 = 459.
        assertFits(pick("pick.png", 1632, 1224), 612, 459);
        // A second editor's chooser is answered with the Uri of a file that was never written, so
        // reading it fails.
        ImageBlurActivity a = editor("gallery"); // a pick that can no longer be read
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(a, TestSupport.AUTHORITY, file("gone.png"))));
        assertEquals("Image Not Supported", ShadowToast.getTextOfLatestToast());
        // A failed read leaves the editor without an image.
        assertNull(a.imagePath);
    }

    @Test
    public void cameraShotLandsInTheEditorCompressedAndWithTheCropViewSizedToTheImage() throws Exception {
        ImageBlurActivity a = editor("camera");
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The board is written through the EXTRA_OUTPUT Uri the editor supplied, as a camera app
        // would. 1224x1632 halves exactly to 612x816.
        board(a.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 1224, 1632);
        // The camera result carries no data, so the editor must read its own output Uri.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertFits(a, 612, 816);
    }

    @Test
    public void manualBlurChangesOnlyTheSelectionAndInvertedOnlyTheRest() throws Exception {
        ImageBlurActivity a = pick("blur.png", 320, 416);
        // Manual mode restricts the effect to the centred selection, so only the inside squares
        // should change.
        a.findViewById(R.id.manual).performClick();
        assertArrayEquals(new double[]{1, 0}, blur(a, "blur.png"), 0.1);
        // Inverting swaps the sides: the rest changes and the selection stays.
        a.findViewById(R.id.invert_switch).performClick();
        assertArrayEquals(new double[]{0, 1}, blur(a, "blur.png"), 0.1);
        a.onBackPressed(); // leaving resets the shared overlay state for the next photo
        assertTrue(a.isFinishing() && CropOverlayView.autoMode && !CropOverlayView.inverted);
    }

    @Test
    public void autoBlurPixelateAndBlackboxEachProduceAnOutput() throws Exception {
        ImageBlurActivity a = pick("fx.png", 320, 416);
        // In the default automatic mode every sampled square changes, inside and outside alike.
        assertArrayEquals(new double[]{1, 1}, blur(a, "fx.png"), 0.1);
        a.findViewById(R.id.manual).performClick();
        // Pixelate and black box run on the same pick, one after the other, each with its own
        // Done.
        for (int button : new int[]{R.id.pixel, R.id.blackbox}) {
            a.findViewById(button).performClick();
            double[] share = blur(a, "fx.png");
            // These effects only need to change more than 30% of the inside squares, but nothing
            // outside may change. The message prints both shares.
            assertTrue(share[0] + " " + share[1], share[0] > 0.3 && share[1] == 0);
        }
    }

    @Test
    public void failingFfmpegRunShowsImageNotSupportedAndLeavesNoOutput() throws Exception {
        ImageBlurActivity a = pick("bad.png", 300, 400);
        // Overwriting the editor's temporary copy makes the background run's input undecodable.
        java.nio.file.Files.write(new File(a.imagePath).toPath(), "not an image".getBytes());
        // With storage denied, Done starts a permission request, not MediaQualityActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 2; i++) { // through the remove-ads offer's cross, then straight from Done
            Intent asked = done(a);
            // Robolectric records requestPermissions as a started intent, and this extra lists the
            // permissions asked for.
            assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
            assertNull(shadowOf(a).getNextStartedActivity());
            // Answering with RESULT_CANCELED stands for the denial. The next round repeats Done on
            // the same editor.
            shadowOf(a).receiveResult(asked, Activity.RESULT_CANCELED, null); // the user denies
        }
        assertEquals("Image Not Supported", ShadowToast.getTextOfLatestToast());
        // outputPath is set even though the run failed, and no file exists there.
        assertFalse(new File(a.outputPath).exists());
    }

    @Test
    public void savingWithEachQualityWritesTheImageAndNextOpensTheViewerWithIt() throws Exception {
        // A red 300x400 JPEG in the temp image folder stands as the editor's output handed to
        // MediaQualityActivity.
        File result = TestSupport.image(file("Documents/EvroNor/Temp/Image/Img_1.jpeg"), 300, 400, Color.RED);
        MediaQualityActivity q = Robolectric.buildActivity(MediaQualityActivity.class,
                new Intent().putExtra("value", result.getPath()).putExtra("mediaType", "Image")).setup().get();
        int[] taps = {R.id.rb_high, R.id.low_quality, R.id.rb_medium}; // radio buttons and cards both choose
        // Labels pair with taps by index: rb_high gives 720p, low_quality gives 320p and rb_medium
        // gives 480p.
        String[] qualities = {"720p", "320p", "480p"};
        for (int i = 0; i < 3; i++) {
            // Idling first lets the previous round's viewer launch and dialog work settle before
            // the next tap.
            ShadowLooper.idleMainLooper();
            q.findViewById(taps[i]).performClick();
            q.findViewById(R.id.done).performClick();
            File saved = new File(q.savedPath);
            assertEquals(file("Documents/EvroNor/Image"), saved.getParentFile());
            assertTrue(saved.getName(), saved.getName().matches("IMG_\\d+_" + qualities[i] + "\\.jpeg"));
            // Every quality keeps the 300 px width, so only the file name carries the label.
            assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            // The Next button lives in the progress dialog and shows once the save has finished.
            View next = q.progressDialog.findViewById(R.id.txt_next);
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            ShadowLooper.idleMainLooper();
            // TestSupport.next takes the viewer's intent off the queue, so each round sees only
            // its own.
            ImageViewActivity viewer = TestSupport.next(q, ImageViewActivity.class);
            assertEquals(saved.getPath(), viewer.getIntent().getStringExtra("value"));
            assertNotNull(((ImageView) viewer.findViewById(R.id.image)).getDrawable());
        }
        // Corrupting the source makes the next save fail, and the failed save must not change
        // savedPath.
        java.nio.file.Files.write(result.toPath(), "not an image".getBytes());
        String last = q.savedPath;
        q.findViewById(R.id.done).performClick();
        assertEquals("Image Not Supported", ShadowToast.getTextOfLatestToast());
        assertEquals(last, q.savedPath);
    }

    @Test
    public void viewerSharesTheImageThroughAChooserWithAContentUriAndHomeGoesHome() throws Exception {
        File saved = TestSupport.image(file("Documents/EvroNor/Image/IMG_1_720p.jpeg"), 300, 400, Color.BLUE);
        ImageViewActivity v = Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtra("value", saved.getPath())).setup().get();
        v.findViewById(R.id.sharebtn).performClick();
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(v).getNextStartedActivity(), send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The two actions are joined into one string so a single assertion checks both.
        assertEquals(Intent.ACTION_CHOOSER + Intent.ACTION_SEND, chooser.getAction() + send.getAction());
        // The read grant lets the receiving app open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + TestSupport.AUTHORITY, uri.getScheme() + "://" + uri.getAuthority());
        // Reading through the resolver proves the Uri maps back, through the FileProvider, to the
        // same file, byte count for byte count.
        try (InputStream in = v.getContentResolver().openInputStream(uri)) {
            assertEquals(saved.length(), in.readAllBytes().length);
        }
        v.findViewById(R.id.home).performClick();
        TestSupport.next(v, HomeActivity.class);
        // Home is started and the viewer finishes itself.
        assertTrue(v.isFinishing());
    }

    @Test
    public void purchaseStaysUnpaidAndAnAdFreeEditorSkipsTheRemoveAdsOffer() throws Exception {
        ImageBlurActivity a = editor("gallery");
        // This editor has no image and is not ad-free, so Done brings up the remove-ads offer.
        tapDone(a);
        // In the test, billing never connects, so a purchase closes the offer with a toast and
        // nothing is bought.
        a.removeAdsDialog.findViewById(R.id.purchase).performClick();
        assertFalse(a.removeAdsDialog.isShowing());
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        // A "name" preference of "remove" marks the app ad-free for editors built after it.
        a.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        ImageBlurActivity free = editor("gallery");
        assertEquals(View.GONE, free.findViewById(R.id.adView_layout).getVisibility());
        tapDone(free); // no offer: with no image yet, the chooser opens
        // The latest dialog holds the camera button, so it is the source chooser.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cameraButton));
    }
}
