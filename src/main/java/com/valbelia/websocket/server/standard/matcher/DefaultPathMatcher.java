package com.valbelia.websocket.server.standard.matcher;

import com.valbelia.websocket.common.WsNamespaces;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * 按命名空间精确匹配请求路径，前导 "/" 有无均可："ns_demo" 匹配 "/ns_demo"。
 */
public class DefaultPathMatcher implements WsPathMatcher {

    private final String pattern;

    public DefaultPathMatcher(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String getPattern() {
        return this.pattern;
    }

    @Override
    public boolean matchAndExtract(QueryStringDecoder wsUri, Channel channel) {
        return WsNamespaces.getRealName(pattern).equals(WsNamespaces.getRealName(wsUri.path()));
    }
}
