/*
 * Builds and runs a Netty WebSocket server from a WsStdServerConfig. start registers one main
 * event listener per configured namespace, then init builds the optional SSL and CORS settings,
 * the boss and worker NIO event loop groups, and a per-connection pipeline, then binds and waits
 * for the bind. stop shuts both groups down, and is also called from a JVM shutdown hook; it uses
 * the groups that init creates, so it needs init to have run first. The remaining methods adapt
 * Netty channels to the base server. sendMsg serializes one message and writes it to sessions
 * chosen by namespace, by topic or by user list, skipping the sender's own session.
 */
package com.valbelia.websocket.server.standard;

import com.alibaba.fastjson2.JSON;
import com.valbelia.websocket.common.WsEvents;
import com.valbelia.websocket.common.msg.WsBaseMO;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsMsgMOWrapper;
import com.valbelia.websocket.common.msg.WsSendMO;
import com.valbelia.websocket.common.msg.WsSendType;
import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.WsEngine;
import com.valbelia.websocket.server.base.WsBaseServer;
import com.valbelia.websocket.server.standard.Listener.WsStdMainEventListener;
import com.valbelia.websocket.server.standard.ssl.SslUtils;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.cors.CorsConfig;
import io.netty.handler.codec.http.cors.CorsConfigBuilder;
import io.netty.handler.codec.http.cors.CorsHandler;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.StringJoiner;

import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 标准实现WebSocket服务端API类
 * </p>
 *
 */
public class WsStdServer extends WsBaseServer<Channel> {
    private static final Logger log = LoggerFactory.getLogger(WsStdServer.class);
    /**
     * 主线程组
     */
    private EventLoopGroup boss;
    /**
     * 从线程组
     */
    private EventLoopGroup worker;

    /**
     * WsStdServer构造函数
     *
     * @param config 标准实现的配置类
     */
    public WsStdServer(WsStdServerConfig config) {
        // The config is kept by the base class as serverConfig, and init casts it back to
        // WsStdServerConfig.
        super(config);
    }

    /**
     * 初始化
     *
     * @throws SSLException SSL异常
     */
    private void init() throws SSLException {
        // The cast holds because the only constructor takes a WsStdServerConfig.
        final WsStdServerConfig standardServerConfig = (WsStdServerConfig) serverConfig;
        final SslContext sslCtx;
        // TLS is enabled only when a key store is configured; otherwise sslCtx stays null and no
        // TLS handler is added to any pipeline.
        if (!StringUtils.isEmpty(standardServerConfig.getSslKeyStore())) {
            sslCtx = SslUtils.createSslContext(standardServerConfig.getSslKeyPassword(), standardServerConfig.getSslKeyStore()
                    , standardServerConfig.getSslKeyStoreType(), standardServerConfig.getSslKeyStorePassword()
                    , standardServerConfig.getSslTrustStore(), standardServerConfig.getSslTrustStoreType()
                    , standardServerConfig.getSslTrustStorePassword());
        } else {
            sslCtx = null;
        }
        // A null result means CORS is off: no CorsHandler is added, and HttpServerHandler is told
        // false.
        final CorsConfig corsConfig = createCorsConfig(standardServerConfig.getCorsOrigins(), standardServerConfig.getCorsAllowCredentials());
        EventExecutorGroup eventExecutorGroup = null;
        if (standardServerConfig.isUseEventExecutorGroup()) {
            // A configured count of 0 means the default of 16, so 0 gives 16 threads and 8 gives
            // 8. When the option is off, the group stays null and null is passed to each
            // HttpServerHandler.
            int threads = standardServerConfig.getEventExecutorGroupThreads() == 0 ? 16 :
                    standardServerConfig.getEventExecutorGroupThreads();
            eventExecutorGroup = new DefaultEventExecutorGroup(threads);
        }
        // An effectively final copy is needed so the anonymous initializer below can capture it.
        final EventExecutorGroup finalEventExecutorGroup = eventExecutorGroup;
        // Boss threads accept connections and worker threads handle I/O for the accepted channels;
        // Netty treats a count of 0 as its own default.
        this.boss = new NioEventLoopGroup(standardServerConfig.getBossLoopGroupThreads());
        this.worker = new NioEventLoopGroup(standardServerConfig.getWorkerLoopGroupThreads());
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(this.boss, this.worker)
                .channel(NioServerSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, standardServerConfig.getConnectTimeoutMillis())
                .option(ChannelOption.SO_BACKLOG, standardServerConfig.getSoBacklog())
                .childOption(ChannelOption.WRITE_SPIN_COUNT, standardServerConfig.getWriteSpinCount())
                .childOption(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(
                        standardServerConfig.getWriteBufferLowWaterMark(),
                        standardServerConfig.getWriteBufferHighWaterMark()))
                //是否禁用nagle算法
                .childOption(ChannelOption.TCP_NODELAY, standardServerConfig.isTcpNodelay())
                //开启TCP底层心跳机制
                .childOption(ChannelOption.SO_KEEPALIVE, standardServerConfig.isSoKeepalive())
                //控制close方法的行为
                .childOption(ChannelOption.SO_LINGER, standardServerConfig.getSoLinger())
                //只关闭一个通道
                .childOption(ChannelOption.ALLOW_HALF_CLOSURE, standardServerConfig.isAllowHalfClosure())
                .handler(new LoggingHandler(LogLevel.DEBUG))
                .childHandler(new ChannelInitializer<NioSocketChannel>() {
            @Override
            protected void initChannel(NioSocketChannel ch) {
                final ChannelPipeline pipeline = ch.pipeline();
                if (sslCtx != null) {
                    // addFirst places TLS ahead of the HTTP codec so bytes are decrypted before
                    // decoding. A new handler is made per channel because each SSL engine serves
                    // one connection.
                    pipeline.addFirst(sslCtx.newHandler(ch.alloc()));
                }
                pipeline.addLast(new HttpServerCodec());
                // Joins HTTP message parts into one full message, with the aggregated content
                // capped at 65536 bytes.
                pipeline.addLast(new HttpObjectAggregator(65536));
                if (corsConfig != null) {
                    pipeline.addLast(new CorsHandler(corsConfig));
                }
                //业务逻辑
                pipeline.addLast(new HttpServerHandler(standardServerConfig, finalEventExecutorGroup, corsConfig != null));
            }
        });
        // A value of -1 leaves the operating system's default buffer size; the same rule applies
        // to the send buffer below.
        if (standardServerConfig.getSoRcvbuf() != -1) {
            bootstrap.childOption(ChannelOption.SO_RCVBUF, standardServerConfig.getSoRcvbuf());
        }
        if (standardServerConfig.getSoSndbuf() != -1) {
            bootstrap.childOption(ChannelOption.SO_SNDBUF, standardServerConfig.getSoSndbuf());
        }
        ChannelFuture future;
        // The wildcard host binds by port alone on all interfaces; any other host is resolved to
        // one address first.
        if ("0.0.0.0".equals(standardServerConfig.getHost())) {
            future = bootstrap.bind(standardServerConfig.getPort());
        } else {
            try {
                future = bootstrap.bind(new InetSocketAddress(InetAddress.getByName(standardServerConfig.getHost()),
                        standardServerConfig.getPort()));
            } catch (UnknownHostException e) {
                // If resolution fails, the host string is handed to Netty's own bind overload and
                // the error is only printed.
                future = bootstrap.bind(standardServerConfig.getHost(), standardServerConfig.getPort());
                e.printStackTrace();
            }
        }
        // bind is asynchronous; a failed bind is printed here, and init waits for the bind below so
        // the failure also reaches start().
        future.addListener((bindFuture) -> {
            if (!bindFuture.isSuccess()) {
                bindFuture.cause().printStackTrace();
            }
        });
        // A hook is added on each init call, so stop runs at JVM exit.
        Runtime.getRuntime().addShutdownHook(new Thread(this::stop));
        // This blocks until the bind finishes and rethrows a bind failure, which start catches in
        // its general handler.
        future.syncUninterruptibly();
    }

    @Override
    public void start() {
        try {
            // Listeners are registered before init, so the log below can list their path patterns.
            for (String namespace : serverConfig.getNamespaces()) {
                //添加命名空间
                WsStdListenerManager.addHandler(new WsStdMainEventListener(namespace));
            }
            //输出日志时使用
            StringJoiner joiner = new StringJoiner(",");
            // Collects each pattern in quotes; patterns /a and /b give '/a','/b'.
            WsStdListenerManager.getPathMatcherSet().forEach(p -> joiner.add("'" + p.getPattern() + "'"));
            // The start message is logged only after init returns, which means the bind succeeded.
            this.init();
            log.info(String.format("\u001B[34mNetty WebSocket started on port: %s with context namespace(s): %s " +
                    ".\u001B[0m", serverConfig.getPort(), joiner));
        } catch (SSLException e) {
            // A key or trust store that SslUtils cannot load ends startup here, before any event
            // loop group is created.
            log.error("[WS_SERVER] WsSslCreateFail", e);
        } catch (Exception e) {
            log.error("[WS_SERVER] WsStartFail", e);
        }
    }

    @Override
    public void stop() {
        // The boss group is shut down first, so no new connections are accepted while the worker
        // group closes the existing ones; each call waits for its shutdown to finish.
        this.boss.shutdownGracefully().syncUninterruptibly();
        this.worker.shutdownGracefully().syncUninterruptibly();
    }

    /**
     * 创建跨域配置
     *
     * @param origins          允许访问源
     * @param allowCredentials 是否允许发送cookie
     * @return 成功：跨域配置 失败：null
     */
    private CorsConfig createCorsConfig(String[] origins, Boolean allowCredentials) {
        // An empty origin list means no CORS config, and the caller treats null as CORS disabled.
        if (origins.length == 0) {
            return null;
        }
        CorsConfigBuilder corsConfigBuilder = null;
        for (String origin : origins) {
            //如果包含*就全部允许
            if ("*".equals(origin)) {
                // Requests whose Origin header is "null" are allowed only when any origin is allowed.
                corsConfigBuilder = CorsConfigBuilder.forAnyOrigin().allowNullOrigin();
                break;
            }
        }
        if (corsConfigBuilder == null) {
            corsConfigBuilder = CorsConfigBuilder.forOrigins(origins);
        }
        // A null Boolean is treated as false.
        if (allowCredentials != null && allowCredentials) {
            corsConfigBuilder.allowCredentials();
        }
        return corsConfigBuilder.build();
    }

    @Override
    protected String getNamespace(Channel client) {
        return ChannelHelper.getNamespace(client);
    }

    @Override
    protected String getSessionId(Channel client) {
        // The long text of the Netty channel id serves as this client's session id.
        return client.id().asLongText();
    }

    @Override
    protected void releaseClient(Channel client) {
        // Null or already closed channels are ignored, so releasing twice does no harm.
        if (client != null && client.isOpen()) {
            client.close();
        }
    }

    @Override
    public void sendMsg(String eventKey, WsSendMO wsSendMO) {
        // The sender's namespaced id is computed once and skipped in all three branches, so the
        // sender never gets its own message.
        String ignoreSessionId = WsEngine.getNsUserId(wsSendMO.getNamespace(), wsSendMO.getFromUserId());
        WsMsgMO wsMsgMO = WsMsgMO.build(wsSendMO);
        // The message is serialized once, and the same string goes to every recipient.
        String data = JSON.toJSONString(new WsMsgMOWrapper(WsEvents.EVENT_MSG, wsMsgMO));
        if (WsSendType.NAMESPACE.equals(wsSendMO.getWsSendType())) {
            // An unknown namespace falls back to an empty set and sends nothing.
            ns2NsUserIdListMap.getOrDefault(wsSendMO.getNamespace(), new HashSet<>()).forEach(sessionId -> {
                if (ignoreSessionId.equals(sessionId)) {
                    return;
                }
                ChannelHelper.sendText(getClient(sessionId), data);
            });
        } else if (WsSendType.TOPIC.equals(wsSendMO.getWsSendType())) {
            // Topic sets are keyed by the namespaced topic, so the same topic name in two
            // namespaces reaches different sessions.
            String topic = WsEngine.getNsTopic(wsSendMO.getNamespace(), wsSendMO.getTopic());
            nsTpc2NsUserIdListMap.getOrDefault(topic, new HashSet<>()).forEach(sessionId -> {
                if (ignoreSessionId.equals(sessionId)) {
                    return;
                }
                ChannelHelper.sendText(getClient(sessionId), data);
            });
        } else {
            // Every other send type is treated as a user list. Each user id is turned into its
            // namespaced key, and users with no connected channel are skipped by the null check.
            wsSendMO.getToUserIds().stream().map(
                    userId -> WsEngine.getNsUserId(wsSendMO.getNamespace(), userId)).forEach(
                    sessionId -> {
                        if (ignoreSessionId.equals(sessionId)) {
                            return;
                        }
                        Channel client = getClient(sessionId);
                        if (client != null) {
                            ChannelHelper.sendText(client, data);
                        }
                    }
            );
        }
    }

    @Override
    protected void sendEventMsg(Channel client, String eventKey, WsBaseMO baseMO) {
        // Event messages go to the single given client, tagged with their event key.
        ChannelHelper.sendText(client, eventKey, baseMO);
    }
}
