/*
 * Request naming one screen detail by id to look up its allocation.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryScreenDetailAllotRequest extends KDSRequest {

    private Long detailId;

    /**
     * Overrides the base validation hook and fails with code 0101010003 when detailId is null.
     */
    @Override
    protected void checkParams() {
        if (detailId == null) {
            throw new BusinessException("0101010003", "屏幕ID不能为空");
        }

    }
}
