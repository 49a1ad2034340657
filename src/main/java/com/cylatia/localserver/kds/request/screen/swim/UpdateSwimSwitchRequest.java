/*
 * Request to change one parameter switch. The switch is named by paramCode and carries its value
 * and extra JSON, scoped by group, org and detail ids.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateSwimSwitchRequest extends KDSRequest {


    private Long groupId;

    private Long orgId;

    private Long detailId;

    private String paramCode;

    private String paramValue;

    private String extJson;

    @Override
    protected void checkParams() {
        // Only paramCode is required. isBlank rejects null, empty and whitespace-only codes such
        // as "  ", while the ids, paramValue and extJson may be null.
        if (StringUtils.isBlank(paramCode)) {
            throw new BusinessException("0101010003", "参数编码不能为空");
        }
    }

}
