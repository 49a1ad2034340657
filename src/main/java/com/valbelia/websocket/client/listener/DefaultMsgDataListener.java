/*
 * Default message handler that closes the client's socket when the server sends the kill message.
 */
package com.valbelia.websocket.client.listener;

import static com.valbelia.websocket.common.Constants.KILL_USER_MSG;

import com.valbelia.websocket.client.WsClient;
import com.valbelia.websocket.common.msg.WsMsgMO;
import com.valbelia.websocket.common.msg.WsSendType;

import io.socket.client.Socket;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DefaultMsgDataListener implements MsgDataListener {

    @Override
    public void recvData(WsClient wsClient, Socket socket, String namespace, WsSendType wsSendType, WsMsgMO wsMsgMO) {
        // Only an exact match with the kill text closes the socket; every other message is
        // ignored.
        if (KILL_USER_MSG.equals(wsMsgMO.getMsg())) {
            socket.close();
        }
    }

}
