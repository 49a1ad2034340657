/*
 * Refunds a combo line across its child lines. The base execute has already built the parent's
 * refund line and cut the parent's quantity. deal then gives each remaining child a share of the
 * refund in proportion to its quantity, creates a refund line for each child linked to the parent
 * refund, and cuts each child's quantity. Children and child refunds are placed at set positions
 * in changeOrderDetails around the two records the base class added.
 */
package com.cylatia.localserver.service.order.refund;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dto.OrderRefundGoodsDTO;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CombineRefundService extends AbstractOrderRefundService implements AllocationRelationOrderDetails {
    private static final Logger log = LoggerFactory.getLogger(CombineRefundService.class);

    @Override
    public void deal(OrderRefundGoodsDTO orderRefundDto, BigDecimal currGoodsQty) throws Exception {
        // Calls from the detail source return here before any child line is read or changed.
        if (Objects.equals(orderRefundDto.getFrom(), FromEnum.DETAIL.getCode())) {
            log.info("-- 已落单菜品退菜 - CombineRefund - 调用源为套餐明细接口, 说明全部套餐明细均已退菜, 无需处理: billNo={}, detailId={}", orderRefundDto.getBillNo(), orderRefundDto
                    .getRefundDetailId());
            return;
        } else {
            log.info("-- 已落单退菜 - CombineRefund - 执行套餐退菜处理逻辑 - Start: billNo={}, detailId={}", orderRefundDto.getBillNo(), orderRefundDto.getRefundDetailId());
        }
        List<GoodsDetail> goodsDetails = GoodsDetailConvert.INSTANCE.toGoodsDetailList(orderDetailService.listByRelationGoodsDetailId(orderRefundDto.getRelationDetailId()));
        // 只处理未退菜且数量大于0的子明细
        List<GoodsDetail> enableRefundGoodsDetails = goodsDetails.stream()
                .filter(f -> f.getIsRefundGoods().equals(YesNoEnum.NO.getCode()))
                .filter(f -> f.getGoodsQty().compareTo(BigDecimal.ZERO) > 0)
                .collect(Collectors.toList());
        List<GoodsDetail> childRefunds = Lists.newArrayList();
        for (GoodsDetail detail : enableRefundGoodsDetails) {
            // The share is refund × childQty / parentQtyBeforeRefund. Example: refund 1, child
            // quantity 4, parent quantity 2 gives 2. DECIMAL128 keeps non-terminating results such
            // as 1/3 from throwing. A zero currGoodsQty still throws ArithmeticException.
            BigDecimal refundGoodsQty = orderRefundDto.getRefundGoodsNum().multiply(detail.getGoodsQty()).divide(currGoodsQty, MathContext.DECIMAL128);
            OrderRefundGoodsDTO childRefundDto = new OrderRefundGoodsDTO();
            // This becomes the child refund line's relationDetailId, pointing at the child line.
            // Its relationDataId is then set to the parent refund line.
            childRefundDto.setRelationDetailId(detail.getDataId());
            // 按比例计算的子明细退菜数量
            childRefundDto.setRefundGoodsNum(refundGoodsQty);
            childRefundDto.setRefundGoodsReason(orderRefundDto.getRefundGoodsReason());
            childRefundDto.setChangeOrderDetails(new ArrayList<>());
            GoodsDetail refundOrderDetail = getRefundOrderDetailsByRefundNum(childRefundDto, detail);
            refundOrderDetail.setRelationDataId(orderRefundDto.getRefundDetailId());
            childRefunds.add(refundOrderDetail);
            // This cuts the child's quantity in place and appends it to the child DTO's own list.
            // The children reach the parent list only through the insert below.
            changeOrderDetailGoodsQty(detail, childRefundDto);
        }
        // 子明细
        orderRefundDto.getChangeOrderDetails().addAll(1, enableRefundGoodsDetails);
        // 子退菜
        List<GoodsDetail> sortedChildRefundDetails =
                childRefunds.stream().sorted(Comparator.comparing(GoodsDetail::getGoodsSortIndex)).collect(Collectors.toList());
        // With the list at exactly n+2 entries, index n+2 is its end. Example n=2: [parentRefund,
        // c1, c2, parent] and then child refunds from index 4.
        orderRefundDto.getChangeOrderDetails().addAll(enableRefundGoodsDetails.size() + 2, sortedChildRefundDetails);
        log.info("-- 已落单退菜 - CombineRefund - 执行套餐退菜处理逻辑 - End, 刷新分摊套餐的优惠金额: billNo={}, detailId={}", orderRefundDto.getBillNo(), orderRefundDto.getRefundDetailId());
    }
}
