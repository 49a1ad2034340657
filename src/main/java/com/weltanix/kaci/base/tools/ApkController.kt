/*
 * Wraps PackageManager and activity-launch calls to check, start and install other apps and to
 * open this app's settings page. Each method keeps no state and takes a nullable Context or
 * Activity. When that argument is null, the method returns a failure value or does nothing instead
 * of throwing. Failures come back as return values and LogUtil warnings, not exceptions, so
 * callers must check the Boolean or the code in the returned pair.
 */
package com.weltanix.kaci.base.tools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import com.weltanix.zc.lib_service.LogUtil
import java.io.File

/**
 * 应用外壳类
 */
object ApkController {
  /**
   * 根据包名判断应用是否安装
   * @param context Context 上下文
   * @param packageName String 包名
   * @return Boolean true-安装 false-未安装
   */
  fun isAppInstalled(context: Context?, packageName: String): Boolean {
    var isInstalled = false
    if (context == null) return isInstalled
    try {
      val packageManager = context.packageManager
      // getPackageInfo throws NameNotFoundException for an absent package, so the catch below is
      // the normal "not installed" path and leaves the result false.
      val packageInfo = packageManager.getPackageInfo(packageName, 0)
      isInstalled = packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
      LogUtil.getInstance().w("ApkController", "检查${packageName}包安装情况时报错：${e}")
    }
    return isInstalled
  }

  /**
   * 根据包名打开应用
   * @param context Context 上下文
   * @param packageName String 包名
   * @return Boolean true-打开 false-打开失败
   */
  fun openApp(context: Context?, packageName: String): Boolean {
    var isOpen = false
    if (context == null) return isOpen
    try {
      // A null launch intent means the package is absent or has no launcher entry; that case
      // returns false without logging.
      val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
      if (launchIntent != null) {
        context.startActivity(launchIntent)
        isOpen = true
      }
    } catch (e: Exception) {
      LogUtil.getInstance().w("ApkController", "打开${packageName}应用时报错：${e}")
    }
    return isOpen
  }

  /**
   * 打开设置页面，用于配置权限
   */
  fun openAppSettingsForPermission(activity: Activity?) {
    if (activity != null) {
      val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", activity.packageName, null)
        // NEW_TASK opens the system settings screen as its own task.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }
      activity.startActivity(intent)
    }
  }

  /**
   * 安装APK
   * @return code(-1:未找到app;-2:文件不存在;-4:文件无法打开)
   */
  fun installApk(context: Context?, filePath: String?): Pair<Int, String> {
    var code = -1
    var msg = "No APP found to open this file。"
    if (context == null) return Pair(code, "No Context")
    try {
      // This check runs inside the try, so an empty path returns -4 while a missing context
      // returns -1.
      if (filePath.isNullOrEmpty()) {
        return Pair(-4, "the file path cannot be null")
      }
      val file = File(filePath)
      if (!file.exists()) {
        return Pair(-2, "the $filePath file does not exists")
      }
      val intent = Intent(Intent.ACTION_VIEW).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Throws IllegalArgumentException if the file lies outside the paths configured for this
        // authority; the generic catch turns that into code -4.
        val uri = FileProvider.getUriForFile(
          context, "com.weltanix.zc.pos.fileProvider", file
        )
        // 指定 MIME 类型为 APK
        setDataAndType(uri, "application/vnd.android.package-archive")
        // 授予读取权限
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      }
      context.startActivity(intent)
      code = 0
      msg = "done"
    } catch (e: ActivityNotFoundException) {
      // 当前设备未找到可以打开文件的APP
    } catch (e: Exception) {
      LogUtil.getInstance().w("TAG", "install failed :$e")
      e.printStackTrace()
      code = -4
      msg = "File opened incorrectly。"
    }
    // If no app handles the intent, the ActivityNotFoundException branch keeps code -1 and the
    // initial message, so -1 covers both a missing context and no handler; success gives (0,
    // "done").
    return Pair(code, msg)
  }
}
