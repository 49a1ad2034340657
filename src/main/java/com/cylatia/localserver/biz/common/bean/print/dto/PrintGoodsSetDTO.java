/*
 * Holds one goods item's print settings for a store and merchant group as a plain serializable
 * bean with no logic of its own. The settings come in five parallel slots: one unsuffixed and four
 * suffixed 1 to 4. Each slot carries the same eight fields for make, backup, pass, urge and refund
 * print IDs, plus copy counts and a print way. Audit fields for revision, delete flag and creator
 * or updater with times close the bean.
 */
package com.cylatia.localserver.biz.common.bean.print.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * instances with the same values in all slots compare equal. Changing a field after storing an
 * instance in a hash-based collection changes its hash and can make it unfindable.
 */
@Data
public class PrintGoodsSetDTO implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible field additions; changing this
     * value makes Java deserialization of previously written instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1877150198381934104L;

    /**
     * All numeric fields here are boxed types, so any of them may be null when unset, and unboxing
     * one without a check throws NullPointerException.
     */
    private Long id;

    /**
     * 打印出品ID
     */
    private Long foodPrintId;

    /**
     * 商户组ID
     */
    private Long groupId;

    /**
     * 店铺ID
     */
    private Long orgId;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 制作单ID
     */
    private Long makePrintId;

    /**
     * 打印分数
     */
    private Integer makeNumber;
    /**
     * 打印方式
     */
    private Integer printWay;

    /**
     * 备用单
     */
    private Long bakPrintId;
    /**
     * 过单ID
     */
    private Long passPrintId;
    /**
     * 过单份数
     */
    private Integer passNumber;
    /**
     * 催菜单
     */
    private Long urgePrintId;
    /**
     * 退单
     */
    private Long refundPrintId;


    /**
     * 制作单ID
     */
    private Long makePrintId1;

    /**
     * 打印分数
     */
    private Integer makeNumber1;

    /**
     * 打印方式
     */
    private Integer printWay1;

    /**
     * 备用单
     */
    private Long bakPrintId1;
    /**
     * 过单ID
     */
    private Long passPrintId1;
    /**
     * 过单份数
     */
    private Integer passNumber1;
    /**
     * 催菜单
     */
    private Long urgePrintId1;
    /**
     * 退单
     */
    private Long refundPrintId1;


    /**
     * 制作单ID
     */
    private Long makePrintId2;

    /**
     * 打印分数
     */
    private Integer makeNumber2;

    /**
     * 打印方式
     */
    private Integer printWay2;

    /**
     * 备用单
     */
    private Long bakPrintId2;
    /**
     * 过单ID
     */
    private Long passPrintId2;
    /**
     * 过单份数
     */
    private Integer passNumber2;
    /**
     * 催菜单
     */
    private Long urgePrintId2;
    /**
     * 退单
     */
    private Long refundPrintId2;


    /**
     * 制作单ID
     */
    private Long makePrintId3;

    /**
     * 打印分数
     */
    private Integer makeNumber3;
    /**
     * 打印方式
     */
    private Integer printWay3;

    /**
     * 备用单
     */
    private Long bakPrintId3;
    /**
     * 过单ID
     */
    private Long passPrintId3;
    /**
     * 过单份数
     */
    private Integer passNumber3;
    /**
     * 催菜单
     */
    private Long urgePrintId3;
    /**
     * 退单
     */
    private Long refundPrintId3;


    /**
     * 制作单ID
     */
    private Long makePrintId4;

    /**
     * 打印分数
     */
    private Integer makeNumber4;

    /**
     * 打印方式
     */
    private Integer printWay4;

    /**
     * 备用单
     */
    private Long bakPrintId4;
    /**
     * 过单ID
     */
    private Long passPrintId4;
    /**
     * 过单份数
     */
    private Integer passNumber4;
    /**
     * 催菜单
     */
    private Long urgePrintId4;
    /**
     * 退单
     */
    private Long refundPrintId4;


    /**
     * 更新版本
     */
    private Integer revision;

    /**
     * 删除标记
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
}
