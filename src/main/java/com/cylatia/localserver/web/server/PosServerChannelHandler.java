/*
 * Entry point for every decoded message on a client connection. WebSocket text frames are ignored
 * and other non-HTTP messages close the channel. HTTP requests go through preflight, ping, an
 * org-registration gate and route lookup. A missing route triggers one attempt to load its handler
 * and interceptors before answering 404. A found handler runs on a separate thread pool with a
 * copied request, so the Netty event loop is not blocked.
 */
package com.cylatia.localserver.web.server;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.operator.InvokeType;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorRegistry;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.HttpResponseUtils;
import com.cylatia.localserver.web.annotation.RequestInfo;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;
import com.cylatia.localserver.web.registry.HttpRequestHandlerRegistry;
import com.cylatia.localserver.web.registry.InterceptorRegistry;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketCloseStatus;
import io.netty.util.ReferenceCountUtil;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 入口
 */
public class PosServerChannelHandler extends SimpleChannelInboundHandler<Object> {
    private static final Logger log = LoggerFactory.getLogger(PosServerChannelHandler.class);
    /**
     * A new instance of this class is created per channel, so this cache is per connection. It
     * holds the same live map the registry returns, so later registrations stay visible through
     * it.
     */
    private Map<RequestInfo, BaseRequestHandler> requestHandlerMap = null;
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // SimpleChannelInboundHandler releases msg after this method returns by default. That is
        // why the HTTP path copies the request before handing it to another thread.
        if (msg instanceof TextWebSocketFrame) {
            // WebSocket 文本帧不做处理
        } else if (msg instanceof FullHttpRequest) {
            processHttpRequest((FullHttpRequest) msg, ctx);
        } else {
            // Any other message type, such as a binary frame, gets an INVALID_MESSAGE_TYPE close
            // frame, and the channel is closed once it is written.
            ctx.channel().writeAndFlush(new CloseWebSocketFrame(WebSocketCloseStatus.INVALID_MESSAGE_TYPE))
                    .addListener(ChannelFutureListener.CLOSE);
        }
    }
    
    private void processHttpRequest(FullHttpRequest req, ChannelHandlerContext ctx) {
        try {
            // Answers CORS preflight directly with an empty body, without checking the route.
            if (HttpMethod.OPTIONS.equals(req.method())) {
                ctx.channel().writeAndFlush(HttpResponseUtils.getHttpResponseByRes(req, null));
                return;
            }
            String uri = req.uri();
            // A malformed URI throws URISyntaxException here, which the outer catch turns into a
            // 400 response.
            URI uri1 = new URI(uri);
            String path = uri1.getPath();
            // These return without writing any response at all.
            if ("/favicon.ico".equals(path) || StringUtils.isBlank(path)) {
                return;
            }
            // ping 请求
            if (StringUtils.equalsIgnoreCase(path, PosServer.path + "/ping")) {
                // Ping always answers success and is matched case-insensitively. The org info is
                // attached when available, and any failure reading it is ignored.
                BaseResponse success = BaseResponse.success();
                try {
                    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                    if (orgInfo != null) {
                        success.setData(orgInfo);
                    }
                } catch (Exception e) {
                    //ignore
                }
                ctx.channel().writeAndFlush(HttpResponseUtils.getHttpResponseByRes(req, BaseUtil.toJSONString(success)));
                return;
            }
            
            // 门店未注册时只放行注册相关接口
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            // The allow-list is a case-insensitive substring match, so any path containing one of
            // these strings passes. "/lspos/org/orgRegCheck", for example, contains
            // "/lspos/org/orgReg".
            if (orgInfo == null && !StringUtils.containsAnyIgnoreCase(path,
                    PosServer.path + "/org/orgRegCheck",
                    PosServer.path + "/org/orgReg",
                    PosServer.path + "/device/register",
                    PosServer.path + "/device/clearSiteInfo",
                    PosServer.path + "/org/orgUnBindDevice"
            )) {
                BaseResponse baseResponse = new BaseResponse<>();
                // An unregistered org gets code CS001 inside the normal response body, not an HTTP
                // error status.
                baseResponse.setCode("CS001");
                baseResponse.setMsg(MessagesProperties.getMessage("CS001"));
                ctx.channel().writeAndFlush(HttpResponseUtils.getHttpResponseByRes(req, BaseUtil.toJSONString(baseResponse)));
                return;
            }
            
            if (requestHandlerMap == null) {
                requestHandlerMap = HttpRequestHandlerRegistry.getRegistryMap();
            }
            
            RequestMethod requestMethod = RequestMethod.convert(req.method());
            RequestInfo requestInfo = new RequestInfo(requestMethod, path);
            // The lookup key is the request method plus the path only; the query string is not
            // part of it.
            BaseRequestHandler requestHandler = requestHandlerMap.get(requestInfo);
            // The processor is looked up before the reload attempt below and is not looked up
            // again afterwards.
            OperateRecordProcessor operateRecordProcessor = OperateRecordProcessorRegistry.getProcessor(InvokeType.HTTP_INVOKE, requestInfo.toString());
            
            // On a miss, the handler for this exact method and path is loaded and its interceptor
            // lists are rebuilt, then the lookup is retried once.
            if (Objects.isNull(requestHandler)) {
                // 当执行动态接口插拔时，需要重新加载handler和拦截器
                PosServerRunner.initRequestHandler(requestInfo);
                InterceptorRegistry.registryInterceptor(requestInfo);
                requestHandler = HttpRequestHandlerRegistry.getRegistryMap().get(requestInfo);
            }
            // Still unresolved after the reload attempt, so the client gets 404 with a NOT_FOUND
            // body.
            if (Objects.isNull(requestHandler)) {
                log.warn("未找到对应的处理器，请求路径：{}", JSON.toJSONString(requestInfo));
                FullHttpResponse httpResponse = 
                        HttpResponseUtils.getHttpResponseByRes(req, BaseResponse.fail(ApiCode.NOT_FOUND).toJSONString(), HttpResponseStatus.NOT_FOUND);
                ctx.channel().writeAndFlush(httpResponse);
            } else {
                // The copy has its own buffer, which lets it outlive the release of req that
                // happens when channelRead0 returns.
                FullHttpRequest request = req.copy();
                try {
                    log.info("开始处理http请求，path：{}", path);
                    BaseRequestHandler finalRequestHandler = requestHandler;
                    // The handler writes its own response from a pool thread. The finally releases
                    // the copy whether doRequest returns normally or throws.
                    ThreadPoolConfig.asyncProcessThreadPool.execute(() -> {
                        try {
                            finalRequestHandler.doRequest(ctx, request, operateRecordProcessor);
                        } finally {
                            if (request != null) {
                                ReferenceCountUtil.release(request);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached when execute itself throws, for example if the pool rejects the
                    // task. The task never ran, so the copy is released here instead.
                    ctx.channel().writeAndFlush(HttpResponseUtils.getHttpResponseByRes(req, BaseResponse.fail(ApiCode.SERVER_ERROR).toJSONString(), HttpResponseStatus.INTERNAL_SERVER_ERROR));
                    log.error("处理请求发生异常:url:{}: ", path, e);
                    if (request != null) {
                        ReferenceCountUtil.release(request);
                    }
                }
            }
        } catch (Exception e) {
            log.error("处理请求发生异常:url:{}: ", req.uri(), e);
            // Any other failure during routing, including URI parsing or registry errors, answers
            // 400.
            ctx.channel().writeAndFlush(HttpResponseUtils.getHttpResponseByRes(req, BaseResponse.fail(ApiCode.BAD_REQUEST).toJSONString(), HttpResponseStatus.BAD_REQUEST));
        }
    }
    
}
