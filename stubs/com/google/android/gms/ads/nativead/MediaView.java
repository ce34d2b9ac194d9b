// Stand-in for com.google.android.gms.ads.nativead.MediaView of the Google Mobile Ads SDK (not served). An empty
// FrameLayout: the stand-in's media content has no video or image to show.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub, unlike the SDK, whose view renders the given content.
     */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
