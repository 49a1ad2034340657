/*
 * Pages through take-wine detail records for a set of deposit ids, defaulting to page 1 with 10
 * rows and invalid-data filtering off. checkParams insists only on at least one id.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import lombok.Data;

/**
 * @Title 查询取酒记录详细信息请求体
 */
@Data
public class QueryWineDetailPageRequest extends BaseRequest {
    /**
     * 对应寄存单id
     */
    private List<Long> depositIds;
    /**
     * 当前页码，默认1
     */
    private Integer pageNo = 1;
    /**
     * 当前页总条数，默认10
     */
    private Integer pageSize = 10;
    /**
     * 是否过滤无效数据，默认不过滤
     */
    private Integer isFilterInvalidData= YesNoEnum.NO.getCode();

    @Override
    protected void checkParams() {
        // CollectionUtils.isEmpty is null-safe, so a missing list and an empty list raise the same
        // error.
        if (CollectionUtils.isEmpty(depositIds)) {
            throw new BusinessException("0101012208");
        }
    }
}
