package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 预赠品信息计算结果(赠品详情)实体
 */
@Data
public class PreCalrGiftBo implements Serializable {

    /**
     * 券图片
     */
    private String giftImg;

    /**
     * 可用场景，文字说明
     */
    private String usableScene;

    /**
     * 券名
     */
    private String giftName;

    /**
     * 券id
     */
    private Long giftId;

    /**
     * 券面值
     */
    private BigDecimal couponValue;

    /**
     * 券折扣后的面值
     */
    private BigDecimal couponRealValue;

    /**
     * 活动id
     */
    private Long activityId;

    /**
     * 活动名称
     */
    private Long activityName;

    /**
     * 使用数量
     */
    private Integer giftCount;

}
