/*
 * Plain data holder for one order's kitchen preparation record: order identity, store and group
 * ids, pickup and serial codes, preparation status, timestamps held as Long values, a revision
 * counter and a deletion flag. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, so the class has no hand-written behaviour. Any field may be null because every field
 * uses a wrapper type.
 */
package com.cylatia.localserver.kds.po;

import lombok.Data;

import java.io.Serializable;

/**
 * @desc: 出餐流水表
 */
@Data
public class ScreenMakeDo implements Serializable {

    /**
     * Fixing this value keeps serialized instances readable after recompiling, and changing it
     * makes Java serialization reject previously written instances with InvalidClassException.
     */
    private static final long serialVersionUID = -572763176910791467L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 出餐id
     */
    private Long makeId;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 门店名称
     */
    private String orgName;

    /**
     * 订单编号
     */
    private String orderNo;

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
     * 出餐状态
     */
    private Integer makeStatus;

    /**
     * 桌号品牌
     */
    private String tableBrand;

    /**
     * 流水号
     */
    private String serialNo;

    /**
     * 订单创建时间
     */
    private Long orderCreateTime;

    /**
     * 工作日
     */
    private Long workDate;

    /**
     * 出餐开始时间
     */
    private Long makeStartTime;

    /**
     * 出餐完成时间
     */
    private Long makeFinishTime;

    /**
     * 备注
     */
    private String remark;;

    /**
     * 乐观锁
     */
    private Integer revision;

    /**
     * 是否已经删除
     */
    private Integer isDel;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 窗口ID
     */
    private Long windowId;

    /**
     * 预约时间
     */
    private Long expectDeliveryTime;

    /**
     * 预约订单标识
     */
    private Integer bookType;
}
