/*
 * Carries one reservation order as a serializable response, with Lombok generating the getters,
 * setters, equals, hashCode and toString for every field. It holds flat header data about the
 * booker, table, amounts, status, third-party source, refund and audit fields, plus two nested
 * lists for line items and deposits. Most times are Long values, while destTime is a String. The
 * class holds no logic, so nothing here checks that fields agree with each other.
 */
package com.cylatia.localserver.book.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 预定单表(BookOrder)实体类
 */
@Data
@ToString
public class BookOrderResponse implements Serializable{

    /**
     * Record identifier, kept apart from orderKey. Like every field here it is a wrapper type with
     * no initializer, so it stays null until a caller sets it, and the generated equals and
     * hashCode compare it along with all the other fields.
     */
    private Long id;
    /**
     * 预定单Key
     */
    private Long orderKey;
    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;
    /**
     * 商户ID
     */
    private Long orgId;
    /**
     * 商户名称
     */
    private String orgName;
    /**
     * 商户编号
     */
    private String orgCode;
    /**
     * 预订号
     */
    private String orderNo;
    /**
     * 订单来源
     */
    private String orderSource;
    /**
     * 订单来源户订单编号 / 外卖平台订单编号
     */
    private String extOrderNo;
    /**
     * 营业时间
     */
    private Long workDate;
    /**
     * 记录创建时间
     */
    private Long orderCreateTime;
    /**
     * 预订单备注
     */
    private String orderRemark;
    /**
     * 预定人数
     */
    private Integer bookPerson;
    /**
     * 预定时间
     */
    private String destTime;
    /**
     * 预订人姓名
     */
    private String orderUserName;
    /**
     * 国家编码
     */
    private String countryCode;
    /**
     * 预订人电话
     */
    private String orderUserMobile;
    /**
     * 预订人称谓
     */
    private String orderUserTitle;
    /**
     * 预定人车牌号
     */
    private String orderUserCar;
    /**
     * 预定人公司单位
     */
    private String orderUserUnit;
    /**
     * 业务员ID
     */
    private String salesmanCode;
    /**
     * 业务员姓名
     */
    private String salesmanName;
    /**
     * 市别ID
     */
    private Integer classesModel;
    /**
     * 市别名称
     */
    private String classes;
    /**
     * 餐桌区域ID
     */
    private String areaId;
    /**
     * 餐桌区域名称
     */
    private String areaName;
    /**
     * 品牌
     */
    private String tableBrand;
    /**
     * 桌号
     */
    private String tableName;
    /**
     * 桌号数
     */
    private Integer tableNumber;
    /**
     * 联台桌名
     */
    private String unionTable;
    /**
     * 就餐人数
     */
    private Integer dinnersNumber;
    /**
     * 总金额
     */
    private BigDecimal orderAmount;
    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 菜品总数量
     */
    private BigDecimal goodsQty;
    /**
     * 菜品总品数
     */
    private BigDecimal goodsCount;
    /**
     * 是否为会员单
     */
    private Integer isVip;
    /**
     * 是否点菜
     */
    private Integer isDish;
    /**
     * 是否付定金
     */
    private Integer deposit;
    /**
     * 菜品规格
     */
    private BigDecimal dishStandard;
    /**
     * 菜品备注
     */
    private String dishRemark;
    /**
     * 订单类型
     */
    private Integer orderType;
    /**
     * 预定类型描述
     */
    private String orderTypeName;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 第三方运营
     */
    private Integer isBusinessOrder;
    /**
     * 第三方运营业务编码
     */
    private String thirdBusinessCode;
    /**
     * 第三方运营业务名称
     */
    private String thirdBusinessName;
    /**
     * 第三方运营业务单据来源名称
     */
    private String sourceName;
    /**
     * 退单原因
     */
    private String refundReason;
    /**
     * 退单收银员
     */
    private String refundBy;
    /**
     * 退单时间
     */
    private Long refundTime;
    /**
     * 版本号
     */
    private Integer revision;
    /**
     * 逻辑删除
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
     * Line items of the order as BookDetailResponse objects. The field has no initializer, so
     * readers must handle null as well as an empty list. The generated toString and equals walk
     * the whole list, so a large order makes both costlier.
     */
    private List<BookDetailResponse> detailList;

    /**
     * Deposit records of the order. Nothing here ties this list to the deposit flag, so an order
     * may hold entries here while deposit says otherwise.
     */
    private List<BookDepositResponse> depositList;

}
