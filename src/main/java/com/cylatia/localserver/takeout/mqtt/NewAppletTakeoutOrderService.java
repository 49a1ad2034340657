/*
 * Turns a mini-program takeout order into a POS order. getOrderMaster numbers the order, and deal
 * hands the DTO to the inherited ldHandle. The postProcessorBeforeCreate hook then rewrites the
 * assembled PosOrderInfo in place: it drops packing-fee lines, defaults the client type, renumbers
 * details, fills table data, moves practice surcharges out of sale amounts and flags details
 * covered by group-buying vouchers. Because every step mutates the same PosOrderInfo, their order
 * matters; for example, table data overwrites the area copied during renumbering. publishEvent
 * pushes a tip to clients with the COMPLETED list code.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.takeout.convert.TakeoutOrderConvert;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PosOrderInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 小程序外卖订单接单
 */
public class NewAppletTakeoutOrderService extends AbstractNewTakeoutOrderService {
    private static final Logger log = LoggerFactory.getLogger(NewAppletTakeoutOrderService.class);

    /**
     * Steps run in a fixed order on one PosOrderInfo. Packing-fee lines are removed first, so they
     * get no sort index, no table data and no surcharge handling. The client type is filled only
     * when it is absent or 0, so a type already set by the conversion survives.
     */
    @Override
    protected void postProcessorBeforeCreate(PosOrderInfo posOrderInfo) throws Exception {
        // 去掉包装费
        posOrderInfo.getOrderDetails().removeIf(d -> SpecialGoodsCodeEnum.PACKING_AMOUNT.getCode().equals(d.getGoodsCode()));

        // 设置客户端类型
        if (Objects.isNull(posOrderInfo.getOrderMaster().getClientType()) || posOrderInfo.getOrderMaster().getClientType() == 0) {
            posOrderInfo.getOrderMaster().setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        }

        // 菜品重新排序
        resortOrderDetail(posOrderInfo);
        // Must follow resortOrderDetail as noted there. Here table id, code, name and area are
        // refreshed on the details.
        settingTableInfo(posOrderInfo);

        // Moves practice surcharges from each detail's sale amount into increaseAmount; the
        // group-buying marking that follows does not read these amounts.
        setGoodsPractice(posOrderInfo);

        // 标记团购券抵扣的商品明细
        setIsGroupBuying(posOrderInfo);
    }

    /**
     * Numbers details in descending list order, so three details get sort indexes 3, 2 and 1. It
     * also copies the sale's area onto every detail. Because this runs before settingTableInfo,
     * details take the area the sale carried on arrival until settingTableInfo refreshes it.
     */
    private static void resortOrderDetail(PosOrderInfo posOrderInfo) {
        List<OrderDetail> orderDetails = posOrderInfo.getOrderDetails();
        OrderSale orderSale = posOrderInfo.getOrderSale();
        int sortIndex = orderDetails.size();
        for (OrderDetail orderDetail : orderDetails) {
            orderDetail.setGoodsSortIndex(sortIndex);
            orderDetail.setAreaId(orderSale.getAreaId());
            orderDetail.setAreaName(orderSale.getAreaName());
            sortIndex--;
        }
    }

    /**
     * Sums each detail's practice surcharges, stores the sum as increaseAmount, subtracts it from
     * goodsSaleAmount and recomputes salesPrice as sale amount over quantity at two decimals,
     * HALF_UP. Sums on set-meal items (GOODS_TM) are also collected per parent detail and applied
     * to the parent afterwards. Example: a detail with qty 2 and sale amount 30 and one type-3
     * practice with increase 1.5 ends with increaseAmount 3, sale amount 27 and salesPrice 13.50.
     */
    private static void setGoodsPractice(PosOrderInfo posOrderInfo) {
        List<OrderDetailPractice> orderDetailPractices = posOrderInfo.getOrderDetailPractices();
        List<OrderDetail> orderDetails = posOrderInfo.getOrderDetails();

        // With no practices or no details there is nothing to spread, and every detail keeps its
        // amounts.
        if (CollectionUtils.isEmpty(orderDetailPractices)) {
            return;
        }
        if (CollectionUtils.isEmpty(orderDetails)) {
            return;
        }

        OrderSale orderSale = posOrderInfo.getOrderSale();

        // Practices grouped by the detail they belong to; groupingBy throws NullPointerException
        // if any practice has a null detailId.
        Map<Long, List<OrderDetailPractice>> practiceMap = orderDetailPractices.stream().collect(Collectors.groupingBy(OrderDetailPractice::getDetailId));
        // Details keyed by id; on duplicate ids the later detail wins, so an earlier duplicate
        // gets no surcharge update.
        Map<Long, OrderDetail> detailMap = orderDetails.stream()
                .collect(Collectors.toMap(OrderDetail::getDetailId, o -> o, (o, n) -> n, HashMap::new));
        // Per parent detail id, the surcharges of its set-meal items; merge with add sums several
        // items of the same set meal.
        Map<Long, BigDecimal> attachAmountMap = new HashMap<>();

        practiceMap.forEach((detailId, practiceList) -> {
            // Practices whose detail is not present are skipped entirely, including the defaults
            // written below.
            OrderDetail orderDetail = detailMap.get(detailId);
            if (orderDetail == null) {
                return;
            }

            BigDecimal totalAttachAmount = BigDecimal.ZERO;
            for (OrderDetailPractice practice : practiceList) {
                // Missing limit and price types default to 1 and a missing increase to zero, and
                // these defaults are written back onto the practice objects. Type 1 falls into the
                // default branch and adds nothing.
                if (practice.getLimitNumType() == null) {
                    practice.setLimitNumType(1);
                }

                if (practice.getAddPriceType() == null) {
                    practice.setAddPriceType(1);
                }

                if (practice.getIncreaseAmount() == null) {
                    practice.setIncreaseAmount(BigDecimal.ZERO);
                }

                // Type 2 adds the increase once, type 3 multiplies it by goods quantity and type 4
                // by the sale's dinner count. A non-positive quantity or dinner count adds
                // nothing; for example, increase 2 with 3 diners under type 4 adds 6.
                switch (practice.getAddPriceType()) {
                    case 2 -> totalAttachAmount = totalAttachAmount.add(practice.getIncreaseAmount());
                    case 3 -> {
                        if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
                            totalAttachAmount = totalAttachAmount.add(practice.getIncreaseAmount().multiply(orderDetail.getGoodsQty()));
                        }
                    }
                    case 4 -> {
                        if (orderSale.getDinnersNumber() > 0) {
                            totalAttachAmount = totalAttachAmount.add(practice.getIncreaseAmount().multiply(new BigDecimal(orderSale.getDinnersNumber())));
                        }
                    }
                    default -> {
                    }
                }
            }

            // Set even when the total is zero, so every detail that has practices ends with an
            // explicit increaseAmount.
            orderDetail.setIncreaseAmount(totalAttachAmount);

            // 更新商品实收,
            if (totalAttachAmount.compareTo(BigDecimal.ZERO) > 0) {
                // 套餐明细的加价汇总到关联的套餐商品
                if (GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType())) {
                    // Keyed by the parent's detail id. The item's own sale amount is still reduced
                    // just below, so the same surcharge comes off both the item and its parent.
                    attachAmountMap.merge(orderDetail.getRelationGoodsDetailId(), totalAttachAmount, BigDecimal::add);
                }
                // Only a positive total changes the amounts; a zero total leaves sale amount and
                // price as received.
                orderDetail.setGoodsSaleAmount(orderDetail.getGoodsSaleAmount().subtract(totalAttachAmount));
                orderDetail.setSalesPrice(orderDetail.getGoodsSaleAmount().divide(orderDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
            }
        });

        // 更新套餐商品的加价及实收
        if (!attachAmountMap.isEmpty()) {
            // Runs after every detail is processed. The summed item surcharges are added to the
            // parent's own increaseAmount, and its sale amount drops by that sum on top of any
            // reduction for its own practices.
            attachAmountMap.forEach((detailId, attachAmount) -> {
                // A parent not found among the details is skipped, and its collected surcharge is
                // not applied anywhere.
                OrderDetail orderDetail = detailMap.get(detailId);
                if (orderDetail == null) {
                    return;
                }

                // A parent with no practices of its own had no increaseAmount set in the first
                // pass, so the item total replaces whatever value it carried instead of being
                // added to it.
                orderDetail.setIncreaseAmount(practiceMap.containsKey(detailId) ? orderDetail.getIncreaseAmount().add(attachAmount) : attachAmount);
                orderDetail.setGoodsSaleAmount(orderDetail.getGoodsSaleAmount().subtract(attachAmount));
                orderDetail.setSalesPrice(orderDetail.getGoodsSaleAmount().divide(orderDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
            });
        }
    }

    /**
     * 标记团购券抵扣的商品明细
     */
    private static void setIsGroupBuying(PosOrderInfo posOrderInfo) {
        // Only pays whose subject code PaySubjectEnum.isGroupBuying accepts count; with none, no
        // detail is flagged and the promotion list is never read.
        List<OrderPay> groupBuyingPays = posOrderInfo.getOrderPays().stream()
                .filter(data -> PaySubjectEnum.isGroupBuying(data.getPaySubjectCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(groupBuyingPays)) {
            return;
        }
        // Maps each pay id to the detail ids its promotions cover. A detail listed under several
        // pays is flagged again for each pay, with the same values.
        Map<Long, List<Long>> groupBuyingPayDetailMap = posOrderInfo.getDetailPromotions().stream()
                .collect(Collectors.groupingBy(OrderDetailPromotion::getPayId,
                        Collectors.mapping(OrderDetailPromotion::getDetailId, Collectors.toList())));
        Map<Long, OrderDetail> orderDetailMap = posOrderInfo.getOrderDetails().stream()
                .collect(Collectors.toMap(OrderDetail::getDetailId,
                        o -> o,
                        (o, n) -> n,
                        HashMap::new));
        for (OrderPay pay : groupBuyingPays) {
            if (StringUtils.isBlank(pay.getPaySubjectCode())) {
                continue;
            }
            JSONObject payExt = null;
            try {
                // Parse errors are swallowed, so an unreadable payExtend leaves payExt null and
                // the pay is skipped.
                payExt = JSONObject.parseObject(pay.getPayExtend());
            } catch (Exception ignored) {
            }

            if (payExt == null) {
                continue;
            }
            Integer voucherType = payExt.getInteger("voucherType");
            // Vouchers of type SF_DJQ are not marked. A missing voucherType matches no type, so
            // the pay is still processed.
            if (VoucherTypeEnum.SF_DJQ.getType().equals(voucherType)) {
                continue;
            }
            List<Long> payDetailIds = groupBuyingPayDetailMap.get(pay.getPayId());
            if (CollectionUtils.isEmpty(payDetailIds)) {
                continue;
            }
            for (Long payDetailId : payDetailIds) {
                OrderDetail orderDetail = orderDetailMap.get(payDetailId);
                if (orderDetail != null) {
                    // Covered details are marked as group-buying with the fixed certificate number
                    // APPLET_COUPON_CODES; ids with no matching detail are ignored.
                    orderDetail.setIsGroupBuying(YesNoEnum.YES.getCode());
                    orderDetail.setCertificateNo("APPLET_COUPON_CODES");
                }
            }
        }
    }

    /**
     * Does nothing for the TAKEAWAY business type. Otherwise the sale's tableBrand is looked up as
     * a table code. When a table is found, its id, name, area and floor overwrite the sale,
     * replacing the area that resortOrderDetail copied onto the details. A blank brand or an
     * unknown code leaves the sale and the details unchanged.
     */
    protected void settingTableInfo(PosOrderInfo posOrderInfo) throws Exception {
        if (BusinessTypeEnum.TAKEAWAY.getCode().equals(posOrderInfo.getOrderMaster().getBusinessType())) {
            return;
        }
        TableInfo tableInfo = null;
        if (StringUtils.isNotBlank(posOrderInfo.getOrderSale().getTableBrand())) {
            tableInfo = tableInfoService.getByTableCode(posOrderInfo.getOrderSale().getTableBrand());
        }
        if (tableInfo != null) {
            OrderSale orderSale = posOrderInfo.getOrderSale();
            orderSale.setTableId(tableInfo.getTableId());
            orderSale.setTableName(tableInfo.getTableName());
            orderSale.setAreaId(tableInfo.getAreaId());
            orderSale.setAreaName(tableInfo.getAreaName());
            orderSale.setFloorName(tableInfo.getFloorName());
            for (OrderDetail detail : posOrderInfo.getOrderDetails()) {
                detail.setTableId(tableInfo.getTableId());
                detail.setTableBrand(tableInfo.getTableCode());
                detail.setTableName(tableInfo.getTableName());
                detail.setAreaId(tableInfo.getAreaId());
                detail.setAreaName(tableInfo.getAreaName());
            }
        }
    }

    /**
     * Downloaded orders keep the DTO's order number. Other orders get a fresh serial number, which
     * is written back into the DTO so later reads of orderDto.getOrderNo see the local number. The
     * bill number is the short form of that order number. Unlike the other flows, clientType is
     * not set here; postProcessorBeforeCreate fills it later when it is absent or 0.
     */
    @Override
    protected OrderMaster getOrderMaster(TakeoutOrderDto orderDto) {
        String orderNo;
        if (orderDto.getIsDownLoadOrder()) {
            orderNo = orderDto.getOrderNo();
            orderDto.setOrderNo(orderDto.getOrderNo());
        } else {
            orderNo = GenerateNoUtils.generateSerialNumber();
            orderDto.setOrderNo(orderNo);
        }

        OrderMaster orderMaster = TakeoutOrderConvert.INSTANCE.toOrderMaster(orderDto);
        //获取流水号
        orderMaster.setBillNo(BizBaseUtil.getShortSerialNumber(orderNo));
        orderMaster.setOrderNo(orderNo);
        orderMaster.setOrderPass(YesOrNoEnum.YES.getValue());
        orderMaster.setOrderCreateBy("系统");
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        orderMaster.setCreateBy("系统");
        orderMaster.setUserId(orderDto.getCustomerId());
        orderMaster.setUserName(orderDto.getMemberName());
        // The customer's ordering mobile goes to userPhone, while the master's orderMobile takes
        // the receiver's mobile.
        orderMaster.setUserPhone(orderDto.getOrderMobile());
        orderMaster.setOrderMobile(orderDto.getReceiverMobile());
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        return orderMaster;
    }

    /**
     * Only logs and delegates to the inherited ldHandle.
     */
    @Override
    public void deal(TakeoutOrderDto orderDto) throws Exception {
        log.info("-- 外卖接单 - 新增小程序订单 - 落单: orderNo={}", orderDto.getOrderNo());
        // 落单处理
        ldHandle(orderDto);
    }

    /**
     * New mini-program orders are announced under the COMPLETED list code, whereas plain new
     * takeout orders use PROCESSING.
     */
    @Override
    protected void publishEvent(TakeoutOrderDto orderDto) {
        // 外卖来单提示
        pushSocketTipToClient(orderDto, TakeoutListTypeEnum.COMPLETED.getCode());
    }
}
