/*
 * Carries a transaction order number and a queue id on top of BaseVo; callSuper makes equals and
 * hashCode include BaseVo's fields.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenBenefitCardVo extends BaseVo {

    /**
     * 交易订单号
     */
    private String transOrderNo;

    /**
     * 队列ID
     */
    private Long transQueueId;

}
