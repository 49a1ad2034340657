/*
 * Lists the two websocket engine kinds the code can select between.
 */
package com.valbelia.websocket.common;

public enum WsEngineType {

    SOCKETIO,

    STANDARD

}
