/*
 * Carries the filters for fetching goods categories. It checks that the group and org ids are
 * present and positive, and rejects the request with a business error otherwise.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 商品分类请求参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GetGoodsCategoryRequest extends BaseRequest {

    private Long           groupId;

    private Long           orgId;

    private Long           areaId;

    /**
     * No default is set here, so featureType stays null when the client leaves it out.
     */
    private Integer        featureType;

    private String         orderNo;

    /**
     * Defaults to the meal business type when the client omits it.
     */
    private Integer        bizType = BizTypeEnum.MEAL.getCode();

    @Override
    protected void checkParams(){
        // Group id is checked before org id, so a request missing both fails with 0101010016. Zero
        // counts as missing, so orgId 0 fails with 0101010011.
        if(groupId == null || groupId <= 0){
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }
        if(orgId == null || orgId <= 0){
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
    }
}
