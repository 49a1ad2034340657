/*
 * Holds one takeout order's fields for a response, with a nested type for each delivery attached
 * to the order. Lombok generates the getters, setters, toString, equals and hashCode from the
 * declared fields. An object built through the no-args constructor starts with non-null defaults
 * for most text fields, the amount, the flags and the collections, while the all-args constructor
 * copies each argument as given, nulls included.
 */
package com.cylatia.localserver.takeout.response;

import com.cylatia.localserver.common.enums.YesNoEnum;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * With callSuper false, equals, hashCode and toString use only the fields declared here, so two
 * orders with equal field values are equal. Because setters change those fields, an order's hash
 * can change while it sits in a hash-based set or map.
 */
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@Getter
@Setter
public class TakeoutOrderVO {

    /**
     * 渠道，具体含义参见 {@link com.cylatia.localserver.takeout.constant.TakeoutConstant.Channel}
     */
    private Integer channelType;

    /**
     * 状态码
     */
    private Integer status;

    /**
     * Fields without an initializer, such as these two, stay null after the no-args constructor
     * until a setter runs.
     */
    private String orderNo;
    private String pickCode;

    /**
     * 预定单传1，非预定单传0
     */
    private Integer bookType;

    /**
     * 预计送达时间(时间戳/毫秒)
     */
    private String expectDeliveryTime = "";

    /**
     * 收件人姓名
     */
    private String receiverName = "";

    /**
     * 收件人电话，有个客服转接号
     */
    private String receiverMobile = "";

    /**
     * 订单备注
     */
    private String orderRemark = "";

    /**
     * 外卖订单总额
     */
    private BigDecimal orderTotalAmount = BigDecimal.ZERO;

    /**
     * 0: 不是, 1: 是
     */
    private Integer isMakeComplete = YesNoEnum.NO.getCode();

    /**
     * 订单标签
     */
    private Integer orderTags;

    /**
     * 业务类型，具体含义参见 {@link com.cylatia.localserver.takeout.constant.TakeoutConstant.BusinessType}
     */
    private Integer businessType;

    /**
     * 渠道方订单号
     */
    private String extOrderNo;

    /**
     * 0: 不支持, 1: 支持
     */
    private Integer isLd = YesNoEnum.YES.getCode();

    /**
     * 订单状态描述
     */
    private String statusDesc;

    /**
     * 退款状态
     *
     * @see com.cylatia.localserver.takeout.constant.TakeoutConstant.RefundStatus
     */
    private Integer refundStatus = 0;

    /**
     * 退款原因
     */
    private String refundReason = "";

    /**
     * 退款订单号
     */
    private String refundOrderNo;

    /**
     * 剩余配送时间
     */
    private String leftTime = "";

    /**
     * 配送列表
     */
    private List<DeliveryDetailVO> deliveryList = Collections.emptyList();

    /**
     * 配送信息
     */
    private DeliveryDetailVO mainDeliveryDetail;

    /**
     * 配送权限
     */
    private Map<String, String> deliveryPermissions = Collections.emptyMap();

    /**
     * 售后单是否关闭
     */
    private Integer isRefunded = YesNoEnum.NO.getCode();

    /**
     * Field initializers run before this body, and each assignment then overwrites them, so a null
     * argument leaves its field null instead of keeping the default. For example, passing null for
     * deliveryList makes getDeliveryList() return null rather than an empty list.
     */
    public TakeoutOrderVO(Integer channelType, Integer status, String orderNo, String pickCode,
        Integer bookType, String expectDeliveryTime, String receiverName,
        String receiverMobile, String orderRemark, BigDecimal orderTotalAmount, Integer isMakeComplete,
        Integer orderTags, Integer businessType, String extOrderNo, Integer isLd, String statusDesc,
        Integer refundStatus, String refundReason, String refundOrderNo, String leftTime,
        List<DeliveryDetailVO> deliveryList,
        DeliveryDetailVO mainDeliveryDetail, Map<String, String> deliveryPermissions,
        Integer isRefunded) {
        this.channelType = channelType;
        this.status = status;
        this.orderNo = orderNo;
        this.pickCode = pickCode;
        this.bookType = bookType;
        this.expectDeliveryTime = expectDeliveryTime;
        this.receiverName = receiverName;
        this.receiverMobile = receiverMobile;
        this.orderRemark = orderRemark;
        this.orderTotalAmount = orderTotalAmount;
        this.isMakeComplete = isMakeComplete;
        this.orderTags = orderTags;
        this.businessType = businessType;
        this.extOrderNo = extOrderNo;
        // isLd defaults to YES, unlike isMakeComplete and isRefunded, so it keeps that value
        // unless the caller passes NO here or through the setter.
        this.isLd = isLd;
        this.statusDesc = statusDesc;
        this.refundStatus = refundStatus;
        this.refundReason = refundReason;
        this.refundOrderNo = refundOrderNo;
        this.leftTime = leftTime;
        // The list and map are stored by reference, not copied. The defaults from
        // Collections.emptyList() and emptyMap() are immutable, so adding to them throws
        // UnsupportedOperationException; set a new collection instead.
        this.deliveryList = deliveryList;
        this.mainDeliveryDetail = mainDeliveryDetail;
        this.deliveryPermissions = deliveryPermissions;
        this.isRefunded = isRefunded;
    }

    /**
     * No constructor is declared, so only the implicit no-args one exists and all six fields start
     * null. Lombok's equals and hashCode compare all six.
     */
    @Getter
    @Setter
    @ToString(callSuper = false)
    @EqualsAndHashCode(callSuper = false)
    public static class DeliveryDetailVO {

        /**
         * 配送状态
         *
         * @see com.cylatia.localserver.takeout.constant.TakeoutConstant.DeliveryStatus
         */
        private Integer deliveryStatus;

        /**
         * 配送方式：1：平台 2：商家
         */
        private Integer deliveryType;

        /**
         * 是否退货配送：0：不是 1：是
         */
        private Integer isAdd;

        /**
         * 配送单号
         */
        private String deliveryOrderNo;

        /**
         * 该配送订单是否为平台业务人员处理(0:否 1:是)
         */
        private Integer isPlatform;

        /**
         * 平台id
         */
        private Integer platform;
    }
}
