/*
 * Describes a batch of gifts sent to a customer's card, with each gift's count, validity and value
 * held in a nested SendGiftInfoRequest entry. The sending org fields are filled from
 * BizBaseUtil.getOrgInfo() when the object is built. checkParams does no validation.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class SendGiftRequest extends BaseRequest {


    /**
     * Each of these initializers calls getOrgInfo() separately during construction, so org info
     * must be available then; setters called afterwards can still replace the values.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    private Long sendOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    private Long cardId;
    private String cardNo;
    private String sendOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    private String sendOrgName = BizBaseUtil.getOrgInfo().getOrgName();
    private Long customerId;
    private String customerName;

    /**
     * Starts as an empty list rather than null, so code reading it can iterate without a null
     * check.
     */
    private List<SendGiftInfoRequest> giftList = new ArrayList<>();

    @Override
    protected void checkParams() {

    }

    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class SendGiftInfoRequest implements Serializable{

        /**
         * A fixed serialVersionUID keeps serialized gift entries compatible while the class fields
         * stay compatible.
         */
        private static final long serialVersionUID = 8393529198511205442L;
        private Long giftId;
        private String giftName;
        private Integer giftCount;
        private Integer effectType;
        private Integer giftValidUntilDayCount;
        private Long effectTime;
        private Long validUntilDate;
        private Integer usableType;
        private Integer giftEffectTimeHours;
        private BigDecimal giftRealValue;
        /**
         * Defaults to 1 unless the caller overwrites it.
         */
        private Integer sendGiftType = 1;

    }

}
