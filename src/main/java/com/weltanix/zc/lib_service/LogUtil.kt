/*
 * Sends the app's log lines to Alibaba Cloud Log Service through a single shared instance, and
 * also writes each line to logcat. Every level method hands a record to addLog, which builds it on
 * one background thread and sends it through the producer client, or keeps it in a per-process
 * cache while no client exists. initProducer builds the config and client on that same thread and
 * then queues sendCachedLogs, so cached records go out in the order they were made. Call
 * setAppContext before logging or initializing, because building a record reads the stored
 * context.
 */
package com.weltanix.zc.lib_service

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import android.text.format.DateFormat
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerException
import com.aliyun.sls.android.producer.LogProducerResult
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tag for this class's own messages, which also pass through the remote pipeline when sent via d
 * or e.
 */
private const val TAG = "LogUtil"

/**
 * 单例日志工具类
 * Android端将日志发送到阿里云日志服务
 */
class LogUtil private constructor() {

    /**
     * Double-checked locking: the volatile field makes a finished instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    companion object {
        @Volatile
        private var instance: LogUtil? = null
        private val lock = Any()

        fun getInstance(): LogUtil {
            return instance ?: synchronized(lock) {
                instance ?: LogUtil().also { instance = it }
            }
        }
    }

    // 日志生产者客户端
    private var client: LogProducerClient? = null
    private var config: LogProducerConfig? = null

    // 初始化状态
    private val isInitialized = AtomicBoolean(false)

    // 单线程池，用于日志操作
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    // 缓存未发送的日志
    private val logCache = ConcurrentHashMap<String, MutableList<Log>>()
    /**
     * Cap per process list; when a list holds 200 records, the oldest is removed before the new
     * one is added, so the size stays at 200.
     */
    private val MAX_CACHE_SIZE = 200

    // 设备ID
    private var deviceId: String = ""

    /**
     * Set only by setAppContext; reading it earlier throws, and the catch blocks in addLog and
     * sendCachedLogs swallow that, so such records are lost.
     */
    private lateinit var androidAppContext: Context

    /**
     * 初始化日志生产者
     * @param context 应用上下文
     * @param endpoint 阿里云日志服务Endpoint
     * @param project 项目名称
     * @param logstore 日志库名称
     */
    fun initProducer(
        context: Context,
        endpoint: String,
        project: String,
        logstore: String
    ) {
        // The flag is set before the async work starts, so a second call returns at once; it is
        // reset only if the producer throws LogProducerException.
        if (isInitialized.getAndSet(true)) {
            return
        }

        // 在单线程池中异步初始化，不影响主线程
        singleThreadExecutor.execute {
            // While this task runs, the flag is already true but client is still null, so records
            // from other threads are cached rather than sent.
            try {
                // 获取设备标识
                deviceId = getDeviceId()

                // 创建配置
                config = LogProducerConfig(context, endpoint, project, logstore)

                // 设置AccessKey认证信息
                updateAccessKey("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET")

                config?.apply {
                    // 添加全局标签
                    addTag("versionName", getVersionName(context))
                    // Gives values such as BRAND-MODEL-DEVICE joined with hyphens.
                    addTag("deviceName", "${Build.BRAND}-${Build.MODEL}-${Build.DEVICE}")
                    addTag("deviceId", deviceId)
                    addTag("process_name", getProcessName(context))
                    addTag("platform_layer", "AndroidNative")

                    // 设置日志缓冲参数
                    setDropDelayLog(0)
                    setDropUnauthorizedLog(0)
                }

                // 创建客户端
                client = LogProducerClient(config,
                    LogProducerCallback { resultCode: Int, reqId: String?, errorMessage: String?, rawLogBytesSize: Int, compressedLogBytesSize: Int ->
                        handleLogResult(resultCode, errorMessage, rawLogBytesSize, compressedLogBytesSize)
                    }
                )

                // 发送缓存的日志
                sendCachedLogs()

                // Queued after the sendCachedLogs task, so cached records are sent before this
                // message, which finds the client set.
                d(TAG, "日志SDK初始化成功")

            } catch (e: LogProducerException) {
                e.printStackTrace()
                // Runs before the flag is reset; the record it queues finds no client and is
                // cached.
                this@LogUtil.e(TAG, "日志SDK初始化失败: ${e.message}")
                isInitialized.set(false)
            }
        }
    }

    /**
     * 更新AccessKey认证信息
     */
    fun updateAccessKey(accessKeyId: String, accessKeySecret: String, securityToken: String? = null) {
        try {
            // A null or empty token takes the permanent key branch, so ("id", "secret", "") sets
            // only the id and secret.
            if (securityToken?.isNotEmpty() == true) {
                // 使用STS临时凭证
                config?.resetSecurityToken(accessKeyId, accessKeySecret, securityToken)
            } else {
                // 使用永久AK
                config?.setAccessKeyId(accessKeyId)
                config?.setAccessKeySecret(accessKeySecret)
            }
            d(TAG, "AccessKey更新成功")
        } catch (e: Exception) {
            this.e(TAG, "AccessKey更新失败: ${e.message}")
        }
    }

    /**
     * 处理日志发送结果回调
     */
    private fun handleLogResult(resultCode: Int, errorMessage: String?, rawLogBytesSize: Int, compressedLogBytesSize: Int) {
        // Maps the raw code from the callback to a result enum; only the unauthorized and invalid
        // parameter results call requestNewAccessKey.
        when (LogProducerResult.fromInt(resultCode)) {
            LogProducerResult.LOG_PRODUCER_OK -> {
                android.util.Log.d(TAG, "日志发送成功, 原始大小: $rawLogBytesSize, 压缩后: $compressedLogBytesSize")
            }
            LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED, LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID -> {
                android.util.Log.e(TAG, "日志发送失败，需要更新认证信息: $errorMessage")
                requestNewAccessKey()
            }
            else -> {
                android.util.Log.e(TAG, "日志发送失败: $errorMessage, code: $resultCode")
            }
        }
    }

    /**
     * 请求新的AccessKey凭证（当前为空实现）
     */
    private fun requestNewAccessKey() {
    }

    /**
     * 记录VERBOSE级别日志
     */
    fun v(tag: String, message: String) {
        // The remote record is queued and built later on the executor, while the logcat line is
        // written right away on the calling thread.
        addLog("VERBOSE", tag, message, null)
        android.util.Log.v(tag, message) // 同时输出到logcat
    }

    /**
     * 记录DEBUG级别日志
     */
    fun d(tag: String, message: String) {
        addLog("DEBUG", tag, message, null)
        android.util.Log.d(tag, message)
    }

    /**
     * 记录INFO级别日志
     */
    fun i(tag: String, message: String) {
        addLog("INFO", tag, message, null)
        android.util.Log.i(tag, message)
    }

    /**
     * 记录WARN级别日志
     */
    fun w(tag: String, message: String, throwable: Throwable? = null) {
        addLog("WARN", tag, message, throwable)
        android.util.Log.w(tag, message, throwable)
    }

    /**
     * 记录ERROR级别日志
     */
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        addLog("ERROR", tag, message, throwable)
        android.util.Log.e(tag, message, throwable)
    }

    /**
     * Fields are read when the task runs, not when the call is made, so a record queued before
     * init finishes holds an empty deviceId.
     */
    private fun addLog(level: String, tag: String, message: String, throwable: Throwable?) {
        // 在单线程池中执行，避免阻塞调用线程
        singleThreadExecutor.execute {
            try {
                val log = Log().apply {
                    putContent("level", level)
                    putContent("tag", tag)
                    putContent("content", message)
                    putContent("deviceId", deviceId)
                    // Time text has milliseconds after a colon, not a dot.
                    putContent("time", DateFormat.format("yyyy-MM-dd HH:mm:ss:SSS", System.currentTimeMillis()).toString())
                    putContent("thread", Thread.currentThread().getName())

                    // 如果有异常，添加堆栈跟踪
                    throwable?.let {
                        putContent("exception", it.stackTraceToString())
                    }

                    // 添加进程名
                    putContent("process", getProcessName(androidAppContext))
                }

                // 检查初始化状态
                if (!isInitialized.get() || client == null) {
                    // 初始化前缓存日志
                    cacheLog(log)
                    return@execute
                }

                // 发送日志
                client?.addLog(log)

            } catch (e: Exception) {
                android.util.Log.e(TAG, "添加日志失败: ${e.message}")
            }
        }
    }

    /**
     * 缓存日志
     */
    private fun cacheLog(log: Log) {
        // Records are grouped by process name; a failed lookup files them under "unknown", which
        // sendCachedLogs also reads.
        val processName = getProcessName(androidAppContext) ?: "unknown"
        val currentLogs = logCache.getOrPut(processName) { mutableListOf() }

        // 限制缓存大小
        if (currentLogs.size >= MAX_CACHE_SIZE) {
            currentLogs.removeAt(0) // 移除最旧的日志
        }

        currentLogs.add(log)
        // 只输出到logcat，避免再次进入缓存
        android.util.Log.d(TAG, "日志已缓存，当前缓存数量: ${currentLogs.size}")
    }

    /**
     * 发送缓存的日志
     */
    private fun sendCachedLogs() {
        singleThreadExecutor.execute {
            try {
                val processName = getProcessName(androidAppContext) ?: "unknown"
                val cachedLogs = logCache[processName]
                // Returns quietly when this process has nothing cached or no client exists, so the
                // list is kept for a later call.
                if (cachedLogs.isNullOrEmpty() || !isInitialized.get() || client == null) return@execute

                cachedLogs.forEach { log ->
                    // 更新设备ID（如果之前没有设置）
                    log.putContent("deviceId", deviceId)
                    client?.addLog(log)
                }

                val sentCount = cachedLogs.size
                // Clears only after every record has gone to the client; an exception midway
                // leaves the whole list in place.
                cachedLogs.clear()
                d(TAG, "已发送 $sentCount 条缓存日志")

            } catch (e: Exception) {
                this@LogUtil.e(TAG, "发送缓存日志失败: ${e.message}")
            }
        }
    }

    /**
     * 输出日志刷新提示
     */
    fun flushLogs() {
        singleThreadExecutor.execute {
            try {
                // Writes straight to logcat, so this message never enters the remote pipeline.
                android.util.Log.d(TAG, "日志已刷新")

            } catch (e: Exception) {
                this@LogUtil.e(TAG, "刷新日志失败: ${e.message}")
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Runs on the executor, so records queued before release are handled first; the nested
        // flushLogs call is queued behind this task.
        singleThreadExecutor.execute {
            try {
                // 最后刷新一次日志
                flushLogs()

                // 标记为未初始化
                isInitialized.set(false)

                // 清理配置
                config = null
                client?.destroyLogProducer()
                // Later records find no client and are cached again, since the executor stays
                // running.
                client = null

                // 清空缓存
                logCache.clear()

            } catch (e: Exception) {
                this@LogUtil.e(TAG, "释放资源失败: ${e.message}")
            }
        }
    }

    /**
     * 获取当前进程名
     */
    private fun getProcessName(context: Context): String? {
        try {
            val pid = android.os.Process.myPid()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Returns the name of the entry whose pid matches this process; a null list, no match,
            // or an exception gives null.
            activityManager.runningAppProcesses?.let { processes ->
                return processes.firstOrNull { it.pid == pid }?.processName
            }
        } catch (e: Exception) {
            // 忽略异常
        }

        return null
    }

    /**
     * 获取版本名
     */
    fun getVersionName(context: Context): String? {
        try {
            // Returns versionName, or null when the package lookup throws NameNotFoundException.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 获取设备唯一标识
     */
    fun getDeviceId(): String {
        var uniqueID = ""

        // The UUID picks the DRM scheme whose device ID is read below.
        val WIDEVINE_UUID =
            UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

        var wvDrm: MediaDrm? = null
        try {
            wvDrm = MediaDrm(WIDEVINE_UUID)
            val widevineId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            // Each byte becomes two uppercase hex digits, so byte -1 becomes "FF" and 0x0A becomes
            // "0A"; if anything fails, the empty string is returned.
            uniqueID = widevineId.joinToString("") { String.format("%02X", it) }
        }catch (e:Exception){

        } finally {
            // Uses close on API 28 and above and release on older versions, and does nothing when
            // the constructor threw.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) wvDrm?.close() else wvDrm?.release()
        }
        return uniqueID
    }

    /**
     * 设置应用上下文，用于获取进程信息
     */
    fun setAppContext(context: Context) {
        // Keeps the application context, so a shorter-lived context passed in is not held by the
        // singleton.
        androidAppContext = context.applicationContext
    }
}
