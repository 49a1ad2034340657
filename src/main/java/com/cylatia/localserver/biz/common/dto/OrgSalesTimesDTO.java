/*
 * Plain holder for a sales time window tied to group, brand, store and goods ids. Its start and
 * end times are kept as strings, and the meal time slot is linked by id and name.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and
 * changing the fields changes it.
 */
@Data
public class OrgSalesTimesDTO implements Serializable {

    /**
     * 时间段id
     */
    private Long timeId;

    /**
     * 集团id
     */
    private Long groupId;

    private Long goodsId;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 门店id
     */
    private Long orgId;

    private Long bookId;

    /**
     * 商品所属类型
     */
    private Integer spuType;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 时段id
     */
    private Long mealTimeSlotId;

    /**
     * 时段名称
     */
    private String timeSlotName;


}
