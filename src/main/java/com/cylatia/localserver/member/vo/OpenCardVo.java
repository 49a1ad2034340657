/*
 * Carries a transaction order number, a queue id and a bizId on top of BaseVo. callSuper brings
 * BaseVo's fields into equals and hashCode.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OpenCardVo extends BaseVo {

    /**
     * 交易订单号
     */
    private String transOrderNo;

    /**
     * 队列ID
     */
    private Long transQueueId;

    private Long bizId;

}
