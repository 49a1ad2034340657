/*
 * Carries a payment made with a scanned code: the pay code, order number, client serial, subject,
 * goods lines and total. groupId comes from OnlinePayDto and orgId from the org context, both read
 * when the object is built. businessType, orderType and operator start with defaults, and the rest
 * stay null until set.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import java.math.BigDecimal;
import java.util.List;

public class ScanCardPayDto extends OnlinePayDto {

    private List<PayGoodsDto> goodsDetails;
    private String            orderNo;
    private String            payCode;
    private String            subject;
    private BigDecimal        totalAmount;
    /**
     * Read from the org context at construction, after the superclass initializer has already read
     * groupId.
     */
    private Long              orgId        = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * Default business and order types. setBusinessType and setOrderType replace them, and passing
     * null leaves the field null.
     */
    private BusinessType      businessType = BusinessType.ORDER;
    private OrderType         orderType    = OrderType.FOOD;
    /**
     * No default. ScanCardQueryDto has a field of the same name.
     */
    private String            clientSn;
    /**
     * Same fixed operator literal as CsbPayDto, replaced by setOperator.
     */
    private String            operator     = "lspos";

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public void setClientSn(String clientSn) {
        this.clientSn = clientSn;
    }

    public void setGoodsDetails(List<PayGoodsDto> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getOrgId() {
        return orgId;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getSubject() {
        return subject;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getClientSn() {
        return clientSn;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public List<PayGoodsDto> getGoodsDetails() {
        return goodsDetails;
    }

    public String getOperator() {
        return operator;
    }
}
