/*
 * Query extending PageRequest, filtered by start and end time, keyword and type2. checkParams
 * requires both times to be non-null but does not parse or order them.
 */
package com.cylatia.localserver.biz.common.request;

import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class OperateRecordRequest extends PageRequest {

    private String startTime;
    private String endTime;
    private String keyword;
    private String type2;

    @Override
    protected void checkParams() {
        if (Objects.isNull(startTime) || Objects.isNull(endTime)) {
            throw new BusinessException("0101010006", "日期必填");
        }
    }

}
