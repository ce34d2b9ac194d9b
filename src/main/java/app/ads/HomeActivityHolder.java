/*
 * Immutable wrapper around a HomeActivity, passed into each save continuation that
 * ActivityResultHandler launches.
 */
package app.ads;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

public final class HomeActivityHolder {

    public final HomeActivity activity;

    public HomeActivityHolder(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
