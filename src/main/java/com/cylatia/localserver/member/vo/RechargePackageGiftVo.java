/*
 * Carries one gift attached to a recharge package as a serializable value object, holding its
 * type, display details, counts, validity settings, audit fields and a list of detail entries.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * nested detail list.
 */
@Data
public class RechargePackageGiftVo implements Serializable {

    /**
     * A fixed version ID lets serialized instances still be read after recompiling, provided the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7536206455669496684L;

    private Long rechargePackageId;

    private Long groupId;

    private Long giftId;

    private Integer giftType;

    private String giftTypeName;

    private String giftRealTypeName;

    private String giftImg;

    private String giftName;

    private Integer giftCount;

    private Integer effectType;

    private Integer giftEffectTimeHours;

    private Integer giftValidUntilDayCount;

    private Long effectTime;
    private Long validUntilDate;

    private Integer revision;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private String giftRemark;

    /**
     *获取券码
     */
    private String giftCode;

    private String giftCategoryName;

    private Integer giftStatus;

    private BigDecimal giftActualReceipt;

    private Integer usableType;

    private Integer isTrdGift;

    private Integer trdGiftType;

    private String trdGiftId;

    private List<RechargePackageGiftDetailVo> giftDetailList;

}
