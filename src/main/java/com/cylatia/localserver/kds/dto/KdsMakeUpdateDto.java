/*
 * Carries an order's identifiers and display details for updating a KDS make record: store, order
 * numbers, type codes, pickup and table labels, timings, customer contact, and title and closing
 * remark text. Only groupId, orgId and orderNo are marked required, and those checks run only when
 * the object passes through bean validation.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * Lombok generates the accessors, toString, equals and hashCode, and callSuper makes equality also
 * compare the fields inherited from BaseDto.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeUpdateDto extends BaseDto {


    @NotNull(message = "集团id不能为空")
    private Long groupId;

    /**
     * 门店id
     */
    @NotNull(message = "门店id不能为空")
    private Long orgId;

    /**
     * kds制作表id
     */
    private Long makeId;

    /**
     * 门店名称
     */
    private String orgName;

    /**
     * 订单号
     */
    @NotNull(message = "订单号不能为空")
    private String orderNo;


    /**
     * 原单号
     */
    private String targetOrderNo;

    /**
     * 订单来源
     */
    private String orderSource;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 业务类型
     */
    private Integer businessType;
    /**
     * 平台类型
     */
    private Integer platformType;

    /**
     * 取餐号
     */
    private String pickupCode;

    /**
     * 桌牌号
     */
    private String tableBrand;

    /**
     * 追加流水号
     */
    private String serialNo;

    /**
     * 订单创建时间
     */
    private Long orderCreateTime;

    /**
     * 工作日期
     */
    private Long workDate;

    /**
     * 订单备注
     */
    private String orderRemark;

    /**
     * 预计到达时间
     */
    private Long expectDeliveryTime;

    /**
     * 预定订单类型
     */
    private Integer bookType;

    /**
     * 顾客昵称
     */
    private String memberName;

    /**
     * 联系电话
     */
    private String linkPhone;

    /**
     * 操作人员ID
     */
    private String updateBy;

    /**
     * 标题文字
     */
    private String title;

    /**
     * 结尾备注文字
     */
    private String remark;


}
