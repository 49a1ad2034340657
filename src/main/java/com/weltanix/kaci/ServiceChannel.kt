/*
 * Gives Dart a method channel for stopping MainService. register creates one handler that holds
 * the given context and binds it to the engine's messenger under a fixed channel name. Each
 * incoming call is then matched by its method name.
 */
package com.weltanix.kaci

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.weltanix.zc.lib_service.MainService
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Handles the com.weltanix.kaci/service channel. Only stopService is answered, and any other method
 * gets notImplemented.
 */
class ServiceChannel(private val context: Context) : MethodChannel.MethodCallHandler {
    companion object {
        private const val CHANNEL_NAME = "com.weltanix.kaci/service"
        private const val METHOD_STOP_SERVICE = "stopService"

        /**
         * 注册 MethodChannel
         */
        fun register(flutterEngine: FlutterEngine, context: Context) {
            val channel = MethodChannel(
                flutterEngine.dartExecutor.binaryMessenger,
                CHANNEL_NAME
            )
            channel.setMethodCallHandler(ServiceChannel(context))
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_STOP_SERVICE -> {
                try {
                    val serviceIntent = Intent(context, MainService::class.java)
                    // This intent carries only the stop flag and has no serverType extra, unlike
                    // the start intent in MainActivity.
                    serviceIntent.putExtra("stopService", true)

                    // 发送停止服务的 Intent

                    context.startService(serviceIntent)
                    // The same intent, carrying stopService=true, is first delivered through
                    // startService and then used to stop the service.
                    context.stopService(serviceIntent)

                    // 取消启动服务的通知
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // This cancels every notification the app has posted, not only the service's
                    // own notification.
                    notificationManager.cancelAll()

                    // Dart receives true. Any exception turns into an error with code
                    // SERVICE_ERROR, and the exception message, which may be null, is sent as
                    // details.
                    result.success(true)
                } catch (e: Exception) {
                    result.error("SERVICE_ERROR", "Failed to stop service", e.message)
                }
            }
            else -> {
                // Dart sees this as a MissingPluginException for any method name other than
                // stopService.
                result.notImplemented()
            }
        }
    }
}
