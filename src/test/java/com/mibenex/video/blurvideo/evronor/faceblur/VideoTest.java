/*
 * Drives the app's video screens under Robolectric with real clip files: each test writes a
 * 320x240, 2 s clip under the external storage root, registers its metadata with the shadow
 * retriever and player, then clicks, drags and idles the main looper as a user would. Exported
 * files are checked with the system ffmpeg and ffprobe: a grey frame at 1 s is compared region by
 * region with the source, and a converted file's size is read back. The app hands paths and modes
 * between screens through static fields (VideoPaths, the CropOverlayView flags, the pointer
 * labels), so the tests set and read those directly and setUp puts the overlay flags back each
 * time.
 */
package com.mibenex.video.blurvideo.evronor.faceblur;

import static android.Manifest.permission.*;
import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;
import androidx.core.content.FileProvider;
import com.bumptech.glide.VideoPaths;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** The video jobs: open a pick, preview, blur a region, convert, watch and share, leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    /**
     * External storage root under which every clip and output of these tests lives; set again in
     * setUp.
     */
    private static File root;

    @Before
    public void setUp() {
        TestSupport.startProviders();
        root = Environment.getExternalStoragePublicDirectory(null);
        // The overlay flags are static and outlive an activity, so a test that leaves manual or
        // inverted mode on would change the next test's blur; they are put back to auto, not
        // inverted, before each test.
        CropOverlayView.autoMode = true;
        CropOverlayView.inverted = false;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void smallPickedVideoOpensTheEditorWithItsPath() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_VIDEO, READ_MEDIA_IMAGES, CAMERA);
        File source = clip("Movies/pick.mp4");
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4");
        // The editor opens a copy in the cache dir under the picked name, and the shadow retriever
        // looks metadata up by path, so the copy's entries must exist before the editor reads
        // them.
        meta(copy);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.video).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Open Gallery
        // A content Uri, as a gallery returns, not a plain path, so the app has to read the pick
        // through the content resolver to make its copy.
        Uri picked = FileProvider.getUriForFile(home, TestSupport.AUTHORITY, source);
        // Answers the gallery request that Home started, with RESULT_OK and the picked Uri.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        TestSupport.next(home, EvroNorActivity.class);
        assertEquals(copy.getAbsolutePath(), VideoPaths.editedVideoPath);
        // Byte-for-byte equality shows the whole stream was copied, not just its start.
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void playThenPauseMovesAndKeepsTheSlicePosition() throws Exception {
        EvroNorActivity editor = editor(clip("Movies/play.mp4"));
        MediaPlayer player = prepare(editor.videoView);
        // The right label shows the full 2000 ms duration as mm:ss.
        assertEquals("00:02", editor.rightPointer.getText().toString());
        drag(editor.sliceSeekBar); // the left handle to 1 s previews that frame
        // Half of the 2000 ms track is 1000 ms; the player passed to onPrepared is the one the app
        // seeks.
        assertEquals(1000, player.getCurrentPosition());
        editor.playButton.performClick();
        playedOn(editor.videoView);
        // playedOn moved playback to 1500 ms and the tick copied it to the left handle; the label
        // floors 1.5 s to 00:01.
        assertEquals(1500, editor.sliceSeekBar.getLeftProgress());
        assertEquals("00:01", EvroNorActivity.leftPointer.getText().toString());
        editor.playButton.performClick();
        assertFalse(editor.videoView.isPlaying());
        // Playing again resumes from the paused 1500 ms instead of restarting from the handle.
        editor.playButton.performClick();
        assertEquals(1500, editor.videoView.getCurrentPosition());
        // Completion sends the left handle and its label back to the start.
        shadowOf(editor.videoView).getOnCompletionListener().onCompletion(player);
        assertEquals(0, editor.sliceSeekBar.getLeftProgress());
        assertEquals("00:00", EvroNorActivity.leftPointer.getText().toString());
    }

    @Test
    public void rotatedEditorKeepsItsVideoAndPlayer() throws Exception {
        File source = clip("Movies/turn.mp4");
        HomeActivity.isPicked = true;
        // recreate() destroys the activity and builds a new one from the same intent, as a
        // rotation does; the checks read the new instance.
        EvroNorActivity turned = Robolectric.buildActivity(EvroNorActivity.class,
                new Intent().putExtra("VIDEO_URI", source.getAbsolutePath())).setup().recreate().get();
        assertEquals(source.getAbsolutePath(), turned.videoPath);
        assertNotNull(shadowOf(turned.videoView).getOnPreparedListener());
    }

    @Test
    public void blurTakesTheWholeFrameTheRegionOrInvertedTheOutside() throws Exception {
        File source = clip("Movies/blur.mp4");
        // Reference frame of the source at 1 s, compared with the same moment of each export.
        byte[] in = frame(source);
        EvroNorActivity editor = editor(source);
        byte[] out = export(editor); // Auto
        // Auto mode blurs the whole frame, so both regions move by more than 8 grey levels on
        // average.
        assertTrue(diff(in, out, true) > 8 && diff(in, out, false) > 8);
        Intent quality = shadowOf(editor).getNextStartedActivity();
        // getShortClassName starts with a dot for a class in the app package; substring(1) drops
        // it.
        assertEquals("MediaQualityActivity Video", quality.getComponent().getShortClassName().substring(1) + " " + quality.getStringExtra("mediaType"));
        editor.findViewById(R.id.manual).performClick();
        out = export(editor);
        // Manual mode blurs only the default selection: inside changes, outside stays within 2
        // levels of the source.
        assertTrue(diff(in, out, true) > 8 && diff(in, out, false) < 2);
        editor.invertSwitch.setChecked(true);
        out = export(editor);
        // Inverted swaps the two: the selection is kept and everything around it is blurred.
        assertTrue(diff(in, out, true) < 2 && diff(in, out, false) > 8);
    }

    @Test
    public void qualityConversionWritesTheChosenSizeAndNextOpensTheViewer() throws Exception {
        // The conversion gets its input only through the static VideoPaths.currentVideoPath; the
        // intent carries just the media type.
        VideoPaths.currentVideoPath = clip("Documents/EvroNor/Temp/Video/VID_1.mp4").getAbsolutePath();
        MediaQualityActivity quality = Robolectric.buildActivity(MediaQualityActivity.class,
                new Intent().putExtra("mediaType", "Video")).setup().get();
        quality.findViewById(R.id.medium_quality).performClick();
        quality.findViewById(R.id.done).performClick();
        View next = quality.progressDialog.findViewById(R.id.txt_next);
        // The Next button in the progress dialog turns visible when conversion ends, so its
        // visibility is the completion signal; idleUntil runs the looper until then, with 60 as
        // its limit.
        TestSupport.idleUntil(() -> next.getVisibility() == View.VISIBLE, 60);
        File saved = new File(quality.savedPath);
        assertEquals(new File(root, "Documents/EvroNor/Video"), saved.getParentFile());
        // ffprobe prints the first video stream's size as WIDTHxHEIGHT; the 4:3 source of 320x240
        // must come out at 640x480 for medium.
        assertEquals("640x480", new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=s=x:p=0", saved.getPath())).trim());
        next.performClick();
        // The viewer is started from posted work, so the looper must run before it can be found.
        ShadowLooper.idleMainLooper();
        assertEquals(saved.getAbsolutePath(), TestSupport.next(quality, VideoViewActivity.class).videoPath);
    }

    @Test
    public void viewerPlaysAndPausesOnTheSlice() throws Exception {
        VideoPaths.currentVideoPath = clip("Documents/EvroNor/Video/VID_2_480p.mp4").getAbsolutePath();
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        MediaPlayer player = prepare(viewer.videoView);
        // Dragging to the middle of the 2000 ms bar previews 1000 ms.
        drag(viewer.seekBar);
        assertEquals(1000, player.getCurrentPosition());
        viewer.playButton.performClick(); // it plays from the start: pause
        viewer.playButton.performClick();
        // Playing again continues from the dragged 1000 ms.
        assertEquals(1000, viewer.videoView.getCurrentPosition());
        playedOn(viewer.videoView);
        assertEquals("00:01", VideoViewActivity.leftPointer.getText().toString());
        viewer.playButton.performClick();
        assertFalse(viewer.videoView.isPlaying());
        // The pause stores the played-to 1500 ms in seekState, not the dragged 1000 ms.
        assertEquals(1500, viewer.seekState.position);
    }

    @Test
    public void viewerSharesAContentUriAndGoesHome() throws Exception {
        File video = clip("Documents/EvroNor/Video/VID_3_480p.mp4");
        VideoPaths.currentVideoPath = video.getAbsolutePath();
        VideoViewActivity viewer = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        viewer.shareButton.performClick();
        // The share button stays off while the chooser is up and is back on once the looper has
        // run 2 s of delayed work.
        assertFalse(viewer.shareButton.isEnabled());
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; the file travels as a FileProvider
        // content Uri in EXTRA_STREAM, and reading it back through the resolver must give the
        // file's bytes.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(TestSupport.AUTHORITY, uri.getAuthority());
        try (InputStream stream = viewer.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), stream.readAllBytes());
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(viewer.shareButton.isEnabled());
        viewer.homeButton.performClick();
        assertTrue(viewer.isFinishing());
        TestSupport.next(viewer, HomeActivity.class);
    }

    @Test
    public void backFromTheEditorClearsTheOverlayState() throws Exception {
        File source = clip("Movies/back.mp4");
        // Both exits are tried: way 0 is the on-screen back button, way 1 the system back.
        for (int way = 0; way < 2; way++) {
            EvroNorActivity editor = editor(source);
            editor.findViewById(R.id.manual).performClick();
            editor.invertSwitch.setChecked(true);
            // Manual and inverted are static, so they outlive the finished activity unless back
            // resets them.
            assertTrue(CropOverlayView.inverted && !CropOverlayView.autoMode);
            if (way == 0) editor.findViewById(R.id.btn_back).performClick(); else editor.onBackPressed();
            assertTrue(editor.isFinishing());
            assertTrue(CropOverlayView.autoMode && !CropOverlayView.inverted);
            assertNull(VideoPaths.editedVideoPath);
        }
    }

    /** A real 320x240, 2 s clip whose metadata the shadowed retriever reports. */
    private static File clip(String path) throws Exception {
        return meta(TestSupport.video(new File(root, path), 320, 240, 2));
    }

    private static File meta(File file) {
        // ShadowMediaMetadataRetriever answers by the exact path string, so each key is registered
        // for the absolute path the app will query: 320x240, no rotation, 2000 ms.
        int[] keys = {METADATA_KEY_VIDEO_WIDTH, METADATA_KEY_VIDEO_HEIGHT, METADATA_KEY_VIDEO_ROTATION, METADATA_KEY_DURATION};
        String[] values = {"320", "240", "0", "2000"};
        for (int i = 0; i < keys.length; i++) ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), keys[i], values[i]);
        return file;
    }

    /** The editor as Home opens it for a recorded or resized file. */
    private static EvroNorActivity editor(File video) {
        HomeActivity.isPicked = true;
        EvroNorActivity editor = Robolectric.buildActivity(EvroNorActivity.class,
                new Intent().putExtra("VIDEO_URI", video.getAbsolutePath())).setup().get();
        // Runs the work posted during setup so the editor is settled before the test touches it.
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** As VideoView does once its player has opened the clip. */
    private static MediaPlayer prepare(VideoView view) throws Exception {
        // The path the editor gave its VideoView; the shadow player's media info is keyed by it.
        String path = shadowOf(view).getVideoPath();
        // MediaInfo(2000, 0) is a 2000 ms duration with no preparation delay, so prepare()
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        shadowOf(view).setDuration(2000);
        // Fires the app's own prepared listener with this player, as VideoView would after opening
        // the file.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return player;
    }

    /** Drags the left handle of the slice bar to the middle of its track. */
    private static void drag(View bar) {
        // The press lands 10 dp from the left edge, on the left handle, and then moves to the
        // bar's centre x at mid height; the events are 10 ms apart.
        float start = 10 * bar.getResources().getDisplayMetrics().density, y = bar.getHeight() / 2f, x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** One progress tick, then playback reaches 1.5 s and the next tick follows it. */
    private static void playedOn(VideoView view) {
        assertTrue(view.isPlaying());
        ShadowLooper.idleMainLooper();
        view.seekTo(1500);
        // Only 60 ms of looper time pass, so the app's next progress tick must be due within that
        // window for the slice to read 1500.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    /** Done (every second time via the remove-ads dialog's cross); the output's frame at 1 s. */
    private static byte[] export(EvroNorActivity editor) throws Exception {
        // Outputs are named by the clock, so bumping it 1 s gives each export a new name and the
        // path change below is seen even for back-to-back exports.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000); // outputs are named by the time
        String before = VideoPaths.currentVideoPath;
        editor.findViewById(R.id.donebtn).performClick();
        // Checked rather than assumed, so the helper works whichever way the alternation of the
        // dialog falls.
        if (editor.removeAdsDialog.isShowing()) editor.removeAdsDialog.findViewById(R.id.cross).performClick();
        // Completion is seen only as a new current path; 60 is the limit handed to idleUntil.
        TestSupport.idleUntil(() -> !VideoPaths.currentVideoPath.equals(before), 60);
        // The editor's own path follows the new output too.
        assertEquals(editor.videoPath, VideoPaths.currentVideoPath);
        return frame(new File(VideoPaths.currentVideoPath));
    }

    private static byte[] frame(File video) throws Exception {
        // Seeks to 1 s, decodes one frame and writes it to stdout as 8-bit grey, one byte per
        // pixel: 320 x 240 = 76800 bytes, row by row.
        return run("ffmpeg", "-nostdin", "-v", "error", "-ss", "1", "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
    }

    /** Mean grey difference inside the default selection (x 78..238, y 58..178) or outside, 6 px off its edges. */
    private static double diff(byte[] a, byte[] b, boolean inside) {
        long sum = 0, n = 0;
        for (int i = 0; i < a.length; i++) {
            // Rows are 320 bytes, so pixel i sits at column i % 320 and row i / 320.
            int x = i % 320, y = i / 320;
            // Inside keeps x 84..231 and y 64..171 (148 x 108 = 15984 pixels); outside keeps x <
            // 72, x >= 244, y < 52 or y >= 184, and the 6 px gaps leave out the edge band, where a
            // blur mixes pixels from both sides.
            if (inside ? x >= 84 && x < 232 && y >= 64 && y < 172 : x < 72 || x >= 244 || y < 52 || y >= 184) {
                // & 255 reads each signed byte as a grey level from 0 to 255.
                sum += Math.abs((a[i] & 255) - (b[i] & 255));
                n++;
            }
        }
        // Mean absolute difference in grey levels; 8 means pixels moved by 8 of 255 on average.
        return (double) sum / n;
    }

    private static byte[] run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).start();
        // stdout is read to the end before waitFor, so a large frame cannot fill the pipe and
        // stall ffmpeg; stderr is not read, and -v error keeps it short.
        byte[] out = p.getInputStream().readAllBytes();
        // A non-zero exit of ffmpeg or ffprobe fails the test.
        assertEquals(0, p.waitFor());
        return out;
    }
}
