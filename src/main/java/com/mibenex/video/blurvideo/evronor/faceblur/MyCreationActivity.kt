/*
 * Shows the user's saved creations as two tabs, videos and images, in a ViewPager driven by a
 * TabLayout, with buttons that open the video and image creation screens. onCreate inflates and
 * binds the layout, stores "Start" in AppOpenPrefs, and then initializes Mobile Ads and calls
 * loadNativeAd, unless the "name" preference in "MyPrefsFile" equals "remove". The ad listeners
 * are handed this activity. onResume hides the ad area in the "remove" case and starts the
 * placeholder animation, and onPause stops it, so onCreate must set placeholderAnimation before
 * either runs.
 */
package com.mibenex.video.blurvideo.evronor.faceblur

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.RefreshOrBackClickListener
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageCreationActivity
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout

import app.ads.AdFailedCallback
import app.ads.NoOpResultListener
import app.ads.MyCreationNativeAdListener

import androidx.appcompat.app.AppCompatActivity

import app.databinding.ActivityMyCreationBinding

import java.util.Collections

import app.gallery.ImageFragment
import app.gallery.VideoFragment

import com.google.android.gms.ads.nativead.NativeAd

import app.openad.AppOpenPrefs

import app.adapter.ViewPagerAdapter

import com.google.android.gms.ads.VideoOptions

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAdOptions

class MyCreationActivity : AppCompatActivity(), View.OnClickListener {
    var nativeAd: NativeAd? = null
    var adPlaceholderLayout: RelativeLayout? = null
    @JvmField
    var refreshButton: Button? = null
    var startMutedCheckBox: CheckBox? = null
    @JvmField
    var videoStatusText: TextView? = null
    var adPlaceholderView: View? = null
    /**
     * This is the background of fl_adplaceholder_anim; onCreate throws ClassCastException if that
     * background is not an AnimationDrawable.
     */
    var placeholderAnimation: AnimationDrawable? = null

    /**
     * onCreate and onResume both read the "name" key from this file, and the value "remove" turns
     * off the ad path.
     */
    val prefsFileName: String = "MyPrefsFile"


    var binding: ActivityMyCreationBinding? = null
    var videoGalleryButton: Button? = null
    var photoGalleryButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first content view lets the adl1 lookup resolve; it is replaced later by the
        // separately inflated root.
        setContentView(R.layout.activity_my_creation)
        val adLayout = findViewById<View>(R.id.adl1) as LinearLayout

        // Inflate the layout and bind its views, failing on the first missing one
        val root = layoutInflater.inflate(R.layout.activity_my_creation, null, false)
        // Returning Nothing makes each ?: expression non-null, and the message names the missing
        // resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val adl1 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.adl1)
            ?: missingView(R.id.adl1)
        val btnBack = ViewBindings.findChildViewById<ImageView>(root, R.id.btn_back)
            ?: missingView(R.id.btn_back)
        val btnRefresh = ViewBindings.findChildViewById<Button>(root, R.id.btn_refresh)
            ?: missingView(R.id.btn_refresh)
        val cbStartMuted = ViewBindings.findChildViewById<CheckBox>(root, R.id.cb_start_muted)
            ?: missingView(R.id.cb_start_muted)
        val centerWrapper = ViewBindings.findChildViewById<LinearLayout>(root, R.id.center_wrapper)
            ?: missingView(R.id.center_wrapper)
        val flAdplaceholder = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fl_adplaceholder)
            ?: missingView(R.id.fl_adplaceholder)
        val flAdplaceholder1 = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.fl_adplaceholder1)
            ?: missingView(R.id.fl_adplaceholder1)
        val flAdplaceholderAnim = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.fl_adplaceholder_anim)
            ?: missingView(R.id.fl_adplaceholder_anim)
        val pGallery = ViewBindings.findChildViewById<Button>(root, R.id.pGallery)
            ?: missingView(R.id.pGallery)
        val tabTablayout = ViewBindings.findChildViewById<TabLayout>(root, R.id.tab_tablayout)
            ?: missingView(R.id.tab_tablayout)
        val tabViewpager = ViewBindings.findChildViewById<ViewPager>(root, R.id.tab_viewpager)
            ?: missingView(R.id.tab_viewpager)
        val top1 = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.top1)
            ?: missingView(R.id.top1)
        val topBar = ViewBindings.findChildViewById<LinearLayout>(root, R.id.top_bar)
            ?: missingView(R.id.top_bar)
        val tvVideoStatus = ViewBindings.findChildViewById<TextView>(root, R.id.tv_video_status)
            ?: missingView(R.id.tv_video_status)
        val vGallery = ViewBindings.findChildViewById<Button>(root, R.id.vGallery)
            ?: missingView(R.id.vGallery)

        // This assumes the layout's root element is a RelativeLayout; any other root throws
        // ClassCastException here.
        val rootLayout = root as RelativeLayout
        binding = ActivityMyCreationBinding(
            rootLayout, adl1, btnBack, btnRefresh, cbStartMuted, centerWrapper,
            flAdplaceholder, flAdplaceholder1, flAdplaceholderAnim, pGallery,
            tabTablayout, tabViewpager, top1, topBar, tvVideoStatus, vGallery
        )
        // From here on, findViewById searches this root, so it returns the same view objects that
        // binding holds.
        setContentView(rootLayout)
        // "Start" is both persisted and set on the static CLOSE_VALUE; onPause sets CLOSE_VALUE
        // back to "Start" too.
        AppOpenPrefs.getInstance(this@MyCreationActivity).saveState("Start")
        AppOpenPrefs.CLOSE_VALUE = "Start"


        // Access the ad placeholder layouts
        adPlaceholderLayout = findViewById<View>(R.id.fl_adplaceholder1) as RelativeLayout
        val adPlaceholderLayoutAnim: RelativeLayout? = findViewById(R.id.fl_adplaceholder_anim)
        placeholderAnimation =
            adPlaceholderLayoutAnim!!.getBackground() as AnimationDrawable

        val sharedPreferences = getSharedPreferences(prefsFileName, MODE_PRIVATE)
        val nameDefined =
            sharedPreferences.getString("name", "No name defined") // Obtient la valeur du nom ou "No name defined" si non défini
        // A missing key yields "No name defined", so ads load unless the stored value is exactly
        // "remove".
        if (nameDefined != "remove") {
            MobileAds.initialize(this@MyCreationActivity, NoOpResultListener())

            // Builds the default ad request data; the result is not kept
            AdRequest.Builder().build()

            // References to views
            adPlaceholderView = findViewById(R.id.fl_adplaceholder)
            // These three fields must be assigned before loadNativeAd runs, because it
            // dereferences them with !!.
            refreshButton = findViewById(R.id.btn_refresh)
            startMutedCheckBox = findViewById(R.id.cb_start_muted)
            videoStatusText = findViewById(R.id.tv_video_status)

            // Click listeners
            refreshButton!!.setOnClickListener(
                RefreshOrBackClickListener(
                    1, this@MyCreationActivity
                )
            )

            // Here is loading the native ad
            loadNativeAd()
        }

        val fragmentManager = supportFragmentManager
        // Fragments and titles are added in matching order, so index 0 is the video page titled
        // "Videos" and index 1 the image page.
        val adapter: ViewPagerAdapter = ViewPagerAdapter(fragmentManager)
        adapter.fragments.add(VideoFragment()) // Video
        adapter.titles.add("Videos")
        adapter.fragments.add(ImageFragment()) // Image
        adapter.titles.add("Images")

        val viewPager: ViewPager = binding!!.tabViewpager
        viewPager.setAdapter(adapter)


        videoGalleryButton = findViewById<Button>(R.id.vGallery)
        photoGalleryButton = findViewById<Button>(R.id.pGallery)

        videoGalleryButton!!.setOnClickListener(this)
        photoGalleryButton!!.setOnClickListener(this)

        // Configuration de TabLayout avec le ViewPager
        val tabLayout: TabLayout = binding!!.tabTablayout
        // setupWithViewPager builds one tab per adapter page and keeps tab selection and paging in
        // sync.
        tabLayout.setupWithViewPager(viewPager)

        // Bouton retour
        (findViewById<View>(R.id.btn_back) as ImageView).setOnClickListener {
            // This calls the superclass back handling directly; the override below does the same.
            super.onBackPressed()
        }
    }



    fun loadNativeAd() {

        // The refresh button stays disabled from the moment a request starts.
        refreshButton!!.setEnabled(false)
        // The ad unit id comes from the native_key string resource.
        val builder: AdLoader.Builder = AdLoader.Builder(this, getResources().getString(R.string.native_key))

        builder.forNativeAd(MyCreationNativeAdListener(this))

        // The mute choice is read when the request is built, so toggling the checkbox affects only
        // the next load.
        val adOptions: VideoOptions = VideoOptions.Builder().setStartMuted(startMutedCheckBox!!.isChecked()).build()
        builder.withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(adOptions).build())
        builder.withAdListener(
            AdFailedCallback(
                this, 1
            )
        )
        // The loaded ad goes to MyCreationNativeAdListener and failures go to AdFailedCallback,
        // both given this activity.
        val mediaHelper: AdLoader = builder.build()

        val adRequest: AdRequest =
            AdRequest.Builder().build()

        // loadAd returns at once, and the results arrive later through the listeners set above.
        mediaHelper.loadAd(adRequest)

        // The status text is cleared as soon as the request is sent, before any result comes back.
        videoStatusText!!.setText("")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        val intent: Intent

        // Clicks from views other than these two buttons do nothing.
        when (view.getId()) {
            R.id.vGallery -> {
                intent = Intent(this@MyCreationActivity, VideoCreationActivity::class.java)
                startActivity(intent)
            }

            R.id.pGallery -> {
                intent = Intent(this@MyCreationActivity, ImageCreationActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        AppOpenPrefs.CLOSE_VALUE = "Start"
        // This relies on onCreate having set placeholderAnimation, and !! throws if it did not.
        placeholderAnimation!!.stop()

        super.onPause()

    }

    override fun onResume() {
        //On vérifie si le status a été défini
        val sharedPreferences: SharedPreferences =
            getSharedPreferences(prefsFileName, MODE_PRIVATE)
        val nameDefined = sharedPreferences.getString(
            "name",
            "No name defined"
        ) // Obtient la valeur du nom ou "No name defined" si non défini

        // The ad area is only ever hidden here; when the value is anything other than "remove" its
        // visibility is left unchanged.
        if (nameDefined == "remove") {
            adPlaceholderLayout!!.setVisibility(View.GONE)
        }
        // The animation starts on every resume, even when the ad area has just been hidden.
        placeholderAnimation!!.start()

        super.onResume()

    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
