/*
 * Rewrites the amounts of a takeout order that is already finished locally so they match a price
 * change held in the cloud. handle finds the local order by its external order number, first in
 * the current tables and then in the backup (Bak) tables. It then fetches the changed order from
 * the cloud with up to three attempts. Finally, inside
 * LocalServerTransactionManager.execTransaction, it overwrites amounts on the master, sale and
 * detail rows and replaces the pay and promotion rows. The isCurr flag set during the lookup
 * decides which table set every later step reads and writes. Exceptions are logged in handle and
 * not rethrown.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.cylatia.localserver.biz.common.bean.session.PosInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.bak.OrderDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderDetailPromotionBakService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderPayBakService;
import com.cylatia.localserver.order.service.bak.OrderSaleBakService;
import com.cylatia.localserver.takeout.dto.OrderDetailQueryVo;
import com.cylatia.localserver.takeout.dto.OrderPayQueryVo;
import com.cylatia.localserver.takeout.dto.OrderQueryVo;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 *   外卖接单方式回调：账单完成后改价
 */
public class ChangePriceTakeoutOrderService implements ITakeoutOrderHandleService {

    private static final Logger log = LoggerFactory.getLogger(ChangePriceTakeoutOrderService.class);

    /**
     * Total cloud query attempts made by getOrderInfo. The first attempt runs at once, so a fully
     * failing run sleeps twice.
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * Milliseconds slept before each attempt after the first, so three retryable failures take
     * about 2 seconds of waiting before null is returned.
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    /**
     * Service beans are looked up from PosContext when the handler is constructed; the plain
     * services act on current tables and the Bak services declared below act on backup tables.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    private final OrderDetailPromotionService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);

    private final OrderSaleBakService orderSaleBakService = PosContext.getBean(OrderSaleBakService.class);

    private final OrderPayBakService orderPayBakService = PosContext.getBean(OrderPayBakService.class);

    private final OrderDetailPromotionBakService orderDetailPromotionBakService = PosContext.getBean(OrderDetailPromotionBakService.class);

    private final OrderDetailBakService orderDetailBakService = PosContext.getBean(OrderDetailBakService.class);

    @Override
    public void handle(TakeoutOrderMessageHandlerDto req) {
        // This is the external order number: it is matched through getByExtOrderNo and sent to the
        // cloud, while the local child rows are keyed by orderMaster.getOrderNo().
        String orderNo = req.getOrderNo();

        log.info("-- 外卖接单 - 账单完成后改价 - 开始: orderNo={}", orderNo);
        try {
            // 1、校验是否查询到订单
            boolean isCurr = true;
            OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
            if (Objects.isNull(orderMaster)) {
                isCurr = false;
                orderMaster = orderMasterBakService.getByExtOrderNo(orderNo);
                if (Objects.isNull(orderMaster)) {
                    log.warn("-- 外卖接单 - 账单完成后改价 - 未查询到账单：orderNo={}", orderNo);
                    return;
                }
            }
            // 3、拉取改价后的订单详情
            OrderQueryVo orderQueryVo = getOrderInfo(orderNo);
            if (Objects.isNull(orderQueryVo)) {
                log.error("-- 外卖接单 - 账单完成后改价 - 未查询到云端账单详情：orderNo={}", orderNo);
                return;
            }
            log.info("-- 外卖接单 - 账单完成后改价 - 改价后账单详情: orderNo={}, isCurr={}. orderQueryVo={}", orderNo, isCurr, orderQueryVo);
            // 4、删除&保存订单相关数据
            boolean finalIsCurr = isCurr;
            OrderMaster orderMasterFinal = orderMaster;
            // Steps run in a fixed order, and the pay step can throw BusinessException after the
            // master, sale and detail updates and the old pay deletion have already been issued;
            // that exception leaves the lambda and is caught below.
            LocalServerTransactionManager.execTransaction(() -> {
                // 4.1、设置订单主表金额信息
                settingOrderMasterAmount(orderMasterFinal, orderQueryVo, finalIsCurr);
                // 4.2、设置销售订单表金额信息
                settingOrderSaleAmount(finalIsCurr, orderMasterFinal.getOrderNo(), orderQueryVo);
                // 4.3、设置订单详情表金额信息
                settingOrderDetailAmount(orderQueryVo.getDetailVoList(), finalIsCurr, orderMasterFinal.getOrderNo());
                // 4.4、删除并保存订单支付方式详情表
                delAndCreateOrderPays(finalIsCurr, orderQueryVo.getPayVoList(), orderMasterFinal);
                // 4.5、删除并保存订单优惠表
                delAndCreateOrderDetailPromotions(finalIsCurr, orderMasterFinal, orderQueryVo);
                // The callback's return value is unused by handle, so null is returned.
                return null;
            });
        } catch (Exception e) {
            // Failures from the lookup, the cloud query and the transaction callback all end here
            // as a log entry, so the message handler returns normally.
            log.error("-- 外卖接单 - 账单完成后改价 - 账单完成后改价失败: orderNo={}", orderNo, e);
        }
    }

    /**
     * 删除并保存订单优惠表
     */
    private void delAndCreateOrderDetailPromotions(boolean finalIsCurr, OrderMaster orderMasterFinal, OrderQueryVo orderQueryVo) throws SQLException {
        // Existing promotion rows of the local order are removed by id before new ones are built
        // from the promotion lists nested in each cloud detail entry.
        List<Long> delIds;
        if (finalIsCurr) {
            delIds = orderDetailPromotionService.listIdByOrderNo(orderMasterFinal.getOrderNo());
        } else {
            delIds = orderDetailPromotionBakService.listIdByOrderNo(orderMasterFinal.getOrderNo());
        }
        // Deletion is skipped when the order has no promotion rows.
        if (CollectionUtils.isNotEmpty(delIds)) {
            if (finalIsCurr) {
                orderDetailPromotionService.delByIds(delIds);
            } else {
                orderDetailPromotionBakService.delByIds(delIds);
            }
        }
        // 封装优惠数据
        List<OrderDetailQueryVo> detailVoList = orderQueryVo.getDetailVoList();
        // All details' promotion lists are flattened into one list, and null lists are skipped. If
        // the result is empty, the old rows stay deleted and nothing is inserted.
        List<Object> promotionVoList = new ArrayList<>();
        for (OrderDetailQueryVo detailVo : detailVoList) {
            if (detailVo.getPromotionVoList() != null) {
                promotionVoList.addAll(detailVo.getPromotionVoList());
            }
        }
        if (CollectionUtils.isNotEmpty(promotionVoList)) {
            // Maps each cloud detail id to that detail's actual receipt amount. When ids repeat,
            // the merge function keeps the later entry.
            Map<Long, BigDecimal> paySubjectAmountMap = detailVoList.stream()
                    .collect(Collectors.toMap(OrderDetailQueryVo::getDetailId, OrderDetailQueryVo::getActualReceiptAmount, (o, v1) -> v1));
            List<OrderDetailPromotion> promotions = LsBeanUtil.copyToList(promotionVoList, OrderDetailPromotion.class);
            for (OrderDetailPromotion promotion : promotions) {
                promotion.setOrderNo(orderMasterFinal.getOrderNo());
                promotion.setGroupId(orderMasterFinal.getGroupId());
                promotion.setGroupName(orderMasterFinal.getGroupName());
                promotion.setOrgId(orderMasterFinal.getOrgId());
                promotion.setOrgName(orderMasterFinal.getOrgName());
                // A promotion takes the actual receipt amount of its detail line, not an amount of
                // its own. For example, a promotion on detail 7, where detail 7 has 12.50, gets
                // 12.50. A detail id absent from the map gives zero.
                promotion.setActualReceiptAmount(paySubjectAmountMap.getOrDefault(promotion.getDetailId(), BigDecimal.ZERO));
                promotion.setOrderPass(orderMasterFinal.getOrderPass());
                // The promotion name is taken from the copied paySubjectName.
                promotion.setPromotionName(promotion.getPaySubjectName());
                promotion.setCreateTime(orderMasterFinal.getCreateTime());
                promotion.setCreateBy("系统");
                promotion.setUpdateTime(TimeUtil.currentDateTime());
                promotion.setUpdateBy("系统");
                // 餐盒费特殊处理
                if (SpecialGoodsCodeEnum.PACKING_AMOUNT.getMessage().equals(promotion.getGoodsName())) {
                    promotion.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
                }
            }
            if (finalIsCurr) {
                orderDetailPromotionService.batchCreate(promotions);
            } else {
                // Backup rows are copied into the Bak type before insertion.
                orderDetailPromotionBakService.batchCreate(LsBeanUtil.copyToList(promotions, OrderDetailPromotionBak.class));
            }
        }
    }

    /**
     * 删除并保存订单支付方式详情表
     */
    private void delAndCreateOrderPays(boolean finalIsCurr, List<OrderPayQueryVo> payVoList, OrderMaster orderMaster) throws Exception {
        // 1、删除旧的支付方式数据
        String orderNo = orderMaster.getOrderNo();
        // Old pay rows are found and deleted the same way as promotions, in the table set chosen
        // by finalIsCurr.
        List<Long> delIds;
        if (finalIsCurr) {
            delIds = orderPayService.listIdByOrderNo(orderNo);
        } else {
            delIds = orderPayBakService.listIdByOrderNo(orderNo);
        }
        if (CollectionUtils.isNotEmpty(delIds)) {
            if (finalIsCurr) {
                orderPayService.delByIds(delIds);
            } else {
                orderPayBakService.delByIds(delIds);
            }
        }
        // 2、组装新的支付方式数据并新增
        if (CollectionUtils.isEmpty(payVoList)) {
            throw new BusinessException("外卖接单：支付记录不能为空: extOrderNo=" + orderMaster.getExtOrderNo());
        }
        // Each copied pay row is stamped with the local bill, order, shift, workDate and org
        // values from the master and marked as a successful payment.
        List<OrderPay> orderPays = LsBeanUtil.copyToList(payVoList, OrderPay.class);
        for (int i = 0; i < orderPays.size(); i++) {
            OrderPay orderPay = orderPays.get(i);
            orderPay.setBillNo(orderMaster.getBillNo());
            orderPay.setOrderNo(orderNo);
            orderPay.setOrderPass(orderMaster.getOrderPass());
            orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
            orderPay.setType(PayTypeEnum.PAY.getCode());
            // The cashier comes from the user held in RequestContext for the current thread, so
            // one must be present when this runs.
            orderPay.setCashierId(RequestContext.getUser().getAccountId());
            orderPay.setCashierName(RequestContext.getUser().getUserName());
            orderPay.setClasses(orderMaster.getClasses());
            orderPay.setWorkDate(orderMaster.getWorkDate());
            // Every row gets payIndex 1, while seqNo follows the cloud list order starting at 1:
            // three payments get 1, 2 and 3.
            orderPay.setPayIndex(1);
            orderPay.setSeqNo(i + 1);
            orderPay.setGroupId(orderMaster.getGroupId());
            orderPay.setGroupName(orderMaster.getGroupName());
            orderPay.setOrgId(orderMaster.getOrgId());
            orderPay.setOrgName(orderMaster.getOrgName());
            // createTime is copied from the master, so rebuilt rows keep the order's original time
            // while updateTime is set to now.
            orderPay.setCreateTime(orderMaster.getCreateTime());
            orderPay.setCreateBy("系统");
            orderPay.setUpdateTime(TimeUtil.currentDateTime());
            orderPay.setUpdateBy("系统");
        }
        if (finalIsCurr) {
            orderPayService.batchCreate(orderPays);
        } else {
            orderPayBakService.batchCreate(LsBeanUtil.copyToList(orderPays, OrderPayBak.class));
        }
    }

    /**
     * 设置订单主表金额信息
     */
    private void settingOrderMasterAmount(OrderMaster orderMaster, OrderQueryVo orderQueryVo, boolean isCurr) throws SQLException {
        // Six amount fields on the already loaded master object are replaced with cloud values and
        // saved through the service of the same table set.
        orderMaster.setServiceAmount(orderQueryVo.getServiceAmount());
        orderMaster.setPointAmount(orderQueryVo.getPointAmount());
        orderMaster.setOrderTotalAmount(orderQueryVo.getOrderTotalAmount());
        orderMaster.setPayDiscountAmount(orderQueryVo.getPayDiscountAmount());
        orderMaster.setOrderDiscountAmount(orderQueryVo.getOrderDiscountAmount());
        orderMaster.setActualReceiptAmount(orderQueryVo.getActualReceiptAmount());
        if (isCurr) {
            orderMasterService.update(orderMaster);
        } else {
            // The cast relies on the backup lookup in handle returning an OrderMasterBak instance.
            orderMasterBakService.update((OrderMasterBak) orderMaster);
        }
    }

    /**
     * 设置销售订单表金额信息
     */
    private void settingOrderSaleAmount(boolean isCurr, String orderNo, OrderQueryVo orderQueryVo) throws SQLException {
        // The sale row is loaded from the table set chosen by isCurr, four amount fields are
        // replaced, and it is saved back to that set.
        OrderSale orderSale = isCurr ? orderSaleService.getOrderSaleByOrderNo(orderNo) : orderSaleBakService.getOrderSaleByOrderNo(orderNo);
        orderSale.setChangeAmount(orderQueryVo.getChangeAmount());
        orderSale.setOverAmount(orderQueryVo.getOverAmount());
        orderSale.setPointAmount(orderQueryVo.getPointAmount());
        orderSale.setActualPayAmount(orderQueryVo.getActualPayAmount());
        if (isCurr) {
            orderSaleService.update(orderSale);
        } else {
            // The cast relies on orderSaleBakService returning an OrderSaleBak instance.
            orderSaleBakService.update((OrderSaleBak) orderSale);
        }
    }

    /**
     * 设置订单详情表金额信息
     */
    private void settingOrderDetailAmount(List<OrderDetailQueryVo> detailVoList, boolean isCurr, String orderNo) throws SQLException {
        // Indexes cloud details by detail id. Duplicate ids keep the first entry, whereas the
        // promotion amount map keeps the last.
        Map<Long, OrderDetailQueryVo> detailQueryVoMap = detailVoList.stream().collect(Collectors.toMap(
                OrderDetailQueryVo::getDetailId,
                detailVo -> detailVo,
                (existing, replacement) -> existing,
                HashMap::new
        ));
        // The wildcard type lets this list hold either current OrderDetail rows or their Bak
        // subtype.
        List<? extends OrderDetail> orderDetailList = isCurr ? orderDetailService.getDetailsByOrderNo(orderNo) : orderDetailBakService.getDetailsByOrderNo(orderNo);
        for (OrderDetail orderDetail : orderDetailList) {
            OrderDetailQueryVo orderDetailQueryVo = detailQueryVoMap.get(orderDetail.getDetailId());
            // Local details without a cloud counterpart are left unchanged, and cloud details
            // without a local row are never inserted.
            if (orderDetailQueryVo == null) {
                continue;
            }
            // Twelve amount and price fields are copied, and each matched detail row is updated on
            // its own.
            orderDetail.setIncreaseAmount(orderDetailQueryVo.getIncreaseAmount());
            orderDetail.setPointAmount(orderDetailQueryVo.getPointAmount());
            orderDetail.setGoodsSaleAmount(orderDetailQueryVo.getGoodsSaleAmount());
            orderDetail.setGoodsPayAmount(orderDetailQueryVo.getGoodsPayAmount());
            orderDetail.setGoodsDiscountAmount(orderDetailQueryVo.getGoodsDiscountAmount());
            orderDetail.setPayDiscountAmount(orderDetailQueryVo.getPayDiscountAmount());
            orderDetail.setCombinationDiscountAmount(orderDetailQueryVo.getCombinationDiscountAmount());
            orderDetail.setActualReceiptAmount(orderDetailQueryVo.getActualReceiptAmount());
            orderDetail.setGoodsPayPrice(orderDetailQueryVo.getGoodsPayPrice());
            orderDetail.setSalesPrice(orderDetailQueryVo.getSalesPrice());
            orderDetail.setVipPrice(orderDetailQueryVo.getVipPrice());
            orderDetail.setStandardPrice(orderDetailQueryVo.getStandardPrice());
            if (isCurr) {
                orderDetailService.update(orderDetail);
            } else {
                orderDetailBakService.update((OrderDetailBak) orderDetail);
            }
        }
    }

    /**
     * 查询云端订单详情，失败时重试
     */
    public OrderQueryVo getOrderInfo(String orderNo) {
        // Makes at most RETRY_COUNT attempts. An empty, null or 50X response, or an exception,
        // leads to the next attempt; an explicit success value ends the loop.
        for (int i = 0; i < RETRY_COUNT; i++) {
            try {
                if (i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                // The request carries the group and org from the local POS info plus the external
                // order number.
                PosInfo posInfo = BizBaseUtil.getPosInfo();
                JSONObject req = new JSONObject();
                req.put("groupId", posInfo.getGroupId());
                req.put("orgId", posInfo.getOrgId());
                req.put("orderNo", orderNo);
                // groupId is placed in the logging MDC of the current thread and is not removed
                // here.
                MDC.put("groupId", String.valueOf(posInfo.getGroupId()));
                String url = CloudUrlInfo.Takeout.orderQueryDetailUrl;
                log.info("-- 外卖接单 - 账单完成后改价 - 获取订单详情: orderNo={}, 回调打印url={}, 参数={}", orderNo, url, BaseUtil.toJSONString(req));
                JSONObject result = HttpClientUtil.doPostWithHeader(url, req);
                // A null or empty response, or code 50X, is logged and treated as retryable.
                if (result == null || result.isEmpty() || "50X".equals(result.getString("code"))) {
                    log.error("-- 外卖接单 - 账单完成后改价 - 获取订单详情 - 失败");
                } else if (result.getBoolean("success")) {
                    return result.getObject("orderVo", OrderQueryVo.class, new JSONReader.Feature[0]);
                } else if (!result.getBoolean("success")) {
                    log.error("-- 外卖接单 - 账单完成后改价 - 获取订单详情 - 失败: result={}", result);
                    return null;
                }
            } catch (Exception e) {
                // Exceptions, including an interrupted sleep, are logged and the loop moves on to
                // the next attempt.
                log.error("-- 外卖接单 - 账单完成后改价 - 获取订单详情 - 失败:", e);
            }
        }
        // Reached only when every attempt ended in a retryable failure.
        return null;
    }
}
