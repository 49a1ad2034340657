/*
 * Collects the fields of one payment request: the order and payment business numbers, goods lines,
 * table code and a total amount. Unlike the other payment objects here, it does not extend
 * OnlinePayDto, so it reads groupId and orgId from BizBaseUtil.getOrgInfo() itself. Every default
 * is set by a field initializer when the object is built. Each setter simply replaces its field,
 * so a value set later always wins over the default.
 */
package com.cylatia.localserver.order.request.pay.dto;

import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;

import java.math.BigDecimal;
import java.util.List;

public class CsbPayDto {

    private List<PayGoodsDto> goodsDetails;
    private String            orderNo;
    private String            payBusinessNo;
    private String            subject;
    private String            tableCode;
    private BigDecimal        totalAmount;
    /**
     * Evaluated once per instance at construction, so the group and org of the context current at
     * that moment are captured. Changing the context afterwards does not update an existing
     * object. getOrgInfo() is called once for each of the two fields.
     */
    private Long              groupId          = BizBaseUtil.getOrgInfo().getGroupId();
    private Long              orgId            = BizBaseUtil.getOrgInfo().getOrgId();
    private BusinessType      businessType     = BusinessType.ORDER;
    /**
     * Defaults to the NO code of YesNoEnum, stored as the Integer code rather than the enum.
     */
    private Integer           isCheckTerminal  = YesNoEnum.NO.getCode();
    private OrderType         orderType        = OrderType.FOOD;
    /**
     * Fixed default operator literal, used unless setOperator replaces it.
     */
    private String            operator         = "lspos";
    /**
     * Defaults to 30. The unit is not fixed here and depends on the reader of getExpireTime.
     */
    private Long              expireTime       = 30L;

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getGoodsDetails.
     */
    public void setGoodsDetails(List<PayGoodsDto> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setIsCheckTerminal(Integer isCheckTerminal) {
        this.isCheckTerminal = isCheckTerminal;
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

    public void setPayBusinessNo(String payBusinessNo) {
        this.payBusinessNo = payBusinessNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public Integer getIsCheckTerminal() {
        return isCheckTerminal;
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

    public String getTableCode() {
        return tableCode;
    }

    public String getPayBusinessNo() {
        return payBusinessNo;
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

    public Long getExpireTime() {
        return expireTime;
    }
}
