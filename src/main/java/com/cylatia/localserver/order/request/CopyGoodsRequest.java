/*
 * A request to copy goods from bill billNo to the target given by tableCode. Both are required and
 * must not be blank.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class CopyGoodsRequest extends BaseRequest {


    /**
     * 原账单号
     */
    private String billNo;

    /**
     * 复制到账单号
     */
    private String tableCode;

    @Override
    protected void checkParams() {
        // Checks run in order, so when both fields are blank, the billNo code 0101010102 is
        // reported, not 0101010505.
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
    }

}
