/*
 * Builds the ExecutePromotionContext that promotion execution works on for one bill. getContext
 * loads the order master and sale records and resolves the table. It normalizes each incoming
 * goods detail into maps keyed by detail id, re-points promotions at remapped ids, then fills
 * service fees, checks combo and tag links, and loads stored order details and successful
 * payments. From those payments it derives the member card, the promotion pay types and the used
 * coupon ids. getOrderPay must run before getCardBo, getPromotionPayBos and getUsedCouponIdList,
 * because they read the pay lists it stores in the context.
 */
package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionPayBo;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.manager.CategoryManager;
import com.cylatia.localserver.biz.common.manager.OrderPayManager;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.service.order.refund.RefundBaseService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecuteContextInitializer {

    private static final Logger log = LoggerFactory.getLogger(ExecuteContextInitializer.class);

    /**
     * Pay subject codes that getOrderPay treats as promotion payments. Successful pays with one of
     * these codes, or with a group-buying code, go to promotionPayMap instead of subjectPayList,
     * except MARKETING pays whose promotionId is -1.
     */
    public static final List<String> promotionPaySubjectList = Arrays.asList(
            PaySubjectEnum.ITEM_DISCOUNT.getCode(),
            PaySubjectEnum.ORDER_DISCOUNT.getCode(),
            PaySubjectEnum.MARKETING.getCode(),
            PaySubjectEnum.COMBO_DISCOUNT.getCode(),
            PaySubjectEnum.PRODUCT_SUBMISSION.getCode(),
            PaySubjectEnum.SYSTEM_VOUCHER.getCode(),
            PaySubjectEnum.OFFLINE_GROUP_BUYING.getCode(),
            PaySubjectEnum.MEMBER_PRICE.getCode(),
            PaySubjectEnum.MEMBER_DISCOUNT.getCode(),
            PaySubjectEnum.BENEFIT_SPECIAL.getCode()
    );

    /**
     * The service fields are looked up from PosContext when an instance is constructed, so
     * PosContext must already be able to supply these beans before this class is created.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    OrderPayManager orderPayManager = PosContext.getBean(OrderPayManager.class);

    CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);

    LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    CategoryManager categoryManager = PosContext.getBean(CategoryManager.class);

    /**
     * Mutates the request while building the context: detail ids, data ids, relations, flags and
     * print sorts are rewritten in place, and the request table code is overwritten by
     * getTableInfo. Promotions whose data id was remapped are updated as well.
     */
    public ExecutePromotionContext getContext(ExecutePromotionRequest request) throws Exception {
        OrderMaster orderMaster = this.orderMasterService.getOrderMaster(request.getBillNo());
        OrderSale orderSale = this.orderSaleService.getOrderSaleByBillNo(request.getBillNo());

        // getTableInfo runs before the detail loop because it writes the resolved table code back
        // into the request, and blank detail table codes below inherit that value.
        TableInfo tableInfo = getTableInfo(request, orderMaster, orderSale);
        Map<Long, GoodsDetail> goodsMap = new HashMap<>();
        Map<Long, List<GoodsDetail>> combineGoodsMap = new HashMap<>();
        Map<Long, List<GoodsDetail>> tagGoodsMap = new HashMap<>();
        Map<Long, Long> dataIdMap = new HashMap<>();
        List<Long> waitConfirmDetailIds = new ArrayList<>();
        for (GoodsDetail goodsDetail : request.getDetailList()) {
            // A missing or negative packing charge is clamped to zero, so later arithmetic never
            // sees null or a negative charge.
            if (goodsDetail.getPackingCharge() == null || goodsDetail.getPackingCharge().compareTo(BigDecimal.ZERO) < 0) {
                goodsDetail.setPackingCharge(BigDecimal.ZERO);
            }
            // Both flags start at NO for every detail. validationData later sets the main-dish
            // flag on mains that have tags and the set-meal fixings flag on the affected tags.
            goodsDetail.setIsMainDish(YesNoEnum.NO.getCode());
            goodsDetail.setIsSetmealDetailFixings(YesNoEnum.NO.getCode());
            //手动操作更新类型数据，dataId不一致时,同步dataId和detailId的关系
            if (goodsDetail.getDetailId() == null || goodsDetail.getDetailId().longValue() == 0 || !goodsDetail.getDataId().equals(goodsDetail.getDetailId())) {

                // Only details whose ids are being resynced are forced to packed for pickup and
                // takeaway orders; details whose dataId already equals detailId keep their packing
                // flag.
                if (BusinessTypeEnum.PICKUP.getCode().equals(orderMaster.getBusinessType()) || BusinessTypeEnum.TAKEAWAY.getCode().equals(orderMaster.getBusinessType())) {
                    goodsDetail.setIsPacking(YesNoEnum.YES.getCode());
                }
                // A detail with no detail id, or an id of 0, is new. It gets a generated key,
                // keeps its original dataId as the unique key string, and is listed as waiting for
                // confirmation.
                if (goodsDetail.getDetailId() == null || goodsDetail.getDetailId().longValue() == 0) {
                    goodsDetail.setDetailId(UUIDUtils.getLongKey());
                    goodsDetail.setGoodsUniqueKey(String.valueOf(goodsDetail.getDataId()));
                    waitConfirmDetailIds.add(goodsDetail.getDetailId());
                }
                // Records old dataId to detailId so children and promotions can be re-pointed.
                // Example: dataId 5 with detailId 0 gets a new key K, the map stores 5 to K, and
                // the detail's dataId becomes K.
                dataIdMap.put(goodsDetail.getDataId(), goodsDetail.getDetailId());
                goodsDetail.setDataId(goodsDetail.getDetailId());
                // A combo detail or tag is re-pointed only if its parent was already remapped
                // earlier in the list. A child that comes before its parent keeps the old relation
                // id and will not match the parent's new key.
                if (goodsDetail.isCombineDetail() || GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                    if (dataIdMap.containsKey(goodsDetail.getRelationDataId())) {
                        goodsDetail.setRelationDataId(dataIdMap.get(goodsDetail.getRelationDataId()));
                    }
                }
            }

            if (StringUtils.isBlank(goodsDetail.getTableCode())) {
                goodsDetail.setTableCode(request.getTableCode());
            }
            // goodsMap is keyed by detailId. For resynced details this now equals dataId, which is
            // what the relation lookups in validationData rely on.
            goodsMap.put(goodsDetail.getDetailId(), goodsDetail);
            if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsPacking())) {
                // Packed items get a fixed remark. Tags later copy their main item's remark in
                // validationData.
                goodsDetail.setDetailRemark("打包");
            }

            // Children are grouped under their parent's relationDataId. A detail that is both a
            // combo detail and GOODS_PC goes only into the combine map because of the else.
            if (goodsDetail.isCombineDetail()) {
                combineGoodsMap.computeIfAbsent(goodsDetail.getRelationDataId(), key -> new ArrayList<>()).add(goodsDetail);
            } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                tagGoodsMap.computeIfAbsent(goodsDetail.getRelationDataId(), key -> new ArrayList<>()).add(goodsDetail);
            }

            // Print sorts are filled from the category only when null or 0. If the category id is
            // invalid or unknown the value stays null.
            if (goodsDetail.getSecondCategoryPrintSort() == null || goodsDetail.getSecondCategoryPrintSort().longValue() == 0) {
                goodsDetail.setSecondCategoryPrintSort(getCategoryPrintIndex(goodsDetail.getSecondCategoryId()));
            }
            if (goodsDetail.getCategoryPrintSort() == null || goodsDetail.getCategoryPrintSort().longValue() == 0) {
                goodsDetail.setCategoryPrintSort(getCategoryPrintIndex(goodsDetail.getOfflineCategoryId()));
            }
        }

        if (CollectionUtils.isNotEmpty(request.getPromotionList())) {
            for (Promotion promotion : request.getPromotionList()) {
                // Only promotions whose dataId was remapped in the loop change. Both dataId and
                // detailId are set to the new key, so the promotion points at the detail's new id.
                if (promotion.getDataId() != null && dataIdMap.containsKey(promotion.getDataId())) {
                    promotion.setDataId(dataIdMap.get(promotion.getDataId()));
                    promotion.setDetailId(promotion.getDataId());
                }
            }
        }
        ExecutePromotionContext context = new ExecutePromotionContext();
        // For a merged union table, the original order number is set only when the table's order
        // key differs from it; otherwise it stays unset.
        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
            if (!tableInfo.getOrderKey().equals(tableInfo.getOriginalOrderNo())) {
                context.setOriginalOrderNo(tableInfo.getOriginalOrderNo());
            }
        }
        context.setServiceFeeMap(getServiceFeeMap(orderMaster, orderSale));
        context.setTableInfo(tableInfo);
        context.setGoodsMap(goodsMap);
        context.setCombineGoodsMap(combineGoodsMap);
        context.setTagGoodsMap(tagGoodsMap);
        context.setOrderMaster(orderMaster);
        context.setOrderSale(orderSale);
        context.setOrderStatus(orderStatusService.checkOrderStatus(request.getBillNo(), OrderStatusEnum.ORDER_DJZ.getCode()));
        context.setWaitConfirmOrderList(waitConfirmDetailIds);
        // validationData reads goodsMap and combineGoodsMap, so those must be set on the context
        // before this call.
        validationData(request.getDetailList(), context);
        getOrderDetail(request.getBillNo(), context);
        // Must precede the three calls below: getCardBo reads subjectPayList, getPromotionPayBos
        // takes it as input, and getUsedCouponIdList reads promotionPayMap.
        getOrderPay(request.getBillNo(), context);
        context.setCustomerCardBo(getCardBo(context, request.getSerialNumber()));
        context.setPromotionPayBos(getPromotionPayBos(context.getSubjectPayList()));
        context.setUsedCouponIdList(getUsedCouponIdList(context.getPromotionPayMap()));
        // Auto execution needs both the request flag and the global parameter. Otherwise the
        // execute type is left as the context's default.
        if (YesNoEnum.YES.getCode().equals(request.getAutoExecutePromotion()) && ParamConfigUtils.autoExecutePromotion()) {
            context.setExecuteType(ExecuteTypeEnum.AUTO);
        }
        return context;
    }

    /**
     * 校验参数  以及,数据预处理
     *
     * @param detailList
     * @param context
     */
    private void validationData(List<GoodsDetail> detailList, ExecutePromotionContext context) {
        // Combo heads must have at least one detail grouped under their dataId, or a
        // BusinessException with code 0101010118 is thrown naming the goods. Each such detail then
        // copies the head's auto price calculation flag, its packing flag and its detailId as
        // relationGoodsDetailId.
        for (GoodsDetail goodsDetail : detailList) {
            if (goodsDetail.isCombineHead()) {
                List<GoodsDetail> combineGoodsdetails = context.getCombineGoodsMap().get(goodsDetail.getDataId());
                if (CollectionUtils.isEmpty(combineGoodsdetails)) {
                    throw new BusinessException("0101010118", MessagesProperties.getMessage("0101010118", new Object[]{goodsDetail.getGoodsName()}));
                }
                for (GoodsDetail detail : combineGoodsdetails) {
                    detail.setEnableCombinationPriceAutoCalculation(goodsDetail.getEnableCombinationPriceAutoCalculation());
                    detail.setIsPacking(goodsDetail.getIsPacking());
                    detail.setRelationGoodsDetailId(goodsDetail.getDetailId());
                }
            } else if (goodsDetail.isCombineDetail()) {
                //组合明细必须能找到所属的combineHead
                if (!context.getGoodsMap().containsKey(goodsDetail.getRelationDataId()) && !context.getGoodsMap().containsKey(goodsDetail.getRelationGoodsDetailId())) {
                    // Fails with code 0101010119 when neither relation id of the combo detail
                    // matches a key in goodsMap.
                    throw new BusinessException("0101010119", MessagesProperties.getMessage("0101010119", new Object[]{goodsDetail.getGoodsName()}));
                }
            }
        }

        // Runs after the combo loop so that a main item inside a set meal already carries its
        // head's relationGoodsDetailId when its tags copy it. Tags whose main is not in goodsMap
        // are skipped without an error.
        context.getTagGoodsMap().forEach((key, tegGoodsList) -> {
            GoodsDetail mainGoodsDetail = context.getGoodsMap().get(key);
            if (mainGoodsDetail == null) {
                return;
            }
            // The main item is marked as main dish. Its tags take its packing flag and remark, and
            // they point at it through fixingsRelationId.
            mainGoodsDetail.setIsMainDish(YesNoEnum.YES.getCode());
            for (GoodsDetail detail : tegGoodsList) {
                detail.setIsPacking(mainGoodsDetail.getIsPacking());
                detail.setDetailRemark(mainGoodsDetail.getDetailRemark());
                detail.setFixingsRelationId(mainGoodsDetail.getDetailId());
                if (GoodsTypeEnum.isSetMealDetail(mainGoodsDetail.getGoodsType())) {
                    detail.setIsSetmealDetailFixings(YesNoEnum.YES.getCode());
                    detail.setRelationGoodsDetailId(mainGoodsDetail.getRelationGoodsDetailId());
                }
            }
        });
    }


    /**
     * Fast goods orders get an empty table with id 0 and leave the request table code unchanged.
     * Otherwise the table is found by the request table code, or by the sale's table id when that
     * code is blank.
     */
    private TableInfo getTableInfo(ExecutePromotionRequest request, OrderMaster orderMaster, OrderSale orderSale) throws SQLException {
        if (BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
            TableInfo tableInfo = new TableInfo();
            tableInfo.setTableCode("");
            tableInfo.setTableName("");
            tableInfo.setTableId(0L);
            return tableInfo;
        }
        TableInfo tableInfo;
        if (StringUtils.isBlank(request.getTableCode())) {
            tableInfo = RefundBaseService.tableInfoService.getTableInfoByTableId(orderSale.getTableId());
        } else {
            tableInfo = RefundBaseService.tableInfoService.getByTableCode(request.getTableCode());
        }
        // When no table record exists, one is built from the sale's table fields, with the order
        // number as order key and an empty original order number. For merged tables, getContext
        // then sets no original order number.
        if (tableInfo == null) {
            tableInfo = new TableInfo();
            tableInfo.setTableId(orderSale.getTableId());
            tableInfo.setTableCode(orderSale.getTableBrand());
            tableInfo.setTableName(orderSale.getTableName());
            tableInfo.setOrderKey(orderMaster.getOrderNo());
            tableInfo.setOriginalOrderNo("");
        }
        request.setTableCode(tableInfo.getTableCode());
        return tableInfo;
    }

    /**
     * Service fee info keyed by the sale's table brand. Fast goods orders return an empty map and
     * unmerged orders return one entry. Merged orders add one entry per comma-separated union
     * order number, and an entry with the same brand replaces the earlier one.
     */
    public Map<String, ServiceFeeInfo> getServiceFeeMap(OrderMaster orderMaster, OrderSale orderSale) throws Exception {
        Map<String, ServiceFeeInfo> serviceFeeMap = new HashMap<>();
        if (BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
            return serviceFeeMap;
        }
        serviceFeeMap.put(orderSale.getTableBrand(), OrderConvert.INSTANCE.toServiceFeeInfo(orderMaster, orderSale));
        if (!YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
            return serviceFeeMap;
        }
        for (String unionOrderNo : orderMaster.getUnionOrderNo().split(",")) {
            // Each union order number must resolve to a sale record, since its table brand is read
            // directly for the map key.
            OrderMaster master = orderMasterService.getOrderMasterByOrderNo(unionOrderNo);
            OrderSale sale = orderSaleService.getOrderSaleByOrderNo(unionOrderNo);
            serviceFeeMap.put(sale.getTableBrand(), OrderConvert.INSTANCE.toServiceFeeInfo(master, sale));
        }
        return serviceFeeMap;
    }

    /**
     * 获取订单详情信息,主要是商品类型特殊处理部分
     *
     * @param billNo
     * @param context
     */
    private void getOrderDetail(String billNo, ExecutePromotionContext context) throws Exception {
        // Indexes the bill's stored details by detailId. Set-meal details are grouped by
        // relationGoodsDetailId and GOODS_PC tags by fixingsRelationId. These are the detail-id
        // links that validationData writes, unlike the request grouping, which is keyed by
        // relationDataId.
        List<OrderDetail> orderDetails = orderDetailService.getOrderDetailByBillNo(billNo);
        Map<Long, OrderDetail> orderDetailMap = new HashMap<>();
        Map<Long, List<OrderDetail>> detailCombineMap = new HashMap<>();
        Map<Long, List<OrderDetail>> detailTagMap = new HashMap<>();
        for (OrderDetail orderDetail : orderDetails) {
            orderDetailMap.put(orderDetail.getDetailId(), orderDetail);
            if (GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())) {
                detailCombineMap.computeIfAbsent(orderDetail.getRelationGoodsDetailId(), key -> new ArrayList<>()).add(orderDetail);
            } else {
                if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
                    detailTagMap.computeIfAbsent(orderDetail.getFixingsRelationId(), key -> new ArrayList<>()).add(orderDetail);
                }
            }
        }
        context.setOrderDetailMap(orderDetailMap);
        context.setDetailCombineMap(detailCombineMap);
        context.setDetailTagMap(detailTagMap);
    }

    /**
     * 获取品类打印顺序
     *
     * @param categoryId
     * @return
     */
    private Long getCategoryPrintIndex(Long categoryId) {
        // Returns null for a null or non-positive category id or an unknown category. The caller
        // keeps null in that case.
        Long printIndex = null;
        if (categoryId != null && categoryId > 0) {
            GoodsCategory goodsCategory = categoryManager.getGoodsCategory(categoryId);
            if (goodsCategory != null) {
                printIndex = goodsCategory.getPrintIndex();
            }
        }
        return printIndex;
    }


    /**
     * 封装收款单信息，区分营销收款单和其他类型收款单
     *
     * @param billNo
     * @param context
     * @throws SQLException
     */
    private void getOrderPay(String billNo, ExecutePromotionContext context) throws SQLException {
        // Zero-amount promotion pays are appended to the regular pay list so they are classified
        // too. Only pays with SUCCESS status are considered.
        List<OrderPay> orderPayList = orderPayManager.getOrderPayList(billNo);
        List<OrderPay> promotionZeroPayList = orderPayManager.getPromotionZeroPayList(billNo);
        if (CollectionUtils.isNotEmpty(promotionZeroPayList)) {
            orderPayList.addAll(promotionZeroPayList);
        }
        List<OrderPay> subjectPays = new ArrayList<>();
        // Pays are split by a boolean key. A pay counts as a promotion pay when its code is in
        // promotionPaySubjectList or is a group-buying code, unless it is MARKETING with
        // promotionId -1. Example: MARKETING with promotionId 12 is a promotion pay, while
        // MARKETING with -1 goes to the subject pays.
        orderPayList.stream().filter(pay -> PayStatusEnum.SUCCESS.getCode().equals(pay.getPayStatus())).collect(Collectors.groupingBy(data -> (promotionPaySubjectList.contains(data.getPaySubjectCode()) || PaySubjectEnum.isGroupBuying(data.getPaySubjectCode())) && (!PaySubjectEnum.MARKETING.getCode().equals(data.getPaySubjectCode()) || !data.getPromotionId().equals(-1L)))).forEach((isPromotionPay, payList) -> {
            if (isPromotionPay) {
                // Promotion pays are grouped by promotionId. promotionPayMap is assigned only when
                // at least one promotion pay exists.
                context.setPromotionPayMap(payList.stream().collect(Collectors.groupingBy(OrderPay::getPromotionId)));
            } else {
                subjectPays.addAll(payList);
            }
        });
        context.setSubjectPayList(subjectPays);
    }

    /**
     * Resolves the member card from the sale's card id, or else from its customer id. It returns
     * null when neither is usable (a customer id that is empty or the literal text "null"), when
     * no member info or card is found, or when the first card entry is null. Only the first card
     * in the list is used.
     */
    public CustomerCardBo getCardBo(ExecutePromotionContext context, String serialNumber) throws SQLException {
        OrderSale orderSale = context.getOrderSale();
        Long cardId = orderSale.getCardId();
        String customerId = orderSale.getCustomerId();
        MemberInfoVo memberInfoVo = null;
        Boolean useCache = false;
        if (cardId == null || cardId == 0) {
            if (StringUtils.isNotEmpty(customerId) && !"null".equals(customerId)) {
                useCache = false;
                memberInfoVo = cardBaseService.queryMemberInfoByCustomerId(Long.parseLong(customerId), useCache);
            } else {
                return null;
            }
        } else {
            useCache = false;
            memberInfoVo = cardBaseService.getMemberInfoForTrade(cardId, useCache);
        }

        if (memberInfoVo == null) return null;
        if (CollectionUtils.isEmpty(memberInfoVo.getList())) return null;
        CardInfoVo cardInfoVo = memberInfoVo.getList().get(0);
        if (cardInfoVo == null) return null;

        //如果订单支付中含有会员余额支付，需要加上订单会员消费总额，防止查询接口的数据未有
        List<OrderPay> payList = context.getSubjectPayList();
        log.info("已消费额度补回会员卡，防止会员活动受额度限制无法执行！payList:{}", JSON.toJSONString(payList));
        BigDecimal consumAmount = BigDecimal.ZERO;
        if (CollectionUtils.isNotEmpty(payList)) {
            //获取会员卡余额付款金额总和
            consumAmount = payList.stream().filter(pay -> PaySubjectEnum.isMemberBalance(pay.getPaySubjectCode()) && Objects.equals(pay.getMemberCardId(), "" + cardId)).map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            log.info("已消费额度补回会员卡，会员卡id:{},已消费额度:{}", cardId, consumAmount);
            cardInfoVo.setTotalBalance(cardInfoVo.getTotalBalance().add(consumAmount));
        }
        // When nothing was added back, including when there are no subject pays, the mini-program
        // payment cached under the serial number is checked. Its card pay amount is added back
        // only if the transaction number matches and the amount is positive.
        if (consumAmount.signum() == 0) {
            //查询肯定是最优先消费会员卡，如果查到肯定要减会员卡的，否则不消费的话这里就有问题，小程序可能还未回调
            if (StringUtils.isNotBlank(serialNumber)) {
                String cache = localCacheService.get("appletMemberAssets:" + serialNumber);
                if (StringUtils.isNotBlank(cache)) {
                    AppletOrderPayMessageData appletOrderPayMessageData = BaseUtil.toJavaBean(cache, AppletOrderPayMessageData.class);
                    //补回减掉的
                    if (serialNumber.equals(appletOrderPayMessageData.getTransSn()) && appletOrderPayMessageData.getCardPayAmount() != null && appletOrderPayMessageData.getCardPayAmount().compareTo(BigDecimal.ZERO) > 0) {
                        cardInfoVo.setTotalBalance(cardInfoVo.getTotalBalance().add(appletOrderPayMessageData.getCardPayAmount()));
                    }
                }
            }

        }
        // 判断 会员余额是否不足抵扣时，是否使用余额和优惠支付
        OrderMaster orderMaster = context.getOrderMaster();
        // The amount still unpaid: total minus order discount, pay discount and actual receipt.
        // Example: 100 - 10 - 5 - 20 = 65.
        BigDecimal noMoneyNo = orderMaster.getOrderTotalAmount().subtract(orderMaster.getOrderDiscountAmount()).subtract(orderMaster.getPayDiscountAmount()).subtract(orderMaster.getActualReceiptAmount());
        // With balanceNotEnoughType 1, a balance below the unpaid amount turns off the member
        // price and sets the customer rate to 100. Example: balance 50 against 65 unpaid.
        if (cardInfoVo.getBalanceNotEnoughType() != null && cardInfoVo.getBalanceNotEnoughType() == 1) {
            if (noMoneyNo.compareTo(cardInfoVo.getTotalBalance()) > 0) {
                cardInfoVo.setIsVipPrice(0);
                cardInfoVo.setCustomerRate(new BigDecimal(100));
            }
        }
        log.info("getCardBo--->cardInfo:{}", JSON.toJSONString(cardInfoVo));
        CustomerCardBo customerCardBo = PromotionConvert.INSTANCE.toCustomerCardBo(cardInfoVo);
        log.info("getCardBo--->customerCardBo:{}", JSON.toJSONString(customerCardBo));
        return customerCardBo;
    }


    /**
     * Returns one PromotionPayBo per distinct pay subject code found in promotionPayTypeMap,
     * carrying only the mapped promotion type. Two codes that map to the same type give two
     * entries with equal types.
     */
    private List<PromotionPayBo> getPromotionPayBos(List<OrderPay> subjectPayList) {
        List<PromotionPayBo> promotionPayBos = new ArrayList<>();
        if (CollectionUtils.isEmpty(subjectPayList)) {
            return promotionPayBos;
        }
        Map<String, Integer> promotionPayTypeMap = PaySubjectEnum.promotionPayTypeMap();
        subjectPayList.stream().map(OrderPay::getPaySubjectCode).filter(promotionPayTypeMap::containsKey).distinct().forEach(paySubjectCode -> {
            Integer promotionType = promotionPayTypeMap.get(paySubjectCode);
            if (promotionType != null) {
                PromotionPayBo promotionPayBo = new PromotionPayBo();
                promotionPayBo.setPromotionType(promotionType);
                promotionPayBos.add(promotionPayBo);
            }
        });
        return promotionPayBos;
    }

    /**
     * Collects coupon ids from coupon-type promotion pays. It takes the numeric parts of
     * comma-separated couponCodes when present, otherwise the non-zero couponId values in the
     * payExtend JSON array. Example: "101,abc,102" gives 101 and 102.
     */
    public List<Long> getUsedCouponIdList(Map<Long, List<OrderPay>> promotionPayMap) {
        Set<Long> usedCouponIds = new HashSet<>();
        promotionPayMap.values().forEach(orderPays -> {
            orderPays.stream().filter(orderPay -> PromotionTypeEnum.isCoupon(orderPay.getPromotionType())).forEach(orderPay -> {
                if (StringUtils.isNotBlank(orderPay.getCouponCodes())) {
                    for (String couponCode : orderPay.getCouponCodes().split(",")) {
                        if (StringUtils.isNumeric(couponCode)) {
                            usedCouponIds.add(Long.valueOf(couponCode));
                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(orderPay.getPayExtend())) {
                        for (JSONObject jsonObject : BaseUtil.toJavaBeanList(orderPay.getPayExtend(), JSONObject.class)) {
                            if (jsonObject.containsKey("couponId")) {
                                Long couponId = jsonObject.getLong("couponId");
                                if (couponId != null && couponId != 0) {
                                    usedCouponIds.add(couponId);
                                }
                            }
                        }
                    }
                }
            });
        });
        // The set removes duplicates across pays, and the order of the returned list follows the
        // HashSet, not the payment order.
        return new ArrayList<>(usedCouponIds);
    }
}
