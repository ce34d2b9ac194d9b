package com.bumptech.glide;

public class f_2 {

    // Builds, without showing it, the loading dialog: a spinner and the given text, no title, not
    // cancelable. The txt_next button starts hidden.
    public static androidx.appcompat.app.AppCompatDialog q(android.content.Context context, String text) {
        androidx.appcompat.app.AppCompatDialog dialog = new androidx.appcompat.app.AppCompatDialog(context);
        dialog.supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.mibenex.video.blurvideo.evronor.faceblur.R.layout.dialog_progress);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((android.widget.TextView) dialog.findViewById(com.mibenex.video.blurvideo.evronor.faceblur.R.id.d_progressDialogText)).setText(text);
        dialog.findViewById(com.mibenex.video.blurvideo.evronor.faceblur.R.id.txt_next).setVisibility(android.view.View.GONE);
        return dialog;
    }

    // The direct-child lookup a view binding does: the root itself is not matched.
    public static android.view.View r(android.view.View rootView, int id) {
        if (!(rootView instanceof android.view.ViewGroup)) {
            return null;
        }
        android.view.ViewGroup viewGroup = (android.view.ViewGroup) rootView;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            android.view.View view = viewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    // Safe-parcel writer: every field starts with one header int, the field id in the low 16 bits
    // and the payload size in the high 16 bits, or 0xFFFF there and the size in the next int.

    // Writes a header whose size is filled in by b0, and returns where the payload starts.
    public static int Y(android.os.Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Fills in the size of the payload that started at start.
    public static void b0(android.os.Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void Q(android.os.Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void R(android.os.Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    // The writers below write nothing for null.
    public static void T(android.os.Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = Y(parcel, id);
        parcel.writeString(value);
        b0(parcel, start);
    }

    public static void S(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = Y(parcel, id);
        value.writeToParcel(parcel, flags);
        b0(parcel, start);
    }

    public static void N(android.os.Parcel parcel, int id, android.os.Bundle value) {
        if (value == null) {
            return;
        }
        int start = Y(parcel, id);
        parcel.writeBundle(value);
        b0(parcel, start);
    }

    public static void P(android.os.Parcel parcel, int id, android.os.IBinder value) {
        if (value == null) {
            return;
        }
        int start = Y(parcel, id);
        parcel.writeStrongBinder(value);
        b0(parcel, start);
    }
}
