/*
 * Holds the phone number used to look up a wine customer and rejects it unless it is non-blank and
 * made only of digits.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Title 查询酒客户信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class QueryWineCustomerByPhoneRequest extends BaseRequest {
    /**
     * 手机号码
     */
    private String customerPhone;

    @Override
    protected void checkParams() {
        // Blank is tested first, so empty or whitespace-only input gets its own error code rather
        // than the non-numeric one.
        if (StringUtils.isBlank(customerPhone)) {
            throw new BusinessException("0101012201");
        }
        // isNumeric accepts only digit characters, so a leading plus sign, spaces or dashes make
        // the number fail here.
        if (!StringUtils.isNumeric(customerPhone)) {
            throw new BusinessException("0101012207");
        }
    }
}
