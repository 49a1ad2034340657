/*
 * Query request for areas of one brand and org; isShow defaults to YesNoEnum.NO so tables are not
 * shown unless asked.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class GetAreaRequest extends BaseRequest {
    private Long groupId;
    private Long orgId;
    /**
     * 默认0不展示台号，1展示台号
     */
    private Integer isShow = YesNoEnum.NO.getCode();

    @Override
    protected void checkParams() {
        // groupId is checked before orgId, so a request missing both fails with the groupId error.
        if (Objects.isNull(groupId)) {
            throw new BusinessException("0101010016");
        }
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }
    }
}
