/*
 * Carries the parameters for running promotions against an order. It adds order-level flags and
 * identifiers to the bill, goods and selected promotions held by GetPromotionRequest. Several
 * flags start with fixed defaults: settlement no, pending order no, auto-execute yes, from POS
 * yes. Unset callers therefore get those values rather than null. Its checkParams wraps the
 * parent's validation, with a bill-number check before it and a POS revision check after it.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateParamDto;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Each flag below uses the YesNoEnum codes, so its setter should receive one of those codes;
 * nothing in this class checks the value it is given.
 */
public class ExecutePromotionRequest extends GetPromotionRequest {
    /** 订单备注 */
    private String orderRemark;

    /** 整单包场标志 0否 1是 */
    private Integer ldFlag = 0;

    /**
     * 本次打印详情（菜品打印、后厨打印触发调用时）
     */
    private List<OrderDetail> printOrderDetailList = new ArrayList<>();

    /** 是否整单结算：0否 1是 */
    private Integer isSettlement = YesNoEnum.NO.getCode();

    /**
     * Only stored and returned here; no check in this class reads it.
     */
    private Long customerId;

    /**
     * Only stored and returned here; no check in this class reads it.
     */
    private Long cardId;

    /** 开台模式 */
    private Integer openTableMode = 1;

    /**
     * 选中退货商品的情况：1=仅退商品，2=退商品+值本金，3=退商品+重新生成会员卡（退值本金金额，新会员卡值本金）
     */
    private Integer refundGoodsType;

    /** 购物车-版本号，用于选号同步 */
    private Integer revision;


    /**
     * Starts as an empty string, so getSerialNumber returns "" rather than null when the caller
     * never sets it.
     */
    private String serialNumber = "";

    /**
     * Stays null unless set; checkParams does not look at it.
     */
    private CertificateParamDto certificateParamDto;

    /** 是否暂存订单
     * 1 是；0 否
     */
    private Integer isPendingOrder = YesNoEnum.NO.getCode();

    /**
     * 是否无需待确认订单。0 否 1 是  默认 0
     */
    private Integer waitConfirmOrder = YesNoEnum.NO.getCode();

    /**
     * 是否立即执行营销方案。0否 1是    默认1
     */
    private Integer autoExecutePromotion = YesNoEnum.YES.getCode();

    /** 0：副屏；1：pos */
    private Integer isFromPos = YesNoEnum.YES.getCode();

    /** 手动取消核销 0 否 1是 */
    private Integer isManualCancelVerify = YesNoEnum.NO.getCode();

    /** 赠券不生成编号券 0 否（默认） 1是 */
    private Integer isGiftCouponNoVerify = YesNoEnum.NO.getCode();

    /** 桌号 */
    private String tableCode;

    public void setAutoExecutePromotion(Integer autoExecutePromotion) {
        this.autoExecutePromotion = autoExecutePromotion;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setCertificateParamDto(CertificateParamDto certificateParamDto) {
        this.certificateParamDto = certificateParamDto;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setIsFromPos(Integer isFromPos) {
        this.isFromPos = isFromPos;
    }

    public void setIsGiftCouponNoVerify(Integer isGiftCouponNoVerify) {
        this.isGiftCouponNoVerify = isGiftCouponNoVerify;
    }

    public void setIsManualCancelVerify(Integer isManualCancelVerify) {
        this.isManualCancelVerify = isManualCancelVerify;
    }

    public void setIsPendingOrder(Integer isPendingOrder) {
        this.isPendingOrder = isPendingOrder;
    }

    public void setIsSettlement(Integer isSettlement) {
        this.isSettlement = isSettlement;
    }

    public void setLdFlag(Integer ldFlag) {
        this.ldFlag = ldFlag;
    }

    public void setOpenTableMode(Integer openTableMode) {
        this.openTableMode = openTableMode;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Replaces the default empty list outright, so passing null makes getPrintOrderDetailList
     * return null.
     */
    public void setPrintOrderDetailList(List<OrderDetail> printOrderDetailList) {
        this.printOrderDetailList = printOrderDetailList;
    }

    public void setRefundGoodsType(Integer refundGoodsType) {
        this.refundGoodsType = refundGoodsType;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public void setWaitConfirmOrder(Integer waitConfirmOrder) {
        this.waitConfirmOrder = waitConfirmOrder;
    }

    public String getTableCode() {
        return tableCode;
    }

    public Integer getRefundGoodsType() {
        return refundGoodsType;
    }

    public Integer getRevision() {
        return revision;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public Integer getLdFlag() {
        return ldFlag;
    }

    public List<OrderDetail> getPrintOrderDetailList() {
        return printOrderDetailList;
    }

    public Integer getIsSettlement() {
        return isSettlement;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Long getCardId() {
        return cardId;
    }

    public Integer getOpenTableMode() {
        return openTableMode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getIsPendingOrder() {
        return isPendingOrder;
    }

    public Integer getWaitConfirmOrder() {
        return waitConfirmOrder;
    }

    public Integer getAutoExecutePromotion() {
        return autoExecutePromotion;
    }

    public Integer getIsFromPos() {
        return isFromPos;
    }

    public Integer getIsManualCancelVerify() {
        return isManualCancelVerify;
    }

    public Integer getIsGiftCouponNoVerify() {
        return isGiftCouponNoVerify;
    }

    public CertificateParamDto getCertificateParamDto() {
        return certificateParamDto;
    }

    /**
     * Steps run in a fixed order, and the first failure wins. A blank bill number fails with
     * 0101010102 before any promotion or goods check. After that come the parent's promotion and
     * goods checks, and the revision check runs last. For example, a POS request with a null
     * revision and a GIVE promotion without gives fails with 0101011317, not 0101010130.
     */
    @Override
    protected void checkParams() {
        if(StringUtils.isBlank(super.getBillNo())){
            throw new BusinessException("0101010102");
        }
        super.checkParams();
        //POS端请求本地服务器必须传版本号
        if (ClientTypeEnum.isPos(this.getClientType())
                && this.revision == null) {
            throw new BusinessException("0101010130");
        }
    }
}
