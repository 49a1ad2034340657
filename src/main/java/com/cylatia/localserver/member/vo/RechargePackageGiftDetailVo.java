/*
 * Serializable value object describing one gift attached to a recharge package, with accessors
 * from Lombok's @Data.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class RechargePackageGiftDetailVo implements Serializable{

    private Long rechargePackageGiftId;
    private Long groupId;
    private Long rechargePackageId;
    private Long giftId;
    private String giftName;
    private String giftImg;
    /**
     * BigDecimal keeps this amount exact.
     */
    private BigDecimal giftActualReceipt;
}
