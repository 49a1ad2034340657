/*
 * Starts the local POS server in three steps: build server caches, announce the service with the
 * POS device's stored details, then run a Netty server on the configured port. The Netty pipeline
 * decodes HTTP, aggregates it into full requests, handles WebSocket upgrades on the server path,
 * closes idle connections, and hands everything else to PosServerChannelHandler. start blocks
 * until the server channel closes, then both event loop groups are shut down. The static path
 * field is also read by the registries and the channel handler to build and match request paths.
 */
package com.cylatia.localserver.web.server;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.jmdns.ServiceRegistry;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.service.basic.ServerCacheBuild;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketServerCompressionHandler;
import io.netty.handler.stream.ChunkedWriteHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description webSocket服务端 
 */
public class PosServer {
    /**
     * Reader-idle timeout in seconds for IdleStateHandler.
     */
    private static final int PING_INTERVAL_SECONDS = 60;

    /**
     * Maximum WebSocket frame payload in bytes passed to the protocol handler.
     */
    private static final int maxFrameSize = 10000;

    private static final Logger log = LoggerFactory.getLogger(PosServer.class);

    /**
     * Prefix for every HTTP route and the WebSocket endpoint. It is "/lsposV2" only when the
     * system property MYSQL_TEST is exactly "2", otherwise "/lspos". Because it is a mutable
     * static field, changing it after handlers are registered would desynchronize registered paths
     * from request matching.
     */
    public static String path = "2".equals(System.getProperty("MYSQL_TEST")) ? "/lsposV2" : "/lspos";
    private static final OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();

    
    /**
     * Blocking call. If the device-info query fails with SQLException, registerPosService throws a
     * RuntimeException out of here and Netty is never started. The other early returns in
     * registerPosService still let the server start.
     */
    public static void start() {
        ServerCacheBuild.build();
        registerPosService();
        startNettyServer();
    }

    private static void startNettyServer() {
        long start = System.currentTimeMillis();
        EventLoopGroup bossGroup = new NioEventLoopGroup();
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup);
            b.channel(NioServerSocketChannel.class);
            b.childHandler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel ch) {
                    ChannelPipeline pipeline = ch.pipeline();
                    // Order matters. The codec and HttpObjectAggregator must come before anything
                    // expecting FullHttpRequest, and the idle handlers must precede the handler
                    // they guard.
                    pipeline.addLast(new HttpServerCodec());
                    pipeline.addLast(new ChunkedWriteHandler());
                    // Aggregates a request of up to 10 * 1024 * 1024 = 10,485,760 bytes into one
                    // FullHttpRequest.
                    pipeline.addLast(new HttpObjectAggregator(10 * 1024 * 1024));
                    pipeline.addLast(new WebSocketServerCompressionHandler());
                    // Arguments are, in order: endpoint path, no subprotocols, extensions allowed,
                    // frame size limit, mask mismatch allowed, and checkStartsWith false. With
                    // checkStartsWith false, only an exact match on the path is treated as a
                    // WebSocket handshake.
                    pipeline.addLast(new WebSocketServerProtocolHandler(path, null, true, maxFrameSize, true, false));
                    // Reader idle after PING_INTERVAL_SECONDS. The zeros disable writer and
                    // all-idle detection.
                    pipeline.addLast(new IdleStateHandler(PING_INTERVAL_SECONDS, 0, 0, TimeUnit.SECONDS));
                    pipeline.addLast(new IdleStateEventHandler());
                    pipeline.addLast(new PosServerChannelHandler());
                    // Last in the pipeline, so it sees exceptions fired from
                    // PosServerChannelHandler onward.
                    pipeline.addLast(new PosServerExceptionHandler());
                }
            });

            // A non-numeric port makes parseInt throw. The catch below logs it, and the finally
            // still shuts down both groups.
            Channel channel = b.bind(Integer.parseInt(SaasIniProperties.getServerPort())).sync().channel();
            long cost = System.currentTimeMillis() - start;
            log.info("server 服务启动，port={},costTime:{}", SaasIniProperties.getServerPort(), cost);
            // Blocks the calling thread until the server channel closes.
            channel.closeFuture().sync();
        } catch (Exception e) {
            log.error("server start error .", e);
        } finally {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }
    }

    /**
     * 客户端地址注册
     */
    private static void registerPosService() {
        OrgCenterCache orgCenterCache = null;
        try {
            // Reads the stored device-info record for this organization.
            orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.DEVICE_INFO.getType());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        if (orgCenterCache == null || orgCenterCache.getData() == null) {
            log.warn("OrgCenterCache or device data is null, skip service registration.");
            return;
        }

        // The cached data is a JSON array of devices. Nothing is registered when it parses to null
        // or an empty list.
        List<DeviceInfo> deviceInfos = JSON.parseArray(orgCenterCache.getData(), DeviceInfo.class);
        if (deviceInfos == null || deviceInfos.isEmpty()) {
            log.warn("No device info found in OrgCenterCache, skip service registration.");
            return;
        }
        
        // Takes the first device whose client type equals the POS client type, in list order.
        // Other client types are ignored.
        DeviceInfo deviceInfo = deviceInfos.stream()
                .filter(d -> d.getClientType() != null && ClientTypeEnum.posClientType().equals(d.getClientType()))
                .findFirst()
                .orElse(null);
        
        if (deviceInfo == null) {
            log.warn("No POS device (clientType=1) found, skip service registration.");
            return;
        }
        
        // Announces this server using the chosen device's version, group id, org id and org name.
        ServiceRegistry.register(deviceInfo.getVersion(), String.valueOf(deviceInfo.getGroupId()), deviceInfo.getOrgId(), deviceInfo.getOrgName());
    }
}
