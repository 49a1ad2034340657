/*
 * Serves a Flutter channel for opening apps, checking whether they are installed, installing APKs,
 * opening settings and requesting storage write permission. Most of these need an Activity,
 * tracked through ActivityAware: it is set on attach and reattach and cleared on detach, and is
 * passed, possibly null, to ApkController. A permission request is answered at once with
 * "PERMISSION_GRANTED" or "PERMISSION_REQUESTED". The final outcome is pushed back to Dart later
 * by invoking "onPermissionResult" on the same channel.
 */
package com.weltanix.kaci.base.plugin

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import com.weltanix.kaci.base.tools.ApkController
import com.weltanix.zc.lib_service.LogUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RemoteControllerPlugin: FlutterPlugin, MethodChannel.MethodCallHandler,
    ActivityAware {

    private lateinit var channel: MethodChannel
    /**
     * The current host activity, null between a detach and the next attach.
     */
    private var activity: Activity? = null
    private val CHANNEL = "com.weltanix.kaci/RemoteController"

    companion object {
        private const val TAG = "RemoteControllerPlugin"
        /**
         * Only results carrying this code are handled by the listener; others return false and are
         * left to other listeners.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 1001
        private const val MANIFEST_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The permission listener is registered here and again when reattaching after a
        // configuration change.
        activity = binding.activity
        // 添加权限结果监听
        binding.addRequestPermissionsResultListener { requestCode, permissions, grantResults ->
            onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Across a configuration change the activity stays null until
     * onReattachedToActivityForConfigChanges supplies the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        binding.addRequestPermissionsResultListener { requestCode, permissions, grantResults ->
            onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "openApp" -> openApp(call, result)
            "requestStoragePermission" -> handlePermissionRequest(result)
            "openAppSettings" -> {
                ApkController.openAppSettingsForPermission(activity)
                result.success("SETTINGS_OPENED")
            }
            "installApk" -> {
                val path: String? = call.argument("filePath")
                LogUtil.getInstance().d(TAG, "install path :${path}")
                val ret: Pair<Int, String> = ApkController.installApk(activity, path)
                if (ret.first < 0) {
                    result.error("${ret.first}", ret.second, ret.second)
                } else {
                    result.success(ret.first)
                }
            }
            "isAppInstalled" -> {
                // The arguments must be a bare package-name string; the cast throws for anything
                // else.
                val packageName: String = call.arguments as String
                val ret: Boolean = ApkController.isAppInstalled(activity, packageName)
                result.success(ret)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun openApp(call: MethodCall, result: MethodChannel.Result) {
        val packageName: String = call.arguments as String
        val ret: Boolean = ApkController.openApp(activity, packageName)
        // Both outcomes are delivered as success, and failure shows only in the "APP_OPEN_FAILED"
        // string.
        if (ret) {
            result.success("APP_OPENED")
        } else {
            result.success("APP_OPEN_FAILED")
        }
    }

    private fun handlePermissionRequest(result: MethodChannel.Result) {
        // Without an activity, the call fails with ACTIVITY_NOT_AVAILABLE before any permission
        // check.
        val currentActivity = activity ?: run {
            result.error("ACTIVITY_NOT_AVAILABLE", "Activity is not available", null)
            return
        }

        if (hasStoragePermission(currentActivity)) {
            // 已经有权限
            result.success("PERMISSION_GRANTED")
        } else {
            // 直接请求权限，不显示任何对话框
            requestStoragePermission(currentActivity)
            // This reply is sent right away; the real outcome reaches Dart later through
            // onPermissionResult.
            result.success("PERMISSION_REQUESTED")
        }
    }

    private fun hasStoragePermission( currentActivity: Activity): Boolean {
        return currentActivity.checkSelfPermission(MANIFEST_PERMISSION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermission(currentActivity: Activity) {
        currentActivity.requestPermissions(
            arrayOf(MANIFEST_PERMISSION),
            STORAGE_PERMISSION_REQUEST_CODE
        )
    }

    private fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Only the first grant entry is read; an empty array counts as a denial.
            val result = when {
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> "PERMISSION_GRANTED"
                else -> {
                    // 检查是否选择了"不再询问"
                    val shouldShowRationale = activity?.shouldShowRequestPermissionRationale(MANIFEST_PERMISSION) ?: false
                    // A true rationale flag means the user may still be asked, giving
                    // "PERMISSION_DENIED". A false flag, including when no activity is attached,
                    // gives "PERMISSION_PERMANENTLY_DENIED".
                    if (shouldShowRationale) {
                        "PERMISSION_DENIED"
                    } else {
                        "PERMISSION_PERMANENTLY_DENIED"
                    }
                }
            }
            // Sent as a call into Dart because the original request's result was already
            // completed.
            channel.invokeMethod("onPermissionResult", result)
            // Returning true marks this permission result as consumed.
            return true
        }
        return false
    }

}
