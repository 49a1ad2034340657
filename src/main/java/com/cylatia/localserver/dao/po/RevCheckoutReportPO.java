/*
 * Carries the filter values for a checkout revenue report query: a store id string, single dates
 * and start/end date ranges, delimited strings of positions, payment types and business types, a
 * table-name suffix, a test flag and an order status. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.dao.po;

import java.io.Serializable;

import lombok.Data;

/**
 * 结账收入报表ParameterObject
 *
 */
@Data
public class RevCheckoutReportPO implements Serializable {

    /**
     * Fixed so serialized instances stay compatible. Changing it makes previously serialized forms
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2433246729311537019L;

    /**
     * 店铺Id串
     */
    private String orgId;
    /**
     * 营业日
     */
    private Long workDate;
    /**
     * 起始营业日
     */
    private Long sWorkDate;
    /**
     * 截止营业日
     */
    private Long eWorkDate;
    /**
     * 营业日
     */
    private Long saleDate;
    /**
     * 起始营业日
     */
    private Long sSaleDate;
    /**
     * 截止营业日
     */
    private Long eSaleDate;
    /**
     * 起始开台时间
     */
    private Long sOpenDate;
    /**
     * 截止开台时间
     */
    private Long eOpenDate;
    /**
     * 职位串
     */
    private String classes;
    /**
     * 支付方式串
     */
    private String platformTypes;
    /**
     * 数据库分表后缀
     */
    private String dbTableNameSuffix;
    /**
     * 测试查询标志
     */
    private Boolean hasTestQuery;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 业务类型串
     */
    private String businessTypes;

}
