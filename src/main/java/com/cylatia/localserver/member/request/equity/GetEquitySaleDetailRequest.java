/*
 * Holds the query for one equity activity's sale details. The query is keyed by activity ID, with
 * optional store, member and card filters, and the channel defaults to the POS client type.
 */
package com.cylatia.localserver.member.request.equity;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

@Data
public class GetEquitySaleDetailRequest extends BaseRequest {
    /**
     * 权益活动ID
     */
    private Long marketingId;
    /**
     * 门店ID
     */
    private Long orgId;
    /**
     * 门店path
     */
    private String orgPath;
    /**
     * 会员ID
     */
    private Long customerId;
    /**
     * 会员卡ID
     */
    private Long cardId;
    /**
     * 会员卡等级ID
     */
    private Long cardLevelId;
    /**
     * 卡方案ID
     */
    private Long cardSchemeId;
    /**
     * 渠道
     */
    private Integer channel = ClientTypeEnum.POS.getType();

    @Override
    protected void checkParams() {
        // Only the activity ID is validated, and a zero or negative value fails the same way as
        // null. Every other filter may stay null.
        if (marketingId == null || marketingId <= 0) {
            throw new BusinessException("0101010626");
        }
    }
}
