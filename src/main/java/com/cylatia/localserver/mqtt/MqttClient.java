/*
 * Connects this local server to an MQTT broker over a Netty TCP channel and blocks the calling
 * thread for as long as that connection stays open. Each attempt waits a random delay, then checks
 * network and organisation info before connecting. The pipeline encodes and decodes MQTT and
 * passes idle events to MqttClientHandler, which receives this client. The loop retries after
 * errors and ends once a connected channel closes or the thread is interrupted.
 */
package com.cylatia.localserver.mqtt;

import com.cylatia.localserver.biz.common.config.env.EnvPropertyHelper;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.mqtt.MqttDecoder;
import io.netty.handler.codec.mqtt.MqttEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttClient {

    private static final Logger log = LoggerFactory.getLogger(MqttClient.class);

    private final String host = EnvPropertyHelper.getEnvironmentProperty().getMqttHost();

    public void start() {
        // Becomes true only after a channel has connected and later closed.
        boolean connected = false;
        while (!connected) {
            MDCUtils.putTraceId();
            // A new group per attempt; the finally block shuts it down even when a check below
            // hits continue.
            EventLoopGroup workerGroup = new NioEventLoopGroup();
            try {
                Random random = new Random();
                // The delay is 5 to 15 seconds; nextInt returning 3 gives 8000 ms.
                Thread.sleep((5 + random.nextInt(11)) * 1000L);
                if (!CacheUtil.isNetworkAvailable()) {
                    continue;
                }
                if (BizBaseUtil.getOrgInfo() == null) {
                    log.info("mqtt orgInfo is null ......");
                    continue;
                }
                Bootstrap b = new Bootstrap();
                b.option(ChannelOption.TCP_NODELAY, true)
                        .group(workerGroup).handler(new LoggingHandler(LogLevel.INFO))
                        .channel(NioSocketChannel.class)
                        .handler(new ChannelInitializer<SocketChannel>() {
                            @Override
                            protected void initChannel(SocketChannel ch) {
                                // Rejects incoming MQTT messages larger than 4 MiB.
                                ch.pipeline().addLast(new MqttDecoder(4 * 1024 * 1024));
                                ch.pipeline().addLast(MqttEncoder.INSTANCE);
                                // Reader idle after 10 s, writer idle after 5 s, all idle after 10
                                // s.
                                ch.pipeline().addLast(new IdleStateHandler(10, 5, 10));
                                ch.pipeline().addLast(new MqttClientHandler(MqttClient.this));
                            }
                        });
                // sync() throws if the connect fails, so the catch below logs it and the loop
                // tries again.
                ChannelFuture connectFuture = b.connect(host, EnvPropertyHelper.getEnvironmentProperty().getMqttPort()).sync();
                connectFuture.addListener((ChannelFutureListener) f -> {
                    if (f.isSuccess()) {
                        log.info("Connected to broker");
                        f.channel();
                    } else {
                        log.warn("Failed to connect, retrying...");
                        // Schedules another start() on this channel's event loop, 10 to 20 seconds
                        // later.
                        f.channel().eventLoop().schedule(this::start, 10 + random.nextInt(11), TimeUnit.SECONDS);
                    }
                });
                // Blocks this thread until the broker connection closes.
                connectFuture.channel().closeFuture().sync();
                connected = true;
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can see it, then stops retrying.
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                String errorMsg = e.getMessage();
                log.error("mqtt Client  start  error:{}", errorMsg, e);
            } finally {
                workerGroup.shutdownGracefully();
                MDCUtils.clearTraceId();
            }
        }
    }
}
