/*
 * Base for refunding dishes that are already on an order. execute runs a fixed sequence: it builds
 * a refund copy of the source line, keeps the source quantity as it was before the refund, cuts
 * the source line's quantity, and then hands that earlier quantity to the subclass's deal. In this
 * code the changed records are only gathered in the DTO's changeOrderDetails list. After the first
 * two steps the list holds the refund copy first and the updated source line second, a layout that
 * subclasses build on.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dto.OrderRefundGoodsDTO;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 已落单菜品退菜: 减少原明细的菜品数量, 同时生成退菜明细记录.
 */
public abstract class AbstractOrderRefundService implements RefundOrderDetailService<OrderRefundGoodsDTO>,
        RefundBaseService {
    private static final Logger log = LoggerFactory.getLogger(AbstractOrderRefundService.class);

    /**
     * Example: source quantity 5, refund 2. The refund line gets quantity 2, the source line drops
     * to 3, and deal receives 5, because currGoodsQty is read before changeOrderDetailGoodsQty
     * replaces the value.
     */
    @Override
    public void execute(OrderRefundGoodsDTO orderRefundDto, GoodsDetail dto) throws Exception {
        //---------- 生成退菜明细 ----------
        generateRefundOrderDetail(orderRefundDto, dto);
        //---------- 获取当前正常菜品的数量 ----------
        BigDecimal currGoodsQty = dto.getGoodsQty();
        //---------- 调整原行明细菜品实际数量 ----------
        changeOrderDetailGoodsQty(dto, orderRefundDto);
        //---------- 退菜问题处理 ----------
        deal(orderRefundDto, currGoodsQty);
    }

    @Override
    public void changeOrderDetailGoodsQty(GoodsDetail dto, OrderRefundGoodsDTO orderRefundDto) {
        // The new quantity is source minus refund, for example 5 − 2 = 3. The same GoodsDetail
        // object is changed in place.
        BigDecimal reduceQty = dto.getGoodsQty().subtract(orderRefundDto.getRefundGoodsNum());
        dto.setGoodsQty(reduceQty);
        // This is appended after the refund line that generateRefundOrderDetail added earlier, so
        // the source line sits at index 1.
        orderRefundDto.getChangeOrderDetails().add(dto);
        log.info("-- 已落单菜品退菜 - SourceOrderDetail - 更新金额及菜品数量: detailId={}, goodsQty={}", dto.getDetailId(), reduceQty);
    }

    /**
     * 生成退菜行明细
     *
     * @param orderRefundGoodsDTO 退菜请求
     * @param goodsDetail         原明细
     */
    @Override
    public void generateRefundOrderDetail(OrderRefundGoodsDTO orderRefundGoodsDTO, GoodsDetail goodsDetail) {
        // The refund line's generated dataId becomes the DTO's refundDetailId, which subclasses
        // use to link child refund lines to it.
        GoodsDetail refundGoodsDetail = getRefundOrderDetailsByRefundNum(orderRefundGoodsDTO, goodsDetail);
        orderRefundGoodsDTO.setRefundDetailId(refundGoodsDetail.getDataId());
        orderRefundGoodsDTO.getChangeOrderDetails().add(refundGoodsDetail);
        log.info("-- 已落单菜品退菜 - OrderDetail - 生成退菜明细记录成功: billNo={}, sourceDetailId={}", orderRefundGoodsDTO.getBillNo(), orderRefundGoodsDTO.getRefundDetailId());
    }

    protected GoodsDetail getRefundOrderDetailsByRefundNum(OrderRefundGoodsDTO dto, GoodsDetail goods) {
        GoodsDetail orderDetail = GoodsDetailConvert.INSTANCE.copyProperties(goods);
        // The id is cleared and a new dataId is generated, so the copy carries neither of the
        // source row's identifiers.
        orderDetail.setId(null);
        orderDetail.setDataId(UUIDUtils.getLongKey());
        // The relation id comes from the DTO, not from the copied line, so callers decide what the
        // refund line links to.
        orderDetail.setRelationDetailId(dto.getRelationDetailId());
        orderDetail.setIsRefundGoods(YesNoEnum.YES.getCode());
        orderDetail.setOrderPass(OrderPassEnum.OUT.getCode());
        // 无当前用户时按网络下单处理
        orderDetail.setRefundBy(Objects.nonNull(RequestContext.getUser()) ? RequestContext.getUser().getUserName() : "网络下单");
        orderDetail.setRefundTime(TimeUtil.currentDateTime());
        orderDetail.setRefundDeputedBy(Objects.nonNull(RequestContext.getUser()) ? RequestContext.getUser().getUserName() : "网络下单");
        orderDetail.setRefundDeputedAccount(Objects.nonNull(RequestContext.getUser()) ? RequestContext.getUser().getAccountId().toString() : "网络下单");
        orderDetail.setRefundGoodsReason(dto.getRefundGoodsReason());
        // The refund line holds only the refunded quantity and zero discounts, and is marked as
        // having a confirmed quantity.
        orderDetail.setGoodsQty(dto.getRefundGoodsNum());
        orderDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
        orderDetail.setPayDiscountAmount(BigDecimal.ZERO);
        orderDetail.setIsConfirmGoodsQty(YesNoEnum.YES.getCode());
        return orderDetail;
    }


}
