/*
 * Opens a chosen video for redaction and lets the user mark a region to blur, pixelate or black
 * out, or pick an auto mode that applies opacity to the whole video. onCreate reads the path from
 * retained state or the launch intent, reads width, height and rotation with
 * MediaMetadataRetriever, and sizes the VideoView and CropImageView to the screen width with one
 * shared LayoutParams. The mode buttons and back press write the three mode flags here and the
 * static paint and mode fields on CropOverlayView, which the overlay reads when redrawn.
 * videoState carries the path and playback position through onPause, onResume and configuration
 * changes. The wake lock and views are created in onCreate, so onResume and onPause depend on it
 * having run first.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import billing.BillingHelper

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity
import com.mibenex.video.blurvideo.evronor.faceblur.R
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.CropImageView
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView
import com.mibenex.video.blurvideo.evronor.faceblur.util.FontText
import com.mibenex.video.blurvideo.evronor.faceblur.util.VideoSliceSeekBar
import com.bumptech.glide.PreviewPaint
import com.bumptech.glide.VideoPaths
import com.bumptech.glide.LoadingDialogs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.ads.BillingCallback
import app.ads.VideoPreparedListener

import androidx.appcompat.app.AppCompatDialog

import widgets.SeekBarUtils

import app.evronor.listeners.EvroNorClickListener
import app.evronor.listeners.EvroNorErrorListener
import app.evronor.listeners.EvroNorCompletionListener
import app.evronor.listeners.EvroNorProgressHandler

import app.blur.ToggleCheckListener
import app.blur.BlurSeekListener
import app.openad.AppOpenPrefs
import media.MediaPathResolver
import state.LoadState

/**
 * Serves as the click listener for the auto, manual and three mode buttons; its seek bar callbacks
 * seek the video when a drag ends.
 */
@SuppressLint("HandlerLeak")
class EvroNorActivity : Activity(), SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    companion object {

        /**
         * Held in the companion so it can be reached as a static field without an activity
         * reference; each onCreate reassigns it, so it points at the most recently created
         * screen's label.
         */
        @JvmField
        public var leftPointer: FontText? = null

    }

    /**
     * onResume reads this file, while onCreate uses the same name as a literal, so the two must
     * stay equal.
     */
    val prefsFileName = "MyPrefsFile"
    @JvmField
    var sourcePath: String? = null
    @JvmField
    var outputPath: String? = null
    /**
     * Holds the "name" preference; only the exact string "remove" suppresses ads, and any other
     * value, including the default, shows them.
     */
    @JvmField
    var savedName: String? = null
    @JvmField
    var videoView: VideoView? = null
    @JvmField
    var rightPointer: FontText? = null
    @JvmField
    var sliceSeekBar: VideoSliceSeekBar? = null
    @JvmField
    val eventHandler = EvroNorProgressHandler(this)
    var videoFrame: FrameLayout? = null
    /**
     * Holds the video path and playback position; onRetainNonConfigurationInstance returns it and
     * onCreate takes it back, so recreation keeps both without rereading the intent.
     */
    @JvmField
    var videoState: LoadState = LoadState()
    @JvmField
    var videoPath: String? = null
    /**
     * Raw metadata values; a rotation of 90 or 270 swaps width and height in the layout sizing and
     * in updateCropBounds.
     */
    @JvmField
    var videoWidth = 0
    @JvmField
    var videoHeight = 0
    @JvmField
    var rotation = 0
    var cropImageView: CropImageView? = null
    @JvmField
    var cropOverlayView: CropOverlayView? = null
    var autoButton: ImageView? = null
    var manualButton: ImageView? = null
    var backButton: ImageView? = null
    @JvmField
    var blurButton: ImageView? = null
    @JvmField
    var pixelButton: ImageView? = null
    @JvmField
    var blackboxButton: ImageView? = null
    @JvmField
    var topBarText: TextView? = null
    var opacitySeekBar: SeekBar? = null
    @JvmField
    var invertSwitch: Switch? = null
    @JvmField
    var helpText: TextView? = null
    /**
     * Each click handler sets at most one of these three to true; auto and back press leave all
     * three false.
     */
    @JvmField
    var blurMode = false
    @JvmField
    var pixelMode = false
    @JvmField
    var blackboxMode = false
    var transparentBitmap: Bitmap? = null
    /**
     * Makes onWindowFocusChanged scale the bitmap only on the first focus change.
     */
    @JvmField
    var bitmapScaled = false
    @JvmField
    var unusedFlag = false
    @JvmField
    var unusedStartY = 0
    @JvmField
    var unusedStartX = 0
    @JvmField
    var unusedCounter = 0
    /**
     * onCreate overwrites these three with 14, 14 and 0.7.
     */
    @JvmField
    var defaultBlurLevel = 0
    @JvmField
    var defaultPixelSize = 14
    @JvmField
    var defaultOpacity = 0.7
    /**
     * Created in onCreate, acquired in onResume and released in onPause, so every resume is paired
     * with a pause.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Filled from system resources, so the values are the full display size, not the window size.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Crop rectangle in video pixel coordinates, filled by updateCropBounds.
     */
    @JvmField
    var cropLeft = 0
    @JvmField
    var cropRight = 0
    @JvmField
    var cropBottom = 0
    @JvmField
    var cropTop = 0
    @JvmField
    var removeAdsDialog: Dialog? = null
    var closeButton: ImageButton? = null
    val playClickListener = EvroNorClickListener(this, 3)
    @JvmField
    var playButton: View? = null
    var adViewLayout: RelativeLayout? = null
    var adView: AdView? = null
    @JvmField
    var billingHelper: BillingHelper? = null
    @JvmField
    var stateCode = 1
    @JvmField
    var progressDialog: AppCompatDialog? = null

    /**
     * Each mode button sets its flag, swaps the three button images to mark the selection and sets
     * the shared overlay paint; auto hides the mode controls and puts CropOverlayView in auto
     * mode, and manual shows them again with blur selected.
     */
    override fun onClick(view: View) {

        when (view.id) {

            R.id.blur -> {

                blurMode = true
                pixelMode = false
                blackboxMode = false
                // Blur and pixel share the same preview paint; only blackbox gets a different
                // paint.
                CropOverlayView.overlayPaint = PreviewPaint.create()
                blurButton!!.setImageResource(R.drawable.btn_blur_clicked)
                pixelButton!!.setImageResource(R.drawable.btn_pixel)
                blackboxButton!!.setImageResource(R.drawable.btn_blackbox)
                // Forces the overlay to redraw with the paint just set.
                cropOverlayView!!.invalidate()
                cropOverlayView!!.invalidate()
                helpText!!.text = "Move And Resize The Selection Area To Blur!"

            }

            R.id.pixel -> {

                blurMode = false
                pixelMode = true
                blackboxMode = false
                CropOverlayView.overlayPaint = PreviewPaint.create()
                blurButton!!.setImageResource(R.drawable.btn_blur)
                pixelButton!!.setImageResource(R.drawable.btn_pixel_clicked)
                blackboxButton!!.setImageResource(R.drawable.btn_blackbox)
                cropOverlayView!!.invalidate()
                cropOverlayView!!.invalidate()
                helpText!!.text = "Move And Resize The Selection Area To Pixelate!"

            }

            R.id.blackbox -> {

                blurMode = false
                pixelMode = false
                blackboxMode = true
                val paintColor = Paint()
                // Black with less than full alpha, so the content under the box stays faintly
                // visible in the preview.
                paintColor.color = Color.parseColor("#B0000000")
                CropOverlayView.overlayPaint = paintColor
                blurButton!!.setImageResource(R.drawable.btn_blur)
                pixelButton!!.setImageResource(R.drawable.btn_pixel)
                blackboxButton!!.setImageResource(R.drawable.btn_blackbox_clicked)
                cropOverlayView!!.invalidate()
                cropOverlayView!!.invalidate()
                helpText!!.text = "Move And Resize The Selection Area To Black!"

            }

            R.id.auto -> {

                blurButton!!.visibility = View.INVISIBLE
                pixelButton!!.visibility = View.INVISIBLE
                blackboxButton!!.visibility = View.INVISIBLE
                invertSwitch!!.visibility = View.INVISIBLE
                topBarText!!.text = "Auto"
                blurMode = false
                pixelMode = false
                blackboxMode = false
                // These fields are static on CropOverlayView, so they affect every overlay
                // instance and outlive this activity; onBackPressed resets them the same way.
                CropOverlayView.autoMode = true
                CropOverlayView.inverted = false
                helpText!!.text = "Set Opacity To Blur Full Video!"

            }

            R.id.manual -> {

                blurButton!!.visibility = View.VISIBLE
                pixelButton!!.visibility = View.VISIBLE
                blackboxButton!!.visibility = View.VISIBLE
                invertSwitch!!.visibility = View.VISIBLE
                topBarText!!.text = "Manual"
                blurMode = true
                pixelMode = false
                blackboxMode = false
                CropOverlayView.autoMode = false
                helpText!!.setText("Move And Resize The Selection Area To Blur!")

            }

        }

    }

    /**
     * Order of setup: ads and billing, the remove-ads dialog, buttons in the auto layout, the
     * video source, metadata-driven sizing, and finally the opacity bar and switch listeners. Any
     * failure inside the video block is swallowed, leaving the views at their layout sizes.
     */
    @SuppressLint("WrongViewCast")
    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        Log.i("VideoView", "In on create")
        setContentView(R.layout.activity_blur_video)
        adViewLayout = findViewById<View>(R.id.adView_layout) as RelativeLayout
        // Mode 0 is MODE_PRIVATE.
        val settings = getSharedPreferences("MyPrefsFile", 0)

        savedName = settings.getString("name","No name defined")

        // A missing preference yields the default string, which is not "remove", so ads load.
        if (savedName != "remove") {

            adView =
                findViewById<View>(R.id.adView) as AdView
            val requestBuilder = AdRequest.Builder()
            val adRequest = requestBuilder.build()
            adView!!.loadAd(adRequest)

        }

        // Billing is set up only with a connection; otherwise billingHelper stays null and
        // onDestroy skips it through the ?. call.
        if (isNetworkAvailable()) {

            // The toast only warns; the helper is still created on the next line.
            if (!BillingHelper.isAvailable(this)) {

                Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG)
                    .show()

            }

            billingHelper = BillingHelper(this, BillingCallback(this,2))

        }

        // Built here but not shown; its purchase and close buttons go to EvroNorClickListener with
        // codes 0 and 2.
        removeAdsDialog = Dialog(this)
        removeAdsDialog!!.setContentView(R.layout.removeads)
        removeAdsDialog!!.window!!.setBackgroundDrawable(getDrawable(R.drawable.dialog_background))
        removeAdsDialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        removeAdsDialog!!.setCancelable(true)
        val dialogWindow = removeAdsDialog!!.window
        val lp = dialogWindow!!.attributes
        dialogWindow.decorView.setBackgroundColor(Color.TRANSPARENT)
        lp.gravity = Gravity.TOP
        // Clearing FLAG_DIM_BEHIND keeps the screen behind this top-anchored dialog undimmed.
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        dialogWindow.attributes = lp
        closeButton = removeAdsDialog!!.findViewById<View>(R.id.cross) as ImageButton
        val purchaseButton = removeAdsDialog!!.findViewById<View>(R.id.purchase) as ImageButton
        purchaseButton.setOnClickListener(EvroNorClickListener(this, 0))
        helpText = findViewById<View>(R.id.help) as TextView
        topBarText = findViewById<View>(R.id.txt_topBar) as TextView
        invertSwitch = findViewById<View>(R.id.invert_switch) as Switch
        autoButton = findViewById<View>(R.id.auto) as ImageView
        manualButton = findViewById<View>(R.id.manual) as ImageView
        autoButton!!.setOnClickListener(this)
        manualButton!!.setOnClickListener(this)
        blurButton = findViewById<View>(R.id.blur) as ImageView
        blurButton = findViewById<View>(R.id.blur) as ImageView
        // Blur is preselected while its button is hidden, so switching to manual finds blur
        // already highlighted.
        blurMode = true
        blurButton!!.setImageResource(R.drawable.btn_blur_clicked)
        pixelButton = findViewById<View>(R.id.pixel) as ImageView
        blackboxButton = findViewById<View>(R.id.blackbox) as ImageView
        blackboxButton!!.setOnClickListener(this)
        pixelButton!!.setOnClickListener(this)
        blurButton!!.setOnClickListener(this)
        // The screen starts in the auto layout, like the auto branch of onClick, except that
        // blurMode stays true and the CropOverlayView statics are left as they are.
        blurButton!!.visibility = View.INVISIBLE
        pixelButton!!.visibility = View.INVISIBLE
        blackboxButton!!.visibility = View.INVISIBLE
        invertSwitch!!.visibility = View.INVISIBLE
        topBarText!!.text = "Auto"
        leftPointer = findViewById<View>(R.id.left_pointer) as FontText
        rightPointer = findViewById<View>(R.id.right_pointer) as FontText
        val videtext = findViewById<View>(R.id.textfilename) as TextView
        backButton = findViewById<View>(R.id.btn_back) as ImageView
        progressDialog = LoadingDialogs.create(this, "Please Wait...!")
        progressDialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        progressDialog!!.window!!.setGravity(Gravity.CENTER)
        backButton!!.setOnClickListener(EvroNorClickListener(this, 1))

        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        screenHeight = Resources.getSystem().displayMetrics.heightPixels
        videoFrame = findViewById<View>(R.id.flv) as FrameLayout
        playButton = findViewById<View>(R.id.buttonply)
        playButton!!.setOnClickListener(playClickListener)
        cropImageView = findViewById<View>(R.id.cropperView) as CropImageView
        cropImageView!!.visibility = View.VISIBLE
        sliceSeekBar = findViewById<View>(R.id.seek_bar) as VideoSliceSeekBar
        transparentBitmap = BitmapFactory.decodeResource(resources, R.drawable.transparent)
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Only created here; onResume acquires it.
        wakeLock = pm.newWakeLock(6, "My Tag")
        // Non-null only after a configuration change, when it is the LoadState returned by
        // onRetainNonConfigurationInstance.
        val state = lastNonConfigurationInstance
        val intent = intent
        if (state != null) {
            // Resume from previous activity state
            videoState = state as LoadState
            videoPath = videoState.path
        } else {
            // First launch
            val bundle = getIntent().extras

            val uri = Uri.parse(intent.getStringExtra("VIDEO_URI"))

            // With isPicked set, the URI string is used as is. Otherwise it is resolved to a
            // file path, and a failure only shows a toast.
            if (HomeActivity.isPicked) {

                VideoPaths.editedVideoPath = uri.toString()

            } else {

                try {

                    VideoPaths.editedVideoPath = MediaPathResolver.getPath(this, uri)
                    Uri.parse(VideoPaths.editedVideoPath)

                } catch (e1: Exception) {

                    // On failure VideoPaths.editedVideoPath keeps whatever value it held before
                    // this call.
                    Toast.makeText(this, "Exception", Toast.LENGTH_SHORT).show()

                }

            }

            try {

                videoPath = VideoPaths.editedVideoPath
                // Storing the path in videoState lets a retained state carry it across recreation.
                videoState.path = videoPath

            } catch (ignored: Exception) {

            }

        }

        videoView = findViewById<View>(R.id.videoView1) as VideoView
        videoView!!.setOnErrorListener(EvroNorErrorListener(this))

        // An exception anywhere in this block, for example missing metadata that Integer.valueOf
        // cannot parse, skips the rest, including the layout sizing and the prepared and
        // completion listeners.
        try {
            screenWidth = Resources.getSystem().displayMetrics.widthPixels
            screenHeight = Resources.getSystem().displayMetrics.heightPixels
            videoView!!.setVideoPath(videoPath)
            VideoViewActivity.formatTimestamp(videoView!!.duration)
            val uri = Uri.parse(videoPath)
            var timeInmillisec = java.lang.Long.parseLong("0")
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(this, uri)
                val time =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                timeInmillisec = time!!.toLong()
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Whole seconds; a failed read leaves 0, and 65432 ms gives 65.
            val duration = timeInmillisec / 1000

            // Opens the path string directly, unlike the first retriever, which used the context
            // and the parsed URI.
            val mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(videoPath)
            videoWidth =  Integer.valueOf( mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            videoHeight =  Integer.valueOf( mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            rotation =  Integer.valueOf( mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
            mediaMetadataRetriever.release()
            val params = cropImageView!!.layoutParams as FrameLayout.LayoutParams
            // Size the video and crop area to the screen width, taking the rotation into account
            if (rotation == 90 || rotation == 270) {

                // For example 720x1280 with rotation 90 on a 1080 px screen: height 1280 is at
                // least 1080, so width is 1080 and height 1080 / (1280 / 720) = 607.
                if(videoWidth < videoHeight){

                    if(videoHeight>=screenWidth){

                        params.width = screenWidth
                        params.height = (screenWidth.toFloat() / (videoHeight.toFloat()/videoWidth)).toInt()

                    }else{

                        params.width = (screenWidth.toFloat() / videoHeight * videoWidth).toInt()
                        params.height = screenWidth

                    }

                }else if(videoWidth >= screenWidth){

                    params.height = screenWidth
                    params.width = (screenWidth.toFloat() / (videoWidth.toFloat()/videoHeight)).toInt()

                } else{

                    params.width = screenWidth
                    params.height = (screenWidth.toFloat() / videoWidth * videoHeight).toInt()

                }

            } else {

                // Upright video taller than wide; each branch makes the height equal to the screen
                // width.
                if(videoWidth < videoHeight){

                    // A 480x640 clip on a 1080 px screen gives width 1080 / 640 * 480 = 810 and
                    // height 1080.
                    if(videoHeight<screenWidth){

                        params.width = (screenWidth.toFloat() / videoHeight * videoWidth).toInt()
                        params.height = screenWidth

                    } else if(screenHeight >1920){

                        // Tall screens get extra padding of 80 px per 1920 px of screen height,
                        // with integer division: a 1080x1920 clip on a 1440x3040 screen gives
                        // ratio 1.777, width 810, pad 243200 / 1920 = 126, so 936 by 1566.
                        val imgRatio = videoHeight/videoWidth.toFloat()
                        val width = ((screenWidth.toFloat() / imgRatio).toInt())
                        val size80 = screenHeight * 80
                        val size20 = size80 / 1920
                        params.width = width + size20
                        params.height = screenWidth +  size20


                    }else{

                        // On a 1080x1920 screen a 1080x1920 clip gives width 1080 / (1920 / 1080)
                        // = 607 and height 1080.
                        params.width = (screenWidth.toFloat() / (videoHeight.toFloat()/videoWidth)).toInt()
                        params.height = screenWidth

                    }

                }else if (videoWidth >= screenWidth) {

                    // A 1920x1080 clip on a 1080 px screen scales down to 1080 by 607.
                    params.width = screenWidth
                    params.height = (screenWidth.toFloat() / (videoWidth.toFloat()/videoHeight)).toInt()

                } else {

                    // Smaller landscape clips scale up to the screen width: 640x480 becomes 1080
                    // by 810.
                    params.width = screenWidth
                    params.height = (screenWidth.toFloat() / videoWidth * videoHeight).toInt()

                }

            }
            // Both views get the same LayoutParams object, so the overlay always has the video's
            // on-screen size and position in the frame.
            videoView!!.layoutParams = params
            cropImageView!!.layoutParams = params
            // The blank bitmap gives the cropper an image with the same size as the video's
            // on-screen box.
            val blur =
                Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
            cropImageView!!.setImageBitmap(blur)
            try {
                applicationContext
                // Errors in the media store lookup are ignored so they cannot skip the listener
                // setup below.
                findVideoInMediaStore(videoPath)
            } catch (e: Exception) {
            }
            // Reloads from videoState.path, which equals videoPath in both branches above, and
            // moves to 100 ms before playback starts.
            videoView!!.setVideoPath(videoState.path)
            videoView!!.seekTo(100)
            videoView!!.setOnPreparedListener(
                VideoPreparedListener(
                    this, 2
                )
            )
            videoView!!.setOnCompletionListener(
                EvroNorCompletionListener(
                    this
                )
            )

        } catch (ignored: Exception) {
        }
        val doneButton = findViewById<View>(R.id.donebtn) as ImageView
        // The done button goes to EvroNorClickListener with code 4.
        doneButton.setOnClickListener(EvroNorClickListener(this, 4))
        cropOverlayView = CropOverlayView(this)
        opacitySeekBar = findViewById<View>(R.id.opacity) as SeekBar
        SeekBarUtils.setUp(opacitySeekBar!!)
        // Progress starts at 150 of 200, three quarters of the range; defaultOpacity is set to 0.7
        // on its own, not derived from this position.
        opacitySeekBar!!.max = 200
        opacitySeekBar!!.progress = 150
        defaultBlurLevel = 14
        defaultPixelSize = 14
        defaultOpacity = 0.7
        opacitySeekBar!!.setOnSeekBarChangeListener(BlurSeekListener(this, 1))
        invertSwitch!!.setOnCheckedChangeListener(ToggleCheckListener( this,1))
        closeButton!!.setOnClickListener(EvroNorClickListener(this, 2))
    }

     /**
      * Checks Wi-Fi, then mobile, then the active network, returning true at the first connected
      * one; null info at a step just moves on, and false comes back only when all three are null
      * or disconnected.
      */
     fun isNetworkAvailable():Boolean {
        val conManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (netInfo != null && netInfo.isConnected) {

            return true

        }

        val netInfo1 = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

        if (netInfo1 != null && netInfo1.isConnected) {

            return true

        }

        val netInfo3 = conManager.activeNetworkInfo

        return (netInfo3 != null && netInfo3.isConnected) as Boolean

    }

    /**
     * adView is null when ads were skipped, hence the ?. call; the wake lock taken in onResume is
     * released here.
     */
    override fun onPause() {

        adView?.pause()
        wakeLock!!.release()
        Log.i("VideoView", "In on pause")
        // The saved position is restored by seekTo in onResume. It is read before stopPlayback,
        // which resets it to 0.
        videoState.position = videoView!!.currentPosition
        videoView!!.stopPlayback()
        super.onPause()

    }

     /**
      * Queries the external video store for rows whose DATA column contains the given path, newest
      * _ID first, and logs the count; the first row's id is read but not returned.
      */
     fun findVideoInMediaStore(dataToFind: String?) {
        val projection = arrayOf(
            MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID
        )
        val selection = MediaStore.Video.Media.DATA + "  like ?"
        // The % wildcards turn this into a substring match; any % or _ inside the path also acts
        // as a wildcard, and a null path becomes the text "%null%" through the string template.
        val selectionArgs = arrayOf("%$dataToFind%")
        val sortOrder = " " + MediaStore.Video.Media._ID + " DESC"
        val c =
            managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)
        val count = c.count

        Log.e("", "count$count")

        if (count > 0) {
            c.moveToFirst()
            val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
            c.moveToNext()
        }
    }

    /**
     * Maps the crop rectangle from view pixels to video pixels, swapping the axes for 90 or 270
     * rotation. Example: a 1920x1080 clip with rotation 90 shown 607 px wide, with rectLeft 100,
     * gives cropLeft 1080 * 100 / 607 = 177. It needs a laid-out view: with width 0 the Float
     * division yields Infinity, or NaN for 0/0, which toInt turns into Int.MAX_VALUE or 0.
     */
    fun updateCropBounds() {
        var width = 0f
        var height = 0f
        if (rotation == 90 || rotation == 270) {
            width = videoHeight.toFloat()
            height = videoWidth.toFloat()
        } else {
            width = videoWidth.toFloat()
            height = videoHeight.toFloat()
        }
        val cropWidth = cropImageView!!.width.toFloat()
        val cropHeight = cropImageView!!.height.toFloat()
        cropLeft = (width * CropImageView.rectLeft / cropWidth).toInt()
        cropRight = (width * CropImageView.rectRight / cropWidth).toInt()
        cropBottom = (height * CropImageView.rectBottom / cropHeight).toInt()
        cropTop = (height * CropImageView.rectTop / cropHeight).toInt()
    }

    /**
     * onCreate takes this object back through lastNonConfigurationInstance.
     */
    override fun onRetainNonConfigurationInstance(): Any {

        Log.i("VideoView", "In on retain")
        return videoState

    }

    /**
     * Restores the position saved in onPause, and rereads the preference so a purchase made while
     * paused hides the ad layout without recreating the activity; nothing here shows the layout
     * again once hidden.
     */
    override fun onResume() {

        AppOpenPrefs.CLOSE_VALUE = "Start"
        adView?.resume()
        wakeLock!!.acquire()
        Log.i("VideoView", "In on resume")
        videoView!!.seekTo(videoState.position)
        savedName = getSharedPreferences(prefsFileName, 0).getString("name", "No name defined")

        if (savedName == "remove") {

            adViewLayout!!.visibility = View.GONE

        }

        super.onResume()

    }

    /**
     * Resets the screen to the auto state like the auto branch of onClick and clears the shared
     * path, so no later reader of VideoPaths sees this video.
     */
    override fun onBackPressed() {

        blurButton!!.visibility = View.INVISIBLE
        pixelButton!!.visibility = View.INVISIBLE
        blackboxButton!!.visibility = View.INVISIBLE
        invertSwitch!!.visibility = View.INVISIBLE
        topBarText!!.text = "Auto"
        blurMode = false
        pixelMode = false
        blackboxMode = false
        CropOverlayView.autoMode = true
        CropOverlayView.inverted = false
        helpText!!.text = "Set Opacity To Blur Full Video!"
        VideoPaths.editedVideoPath = null
        super.onBackPressed()

    }

    override fun onDestroy() {
        // billingHelper is null when there was no connection in onCreate, hence the ?. call.
        billingHelper?.release()
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * Progress goes straight to seekTo, which takes milliseconds, so the bar's range must be in
     * milliseconds; the left label shows the same value formatted.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {

        val pos = seekBar.progress
        videoView!!.seekTo(pos)
        leftPointer!!.text = VideoViewActivity.formatDuration(pos.toLong())

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

        super.onWindowFocusChanged(hasFocus)

        // Runs on the first focus change only, when the video view has its laid-out width and
        // height.
        if (!bitmapScaled) {

            Bitmap.createScaledBitmap(transparentBitmap!!, videoView!!.width, videoView!!.height, false)
            bitmapScaled = true

        }

    }

}
