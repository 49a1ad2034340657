/*
 * Holds the fields of one gift in an equity sale as a plain data object; Lombok's @Data generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class EquitySaleGiftVo {

    private Long giftConfId;

    private Long marketingId;

    private Long groupId;

    private Long giftId;

    private String giftName;

    private String giftImg;

    private Integer giftCount;

    private Integer giftType;

    private Integer effectType;

    private Integer usableType;

    private Integer giftEffectTimeHours;

    private Integer giftValidUntilDayCount;

    private Long effectTime;

    private Long validUntilDate;

    private BigDecimal giftValue;

    private Integer sortIndex;

    private BigDecimal giftActualReceipt;

    private String usableScene;

    private String usableChannel;

    private Integer couponType;

    private Long cardSchemeId;

    private String originCardLevelName;

    private Long originCardSchemeId;

    /**
     * Entries of the same type, so gifts can nest to any depth; the generated equals, hashCode and
     * toString walk this list too.
     */
    private List<EquitySaleGiftVo> giftDetails;
}
