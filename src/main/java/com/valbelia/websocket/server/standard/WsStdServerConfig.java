package com.valbelia.websocket.server.standard;

import com.valbelia.websocket.server.socketio.WsServerConfig;

import lombok.Getter;

/**
 * 标准WebSocket服务配置；未设置的项使用下面的默认值（与 Netty 自身默认一致）。
 */
@Getter
public class WsStdServerConfig extends WsServerConfig {

    /**
     * boss线程数，0 表示由 Netty 决定
     */
    private int bossLoopGroupThreads = 0;

    /**
     * worker线程数，0 表示由 Netty 决定
     */
    private int workerLoopGroupThreads = 0;

    /**
     * 业务处理是否放在独立的线程组
     */
    private boolean useEventExecutorGroup = false;

    /**
     * 业务线程组线程数，0 时取 16
     */
    private int eventExecutorGroupThreads = 0;

    private Integer connectTimeoutMillis = 30000;

    private Integer soBacklog = 128;

    private Integer writeSpinCount = 16;

    private Integer writeBufferHighWaterMark = 64 * 1024;

    private Integer writeBufferLowWaterMark = 32 * 1024;

    /**
     * -1 表示使用系统默认值
     */
    private Integer soRcvbuf = -1;

    /**
     * -1 表示使用系统默认值
     */
    private Integer soSndbuf = -1;

    private boolean tcpNodelay = true;

    private boolean soKeepalive = false;

    /**
     * -1 表示关闭 SO_LINGER
     */
    private Integer soLinger = -1;

    private boolean allowHalfClosure = false;

    /**
     * 允许跨域的来源，为空时不启用跨域处理
     */
    private String[] corsOrigins = new String[0];

    private Boolean corsAllowCredentials;

    /**
     * 未配置 keyStore 时不启用 SSL
     */
    private String sslKeyPassword;

    private String sslKeyStore;

    private String sslKeyStorePassword;

    private String sslKeyStoreType;

    private String sslTrustStore;

    private String sslTrustStorePassword;

    private String sslTrustStoreType;
}
