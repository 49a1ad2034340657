/*
 * Request to check a single table, identified by org and table code, before merging.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class MergeTableCheckRequest extends BaseRequest {

    /**
     * 组织零售主体id
     */
    private Long orgId;

    /**
     * 台号code
     */
    private String tableCode;

    @Override
    protected void checkParams() {
        // Checks run in order, so a request lacking both orgId and tableCode reports only the
        // orgId error.
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
    }
}
