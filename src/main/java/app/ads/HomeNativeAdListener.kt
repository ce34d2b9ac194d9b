/*
 * Receives a loaded native ad for the home screen and drops it if the activity is leaving.
 * Otherwise the ad replaces the one held before, and a NativeAdView is inflated from the native_ad
 * layout. Asset views are registered on the ad view first and then filled from the ad, with
 * missing assets hidden. setNativeAd runs only after the assets are filled. Ads with video get a
 * VideoEndCallback with kind 0, while others set the status text, and the finished view replaces
 * whatever the placeholder frame held.
 */
package app.ads

import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity
import com.mibenex.video.blurvideo.evronor.faceblur.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import android.util.Log

/**
 * Works through adPlaceholderLayout, refreshButton, nativeAd and statusTextView on the activity,
 * each of which must be non-null wherever !! is used on it.
 */
class HomeNativeAdListener(val activity: HomeActivity) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(mediaHelper: NativeAd) {
        // The placeholder is shown and refresh enabled before the lifecycle check, so both change
        // even when the ad is then thrown away.
        activity.adPlaceholderLayout!!.visibility = View.VISIBLE
        activity.refreshButton!!.isEnabled = true

        // An activity that is leaving must not keep the ad. It is released through destroy() and no view
        // is touched.
        if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
            mediaHelper.destroy()
            return
        }

        // The old ad is destroyed before the new one is kept, so the activity holds at most one
        // native ad through this path.
        activity.nativeAd?.destroy()
        activity.nativeAd = mediaHelper

        val adPlaceholderView = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        val inflater = activity.layoutInflater
        // Inflating with a null parent gives a detached view, and it is attached to the frame only
        // by addView at the end.
        val adView = inflater.inflate(R.layout.native_ad, null) as NativeAdView

        // Bind views
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Populate views
        var headline: String? = null
        // A RemoteException while reading the headline is logged and the headline stays null, so
        // the text view gets empty text instead of the handler stopping.
        try {
            headline = mediaHelper.headline
        } catch (e: RemoteException) {
            Log.w("NativeAd", "", e)
        }
        (adView.headlineView as TextView?)!!.text = headline
        adView.mediaView!!.setMediaContent(mediaHelper.mediaContent)

        mediaHelper.body?.let {
            (adView.bodyView as TextView).text = it
            adView.bodyView!!.visibility = View.VISIBLE
        } ?: run { adView.bodyView!!.visibility = View.INVISIBLE }

        mediaHelper.callToAction?.let {
            (adView.callToActionView as Button).text = it
            adView.callToActionView!!.visibility = View.VISIBLE
        } ?: run { adView.callToActionView!!.visibility = View.INVISIBLE }

        // A missing icon is set to GONE and frees its space, while other missing assets use
        // INVISIBLE and keep their slot in the layout.
        mediaHelper.icon?.let {
            (adView.iconView as ImageView).setImageDrawable(it.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        } ?: run { adView.iconView!!.visibility = View.GONE }

        mediaHelper.price?.let {
            (adView.priceView as TextView).text = it
            adView.priceView!!.visibility = View.VISIBLE
        } ?: run { adView.priceView!!.visibility = View.INVISIBLE }

        mediaHelper.store?.let {
            (adView.storeView as TextView).text = it
            adView.storeView!!.visibility = View.VISIBLE
        } ?: run { adView.storeView!!.visibility = View.INVISIBLE }

        mediaHelper.starRating?.let {
            (adView.starRatingView as RatingBar).rating = it.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        } ?: run { adView.starRatingView!!.visibility = View.INVISIBLE }

        mediaHelper.advertiser?.let {
            (adView.advertiserView as TextView).text = it
            adView.advertiserView!!.visibility = View.VISIBLE
        } ?: run { adView.advertiserView!!.visibility = View.INVISIBLE }

        // setNativeAd comes after every asset view is registered and filled, so the ad is tied to
        // views that already hold its content.
        adView.setNativeAd(mediaHelper)

        // The !! throws if the ad has no media content; the same content was already handed to the
        // media view above.
        val mediaContent = mediaHelper.mediaContent!!
        val videoController = mediaContent.videoController

        // Only ads carrying video content get lifecycle callbacks
        val hasVideoAsset = videoController.hasVideoContent()

        if (hasVideoAsset) {
            videoController.videoLifecycleCallbacks = VideoEndCallback(activity, 0)
        } else {
            activity.statusTextView!!.text = "Video status: Ad does not contain a phoneprojector asset."
            activity.refreshButton!!.isEnabled = true
        }

        // Clearing the frame first means a reload swaps out the old ad view instead of stacking a
        // second one.
        adPlaceholderView.removeAllViews()
        adPlaceholderView.addView(adView)
    }
}
