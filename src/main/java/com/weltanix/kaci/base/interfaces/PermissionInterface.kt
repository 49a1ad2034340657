/*
 * Implements a storage-write permission flow on an Activity: checking the permission, optionally
 * showing a rationale, requesting it, and reading the result. Implementers supply getActivity(),
 * and every other default method calls it. handlePermissionRequest answers "PERMISSION_GRANTED" at
 * once when the permission is already held. Otherwise it starts the system prompt and answers
 * "PERMISSION_REQUESTED". The final outcome arrives only when the implementer forwards the
 * activity's result to onRequestPermissionsResult, matched by request code 1001.
 */
package com.weltanix.kaci.base.interfaces

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 权限相关功能接口
 */
interface PermissionInterface {

    /**
     * Each default method gets its Activity here, so it must return a live activity whenever any
     * of them is called.
     */
    fun getActivity(): Activity

    /**
     * 处理权限请求的统一入口
     */
    fun handlePermissionRequest(result: (String) -> Unit) {
        if (hasStoragePermission()) {
            result("PERMISSION_GRANTED")
        } else {
            // The rationale branch ends in the same request and callback as the direct branch; it
            // only delays them until onPositiveClick runs.
            if (shouldShowPermissionRationale()) {
                // 显示解释对话框
                showPermissionRationaleDialog {
                    requestStoragePermission()
                    // "PERMISSION_REQUESTED" means only that the prompt was launched; grant or
                    // denial comes later through onRequestPermissionsResult.
                    result("PERMISSION_REQUESTED")
                }
            } else {
                // 直接请求权限
                requestStoragePermission()
                result("PERMISSION_REQUESTED")
            }
        }
    }

    /**
     * 检查是否有存储权限
     */
    fun hasStoragePermission(): Boolean {
        val activity = getActivity()
        return ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermission() {
        val activity = getActivity()
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            getPermissionRequestCode()
        )
    }

    /**
     * 检查是否应该显示权限解释
     */
    fun shouldShowPermissionRationale(): Boolean {
        val activity = getActivity()
        return ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * 显示权限解释对话框
     */
    fun showPermissionRationaleDialog(onPositiveClick: () -> Unit) {
        // 直接请求权限，不显示对话框
        onPositiveClick()
    }

    /**
     * 权限结果回调处理
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
        resultCallback: (String) -> Unit
    ) {
        // Results with any other request code are ignored without calling resultCallback, so the
        // callback may never run.
        if (requestCode == getPermissionRequestCode()) {
            when {
                // Only the first entry is read, matching the single permission requested; an empty
                // grantResults falls through to the rationale check.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    resultCallback("PERMISSION_GRANTED")
                }
                // After a denial, a true rationale flag means the user can still be asked; false
                // is taken as a permanent refusal.
                shouldShowPermissionRationale() -> {
                    resultCallback("PERMISSION_DENIED")
                }
                else -> {
                    resultCallback("PERMISSION_PERMANENTLY_DENIED")
                }
            }
        }
    }

    /**
     * 打开应用设置页面
     */
    fun openAppSettingsForPermission() {
        val activity = getActivity()
        // Opens this app's own details page by passing a "package:" URI built from its package
        // name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity.packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }

    /**
     * 获取权限请求码
     */
    fun getPermissionRequestCode(): Int = 1001
}
