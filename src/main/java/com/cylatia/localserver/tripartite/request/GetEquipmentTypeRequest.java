/*
 * Request for the equipment type list. checkParams accepts only a non-null orgId above zero and
 * otherwise throws with code 0101010011.
 */
package com.cylatia.localserver.tripartite.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

/**
 * 获取设备列表请求
 */
@Data
public class GetEquipmentTypeRequest extends BaseRequest {
    private Long orgId;

    @Override
    protected void checkParams() {
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011");
        }
    }
}
