/*
 * Carries the temporary-save session key used when saving store parameter values.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class SaveShopParamValueDto extends BaseRequest {

    /**
     * 暂存会话
     */
    private String tempSaveSession;

    @Override
    protected void checkParams() {
        // isBlank makes null, "" and whitespace-only sessions all throw 0101010003.
        if (StringUtils.isBlank(this.tempSaveSession)) {
            throw new BusinessException("0101010003");
        }
    }
}
