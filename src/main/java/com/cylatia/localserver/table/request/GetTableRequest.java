/*
 * Table query request in which only orgId is mandatory; area, search text and status are optional
 * filters.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class GetTableRequest extends BaseRequest {

    private Long groupId;

    private Long orgId;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 查询条件
     */
    private String searchKey;

    /**
     * 台号状态 ，0空闲 ，1待下单，2已预订，3待结账 ，4已预结, 5待清台
     */
    private Integer tableStatus;

    @Override
    protected void checkParams() {
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }
        // Validation also normalizes the request in place: "  A01 " becomes "A01", and a
        // whitespace-only key becomes "" rather than null.
        if (StringUtils.isNotEmpty(searchKey)) {
            this.searchKey = searchKey.trim();
        }
    }
}
