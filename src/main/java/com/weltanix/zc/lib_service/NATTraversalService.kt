package com.weltanix.zc.lib_service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.IOException
import java.net.Socket
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 内网穿透服务：前台 Service，把穿透服务器上的访问转到本机的本地服务。
 * It keeps one waiting connection open to the traversal server (serverHost:serverPort), opened with
 * a line holding the client key. When the server hands that connection a visitor (its first bytes
 * arrive), the service opens the next waiting connection and relays the visitor to the local
 * server's port on 127.0.0.1 until both sides are done. A failed or closed waiting connection is
 * tried again every 5 s. Its state goes out in the app as ACTION_TASK_STATUS: connected, error
 * (with the reason) and stopped.
 */
class NATTraversalService : Service() {

    companion object {
        private const val TAG = "NATTraversalService"
        const val ACTION_TASK_STATUS = "com.weltanix.zc.lib_service.nat_traversal_service.ACTION_TASK_STATUS"
        private const val TASK_ID = "nat_traversal"
        private const val NOTIFICATION_ID = 2
        private const val RETRY_DELAY_MS = 5000L

        @Volatile
        private var running = false

        @JvmStatic
        fun isRunning(): Boolean = running
    }

    @Volatile
    private var tunnelThread: Thread? = null

    /** Every open socket, so a stop can close the ones blocked in a read. */
    private val sockets = CopyOnWriteArraySet<Socket>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, runningNotification(this))
        val serverHost = intent?.getStringExtra("serverHost") ?: ""
        val serverPort = intent?.getStringExtra("serverPort")?.toIntOrNull()
        val clientKey = intent?.getStringExtra("clientKey") ?: ""
        // A new start replaces the tunnel of the previous one.
        stopTunnel()
        if (serverHost.isEmpty() || serverPort == null) {
            sendStatus("error", "穿透服务器地址无效: $serverHost:${intent?.getStringExtra("serverPort")}")
            stopSelf()
            return START_NOT_STICKY
        }
        running = true
        // Set before it starts: the thread runs while it is still the current tunnel.
        val thread = Thread({ keepTunnel(serverHost, serverPort, clientKey) }, "nat-traversal")
        tunnelThread = thread
        thread.start()
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        stopTunnel()
        running = false
        sendStatus("stopped", "穿透服务已停止")
        super.onDestroy()
    }

    private fun keepTunnel(serverHost: String, serverPort: Int, clientKey: String) {
        val localPort = MainService.getServerPort().toInt()
        // Only a change of state is broadcast, not every new waiting connection or every retry.
        var reported = ""
        while (tunnelThread == Thread.currentThread()) {
            try {
                val server = open(serverHost, serverPort)
                if (tunnelThread != Thread.currentThread()) {
                    // stopped while connecting
                    close(server)
                    break
                }
                server.getOutputStream().write("$clientKey\n".toByteArray())
                if (reported != "connected") {
                    reported = "connected"
                    sendStatus(reported, "已连接穿透服务器 $serverHost:$serverPort")
                }
                // Blocks until the server hands this connection a visitor.
                val first = server.getInputStream().read()
                if (first < 0) {
                    close(server)
                    throw IOException("穿透服务器关闭了连接")
                }
                Thread({ relay(server, first, localPort) }, "nat-relay").start()
            } catch (e: IOException) {
                if (tunnelThread != Thread.currentThread()) {
                    break
                }
                LogUtil.getInstance().w(TAG, "穿透连接失败: ${e.message}")
                if (reported != "error") {
                    reported = "error"
                    sendStatus(reported, e.message ?: e.toString())
                }
                try {
                    Thread.sleep(RETRY_DELAY_MS)
                } catch (_: InterruptedException) {
                    break
                }
            }
        }
    }

    private fun relay(server: Socket, first: Int, localPort: Int) {
        try {
            val local = open("127.0.0.1", localPort)
            local.getOutputStream().write(first)
            val back = Thread({ pipe(local, server) }, "nat-relay-back").apply { start() }
            pipe(server, local)
            back.join()
            close(local)
        } catch (e: Exception) {
            LogUtil.getInstance().w(TAG, "转发到本地服务失败: ${e.message}")
        } finally {
            close(server)
        }
    }

    /** Copies until the source ends, then ends the other side's output so the peer sees the end too. */
    private fun pipe(from: Socket, to: Socket) {
        try {
            from.getInputStream().copyTo(to.getOutputStream())
        } catch (_: IOException) {
        }
        try {
            to.shutdownOutput()
        } catch (_: IOException) {
        }
    }

    private fun open(host: String, port: Int): Socket = Socket(host, port).also { sockets.add(it) }

    private fun close(socket: Socket) {
        sockets.remove(socket)
        try {
            socket.close()
        } catch (_: IOException) {
        }
    }

    private fun stopTunnel() {
        val thread = tunnelThread
        tunnelThread = null
        thread?.interrupt()
        sockets.forEach { close(it) }
    }

    private fun sendStatus(status: String, message: String) {
        // The plugin's receiver is not exported, so the broadcast stays in this app.
        sendBroadcast(
            Intent(ACTION_TASK_STATUS).setPackage(packageName)
                .putExtra("task_id", TASK_ID)
                .putExtra("task_status", status)
                .putExtra("task_message", message)
        )
    }
}
