/*
 * Tints both the progress track and the thumb with the Primary colour resource, resolved against
 * the bar's own context so that context's theme applies.
 */
package widgets;

import android.content.res.ColorStateList;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.mibenex.video.blurvideo.evronor.faceblur.R;

/**
 * Gives a seek bar the app's Primary colour.
 */
public final class SeekBarUtils {

    public static void setUp(SeekBar seekBar) {
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(seekBar.getContext(), R.color.Primary));
        seekBar.setProgressTintList(tint);
        seekBar.setThumbTintList(tint);
    }
}
