package app.ads;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;

import events.ResultEvent;
import events.ResultListener;

/**
 * Ignores every result event it receives and changes no state.
 */
public final class AdEventListener implements ResultListener {

    @Override
    public final void onResult(ResultEvent resultEvent) {
        File file = HomeActivity.tempImageFile;
    }
}
