/*
 * Exposes one Flutter method, "installApk", which passes the given file path and the application
 * context to ApkController.installApk. Any other method name is answered as not implemented.
 */
package com.weltanix.kaci.base.plugin

import android.content.Context

import com.weltanix.kaci.base.tools.ApkController
import com.weltanix.zc.lib_service.LogUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativePlugin: FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        private const val TAG = "NativePlugin"
    }

    private lateinit var channel : MethodChannel
    /**
     * Cleared on detach; after that, installApk would receive a null context.
     */
    private var context: Context? = null

    private val CHANNEL = "com.weltanix.kaci/Native"

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        context = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "installApk") {
            val path: String? = call.argument("filePath")
            LogUtil.getInstance().d(TAG, "install path :${path}")
            // A negative first value signals failure. For example, (-1, "x") becomes error("-1",
            // "x", "x"), and a zero or positive value is returned as the integer result.
            val ret: Pair<Int, String> = ApkController.installApk(context, path)
            if (ret.first < 0) {
                result.error("${ret.first}", ret.second, ret.second)
            } else {
                result.success(ret.first)
            }
        } else {
            result.notImplemented()
        }
    }

}
