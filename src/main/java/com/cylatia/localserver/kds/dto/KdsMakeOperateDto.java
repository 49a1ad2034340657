/*
 * Describes one operation on a kitchen make record: the store, order and make it targets, its make
 * details as a list or a single detail id, and who performed it from which source and screen.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Equality includes BaseDto fields, and makeDetailList is compared through List.equals, so the
 * same details in a different order are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeOperateDto extends BaseDto {
    /**
     * Changing this value makes earlier Java-serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2648683709892379796L;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * makeId
     */
    private Long makeId;

    /**
     * 制作明细列表
     */
    private List<KdsMakeDetailDto> makeDetailList;

    /**
     * 操作来源
     */
    private Integer source;

    /**
     * 当前屏幕
     */
    private Integer currentScreen;

    /**
     * 操作人
     */
    private String updateBy;

    /**
     * 预计送达时间
     */
    private Long expectDeliveryTime;

    /**
     * makeDetail 的id
     */
    private Long detailId;

    /**
     * 档口名称
     */
    private String swimName;
}
