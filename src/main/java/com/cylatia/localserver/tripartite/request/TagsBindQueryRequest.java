/*
 * Query for the dishes bound to a tag. The equipment type defaults to EAM13.
 */
package com.cylatia.localserver.tripartite.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.tripartite.enums.EnumEquipmentType;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 标签绑定菜品查询
 */
@Data
public class TagsBindQueryRequest extends BaseRequest {
    /**
     * 标签
     */
    private String tags;
    /**
     * 标签类型
     */
    private String equipmentType = EnumEquipmentType.LIANXIN.getType();
    /**
     * Only tags is validated. A blank or unknown equipmentType passes unchecked.
     */
    @Override
    protected void checkParams() {
        if(StringUtils.isBlank(tags)){
            throw new BusinessException("0101010712");
        }
    }
}
