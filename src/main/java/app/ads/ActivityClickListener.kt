/*
 * Handles clicks for two screens, with kind choosing both the behaviour and the type owner is cast
 * to. Kind 0 serves the quality screen's done button and its three quality cards. Kind 1 and any
 * kind other than 0 and 2 send a back press. Kind 2 either shows an interstitial or opens a
 * viewer. The quality cards write defaultQuality on the activity, and the done branch reads it to
 * pick the JPEG compression level. The done branch writes savedPath, and kind 2 hands that path to
 * the image viewer. An owner of the wrong activity type fails its cast with ClassCastException.
 */
package app.ads

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.Toast
import app.openad.AppOpenPrefs
import app.text.MediaTypeUtil
import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity
import com.mibenex.video.blurvideo.evronor.faceblur.MyCreationActivity
import com.mibenex.video.blurvideo.evronor.faceblur.R
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageViewActivity
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoViewActivity
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream

/**
 * Holds no state of its own: kind is fixed at construction and every branch reads or writes fields
 * on owner, so which branch runs depends only on kind and the clicked view's id.
 */
class ActivityClickListener(
    val owner: AppCompatActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind is matched before the view id is looked at, and under kind 0 any id other than done
        // and the three quality cards does nothing.
        when (kind) {
            0 -> {
                val activity = owner as com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity
                if (v.id == R.id.done) {
                    // decodeFile returns null when the file cannot be decoded. An image that
                    // cannot be decoded is not saved, and a toast says so.
                    val selectedImageBitmap: Bitmap? =
                        BitmapFactory.decodeFile(activity.selectedPath)

                    // The media type, not the decode result, decides between writing a JPEG here
                    // and converting on a worker thread.
                    if (MediaTypeUtil.isImage(activity.mediaType)) {
                        if (selectedImageBitmap == null) {
                            Toast.makeText(activity, "Image Not Supported", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // A failure to show the dialog is printed and the save goes on; because
                        // the !! sits inside the try, a null progressDialog also lands in this
                        // catch as a NullPointerException.
                        try {
                            activity.progressDialog!!.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // mkdirs creates any missing parent folders as well, so an Image folder
                        // under the public Documents directory is made in one call.
                        val mediaStorageDir =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/EvroNor/Image")

                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs()
                        }

                        // Generate a unique filename by appending a timestamp
                        val timestamp = System.currentTimeMillis()
                        // The quality label is part of the name, e.g. timestamp 1234 with 480p
                        // gives IMG_1234_480p.jpeg.
                        val baseName = "IMG_" + timestamp + "_" + activity.defaultQuality
                        val extension = ".jpeg"
                        var sImageFile = File(mediaStorageDir, "$baseName$extension")

                        // If file already exists, append a counter until unique
                        var counter = 1
                        // A clash gives IMG_1234_480p_1.jpeg, then _2 and so on, and the loop
                        // stops at the first name that does not exist yet.
                        while (sImageFile.exists()) {
                            sImageFile = File(mediaStorageDir, "$baseName" + "_" + counter + extension)
                            counter++
                        }

                        // savedPath is set before any bytes are written, and the kind 2 branch
                        // later passes this path to the image viewer.
                        activity.savedPath = sImageFile.toString()

                        // Opening the stream creates the file on disk before compress writes
                        // anything into it.
                        val outStream = FileOutputStream(sImageFile)

                        // The label maps to JPEG quality: 320p gives 50, 480p gives 75 and 720p
                        // gives 100, so only the compression level changes and the bitmap keeps
                        // its pixel size.
                        if (activity.defaultQuality == "480p") {
                            selectedImageBitmap!!.compress(
                                Bitmap.CompressFormat.JPEG,
                                75,
                                outStream
                            )
                        } else if (activity.defaultQuality == "720p") {
                            selectedImageBitmap!!.compress(
                                Bitmap.CompressFormat.JPEG,
                                100,
                                outStream
                            )
                        } else if (activity.defaultQuality == "320p") {
                            selectedImageBitmap!!.compress(
                                Bitmap.CompressFormat.JPEG,
                                50,
                                outStream
                            )
                        }

                        // flush and close run after compress returns, and only then is
                        // showProcessCompleted called to report the save.
                        outStream.flush()
                        outStream.close()
                        activity.showProcessCompleted()
                    } else {
                        // Media that is not an image is handed to VideoConvertTask on a new thread
                        // instead of being written here.
                        Thread(VideoConvertTask(activity, 0)).start()
                    }
                } else if (v.id == R.id.low_quality) {
                    // Each card stores its label and paints itself Primary while painting the
                    // other two white, so the highlighted card matches defaultQuality; any card
                    // that is null is skipped by ?.
                    activity.defaultQuality = "320p"
                    activity.lowQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.Primary
                        )
                    )
                    activity.mediumQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                    activity.highQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                } else if (v.id == R.id.medium_quality) {
                    // Same pattern with label 480p, which the done branch turns into JPEG quality
                    // 75.
                    activity.defaultQuality = "480p"
                    activity.mediumQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.Primary
                        )
                    )
                    activity.lowQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                    activity.highQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                } else if (v.id == R.id.high_quality) {
                    // 720p maps to JPEG quality 100 in the done branch, the highest of the three.
                    activity.defaultQuality = "720p"
                    activity.highQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.Primary
                        )
                    )
                    activity.mediumQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                    activity.lowQualityCard?.setCardBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                }
            }

            // Kind 1 only forwards to the activity's back handling and casts owner where it is
            // used.
            1 -> {
                val activity = owner
                (activity as com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity).onBackPressed()
            }

            2 -> {
                // Before the ad choice, adState.isShowingAd on the application is cleared and
                // AppOpenPrefs.CLOSE_VALUE is set to Close, so both hold on either path below; the
                // application must be a MyApplication1 or the cast throws.
                val activity = owner as com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity

                (activity.application as MyApplication1).adState.isShowingAd =
                    false
                AppOpenPrefs.CLOSE_VALUE = "Close"
                val ad = activity.interstitialAd
                // If an interstitial is loaded, only show(activity) is called and no viewer starts
                // here. Without one, the dialog is dismissed and the viewer opens directly.
                if (ad != null) {
                    ad.show(activity)
                } else {
                    // The dialog is dismissed only on the path without an ad, and the !! throws if
                    // progressDialog was never created.
                    activity.progressDialog!!.dismiss()
                    val i: Intent
                    // The same isImage test as the done branch picks the viewer, so an image goes
                    // to ImageViewActivity and any other media to VideoViewActivity.
                    if (MediaTypeUtil.isImage(activity.mediaType)) {
                        i = Intent(
                            activity,
                            ImageViewActivity::class.java
                        )
                        // Only the image viewer receives savedPath, under "value". The video
                        // viewer starts with no extras.
                        i.putExtra("value", activity.savedPath)
                    } else {
                        i = Intent(
                            activity,
                            VideoViewActivity::class.java
                        )
                    }
                    activity.startActivity(i)
                }
            }

            else -> {
                // Any kind other than 0, 1 and 2 treats owner as MyCreationActivity and sends it a
                // back press.
                val activity = owner
                (activity as MyCreationActivity).onBackPressed()
            }
        }
    }


}
