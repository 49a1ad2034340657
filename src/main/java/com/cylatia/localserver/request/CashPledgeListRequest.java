/*
 * Holds filters for a paged cash pledge listing: time range, status, search text, order number and
 * pledge type.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class CashPledgeListRequest extends PageRequest {

    /**
     * 开始时间
     */
    private Long timeStart;

    /**
     * 结束时间
     */
    private Long timeEnd;

    private Integer status;

    /**
     * 搜索内容
     */
    private String searchText;

    /**
     * 订单号
     */
    private String useBillNo;

    /**
     * @see com.cylatia.localserver.biz.common.enums.PledgeTypeEnum
     */
    private Integer type;

    @Override
    protected void checkParams() {
        // When an order number is given, the time range and paging may be left out; otherwise both
        // time bounds and both page number and page size are required, each missing pair raising
        // its own message code.
        if (StringUtils.isBlank(useBillNo)) {
            if (timeStart == null || timeEnd == null) {
                throw new BusinessException("0101010044");
            }
            if (getPageSize() == null || getPageNo() == null) {
                throw new BusinessException("0101010017");
            }
        }
    }
}
