package app.openad;

import com.google.android.gms.ads.initialization.InitializationStatus;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdCallback implements OnInitializationCompleteListener
{
	/**
	 * The kind argument is not stored, and onInitializationComplete ignores every status.
	 */
	public EmptyAdCallback(int kind)
	{
	}

	@Override
	public final void onInitializationComplete(final InitializationStatus event)
	{
	}
}
