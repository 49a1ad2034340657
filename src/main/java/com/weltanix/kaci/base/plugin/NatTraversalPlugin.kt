/*
 * Bridges Flutter and NATTraversalService: the method channel starts and stops the foreground
 * service and asks whether it runs, and the event channel streams status maps to Dart. Status
 * comes from two sources, the plugin's own start/stop outcomes and the service's
 * ACTION_TASK_STATUS broadcasts. Both go through sendServiceStatusUpdate, which pushes to the Dart
 * listener and re-broadcasts inside the app. The application context and the broadcast receiver
 * are set up in onAttachedToEngine and released in onDetachedFromEngine, so the other methods
 * depend on that order.
 */
package com.weltanix.kaci.base.plugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.weltanix.zc.lib_service.NATTraversalService

import androidx.core.content.ContextCompat

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NatTraversalPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        const val METHOD_CHANNEL = "com.weltanix.kaci.nat_traversal_service_plugin/service"
        const val EVENT_CHANNEL = "com.weltanix.kaci.nat_traversal_service_plugin/events"
        /**
         * The action under which the plugin re-broadcasts status; the receiver itself listens on
         * NATTraversalService.ACTION_TASK_STATUS.
         */
        const val ACTION_SERVICE_STATUS = "com.weltanix.zc.lib_service.nat_traversal_plugin.ACTION_TASK_STATUS"
        /**
         * These three keys name both the entries of the event map and the extras of the
         * re-broadcast.
         */
        const val EXTRA_STATUS = "status"
        const val EXTRA_MESSAGE = "message"
        const val EXTRA_DATA = "data"

        // 状态常量
        const val STATUS_STARTED = "started"
        const val STATUS_STOPPED = "stopped"
        const val STATUS_ERROR = "error"

        private const val TAG = "NatTraversalPlugin"
    }

    private lateinit var channel : MethodChannel
    private lateinit var eventChannel: EventChannel  // 使用事件通道
    /**
     * Application context, null before attach and after detach; each use goes through ?., so calls
     * made then skip the context work.
     */
    private var context: Context? = null

    /**
     * Set while Dart listens on the event channel and null otherwise; with no listener, events are
     * dropped but the broadcast is still sent.
     */
    private var eventSink: EventChannel.EventSink? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, METHOD_CHANNEL)
        channel.setMethodCallHandler(this)

        // 初始化事件通道
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, EVENT_CHANNEL)
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })

        // 注册广播接收器监听服务状态
        val filter = IntentFilter(NATTraversalService.ACTION_TASK_STATUS)

        context?.let {
            // Registered as not exported, so broadcasts from other apps do not reach this
            // receiver.
            ContextCompat.registerReceiver(it, taskStatusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        Log.d(TAG, "广播接收器已注册")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets detach still clear the channels and context.
        try {
            // 取消注册
            context?.unregisterReceiver(taskStatusReceiver)
            Log.d(TAG, "广播接收器已取消注册")
        } catch (e: IllegalArgumentException) {
            // 接收器未注册，忽略
        }

        channel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        context = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "startService" -> {
                // Missing arguments become empty strings instead of failing the call, and the port
                // stays a string.
                val serverHost = call.argument<String>("serverHost") ?: ""
                val serverPort = call.argument<String>("serverPort") ?: ""
                val clientKey = call.argument<String>("clientKey") ?: ""
                val success = startNatTraversalService(serverHost, serverPort, clientKey)
                result.success(success)
            }
            "stopService" -> {
                val success = stopNatTraversalService()
                result.success(success)
            }
            "isServiceRunning" -> {
                val running = isServiceRunning()
                result.success(running)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Turns a service broadcast into an event: a missing id or status becomes "default_task" or
     * "unknown", and a missing message becomes "". extraData is added only when task_data is
     * present, so the map has four or five entries.
     */
    private val taskStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == NATTraversalService.ACTION_TASK_STATUS) {
                val taskId = intent.getStringExtra("task_id") ?: "default_task"
                val status = intent.getStringExtra("task_status") ?: "unknown"
                val message = intent.getStringExtra("task_message") ?: ""
                val extraData = intent.getStringExtra("task_data")

                // 构建要发送给 Flutter 的数据
                val data = mutableMapOf<String, Any>(
                    "taskId" to taskId,
                    "status" to status,
                    "message" to message,
                    "source" to "broadcast_from_service"
                ).apply {
                    extraData?.let { put("extraData", it) }
                }

                // 通过事件通道发送给 Flutter
                sendServiceStatusUpdate(status, message, data)

                Log.d(TAG, "收到任务状态广播: $status - $message")
            }
        }
    }

    private fun startNatTraversalService(serverHost: String, serverPort: String, clientKey: String): Boolean {
        return try {
            val serviceIntent = Intent(context, NATTraversalService::class.java).apply {
                putExtra("serverHost", serverHost)
                putExtra("serverPort", serverPort)
                putExtra("clientKey", clientKey)
                action = "START_SERVICE"
            }

            // The started event below is sent as soon as this request returns, before the service
            // reports anything itself.
            context?.startForegroundService(serviceIntent)

            // 发送服务启动状态
            sendServiceStatusUpdate(
                status = STATUS_STARTED,
                message = "服务已启动",
                data = mapOf(
                    "serverHost" to serverHost,
                    "serverPort" to serverPort,
                    "clientKey" to clientKey
                )
            )

            true
        } catch (e: Exception) {
            // Any exception becomes an error event carrying its message, and Dart receives false.
            e.printStackTrace()
            sendServiceStatusUpdate(
                status = STATUS_ERROR,
                message = "启动服务失败: ${e.message}"
            )
            false
        }
    }

    private fun stopNatTraversalService(): Boolean {
        return try {
            val serviceIntent = Intent(context, NATTraversalService::class.java).apply {
                action = "STOP_SERVICE"
            }

            context?.stopService(serviceIntent)

            // 发送服务停止状态
            sendServiceStatusUpdate(
                status = STATUS_STOPPED,
                message = "服务已停止"
            )

            true
        } catch (e: Exception) {
            e.printStackTrace()
            sendServiceStatusUpdate(
                status = STATUS_ERROR,
                message = "停止服务失败: ${e.message}"
            )
            false
        }
    }

    private fun isServiceRunning(): Boolean {
        // Answered from NATTraversalService's static isRunning(); this plugin keeps no running
        // flag of its own.
        return NATTraversalService.isRunning()
    }

    /**
     * 发送服务状态更新事件
     */
    private fun sendServiceStatusUpdate(
        status: String,
        message: String,
        data: Map<String, Any>? = null
    ) {
        // Every event carries status, message and a millisecond timestamp. data is added only when
        // given, so a stop event has three keys and no "data".
        val eventData = mutableMapOf<String, Any>(
            EXTRA_STATUS to status,
            EXTRA_MESSAGE to message,
            "timestamp" to System.currentTimeMillis()
        ).apply {
            data?.let { put(EXTRA_DATA, it) }
        }

        // 发送到 Flutter
        eventSink?.success(eventData)

        // 同时发送广播，供本应用的其他组件使用
        val intent = Intent(ACTION_SERVICE_STATUS).apply {
            // Targets the broadcast at this app's own package, so only its components receive it.
            setPackage(context?.packageName)
            putExtra(EXTRA_STATUS, status)
            putExtra(EXTRA_MESSAGE, message)
            // The map travels as its toString() text, for example {serverHost=h, serverPort=p,
            // clientKey=k}, so receivers get a string rather than a map.
            data?.let { putExtra(EXTRA_DATA, it.toString()) }
        }
        context?.sendBroadcast(intent)
    }
}
