/*
 * Callback contract for messages a websocket client receives.
 */
package com.valbelia.websocket.client.listener;

import com.valbelia.websocket.client.WsClient;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsSendType;

import io.socket.client.Socket;

public interface MsgDataListener {

    /**
     * Receives the client, its socket, the namespace, the delivery type and the parsed message.
     */
    void recvData(WsClient wsClient, Socket socket, String namespace, WsSendType wsSendType, WsMsgMO wsMsgMO);

}
