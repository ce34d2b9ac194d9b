// Stand-in for com.google.android.gms.ads.AdView (the banner view) of the Google Mobile Ads SDK (not served).
// An empty FrameLayout: there is no ad network and the app sets no AdListener on it, so loading shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
