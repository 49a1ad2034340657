/*
 * Holds one area's settings, counters and audit fields as a flat Serializable value object, with
 * accessors, equals, hashCode and toString generated by Lombok.
 */
package com.cylatia.localserver.book.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters and setters for every field; equals and hashCode compare all fields, so
 * two responses with the same id but different counts are not equal.
 */
@Data
public class BookAreaResponse implements Serializable {


    private Long id;

    private Long areaId;

    private Long groupId;

    private Long orgId;

    private String areaName;

    private String areaNote;

    private String imagePath;

    private BigDecimal areaSize;

    private Integer alertWay;

    private Integer alertTime;

    private Integer defaultBillType;

    private String goodsCategoryCodeList;

    private Integer goodsSalePrice;

    private Integer isActive;

    private Long sortIndex;

    private String deviceKey;

    private String defaultChannelKey;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private Integer tableCount;

    private Integer areaFormats;

    private Integer goodsCategoriesCount;
    //不可售产品数量
    private Integer unavailableGoodsCount;

    private Integer dinnerTime;
    private Integer openTableOrder;
    /**
     * 业态
     */
    private Integer businessType;
}
