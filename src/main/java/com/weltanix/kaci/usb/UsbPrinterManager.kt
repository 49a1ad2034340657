/*
 * Manages USB printers on Android: it finds attached devices that expose a printer-class
 * interface, gets user permission, opens the device and claims that interface, and writes print
 * bytes to its first OUT endpoint by bulk transfer. A broadcast receiver registered at
 * construction drives the flow: an attach event leads to requestPermission, a granted permission
 * leads to connectDevice, and a detach event closes the stored connection. Open connections are
 * kept in connectedDevices, keyed by serial number or by vendor and product id, and
 * deviceNameToKey indexes the same entries by system device name. These maps are touched from the
 * receiver, from callers' threads and from the IO coroutine scope. Callers pick a device by
 * serial, by vendor/product pair or by name through findDevice, and release closes everything and
 * cancels the scope.
 */
package com.weltanix.kaci.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.weltanix.zc.lib_service.LogUtil

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class UsbPrinterManager(
    private val context: Context,
    private val channel: MethodChannel
) {
    companion object {
        private const val TAG = "UsbPrinterManager"
        /**
         * Custom action for the permission result. It is set on a package-scoped intent and
         * received by a non-exported receiver, so only this app's own broadcast reaches the
         * handler.
         */
        private const val ACTION_USB_PERMISSION = "com.weltanix.kaci.USB_PERMISSION"
        /**
         * Milliseconds allowed for each bulkTransfer call. A stalled printer can block
         * sendPrintData for this long per chunk.
         */
        private const val USB_TIMEOUT = 5000
    }

    private val usbManager: UsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    fun getUsbManager(): UsbManager = usbManager
    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means one shared PendingIntent serves every
     * permission request. From Android 12 it must be FLAG_MUTABLE so the system can add the
     * device and result extras.
     */
    private val permissionIntent: PendingIntent = PendingIntent.getBroadcast(
        context, 0,
        Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
    )
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Maps a key from generateDeviceKey to the resources opened for that device. Each entry holds
     * an open connection and a claimed interface, which must be released and closed when the entry
     * is removed.
     */
    private val connectedDevices = ConcurrentHashMap<String, DeviceConnectionInfo>()
    /**
     * Secondary index from system device name to the key in connectedDevices. Removals keep the
     * two maps in step, and lookups fall back to it when the key computed from a fresh UsbDevice
     * does not match a stored key.
     */
    private val deviceNameToKey = ConcurrentHashMap<String, String>()
    private var usbReceiver: BroadcastReceiver? = null
    /**
     * SupervisorJob keeps a failed connect or disconnect from cancelling the scope's other
     * coroutines, and IO keeps the blocking USB calls off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Holds everything connectDevice opened, so the same interface can be released and the same
     * connection closed later. The device field is also used for its name in the detach handler
     * and in getConnectedDevices.
     */
    data class DeviceConnectionInfo(
        val device: UsbDevice,
        val connection: UsbDeviceConnection,
        val usbInterface: UsbInterface,
        val endpoint: UsbEndpoint
    )

    /**
     * 根据设备生成唯一的键
     */
    private fun generateDeviceKey(device: UsbDevice): String {
        // A non-empty serial "A1B2" gives "serial:A1B2". A null or empty serial with vendor 1155
        // and product 22304 gives "vidpid:1155:22304". Two identical printers without serials
        // therefore share one key, and the later connection replaces the earlier one in
        // connectedDevices.
        return if (device.serialNumber?.isNotEmpty() == true) {
            "serial:${device.serialNumber}"
        } else {
            "vidpid:${device.vendorId}:${device.productId}"
        }
    }

    /**
     * 根据设备查找连接信息
     */
    private fun findConnectionInfo(device: UsbDevice): DeviceConnectionInfo? {
        val key = generateDeviceKey(device)
        // The key lookup is tried first. If it misses, the lookup goes through the name index,
        // which still resolves when the computed key differs from the stored one.
        return connectedDevices[key] ?: deviceNameToKey[device.deviceName]?.let { connectedDevices[it] }
    }

    /**
     * 根据设备标识符查找连接信息
     */
    private fun findConnectionInfoByIdentifier(deviceName: String?, serialId: String?, vendorId: Int?, productId: Int?): DeviceConnectionInfo? {
        // Returns null both when no attached printer matches the identifiers and when the matching
        // printer has no stored connection.
        val device = findDevice(deviceName, serialId, vendorId, productId) ?: return null
        return findConnectionInfo(device)
    }

    init {
        // Registering in the constructor lets attach, detach and permission broadcasts arrive as
        // soon as the manager exists. Only release unregisters the receiver.
        registerUsbReceiver()
    }

    private fun registerUsbReceiver() {
        LogUtil.getInstance().w(TAG, "USB--registerUsbReceiver")
        usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    ACTION_USB_PERMISSION -> {
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        val permissionGranted = intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false
                        )

                        // A broadcast without a device extra is ignored. A denial is only logged,
                        // and the device stays unconnected until permission is requested again.
                        if (device != null) {
                            if (permissionGranted) {
                                LogUtil.getInstance().i(TAG, "USB权限已授予: ${device.deviceName}")
                                // connectDevice returns at once and does its opening on the IO
                                // scope.
                                connectDevice(device)
                            } else {
                                LogUtil.getInstance().w(TAG, "USB权限被拒绝: ${device.deviceName}")
                            }
                        }
                    }
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        device?.let {
                            LogUtil.getInstance().i(TAG, "USB设备已连接: ${it.deviceName}")
                            // The attach event fires for any USB device, not only printers. A
                            // device that has no printer interface is opened by connectDevice and
                            // then closed again at the interface check.
                            requestPermission(it)
                        }
                    }
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                        device?.let {
                            LogUtil.getInstance().i(TAG, "USB设备已断开: ${it.deviceName}")
                            // The detached device is no longer attached, so its entry is found
                            // through the name recorded when it was connected.
                            val key = deviceNameToKey.remove(it.deviceName)
                            val info = key?.let { k -> connectedDevices[k] }
                            // The two-argument remove deletes the entry only if it still maps to
                            // this same info object. A newer connection stored under the key in
                            // the meantime is therefore left open. The name comparison skips
                            // entries whose key now belongs to a device at another path.
                            if (key != null && info != null && info.device.deviceName == it.deviceName &&
                                connectedDevices.remove(key, info)) {
                                try {
                                    info.connection.releaseInterface(info.usbInterface)
                                    info.connection.close()
                                } catch (e: Exception) {
                                    LogUtil.getInstance().e(TAG, "断开设备失败: ${it.deviceName}", e)
                                }
                            }
                        }
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(ACTION_USB_PERMISSION)
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        // On API 33 and later an exported or not-exported flag is required for runtime receivers,
        // and the compat path below covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // 使用兼容性方法注册接收器
            ContextCompat.registerReceiver(
                context,
                usbReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * 获取可用的打印机设备列表
     */
    fun getAvailablePrinters(): List<UsbDevice> {
        // deviceList lists every attached device without needing permission, and the filter keeps
        // those with a printer-class interface.
        return usbManager.deviceList.values.filter { device ->
            isPrinterDevice(device)
        }
    }

    /**
     * 判断是否为打印机设备
     */
    private fun isPrinterDevice(device: UsbDevice): Boolean {
        // 检查设备类别是否为打印机 (Class 7)
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            // Any interface of class 7 qualifies, so a composite device whose device class is 0 is
            // still accepted.
            if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                return true
            }
        }
        return false
    }

    /**
     * 请求设备权限
     */
    fun requestPermission(device: UsbDevice) {
        // With permission already held, the device is connected right away. Otherwise the system
        // shows a dialog, and the answer comes back as an ACTION_USB_PERMISSION broadcast that the
        // receiver passes to connectDevice.
        if (usbManager.hasPermission(device)) {
            LogUtil.getInstance().i(TAG, "设备已有权限: ${device.deviceName}")
            connectDevice(device)
        } else {
            LogUtil.getInstance().i(TAG, "请求设备权限: ${device.deviceName}")
            usbManager.requestPermission(device, permissionIntent)
        }
    }

    /**
     * 连接设备
     */
    fun connectDevice(device: UsbDevice) {
        // The work runs asynchronously, so this method gives no result. Callers learn the outcome
        // through getConnectedDevices or the status methods.
        scope.launch {
            try {
                // openDevice returns null when the app lacks permission or the device is gone.
                val connection = usbManager.openDevice(device)
                if (connection == null) {
                    LogUtil.getInstance().e(TAG, "无法打开设备连接: ${device.deviceName}")
                    return@launch
                }

                val usbInterface = findPrinterInterface(device)
                if (usbInterface == null) {
                    LogUtil.getInstance().e(TAG, "未找到打印机接口: ${device.deviceName}")
                    connection.close()
                    return@launch
                }

                // Passing true detaches any kernel driver bound to the interface so this app can
                // claim it.
                if (!connection.claimInterface(usbInterface, true)) {
                    LogUtil.getInstance().e(TAG, "无法声明接口: ${device.deviceName}")
                    connection.close()
                    return@launch
                }

                // Each failure path undoes only what has been opened so far, releasing the
                // interface before closing the connection.
                val endpoint = findOutputEndpoint(usbInterface)
                if (endpoint == null) {
                    LogUtil.getInstance().e(TAG, "未找到输出端点: ${device.deviceName}")
                    connection.releaseInterface(usbInterface)
                    connection.close()
                    return@launch
                }

                // 使用唯一键存储连接信息
                val deviceKey = generateDeviceKey(device)
                val deviceInfo = DeviceConnectionInfo(device, connection, usbInterface, endpoint)
                // put returns the previous entry under the same key, for example when the same
                // printer is connected twice. The old name mapping is removed and the old
                // connection closed before the new name is set below. This order matters: with
                // equal names, setting the new mapping first would let this removal delete it.
                connectedDevices.put(deviceKey, deviceInfo)?.let { old ->
                    deviceNameToKey.remove(old.device.deviceName)
                    old.connection.releaseInterface(old.usbInterface)
                    old.connection.close()
                }
                deviceNameToKey[device.deviceName] = deviceKey

                LogUtil.getInstance().i(TAG, "设备连接成功: ${device.deviceName} (key: $deviceKey)")

            } catch (e: Exception) {
                LogUtil.getInstance().e(TAG, "连接设备失败: ${device.deviceName}", e)
            }
        }
    }

    /**
     * 查找打印机接口
     */
    private fun findPrinterInterface(device: UsbDevice): UsbInterface? {
        // Uses the same class test as isPrinterDevice, so any device from getAvailablePrinters has
        // such an interface.
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            if (usbInterface.interfaceClass == UsbConstants.USB_CLASS_PRINTER) {
                return usbInterface
            }
        }
        return null
    }

    /**
     * 查找输出端点
     */
    private fun findOutputEndpoint(usbInterface: UsbInterface): UsbEndpoint? {
        for (i in 0 until usbInterface.endpointCount) {
            val endpoint = usbInterface.getEndpoint(i)
            // Takes the first endpoint whose direction is OUT, whatever its transfer type.
            if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                return endpoint
            }
        }
        return null
    }

    /**
     * 断开设备连接
     */
    fun disconnectDevice(
        deviceName: String? = null,
        serialId: String? = null,
        vendorId: Int? = null,
        productId: Int? = null

    ) {
        // The lookup runs synchronously on the caller's thread and only sees attached printers, so
        // a device that is already unplugged is reported as not found.
        val device = findDevice(deviceName, serialId, vendorId, productId)
        if (device == null) {
            LogUtil.getInstance().e(TAG, "未找到指定设备")
            return
        }
        scope.launch {
            try {
                // The entry is looked up inside the coroutine, so a detach processed in the
                // meantime leaves nothing to close and only the not-connected warning is logged.
                val deviceInfo = findConnectionInfo(device)
                deviceInfo?.let {
                    it.connection.releaseInterface(it.usbInterface)
                    it.connection.close()
                    val deviceKey = generateDeviceKey(device)
                    connectedDevices.remove(deviceKey)
                    deviceNameToKey.remove(device.deviceName)
                    LogUtil.getInstance().i(TAG, "设备已断开: ${device.deviceName} (key: $deviceKey)")
                } ?: LogUtil.getInstance().w(TAG, "设备未连接: ${device.deviceName}")

            } catch (e: Exception) {
                LogUtil.getInstance().e(TAG, "断开设备失败: ${device.deviceName}", e)
            }
        }
    }

    /**
     * 发送打印数据
     */
    fun sendPrintData(data: ByteArray,
                      deviceName: String? = null,
                      serialId: String? = null,
                      vendorId: Int? = null,
                      productId: Int? = null
    ): Boolean {
        var success = false
        // The whole transfer runs on the calling thread and blocks it until all bytes are sent or
        // a chunk fails.
        var usbDevice = findDevice(deviceName, serialId, vendorId, productId)
        if (usbDevice == null) {
            LogUtil.getInstance().e(TAG, "未找到指定设备")
            return false
        }
        val deviceInfo = findConnectionInfo(usbDevice)
        if (deviceInfo == null) {
            LogUtil.getInstance().e(TAG, "设备未连接: ${usbDevice.deviceName}")
            return false
        }
        try {
            var sent = 0
            var result = 0
            // With empty data the loop never runs, so sent equals size at 0 and the call reports
            // success without touching the device.
            while (sent < data.size) {
                // The offset overload sends the unsent tail. For example, 10000 bytes with returns
                // of 4096, 4096 and 1808 end with sent at 10000.
                result = deviceInfo.connection.bulkTransfer(
                    deviceInfo.endpoint,
                    data,
                    sent,
                    data.size - sent,
                    USB_TIMEOUT
                )
                // A zero or negative return (bytes sent or an error code) stops the loop, which
                // could otherwise spin forever on 0. The partial count then marks the send as
                // failed.
                if (result <= 0) break
                sent += result
            }

            // Success means every byte of data was sent.
            if (sent == data.size) {
                LogUtil.getInstance().i(TAG, "数据发送成功: ${usbDevice.deviceName}, 字节数: $sent")
                success = true
            } else {
                // result holds the return value of the last bulkTransfer call, which is the
                // failing one.
                LogUtil.getInstance().e(TAG, "数据发送失败: ${usbDevice.deviceName}, 错误码: $result")
            }
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG, "发送数据异常: ${usbDevice.deviceName}", e)
            success = false
        }
        return success
    }

    /**
     * 根据设备名称/Id查找 UsbDevice
     */
    fun findDevice(deviceName: String?, serialId: String?, vendorId: Int?, productId: Int?): UsbDevice? {
        // This local list of attached printers hides the connectedDevices field inside this
        // method, so it says nothing about which printers are open.
        val connectedDevices = getAvailablePrinters()
        // 首先尝试通过serialId查找
        if (serialId?.isNotEmpty() == true) {
            LogUtil.getInstance().d(TAG, "通过serialId查找设备: $serialId")
            // Only printers with granted permission are checked in the serial branch.
            return connectedDevices.firstOrNull { usbManager.hasPermission(it) && it.serialNumber == serialId }
        }

        // 然后尝试通过vendorId和productId查找
        if (vendorId != null && productId != null) {
            LogUtil.getInstance().d(TAG, "通过vendorId和productId查找设备: $vendorId:$productId")
            // When several identical printers share the vendor and product ids, the first one in
            // deviceList order is returned.
            return connectedDevices.firstOrNull { 
                it.vendorId == vendorId && it.productId == productId 
            }
        }

        // 最后尝试通过deviceName查找
        return if (deviceName != null) {
            LogUtil.getInstance().d(TAG, "通过deviceName查找设备: $deviceName")
            connectedDevices.firstOrNull {
                it.deviceName == deviceName
            }
        } else {
            // Reached when serialId is null or empty, and the vendor/product pair is incomplete,
            // and deviceName is null.
            LogUtil.getInstance().e(TAG, "没有提供有效的设备标识符")
            null
        }

    }

    /**
     * 检查设备是否连接
     */
    fun isDeviceConnected(deviceName: String? = null,
                          serialId: String? = null,
                          vendorId: Int? = null,
                          productId: Int? = null): Boolean {
        var isConnected = false
        // findDevice already limits the result to attached printers, so the system check below
        // only fails if the device is removed between the two reads.
        var usbDevice = findDevice(deviceName, serialId, vendorId, productId)
        if (usbDevice == null) {
            LogUtil.getInstance().e(TAG, "未找到指定设备")
            return false
        }
        LogUtil.getInstance().d(TAG, "开始检查设备连接状态: ${usbDevice.deviceName}")

        // 首先检查设备是否还存在于系统中
        val systemDevice = usbManager.deviceList.values.find {
            it.deviceName == usbDevice.deviceName
        }

        // 如果设备在系统中不存在，则认为设备已断开
        if (systemDevice == null) {
            LogUtil.getInstance().d(TAG, "设备已从系统中移除: ${usbDevice.deviceName}")
            // 如果在connectedDevices中还有记录，清理它
            val deviceKey = generateDeviceKey(usbDevice)
            connectedDevices.remove(deviceKey)
            deviceNameToKey.remove(usbDevice.deviceName)
            return false
        }
        // 检查设备是否还有权限
        if (!usbManager.hasPermission(systemDevice)) {
            LogUtil.getInstance().d(TAG, "设备权限已丢失: ${usbDevice.deviceName}")
            // 清理连接信息
            deviceNameToKey.remove(usbDevice.deviceName)?.let { connectedDevices.remove(it) }
            return false
        }
        // 检查我们的连接状态
        val deviceInfo = findConnectionInfo(usbDevice)
        if (deviceInfo == null) {
            LogUtil.getInstance().d(TAG, "设备未在连接列表中，尝试重新连接: ${usbDevice.deviceName}")
            // 尝试重新连接设备
            return tryReconnectDevice(systemDevice)
        }
        // 最后尝试验证连接是否真的可用
        try {
            // 尝试获取设备的基本信息来验证连接
            val vendorId = systemDevice.vendorId
            val productId = systemDevice.productId
            // Only the cached descriptor ids are read and no USB transfer is made, so any positive
            // vendor and product id counts as a working connection.
            if (vendorId > 0 && productId > 0) {
                LogUtil.getInstance().d(TAG, "设备连接正常: ${usbDevice.deviceName} (VID: $vendorId, PID: $productId)")
                isConnected = true
            } else {
                LogUtil.getInstance().d(TAG, "设备信息无效: ${usbDevice.deviceName}")
            }
        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG, "验证设备连接时出错: ${usbDevice.deviceName}", e)
            // 出错时清理连接信息
            val deviceKey = generateDeviceKey(usbDevice)
            connectedDevices.remove(deviceKey)
            deviceNameToKey.remove(usbDevice.deviceName)
        }
        return isConnected
    }

    /**
     * 尝试重新连接设备
     */
    private fun tryReconnectDevice(device: UsbDevice): Boolean {
        // Repeats connectDevice's open, claim and endpoint steps synchronously and returns whether
        // they all worked. isDeviceConnected calls it only after findConnectionInfo found no
        // entry.
        try {
            LogUtil.getInstance().d(TAG, "尝试重新连接设备: ${device.deviceName}")
            
            // 首先尝试打开设备连接
            val connection = usbManager.openDevice(device)
            if (connection == null) {
                LogUtil.getInstance().e(TAG, "无法重新打开设备连接: ${device.deviceName}")
                return false
            }

            // 尝试声明接口
            val usbInterface = findPrinterInterface(device)
            if (usbInterface == null || !connection.claimInterface(usbInterface, true)) {
                LogUtil.getInstance().e(TAG, "无法重新声明接口: ${device.deviceName}")
                connection.close()
                return false
            }

            // 获取端点
            val endpoint = findOutputEndpoint(usbInterface)
            if (endpoint == null) {
                LogUtil.getInstance().e(TAG, "无法获取端点: ${device.deviceName}")
                connection.releaseInterface(usbInterface)
                connection.close()
                return false
            }

            // 更新连接信息
            val deviceKey = generateDeviceKey(device)
            val deviceInfo = DeviceConnectionInfo(device, connection, usbInterface, endpoint)
            connectedDevices[deviceKey] = deviceInfo
            deviceNameToKey[device.deviceName] = deviceKey


            LogUtil.getInstance().d(TAG, "设备重新连接成功: ${device.deviceName}")
            return true

        } catch (e: Exception) {
            LogUtil.getInstance().e(TAG, "重新连接设备失败: ${device.deviceName}", e)
            return false
        }
    }
    /**
     * 获取设备详细连接状态信息
     */
    fun getDeviceConnectionStatus(deviceName: String? = null,
                                  serialId: String? = null,
                                  vendorId: Int? = null,
                                  productId: Int? = null): Map<String, Any> {
        // Builds a map with "connected", "status" and either "error" or descriptor fields. Unlike
        // isDeviceConnected, it never reconnects and never changes the maps. For example, an
        // attached, permitted printer with no stored entry gives connected=false with
        // CONNECTION_LOST.
        var connectedResult = mutableMapOf<String, Any>()
        val device = findDevice(deviceName, serialId, vendorId, productId)
        if (device == null) {
            LogUtil.getInstance().e(TAG, "未找到指定设备")
            return mapOf(
                "connected" to false,
                "status" to "设备未找到",
                "error" to "DEVICE_NOT_FOUND"
            )
        }
        try {
            LogUtil.getInstance().d(TAG, "获取设备连接状态: ${device.deviceName}")
            // 检查设备是否还存在于系统中
            val systemDevice = usbManager.deviceList.values.find {
                it.deviceName == device.deviceName
            }
            // 如果设备在系统中不存在，则认为设备已断开
            if (systemDevice == null) {
                connectedResult = mutableMapOf(
                    "connected" to false,
                    "status" to "设备已从系统中移除",
                    "error" to "DEVICE_NOT_FOUND"
                )
                LogUtil.getInstance().d(TAG, "设备不在系统中: ${device.deviceName}")
                return connectedResult
            }
            // 检查设备权限
            if (!usbManager.hasPermission(systemDevice)) {
                connectedResult = mutableMapOf(
                    "connected" to false,
                    "status" to "设备权限丢失",
                    "error" to "PERMISSION_DENIED")
                LogUtil.getInstance().d(TAG, "设备权限丢失: ${device.deviceName}")
                return connectedResult
            }
            // 检查我们的连接状态
            val deviceInfo = findConnectionInfo(device)
            if (deviceInfo == null) {
                connectedResult = mutableMapOf(
                    "connected" to false,
                    "status" to "USB连接丢失",
                    "error" to "CONNECTION_LOST")
                LogUtil.getInstance().d(TAG, "USB连接丢失: ${device.deviceName}")
                return connectedResult
            }
            // 验证连接可用性
            try {
                val vendorId= systemDevice.vendorId
                val productId= systemDevice.productId
                // The same id test as in isDeviceConnected decides between the normal and
                // INVALID_DEVICE_INFO results.
                if (vendorId > 0 && productId > 0) {
                    connectedResult = mutableMapOf(
                        "connected" to true,
                        "status" to "设备连接正常",
                        "vendorId" to vendorId,
                        "productId" to productId,
                        "deviceClass" to systemDevice.deviceClass,
                        "deviceSubclass" to systemDevice.deviceSubclass,
                        "deviceProtocol" to systemDevice.deviceProtocol,
                        "interfaceCount" to systemDevice.interfaceCount
                    )
                    LogUtil.getInstance().d(TAG, "设备连接正常: ${device.deviceName} (VID: $vendorId, PID: $productId)")
                } else {
                    connectedResult = mutableMapOf(
                        "connected" to false,
                        "status" to "设备信息无效",
                        "error" to "INVALID_DEVICE_INFO"
                    )
                    LogUtil.getInstance().d(TAG, "设备信息无效: ${device.deviceName}")
                }
            } catch (e: Exception) {
                connectedResult = mutableMapOf(
                    "connected" to false,
                    "status" to "连接验证失败: ${e.message}",
                    "error" to "VALIDATION_ERROR"
                )
                LogUtil.getInstance().e(TAG, "连接验证失败: ${device.deviceName}", e)
            }

        } catch (e: Exception) {
            connectedResult = mutableMapOf(
                "connected" to false,
                "status" to "状态检查异常: ${e.message}",
                "error" to "EXCEPTION"
            )
            LogUtil.getInstance().e(TAG, "获取设备状态异常: ${device.deviceName}", e)
        }
        return connectedResult
    }

    /**
     * 获取已连接的设备列表
     */
    fun getConnectedDevices(): List<String> {
        // One name per stored key. Two printers sharing a vid/pid key appear only once.
        return connectedDevices.values.map { it.device.deviceName }
    }

    /**
     * 释放资源
     */
    fun release() {
        LogUtil.getInstance().i(TAG, "释放资源")

        // release returns at once, and the closing happens on the IO scope.
        scope.launch {
            // 断开所有设备
            connectedDevices.values.forEach { deviceInfo ->
                try {
                    deviceInfo.connection.releaseInterface(deviceInfo.usbInterface)
                    deviceInfo.connection.close()
                } catch (e: Exception) {
                    LogUtil.getInstance().e(TAG, "断开设备失败: ${deviceInfo.device.deviceName}", e)
                }
            }

            connectedDevices.clear()
            deviceNameToKey.clear()
            // Cancelling from inside the running coroutine only marks it cancelled. The block has
            // no suspension points, so the receiver is still unregistered below, while later
            // launches on this scope will not run.
            scope.cancel()

            // 注销广播接收器
            usbReceiver?.let {
                try {
                    context.unregisterReceiver(it)
                } catch (e: Exception) {
                    LogUtil.getInstance().e(TAG, "注销广播接收器失败", e)
                }
            }
        }
    }

}
