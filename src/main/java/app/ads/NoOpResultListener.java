package app.ads;

import results.ResultEvent;
import results.ResultListener;

/** Listener that ignores the reported result. */
public final class NoOpResultListener implements ResultListener {
  /**
   * The body is empty, so no state changes on any event.
   */
  @Override
  public final void onResult(ResultEvent resultEvent) {}
}
