/*
 * Request to print a test page. It reuses PrintRequest's fields and rejects the request with code
 * 0101012500 when getPrintId() returns null.
 */
package com.cylatia.localserver.print.request.cloudPrintSet;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.PrintRequest;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

@Data
public class PrintTestPageRequest extends PrintRequest {

    @Override
    protected void checkParams() {
        //printId not filled out, reject the request.
        if(ObjectUtils.anyNull(getPrintId())){
            throw new BusinessException("0101012500");
        }
    }

}
