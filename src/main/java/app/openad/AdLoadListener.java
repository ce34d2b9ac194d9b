/*
 * Receives the result of an app open ad load and writes it into the manager that requested it.
 * kind selects the target type: 0 means an AppOpenManager, and any other value means an
 * AppOpenAdManager, with kind 1 and the default branch behaving the same. On success the ad and
 * its load time are stored. For AppOpenAdManager, isLoading is also cleared after both success and
 * failure.
 */
package app.openad;

import android.util.Log;

import com.mibenex.video.blurvideo.evronor.faceblur.openAd.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AppOpenAd.AppOpenAdLoadCallback
{
	public final int kind;
	public final Object target;

	public final void onAdLoaded(AppOpenAd nativeAd)
	{
		switch (kind)
		{
			case 0:
				AppOpenManager appOpenManager = (AppOpenManager) target;
				appOpenManager.appOpenAd = nativeAd;

				// Record the time the app open ad completes loading.
				appOpenManager.loadTime = (new Date()).getTime();
				break;
			case 1:
				AppOpenAdManager appOpenAdManager1 = (AppOpenAdManager) target;
				appOpenAdManager1.appOpenAd = nativeAd;
				appOpenAdManager1.isLoading = false;
				// isLoadedRecently measures its four-hour freshness window from this
				// epoch-millisecond timestamp.
				appOpenAdManager1.loadTime = (new Date()).getTime();

				Log.d("AppOpenAdManager", "onAdLoaded.");
				break;

			default:
				AppOpenAdManager appOpenAdManager2 = (AppOpenAdManager) target;
				appOpenAdManager2.appOpenAd = nativeAd;
				appOpenAdManager2.isLoading = false;
				appOpenAdManager2.loadTime = (new Date()).getTime();

				Log.d("AppOpenAdManager", "onAdLoaded.");
				break;
		}
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error)
	{
		switch (kind)
		{
			// Kind 0 only logs here: the target is left unchanged and the error is dropped.
			case 0:
				Log.d("AppOpenManager", "failed to load");
				break;
			case 1:
				AppOpenAdManager appOpenAdManager = (AppOpenAdManager) target;
				// Without this reset, loadAd would keep returning early and never request an ad
				// again.
				appOpenAdManager.isLoading = false;

				Log.d("AppOpenAdManager", "onAdFailedToLoad: "
						+ (String) error.getMessage());
				break;

			default:
				AppOpenAdManager appOpenAdManager1 = (AppOpenAdManager) target;
				appOpenAdManager1.isLoading = false;

				Log.d("AppOpenAdManager", "onAdFailedToLoad: "
						+ (String) error.getMessage());
				break;
		}
	}

	public AdLoadListener(int kind, Object target)
	{
		super();
		this.kind = kind;
		this.target = target;
	}
}
