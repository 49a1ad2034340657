/*
 * Sets up the shared LogUtil singleton when the process starts: it gives it the application
 * context, starts its remote log producer with a fixed endpoint, project and store, and releases
 * it in onTerminate.
 */
package com.weltanix.kaci

import android.app.Application
import com.weltanix.zc.lib_service.LogUtil

class MyApplication : Application() {

    private val TAG = "MyApplication"
    override fun onCreate() {
        super.onCreate()

        LogUtil.getInstance().i(TAG,"Application onCreate")

        LogUtil.getInstance().setAppContext(this)

        //国内杭州
        LogUtil.getInstance().initProducer(this, 
            "https://cn-hangzhou.log.aliyuncs.com", 
            "kaci-pos",
            "kaci-zc-android-pos"
        )
    }

    override fun onTerminate() {
        LogUtil.getInstance().release()
        super.onTerminate()
    }

}
