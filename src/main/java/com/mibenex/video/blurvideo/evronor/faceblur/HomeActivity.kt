/*
 * Home screen that sends the user to photo or video capture and picking, to saved creations, to
 * the store page and to a remove-ads purchase dialog. Unless the stored "name" preference equals
 * "remove", it also loads a native ad and an interstitial. onCreate wires the views and dialogs,
 * starts billing only when a network is reachable, loads ads and asks for permissions by API
 * level. Each button passes a permission gate in onClick: storage plus camera below API 33, media
 * plus camera from 33. The My Creation button and showResult put an interstitial in front of
 * navigation and record the waiting destination in openingMyCreation and lastValue.
 * AppOpenPrefs.CLOSE_VALUE is "Start" after create, resume and back, and "Close" just before any
 * chooser or picker result is handled.
 */
package com.mibenex.video.blurvideo.evronor.faceblur

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ads.HomeViewClickListener
import app.ads.AdFailedCallback
import app.ads.AdLoadCallback
import app.ads.ActivityResultHandler
import app.ads.AdEventListener
import app.ads.BillingCallback
import app.ads.HomeNativeAdListener
import app.ads.MediaChoiceClickListener
import app.ads.NoOpDialogClickListener
import app.ads.PermissionDialogListener
import app.openad.AppOpenPrefs
import app.util.StatusBarHelper
import billing.BillingHelper
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.EvroNorActivity
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.ArrayList
import java.util.Arrays

/**
 * Implements View.OnClickListener so the photo, video and My Creation buttons share onClick, while
 * the dialog, refresh and back views use indexed HomeViewClickListener instances.
 */
class HomeActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        @JvmField var videoPicked: File? = null
        @JvmField var isPicked = false
    }

    /**
     * Matched in onActivityResult; the permission request made in onCreate also uses 1, but
     * permission results arrive in onRequestPermissionsResult instead.
     */
    val photoRequestCode = 1
    /**
     * Used both as the permission request code in requestStoragePermissions and as the activity
     * result code tested in onActivityResult, so both callbacks key on 200.
     */
    val galleryRequestCode = 200
    /**
     * Registered in init with ActivityResultHandler index 1; registration must happen before the
     * activity reaches STARTED, which construction time satisfies.
     */
    @JvmField val activityResultLauncher: ActivityResultLauncher<Intent>
    var nativeAd: NativeAd? = null
    var userName: String? = null


    @JvmField var interstitialAd: InterstitialAd? = null


    var adPlaceholderLayout: RelativeLayout? = null
    var adPlaceholderView: View? = null
    var placeholderAnimation: AnimationDrawable? = null
    /**
     * Holds the last path given to showResult, so it is still available after the interstitial
     * closes.
     */
    @JvmField var lastValue: String? = null
    /**
     * Set in init to the same file name that onCreate reads by literal, so onResume and onCreate
     * see the same "name" value.
     */
    lateinit var prefsFileName: String
    @JvmField var removeAdsDialog: Dialog? = null

    var myCreationButton: ImageView? = null
    @JvmField val pendingItems = ArrayList<Any?>()
    var videoButton: ImageView? = null
    var startMutedCheckBox: CheckBox? = null
    var photoButton: ImageView? = null

    @JvmField var loadingDialog: AppCompatDialog? = null

    @JvmField var unusedFlag = false
    @JvmField var refreshButton: Button? = null
    @JvmField var statusTextView: TextView? = null
    var adsLayout: LinearLayout? = null
    var closeButton: ImageButton? = null
    @JvmField var billingHelper: BillingHelper? = null
    var lastClickedView: View? = null
    var premImage: ImageView? = null
    /**
     * True only while an interstitial shown from the My Creation button is pending; openEvroNor,
     * showResult and the no-ad branch in onClick all clear it.
     */
    @JvmField var openingMyCreation = false



    init {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0)
        )
        activityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)
        )


        prefsFileName = "MyPrefsFile"
    }

    /**
     * Returns true only when all three permissions are granted. Otherwise it fires a request with
     * code 220 and returns false, so every failed check also raises the system dialog.
     * onRequestPermissionsResult acts only on code 200.
     */
    fun checkMediaPermissions():Boolean{
        var videoPermission = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_MEDIA_VIDEO)== PackageManager.PERMISSION_GRANTED
        var imagePermission = ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_MEDIA_IMAGES)==PackageManager.PERMISSION_GRANTED
        var cameraPermission = ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED

        return if (videoPermission && imagePermission && cameraPermission){
            true
        }else{
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES,android.Manifest.permission.CAMERA), 220)
            false
        }
    }

    /**
     * The ad arrives asynchronously in AdLoadCallback index 0, and this method never assigns
     * interstitialAd. showResult and onClick treat a null interstitialAd as no ad and navigate at
     * once.
     */
    fun loadInterstitialAd() {
        InterstitialAd.load(
            this,
            resources.getString(R.string.interstitial_key),
            AdRequest.Builder().build(),
            AdLoadCallback(this, 0)
        )
    }

    /**
     * Needs refreshButton, startMutedCheckBox and statusTextView, which onCreate assigns only in
     * the branch where ads are not removed; called any other time, the !! operators throw. The
     * refresh button is disabled for the duration of the load.
     */
    fun loadNativeAd() {

        refreshButton!!.isEnabled = false
        val builder = AdLoader.Builder(this, resources.getString(R.string.native_key))
        builder.forNativeAd(HomeNativeAdListener(this))

        // Configure the ad before loading it.
        val videoOptions = VideoOptions.Builder().setStartMuted(startMutedCheckBox!!.isChecked).build()
        val options =
            NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build()
        builder.withNativeAdOptions(options)

        // Set listener that implements ad callbacks.
        builder.withAdListener(AdFailedCallback(this, 0))
        val adLoader = builder.build()

        adLoader.loadAd(AdRequest.Builder().build())
        statusTextView!!.text = ""
    }

    /**
     * Does not call super, so a back press never closes the screen by itself; leaving depends on
     * the exit dialog's positive listener.
     */
    override fun onBackPressed() {
        // Lazily creates the shared AppOpenPrefs instance on first use.
        if (AppOpenPrefs.instance == null) {
            AppOpenPrefs.instance = AppOpenPrefs(this)
        }
        // With null preferences, rating stays "" and the else branch runs, so only the status bar
        // color changes.
        val ratingPrefs: SharedPreferences? = AppOpenPrefs.instance!!.preferences
        var rating = ""
        if (ratingPrefs != null) {
            rating = ratingPrefs.getString("Rating", "")!!
        }
        val adState = application as MyApplication1
        adState.adState.isShowingAd = false
        AppOpenPrefs.CLOSE_VALUE = "Start"
        // The trim drops leading and trailing characters up to space, including newlines, so "
        // Submit\n" still opens the exit dialog.
        if (rating.trim { it <= ' ' } == "Submit") {
            AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background)
                .setTitle(" Do you want to Exit?")
                .setIcon(R.drawable.ic_main)
                .setPositiveButton(R.string.exit, PermissionDialogListener(this, 1))
                .setNegativeButton(R.string.cancel, NoOpDialogClickListener())
                .show()
        } else {
            StatusBarHelper.setStatusBarColor(
                this,
                Color.parseColor("#0A5E85")
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        adsLayout = findViewById(R.id.adslayout)

        // billingHelper stays null when offline, which is why onDestroy tests it before release.
        if (isNetworkAvailable()) {
            // The toast only informs; the helper is still created on the next line.
            if (!BillingHelper.isAvailable(this)) {
                Toast.makeText(
                    this,
                    "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16",
                        Toast.LENGTH_LONG
                ).show()
            }
            billingHelper = BillingHelper(this, BillingCallback(this, 0))
        }




        // The remove-ads dialog is built once here and shown later by premium.
        removeAdsDialog = Dialog(this)
        removeAdsDialog!!.setContentView(R.layout.removeads)


        // getDrawable(int) on Context needs API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            removeAdsDialog!!.window!!.setBackgroundDrawable(getDrawable(R.drawable.dialog_background))
        }
        removeAdsDialog!!.window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        removeAdsDialog!!.setCancelable(true)
        val dialogWindow =  removeAdsDialog!!.window!!
        val attributes = dialogWindow.attributes
        val decorWindow =  removeAdsDialog!!.window!!
        // A transparent decor view lets the drawable set above form the visible shape.
        decorWindow.decorView.setBackgroundColor(Color.TRANSPARENT)
        attributes.gravity = Gravity.TOP
        // Clears FLAG_DIM_BEHIND with and/inv, leaving every other flag bit as it was, so the
        // screen behind the top-anchored dialog is not darkened.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        dialogWindow.setAttributes(attributes)


        closeButton = removeAdsDialog!!.findViewById(R.id.cross)
        // Listener indexes used in this class: 0 for purchase, 1 for the cross, 2 for the back
        // button and 3 for refresh.
        removeAdsDialog!!.findViewById<ImageButton>(R.id.purchase).setOnClickListener(HomeViewClickListener(this, 0))
        closeButton!!.setOnClickListener(HomeViewClickListener(this, 1))

        AppOpenPrefs.CLOSE_VALUE = "Start"


        premImage = findViewById(R.id.prem)

        val startAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.intro_anim)
        premImage!!.startAnimation(startAnimation)

        val shref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        // If no "name" entry exists the default is returned, which differs from "remove", so ads
        // load.
        userName = shref.getString("name", "No name defined")


        // Initialize the Loading Dialog
        loadingDialog = com.bumptech.glide.LoadingDialogs.create(this, "Loading Video...!")
        // Widens the loading dialog to full screen width while keeping its height to its content.
        loadingDialog!!.getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadingDialog!!.getWindow()!!.setGravity(Gravity.CENTER)

        val animLayout = findViewById<RelativeLayout>(R.id.fl_adplaceholder_anim)
        // Assumes the layout background is an AnimationDrawable; any other background throws
        // ClassCastException here. onResume and onPause start and stop it.
        placeholderAnimation = animLayout.background as AnimationDrawable

        adPlaceholderLayout = findViewById(R.id.fl_adplaceholder1)


        // When the name is "remove", refreshButton, startMutedCheckBox, statusTextView and
        // adPlaceholderView stay null and no ad is requested.
        if (userName != "remove") {

            // Mobile Ads is initialized before either load below is issued.
            MobileAds.initialize(this, AdEventListener())


            AdRequest.Builder().build()


            adPlaceholderView = findViewById(R.id.fl_adplaceholder)

            refreshButton = findViewById(R.id.btn_refresh)
            startMutedCheckBox = findViewById(R.id.cb_start_muted)
            statusTextView = findViewById(R.id.tv_video_status)

            refreshButton!!.setOnClickListener(HomeViewClickListener(this, 3))
            loadNativeAd()

            loadInterstitialAd()

        } else {
            premImage!!.visibility = View.GONE


        }

        myCreationButton = findViewById(R.id.myCreation)
        videoButton = findViewById(R.id.video)
        photoButton = findViewById(R.id.photo)


        myCreationButton!!.setOnClickListener(this)
        videoButton!!.setOnClickListener(this)
        photoButton!!.setOnClickListener(this)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13 and above
            // The media request goes first: a request made while another is pending is dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA,
                ), 101)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,), 101)
            }
        }
        // This check runs on every API level, after the version branch above.
        val permissionCheck =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        val cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

        // The request uses code 1, which the permission result handler does not act on.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Permissions not granted, request them
            ActivityCompat.requestPermissions(this, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ), 1)
        }

        findViewById<ImageView>(R.id.btn_back).setOnClickListener(HomeViewClickListener(this, 2))
    }

    /**
     * Only galleryRequestCode is handled. Its request comes from requestStoragePermissions as
     * [READ_EXTERNAL_STORAGE, CAMERA], so index 0 is storage and index 1 is camera. An empty
     * result array, as on a cancelled request, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<String>,grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val resultStrings = Arrays.copyOf(grantResults, grantResults.size)

        if (requestCode==galleryRequestCode){
            if (grantResults.isNotEmpty()){
                val storageAccepted = grantResults[0]==PackageManager.PERMISSION_GRANTED
                val camepraAccepted = grantResults[1]==PackageManager.PERMISSION_GRANTED

                if (storageAccepted && camepraAccepted){
                    // Relies on lastClickedView, which onClick sets before it can call
                    // requestStoragePermissions.
                    Snackbar.make(lastClickedView!!,"Permission Granted, Now you can access Storage data and camera.",Snackbar.LENGTH_LONG).show()
                }else{
                    // Open app settings
                    openAppSettings()
                    Toast.makeText(this,"Please Allow All Permissions to Proceed..", Toast.LENGTH_LONG).show()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    val listener = PermissionDialogListener(this, 0)

                            AlertDialog.Builder(this)
                                .setMessage("You need to allow access to both the permissions")
                                .setPositiveButton("OK", listener)
                                .setNegativeButton("Cancel", null)
                                .create()
                                .show()
                        }
                    }
                }
            }

        }
    }

    /**
     * Tries Wi-Fi, then mobile data, then the active network, and returns true at the first one
     * that is connected; it is false only if none is.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        // Check WiFi
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiInfo != null && wifiInfo.isConnected) {
            return true
        }

        // Check Mobile Data
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (mobileInfo != null && mobileInfo.isConnected) {
            return true
        }

        // Fall back to the active network
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }



    /**
     * Only checks and never requests, unlike checkMediaPermissions; the callers decide whether to
     * request.
     */
    fun hasStoragePermissions(): Boolean {
        val readPermission = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val permissionCamera = ContextCompat.checkSelfPermission(
            applicationContext,
            android.Manifest.permission.CAMERA
        )

        // Both READ_EXTERNAL_STORAGE and CAMERA must be granted
        val storagePermissionGranted = readPermission == PackageManager.PERMISSION_GRANTED
        val cameraPermissionGranted = permissionCamera == PackageManager.PERMISSION_GRANTED

        return storagePermissionGranted && cameraPermissionGranted
    }

    /**
     * The "package" URI with this app's package name opens this app's own details page in system
     * settings.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }
    /**
     * The order of this array sets the grant indexes that onRequestPermissionsResult reads: 0 for
     * storage and 1 for camera.
     */
    fun requestStoragePermissions() {
        // The PERMISSION code is needed in a variable as the result is
        // obtained in a callback.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ),
            galleryRequestCode
        )
    }



    /**
     * Sets CLOSE_VALUE to "Close" before the chooser shows. Listener index 0 marks the photo flow.
     */
    fun showPhotoChooser() {
        val photoPickOptions = arrayOf<CharSequence>("Take Camera", "Open Gallery")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo")

        AppOpenPrefs.CLOSE_VALUE = "Close"
        builder.setItems(photoPickOptions, MediaChoiceClickListener(this, photoPickOptions, 0))
        builder.show()
    }


    /**
     * Mirrors showPhotoChooser; only the title and listener index 1, which marks the video flow,
     * differ.
     */
    fun showVideoChooser() {
        val videoPickOptions = arrayOf<CharSequence>("Take Camera", "Open Gallery")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Video!")

        AppOpenPrefs.CLOSE_VALUE = "Close"
        builder.setItems(videoPickOptions, MediaChoiceClickListener(this, videoPickOptions, 1))
        builder.show()
    }

    /**
     * Clears the My Creation flag so this navigation is not taken for the interstitial route. The
     * "VIDEO_URI" key must match what EvroNorActivity reads.
     */
    fun openEvroNor(videoUri: String?) {
        openingMyCreation = false
        val intent = Intent(this, EvroNorActivity::class.java)
        intent.putExtra("VIDEO_URI", videoUri)
        intent.putExtras(intent)
        startActivity(intent)
    }

    /**
     * Called with a resized video's path. A loaded interstitial shows first and its dismissal opens
     * lastValue; without one the editor opens at once.
     */
    fun showResult(path: String) {
        lastValue = path
        openingMyCreation = false
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
        } else {
            openEvroNor(path)
        }
    }



    /**
     * The app state is reset and CLOSE_VALUE set on every result, before any request code is
     * looked at.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val appState = application as MyApplication1
        appState.reset()
        AppOpenPrefs.CLOSE_VALUE = "Close"
        // With RESULT_OK, data is assumed non-null. MediaPathResolver turns the content Uri into a
        // path, and HomeActivity relaunches itself with that path as a String extra named "value".
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            // Get the Uri of the selected file
            val uri = data!!.data
            val contextUri = applicationContext // Or this, depending on where you place your code.


            val picture = media.MediaPathResolver.getPath(contextUri, uri)

            val myIntent = Intent(
                this@HomeActivity,
                HomeActivity::class.java
            )
            myIntent.putExtra("value", picture)
            startActivity(myIntent)

        }


        if (requestCode == photoRequestCode) {
            val imagesFolder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CarricatureApp/Temp/null"
            )
            // The authority packageName + ".provider" must match a provider declared for this app,
            // and the file must lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val fileUri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider", imagesFolder
            )
            if (fileUri != null) {
                val myIntent = Intent(
                    this@HomeActivity,
                    HomeActivity::class.java
                )
                // Here "value" carries a Uri, while the gallery branch puts a String, so whatever
                // reads "value" must handle both types.
                myIntent.putExtra("value", fileUri)
                startActivity(myIntent)
            }


        }
    }

    /**
     * Has the (View) signature that a layout's android:onClick attribute requires; the dialog it
     * shows was set up in onCreate.
     */
    fun premium(view: View?) {
        removeAdsDialog!!.show()
    }

    fun rateUs(v: View?) {
        // The market: scheme needs a store app; without one, startActivity throws
        // ActivityNotFoundException, which becomes a toast.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show()
        }
    }



    override fun onClick(v: View) {
        // Stored before any permission request so the Snackbar in onRequestPermissionsResult has a
        // view to anchor to.
        lastClickedView = v


        if (v.id == R.id.photo) {
            // Below API 33 the legacy storage and camera check is used and the request is made
            // in-app. From 33 on, a failed media check has already fired a request, and the
            // settings screen opens as well.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                if (!hasStoragePermissions()){
                    requestStoragePermissions()
                    return
                }
            }else{
                // From API 33 a failed check has already fired the request, and the settings
                // screen opens on top of it.
                if (!checkMediaPermissions()) {
                    openAppSettings()
                    return
                }

            }

            val appState = application as MyApplication1
            // The app state reset and "Close" happen before the chooser appears; showPhotoChooser
            // sets "Close" again, with no effect on the result.
            appState.reset()
            AppOpenPrefs.CLOSE_VALUE = "Close"
            showPhotoChooser()


        } else if (v.id == R.id.video) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
                if (!hasStoragePermissions()){
                    requestStoragePermissions()
                    return
                }
            }else{

                if (!checkMediaPermissions()) {
                    openAppSettings()
                    return
                }

            }


            val appState = application as MyApplication1
            appState.reset()
            AppOpenPrefs.CLOSE_VALUE = "Close"
            showVideoChooser()
        } else if (v.id == R.id.myCreation) {

            // Permissions granted: openingMyCreation is set before the ad shows, and with no ad it
            // is cleared again and MyCreationActivity opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (hasStoragePermissions()) {
                    openingMyCreation = true

                    if (interstitialAd != null) {
                        interstitialAd!!.show(this)
                    } else {
                        openingMyCreation = false
                        startActivity(Intent(this, MyCreationActivity::class.java))
                    }

                } else {
                    // S_V2 is API 32. On API 32 without permissions the settings screen opens,
                    // while on API 30, for example, the in-app request with code 200 appears
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                        openAppSettings()
                    } else {
                        requestStoragePermissions()
                    }
                    return
                }
            } else {

                // Unlike the photo and video paths, a failed check here only returns, with the
                // request already fired by checkMediaPermissions and no settings screen.
                if (checkMediaPermissions()) {
                    openingMyCreation = true

                    if (interstitialAd != null) {
                        interstitialAd!!.show(this)
                    } else {
                        openingMyCreation = false
                        startActivity(Intent(this, MyCreationActivity::class.java))
                    }

                } else {
                    return
                }

            }


        }
    }


    /**
     * Both the native ad and billingHelper may be null, when ads are removed or the device was
     * offline at creation, so each is tested before release.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        if (billingHelper != null) {
            billingHelper!!.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopped here and restarted in onResume, so the placeholder animates only while the
        // screen is visible.
        placeholderAnimation!!.stop()
    }

    override fun onResume() {
        super.onResume()
        placeholderAnimation!!.start()
        val shref = getSharedPreferences(prefsFileName, MODE_PRIVATE)
        userName = shref.getString("name", "No name defined")
        // Once hidden, adsLayout is never shown again by this code, even if the name later
        // changes.
        if (userName == "remove") {
            adsLayout!!.visibility = View.GONE
        }
        // Resetting to "Start" on every resume means a "Close" set before a chooser lasts only
        // until this screen is visible again.
        AppOpenPrefs.CLOSE_VALUE = "Start"
    }
}
