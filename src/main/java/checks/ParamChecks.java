/*
 * Each check forwards to the Intrinsics method of the same purpose, so pairs such as
 * checkNotNullParameter and checkParameter behave alike. A failed check throws from Intrinsics
 * with the given name or expression in the message. areEqual is equality that accepts null on
 * either side. hasPermissions only reads grant states, through ContextCompat or through
 * HomeActivity.
 */
package checks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null and equality checks handed on to Kotlin's Intrinsics, plus HomeActivity's permission test.
 */
public final class ParamChecks {

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Two nulls are equal; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * The permissions HomeActivity.onClick checks before showing a chooser, tested without asking:
     * storage and camera below API 33, video, images and camera from 33.
     */
    public static boolean hasPermissions(HomeActivity homeActivity) {
        // Below API 33 the answer is HomeActivity's own storage check. From 33 all three grants
        // must hold, so one denial gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return homeActivity.hasStoragePermissions();
        }
        return ContextCompat.checkSelfPermission(homeActivity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(homeActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(homeActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
