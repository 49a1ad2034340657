/*
 * Unbind request whose check reads the identify code from the inherited request header.
 */
package com.cylatia.localserver.base.request.org;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

/**
 * equals and hashCode cover the inherited fields as well as identifyCode.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrgUnBindRequest extends BaseRequest {

    private static final long serialVersionUID = 5535880679606255867L;

    private String identifyCode;

    @Override
    protected void checkParams() {
        // Null and empty header codes both fail; a whitespace-only code passes, since isEmpty does
        // not trim.
        if (StringUtils.isEmpty(this.reqHeader.getIdentifyCode())) {
            throw new BusinessException("0101010301", MessagesProperties.getMessage("0101010301"));
        }
    }
}
