/*
 * Holds one payment transaction as a mutable bean extending OnlinePayVo: amounts, status enums,
 * order and trade identifiers, and failure details. Callers fill it through the setters and read
 * it back through the getters. No method validates, derives or cross-checks any value, so keeping
 * totalAmount, receiveAmount and the two subsidies consistent is left to the code that fills it.
 * Four fields start with defaults: both subsidies at zero, orgId at 0 and platformType at the POS
 * code, so a fresh instance reports these instead of null.
 */
package com.cylatia.localserver.order.vo.pay;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayType;
import com.cylatia.localserver.biz.common.enums.pay.PayWay;
import com.cylatia.localserver.biz.common.enums.pay.SubPayWay;
import com.cylatia.localserver.biz.common.enums.pay.TransStatus;

import java.math.BigDecimal;

/**
 * 交易数据实体
 */
public class PayTransVo extends OnlinePayVo {

    /**
     * 实际实收金额
     */
    private BigDecimal receiveAmount;

    /**
     * 平台方补贴
     */
    private BigDecimal platformSubsidy = BigDecimal.ZERO;

    /**
     * 商户方补贴
     */
    private BigDecimal commercialSubsidy = BigDecimal.ZERO;

    /**
     * 支付状态
     */
    private PayStatus payStatus;

    /**
     * 支付成功时间戳
     */
    private Long payTime;

    /**
     * 支付失败错误码
     */
    private String errorCode;

    /**
     * 支付失败错误消息
     */
    private String errorMsg;

    /**
     * 平台类型，默认 POS
     */
    private Integer platformType = PlatformTypeEnum.POS.getCode();

    /**
     * 商户标识
     */
    private Long groupId;

    /**
     * 商户门店标识
     */
    private Long orgId = 0L;

    /**
     * 业务类型
     */
    private BusinessType businessType;

    /**
     * 订单类型
     */
    private OrderType orderType;

    /**
     * 订单号
     */
    private String clientSn;

    /**
     * 退款单号
     */
    private String refundNo;

    /**
     * 原交易订单号
     */
    private String oriClientSn;

    /**
     * 交易号
     */
    private String transSn;

    /**
     * 支付平台交易号
     */
    private String tradeNo;

    /**
     * 交易类型
     */
    private PayType payType;

    /**
     * 交易状态
     */
    private TransStatus transStatus;

    /**
     * 支付渠道
     */
    private PayWay payWay;

    /**
     * 子支付渠道
     */
    private SubPayWay subPayway;

    /**
     * 订单金额
     */
    private BigDecimal totalAmount;

    /**
     * 桌号
     */
    private String tableCode;


    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public void setClientSn(String clientSn) {
        this.clientSn = clientSn;
    }

    /**
     * Overwrites the BigDecimal.ZERO default without a null check, so after a null is passed
     * getCommercialSubsidy returns null instead of zero.
     */
    public void setCommercialSubsidy(BigDecimal commercialSubsidy) {
        this.commercialSubsidy = commercialSubsidy;
    }

    /**
     * Stored whatever payStatus holds, so a success status and an old error code can sit together
     * unless the caller clears the error fields.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    /**
     * Replaces the default of 0, which is what getOrgId reports while no store has been set; a
     * null is stored as given.
     */
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /**
     * Kept apart from clientSn; nothing here links the two values or requires either to be set.
     */
    public void setOriClientSn(String oriClientSn) {
        this.oriClientSn = oriClientSn;
    }

    public void setPayStatus(PayStatus payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * The Long is stored unchanged, so getPayTime returns it in whatever unit the caller used.
     */
    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    /**
     * Like the commercial subsidy, this replaces a zero default and accepts null.
     */
    public void setPlatformSubsidy(BigDecimal platformSubsidy) {
        this.platformSubsidy = platformSubsidy;
    }

    /**
     * Takes a raw Integer code rather than a PlatformTypeEnum, so any number is accepted; the
     * field starts as PlatformTypeEnum.POS.getCode().
     */
    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    /**
     * Unlike the subsidies, receiveAmount has no default and stays null until this is called.
     */
    public void setReceiveAmount(BigDecimal receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    /**
     * Set independently of payWay; nothing checks that the sub-channel fits the chosen channel.
     */
    public void setSubPayway(SubPayWay subPayway) {
        this.subPayway = subPayway;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    /**
     * No default, so totalAmount is null until set; nothing compares it with receiveAmount.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTransSn(String transSn) {
        this.transSn = transSn;
    }

    /**
     * transStatus and payStatus are separate enums, and neither setter updates the other.
     */
    public void setTransStatus(TransStatus transStatus) {
        this.transStatus = transStatus;
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Returns 0 rather than null on a new instance because of the field default.
     */
    public Long getOrgId() {
        return orgId;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getClientSn() {
        return clientSn;
    }

    public String getOriClientSn() {
        return oriClientSn;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getTransSn() {
        return transSn;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public PayType getPayType() {
        return payType;
    }

    public TransStatus getTransStatus() {
        return transStatus;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public SubPayWay getSubPayway() {
        return subPayway;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getReceiveAmount() {
        return receiveAmount;
    }

    /**
     * Returns zero until a value is set, and null only if a null was passed to the setter.
     */
    public BigDecimal getPlatformSubsidy() {
        return platformSubsidy;
    }

    public BigDecimal getCommercialSubsidy() {
        return commercialSubsidy;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public Long getPayTime() {
        return payTime;
    }


    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }


    /**
     * Returns the stored code, which is the POS code unless setPlatformType replaced it.
     */
    public Integer getPlatformType() {
        return platformType;
    }

    public String getTableCode() {
        return tableCode;
    }
}
