package com.mibenex.video.blurvideo.evronor.faceblur.openAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for MyApplication2.
 */
public class MyApplication2_LifecycleAdapter implements GeneratedAdapter {

    public final MyApplication2 app;

    public MyApplication2_LifecycleAdapter(MyApplication2 receiver) {
        this.app = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Calls onMoveToForeground only for the ON_START pass. The catch-all pass does
            // nothing. With a logger, it runs only when logger.approveCall accepts the name.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                app.onMoveToForeground();
            }
        }
    }
}
