/*
 * Maps the checked radio button's label to MediaQualityActivity.defaultQuality: "Low" gives
 * "320p", "Medium" gives "480p", "High" gives "720p", and any other label falls back to "320p".
 */
package app.ads;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mibenex.video.blurvideo.evronor.faceblur.MediaQualityActivity;

import checks.ParamChecks;

public final class QualityCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final MediaQualityActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int initialIndex = MediaQualityActivity.INITIAL_INDEX;
        MediaQualityActivity mediaQualityActivity = this.activity;
        ParamChecks.checkNotNullParameter(mediaQualityActivity, "this$0");
        // The label text decides the quality, not the button id, so changing a button's text
        // changes the mapping.
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        CharSequence text = radioButton.getText();
        mediaQualityActivity.defaultQuality = ParamChecks.areEqual(text, "Low") ? "320p" : ParamChecks.areEqual(text, "Medium") ? "480p" : ParamChecks.areEqual(text, "High") ? "720p" : "320p";
    }

    public QualityCheckListener(MediaQualityActivity mediaQualityActivity) {
        this.activity = mediaQualityActivity;
    }
}
