/*
 * Shared base for payment requests. It holds the bill number, the pay-subject group code, a pay
 * subject object and a table code, and its checkParams requires only the first two to be
 * non-blank. Subclasses such as RoundingAmountRequest call super.checkParams to keep these checks.
 */
package com.cylatia.localserver.order.request.pay;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrgPaySubject;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public abstract class PayRequest extends BaseRequest {

    /**
     * 单据号
     */
    private String billNo;
    /**
     * 支付组别编号
     */
    private String paySubjectGroupCode;
    /**
     * 支付款项
     */
    private OrgPaySubject paySubject;
    /**
     * 桌码
     */
    private String tableCode;

    /**
     * 检查基础参数
     */
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isBlank(this.paySubjectGroupCode)) {
            throw new BusinessException("0101010901");
        }
    }
}
