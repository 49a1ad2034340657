/*
 * Carries the group and org ids for fetching group goods pictures. checkParams requires both to be
 * positive.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 集团商品图片请求参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class GetGoodsPictureRequest extends BaseRequest {

    private Long groupId;

    private Long orgId;

    @Override
    protected void checkParams(){
        // Group id is checked first, so a request lacking both fails with 0101010016. Zero counts
        // as missing, so orgId 0 fails with 0101010011.
        if(groupId == null || groupId <= 0){
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }
        if(orgId == null || orgId <= 0){
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
    }
}
