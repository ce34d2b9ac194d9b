/*
 * Dialog click handler that does nothing except read the static HomeActivity.videoPicked.
 */
package app.ads;

import android.content.DialogInterface;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File file = HomeActivity.videoPicked;
    }
}
