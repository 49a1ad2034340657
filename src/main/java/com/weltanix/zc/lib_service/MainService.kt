package com.weltanix.zc.lib_service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.cylatia.localserver.common.enums.PlatformType
import com.cylatia.localserver.web.log.LogConfig
import com.cylatia.localserver.web.server.PosServerRunner
import com.weltanix.kaci.R

/**
 * 本地服务：前台 Service，在本进程中运行本地服务器。
 * The local server (PosServerRunner) runs once per process, on its own thread since it blocks while
 * serving, on SQLite in the app's files folder. The extra serverType is its host type. A second
 * start leaves the running server alone; a start with the extra stopService=true stops the server
 * and the service.
 */
class MainService : Service() {

    companion object {
        private const val TAG = "MainService"
        private const val NOTIFICATION_ID = 1

        /** The server keeps its state in statics, so one thread serves the whole process. */
        @Volatile
        private var serverThread: Thread? = null

        /** The local server's port: -DserverPort, as PosServerApplication.main reads it, else main's 8090. */
        fun getServerPort(): String = System.getProperty("serverPort")?.takeIf { it.isNotBlank() } ?: "8090"
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Boot and MainActivity start the service through startForegroundService, so every start
        // goes to the foreground first; the service channel sends its stop request by startService.
        startForeground(NOTIFICATION_ID, runningNotification(this))
        if (intent?.getBooleanExtra("stopService", false) == true) {
            LogUtil.getInstance().i(TAG, "停止本地服务")
            stopServer()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }
        startServer(intent?.getStringExtra("serverType") ?: "0")
        return START_STICKY
    }

    override fun onDestroy() {
        stopServer()
        super.onDestroy()
    }

    private fun startServer(serverType: String) {
        synchronized(MainService::class.java) {
            if (serverThread?.isAlive == true) {
                LogUtil.getInstance().i(TAG, "本地服务已在运行")
                return
            }
            // As in PosServerApplication.main, -DhostType and -DserverPort override what is passed in.
            val dataPath = filesDir.absolutePath
            val hostType = System.getProperty("hostType")?.takeIf { it.isNotBlank() } ?: serverType
            val port = getServerPort()
            serverThread = Thread({ runServer(dataPath, hostType, port) }, "pos-local-server").apply { start() }
        }
    }

    private fun runServer(dataPath: String, hostType: String, port: String) {
        try {
            // The properties and logging PosServerApplication.main sets up before it starts the server.
            System.setProperty("io.netty.logging", "SLF4J")
            System.setProperty("dataPath", dataPath)
            System.setProperty("logDirectory", "$dataPath/logs")
            System.setProperty("platformType", PlatformType.ANDROID.ordinal.toString())
            LogConfig.initialize("$dataPath/logs")
            LogUtil.getInstance().i(TAG, "启动本地服务 dataPath=$dataPath, hostType=$hostType, port=$port")
            PosServerRunner().start(dataPath, hostType, PlatformType.ANDROID, port)
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG, "本地服务运行失败", e)
        }
    }

    /**
     * PosServer has no stop call. Interrupting its thread ends the wait on the server channel, which
     * shuts Netty down and frees the port; the server's scheduled tasks keep running in the process.
     */
    private fun stopServer() {
        synchronized(MainService::class.java) {
            serverThread?.interrupt()
            serverThread = null
        }
    }
}

/** The ongoing notification of this module's foreground services: the app's name, "running". */
internal fun runningNotification(service: Service): Notification {
    val channelId = "lib_service"
    val title = service.getString(R.string.app_name)
    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .createNotificationChannel(NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW))
    return Notification.Builder(service, channelId)
        .setContentTitle(title)
        .setContentText(service.getString(R.string.running))
        .setSmallIcon(R.mipmap.ic_launcher)
        .setOngoing(true)
        .build()
}
