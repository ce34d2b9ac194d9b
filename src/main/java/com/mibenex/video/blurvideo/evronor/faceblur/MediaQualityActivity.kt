/*
 * Lets the user pick an output quality for one selected image or video and previews that media.
 * The image path comes from the "value" intent extra, and the video path comes from
 * VideoPaths.currentVideoPath. Clicks and radio changes go to listener objects that are given this
 * activity and a numeric tag. Banner and interstitial ads load unless a shared-preference flag
 * equals "remove". A progress dialog is prepared in onCreate and later switched to a completed
 * state by showProcessCompleted.
 */
package com.mibenex.video.blurvideo.evronor.faceblur

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.MediaController
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView

import app.ads.AdLoadCallback
import app.ads.ActivityClickListener
import app.ads.QualityCheckListener
import app.ads.VideoPreparedListener
import app.openad.AppOpenPrefs
import app.text.MediaTypeUtil

import com.bumptech.glide.VideoPaths
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.io.File

class MediaQualityActivity : AppCompatActivity() {
    var imageView: ImageView? = null
    @JvmField var videoView: VideoView? = null
    @JvmField var selectedPath: String? = null
    @JvmField var mediaType: String? = null
    var selectedVideoQuality: String? = null
    var lowQualityButton: Button? = null
    var mediumQualityButton: Button? = null
    var highQualityButton: Button? = null
    var lowQualityCard: CardView? = null
    var mediumQualityCard: CardView? = null
    var highQualityCard: CardView? = null
    @JvmField var doneButton: ImageView? = null
    @JvmField val emptyText: String = ""
    /**
     * This single instance, tagged 0, is attached to the done button and to all three quality
     * buttons.
     */
    val clickListener =
        ActivityClickListener(
            this,
            0
        )
    /**
     * Starts at "320p"; nothing in this class reassigns it.
     */
    @JvmField var defaultQuality = "320p"

    @JvmField var mediaController: MediaController? = null
    @JvmField var savedPath: String? = null

    var adviewLayout: RelativeLayout? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    var adView: AdView? = null

    /**
     * The ad unit key comes from string resources. The load result is delivered to AdLoadCallback,
     * tagged 1, and this method never assigns interstitialAd itself.
     */
    fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            resources.getString(R.string.interstitial_key),
            adRequest,
            AdLoadCallback(
                this,
                1
            )
        )
    }

    @JvmField var progressDialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var isMediaTypeImage: Boolean = false
        setContentView(R.layout.activity_media_quality)

        adviewLayout = findViewById<View>(R.id.adView_layout) as RelativeLayout
        val sharedPreferencesAd =
            getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        // When the key is missing, the default "No name defined" is returned, so the ads still
        // load.
        val remoad = sharedPreferencesAd.getString("name", "No name defined")
        if (remoad == "remove") {
        } else {
            // adView is assigned only on this branch, which is why the lifecycle methods use safe
            // calls on it.
            adView = findViewById(R.id.adView)
            adView!!.loadAd(AdRequest.Builder().build())
            loadInterstitialAd()
        }

        // Writes "Start" into a shared static field each time the screen is created.
        AppOpenPrefs.CLOSE_VALUE = "Start"

        (findViewById<View>(R.id.btn_back) as ImageView).setOnClickListener {
            // Calls the inherited back handling directly. The override below only delegates, so
            // the behaviour is the same either way.
            super.onBackPressed()
        }

        // The dialog is built here but not shown. showProcessCompleted depends on it existing, so
        // it must be called only after onCreate.
        progressDialog = com.bumptech.glide.LoadingDialogs.create(
            this,
            "Processing...!"
        )
        // Stretches the dialog window to full width and wraps its height.
        progressDialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        progressDialog!!.window!!.setGravity(Gravity.CENTER)

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(
            QualityCheckListener(
                this
            )
        )
        // Each cast throws if the layout lacks the id or the id names a view of another type.
        lowQualityCard = findViewById<View>(R.id.l) as CardView
        mediumQualityCard = findViewById<View>(R.id.m) as CardView
        highQualityCard = findViewById<View>(R.id.h) as CardView
        doneButton = findViewById<View>(R.id.done) as ImageView
        lowQualityButton = findViewById<View>(R.id.low_quality) as Button
        mediumQualityButton = findViewById<View>(R.id.medium_quality) as Button
        highQualityButton = findViewById<View>(R.id.high_quality) as Button
        doneButton!!.setOnClickListener(clickListener)
        lowQualityButton!!.setOnClickListener(clickListener)
        mediumQualityButton!!.setOnClickListener(clickListener)
        highQualityButton!!.setOnClickListener(clickListener)
        mediaController = MediaController(this)
        imageView = findViewById<View>(R.id.image) as ImageView

        videoView = findViewById<View>(R.id.videoView) as VideoView

        mediaType = this.intent.getStringExtra("mediaType")
        // If the type is not an image and VideoPaths.currentVideoPath is empty, neither branch runs
        // and both views keep their layout visibility.
        if (MediaTypeUtil.isImage(mediaType)) {
            isMediaTypeImage = true
        }

        if (isMediaTypeImage) {
            // The image branch needs this extra: File(null) throws NullPointerException.
            val value = intent!!.getStringExtra("value")
            val file = File(value)
            File(value)

            val uri: Uri = Uri.parse(value)
            // If the file is missing, neither view's visibility is changed here and selectedPath
            // stays null.
            if (file.exists()) {
                Log.d(
                    "path",
                    file.toString()
                )
                val bitmapOptions = BitmapFactory.Options()
                bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeFile(
                    file.toString(),
                    bitmapOptions
                )
                imageView!!.setImageURI(uri)
                selectedPath = value

                imageView!!.setVisibility(View.VISIBLE)
                videoView!!.setVisibility(View.GONE)
            }

        } else if (VideoPaths.currentVideoPath.length != 0) {
            val intent = intent
            val extras = intent.extras
            // Both the preview and selectedPath use the shared static path, not anything from the
            // intent.
            selectedPath = VideoPaths.currentVideoPath
            val uri: Uri = Uri.parse(VideoPaths.currentVideoPath)

            val splTextList = VideoPaths.currentVideoPath.split("/").toTypedArray()


            videoView!!.setVideoPath(selectedPath)
            // Playback is requested before the controller and the prepared listener are attached.
            videoView!!.start()
            videoView!!.setMediaController(mediaController)
            videoView!!.setOnPreparedListener(
                VideoPreparedListener(
                    this,
                    0
                )
            )

            imageView!!.setVisibility(View.GONE)
            videoView!!.setVisibility(View.VISIBLE)

        }
    }
    /**
     * Turns the progress dialog into a completion notice: the spinner is hidden, the next button
     * is shown, the text changes, and the button gets a listener tagged 2. Each !! throws if the
     * dialog is null or its layout lacks one of these ids.
     */
    fun showProcessCompleted() {
        progressDialog!!.findViewById<View>(R.id.d_progress)!!.visibility = View.GONE
        progressDialog!!.findViewById<View>(R.id.txt_next)!!.visibility = View.VISIBLE
        progressDialog!!.findViewById<TextView>(R.id.d_progressDialogText)!!.text = "Process Completed"
        progressDialog!!.findViewById<AppCompatButton>(R.id.txt_next)!!
            .setOnClickListener(
                ActivityClickListener(
                    this,
                    2
                )
            )

    }
    override fun onBackPressed() {
        super.onBackPressed()
    }

    public override fun onDestroy() {
        // adView is null when ads were turned off in onCreate.
        adView?.destroy()
        super.onDestroy()

    }

    public override fun onPause() {
        adView?.pause()
        super.onPause()
    }

    public override fun onResume() {
        adView?.resume()
        val sharedPreferencesAd =
            getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        // The flag is re-read on every resume, so it is checked again each time the screen returns
        // to the foreground.
        val remoad = sharedPreferencesAd.getString("name", "No name defined")
        if (remoad == "remove") {
            // adviewLayout is assigned in onCreate, so it is non-null by the time onResume runs.
            adviewLayout!!.visibility = View.GONE
        }
        super.onResume()

    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
