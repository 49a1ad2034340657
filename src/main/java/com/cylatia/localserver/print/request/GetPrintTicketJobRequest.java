/*
 * Request naming one print ticket job by id, rejected when the id is absent.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class GetPrintTicketJobRequest extends BaseRequest {

    private Long jobId;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {

        // A missing jobId fails with code 0101011405 only; no localized message is attached here.
        if(Objects.isNull(jobId)){
            throw new BusinessException("0101011405");
        }
    }
}
