/*
 * Lets the user bring in a photo from the gallery or the camera, shrinks large ones to a JPEG copy
 * that fits within 612 by 816, sizes the preview views to the screen width, and starts a BlurTask
 * on the chosen region. onCreate builds the views and dialogs and at once launches the picker or
 * the camera. onActivityResult receives the image, calls compressImage when needed, then
 * fitImageLayout. The Auto/Manual and Blur/Pixel/Blackbox buttons set the three mode flags here
 * and the static autoMode, inverted and overlayPaint fields on CropOverlayView. When done is
 * tapped, computeCropRect converts the on-screen selection into image pixels, stored in fields of
 * this activity, which is passed to BlurTask.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.ExifInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import billing.BillingHelper

import com.arthenica.mobileffmpeg.Config
import com.mibenex.video.blurvideo.evronor.faceblur.R
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.CropImageView
import com.mibenex.video.blurvideo.evronor.faceblur.cropper.cropwindow.CropOverlayView
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1
import com.bumptech.glide.PreviewPaint
import com.bumptech.glide.LoadingDialogs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import app.ads.BillingCallback
import app.blur.BlurSeekListener
import app.blur.BlurTask
import app.blur.ImageActivityClickListener
import app.blur.ImageDialogClickListener
import app.blur.ToggleCheckListener
import app.openad.AppOpenPrefs

import widgets.SeekBarUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.util.Calendar

import ffmpeg.StatisticsCallback

import media.MediaPathResolver

import kotlin.math.log10
import kotlin.math.pow

class ImageBlurActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Starts at 1, so the first done tap makes it even and shows the remove-ads dialog; after
     * that, taps alternate between the dialog and processing.
     */
    var clickCount = 1
    var crossButton: ImageButton? = null
    @JvmField var billingHelper: BillingHelper? = null
    @JvmField var isPromptPending = false
    /**
     * Selection bounds in image pixels, written by computeCropRect just before processing starts.
     */
    @JvmField var cropTop = 0
    @JvmField var cropLeft = 0
    @JvmField var cropRight = 0
    @JvmField var cropBottom = 0
    /**
     * Raw EXIF orientation value read in fitImageLayout and tested again in computeCropRect to
     * decide whether width and height swap roles.
     */
    @JvmField var exifRotation = 0
    /**
     * Pixel size of the image being edited: set from the decoded bitmap on a gallery pick, then
     * overwritten by compressImage with the size of the downscaled JPEG.
     */
    @JvmField var imageHeight = 0
    @JvmField var imageWidth = 0
    @JvmField var progressDialog: AppCompatDialog? = null
    /**
     * Copies of cropLeft and cropRight taken in done when processing starts.
     */
    @JvmField var savedCropLeft = 0
    @JvmField var savedCropRight = 0
    @JvmField var outputPath: String? = null
    @JvmField var outputName: String? = null
    @JvmField var outputDir: String? = null
    var screenHeight = 0
    var screenWidth = 0
    var cropImageView: CropImageView? = null
    /**
     * Filesystem path of the image being edited; it stays null until a pick succeeds, and done
     * uses that to choose between processing and reopening the chooser.
     */
    @JvmField var imagePath: String? = null
    var adStatus: String? = null
    /**
     * Camera output file name, generated in launchCamera and needed again in onActivityResult to
     * find the photo.
     */
    var captureFileName: String? = null
    var opacitySeekBar: SeekBar? = null
    @JvmField var cropOverlayView: CropOverlayView? = null
    var blurButtonView: ImageView? = null
    var pixelateButtonView: ImageView? = null
    var blackboxButtonView: ImageView? = null
    /**
     * The blur, pixel and blackbox buttons each set exactly one of these three flags; Auto clears
     * all three.
     */
    @JvmField var blurMode: Boolean = false
    @JvmField var pixelMode: Boolean = false
    @JvmField var blackboxMode: Boolean = false
    var autoButtonView: ImageView? = null
    var manualButtonView: ImageView? = null
    @JvmField var invertSwitch: Switch? = null
    var topBarText: TextView? = null
    var focusMessage: TextView? = null
    @JvmField var isProcessing: Boolean = false
    @JvmField var blurLevel: Int = 0
    @JvmField var effectProgress: Int = 0
    @JvmField var blurStrength: Int = 0
    @JvmField var savedImagePath: String? = null
    val prefsFileName = "MyPrefsFile"
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    @JvmField val galleryRequestCode = 200
    val cameraRequestCode = 1
    val jpegQuality: Int = 100
    /**
     * Effect defaults; onCreate assigns the same values again.
     */
    @JvmField var pixelateSize: Int = 14
    @JvmField var defaultOpacity: Double = 0.7
    var adLayout: RelativeLayout? = null

    var adView: AdView? = null

    @JvmField var removeAdsDialog: Dialog? = null


    /**
     * Resolves a file path, decodes a subsampled bitmap, draws it scaled into a bitmap of the
     * target size, applies the EXIF rotation and writes the result as a JPEG under
     * Pictures/EvroNor/Temp. It then points imagePath and the preview at that copy and switches
     * the UI to Auto. Callers wrap it in a catch of Exception, since a null bitmap or path here
     * ends in a thrown exception.
     */
    fun compressImage(actualImagePath: String?) {
        var bitmap: Bitmap?
        val contentUri = Uri.parse(actualImagePath)
        val cursor = contentResolver.query(contentUri, null, null, null, null)
        // If the resolver returns no cursor, the URI's own path is used; otherwise the DATA column
        // of the first row supplies the file path.
        val imgPath: String? = if (cursor == null) {
            contentUri.path
        } else {
            cursor.moveToFirst()
            val idx = cursor
                .getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val dataPath = cursor.getString(idx)
            cursor.close()
            dataPath
        }
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // bitmap returned here is not the image.
        options.inJustDecodeBounds = true
        bitmap = BitmapFactory.decodeFile(imgPath, options)

        val actualHeight = options.outHeight
        val actualWidth = options.outWidth
        var imgRatio = actualWidth.toFloat() / actualHeight.toFloat()
        val maxHeight = 816.0f
        val maxWidth = 612.0f
        var height = actualHeight
        var width = actualWidth
        val maxRatio = maxWidth / maxHeight

        // The target keeps the aspect ratio within 612 by 816. For example, 4000 wide by 3000 high
        // has ratio 1.33, above 0.75, so the scale is 612/4000 = 0.153, giving 612 by 459. A 1000
        // by 2000 image takes the first branch instead: scale 816/2000 = 0.408, giving 408 by 816.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / height.toFloat()
                width = (imgRatio * width.toFloat()).toInt()
                height = maxHeight.toInt()
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / width.toFloat()
                height = (imgRatio * height.toFloat()).toInt()
                width = maxWidth.toInt()
            } else {
                height = maxHeight.toInt()
                width = maxWidth.toInt()
            }
        }

        // setting inSampleSize value allows to load a scaled down version of the original image
        var inSampleSize = 1
        // Takes the smaller rounded ratio, so the decoded bitmap is at least as large as the
        // target on the tighter side; for 4000 by 3000 down to 612 by 459, both ratios round to 7.
        if (actualHeight > height || actualWidth > width) {
            val heightRatio = Math.round(actualHeight.toFloat() / height.toFloat())
            val widthRatio = Math.round(actualWidth.toFloat() / width.toFloat())
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        val totalPixels = (actualWidth * actualHeight).toFloat()
        val totalReqPixelsCap = (width * height * 2).toFloat()
        // Raises the sample size until the decoded pixel count is at most twice the target's. With
        // 12,000,000 pixels and a sample size of 7, that is 244,898 pixels against a cap of
        // 561,816, so the loop does not run.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++
        }

        options.inSampleSize = inSampleSize

        // inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false

        // this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        try {
            // load the bitmap from its path
            bitmap = BitmapFactory.decodeFile(imgPath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        var scaledBitmap: Bitmap? = null
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        // After the real decode, outWidth and outHeight hold the subsampled size. Scaling about
        // the target's centre, and drawing the bitmap centred on that point, makes it fill the
        // target exactly.
        val ratioX = width.toFloat() / options.outWidth
        val ratioY = height.toFloat() / options.outHeight
        val middleX = width.toFloat() / 2.0f
        val middleY = height.toFloat() / 2.0f
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bitmap!!, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

        // check the rotation of the image and display it properly
        try {
            val exif = ExifInterface(imgPath!!)
            // Only EXIF orientations 3, 6 and 8 (180, 90 and 270 degrees) change the matrix; any
            // other value leaves it as identity, so createBitmap copies the pixels unrotated. An
            // IOException while reading EXIF skips rotation altogether.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            Log.d("EXIF", "Exif: $orientation")
            val matrix = Matrix()
            when (orientation) {
                3 -> {
                    matrix.postRotate(180f)
                    Log.d("EXIF", "Exif: $orientation")
                }
                6 -> {
                    matrix.postRotate(90f)
                    Log.d("EXIF", "Exif: $orientation")
                }
                8 -> {
                    matrix.postRotate(270f)
                    Log.d("EXIF", "Exif: $orientation")
                }
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The name is the current time in milliseconds, so each call writes a new file in the Temp
        // folder rather than overwriting an earlier one.
        val tempDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath, "EvroNor/Temp")
        val filename = tempDir.absolutePath + "/" + System.currentTimeMillis() + ".jpeg"
        if (!tempDir.exists())
        {
            tempDir.mkdirs()
        }
        try {
            val out = FileOutputStream(filename)
            // write the compressed bitmap at the destination specified by filename.
            scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out)
            out.close()
            // From here on, imageWidth and imageHeight describe the compressed copy, which
            // fitImageLayout and computeCropRect use.
            imageHeight = scaledBitmap.height
            imageWidth = scaledBitmap.width
            val compressImgFile = File(filename)
            String.format("Size : %s", formatFileSize(compressImgFile.length()))
            imagePath = compressImgFile.path.toString()
            croppedImageView!!.setImageURI(Uri.parse(imagePath))
            // An image loaded through this path starts in Auto mode, with the manual tools hidden
            // as in onCreate.
            blurButtonView!!.visibility = View.INVISIBLE
            pixelateButtonView!!.visibility = View.INVISIBLE
            blackboxButtonView!!.visibility = View.INVISIBLE
            invertSwitch!!.visibility = View.INVISIBLE
            topBarText!!.text = "Auto"
            CropOverlayView.autoMode = true
            Log.d("Compressor", "Compressed image save in " + compressImgFile.path)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }


    public override fun onPause() {
        // adView stays null when ads were already removed at creation, hence the checks.
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }



    public override fun onResume() {
        if (adView != null) {
            adView!!.resume()
        }
        // Re-read on every resume, so a change to the stored value since creation hides the ad
        // layout on return.
        adStatus = getSharedPreferences(prefsFileName, 0).getString("name", "No name defined")

        if (adStatus == "remove")
        {
            adLayout!!.visibility = View.GONE
        }

        super.onResume()
    }

    /**
     * Sizes the cropper and the preview from the image size, the EXIF orientation and the device's
     * full display metrics. It then gives the cropper an empty bitmap of exactly that layout size.
     * ExifInterface throws IOException when the file can't be read, and onActivityResult catches
     * it.
     */
    fun fitImageLayout() {
        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        screenHeight = Resources.getSystem().displayMetrics.heightPixels

        val uri = Uri.parse(imagePath)
        val path = uri.path
        val exif = ExifInterface(path!!)
        exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        val imageOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        exifRotation = imageOrientation
        val params = cropImageView!!.layoutParams as RelativeLayout.LayoutParams

        // In this branch, a portrait image is fitted to a height of screenWidth. For example, on a
        // 1080-wide screen a 612 by 816 image has a height under 1080, so the width is 1080 / 816
        // * 612 = 810 and the height is 1080.
        if (imageOrientation != 90 && imageOrientation != 270) {
            if (imageWidth < imageHeight) {
                if (imageHeight < screenWidth) {
                    val p = (screenWidth.toFloat() / imageHeight * imageWidth).toInt()
                    params.width = p
                    params.height = screenWidth
                } else if (screenHeight > 1920) {
                    val p = (screenWidth / (imageHeight.toFloat() / imageWidth)).toInt()
                    params.width = p
                    val i = (screenHeight * 80 / 1920)
                    params.height = screenWidth + i
                    params.width = i + p
                } else {
                    val p = (screenWidth / (imageHeight.toFloat() / imageWidth)).toInt()
                    params.width = p
                    params.height = screenWidth
                }
            } else if (imageWidth >= screenWidth) {
                params.width = screenWidth
                val p = (screenWidth / (imageWidth.toFloat() / imageHeight)).toInt()
                params.height = p
            } else {
                params.width = screenWidth
                val i = (screenWidth.toFloat() / imageWidth * imageHeight).toInt()
                params.height = i
            }
        } else if (imageWidth < imageHeight) {
            if (imageHeight >= screenWidth) {
                params.width = screenWidth
                val p = (screenWidth / (imageHeight.toFloat() / imageWidth)).toInt()
                params.height = p
            } else {
                val p = (screenWidth.toFloat() / imageHeight * imageWidth).toInt()
                params.width = p
                params.height = screenWidth
            }
        } else if (imageWidth >= screenWidth) {
            params.height = screenWidth
            val p = (screenWidth / (imageWidth.toFloat() / imageHeight)).toInt()
            params.width = p
        } else {
            params.width = screenWidth
            val i = (screenWidth.toFloat() / imageWidth * imageHeight).toInt()
            params.height = i
        }

        // Both views share the same params object, so the preview and the cropper line up exactly.
        croppedImageView!!.layoutParams = params
        cropImageView!!.layoutParams = params
        val createBitmap = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
        cropImageView!!.setImageBitmap(createBitmap)

        // Runs after every successful load. It resets the application's app-open state and sets
        // CLOSE_VALUE back to "Start", after onActivityResult set it to "Close".
        val myApplication = application as MyApplication1
        myApplication.reset()
        AppOpenPrefs.CLOSE_VALUE = "Start"
    }

    /**
     * Unless ads are removed, every other tap shows the remove-ads dialog instead of processing:
     * clickCount goes from 1 to 2 (dialog), from 2 to 3 (process), then from 3 to 4 (dialog).
     */
    fun done(view: View?) {
        if (adStatus != "remove") {

            clickCount = ++clickCount

            if (clickCount % 2 == 0) {
                removeAdsDialog!!.show()
                return
            }
        }
        if (imagePath != null) {
            // 0 is PackageManager.PERMISSION_GRANTED. The request is asynchronous, so processing
            // below starts without waiting for the user's answer.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(
                    this, arrayOf<String>(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ), 1
                )
            }
            // The crop rectangle must be computed before BlurTask starts, because it exists only
            // in this activity's fields, and the task reaches them through the activity it is
            // given.
            computeCropRect()
            savedCropLeft = cropLeft
            savedCropRight = cropRight
            isProcessing = true
            BlurTask(this).execute()
        } else {
            // With no image loaded, the tap reopens the source chooser instead.
            showChooserDialog()
        }
    }


    /**
     * A gallery or camera request with any result other than RESULT_OK, or an unknown request
     * code, falls through to finish, so cancelling the first picker closes the editor.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
            AppOpenPrefs.CLOSE_VALUE = "Close"
            val uri = intent!!.data
            var bitmap: Bitmap?
            try {
                // The full bitmap is decoded only to read its dimensions and to reject images the
                // platform can't decode.
                bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } catch (e: IOException) {
                e.printStackTrace()
                bitmap = null
            }
            if (bitmap == null) {
                Toast.makeText(this, "Image Not Supported", Toast.LENGTH_SHORT).show()
                return
            }
            imageWidth = bitmap!!.width
            imageHeight = bitmap.height
            val path = MediaPathResolver.getPath(applicationContext, uri)
            File(path)
            imagePath = path
            // Images within 612 by 816 are shown from their original URI without copying; larger
            // ones go through compressImage, which replaces imagePath and the size fields.
            if (bitmap.width <= 612 && bitmap.height <= 816) {
                croppedImageView!!.setImageURI(uri)
            } else {
                Config.statisticsCallback = StatisticsCallback()
                // compressImage runs synchronously on this thread between showing and dismissing
                // the dialog.
                progressDialog!!.show()
                try {
                    compressImage(imagePath)
                } catch (e: Exception) {
                    Toast.makeText(this, "Exception..", Toast.LENGTH_SHORT).show()
                }
                progressDialog!!.dismiss()
            }
        } else {
            if (requestCode != cameraRequestCode || resultCode != RESULT_OK) {
                finish()
                return
            }
            AppOpenPrefs.CLOSE_VALUE = "Close"
            // Rebuilds the file launchCamera gave the camera, from the stored captureFileName and
            // the same Documents/EvroNor/Temp folder.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "EvroNor/Temp/$captureFileName")
            val uri: Uri? = FileProvider.getUriForFile(this, applicationContext.packageName.toString() + ".provider", file)
            try {
                MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (uri == null) {
                return
            }
            imagePath = file.toString()
            Config.statisticsCallback = StatisticsCallback()
            progressDialog!!.show()
            try {
                compressImage(imagePath)
            } catch (e: Exception) {
                Toast.makeText(this, "Exception..", Toast.LENGTH_SHORT).show()
            }
            progressDialog!!.dismiss()
        }
        // Runs after either successful source; an EXIF read failure is only printed and leaves the
        // views at their previous size.
        try {
            fitImageLayout()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }



    override fun onClick(view: View) {
        val id = view.id
        // Blur and pixel use the same preview paint; only the mode flags, button images and
        // message tell them apart.
        if (id == R.id.blur) {
            blurMode = true
            blackboxMode = false
            pixelMode = false
            CropOverlayView.overlayPaint = PreviewPaint.create()
            blurButtonView!!.setImageResource(R.drawable.btn_blur_clicked)
            pixelateButtonView!!.setImageResource(R.drawable.btn_pixel)
            blackboxButtonView!!.setImageResource(R.drawable.btn_blackbox)
            cropOverlayView!!.invalidate()
            cropOverlayView!!.invalidate()
            focusMessage!!.setText("Move And Resize The Selection Area To Blur!")
        } else if (id == R.id.pixel) {
            blurMode = false
            blackboxMode = false
            pixelMode = true
            CropOverlayView.overlayPaint = PreviewPaint.create()
            blurButtonView!!.setImageResource(R.drawable.btn_blur)
            pixelateButtonView!!.setImageResource(R.drawable.btn_pixel_clicked)
            blackboxButtonView!!.setImageResource(R.drawable.btn_blackbox)
            cropOverlayView!!.invalidate()
            cropOverlayView!!.invalidate()
            focusMessage!!.setText("Move And Resize The Selection Area To Pixelate!")
        } else if (id == R.id.blackbox) {
            blurMode = false
            blackboxMode = true
            pixelMode = false
            // Blackbox previews with a plain Paint of a fixed colour rather than the preview
            // paint.
            val blackbox = Paint()
            blackbox.color = Color.parseColor("#B0000000")
            CropOverlayView.overlayPaint = blackbox
            blurButtonView!!.setImageResource(R.drawable.btn_blur)
            pixelateButtonView!!.setImageResource(R.drawable.btn_pixel)
            blackboxButtonView!!.setImageResource(R.drawable.btn_blackbox_clicked)
            cropOverlayView!!.invalidate()
            cropOverlayView!!.invalidate()
            focusMessage!!.setText("Move And Resize The Selection Area To Black!")
        } else if (id == R.id.auto) {
            // Auto hides the manual tools and clears every mode flag and the inverted state; the
            // message points the user to the opacity bar.
            blurButtonView!!.visibility = View.INVISIBLE
            pixelateButtonView!!.visibility = View.INVISIBLE
            blackboxButtonView!!.visibility = View.INVISIBLE
            invertSwitch!!.visibility = View.INVISIBLE
            topBarText!!.text = "Auto"
            CropOverlayView.autoMode = true
            blurMode = false
            blackboxMode = false
            pixelMode = false
            CropOverlayView.inverted = false
            focusMessage!!.setText("Set Opacity To Blur Full Image!")
        } else if (id == R.id.manual) {
            // Manual shows the tools and sets blur as the mode, but leaves the button images and
            // overlay paint as they were last set.
            blurButtonView!!.visibility = View.VISIBLE
            pixelateButtonView!!.visibility = View.VISIBLE
            blackboxButtonView!!.visibility = View.VISIBLE
            invertSwitch!!.visibility = View.VISIBLE
            topBarText!!.text = "Manual"
            blurMode = true
            blackboxMode = false
            pixelMode = false
            CropOverlayView.autoMode = false
            focusMessage!!.setText("Move And Resize The Selection Area To Blur!")
        }
    }


    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_blur_image)

        // Billing is created only when a network is connected; offline, billingHelper stays null.
        if (isNetworkAvailable()) {
            if (!BillingHelper.isAvailable(this)) {
                Toast.makeText(this, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_LONG).show()
            }
            billingHelper = BillingHelper(this, BillingCallback(this, 1))
        }

        // Same file as prefsFileName and the same key as onResume. The banner is loaded only when
        // the value isn't "remove"; otherwise adView stays null, which onPause, onResume and
        // onDestroy check.
        adStatus = getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined")

        if (adStatus != "remove") {
            adView = findViewById(R.id.adView)
            val adRequest = AdRequest.Builder().build()
            adView!!.loadAd(adRequest)
        }

        topBarText = findViewById(R.id.txt_topBar)
        invertSwitch = findViewById(R.id.invert_switch)
        adLayout = findViewById(R.id.adView_layout)
        cropOverlayView = CropOverlayView(this)
        val imageView = findViewById<ImageView>(R.id.imageView)
        cropImageView = findViewById(R.id.cropperView)
        cropImageView!!.visibility = View.VISIBLE
        croppedImageView = findViewById(R.id.croppedImageView)
        focusMessage = findViewById(R.id.help)
        autoButtonView = findViewById(R.id.auto)
        manualButtonView = findViewById(R.id.manual)
        autoButtonView!!.setOnClickListener(this)
        manualButtonView!!.setOnClickListener(this)
        blurButtonView = findViewById(R.id.blur)
        blurMode = true
        blurButtonView!!.setImageResource(R.drawable.btn_blur_clicked)
        pixelateButtonView = findViewById(R.id.pixel)
        blackboxButtonView = findViewById(R.id.blackbox)
        blackboxButtonView!!.setOnClickListener(this)
        pixelateButtonView!!.setOnClickListener(this)
        blurButtonView!!.setOnClickListener(this)
        // The screen opens in Auto mode, with the effect buttons and invert switch hidden even
        // though blurMode was just set to true.
        blurButtonView!!.visibility = View.INVISIBLE
        pixelateButtonView!!.visibility = View.INVISIBLE
        blackboxButtonView!!.visibility = View.INVISIBLE
        invertSwitch!!.visibility = View.INVISIBLE
        topBarText!!.text = "Auto"
        removeAdsDialog = Dialog(this)
        removeAdsDialog!!.setContentView(R.layout.removeads)
        removeAdsDialog!!.window!!.setBackgroundDrawable(getDrawable(R.drawable.dialog_background))
        removeAdsDialog!!.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        removeAdsDialog!!.setCancelable(true)
        val window = removeAdsDialog!!.window
        val wlp = window!!.attributes
        val window1 = removeAdsDialog!!.window
        window1!!.decorView.setBackgroundColor(Color.TRANSPARENT)
        wlp.gravity = Gravity.TOP
        // Clears the dim-behind flag, so the top-aligned dialog doesn't darken the editor behind
        // it.
        wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        window.attributes = wlp

        crossButton = removeAdsDialog!!.findViewById(R.id.cross)

        val purchaseButton = removeAdsDialog!!.findViewById<ImageButton>(R.id.purchase)
        purchaseButton!!.setOnClickListener(ImageActivityClickListener(this, 0))

        progressDialog = LoadingDialogs.create(this, "Please Wait...!")
        progressDialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        progressDialog!!.window!!.setGravity(Gravity.CENTER)

        // The "value" extra picks the source: "camera" opens the camera, and anything else,
        // including a missing extra, opens the gallery picker. A failure to start the picker is
        // swallowed and leaves the editor empty.
        val intent = intent!!
        if (intent.getStringExtra("value") == "camera") {
            launchCamera()
        } else {
            try {
                val pickIntent = Intent()
                pickIntent.type = "image/*"
                pickIntent.action = "android.intent.action.GET_CONTENT"
                startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), galleryRequestCode)
            } catch (e: Exception) {
            }
        }

        opacitySeekBar = findViewById(R.id.opacity)
        SeekBarUtils.setUp(opacitySeekBar!!)
        // The opacity bar runs from 0 to 250 and starts at 150; changes go to BlurSeekListener.
        opacitySeekBar!!.max = 250
        opacitySeekBar!!.progress = 150
        blurStrength = 14
        pixelateSize = 14
        defaultOpacity = 0.7

        opacitySeekBar!!.setOnSeekBarChangeListener(BlurSeekListener(this, 0))
        invertSwitch!!.setOnCheckedChangeListener(ToggleCheckListener(this, 0))
        crossButton!!.setOnClickListener(ImageActivityClickListener(this, 1))
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true on the first one that
     * is connected.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifiInfo != null && wifiInfo.isConnected) {
            return true
        }
        val mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (mobileInfo != null && mobileInfo.isConnected) {
            return true
        }
        val activeInfo = connectivityManager.activeNetworkInfo
        return activeInfo != null && activeInfo.isConnected
    }


    /**
     * Full-screen chooser that can't be cancelled by back or an outside touch; each of its three
     * button listeners receives the dialog.
     */
    fun showChooserDialog() {
        val dialog = Dialog(this, R.style.Theme2_RemoveVideoWatermark)
        dialog.setContentView(R.layout.chooser_layout)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val cameraSelect: Button = dialog.findViewById(R.id.cameraButton)
        val gallerySelect: Button = dialog.findViewById(R.id.galleryButton)
        val creationSelect: Button = dialog.findViewById(R.id.creationButton)
        gallerySelect.setOnClickListener(ImageDialogClickListener(this, dialog, 0))
        cameraSelect.setOnClickListener(ImageDialogClickListener(this, dialog, 1))
        creationSelect.setOnClickListener(ImageDialogClickListener(dialog, this))
        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }



    /**
     * Creates Documents/EvroNor/Temp if needed and names the photo by joining month, day, year,
     * hour, minute and second with no separators or padding; Calendar.MONTH is zero-based. An
     * existing file with that name is deleted. onActivityResult later rebuilds the same URI with
     * the same FileProvider authority. Any exception is swallowed, and then no camera opens.
     */
    fun launchCamera() {
        try {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            val dirTemp = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "EvroNor/Temp")
            if (!dirTemp.exists()) {
                dirTemp.mkdirs()
            }
            val calendar = Calendar.getInstance()
            captureFileName = calendar[Calendar.MONTH].toString() + "" + calendar[Calendar.DAY_OF_MONTH] + "" + calendar[Calendar.YEAR] + "" + calendar[Calendar.HOUR_OF_DAY] + "" + calendar[Calendar.MINUTE] + "" +
                    calendar[Calendar.SECOND] + ".jpg"
            val photo = File(dirTemp, captureFileName)
            if (photo.exists()) {
                photo.delete()
            }
            val path = FileProvider.getUriForFile(this, applicationContext.packageName.toString() + ".provider", photo)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, path)
            startActivityForResult(intent, cameraRequestCode)
        } catch (e: Exception) {
        }
    }

    // Maps the selection rectangle from view coordinates to image pixels
    fun computeCropRect() {
        // With rotation 90 or 270, the image height is the horizontal extent and the width the
        // vertical one; f2 holds the vertical extent. For example, a cropper 810 wide showing a
        // 612-wide image maps rectLeft 405 to 405 * 612 / 810 = 306.
        val f2: Float

        val actualImageWidth: Float = if (exifRotation == 90 || exifRotation == 270) {
            f2 = imageWidth.toFloat()
            imageHeight.toFloat()
        } else {
            f2 = imageHeight.toFloat()
            imageWidth.toFloat()
        }

        val viewWidth = this.cropImageView!!.width.toFloat()
        val viewHeight = this.cropImageView!!.height.toFloat()

        this.cropLeft = (CropImageView.rectLeft * actualImageWidth / viewWidth).toInt()
        this.cropRight = (CropImageView.rectRight * actualImageWidth / viewWidth).toInt()
        this.cropBottom = (CropImageView.rectBottom * f2 / viewHeight).toInt()
        this.cropTop = (CropImageView.rectTop * f2 / viewHeight).toInt()
    }

    /**
     * CropOverlayView's autoMode and inverted are static, so they outlive this activity; both
     * exits reset them and the mode flags so the next editor starts in Auto.
     */
    fun back(view: View?) {
        blurButtonView!!.visibility = View.INVISIBLE
        pixelateButtonView!!.visibility = View.INVISIBLE
        blackboxButtonView!!.visibility = View.INVISIBLE
        invertSwitch!!.visibility = View.INVISIBLE
        topBarText!!.text = "Auto"
        CropOverlayView.autoMode = true
        blurMode = false
        blackboxMode = false
        pixelMode = false
        CropOverlayView.inverted = false
        focusMessage!!.text = "Set Opacity To Blur Full Image!"
        finish()
    }

    /**
     * Applies the same reset as back before finishing.
     */
    override fun onBackPressed() {
        blurButtonView!!.visibility = View.INVISIBLE
        pixelateButtonView!!.visibility = View.INVISIBLE
        blackboxButtonView!!.visibility = View.INVISIBLE
        invertSwitch!!.visibility = View.INVISIBLE
        topBarText!!.text = "Auto"
        CropOverlayView.autoMode = true
        blurMode = false
        blackboxMode = false
        pixelMode = false
        CropOverlayView.inverted = false
        focusMessage!!.text = "Set Opacity To Blur Full Image!"
        finish()

        super.onBackPressed()
    }

    override fun onDestroy() {
        // adView is null when ads were removed at creation.
        adView?.destroy()
        super.onDestroy()
    }

    companion object {

        /**
         * Static, assigned in onCreate, and read by compressImage and onActivityResult; it keeps
         * referring to the last created activity's view until the next onCreate replaces it.
         */
        @JvmField public var croppedImageView: ImageView? = null

        @JvmStatic
        fun formatFileSize(j: Long): String {
            if (j <= 0) {
                return "0"
            }
            val decimalFormat = DecimalFormat("#,##0.#")
            val digitGroups = (log10(j.toDouble()) / log10(1024.0)).toInt()
            var x = decimalFormat.format(j / 1024.0.pow(digitGroups.toDouble()))
            x += " " + arrayOf("B", "KB", "MB", "GB", "TB")[digitGroups]
            return x
        }
    }



    /**
     * Returns true for a masked action of 0 (ACTION_DOWN); every other action goes to the default
     * handler.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (motionEvent.actionMasked != 0) {
            super.onTouchEvent(motionEvent)
        } else true
    }

}
