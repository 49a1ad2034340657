package com.cylatia.localserver.common.util;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.util.CharsetUtil;

import java.net.URLEncoder;

import lombok.SneakyThrows;

/**
 * HTTP 响应构建工具
 */
public final class HttpResponseUtils {

    private HttpResponseUtils() {
    }

    /**
     * 200 的 JSON 响应；body 为 null 时返回空内容（如 OPTIONS 预检）
     */
    public static FullHttpResponse getHttpResponseByRes(FullHttpRequest request, String body) {
        return getHttpResponseByRes(request, body, HttpResponseStatus.OK);
    }

    /**
     * 指定状态码的 JSON 响应
     */
    public static FullHttpResponse getHttpResponseByRes(FullHttpRequest request, String body, HttpResponseStatus status) {
        ByteBuf content = body == null ? Unpooled.EMPTY_BUFFER : Unpooled.copiedBuffer(body, CharsetUtil.UTF_8);
        FullHttpResponse response = new DefaultFullHttpResponse(request.protocolVersion(), status, content);
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json;charset=UTF-8");
        return fillHeaders(request, response);
    }

    /**
     * 文件流响应（导出 xlsx），fileName 作为下载文件名
     */
    @SneakyThrows
    public static FullHttpResponse getHttpStreamResponseByRes(FullHttpRequest request, byte[] bytes, String fileName) {
        FullHttpResponse response = new DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.headers().set(HttpHeaderNames.CONTENT_DISPOSITION,
                "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
        response.headers().set(HttpHeaderNames.ACCESS_CONTROL_EXPOSE_HEADERS, HttpHeaderNames.CONTENT_DISPOSITION);
        return fillHeaders(request, response);
    }

    /**
     * 长度、跨域及连接保持
     */
    private static FullHttpResponse fillHeaders(FullHttpRequest request, FullHttpResponse response) {
        HttpHeaders headers = response.headers();
        headers.setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
        headers.set(HttpHeaderNames.ACCESS_CONTROL_ALLOW_ORIGIN, "*");
        headers.set(HttpHeaderNames.ACCESS_CONTROL_ALLOW_METHODS, "GET, POST, PUT, DELETE, OPTIONS");
        headers.set(HttpHeaderNames.ACCESS_CONTROL_ALLOW_HEADERS, "*");
        if (HttpUtil.isKeepAlive(request)) {
            headers.set(HttpHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
        }
        return response;
    }
}
