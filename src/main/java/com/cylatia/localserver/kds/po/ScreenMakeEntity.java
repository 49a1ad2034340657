/*
 * Holds one record of order, merchant, pickup, status, timing and audit fields together with a
 * nested list of detail entities; Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString from every field, so equality and hashing also compare the detail list. Java
 * serialization of an instance also writes the list, so it succeeds only if each list element is
 * itself serializable.
 */
package com.cylatia.localserver.kds.po;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * (ScreenMake)实体类
 */
@Data
public class ScreenMakeEntity implements Serializable {
    /**
     * Keeping this value fixed lets serialized instances still deserialize after compatible
     * changes to the fields; changing it makes previously serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5735677837300666950L;
    /**
     * 制作单ID
     */
    private Long makeId;
    /**
     * 品牌ID
     */
    private Long groupId;

    /**
     * 商户ID
     */
    private Long orgId;

    /**
     * 商户名称
     */
    private String orgName;

    /**
     * 订单号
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
     * 平台
     */
    private Integer platformType;

    /**
     * 取餐号
     */
    private String pickupCode;
    /**
     * 制作状态
     */
    private Integer makeStatus;

    /**
     * 桌号
     */
    private String tableBrand;

    /**
     * 流水号
     */
    private String serialNo;

    /**
     * 订单的创建时间
     */
    private Long orderCreateTime;

    /**
     * 营业日
     */
    private Long workDate;

    /**
     * 开始制作时间
     */
    private Long makeStartTime;

    /**
     * 结束制作时间
     */
    private Long makeFinishTime;

    /**
     * 备注
     */
    private String remark;

    /**
     * 版本号
     */
    private Integer revision;

    /**
     * 删除标记
     */
    private Integer isDel;

    /**
     * 创建者
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新者
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 制作明细列表
     */
    private List<ScreenMakeDetailEntity> detailEntityList;
}
