/*
 * Names one print job and the printer it targets; checkParams rejects the request when either id
 * is null.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;

/**
 * equals, hashCode and toString cover only jobId and printId, not BaseRequest fields.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class WsPrintTicketJobRequest extends BaseRequest {
    /**
     * 打印任务id
     */
    private Long jobId;

    /**
     * printId
     */
    private Long printId;

    @Override
    protected void checkParams() {
        if (ObjectUtils.anyNull(jobId, printId)) {
            // The message here is a fixed literal rather than one looked up by code.
            throw new BusinessException("0101011405", "请求参数为空");
        }
    }

    @Override
    protected void beforeCheck() {

    }
}
