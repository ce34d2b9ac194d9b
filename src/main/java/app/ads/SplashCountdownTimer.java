/*
 * Runs the splash countdown. Each tick updates the splash activity's progress bar and a hidden
 * status text, and onFinish decides what comes next. If the "name" preference in MyPrefsFile
 * equals "remove", HomeActivity opens at once. Otherwise, when the Application is a
 * MyApplication1, its adState shows an ad with a callback wrapping this timer. HomeActivity opens
 * directly only when that cast is not possible.
 */
package app.ads;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mibenex.video.blurvideo.evronor.faceblur.HomeActivity;
import com.mibenex.video.blurvideo.evronor.faceblur.openAd.MyApplication1;
import com.mibenex.video.blurvideo.evronor.faceblur.splash;

public final class SplashCountdownTimer extends CountDownTimer {
    public final splash splashActivity;
    public final TextView statusView;

    public SplashCountdownTimer(splash splash, long millisInFuture, TextView textView) {
        // The 1000 ms interval makes onTick fire about once a second, and the seconds arithmetic
        // in onTick depends on that.
        super(millisInFuture, 1000);
        this.splashActivity = splash;
        this.statusView = textView;
    }

    @Override
    public final void onFinish() {
        String name;
        splash splash = this.splashActivity;
        TextView textView = this.statusView;
        int noValue = splash.NO_VALUE;
        textView.setText("Done.");
        // A missing key yields "No name defined", which does not equal "remove" and so takes the
        // ad path.
        name = splash.getSharedPreferences("MyPrefsFile", 0).getString("name", "No name defined");
        if (name.equals("remove")) {
            splash.startActivity(new Intent(splash, HomeActivity.class));
            splash.finish();
            return;
        }
        Application application = splash.getApplication();
        if (application instanceof MyApplication1) {
            ((MyApplication1) application).adState.showAd(splash, new androidx.appcompat.widget.SplashAdDoneCallback(10, this));
            return;
        }
        Log.e("SplashActivity", "Failed to cast application to MyApplication.");
        splash.startActivity(new Intent(splash, HomeActivity.class));
        splash.finish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        splash splash = this.splashActivity;
        long seconds = millisUntilFinished / 1000;
        int noValue = splash.NO_VALUE;
        // Integer division truncates, so 2999 ms left gives 2. Progress is elapsed seconds times
        // progressMax: progressStep 5, remaining 2 and progressMax 20 give 60.
        int remaining = (int) seconds;
        splash.progressBar.setProgress((splash.progressStep - remaining) * splash.progressMax);
        splash.valueText.setText(String.valueOf(0));
        String message = "App is loading in: " + remaining;
        TextView textView = this.statusView;
        textView.setText(message);
        // The countdown text is set but not shown.
        textView.setVisibility(View.INVISIBLE);
    }
}
