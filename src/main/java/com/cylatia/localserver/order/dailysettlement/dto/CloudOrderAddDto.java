/*
 * Carries one order, as built for the cloud, through the daily-settlement flow. A flat set of
 * header fields (store, brand, customer, money totals, status codes and timestamps) sits beside
 * nested lists for line items, payments, commissions and gifts, plus a single extension object.
 * The class holds no logic. Lombok fills in the accessors, so any rule about which fields are
 * filled, or how the amounts relate, lives in the code that builds or reads the object. Every
 * field is a wrapper or object type, so an unset value is null rather than zero.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates a getter and setter for every field, a no-argument constructor, toString, and
 * equals/hashCode over all fields, nested lists included. Two orders that differ only in
 * isUploaded therefore compare unequal. The money fields use BigDecimal.equals, which also
 * compares scale: a serviceFee of 1.0 against one of 1.00 makes the whole objects unequal, even
 * though compareTo would call the amounts the same. Hash-based collections keyed on this DTO
 * inherit both behaviours.
 */
@Data
public class CloudOrderAddDto implements Serializable {
    /**
     * The fixed value keeps Java serialization's class check stable. Bytes written before a
     * compatible field change can still be read back. A mismatch between writer and reader values
     * makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = -1542974660479028143L;
    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;

    /**
     * 门店ID
     */
    private Long orgId;
    /**
     * 门店名称
     */
    private String orgName;
    /**
     * 门店编码
     */
    private String orgCode;
    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 外卖用户ID
     */
    private String userId;

    /**
     * 外卖用户名称
     */
    private String userName;

    /**
     * 外卖用户手机号
     */
    private String userPhone;

    /**
     * 云端订单号
     */
    private String orderNo;
    /**
     * 云端订单产生服务编号
     */
    private String orderSource;
    /**
     * 订单类型 0=校园点餐订单， 1=外卖订单, 2=自助点餐订单，3=扫码点餐订单
     */
    private Integer orderType;
    /**
     * 标签信息 0，线上,预点餐、配送和自取订单, 1=堂食、店内订单(不包括外带)
     */
    private Integer orderTags;
    /**
     * 业务类型：1-校园点餐
     */
    private Integer businessType;

    /**
     * 业务日期，yyyyMMdd
     */
    private Long workDate;
    /**
     * 创单人
     */
    private String orderCreateBy;
    /**
     * 创单时间
     */
    private Long orderCreateTime;
    /**
     * 服务费
     */
    private BigDecimal serviceFee;
    /**
     * 服务费类型 0=无服务费、1=单次收取、2=按餐收取、3=按比例收取
     */
    private Integer serviceFeeType;
    /**
     * 服务金额，根据服务费收取方式，确定服务金额
     */
    private BigDecimal serviceAmount;
    /**
     * 订单备注
     */
    private String orderRemark;
    /**
     * 订单创建时留的手机号.
     */
    private String orderMobile;
    /**
     * 实应收总额
     */
    private BigDecimal orderTotalAmount;
    /**
     * 订单优惠总金额
     */
    private BigDecimal orderDiscountAmount;
    /**
     * 订单支付优惠总金额
     */
    private BigDecimal payDiscountAmount;
    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;
    /**
     * 积分抵扣总金额
     */
    private BigDecimal pointAmount;
    /**
     * 订单商品总数量
     */
    private BigDecimal goodsTotalQty;
    /**
     * 餐盒总数量
     */
    private BigDecimal goodsTotalPackage;
    /**
     * 原订单号 对于订单退款后的重下单是填原订单号
     */
    private String originalOrderNo;
    /**
     * 平台类型
     */
    private Integer platformType;
    /**
     * 客户端类型
     */
    private Integer clientType;
    /**
     * 下单客户端Ip
     */
    private String clientIp;
    /**
     * 下单设备名称
     */
    private String deviceName;
    /**
     * 收银员ID
     */
    private Long operatorId;
    /**
     * 收银员名称
     */
    private String operatorName;
    /**
     * 营销顾问ID
     */
    private String salesConsultantId;
    /**
     * 营销顾问姓名
     */
    private String salesConsultantName;
    /**
     * 班次
     */
    private String classes;
    /**
     * 订单备注
     */
    private String groupRemark;
    /**
     * 台位大类
     */
    private String tableBrand;
    /**
     * 台位名称
     */
    private String tableName;
    /**
     * 用餐人数
     */
    private Integer dinnersNumber;
    /**
     * 联系电话
     */
    private String linkPhone;
    /**
     * 实际支付金额
     */
    private BigDecimal actualPayAmount;
    /**
     * 超收
     */
    private BigDecimal overAmount;
    /**
     * 找零
     */
    private BigDecimal changeAmount;
    /**
     * 取餐号
     */
    private String pickupCode;
    /**
     * 会员名称
     */
    private String memberName;
    /**
     * 会员卡号
     */
    private String cardNo;
    /**
     * 会员卡id
     */
    private Long cardId;
    /**
     * 会员第三方客户id
     */
    private String customerId;
    /**
     * 出品批次号
     */
    private Integer goodsBatchNo;
    /**
     * 交易流水号
     */
    private String shopOrderFlowNo;
    /**
     * 订餐时段id
     */
    private Long timeId;
    /**
     * 订餐时段名称
     */
    private String timeName;
    /**
     * 订餐时段开始时间
     */
    private Long chooseStartTime;
    /**
     * 订餐时段结束时间
     */
    private Long chooseEndTime;
    /**
     * 订餐类型 0.自助点餐，1.预点餐
     */
    private Integer bookType;
    /**
     * 期望送达时间
     */
    private Long expectDeliveryTime;
    /**
     * 线下挂账code
     */
    private String onAccountCode;
    /**
     * 线下挂账机构
     */
    private String onAccountInstitution;
    /**
     * 线下挂账人
     */
    private String onAccountBy;
    /**
     * 线下挂账人电话
     */
    private String onAccountMobile;
    /**
     * 线下挂账SalesmaneCode
     */
    private String onAccountSalesmaneCode;
    /**
     * 订单状态 1=待支付，2=待接单，3=待出餐，4=待消费， 5=已取消，6=已结束
     */
    private Integer orderStatus;
    /**
     * 出餐完成时间
     */
    private Long makeCompleteTime;
    /**
     * 顾客确认收货时间
     */
    private Long confirmReceiptTime;

    /**
     * 是否已支付 1.待支付 2.已支付
     */
    private Integer isPay;

    /**
     * 支付时间
     */
    private Long payTime;
    /**
     * 支付调用类型 0：异步调用，1：同步调用
     */
    private Integer payMethod;
    /**
     * 结账人
     */
    private String checkoutBy;
    /**
     * 结账时间
     */
    private Long checkoutTime;
    /**
     * 取消原因
     */
    private String cancelReason;
    /**
     * 取消时间
     */
    private Long cancelTime;
    /**
     * 取消人
     */
    private Integer canceler;
    /**
     * 发票状态
     */
    private Integer invoiceStatus;
    /**
     * 电子发票第三方凭证号
     */
    private String invoiceExt;
    /**
     * 电子发票抬头
     */
    private String invoiceTitle;
    /**
     * 电子发票领取时间
     */
    private Long invoiceTime;
    /**
     * 退款审核人ID
     */
    private String refundAuditBy;
    /**
     * 退款审核时间
     */
    private Long refundAuditTime;
    /**
     * 拒绝时间
     */
    private Long refuseTime;
    /**
     * 拒绝原因
     */
    private String refuseReason;
    /**
     * 拒绝人
     */
    private String refuseBy;
    /**
     * 反结账人
     */
    private String revCheckoutBy;
    /**
     * 反结账次数
     */
    private Integer revCheckoutCount;
    /**
     * 最后反结账时间
     */
    private Long revCheckoutLastTime;
    /**
     * 反结账原因
     */
    private String revCheckoutReason;
    /**
     * 楼层
     */
    private String floorName;
    /**
     * 区域
     */
    private String areaName;
    /**
     * 是否为测试订单
     */
    private Integer isTest;
    /**
     * 平均用餐人数
     */
    private BigDecimal avgEatNumber;
    /**
     * 平均重量
     */
    private BigDecimal avgFoodWeight;
    /**
     * 累计用餐人数
     */
    private BigDecimal totalEatNumber;
    /**
     * 累计重量
     */
    private BigDecimal totalFoodWeight;

    /**
     * These four identifier strings carry no documented format or rule here. They are independent
     * of orderNo, originalOrderNo and relationOrderNo, so code that copies or links an order must
     * set each one explicitly.
     */
    private String extOrderNo;
    private String extOrderId;
    private String platformOrderId;
    private String platformOrderNo;

    /**
     * Line items of the order. The list starts as null, not empty, so readers must null-check
     * before iterating. Under Java serialization, every element type must also be Serializable, or
     * writing a populated instance fails with NotSerializableException.
     */
    private List<CloudOrderDetailAddDto> detailList;
    /**
     * Payment records for the order. Like the other lists, this starts null. Nothing here ties the
     * sum of the payments to actualPayAmount or actualReceiptAmount, so any such consistency must
     * be checked by the caller.
     */
    private List<CloudOrderPayAddDto> payList;
    /**
     * Commission entries. The list is null until set, and it is serialized and compared together
     * with the rest of the order.
     */
    private List<CloudOrderCommissionAddDto> commissionList;


    /**
     * Gift entries, held in the same way as the other nested lists: null by default, and included
     * in equals, hashCode and serialization.
     */
    private List<CloudOrderGiveAddDto> giveList;
    /**
     * A single extension object, separate from the orderExtendJson string that follows. The two
     * are unrelated fields, and nothing in this class keeps them in step. Its type must be
     * Serializable for the enclosing order to be written with Java serialization while this field
     * is non-null.
     */
    private CloudOrderExtAddDto extAddDto;
    /**
     * 订单扩展信息
     */
    private String orderExtendJson;
    /**
     * 关联订单号，取消退款订单时传原订单号
     */
    private String relationOrderNo;
    /**
     * 是否全额退款
     */
    private Integer isAllRefund;

    /**
     * 订单版本
     */
    private String version;
    /**
     * 流水
     */
    private Integer revision;

    /**
     * 未抵扣的所有商品的订单金额汇总
     */
    private BigDecimal unLdTotalAmount;
    /**
     * 在上方未抵扣总金额的基础上减去的单品优惠金额与整单折扣金额总和
     */
    private BigDecimal unLdTotalDiscountAmount;

    /**
     * 是否已上传至本地云
     */
    private Integer isUploaded;
}
