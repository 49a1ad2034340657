/*
 * Carries the filter for fetching orders: a list of serial numbers, a start/end time range or
 * platform types. It rejects a request that gives none of the first three.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections.CollectionUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class DownOrderRequest extends BaseRequest {
    private static final long serialVersionUID = 5733095451216851343L;
    /**
     * 流水号
     */
    private List<String> orderNoList;
    /**
     * 开始时间
     */
    private Long startDate;
    /**
     * 结束时间
     */
    private Long endDate;
    private List<Integer> platformTypeList;


    @Override
    protected void checkParams() {
        // Passes if any one of the three is present, so a lone startDate or endDate is enough, but
        // platformTypeList alone is not.
        if (CollectionUtils.isEmpty(orderNoList) && startDate == null && endDate == null) {
            throw new BusinessException("0101010003");
        }
    }
}
