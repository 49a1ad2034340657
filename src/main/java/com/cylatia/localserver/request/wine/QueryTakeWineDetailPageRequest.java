/*
 * Carries the deposit IDs whose withdrawal details are queried by page, defaulting to page 1 with
 * 10 rows.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;

@Data
public class QueryTakeWineDetailPageRequest extends BaseRequest {

    private List<Long>  depositIds;
    /**
     * 页码
     */
    private Integer     pageNo   = 1;

    /**
     * 每页条数
     */
    private Integer     pageSize = 10;

    @Override
    protected void checkParams() {
        // A null list and an empty list both fail with 0101012208; pageNo and pageSize are not
        // validated.
        if (CollectionUtils.isEmpty(depositIds)) {
            throw  new BusinessException("0101012208");  //存酒ID不能为空
        }
    }
}
