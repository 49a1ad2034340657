/*
 * Carries tags read from a device with an order number and a business type. It defaults to the
 * EAM13 device type and the MEAL business type.
 */
package com.cylatia.localserver.tripartite.request;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.tripartite.enums.EnumEquipmentType;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class ReadTagsRequest extends BaseRequest {

    /**
     * 标签编码
     */
    private String tags;

    /**
     * 标签类型
     */
    private String equipmentType = EnumEquipmentType.LIANXIN.getType();

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 业务类型
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();


    @Override
    protected void checkParams() {
        if(StringUtils.isBlank(tags)){
            throw new BusinessException("0101010712");
        }
        // An order number is required only when bizType is MEAL. A null bizType never matches, so
        // it skips this check.
        if(BizTypeEnum.MEAL.getCode().equals(bizType) && StringUtils.isBlank(orderNo)){
            throw new BusinessException("0101010123");
        }
    }

}
