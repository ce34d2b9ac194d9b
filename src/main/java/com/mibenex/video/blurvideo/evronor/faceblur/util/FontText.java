/*
 * TextView that loads the bundled "Text-Regular.otf" asset font and applies it in bold.
 */
package com.mibenex.video.blurvideo.evronor.faceblur.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class FontText extends TextView {

    public FontText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is read from assets on each construction, before the bold style is set.
        Typeface type = Typeface.createFromAsset(
                getContext().getAssets(), "Text-Regular.otf");
        setTypeface(type, Typeface.BOLD);
    }

}
