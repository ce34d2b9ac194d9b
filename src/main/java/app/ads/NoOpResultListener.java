/*
 * Meets the ads SDK's OnInitializationCompleteListener contract, so initialization can be started
 * when no follow-up work is attached to its completion.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Listener that ignores the reported result. */
public final class NoOpResultListener implements OnInitializationCompleteListener {
  @Override
  public final void onInitializationComplete(InitializationStatus resultEvent) {}
}
