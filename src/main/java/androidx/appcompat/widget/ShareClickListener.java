/*
 * onClick turns the path into a content URI from the provider whose authority is the package name
 * plus ".provider". It puts the URI in a SEND intent with read permission granted and opens a
 * chooser titled with the activity's shareLabel. Any exception on the way, such as a path outside
 * the provider's configured folders, ends in a short toast rather than a crash. Kinds other than 2
 * return at once.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mibenex.video.blurvideo.evronor.faceblur.activitiesImage.ImageViewActivity;

import java.io.File;

/**
 * Share button of the image viewer: kind 2 shares the image at path through the app's
 * FileProvider.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ImageViewActivity activity;
    public final String path;
    public final int kind;

    public ShareClickListener(ImageViewActivity activity, String path, int kind) {
        this.activity = activity;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 2) {
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.shareLabel));
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to share the image", Toast.LENGTH_SHORT).show();
        }
    }
}
