/*
 * Request for business statistics over a date span, narrowed by shifts, business types and
 * dining-area ids. The date mode defaults to 0. Only the two range ends are required.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BusinessStatisticRequest extends BaseRequest {
    /**
     * 查询方式，默认0
     */
    private Integer dateType = 0;

    /**
     * 日期开始
     */
    private Long dateStart;

    /**
     * 日期结束
     */
    private Long dateEnd;

    /**
     * 班次
     */
    private List<String> classesList;

    /**
     * 业务类型
     */
    private List<Integer> businessTypeList;

    /**
     * 就餐区域id
     */
    private List<Long> areaIdList;

    @Override
    protected void checkParams() {
        // Both ends must be present. dateType and the three lists are not checked here.
        if (dateStart == null || dateEnd == null) {
            throw new BusinessException("0101010021");
        }
    }
}
