/*
 * Validates a request to return dishes from a bill. checkParams checks the bill number, then the
 * reason, then that the detail list is non-empty, and finally applies per-entry rules to every
 * RefundGoodsDetail, throwing one shared error code if any entry fails. actionType is carried but
 * not checked here.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class RefundFoodRequest extends BaseRequest {
    /**
     * 账单号
     */
    private String billNo;
    /**
     * 退菜行为
     */
    private String actionType;
    /**
     * 退菜原因
     */
    private String refundGoodsReason;
    /**
     * 退菜详情集合
     */
    private List<RefundGoodsDetail> refundGoodsDetails;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101011001");
        }
        if (StringUtils.isBlank(this.refundGoodsReason)) {
            throw new BusinessException("0101011000");
        }
        if (CollectionUtils.isEmpty(this.refundGoodsDetails)) {
            // 退菜详情列表不能为空
            throw new BusinessException("0101011002");
        }
        // Passes only when every detail is valid.
        if (!refundGoodsDetails.stream().allMatch(e->{
            if (Objects.isNull(e.getRelationDetailId())){
                return Boolean.FALSE;
            }
            // The quantity must be strictly positive; compareTo ignores scale, so 0.00 counts as
            // zero and is rejected, as is -1.
            if (Objects.isNull(e.getRefundGoodsNum()) || e.getRefundGoodsNum().compareTo(BigDecimal.ZERO) <= 0){
                return Boolean.FALSE;
            }
            // 套餐子品缺少关联商品详情id时无效
            if (Objects.nonNull(e.getGoodsType()) && GoodsTypeEnum.isSetMealDetail(e.getGoodsType()) && Objects.isNull(e.getRelationGoodsDetailId())){
                return Boolean.FALSE;
            }
            // An entry with a null goodsType skips the set-meal check, so relationGoodsDetailId is
            // required only when the type is a set-meal detail.
            return Boolean.TRUE;
        })){
            throw new BusinessException("0101011003");
        }
    }

    /**
     * One refund line. The outer check requires relationDetailId and a positive refundGoodsNum on
     * every entry.
     */
    @Data
    public static class RefundGoodsDetail{
        /**
         * 关联订单详情id
         */
        private Long relationDetailId;
        /**
         * 退款商品数量
         */
        private BigDecimal refundGoodsNum;
        /**
         * 关联商品详情id
         */
        private Long relationGoodsDetailId;
        /**
         * 商品类型
         * @see GoodsTypeEnum
         * */
        private Integer goodsType;
    }
}
