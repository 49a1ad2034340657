/*
 * Carries one dining table's state between layers as a serializable DTO: where the table sits
 * (group, org, area, floor), its code and name, the numeric status and the order bound to it.
 * Lombok generates the accessors, toString and equality, and equality and hashCode use tableCode
 * only. So two instances with the same tableCode are equal even when their status or order differ,
 * and a HashSet keeps just one of them.
 */
package com.cylatia.localserver.table.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 台号表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(of = "tableCode")
public class PosTableInfoDTO implements Serializable {

    /**
     * Fixed at 1L, so the serialized form carries this value instead of one computed from the
     * class shape, and changing the fields does not change it.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 品牌id
     */
    private Long groupId;

    /**
     * 组织零售主体
     */
    private Long orgId;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 楼层名称
     */
    private String floorName;

    /**
     * 楼层
     */
    private String floorCode;

    /**
     * 台号ID
     */
    private Long tableId;

    /**
     * 台号code
     */
    private String tableCode;

    /**
     * 台号名称
     */
    private String tableName;

    /**
     * 0空闲,1待下单,2已预订,3待结账,4已预结,5待清台
     */
    private Integer tableStatus;

    /**
     * 订单key
     */
    private String orderKey;

    /**
     * 当前人数
     */
    private Integer currPerson;

    /**
     * 并台组名称
     */
    private String unionTableGroupName;

    /**
     * 开台方式
     */
    private Integer openClientType;

    /**
     * 创建订单时间
     */
    private Long orderCreatetime;

    /**
     * 控制并发
     */
    private Integer revision;

    /**
     * 0：正常，1：删除
     */
    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

}
