package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.localserver.base.util.RoundingAmountUtil;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.BuffetDetail;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.goods.service.GoodsBuffetService;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class ExecutePromotionService extends BaseExecutePromotionService {

    /**
     * Both beans are looked up when the instance is created, so PosContext must already hold them
     * by then.
     */
    private final GoodsBuffetService goodsBuffetService = PosContext.getBean(GoodsBuffetService.class);

    ExecuteContextInitializer executeContextInitializer = PosContext.getBean(ExecuteContextInitializer.class);

    // 自动处理抹零
    private void autoRoundingAmount(ExecutePromotionRequest req, ExecutePromotionContext context,List<OrderPay> orderPayList) throws
            SQLException {
        // 开台模式为2时不处理
        if(req.getOpenTableMode() == 2){
            return;
        }

        if(!RoundingAmountUtil.isAutoRoundingAmount()) {
            return;
        }
        // Only the first pay row with the rounding subject is reused; the order is expected to
        // hold at most one.
        OrderPay rPayTemp = orderPayList.stream().filter(s -> PaySubjectEnum.ROUNDING_AMOUNT.getCode().equals(s.getPaySubjectCode())).findFirst().orElse(null);
        OrderMaster orderMaster = context.getOrderMaster();
        // 订单总金额
        BigDecimal orderTotalAmount = orderMaster.getOrderTotalAmount();
        // 整单折扣
        BigDecimal orderDiscountAmount = orderMaster.getOrderDiscountAmount();
        // 支付改价
        BigDecimal payDiscountAmount = orderMaster.getPayDiscountAmount();
        // 实收合计
        BigDecimal actualReceiptAmount = orderMaster.getActualReceiptAmount();

        // The unpaid balance is total minus order discount minus pay discount minus receipts
        // already taken, e.g. 100.00 - 5.00 - 0.00 - 94.50 = 0.50; only this remainder is passed
        // to the rounding rule.
        BigDecimal payBalanceAmount = orderTotalAmount.subtract(orderDiscountAmount).subtract(payDiscountAmount).subtract(actualReceiptAmount);
        BigDecimal roundingAmount = RoundingAmountUtil.calcRoundingAmount(payBalanceAmount);

        // A zero rounding result removes any existing rounding row, so a stale amount never stays
        // after the balance changes.
        if(roundingAmount.compareTo(BigDecimal.ZERO) == 0) {
            if(rPayTemp != null) {
                // When the open-table mode equals the DCF pay-method code, the rounding row
                // changes only in the in-memory list and the database is left as it is; the same
                // rule applies to the update and the create below.
                if (!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())) {
                    orderPayDao.delete(rPayTemp);
                }
                orderPayList.remove(rPayTemp);
            }
            return;
        }

        if(rPayTemp != null) {
            rPayTemp.setPayAmount(roundingAmount);
            if(!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())){
                orderPayDao.updateByPromotion(Collections.singletonList(rPayTemp));
            }

        } else {
            // A new rounding row is built only when none exists, and it is added to the caller's
            // list so later steps see it.
            rPayTemp = buildRoundingAmountOrderPay(orderMaster,context.getOrderSale(),context.getOrderStatus(),req.getReqHeader());
            rPayTemp.setPayAmount(roundingAmount);
            if(!PayMethodEnum.DCF.getCode().equals(req.getOpenTableMode())){
                orderPayDao.create(rPayTemp);
            }

            orderPayList.add(rPayTemp);
        }
    }

    private OrderPay buildRoundingAmountOrderPay(OrderMaster orderMaster, OrderSale orderSale,
                                                 OrderStatus orderStatus, HttpRequestHeader header) throws SQLException {
        OrgPaySubject orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.ROUNDING_AMOUNT.getCode());
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());
        orderPay.setOrderNo(orderMaster.getOrderNo());
        orderPay.setBillNo(orderMaster.getBillNo());
        // Each new checkout round gets the next pay index after the reverse-checkout count.
        orderPay.setPayIndex(orderStatus.getRevCheckoutCount() + 1);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo(orderMaster.getOrderNo()));

        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setPaySubjectRate(orgPaySubject.getSubjectRate());
        orderPay.setPaySubjectGroupCode(orgPaySubject.getPaySubjectGroupCode());
        orderPay.setPaySubjectGroupName(orgPaySubject.getPaySubjectGroupName());
        orderPay.setPaySubjectCode(orgPaySubject.getPaySubjectCode());
        orderPay.setPaySubjectName(orgPaySubject.getPaySubjectName());
        orderPay.setPayMedia(0);
        orderPay.setIsJoinReceived(orgPaySubject.getIsJoinReceived());
        orderPay.setIsIncludeScore(orgPaySubject.getIsIncludeScore());
        orderPay.setIsBilling(orgPaySubject.getIsBilling());

        orderPay.setMemberCardId(orderSale.getCardId()+"");
        orderPay.setMemberCardNo(orderSale.getCardNo());
        orderPay.setCustomerId(orderSale.getCustomerId());

        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getLoginName());
        orderPay.setWorkDate(orderMaster.getWorkDate());
        orderPay.setOriginalOrderNo(orderMaster.getOriginalOrderNo());

        orderPay.setReqHeader(JSON.toJSONString(header));

        orderPay.setIsDel(YesNoEnum.NO.getCode());
        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setCreateBy(RequestContext.getUser().getUserName());
        // All amounts start at zero; the caller sets the rounding amount afterwards.
        orderPay.setPayAmount(BigDecimal.ZERO);
        orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        orderPay.setActualReceiptAmount(BigDecimal.ZERO);
        orderPay.setOverAmount(BigDecimal.ZERO);
        return orderPay;
    }

    private void checkBuffetGoods(ExecutePromotionRequest req, OrderMaster orderMaster, OrderSale orderSale) throws SQLException{
        /*
            1、自助餐订单存在自助餐套餐时，校验点菜份数限制，自由菜售价清0
            2、不存在自助餐套餐时，非自助菜的详情售价更新为原始售价
         */
        if(!OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType())) {
            return;
        }

        Long buffetGoodsId = getBuffetGoodsId(req);
        //不存在自助菜，更新非服务商品的售价为原始售价
        if(buffetGoodsId == null) {
            // Without a buffet package, prices are restored instead and no quantity limits apply.
            resetGoodsPrice(req);
            return ;
        }

        checkBuffetGoodsQty(req, buffetGoodsId, orderSale);
    }

    //获取自助餐套餐id，只存在一个自助餐套餐
    private Long getBuffetGoodsId(ExecutePromotionRequest req) {
        Long buffetGoodsId = null;
        for(GoodsDetail good : req.getDetailList()) {
            if(YesNoEnum.YES.getCode().equals(good.getIsRefundGoods())) {
                continue;
            }
            if(!GoodsTypeEnum.GOODS_ZZ.getCode().equals(good.getGoodsType())) {
                continue;
            }
            // Repeats of the same buffet package are allowed; a second, different package id is
            // rejected. Refunded lines are ignored.
            if(buffetGoodsId == null) {
                buffetGoodsId = good.getGoodsId();
            } else {
                //存在两个自助餐套餐，抛出异常 检测到存在两个自助套餐
                if(!buffetGoodsId.equals(good.getGoodsId())) {
                    throw new BusinessException("0101010814");
                }
            }
        }
        return buffetGoodsId;
    }

    //非套餐、非临时、非改价商品需更新为原始售价
    private void resetGoodsPrice(ExecutePromotionRequest req) throws SQLException{
        for(GoodsDetail g : req.getDetailList()) {
            if(g.isCombineHead() || g.isCombineDetail() || GoodsTypeEnum.GOODS_ZZ.getCode().equals(g.getGoodsType())) {
                continue;
            }
            if(YesNoEnum.YES.getCode().equals(g.getIsTemporaryGoods())) {
                continue;
            }
            if(YesNoEnum.YES.getCode().equals(g.getIsModifyPrice())) {
                continue;
            }
            // A non-zero original price wins; otherwise the catalog price is used, and if the sku
            // is not found the current price is kept.
            if(g.getOriginalPrice() != null && g.getOriginalPrice().compareTo(BigDecimal.ZERO) != 0) {
                g.setSalesPrice(g.getOriginalPrice());
                continue;
            }
            GoodsItem goodsItem = goodsItemService.getGoods(g.getSkuId());
            if(goodsItem != null) {
                g.setSalesPrice(goodsItem.getSalesPrice());
            }
        }
    }

    //检测自助餐规则
    private void checkBuffetGoodsQty(ExecutePromotionRequest req, Long buffetGoodsId, OrderSale orderSale) {
        List<Long> goodsBuffetIds = goodsBuffetService.getBuffetFreeSkuIdList(buffetGoodsId);
        JSONArray jsonArray = new JSONArray();
        // The package line itself and combo heads and details are never checked against limits.
        // Collectors.groupingBy rejects a null key, so each remaining line needs a sku id.
        Map<Long, List<GoodsDetail>> goodsMap = req.getDetailList().stream()
                .filter(g -> !g.isCombineHead() && !g.isCombineDetail() && !GoodsTypeEnum.GOODS_ZZ.getCode().equals(g.getGoodsType()))
                .collect(Collectors.groupingBy(GoodsDetail::getSkuId));

        goodsMap.forEach((skuId, details) -> {
            GoodsDetail goodsDetail = details.get(0);

            //对自由菜进行售价清0操作
            if(goodsBuffetIds != null && goodsBuffetIds.contains(skuId)) {
                for(GoodsDetail g : details) {
                    g.setSalesPrice(BigDecimal.ZERO);
                }
            }

            List<BuffetDetail> limitInfo = goodsBuffetService.getBuffetDetail(buffetGoodsId, skuId);
            if (CollectionUtils.isEmpty(limitInfo)) {
                return;
            }
            BigDecimal buffetGoods = BigDecimal.ZERO;
            BigDecimal goodsQty = BigDecimal.ZERO;

            // Refunded lines are left out of both counts; the not-served count only includes lines
            // whose ld status is NO.
            for (GoodsDetail d : details) {
                if(YesNoEnum.YES.getCode().equals(d.getIsRefundGoods())) {
                    continue;
                }
                goodsQty = goodsQty.add(d.getGoodsQty());
                if (YesNoEnum.NO.getCode().equals(d.getLdStatus())) {
                    buffetGoods = buffetGoods.add(d.getGoodsQty());
                }
            }

            BigDecimal sumNoLaundry = null;
            BigDecimal sumGoodsQty = null;

            //计算限制后份额
            for (BuffetDetail b : limitInfo) {
                if (b.getLimitType() == 1) { //未上齐限制
                    if (b.getLimitDimension() == 1) { //人数维度
                        // For the per-diner dimension the cap scales with the party size, e.g. 4
                        // diners with multiple 2 gives a cap of 8 portions.
                        sumNoLaundry = new BigDecimal(orderSale.getDinnersNumber() * b.getLimitMultiple());
                    } else if (b.getLimitDimension() == 2) {//份数额度
                        sumNoLaundry = new BigDecimal(b.getLimitMultiple());
                    }
                } else if (b.getLimitType() == 2) { //点餐限制
                    if (b.getLimitDimension() == 1) { //人数维度
                        sumGoodsQty = new BigDecimal(orderSale.getDinnersNumber() * b.getLimitMultiple());
                    } else if (b.getLimitDimension() == 2) {//份数额度
                        sumGoodsQty = new BigDecimal(b.getLimitMultiple());
                    }
                } else if (b.getLimitType() == 3) { // 超价计费
                    if (b.getSubSkuPriceType() == 2) { //套餐内菜品使用超价设置
                        for (GoodsDetail g : details) {
                            g.setSalesPrice(b.getSubSkuActualPrice());
                        }
                    }
                }
            }

            // Only a count strictly above the cap is reported, and only the excess is shown, e.g.
            // cap 8 with 10 ordered reports 2 plus the sale unit.
            if(sumNoLaundry != null && buffetGoods.compareTo(sumNoLaundry)>0 ) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsName",goodsDetail.getGoodsName());
                jsonObject.put("limitStr",MessagesProperties.getMessage("0101010815",new String[]{sumNoLaundry.stripTrailingZeros().toPlainString(),goodsDetail.getSaleUnit()}));
                jsonObject.put("goodsQty",buffetGoods.subtract(sumNoLaundry).stripTrailingZeros().toPlainString()+goodsDetail.getSaleUnit());
                jsonArray.add(jsonObject);
            }
            if(sumGoodsQty != null && goodsQty.compareTo(sumGoodsQty)>0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodsName",goodsDetail.getGoodsName());
                jsonObject.put("limitStr",MessagesProperties.getMessage("0101010816",new String[]{sumGoodsQty.stripTrailingZeros().toPlainString(),goodsDetail.getSaleUnit()}));
                jsonObject.put("goodsQty",goodsQty.subtract(sumGoodsQty).stripTrailingZeros().toPlainString()+goodsDetail.getSaleUnit());
                jsonArray.add(jsonObject);
            }
        });

        // Violations from every SKU are gathered first, so one exception lists all over-limit
        // dishes at once.
        if(!jsonArray.isEmpty()) {
            throw new BusinessException("0101010817", MessagesProperties.getMessage("0101010817"), jsonArray);
        }
    }

    public PromotionCalrEntity preCalculate(ExecutePromotionRequest req) throws Exception {
        ExecutePromotionContext context = this.executeContextInitializer.getContext(req);
        OrderMaster orderMaster = context.getOrderMaster();
        OrderSale orderSale = context.getOrderSale();
        String tempCustomerId;
        // A missing customer is stored as "0", so it is compared and saved as text.
        if (req.getCustomerId() == null){
            tempCustomerId = "0";
        }else{
            tempCustomerId = req.getCustomerId() + "";
        }
        if(!tempCustomerId.equals(orderSale.getCustomerId())){
            context.getOrderSale().setCustomerId(tempCustomerId);
        }
        Long cardId = req.getCardId();
        if(cardId== null || !cardId.equals(orderSale.getCardId())){
            context.getOrderSale().setCardId(cardId);
        }
        // The request must carry the order's current revision, otherwise the calculation is
        // rejected.
        if (!context.getOrderMaster().getRevision().equals(req.getRevision())) {
            throw new BusinessException("0101010129");
        }

        // This is the request's own list, not a copy, so every change below also alters the
        // request.
        List<GoodsDetail> noVoidDetailList = req.getDetailList();
        orderDetailPracticeHandle(noVoidDetailList, orderSale, context);

        this.resetGoodsDetail(noVoidDetailList, context);
        super.addGiveGoods(req, req.getPromotionList(), context);

        BigDecimal serviceAmount = getServiceAmount(req.getDetailList(), req.getPromotionList(), context);
        orderMaster.setServiceAmount(serviceAmount);

        PromotionCalrEntity promotionCalrEntity;
        // With no details, promotions are cleared and null is returned instead of a calculation
        // result.
        if(CollectionUtils.isEmpty(noVoidDetailList)) {
            //商品详情为空时清空促销列表，不执行菜品促销
            req.getPromotionList().clear();
            promotionCalrEntity = null;
        } else {
            // The increase price is added before the promotion calculation and taken off again
            // afterwards, so goodsSaleAmount ends unchanged while pay amount and pay price keep
            // the increase, e.g. sale 20.00 + increase 3.00 at qty 2 gives pay amount 23.00 and
            // pay price 11.50.
            noVoidDetailList.forEach(d -> {
                //计入加价后重算支付金额与单价
                d.setGoodsSaleAmount(d.getGoodsSaleAmount().add(d.getIncreasePrice()));
                // Refunded lines and lines with zero or negative quantity are skipped, which also
                // keeps the division below away from zero.
                if(YesNoEnum.NO.getCode().equals(d.getIsRefundGoods()) && d.getGoodsQty().compareTo(BigDecimal.ZERO) > 0){
                    d.setGoodsPayAmount(d.getGoodsSaleAmount());
                    d.setGoodsPayPrice(d.getGoodsPayAmount().divide(d.getGoodsQty(),2, RoundingMode.HALF_UP));
                }
            });
            promotionCalrEntity = preCalculate(req, context);
            noVoidDetailList.forEach(d -> d.setGoodsSaleAmount(d.getGoodsSaleAmount().subtract(d.getIncreasePrice())));
        }
        return promotionCalrEntity;
    }


}
