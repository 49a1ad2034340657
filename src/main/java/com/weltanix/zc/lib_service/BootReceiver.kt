/*
 * Starts MainService as a foreground service when a broadcast arrives, but only if no server IP
 * has been saved. It reads settings written by Flutter's shared_preferences plugin, whose keys
 * carry a "flutter." prefix.
 */
package com.weltanix.zc.lib_service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
  companion object {
    private const val TAG = "BootReceiver"
  }

  override fun onReceive(context: Context, intent: Intent?) {
    // The action is only logged, never checked, so every broadcast delivered here runs the same
    // logic.
    val action = intent?.action
    LogUtil.getInstance().i(TAG, "onReceive action = $action")
    val mIntent = Intent(context, MainService::class.java)
    val sharedPref = context.getSharedPreferences(
      "FlutterSharedPreferences", Context.MODE_PRIVATE
    )

    // 检查服务器IP地址是否为空
    val serverAddress =
      sharedPref.getString("flutter.share_server_ip_address", "")

    // 如果IP地址不为空，则不启动MainService
    if (!serverAddress.isNullOrEmpty()) {
      return
    }

    // 如果IP地址为空，才启动MainService
    val serverType =
      sharedPref.getString("flutter.server_type", "0")
    // The stored type defaults to "0" when absent.
    mIntent.putExtra("serverType", serverType)

    // 启动服务
    try {
      // startForegroundService needs API 26 or later; any exception is logged and swallowed.
      context.startForegroundService(mIntent)
    } catch (e: Exception) {
      LogUtil.getInstance().e(TAG, "startForegroundService failed", e)
    }
  }
}
