/*
 * Builds extra order-detail rows for an order's service fee, packing fee and deposit, each based
 * on a goods item found by its special goods code. getSpecialDetailInfo checks the amounts on the
 * order master to decide which rows apply, and adds them in that order. Each builder copies the
 * goods item into an OrderDetailBak, then sets amounts and order, table and batch fields. For the
 * service and packing rows, setDiscountAmount then adds up promotions stored under a fixed detail
 * id, reading the backup tables if the live ones hold none. setDefaultValue runs last and sets
 * fixed category and flag values. The DAOs are singletons obtained through getInstance.
 */
package com.cylatia.localserver.biz.common.common;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 特殊商品detail构建
 */
public class SpecialGoodsOrderDetailService {


    private static final Logger log = LoggerFactory.getLogger(SpecialGoodsOrderDetailService.class);
    private static final OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();
    private static final OrderDetailPromotionBakDao orderDetailPromotionBakDao = OrderDetailPromotionBakDao.getInstance();
    private final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();
    private final OrderPayDao orderPayDao = OrderPayDao.getInstance();
    private final OrderPayBakDao orderPayBakDao = OrderPayBakDao.getInstance();

    /**
     * 组装特殊商品订单详情
     *
     * @param orderMaster 订单
     */
    public List<OrderDetail> getSpecialDetailInfo(OrderMaster orderMaster, OrderSale orderSale) {
        List<OrderDetail> orderDetailList = new ArrayList<>();
        // The service-fee test reads as serviceFeeType != 0 OR (merged union table AND
        // serviceAmount > 0), because && binds tighter than ||. A non-zero fee type alone is
        // enough, even when the amount is zero.
        try {
            // 服务费
            if (orderMaster.getServiceFeeType() != 0
                    || YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())
                    && orderMaster.getServiceAmount().compareTo(BigDecimal.ZERO) > 0) {
                // Adds nothing when no service-fee goods item exists, because getServiceDetail
                // returns null in that case.
                OrderDetail serviceDetail = this.getServiceDetail(orderMaster, orderSale);
                if (serviceDetail != null) {
                    orderDetailList.add(serviceDetail);
                }
            }

            // 打包费
            if (orderMaster.getPackingAmount().compareTo(BigDecimal.ZERO) > 0) {
                // A packing row is built only for a strictly positive packing amount.
                OrderDetail packingDetail = this.getPackingDetail(orderMaster, orderSale);
                if (packingDetail != null) {
                    orderDetailList.add(packingDetail);
                }
            }
            // 定金
            if (orderMaster.getDepositAmount().compareTo(BigDecimal.ZERO) > 0) {
                // The deposit row follows the same rule, but getDepositDetail applies no
                // promotions.
                OrderDetail depositDetail = this.getDepositDetail(orderMaster, orderSale);
                if (depositDetail != null) {
                    orderDetailList.add(depositDetail);
                }
            }
        } catch (Exception e) {
            // Any failure, including a null amount on the master, is logged and swallowed. The
            // list then holds only the rows built before the failure, and may be empty.
            log.error(e.getMessage(), e);
        }

        return orderDetailList;
    }

    /**
     * 服务费
     */
    public OrderDetail getServiceDetail(OrderMaster orderMaster, OrderSale orderSale) throws SQLException {
        // Returns null when no goods item is configured for the service-fee code, and the caller
        // then skips the row.
        GoodsItem goodsItem = goodsItemDao.getByGoodsCode(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getCode());
        if (null == goodsItem) {
            return null;
        }

        // Starts from the goods item's copied fields; the setters below overwrite the
        // order-specific ones.
        OrderDetailBak orderDetail = LsBeanUtil.toBean(goodsItem, OrderDetailBak.class);
        orderDetail.setGoodsId(goodsItem.getGoodsId());
        orderDetail.setGoodsCode(goodsItem.getGoodsCode());
        orderDetail.setGoodsName(ParamConfigUtils.customServiceFeeName());
        // Fee type 2 charges per diner, so the quantity is the diner count and the spec is "位".
        // Any other type charges once per table ("桌").
        orderDetail.setGoodsQty(orderMaster.getServiceFeeType() == 2 ? BigDecimal.valueOf(orderSale.getDinnersNumber()) : BigDecimal.ONE);
        // A merged union table, or a service fee that was not modified, uses serviceAmount.
        // Otherwise modifyServiceAmount is used.
        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())
                || YesNoEnum.NO.getCode().equals(orderMaster.getIsModifyService())) {
            orderDetail.setGoodsSaleAmount(orderMaster.getServiceAmount());
        } else {
            orderDetail.setGoodsSaleAmount(orderMaster.getModifyServiceAmount());
        }
        if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
            // Unit price is the amount divided by quantity, rounded HALF_UP to 2 places: 25.00 for
            // 3 diners gives 8.333, which becomes 8.33. A zero quantity would divide by zero, so
            // the full amount is used as the price instead.
            orderDetail.setSalesPrice(orderDetail.getGoodsSaleAmount().divide(orderDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
        } else {
            orderDetail.setSalesPrice(orderDetail.getGoodsSaleAmount());
        }
        orderDetail.setSpecs(orderMaster.getServiceFeeType() == 2 ? "位" : "桌");
        orderDetail.setUserName(orderMaster.getOrderCreateBy());
        orderDetail.setOrderTime(orderMaster.getOrderCreateTime());
        orderDetail.setWorkDate(orderMaster.getWorkDate());
        orderDetail.setOrderSource(orderMaster.getOrderSource());
        orderDetail.setOrderType(orderMaster.getOrderType());
        orderDetail.setOrderPass(1);
        orderDetail.setOrderNo(orderMaster.getOrderNo());
        // Each call generates a new detail id, so building the same order twice yields distinct
        // rows.
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        orderDetail.setClasses(orderMaster.getClasses());
        orderDetail.setTableBrand(orderSale.getTableBrand());
        orderDetail.setTableName(orderSale.getTableName());
        orderDetail.setTableId(orderSale.getTableId());
        orderDetail.setGoodsBatchNo(1);
        orderDetail.setBatchNo("1");
        orderDetail.setGoodsSortIndex(1);
        orderDetail.setGoodsPackage(1);
        // All three special rows share these fixed values: type GOODS_TS, batch 1, sort index 1,
        // package 1, supply type 1 and status 0.
        orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
        orderDetail.setSupplyGoodsType(1);
        orderDetail.setLdStatus(0);
        orderDetail.setRelationGoodsDetailId(0L);

        // 可能存在的优惠
        this.setDiscountAmount(orderDetail, BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
        // Runs after the discount step and replaces any category values copied from the goods
        // item.
        setDefaultValue(orderDetail);
        return orderDetail;
    }


    /**
     * 打包费
     */
    public OrderDetail getPackingDetail(OrderMaster orderMaster, OrderSale orderSale) throws SQLException {
        GoodsItem goodsItem = goodsItemDao.getByGoodsCode(SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode());
        if (null == goodsItem) {
            return null;
        }
        OrderDetailBak orderDetail = LsBeanUtil.toBean(goodsItem, OrderDetailBak.class);
        orderDetail.setGoodsId(goodsItem.getGoodsId());
        orderDetail.setGoodsCode(goodsItem.getGoodsCode());
        orderDetail.setGoodsName(goodsItem.getGoodsName());
        // Packing is always a single unit, so the sales price equals the packing amount.
        orderDetail.setGoodsQty(BigDecimal.ONE);
        orderDetail.setGoodsSaleAmount(orderMaster.getPackingAmount());
        orderDetail.setSalesPrice(orderMaster.getPackingAmount());
        orderDetail.setSpecs(goodsItem.getSpecs());
        orderDetail.setUserName(orderMaster.getOrderCreateBy());
        orderDetail.setOrderTime(orderMaster.getOrderCreateTime());
        orderDetail.setWorkDate(orderMaster.getWorkDate());
        orderDetail.setOrderSource(orderMaster.getOrderSource());
        orderDetail.setOrderType(orderMaster.getOrderType());
        orderDetail.setOrderPass(1);
        orderDetail.setOrderNo(orderMaster.getOrderNo());
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        orderDetail.setClasses(orderMaster.getClasses());
        orderDetail.setTableBrand(orderSale.getTableBrand());
        orderDetail.setTableName(orderSale.getTableName());
        orderDetail.setTableId(orderSale.getTableId());
        orderDetail.setGoodsBatchNo(1);
        orderDetail.setBatchNo("1");
        orderDetail.setGoodsSortIndex(1);
        orderDetail.setGoodsPackage(1);
        orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
        orderDetail.setSupplyGoodsType(1);
        orderDetail.setLdStatus(0);
        orderDetail.setRelationGoodsDetailId(0L);
        // 可能存在的优惠
        this.setDiscountAmount(orderDetail, BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
        setDefaultValue(orderDetail);
        return orderDetail;
    }


    /**
     * 定金
     */
    public OrderDetail getDepositDetail(OrderMaster orderMaster, OrderSale orderSale) throws SQLException {
        GoodsItem goodsItem = goodsItemDao.getByGoodsCode(SpecialGoodsCodeEnum.DEPOSIT_AMOUNT.getCode());
        if (null == goodsItem) {
            return null;
        }
        OrderDetailBak orderDetail = LsBeanUtil.toBean(goodsItem, OrderDetailBak.class);
        orderDetail.setGoodsId(goodsItem.getGoodsId());
        orderDetail.setGoodsCode(goodsItem.getGoodsCode());
        orderDetail.setGoodsName(goodsItem.getGoodsName());
        orderDetail.setGoodsQty(BigDecimal.ONE);
        orderDetail.setGoodsSaleAmount(orderMaster.getDepositAmount());
        // The deposit gets no setDiscountAmount call, so its actual receipt is the full deposit
        // amount.
        orderDetail.setActualReceiptAmount(orderDetail.getGoodsSaleAmount());
        orderDetail.setSalesPrice(orderMaster.getDepositAmount());
        orderDetail.setSpecs(goodsItem.getSpecs());
        orderDetail.setUserName(orderMaster.getOrderCreateBy());
        orderDetail.setOrderTime(orderMaster.getOrderCreateTime());
        orderDetail.setWorkDate(orderMaster.getWorkDate());
        orderDetail.setOrderSource(orderMaster.getOrderSource());
        orderDetail.setOrderType(orderMaster.getOrderType());
        orderDetail.setOrderPass(1);
        orderDetail.setOrderNo(orderMaster.getOrderNo());
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        orderDetail.setClasses(orderMaster.getClasses());
        orderDetail.setTableBrand(orderSale.getTableBrand());
        orderDetail.setTableName(orderSale.getTableName());
        orderDetail.setTableId(orderSale.getTableId());
        orderDetail.setGoodsBatchNo(1);
        orderDetail.setBatchNo("1");
        orderDetail.setGoodsSortIndex(1);
        orderDetail.setGoodsPackage(1);
        orderDetail.setGoodsType(GoodsTypeEnum.GOODS_TS.getCode());
        orderDetail.setSupplyGoodsType(1);
        orderDetail.setLdStatus(0);
        orderDetail.setRelationGoodsDetailId(0L);
        setDefaultValue(orderDetail);
        return orderDetail;
    }

    /**
     * Sums the promotions recorded for this order under the given pseudo detail id. It splits them
     * into pay discounts, for pays that count toward received amounts, and goods discounts for all
     * others. From these it derives the pay amount, pay price and actual receipt.
     */
    private void setDiscountAmount(OrderDetailBak orderDetail, Long discountDetailId) {
        try {
            // Looks in the live promotion table first, using the order number and the fixed detail
            // id that marks service or packing promotions.
            List<? extends OrderDetailPromotion> promotions = orderDetailPromotionDao.getSpecialDiscountAmount(Lists.newArrayList(orderDetail.getOrderNo()),  discountDetailId);
            List<? extends OrderPay> paysByPayId;
            // When the live table has no rows, both the promotions and their pays are read from
            // the backup tables. Otherwise the pays come from the live pay table. In both cases
            // pays are looked up by the distinct pay ids of the promotions.
            if(CollectionUtils.isEmpty(promotions)){
                 promotions = orderDetailPromotionBakDao.getSpecialDiscountAmount(orderDetail.getOrderNo(),discountDetailId);
                 paysByPayId = orderPayBakDao.getPayListByPayId(orderDetail.getOrderNo(), promotions.stream().map(OrderDetailPromotion::getPayId).distinct().collect(Collectors.toList()));
            }else{
                 paysByPayId = orderPayDao.getPayListByPayId(orderDetail.getOrderNo(), promotions.stream().map(OrderDetailPromotion::getPayId).distinct().collect(Collectors.toList()));
            }
            BigDecimal goodsDiscountAmount = BigDecimal.ZERO;
            BigDecimal payDiscountAmount = BigDecimal.ZERO;
            if (CollectionUtils.isNotEmpty(promotions)) {
                // Maps payId to isJoinReceived. If a pay id appears twice, the later entry wins.
                Map<Long, Integer> orderPayMap = paysByPayId.stream().collect(Collectors.toMap(OrderPay::getPayId, OrderPay::getIsJoinReceived, (k1, k2) -> k2, HashMap::new));
                for (OrderDetailPromotion promotion : promotions) {
                    // A promotion whose pay is not found is treated as NO and counts as a goods
                    // discount. For example, 5.00 on a YES pay plus 3.00 on a missing pay gives a
                    // pay discount of 5.00 and a goods discount of 3.00.
                    Integer isJoinReceived = orderPayMap.getOrDefault(promotion.getPayId(), YesNoEnum.NO.getCode());
                    if (YesNoEnum.YES.getCode().equals(isJoinReceived)) {
                        payDiscountAmount = payDiscountAmount.add(promotion.getDiscountAmount());
                    } else {
                        goodsDiscountAmount = goodsDiscountAmount.add(promotion.getDiscountAmount());
                    }
                }
            }
            orderDetail.setGoodsDiscountAmount(goodsDiscountAmount);
            orderDetail.setPayDiscountAmount(payDiscountAmount);
            // With a sale amount of 20.00, a goods discount of 3.00 and a pay discount of 5.00,
            // the pay amount is 12.00. For a quantity of 3, the pay price is 4.00.
            orderDetail.setGoodsPayAmount(orderDetail.getGoodsSaleAmount().subtract(goodsDiscountAmount).subtract(payDiscountAmount));
            if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
                orderDetail.setGoodsPayPrice(orderDetail.getGoodsPayAmount().divide(orderDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
            } else {
                orderDetail.setGoodsPayPrice(orderDetail.getGoodsPayAmount());
            }
            // The actual receipt is the amount left after both discounts.
            orderDetail.setActualReceiptAmount(orderDetail.getGoodsPayAmount());

        } catch (Exception e) {
            // A failure is logged, and the row keeps only the fields set before it, so the
            // discount and pay fields may stay unset.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Places every special row under a fallback category id of Long.MAX_VALUE named "其它", at both
     * category levels. It also marks the row as neither refunded nor a gift, with no fixings or
     * related detail.
     */
    private static void setDefaultValue(OrderDetailBak orderDetail) {
        orderDetail.setOfflineCategoryId(Long.MAX_VALUE);
        orderDetail.setOfflineCategoryName("其它");
        orderDetail.setSecondCategoryId(Long.MAX_VALUE);
        orderDetail.setSecondCategoryName("其它");
        orderDetail.setIsRefundGoods(YesNoEnum.NO.getCode());
        orderDetail.setIsGift(YesNoEnum.NO.getCode());
        orderDetail.setFixingsRelationId(0L);
        orderDetail.setRelationGoodsDetailId(0L);
    }
}
