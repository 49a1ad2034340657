/*
 * Status report from one printer: its id, online, lid, paper and cash-box states, plus raw
 * response text. checkParams rejects the report when a required field is missing; toString leaves
 * out BaseRequest fields while equals includes them.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class UploadPrintStatusRequest extends BaseRequest {
    /**
     * printId
     */
    private Long printId;

    /**
     * 打印机在线情况
     */
    private Integer onlineStatus;

    /**
     * 打开钱箱操作
     */
    private Integer openLidStatus;

    /**
     * 当前缺纸状态
     */
    private Integer paperStatus;

    /**
     * 指令到达钱箱驱动器的状态
     */
    private Integer cashBoxStatus;

    /**
     * response
     */
    private String response;

    @Override
    protected void checkParams() {
        // cashBoxStatus and response may stay null. A report with every field set except
        // paperStatus still fails.
        if (ObjectUtils.anyNull(printId, onlineStatus, openLidStatus, paperStatus)) {
            throw new BusinessException("0101010003");
        }
    }

    @Override
    protected void beforeCheck() {

    }
}
