/*
 * Carries a discount permission check for an order: either a promotion with its discount rate, or
 * authorization credentials when several rules are checked at once. Only checkParams holds logic;
 * the rest are plain accessors. The isCheckAll flag picks which group of fields must be present,
 * and the order number is required in both cases.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 检测折扣权限
 */
public class CheckDiscountRequest extends BaseRequest {

    /**
     * 订单单号
     */
    private String billNo;

    /**
     * 活动ID
     */
    private Long promotionId;

    /**
     * 改价的单品ID
     */
    private Long dataId;

    /**
     * 改价的单品ID列表
     */
    private List<Long> dataIdList;

    /**
     * 折扣
     */
    private BigDecimal discount;

    /**
     * 授权登录账号
     */
    private String authLoginName;

    /**
     * 授权登录密码
     */
    private String authLoginPwd;

    /**
     * 订单商品明细
     */
    private List<GoodsDetail> detailList;

    /**
     * 是否校验多种规则，默认否
     */
    private Integer isCheckAll = YesNoEnum.NO.getCode();

    /**
     * setIsCheckAll overwrites the NO default, null included.
     */
    public void setAuthLoginName(String authLoginName) {
        this.authLoginName = authLoginName;
    }

    public void setAuthLoginPwd(String authLoginPwd) {
        this.authLoginPwd = authLoginPwd;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public void setDataIdList(List<Long> dataIdList) {
        this.dataIdList = dataIdList;
    }

    public void setDetailList(List<GoodsDetail> detailList) {
        this.detailList = detailList;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setIsCheckAll(Integer isCheckAll) {
        this.isCheckAll = isCheckAll;
    }

    public void setPromotionId(Long promotionId) {
        this.promotionId = promotionId;
    }

    public String getBillNo() {
        return billNo;
    }

    public Long getPromotionId() {
        return promotionId;
    }

    public Long getDataId() {
        return dataId;
    }

    public List<Long> getDataIdList() {
        return dataIdList;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getAuthLoginName() {
        return authLoginName;
    }

    public String getAuthLoginPwd() {
        return authLoginPwd;
    }

    public List<GoodsDetail> getDetailList() {
        return detailList;
    }

    public Integer getIsCheckAll() {
        return isCheckAll;
    }

    /**
     * Because the flag is tested with NO.equals, a null isCheckAll is not NO and takes the
     * credentials branch; only an explicit NO requires promotion and discount. dataId, dataIdList
     * and detailList are not checked here.
     */
    @Override
    protected void checkParams() {
        /*
        必须传单号
        */
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        /*
         * 不校验多种规则时，校验活动和折扣；否则校验授权账号
         */
        if (YesNoEnum.NO.getCode().equals(isCheckAll)) {
            /*
            必须传改价活动
            */
            if (promotionId == null) {
                throw new BusinessException("0101011300");
            }
            /*
            必须传折扣
            */
            if (discount == null || discount.compareTo(BigDecimal.ZERO) == 0) {
                // compareTo treats 0 and 0.00 alike, so a zero at any scale is rejected, which
                // equals would not do.
                throw new BusinessException("0101011301");
            }
            /*
             * 折扣活动的折扣不能大于等于100
             * */
            if (PromotionEnum.DISCOUNT.getPromotionId().equals(promotionId) || PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(promotionId)) {
                // Applies only to the item and order discount promotions; for example a discount
                // of 100 or 100.5 is rejected while 95 passes, and other promotions get no upper
                // bound here.
                if (discount.compareTo(new BigDecimal("100")) >= 0) {
                    throw new BusinessException("0101011309");
                }
            }
        /*
        必须传授权登录账号
        */
        } else {
            // In this branch promotionId and discount are not required, only both credentials,
            // with the login name checked first.
            if (StringUtils.isBlank(authLoginName)) {
                throw new BusinessException("0101010013");
            }
            /*
            必须传授权登录密码
            */
            if (StringUtils.isBlank(authLoginPwd)) {
                throw new BusinessException("0101010014");
            }
        }

    }

}
