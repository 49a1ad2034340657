/*
 * Wraps a shift report form for printing and overrides the parent's parameter check so that the
 * form and its head, middle and tail sections must all be non-null.
 */
package com.cylatia.localserver.print.request.shiftPrint;

import com.cylatia.localserver.biz.common.bean.print.report.shift.ShiftFormResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;
import lombok.ToString;

import java.util.Objects;

/**
 * callSuper makes toString include the fields inherited from PrintRequest as well as the form.
 */
@Data
@ToString(callSuper = true)
public class ShiftPrintRequest extends PrintRequest {

    private ShiftFormResponse printShiftFormRequest;

    @Override
    protected void checkParams() {
        // The form is checked first, so the getHead, getMiddle and getTail calls below cannot
        // throw NullPointerException.
        if(Objects.isNull(printShiftFormRequest)){
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006"));
        }
        // Every missing piece raises the same code, 0101010006, with its localized message, so the
        // error does not say which section was absent.
        if(Objects.isNull(printShiftFormRequest.getHead())){
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006"));
        }
        if(Objects.isNull(printShiftFormRequest.getMiddle())){
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006"));
        }
        if(Objects.isNull(printShiftFormRequest.getTail())){
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006"));
        }
    }
}
