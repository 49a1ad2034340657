/*
 * Request message: the SQL text or keyword command, and an id echoed back.
 */
package com.cylatia.localserver.base.service.dbManager;

import lombok.Data;

@Data
public class ReqMessageDto {
    private String sql;//准备执行的sql
    private String messageId;


}
