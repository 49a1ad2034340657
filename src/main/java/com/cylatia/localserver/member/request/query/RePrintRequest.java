/*
 * Carries the order number, bill number, change type, phone number and transaction id for
 * reprinting a receipt. The change type defaults to card balance.
 */
package com.cylatia.localserver.member.request.query;

import com.cylatia.localserver.biz.common.enums.member.MemberChangeTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 补打小票
 *
 */
@Data
public class RePrintRequest extends BaseRequest {
    /**
     * 订单编号
     */
    private String transOrderNo;
    /**
     * 流水编号
     */
    private String billNo;
    /**
     * 账户变动类型，默认卡余额
     */
    private Integer changeType = MemberChangeTypeEnum.CARD_BALANCE.getCode();
    /**
     * 手机号
     */
    private String customerPhone;
    /**
     * 流水id
     */
    private Long transId;

    /**
     * Only the order number and transaction id are checked; the other fields may stay empty.
     */
    @Override
    protected void checkParams() {
        // A whitespace-only order number passes isEmpty.
        if (StringUtils.isEmpty(transOrderNo)) {
            throw new BusinessException("0101010123");
        }
        // Any non-null id passes, including zero or negative values.
        if (transId == null) {
            throw new BusinessException("0101010602");
        }
    }
}
