/*
 * Completion listener for ads initialization that only reads the static HomeActivity.videoPicked
 * and ignores the status it is given.
 */
package app.ads;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdEventListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus resultEvent) {
        File file = HomeActivity.videoPicked;
    }
}
