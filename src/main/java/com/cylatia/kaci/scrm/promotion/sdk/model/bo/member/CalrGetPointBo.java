/*
 * Carries the input for calculating a member's points: group, card scheme and level, birthday
 * data, point balances, consumption amount, and order-line and payment lists. It also holds a
 * calculation type, an execute enum and a scene code, with a flag saying whether the scene is
 * checked.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field. The list
 * setters store the references passed in without copying them.
 */
@Data
public class CalrGetPointBo {

    /**
     * 商户集团ID
     */
    private Long groupId;

    private Long cardSchemeId;

    private Long cardLevelId;

    /**
     * 生日
     */
    private String birthday;

    /**
     * 生日类别
     */
    private Integer birthdayType;

    /**
     * 总积分
     */
    private BigDecimal totalPointBalance;

    /**
     * 可用积分
     */
    private BigDecimal pointBalance;

    /**
     * 消费金额
     */
    private BigDecimal consumeAmount;

    /**
     * crm集团id 折扣
     */
    private Integer isCrmGroup;

    /**
     * crm好友id 折扣
     */
    private Integer isCrmFriend;

    /**
     * 0无 1生日 2答题
     */
    private Integer calrType;

    /**
     * 订单明细
     */
    private List<OrderDetailBo> detailEntityList;

    /**
     * 支付明细
     */
    private List<OrderPayBo> payEntityList;

    /**
     * 子单执行枚举
     */
    private SdkExecuteEnum sdkExecuteEnum;

    /**
     * 场景 20200 5基础积分查询
     */
    private Integer scene;

    /**
     * 0=不检查场景 1检查
     */
    private Integer isCheckScene ;
}
