/*
 * Serializable DTO for a WebSocket message with user, org, group and table fields; message2JSON
 * turns the whole object into a JSON string through fastjson2.
 */
package com.cylatia.localserver.biz.common.bean.ws;

import com.alibaba.fastjson2.JSON;

import java.io.Serializable;

import lombok.Data;

/**
 * WebSocket 通信DTO
 *
 */

@Data
public class WebSocketMessage  implements Serializable {

    private static final long serialVersionUID = -676047152125253762L;


    private String id;

    private String userId;
    private String messageType;
    private String message;
    private String messageData;
    private Long orgId;
    private Long groupId;
    private String tableBrand;

    public String message2JSON() {
        return JSON.toJSONString(this);
    }



}
