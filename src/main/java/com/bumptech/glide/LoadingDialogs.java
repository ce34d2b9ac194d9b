/*
 * Builds a progress dialog from the dialog_progress layout and fills in its message; the caller
 * must show and dismiss it, since create only builds it.
 */
package com.bumptech.glide;

public class LoadingDialogs {

    // Builds, without showing it, the loading dialog: a spinner and the given text, no title, not
    // cancelable. The txt_next button starts hidden.
    public static androidx.appcompat.app.AppCompatDialog create(android.content.Context context, String text) {
        androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context);
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.mibenex.video.blurvideo.evronor.faceblur.R.layout.dialog_progress);
        dialog.setCancelable(false);
        // The transparent window background keeps the default dialog frame from being drawn behind
        // the layout's content.
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((android.widget.TextView) dialog.findViewById(com.mibenex.video.blurvideo.evronor.faceblur.R.id.d_progressDialogText)).setText(text);
        dialog.findViewById(com.mibenex.video.blurvideo.evronor.faceblur.R.id.txt_next).setVisibility(android.view.View.GONE);
        return dialog;
    }
}
