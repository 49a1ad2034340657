/*
 * Connects a Flutter method channel named "usb_printer" to a UsbPrinterManager, which lists USB
 * printers, connects to them, sends bytes and reports status. Either initialize or
 * onAttachedToEngine must run first, because both create the channel and the manager that every
 * handler uses. Each request checks its arguments at once, then does its work in a coroutine on
 * the main dispatcher, so waits suspend instead of blocking the UI thread. USB permission is
 * obtained by polling: the Android dialog is requested once, then hasPermission is re-checked on a
 * timer until it is granted or the wait times out. Detaching or release cancels the shared scope,
 * which ends every pending poll.
 */
package com.weltanix.kaci.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import com.weltanix.zc.lib_service.LogUtil
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// USB 打印插件类
class UsbPrinterPlugin : FlutterPlugin, MethodCallHandler {
    /**
     * Set only by initialize or onAttachedToEngine. onDetachedFromEngine reads it, so detaching
     * before either setup throws UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Every use goes through ?., so a null manager makes each handler answer with an empty list,
     * false or an empty map instead of failing.
     */
    internal var usbPrinterManager: UsbPrinterManager? = null
    /**
     * SupervisorJob keeps one failed request from cancelling the others. Nothing here recreates
     * the scope after cancel(), so coroutines launched after detach or release are cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    
    // 初始化方法
    fun initialize(context: Context, binaryMessenger: BinaryMessenger) {
        this.context = context
        // The channel name must match the one used on the Dart side.
        this.channel = MethodChannel(binaryMessenger, "usb_printer")
        channel.setMethodCallHandler(this)
        usbPrinterManager = UsbPrinterManager(context, channel)
    }
    
    /**
     * Does the same setup as initialize, but takes the application context from the binding.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "usb_printer")
        channel.setMethodCallHandler(this)
        this.context = flutterPluginBinding.applicationContext
        usbPrinterManager = UsbPrinterManager(context, channel)
    }
    
    /**
     * The handler is cleared first, so no new calls start while the scope cancels pending waits
     * and the manager releases the devices.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        scope.cancel()
        usbPrinterManager?.release()
    }
    
    /**
     * Only requestPermission and sendPrintData check their arguments, and they do it before
     * launching, so bad arguments get an error at once. Every other branch passes nullable values
     * straight to the manager.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        LogUtil.getInstance().i("UsbPrinterPlugin", "收到方法调用: ${call.method}")
        when (call.method) {
            "getAvailablePrinters" -> {
                // Permissions are awaited one printer at a time, and each can take about 30 s. If
                // three printers never get a grant, the reply comes after about 90 s.
                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "开始获取可用打印机")
                        val printers = usbPrinterManager?.getAvailablePrinters() ?: emptyList()
                        LogUtil.getInstance().i("UsbPrinterPlugin", "找到 ${printers.size} 个打印机")
                        val devices = requestAllPermissions(printers)
                        // Every device is returned whether or not permission was granted. The flag
                        // only goes to the log.
                        val printerList = devices.map { (device, hasPermission) ->
                            LogUtil.getInstance().i("UsbPrinterPlugin", "USB设备权限状态: ${device.deviceName} - $hasPermission")
                            mapOf(
                                "deviceName" to device.deviceName,
                                "vendorId" to device.vendorId,
                                "productId" to device.productId,
                                "serialId" to device.serialNumber,
                                "deviceDescription" to "USB Printer ${device.vendorId}:${device.productId}",
                                "printerType" to "esc"
                            )
                        }
                        LogUtil.getInstance().i("UsbPrinterPlugin", "返回打印机列表: $printerList")
                        result.success(printerList)
                    } catch (e: Exception) {
                        LogUtil.getInstance().e("UsbPrinterPlugin", "获取打印机列表失败", e)
                        result.error("GET_PRINTERS_ERROR", "获取打印机列表失败: ${e.message}", null)
                    }
                }
            }
            
            "requestPermission" -> {
                // serialId is optional. The other three are required below, even when the match
                // uses serialId alone.
                val deviceName = call.argument<String>("deviceName")
                val vendorId = call.argument<Int>("vendorId")
                val productId = call.argument<Int>("productId")
                val serialId = call.argument<String>("serialId")
                
                if (deviceName == null || vendorId == null || productId == null) {
                    result.error("INVALID_ARGUMENTS", "参数无效", null)
                    return
                }

                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "开始请求权限: $deviceName, serialId: $serialId")
                        
                        // 获取设备
                        val printers = usbPrinterManager?.getAvailablePrinters() ?: emptyList()
                        
                        // 优先使用serialId匹配设备
                        val device = if (!serialId.isNullOrEmpty()) {
                            // A non-empty serialId matches on serial number only. vendorId and
                            // productId are then ignored, so a serial with no match gives
                            // DEVICE_NOT_FOUND. find returns the first match, and deviceName is
                            // used only for logging.
                            LogUtil.getInstance().i("UsbPrinterPlugin", "通过serialId查找设备: $serialId")
                            printers.find { it.serialNumber == serialId }
                        } else {
                            // 後退到vendorId和productId匹配
                            LogUtil.getInstance().i("UsbPrinterPlugin", "通过vendorId和productId查找设备: $vendorId:$productId")
                            // If two attached printers share the same vendorId:productId, the
                            // first one in the manager's list is picked.
                            printers.find { it.vendorId == vendorId && it.productId == productId }
                        }
                        
                        if (device != null) {
                            LogUtil.getInstance().i("UsbPrinterPlugin", "找到匹配设备: ${device.deviceName}, serialNumber: ${device.serialNumber}")
                        } else {
                            LogUtil.getInstance().e("UsbPrinterPlugin", "未找到匹配的设备")
                        }
                        
                        // return@launch leaves only the coroutine. The reply has already been sent
                        // through result.error.
                        if (device == null) {
                            LogUtil.getInstance().e("UsbPrinterPlugin", "未找到指定设备: $deviceName")
                            result.error("DEVICE_NOT_FOUND", "未找到指定设备", null)
                            return@launch
                        }
                        
                        // A device that already has permission skips polling and is connected
                        // right away.
                        if (this@UsbPrinterPlugin.usbPrinterManager?.getUsbManager()?.hasPermission(device) == true) {
                            LogUtil.getInstance().i("UsbPrinterPlugin", "设备已有权限，直接连接: $deviceName")
                            usbPrinterManager?.connectDevice(device)
                        } else {
                            // Waits up to 30 checks spaced about 1 s apart. The dialog is
                            // requested only on the first check.
                            LogUtil.getInstance().i("UsbPrinterPlugin", "请求设备权限: $deviceName")
                            // 轮询等待用户处理权限对话框（首轮发出请求，最多约30秒）
                            if (waitForPermission(device, deviceName)) {
                                LogUtil.getInstance().i("UsbPrinterPlugin", "权限授予成功，连接设备: $deviceName")
                                usbPrinterManager?.connectDevice(device)
                            } else {
                                LogUtil.getInstance().e("UsbPrinterPlugin", "权限授予失败: $deviceName")
                                result.error("PERMISSION_DENIED", "权限授予失败", null)
                                return@launch
                            }
                        }
                        
                        // 等待连接建立
                        delay(500)
                        
                        // 验证连接
                        val connected = usbPrinterManager?.isDeviceConnected(device.deviceName) ?: false
                        // Connection is checked only once, 500 ms after connectDevice, by device
                        // name. The reply reflects whatever isDeviceConnected reports at that
                        // moment.
                        if (connected) {
                            LogUtil.getInstance().i("UsbPrinterPlugin", "设备连接成功: $deviceName")
                            result.success(true)
                        } else {
                            LogUtil.getInstance().e("UsbPrinterPlugin", "设备连接失败: $deviceName")
                            result.error("CONNECTION_FAILED", "设备连接失败", null)
                        }
                    } catch (e: Exception) {
                        LogUtil.getInstance().e("UsbPrinterPlugin", "请求权限失败", e)
                        // Exceptions thrown by the manager while finding, connecting or checking
                        // all end up here as a single error code.
                        result.error("REQUEST_PERMISSION_ERROR", "请求权限失败: ${e.message}", null)
                    }
                }
            }

            "sendPrintData" -> {
                val deviceName = call.argument<String>("deviceName")
                val serialId = call.argument<String>("serialId")
                val vendorId = call.argument<Int>("vendorId")
                val productId = call.argument<Int>("productId")
                // Bytes arrive as a list of Ints. Only data is required, and any of the
                // identifiers may be null.
                val data = call.argument<List<Int>>("data")
                
                if (data == null) {
                    result.error("INVALID_ARGUMENTS", "数据参数无效", null)
                    return
                }
                
                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "发送数据到设备 - deviceName: $deviceName, serialId: $serialId, vendorId: $vendorId, productId: $productId")
                        // toByte keeps the low 8 bits. For example, 255 becomes -1, 256 becomes 0
                        // and 200 becomes -56.
                        val bytes = data.map { it.toByte() }.toByteArray()
                        // The manager chooses the target device from whichever identifiers are
                        // non-null. A null manager gives false rather than an error.
                        val success = usbPrinterManager?.sendPrintData(bytes, deviceName, serialId, vendorId, productId) ?: false
                        result.success(success)
                    } catch (e: Exception) {
                        result.error("SEND_DATA_ERROR", "发送数据失败: ${e.message}", null)
                    }
                }
            }
            
            "isDeviceConnected" -> {
                // No arguments are validated here. Null identifiers are passed on as they are.
                val deviceName = call.argument<String>("deviceName")
                val serialId = call.argument<String>("serialId")
                val vendorId = call.argument<Int>("vendorId")
                val productId = call.argument<Int>("productId")
                
                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "检查设备连接状态 - deviceName: $deviceName, serialId: $serialId, vendorId: $vendorId, productId: $productId")
                        val connected = usbPrinterManager?.isDeviceConnected(deviceName, serialId, vendorId, productId) ?: false
                        result.success(connected)
                    } catch (e: Exception) {
                        result.error("CHECK_CONNECTION_ERROR", "检查连接状态失败: ${e.message}", null)
                    }
                }
            }
            
            "getDeviceConnectionStatus" -> {
                val deviceName = call.argument<String>("deviceName")
                val serialId = call.argument<String>("serialId")
                val vendorId = call.argument<Int>("vendorId")
                val productId = call.argument<Int>("productId")
                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "获取设备连接状态 - deviceName: $deviceName, serialId: $serialId, vendorId: $vendorId, productId: $productId")
                        // The map goes back to Dart as it is, so its values must be types the
                        // channel codec can encode.
                        val status = usbPrinterManager?.getDeviceConnectionStatus(deviceName, serialId, vendorId, productId) ?: emptyMap()
                        result.success(status)
                    } catch (e: Exception) {
                        LogUtil.getInstance().e("UsbPrinterPlugin", "获取设备连接状态失败", e)
                        result.error("GET_CONNECTION_STATUS_ERROR", "获取设备连接状态失败: ${e.message}", null)
                    }
                }
            }
            
            "disconnectDevice" -> {
                val deviceName = call.argument<String>("deviceName")
                val serialId = call.argument<String>("serialId")
                val vendorId = call.argument<Int>("vendorId")
                val productId = call.argument<Int>("productId")
                scope.launch {
                    try {
                        LogUtil.getInstance().i("UsbPrinterPlugin", "断开设备 - deviceName: $deviceName, serialId: $serialId, vendorId: $vendorId, productId: $productId")
                        // Replies true whenever disconnectDevice does not throw, whether or not a
                        // matching device was connected.
                        usbPrinterManager?.disconnectDevice(deviceName, serialId, vendorId, productId)
                        result.success(true)
                    } catch (e: Exception) {
                        result.error("DISCONNECT_ERROR", "断开设备失败: ${e.message}", null)
                    }
                }
            }
            
            "getConnectedDevices" -> {
                scope.launch {
                    try {
                        // The list is sent unchanged, so its elements must be types the channel
                        // codec can encode.
                        val connectedDevices = usbPrinterManager?.getConnectedDevices() ?: emptyList()
                        result.success(connectedDevices)
                    } catch (e: Exception) {
                        result.error("GET_CONNECTED_DEVICES_ERROR", "获取已连接设备失败: ${e.message}", null)
                    }
                }
            }
            
            else -> result.notImplemented()
        }
    }
    /**
     * 请求所有设备的USB权限
     * 使用suspend函数，避免阻塞
     */
    private suspend fun requestAllPermissions(devices: List<UsbDevice>): List<Pair<UsbDevice, Boolean>> {
        // Runs sequentially and keeps the input order: the pair at index i belongs to devices[i].
        // An empty input returns an empty list at once.
        val results = mutableListOf<Pair<UsbDevice, Boolean>>()
        devices.forEach { device ->
            val hasPermission = waitForPermission(device, device.deviceName)
            results.add(device to hasPermission)
        }
        return results
    }
    /**
     * 等待USB权限授予
     * 通过轮询方式检查权限状态，避免阻塞
     */
    private suspend fun waitForPermission(device: UsbDevice, deviceName: String): Boolean {
        // Checks first and waits after. A grant seen on the 5th check (attempt 4) returns after
        // about 4 s. With no grant it gives up after 30 checks, about 30 s. A null manager counts
        // as no permission, so the wait runs to the end.
        var attempt = 0
        while (attempt < 30) { // 设置30次超时，避免无限等待
            val hasPermission = usbPrinterManager?.getUsbManager()?.hasPermission(device) ?: false
            LogUtil.getInstance().i("UsbPrinterPlugin", "等待设备权限: $deviceName,hasPermission: $hasPermission")
            if (hasPermission) {
                LogUtil.getInstance().i("UsbPrinterPlugin", "权限授予成功:30, $deviceName")
                return true
            }
            
            LogUtil.getInstance().i("UsbPrinterPlugin", "无权限，请求权限中:$attempt, $deviceName")
            
            // 尝试请求权限
            if (attempt == 0) {
                // The manager's requestPermission is called at most once per wait. Later rounds
                // only re-check.
                LogUtil.getInstance().i("UsbPrinterPlugin", "首次请求权限: $deviceName")
                usbPrinterManager?.requestPermission(device)
            }
            
            attempt++
            // 异步延迟，避免阻塞
            delay(1000)
        }
        
        // Reached after 30 failed checks, with the last 1 s delay already spent.
        LogUtil.getInstance().e("UsbPrinterPlugin", "权限授予超时: $deviceName")
        return false
    }
    /**
     * Shared across all devices and calls, and reset when permission is found or the run gives up.
     */
    private var requestPermissionTimers = 0
    /**
     * Re-checks permission every 3 s. The dialog is requested only while the counter is 0. It
     * gives up once the counter passes 20, which is 21 waits of 3 s, about 63 s, and resets the
     * counter. On grant it resets the counter and returns without calling result.
     */
    fun requestPermission(
        device: UsbDevice,
        deviceName: String,
        result: Result
    ): Job = scope.launch {
        // Each retry calls this function again, which launches a new coroutine in the scope. The
        // returned Job is therefore only the first attempt, so cancelling it after the first delay
        // does not stop later retries. Only scope.cancel does.
        LogUtil.getInstance().i("UsbPrinterPlugin", "权限授予requestPermission，连接设备: $deviceName")
        // On grant the counter is reset, but the device is not connected here and result is not
        // answered.
        if (this@UsbPrinterPlugin.usbPrinterManager?.getUsbManager()?.hasPermission(device) == true) {
            LogUtil.getInstance().i("UsbPrinterPlugin", "权限授予成功，连接设备: $deviceName")
            requestPermissionTimers = 0
            return@launch
        } else if (requestPermissionTimers > 20) {
            // Reached on the 22nd entry, once the counter is 21. Only this path and the grant path
            // reset the shared counter for the next device.
            LogUtil.getInstance().e("UsbPrinterPlugin", "权限授予失败: $deviceName")
            requestPermissionTimers = 0
            result.error("PERMISSION_DENIED", "权限授予失败", null)
            return@launch
        } else {
            LogUtil.getInstance().i("UsbPrinterPlugin", "权限未授予，重试请求权限 (${requestPermissionTimers}): $deviceName")
            // Only the first attempt since the last reset shows the dialog. Because the counter is
            // shared, a second device arriving mid-run never gets its own request.
            if (requestPermissionTimers == 0) {
                LogUtil.getInstance().i("UsbPrinterPlugin", "权限未授予，重试请求权限requestPermission: $deviceName")
                usbPrinterManager?.requestPermission(device)
            }
            requestPermissionTimers++
            // 等待用户处理权限对话框
            delay(3000)
            // The recursion goes through a new launch, not a nested call, so the coroutine stack
            // does not grow with each retry.
            requestPermission(device, deviceName, result)
        }
    }
    
    /**
     * 释放插件资源
     */
    fun release() {
        // Cleans up like onDetachedFromEngine but leaves the method call handler registered. Calls
        // that arrive afterwards are still dispatched, but their coroutines are cancelled.
        scope.cancel()
        usbPrinterManager?.release()
        LogUtil.getInstance().i("UsbPrinterPlugin", "释放USB打印机插件资源")
    }

    // 空实现
    fun onAttachedToEngine(pluginRegistry: PluginRegistry) {
    }
}
