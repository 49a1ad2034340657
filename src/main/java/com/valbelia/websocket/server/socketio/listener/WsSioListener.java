package com.valbelia.websocket.server.socketio.listener;

/**
 * 消息监听器
 *
 */
public interface WsSioListener {
    
    // topic_follow_event
    // authtoken_event
    // send_event
    // reply_event
    // message_event

    // tp_user_status 用户状态主题
}
