/*
 * Holds a Context and an index. On click, it casts the context to HomeActivity for indexes 0 and
 * 1, or to Activity for other values, so the index must match the context that is passed in.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import java.io.File;

import checks.ParamChecks;
import androidx.core.app.ActivityCompat;

/**
 * Dialog button handler. 0 asks for storage and camera, 1 closes every activity in the task, and
 * other values ask for storage through ActivityCompat.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    // Selects which dialog action this listener performs
    public final int index;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = this.index;
        Context context = this.context;
        switch (index) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) context;
                File file = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity, "this$0");
                // Runtime permission requests exist only from API 23. On older releases the
                // permissions are granted at install, so this branch does nothing there.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Request code 200 identifies this request when the result reaches the
                    // activity's permission callback.
                    homeActivity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"}, 200);
                }
                return;

            case 1:
                final HomeActivity homeActivity2 = (HomeActivity) context;
                File file2 = HomeActivity.videoPicked;
                ParamChecks.checkNotNullParameter(homeActivity2, "this$0");
                homeActivity2.finishAffinity();
                return;

            default:
                final Activity activity = (Activity) context;
                ParamChecks.checkNotNull(activity);
                // ActivityCompat handles every API level, and request code 123 identifies this
                // request in the activity's permission result callback.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
                return;
        }
    }

    public PermissionDialogListener(Context context, int index) {
        this.index = index;
        this.context = context;
    }
}
