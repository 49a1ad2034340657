/*
 * Serializable holder for one gift tied to a gift configuration, with accessors, equals and
 * hashCode generated by Lombok.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class BenefitMarketingGiftConfDetailVo implements Serializable {
    private Long giftConfId;
    private Long giftId;
    private String giftCode;
    private String giftName;
    private String giftImg;
    private Integer giftStatus;
    private BigDecimal giftActualReceipt;
}
