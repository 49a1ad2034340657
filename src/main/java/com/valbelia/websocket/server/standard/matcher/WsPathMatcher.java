package com.valbelia.websocket.server.standard.matcher;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * WebSocket path matcher.
 * 
 */
public interface WsPathMatcher {
	
	/**
	 * Get URI path rule.
	 */
	String getPattern();
	/**
	 * Match and extract URI parameters.
	 */
    boolean matchAndExtract(QueryStringDecoder wsUri, Channel channel);

}
