/*
 * Records the wall-clock millisecond time of the latest onEnterFlutter call in a static field; the
 * getter returns it, or 0 before any call.
 */
package com.tencent.flutter.apm.launch;

import android.util.Log;

/**
 * Flutter 拉起监听
 */
public class FlutterLaunchMonitor {

    private static long lastEnterTimeStamp;

    private static final String TAG = "FlutterLaunchMonitor";

    public static void onEnterFlutter() {
        lastEnterTimeStamp = System.currentTimeMillis();
        Log.d(TAG,"onEnterFlutter: " + lastEnterTimeStamp);
    }
    
    public static long getLastEnterTimeStamp(){
        return lastEnterTimeStamp;
    }
}
