/*
 * Mutable carrier for one order record, holding scalar order, amount and time fields plus nested
 * lists of detail and payment views. Lombok's @Data generates accessors and value-based equality,
 * so the class has no logic of its own and everything is set from outside.
 */
package com.cylatia.localserver.takeout.dto;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including both lists, so changing any field
 * changes equality; don't mutate an instance while it is a key in a hash-based collection.
 */
@Data
public class OrderQueryVo {
    /**
     * Boxed types default to null rather than 0, so an unset value stays distinguishable from
     * zero, and callers must null-check before unboxing.
     */
    private Long id;
    private Long orderKey;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orgCode;
    private Long brandId;
    private String brandName;
    private String userId;
    private String userName;
    private String orderNo;
    private String shortOrderNo;
    private String orderSource;
    private Integer orderType;
    private Integer orderTags;
    private Integer orderPass;
    private Integer orderDirection;
    private Integer businessType; //业务类型
    private String extOrderNo;
    private String extOrderId;
    /**
     * Time values are plain Long fields, not date types, and nothing here enforces a unit or a
     * range.
     */
    private Long workDate;
    private String orderCreateBy;
    private Long orderCreateTime;
    private String orderRemark;
    private String orderMobile;
    /**
     * Generated equality uses BigDecimal.equals, which is scale-sensitive: 10.0 and 10.00 compare
     * unequal, so two orders with the same amounts at different scales are not equal.
     */
    private BigDecimal orderTotalAmount;
    private BigDecimal orderDiscountAmount;
    private BigDecimal payDiscountAmount;
    private BigDecimal actualReceiptAmount;
    private BigDecimal pointAmount;
    private BigDecimal serviceAmount;
    /**
     * Quantities are BigDecimal as well, so fractional values such as 1.5 are representable.
     */
    private BigDecimal goodsTotalQty;
    private BigDecimal goodsTotalPackage;
    private String originalOrderNo;
    private String groupRemark;
    private Integer platformType;  //所属平台
    private String platformOrderId;
    private String platformOrderNo;
    private String tableBrand;
    private String tableName;
    private Integer dinnersNumber;
    private String linkPhone;
    private BigDecimal actualPayAmount;
    private BigDecimal overAmount;
    private BigDecimal changeAmount;
    private String addressId;
    private String pickupCode;
    private String receiverName;
    private String receiverMobile;
    private String receiverAddress;
    private String longitude;
    private String latitude;
    private String memberName;
    private String cardNo;
    private String customerId;
    private Integer goodsBatchNo;
    private String shopOrderFlowNo;
    private Long timeId;
    private String timeName;
    private Integer clientType;
    private String clientIp;
    private String deviceName;
    private Long operatorId;
    private String operatorName;
    private Long chooseStartTime;
    private Long chooseEndTime;
    private Integer bookType;
    private Long expectDeliveryTime;
    private String classes;
    private String onAccountCode;
    private String onAccountInstitution;
    private String onAccountBy;
    private String onAccountMobile;
    private String onAccountSalesmaneCode;
    private Integer isAllRefund;
    private Long cardId;
    private Integer refundBillType;
    private Integer partRefundType;
    private String refundReason;
    private String refundExplain;
    private String refundVoucher;
    private String relationOrderNo;
    private Integer orderStatus;
    private Long acceptTime;
    private Long makeCompleteTime;
    private Long carryTime;
    private Long confirmReceiptTime;
    private String cancelReason;
    private Long cancelTime;
    private Integer canceler;
    private Integer isPay;
    private Long payTime;
    private Integer payMethod;
    private Integer invoiceStatus;
    private String invoiceExt;
    private String invoiceTitle;
    private Long invoiceTime;
    private String refundAuditBy;
    private Long refundAuditTime;
    private Long refuseTime;
    private String refuseReason;
    private String refuseBy;
    private String checkoutBy;
    private Long checkoutTime;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    /**
     * Both lists start as null, not empty, and the generated setter keeps whatever reference it is
     * given.
     */
    private List<OrderDetailQueryVo> detailVoList;
    private List<OrderPayQueryVo> payVoList;
    private BigDecimal refundAmount;
    /**
     * These name fields sit beside the integer code fields but are set independently, so nothing
     * here keeps a name consistent with its code.
     */
    private String orderSourceName; //订单来源名称
    private String orderStatusName; //订单状态
    private String businessTypeName; //业务类型名称
    private String platformTypeName; //所属平台名称
    private String orderTypeName; //订单类型名称
    private Integer printCount; //打印次数
    /**
     * Averages and totals are stored values only; nothing in this class derives avgEatNumber from
     * totalEatNumber or any other field.
     */
    private BigDecimal avgEatNumber;
    private BigDecimal avgFoodWeight; //桌位平均菜品重量
    private BigDecimal totalEatNumber; //堂食就餐总人数
    private BigDecimal totalFoodWeight; //堂食菜品总重量
    /**
     * Integer flag fields like this accept any integer, and null means the value was never set.
     */
    private Integer isSplicingOrder; //是否拼台
    private String serialNo;
    private String selfPickPointName; //自提点名称
    private Integer orderModel; //订单模式
    private Integer isTest; //是否测试数据
    private Integer appletMark; //小程序码业务标记
    private Integer otherIndustryIdentifier;
    /**
     * The id and the name below are set independently, with nothing linking them.
     */
    private String salesConsultantId;

    private String salesConsultantName;

}
