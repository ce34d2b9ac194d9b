/*
 * onClick casts owner to the activity its kind expects, so a kind paired with the wrong owner
 * throws ClassCastException on the first click. Kinds other than 1 and 5 ignore clicks.
 */
package androidx.appcompat.widget;

import android.view.View;

import com.mibenex.video.blurvideo.evronor.faceblur.MyCreationActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.activitiesVideo.VideoCreationActivity;

/**
 * Kind 1: My Creation's Refresh reloads the native ad. Kind 5: the video list's back arrow.
 */
public final class RefreshOrBackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public RefreshOrBackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((MyCreationActivity) this.owner).loadNativeAd();
                return;
            // Uses onBackPressed so the list screen's own back handling runs.
            case 5:
                ((VideoCreationActivity) this.owner).onBackPressed();
                return;
            default:
                return;
        }
    }
}
