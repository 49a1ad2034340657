/*
 * Holds a callback body with a failure flag and reason; Lombok @Data adds accessors.
 */
package com.cylatia.localserver.order.dto;

import lombok.Data;

/**
 * 上传回调消息
 *
 */
@Data
public class OrderUploadCallBackMessageDto
{
    private String body;
    private Integer isFail;
    private String failReason;
}
