/*
 * Refunds dishes already placed on a bill. It first calls invalid with the bill number, outside
 * the transaction started below. Inside one transaction it loads the existing refund rows and the
 * placed rows for the requested detail ids. It validates every requested line before any refund
 * runs. It then passes each line to the handler that OrderRefundGoodsSelector maps to its goods
 * type. Each handler reports the rows it created or changed through its DTO, and those rows are
 * collected and returned once the transaction completes.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.convert.OrderRefundConvert;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dto.OrderRefundGoodsDTO;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.enums.LdStatusEnum;
import com.cylatia.localserver.order.fun.OrderDetailFunction;
import com.cylatia.localserver.order.request.RefundFoodRequest;
import com.cylatia.localserver.order.service.OrderDetailService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 已落单菜品退菜服务
 **/
public class OrderDetailRefundService implements InvalidOrderPendingSettleService {

    private static final Logger log = LoggerFactory.getLogger(OrderDetailRefundService.class);

    /**
     * Looked up from PosContext when the instance is created; both database lookups below go
     * through it.
     */
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    public List<GoodsDetail> refundGoodsAndReturnInfo(RefundFoodRequest request) throws Exception {
        invalid(request.getBillNo());
        List<RefundFoodRequest.RefundGoodsDetail> refundGoodsDetails = request.getRefundGoodsDetails();
        // The relation detail ids in the request are the detail ids of the placed rows being
        // refunded, so the same list keys both lookups.
        List<Long> relationDetailIds = refundGoodsDetails.stream()
            .map(RefundFoodRequest.RefundGoodsDetail::getRelationDetailId)
            .collect(Collectors.toList());

        // Declared outside the transaction lambda so the rows gathered inside are still available
        // after it returns.
        List<GoodsDetail> changeOrderDetails = new ArrayList<>();
        LocalServerTransactionManager.execTransaction(() -> {
            Map<Long, List<OrderDetail>> refundOrderDetails = this.getRefundOrderDetails(relationDetailIds);
            Map<Long, OrderDetail> orderDetails = this.getOrderDetails(relationDetailIds);
            // Every line is checked before any handler runs, so one invalid line throws a
            // BusinessException inside the transaction before any refund row is written.
            this.batchInvalidOrderDetailStatusBeforeRefund(refundGoodsDetails, refundOrderDetails, orderDetails);
            for (RefundFoodRequest.RefundGoodsDetail refundOrderDetail : refundGoodsDetails) {
                // A fresh DTO is built for each line: bill-level fields are copied from the
                // request, then updateDTO overlays this line's fields.
                OrderRefundGoodsDTO refundGoodsDTO = LsBeanUtil.toBean(request, OrderRefundGoodsDTO.class);
                OrderRefundConvert.INSTANCE.updateDTO(refundOrderDetail, refundGoodsDTO);
                // The check above guarantees orderDetails holds this id, so the handler always
                // receives a converted placed row rather than a missing one.
                Long relationDetailId = refundOrderDetail.getRelationDetailId();
                // 退菜
                OrderRefundGoodsSelector.SELECTOR.get(getGoodsTypeEnum(refundGoodsDTO))
                    .execute(refundGoodsDTO, GoodsDetailConvert.INSTANCE.toGoodsDetail(orderDetails.get(relationDetailId)));
                changeOrderDetails.addAll(refundGoodsDTO.getChangeOrderDetails());
            }
            // The transaction needs no value back; the results travel through changeOrderDetails.
            return null;
        });
        // Rows that the handlers produced without an id get detailId set to null and
        // relationGoodsDetailId set to 0 before they are returned; rows that already have an id
        // are left unchanged.
        changeOrderDetails.stream().filter(x -> Objects.isNull(x.getId())).forEach(x -> {
            x.setDetailId(null);
            x.setRelationGoodsDetailId(0L);
        });
        return changeOrderDetails;
    }

    /**
     * Maps the DTO's integer goodsType code to its GoodsTypeEnum constant, which is the key used
     * by the selector.
     */
    private static GoodsTypeEnum getGoodsTypeEnum(OrderRefundGoodsDTO refundGoodsDTO) {
        return IIntegerEnum.getEnumByCode(GoodsTypeEnum.class, refundGoodsDTO.getGoodsType());
    }

    private void batchInvalidOrderDetailStatusBeforeRefund(List<RefundFoodRequest.RefundGoodsDetail> refundGoodsDetails, @Nullable Map<Long, List<OrderDetail>> refundOrderDetails,
        Map<Long, OrderDetail> orderDetails) {
        // Replacing null with an empty map lets the loop's get return null per id, which the check
        // treats as "no earlier refund".
        if (Objects.isNull(refundOrderDetails)){
            refundOrderDetails = Collections.emptyMap();
        }
        for (RefundFoodRequest.RefundGoodsDetail refundGoodsDetail : refundGoodsDetails) {
            Long relationDetailId = refundGoodsDetail.getRelationDetailId();
            this.checkGoodsStatusBeforeRefund(refundGoodsDetail, refundOrderDetails.get(relationDetailId), orderDetails.get(relationDetailId));
        }
    }

    /**
     * Finds rows whose relationDetailId points at a requested detail. One placed line can have
     * several such rows, so they are grouped into lists per relation id.
     */
    private Map<Long, List<OrderDetail>> getRefundOrderDetails(List<Long> relationDetailIds) throws SQLException {
        List<OrderDetail> refundOrderDetails = orderDetailService.listByRelationDetailIds(relationDetailIds);
        if (CollectionUtils.isEmpty(refundOrderDetails)) {
            return Collections.emptyMap();
        }
        return refundOrderDetails.stream().collect(Collectors.groupingBy(OrderDetail::getRelationDetailId));
    }

    private Map<Long, OrderDetail> getOrderDetails(List<Long> relationDetailIds) throws SQLException {
        // Only rows carrying the LdStatusEnum.YES code are loaded, so a placed row with another
        // status is treated as missing and fails with 0101011006.
        List<OrderDetail> refundOrderDetails = orderDetailService.listByDetailIds(relationDetailIds, LdStatusEnum.YES.getCode());
        if (CollectionUtils.isEmpty(refundOrderDetails)) {
            return Collections.emptyMap();
        }
        // Keys are detailIds, and on a duplicate the first row is kept. An empty result gives an
        // empty map.
        return refundOrderDetails.stream().collect(Collectors.toMap(OrderDetail::getDetailId, x -> x, (x, y) -> x, HashMap::new));
    }

    private void checkGoodsStatusBeforeRefund(RefundFoodRequest.RefundGoodsDetail refundGoodsDetail, @Nullable List<OrderDetail> refundOrderDetails, OrderDetail orderDetail) {
        // Throws 0101011009 when the detail ids of the related rows include the requested relation
        // id itself.
        if (CollectionUtils.isNotEmpty(refundOrderDetails) && OrderDetailFunction.toDetailIds(refundOrderDetails).contains(refundGoodsDetail.getRelationDetailId())) {
            throw new BusinessException("0101011009");
        }
        if (Objects.isNull(orderDetail)) {
            throw new BusinessException("0101011006");
        }
        // Gift lines (isGift equal to the YES code) cannot be refunded here.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsGift())) {
            throw new BusinessException("0101011010");
        }
        log.info("-- 已落单菜品退菜: goodsQty={}, refundNum={}", orderDetail.getGoodsQty(), refundGoodsDetail.getRefundGoodsNum());
        // The line is rejected if the placed quantity is zero or smaller than the refund count.
        // For example, qty 2 with refund 3 throws, qty 2 with refund 2 passes, and qty 0 always
        // throws.
        if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0 || orderDetail.getGoodsQty().compareTo(refundGoodsDetail.getRefundGoodsNum()) < 0) {
            throw new BusinessException("0101011007");
        }
    }

}
