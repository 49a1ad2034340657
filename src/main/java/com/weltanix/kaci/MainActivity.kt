/*
 * Runs the Flutter UI in a full-screen window that keeps the screen on, adds native plugins to the
 * Flutter engine, and decides about one second after creation whether MainService should run.
 * FlutterActivity calls configureFlutterEngine while it attaches the engine inside super.onCreate,
 * so the remote-controller, native, NAT-traversal and service channels exist before onCreate adds
 * the subscreen and USB printer plugins to that same engine. The printer plugin is set up in
 * onCreate and released in onDestroy. startServiceFallback reads two values that Flutter saved in
 * its shared preferences and then either starts MainService in the foreground or stops it.
 */
package com.weltanix.kaci

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.obbelix.flutter_subscreen_plugin.FlutterSubscreenPlugin
import com.weltanix.kaci.base.plugin.NatTraversalPlugin
import com.weltanix.kaci.base.plugin.NativePlugin
import com.weltanix.kaci.base.plugin.RemoteControllerPlugin
import com.weltanix.kaci.base.tools.KeyEventTool
import com.weltanix.kaci.usb.UsbPrinterPlugin
import com.weltanix.zc.lib_service.LogUtil
import com.weltanix.zc.lib_service.MainService
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin

class MainActivity : FlutterActivity() {

    private val TAG = "MainActivity"
    private lateinit var usbPrinterPlugin: UsbPrinterPlugin

    // 服务启动相关
    private var subProcessFailureCount = 0
    private val maxSubProcessFailures = 3
    private var retryCount = 0
    private val maxRetries = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag lasts as long as this window, so the device does not sleep while the POS screen
        // is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        LogUtil.getInstance().i(TAG,"MainActivity onCreate - LaunchTheme should be active")
        // 横屏的情況下隱藏所有
        if (this.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            // Only in landscape, each inset update that reports visible system bars (after a
            // swipe, for example) calls fullscreen again to hide them. The insets are returned
            // unchanged so normal dispatch goes on.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, insets ->
                if (insets.isVisible(WindowInsetsCompat.Type.systemBars())) {
                    fullscreen()
                }
                insets
            }
        }
        // This runs in every orientation, so portrait also starts immersive, but portrait has no
        // listener above to hide the bars again.
        fullscreen()


        // 副屏
        try {
            // An empty list is passed, so no extra plugins are added here. A failure is only
            // logged, and the rest of onCreate still runs.
            FlutterSubscreenPlugin.registerThirdPlugins(arrayListOf<FlutterPlugin>(), flutterEngine!!.plugins)
            LogUtil.getInstance().i(TAG,"副屏第三方插件注册成功")
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG,"副屏第三方插件注册失败", e)
        }

        // 初始化USB打印机插件
        try {
            // The printer plugin gets the activity as its context and the same Dart messenger that
            // the other channels use. It holds them until onDestroy calls release.
            usbPrinterPlugin = UsbPrinterPlugin()
            usbPrinterPlugin.initialize(
                this,
                flutterEngine!!.dartExecutor.binaryMessenger
            )
            LogUtil.getInstance().i(TAG,"USB打印机插件注册成功")
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG,"USB打印机插件注册失败", e)
        }

        // 延迟启动服务（降级启动）
        Handler(Looper.getMainLooper()).postDelayed({
            startServiceFallback()
        }, 1000) // 延迟1秒启动
    }

    override fun onFlutterUiDisplayed() {
        super.onFlutterUiDisplayed()
        // Flutter UI已显示，LaunchTheme应该已经移除
        LogUtil.getInstance().i(TAG,"Flutter UI displayed - LaunchTheme should be removed")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.getInstance().i(TAG,"MainActivity onDestroy")
        try {
            // This mirrors the initialize call in onCreate, and any exception from it is logged
            // instead of being thrown.
            usbPrinterPlugin.release()
            LogUtil.getInstance().i(TAG,"USB打印机插件资源已释放")
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG,"释放USB打印机插件资源失败", e)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.getInstance().i(TAG,"MainActivity onResume")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key event, down and up alike, is logged with its device id and the character
        // KeyEventTool maps it to. It is then passed on unchanged, so Flutter and the system still
        // handle it.
        Log.i(TAG, "dispatchKeyEvent >>>> deviceId:${event.deviceId}, char:${KeyEventTool.getCharForKeyCode(event.keyCode, event)}")
        // 正常传递按键事件
        return super.dispatchKeyEvent(event)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        
        // 注册RemoteControllerPlugin
        flutterEngine.plugins.add(RemoteControllerPlugin())
        
        // 注册NativePlugin
        flutterEngine.plugins.add(NativePlugin())

        // 注册NatTraversalPlugin
        flutterEngine.plugins.add(NatTraversalPlugin())
        
        // 注册ServiceChannel
        ServiceChannel.register(flutterEngine, this)
    }



    /*********************服务启动相关***************************************/
    /**
     * 服务启动降级处理 从MainActivity启动MainService
     */
    private fun startServiceFallback() {
        try {
            LogUtil.getInstance().i(TAG,"Starting MainService (main process fallback)")
            
            val serviceIntent = Intent(this, MainService::class.java)
            
            //使用FlutterSharedPreferences提供的API来获取或设置存储在Flutter SharedPreferences中的值
            val flutterSharedPreferences =
                applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            // Flutter's shared_preferences plugin saves keys under the "flutter." prefix in this
            // file. Missing values fall back to an empty address and server type "0".
            val shareServerIpAddress = flutterSharedPreferences.getString("flutter.share_server_ip_address", "")
            val serverType = flutterSharedPreferences.getString("flutter.server_type", "0")

            // 已配置共享服务器地址时不启动 MainService
            if (shareServerIpAddress.isNullOrEmpty()) {
                serviceIntent.putExtra("serverType",serverType)
                // A service started this way has to call startForeground soon after it starts, or
                // the system stops the app.
                startForegroundService(serviceIntent)
            }else {
                this@MainActivity.stopService(serviceIntent)
                return
            }

            LogUtil.getInstance().i(TAG,"MainService start command sent successfully")
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG,"Failed to start MainService", e)
            // The exception is logged and then rethrown, so it leaves the posted callback on the
            // main thread.
            throw e
        }
    }

    private fun fullscreen() {
        // Lets the Flutter content draw behind the area where the system bars would be.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // On API 30 and above the insets controller hides the bars. A swipe shows them for a short
        // time, and they hide again by themselves.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            // R = 30
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // On older APIs this listener sets the immersive flags again on every visibility
            // change, so bars that appear are hidden again. Each call to fullscreen replaces the
            // listener.
            window.decorView.setOnSystemUiVisibilityChangeListener {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
