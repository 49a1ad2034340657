/*
 * Printer callback that reports outcomes for one job: the job id, an identify code, and a list of
 * per-print results, each with a status, printer IP, print id and failure reason. Only jobId is
 * validated.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.ObjectUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class PrinterCallBackRequest extends BaseRequest {

    private Long jobId;

    private List<PrinterCallBack> printList;

    private String identifyCode;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {
        // allNull with a single argument is true exactly when jobId is null; printList and
        // identifyCode are not checked.
        if(ObjectUtils.allNull(jobId)){
            throw new BusinessException("0101011405", "打印回调,参数异常");
        }

    }

    @Data
    public static class PrinterCallBack implements Serializable {

        private Integer printStatus;

        private String ip;

        private Long printId;

        private String failReason;

    }
}
