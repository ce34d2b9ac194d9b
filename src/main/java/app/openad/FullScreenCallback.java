package app.openad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;

/**
 * The manager must be an AppOpenAdManager and the callback an OnShowCallback, for every kind.
 */
public final class FullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback
{
	public final int kind;
	public final Object manager;
 	public final Object callback;
 	public final Activity activity;

	@Override
	public final void onAdDismissedFullScreenContent()
	{
		switch (kind)
		{
			case 0:
				AppOpenAdManager appOpenAdManager = (AppOpenAdManager) manager;
				// Set the reference to null so isAdAvailable() returns false.
				appOpenAdManager.appOpenAd = null;
				// Both flags are reset before the callback runs, so a showAd call made from it is
				// not turned away as already showing.
				appOpenAdManager.isShowingAd = false;

				Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
				((OnShowCallback) callback).onShowFinished();
				// Reload only after appOpenAd is null, because loadAd returns early while an ad is
				// still available.
				appOpenAdManager.loadAd(activity);
				break;
			default:
				AppOpenAdManager appOpenAdManager_ = (AppOpenAdManager) manager;
				// Set the reference to null so isAdAvailable() returns false.
				appOpenAdManager_.appOpenAd = null;
				appOpenAdManager_.isShowingAd = false;

				Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
				((OnShowCallback) callback).onShowFinished();
				// Unlike the failure path, dismissal with this kind starts no new load.
				break;
		}
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError error)
	{
		switch (kind)
		{
			case 0:
				AppOpenAdManager appOpenAdManager = (AppOpenAdManager) manager;

				// Set the reference to null so isAdAvailable() returns false.
				appOpenAdManager.appOpenAd = null;
				appOpenAdManager.isShowingAd = false;

				Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: "
						+ (String) error.getMessage());
				((OnShowCallback) callback).onShowFinished();
				appOpenAdManager.loadAd(activity);
				break;
			default:
				AppOpenAdManager appOpenAdManager_ = (AppOpenAdManager) manager;

				// Set the reference to null so isAdAvailable() returns false.
				appOpenAdManager_.appOpenAd = null;
				appOpenAdManager_.isShowingAd = false;

				Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: "
						+ (String) error.getMessage());
				((OnShowCallback) callback).onShowFinished();
				appOpenAdManager_.loadAd(activity);
				break;
		}
	}

	@Override
	public final void onAdShowedFullScreenContent()
	{
		// Both kinds only log here, since isShowingAd was already set before the ad was shown.
		switch (kind)
		{
			case 0:
				Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
				break;
			default:
				Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
				break;
		}
	}

	public FullScreenCallback(Object manager, Object callback, Activity activity,
							  int kind)
	{
		super();
		this.kind = kind;
		this.manager = manager;
 		this.callback = callback;
 		this.activity = activity;
	}
}
