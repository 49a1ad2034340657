/*
 * Calculates promotions for a POS order and writes the results back onto the order's line details.
 * getPromotion, getCustomerCouponList, execute and preCalculate each hand the detail list and
 * chosen promotions to PromotionCalrService. They turn the result into option lists, or return it
 * for the caller to apply. setPromotionAmount then walks the calculated goods and spreads each
 * promotion's amount over line details, combo children, packing and service charges. The handlers
 * share state through ExecutePromotionContext (goodsMap, combineGoodsMap, goodsPromotionList) and
 * keep running totals on each Promotion. Those totals start at zero from classifyPromotion, or
 * from setPromotionAmount for promotions that only appear in the result.
 */
package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.GoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.GoodsPromotionEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.MutexRuleConfig;
import com.cylatia.localserver.biz.common.bean.promotion.PayMutexShare;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderPayManager;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.promotion.convert.PromotionCalrConvert;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;
import com.cylatia.localserver.promotion.service.PromotionCalrService;
import com.cylatia.localserver.promotion.vo.CustomerCouponResponse;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.common.SettingGoodsInfoService;
import com.cylatia.localserver.service.order.common.SoldOutCommonService;
import com.cylatia.localserver.soldout.service.biz.SoldOutStockOrderService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;
import com.cylatia.localserver.table.service.NotifyAppletService;
import com.cylatia.localserver.vo.PromotionClassifyResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行营销基础服务
 */
public abstract class BaseExecutePromotionService {

    private static final Logger log = LoggerFactory.getLogger(BaseExecutePromotionService.class);

    /**
     * Collaborators are resolved from the PosContext bean registry or from DAO singletons when the
     * instance is constructed, so the context must already be available then; most fields are
     * package-private and only orderPayManager is visible to subclasses outside this package.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    protected OrderPayManager orderPayManager = PosContext.getBean(OrderPayManager.class);

    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    PromotionCalrService promotionCalrService = PosContext.getBean(PromotionCalrService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    PrintService printService = PosContext.getBean(PrintService.class);

    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);

    SoldOutStockOrderService soldOutStockOrderService = PosContext.getBean(SoldOutStockOrderService.class);

    SoldOutCommonService soldOutCommonService = PosContext.getBean(SoldOutCommonService.class);

    UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    /**
     * Builds the ExecutePromotionContext used by getPromotion and getCustomerCouponList, and
     * supplies the member card lookup used by preCalculate.
     */
    ExecuteContextInitializer executeContextInitializer = PosContext.getBean(ExecuteContextInitializer.class);

    OrderDetailPracticeDao orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();

    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    SettingGoodsInfoService settingGoodsInfoService = PosContext.getBean(SettingGoodsInfoService.class);

    SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);

    /**
     * Supplies getApportionAmount, used for packing-fee and combo-child splits, and
     * apportionCombinationDiscount, used when a gifted combo is expanded into children.
     */
    CombineAmountService combineAmountService = PosContext.getBean(CombineAmountService.class);

    NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);

    /**
     * 获取算价营销
     * @param req 算价营销请求
     * @return 算价营销结果
     */
    public GetPromotionResponse getPromotion(GetPromotionRequest req) throws Exception {

        GetPromotionResponse response = new GetPromotionResponse();
        // 校验单号
        String billNo = req.getBillNo();
        // A blank bill number returns empty execute and option lists straight away, before any
        // context is built or anything is written to the pay cache.
        if (StringUtils.isBlank(billNo)) {
            response.setExecuteList(Collections.emptyList());
            response.setOptionList(Collections.emptyList());
            return response;
        }
        // An empty detail list short-circuits the same way, since there are no goods to calculate
        // against.
        if (CollectionUtils.isEmpty(req.getDetailList())) {
            response.setExecuteList(Collections.emptyList());
            response.setOptionList(Collections.emptyList());
            return response;
        }

        // The request is converted to the execute-request shape so the shared initializer can
        // build the context; the execute type is then forced to MANUAL for this query path.
        ExecutePromotionContext context = executeContextInitializer.getContext(PromotionCalrConvert.INSTANCE.toExecutePromotionRequest(req));
        context.setExecuteType(ExecuteTypeEnum.MANUAL);
        OrderSale orderSale = context.getOrderSale();
        
        // 从订单中获取会员ID
        String customerId = orderSale.getCustomerId();
        // A card is only synthesized when the initializer found none and the order carries a real
        // customer id; the literal text "null" is excluded. Long.valueOf requires a numeric id, so
        // an id of "123" yields a card with customer id 123.
        if (context.getCustomerCardBo() == null && StringUtils.isNotEmpty(customerId) && !"null".equals(customerId)) {
            // 如果订单中有会员信息，设置到context中
            CustomerCardBo cardBo = new CustomerCardBo();
            cardBo.setCustomerId(Long.valueOf(customerId));
            context.setCustomerCardBo(cardBo);
        }

        // Promotions whose id PromotionEnum marks as a discount are kept out of the calculation
        // and appended unchanged to the execute list afterwards; everything else is sent to the
        // engine.
        List<Promotion> discountList = new ArrayList<>();
        List<Promotion> orderPromotionList = new ArrayList<>();
        for (Promotion promotion : req.getPromotionList()) {
            if (PromotionEnum.isDiscount(promotion.getPromotionId())) {
                discountList.add(promotion);
            } else {
                orderPromotionList.add(promotion);
            }
        }

        // 计算商品做法加价
        orderDetailPracticeHandle(req.getDetailList(),orderSale,null);
        // 查询营销活动
        ExecuteSourceEnum executeSource = req.getExecuteSource();
        // Practice surcharges have just been recomputed on the detail list with a null context, so
        // combo heads are not re-summed on this path; only the non-discount promotions are
        // calculated here.
        PromotionCalrEntity calrResult = promotionCalrService.calr(context, req.getDetailList(), orderPromotionList, executeSource);
        log.info("getPromotion calr result:{}", BaseUtil.toJSONString(calrResult));

        // Pay limits are copied only when the engine returns a result; each limit the engine
        // leaves null stays null on both the response and the cached share.
        if (null != calrResult) {
            // 规则值需要在支付时使用，缓存住
            PayMutexShare payMutexShare = new PayMutexShare();
            if (null != calrResult.getBalanceCanUse()) {
                response.setBalanceCanUse(calrResult.getBalanceCanUse());
                payMutexShare.setBalanceCanUse(calrResult.getBalanceCanUse());

            }
            if (null != calrResult.getGiftCardCanUse()) {
                response.setGiftCardCanUse(calrResult.getGiftCardCanUse());
                payMutexShare.setGiftCardCanUse(calrResult.getGiftCardCanUse());

            }
            if (null != calrResult.getPointCanUse()) {
                response.setPointCanUse(calrResult.getPointCanUse());
                payMutexShare.setPointCanUse(calrResult.getPointCanUse());
            }
            if (CollectionUtils.isNotEmpty(calrResult.getPayMutexShares())) {
                // The engine's mutex-share list is converted to MutexRuleConfig by serializing it
                // to JSON and parsing it back, so the two types are matched by field name.
                List<MutexRuleConfig> mutexRuleConfigList = BaseUtil.toJavaBeanList(JSON.toJSONString(calrResult.getPayMutexShares()), MutexRuleConfig.class);
                payMutexShare.setMutexRuleConfigList(mutexRuleConfigList);
            }
            // The share is keyed by bill number under the "PAY_MUTEX_SHARE" cache name, so payment
            // for the same bill can read the limits computed here.
            CacheUtil.put("PAY_MUTEX_SHARE", billNo, payMutexShare);
        }

        // A null engine result or a null converted list both become an empty list, so the
        // separated discounts are still returned; calculated results come first and discounts are
        // appended after them.
        List<Promotion> promotionList = null == calrResult ? null : PromotionConvert.INSTANCE.toPromotionList(calrResult.getCalrResults());
        if (null == promotionList) {
            promotionList = new ArrayList<>();
        }
        promotionList.addAll(discountList);
        response.setExecuteList(promotionList);
        // Options are built with the execute source so give/exchange options are dropped at
        // checkout; coupon-type options are then removed because coupons are listed through
        // getCustomerCouponList.
        List<GetPromotionResponse.OptionPromotion> optionList = toOptionList(null == calrResult ? null : calrResult.getOptionResults(), executeSource);
        // 可选优惠中去除券类营销
        optionList.removeIf(optionPromotion -> PromotionTypeEnum.isCoupon(optionPromotion.getPromotionType()));
        response.setOptionList(optionList);

        return response;
    }

    /**
     * 获取顾客优惠券列表
     * @param req 算价营销请求
     * @param customerInfoVo 顾客信息
     * @return 算价营销结果
     */
    public CustomerCouponResponse getCustomerCouponList(GetPromotionRequest req, CustomerInfoVo customerInfoVo) throws Exception {

        // Unlike getPromotion, this path does not check the bill number or detail list before
        // calculating.
        CustomerCouponResponse response = new CustomerCouponResponse();
        // 会员ID有效时设置到卡信息中
        Long customerId = customerInfoVo.getCustomerId();
        CustomerCardBo cardBo = new CustomerCardBo();
        if (null != customerId && customerId != 0) {
           cardBo.setCustomerId(customerId);
        }
        // 需要执行券营销+营销活动
        List<Promotion> promotionList = req.getPromotionList()
            .stream()
            .filter(promotion -> !PromotionEnum.isDiscount(promotion.getPromotionId()))
            .collect(Collectors.toList());
        // 查询营销活动
        ExecutePromotionContext context = executeContextInitializer.getContext(PromotionCalrConvert.INSTANCE.toExecutePromotionRequest(req));
        // This replaces whatever card the initializer attached, so the caller's customer info
        // decides member eligibility for the calculation.
        context.setCustomerCardBo(cardBo);
        context.setExecuteType(ExecuteTypeEnum.MANUAL);
        ExecuteSourceEnum executeSource = req.getExecuteSource();
        PromotionCalrEntity calrResult = promotionCalrService
            .calr(context, req.getDetailList(), promotionList, executeSource);
        log.info("getCustomerCouponList calr result:{}", BaseUtil.toJSONString(calrResult));
        // Both the selectable and the disabled results pass through toCouponOptionList, so only
        // coupon-type promotions appear in either list.
        response.setOptionList(toCouponOptionList(calrResult.getOptionResults()));
        response.setDisableList(toCouponOptionList(calrResult.getDisableResults()));
        return response;
    }


    /**
     * 卡密校验
     * @param certificateCoupon 卡密信息
     * @param executePromotionContext 上下文
     * @param req 算价营销请求
     * @return 算价营销结果
     */
    public PromotionCalrEntity certificateCheck(CertificateCouponBo certificateCoupon, ExecutePromotionContext executePromotionContext, ExecutePromotionRequest req) {

        // The caller's context is changed to MANUAL before the check and keeps that type
        // afterwards.
        executePromotionContext.setExecuteType(ExecuteTypeEnum.MANUAL);
        PromotionCalrEntity calrEntity = promotionCalrService.certificateCheck(executePromotionContext, certificateCoupon, req.getDetailList(), req.getPromotionList());
        log.info("certificateCheck result:{}", JSONObject.toJSONString(calrEntity));
        return calrEntity;
    }


    /**
     * 将优惠活动执行结果转换为优惠选项列表
     * @param optionResults 营销规则选择结果集
     * @param ese 执行来源
     * @return 优惠选项列表
     * @throws Exception 异常
     */
    public List<GetPromotionResponse.OptionPromotion> toOptionList(List<ExecuteCalrResultEntity> optionResults, ExecuteSourceEnum ese) throws Exception {

        // A null or empty result list returns an immutable empty list.
        if (CollectionUtils.isEmpty(optionResults)) {
            return Collections.emptyList();
        }
        List<GetPromotionResponse.OptionPromotion> optionPromotionList = new ArrayList<>();
        for (ExecuteCalrResultEntity optionResult : optionResults) {
            Integer promotionType = optionResult.getPromotionType();
            // Give and exchange results become an option carrying the goods that can be picked. At
            // checkout (ese == CHECKOUT) they are skipped entirely, while at other sources they
            // are always listed.
            if (PromotionTypeEnum.GIVE.getType().equals(promotionType)
                    || PromotionTypeEnum.EXCHANGE.getType().equals(promotionType)) {
                // 结账时不展示赠送/换购选项
                if (ExecuteSourceEnum.CHECKOUT == ese) {
                    continue;
                }
                List<GetPromotionResponse.GiveOption> giveOptionList = new ArrayList<>();
                // Give targets whose goods no longer exist are skipped individually; the promotion
                // is still listed with the remaining, possibly empty, give options.
                for (RuleGiveEntity give : optionResult.getGives()) {
                    // 商品不存在则跳过
                    GoodsItem goods = goodsItemService.getGoods(give.getGiveTargetId());
                    if (null == goods) {
                        continue;
                    }
                    GetPromotionResponse.GiveOption giveOption = PromotionConvert.INSTANCE.toGiveOption(
                            goods, give.getGiveCount(), give.getPromotionPrice());
                    giveOptionList.add(giveOption);
                }
                GetPromotionResponse.OptionPromotion optionPromotion = PromotionConvert.INSTANCE.toOptionPromotion(optionResult, giveOptionList);
                optionPromotionList.add(optionPromotion);
            } else if (PromotionTypeEnum.isCoupon(promotionType)) {
                List<GetPromotionResponse.Coupon> couponList = new ArrayList<>();
                for (CouponResultEntity coupon : optionResult.getCoupons()) {
                    GetPromotionResponse.Coupon couponPromotion = PromotionConvert.INSTANCE.toCoupon(coupon);
                    couponList.add(couponPromotion);
                }
                GetPromotionResponse.OptionPromotion couponPromotion = PromotionConvert.INSTANCE.toCouponPromotion(optionResult, couponList);
                optionPromotionList.add(couponPromotion);
            } else {
                // For offline group buying the displayed amount is taken from the rule value, and
                // it is written onto the result entity itself, so the caller's entity is changed
                // too.
                if(Objects.equals(optionResult.getPromotionType(), PromotionTypeEnum.OFFLINE_GROUP_BUYING.getType())){
                    optionResult.setPromotionAmount(optionResult.getRuleValue());
                }
                // Other rule types are listed only with a positive amount; null, zero or negative
                // amounts are dropped, so a rule that matched but saved nothing is not offered.
                if (optionResult.getPromotionAmount() != null && optionResult.getPromotionAmount().compareTo(BigDecimal.ZERO) > 0) {
                    // 过滤掉可能的算价结果中为0的优惠
                    GetPromotionResponse.OptionPromotion optionPromotion = PromotionConvert.INSTANCE.toOptionPromotion(optionResult, null);
                    optionPromotionList.add(optionPromotion);
                }
            }
        }
        return optionPromotionList;
    }


    /**
     * 将优惠活动执行结果转换为优惠券选项列表
     * @param optionResults 营销规则选择结果集
     * @return 优惠券选项列表
     */
    public List<GetPromotionResponse.OptionPromotion> toCouponOptionList(List<ExecuteCalrResultEntity> optionResults) {

        if (CollectionUtils.isEmpty(optionResults)) {
            return Collections.emptyList();
        }
        List<GetPromotionResponse.OptionPromotion> optionPromotionList = new ArrayList<>();
        for (ExecuteCalrResultEntity optionResult : optionResults) {
            Integer promotionType = optionResult.getPromotionType();
            if (PromotionTypeEnum.isCoupon(promotionType)) {
                List<GetPromotionResponse.Coupon> couponList = new ArrayList<>();
                for (CouponResultEntity coupon : optionResult.getCoupons()) {
                    GetPromotionResponse.Coupon couponPromotion = PromotionConvert.INSTANCE.toCoupon(coupon);
                    couponList.add(couponPromotion);
                }
                GetPromotionResponse.OptionPromotion couponPromotion = PromotionConvert.INSTANCE.toCouponPromotion(optionResult, couponList);
                optionPromotionList.add(couponPromotion);
            }
        }
        return optionPromotionList;
    }

    /**
     * 计算商品做法加价，并拼接做法名称和做法ID
     */
    public void orderDetailPracticeHandle(List<GoodsDetail> detailList,OrderSale orderSale,ExecutePromotionContext executePromotionContext){
        // Every detail is reset to zero surcharge and empty practice text and ids before
        // recomputing, so repeated calls on the same list never double-count; details with zero
        // quantity keep the reset values.
        if (CollectionUtils.isEmpty(detailList)){
            return;
        }
        detailList.forEach(entity -> {
            entity.setIncreasePrice(BigDecimal.ZERO);
            entity.setPractice("");
            entity.setPracticeId("");
            if (CollectionUtils.isNotEmpty(entity.getPracticeJson()) && entity.getGoodsQty().compareTo(BigDecimal.ZERO) != 0){
                entity.getPracticeJson().forEach(detail -> {
                    // Only add-price types 2, 3 and 4 contribute; any other type adds nothing. For
                    // quantity 2, a type-3 practice of 1.50 adds 3.00 and a type-2 practice of
                    // 2.00 adds 2.00, giving a surcharge of 5.00.
                    switch (detail.getAddPriceType()) {
                        case 2:
                            //按份加价
                            entity.setIncreasePrice(entity.getIncreasePrice().add(detail.getIncreaseAmount()));
                            break;
                        case 3:
                            //按商品数量加价
                            if (entity.getGoodsQty().compareTo(BigDecimal.ZERO) > 0) {
                                entity.setIncreasePrice(entity.getIncreasePrice().add(detail.getIncreaseAmount().multiply(entity.getGoodsQty())));
                            }
                            break;
                        case 4:
                            //按就餐人数加价
                                if (orderSale.getDinnersNumber() > 0) {
                                    entity.setIncreasePrice(entity.getIncreasePrice().add(detail.getIncreaseAmount().multiply(new BigDecimal(orderSale.getDinnersNumber()))));
                                }
                            break;
                    }
                });
                // Practices are grouped by multiGroup, and a null group is normalized to an empty
                // string in place so that groupingBy does not receive a null key. Ids are
                // collected per group here, and names are joined per group in the next map.
                Map<String, ? extends List<?>> groupIdMap = entity.getPracticeJson().stream().peek(practice -> {
                    if (practice.getMultiGroup() == null) {
                        practice.setMultiGroup("");
                    }
                }).collect(Collectors.groupingBy(OrderDetailPractice::getMultiGroup, Collectors.mapping(OrderDetailPractice::getPracticeItemId, Collectors.toList())));
                Map<String, String> groupNameMap = entity.getPracticeJson().stream().peek(practice -> {
                    if (practice.getMultiGroup() == null) {
                        practice.setMultiGroup("");
                    }
                }).collect(Collectors.groupingBy(OrderDetailPractice::getMultiGroup, Collectors.mapping(OrderDetailPractice::getPracticeItemName, Collectors.joining(","))));

                // 把每个分组的做法ID拼接为字符串，保存在List中
                List<String> groupIdList = Lists.newArrayList();
                // Each group's ids become one comma-joined string. With practices A(id 1) and B(id
                // 2) in one group and C(id 3) in another, the result is practiceId "1,2;3" and
                // practice "A,B;C", with the group order set by the maps' iteration.
                groupIdMap.forEach((k, v) -> {
                    groupIdList.add(v.stream().map(String::valueOf).collect(Collectors.joining(",")));
                });

                entity.setPractice(String.join(";", groupNameMap.values()));
                entity.setPracticeId(String.join(";", groupIdList));

            }
        });
        // 汇总组合商品子品的加价金额，设置到表头
        if (null != executePromotionContext){
            // With a context, each combo head's surcharge becomes the sum over its non-refund,
            // positive-quantity children. It is overwritten only when that sum is positive, and
            // the return inside the lambda skips a head missing from goodsMap.
            executePromotionContext.getCombineGoodsMap().forEach((k, v) -> {
                BigDecimal totalIncreasePrice = v.stream().filter(gd-> YesNoEnum.NO.getCode().equals(gd.getIsRefundGoods())
                        && gd.getGoodsQty().compareTo(BigDecimal.ZERO) > 0).map(GoodsDetail::getIncreasePrice)
                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                if (totalIncreasePrice.compareTo(BigDecimal.ZERO) > 0){
                    GoodsDetail goodsDetail = executePromotionContext.getGoodsMap().get(k);
                    if (Objects.isNull(goodsDetail)) {
                        return;
                    }
                    goodsDetail.setIncreasePrice(totalIncreasePrice);
                }
            });
        }
    }

    /**
     * 执行营销活动
     */
    public PromotionCalrEntity execute(ExecutePromotionRequest req, List<Promotion> promotionList, ExecutePromotionContext context) throws Exception {
        // Calculation is skipped, and null returned, only for an ORDER-source request with no
        // promotions; any other source calculates even with an empty list.
        PromotionCalrEntity calrResult = null;
        if (ExecuteSourceEnum.ORDER != req.getExecuteSource() || CollectionUtils.isNotEmpty(promotionList)) {
            // Without a member card, member and benefit promotions are removed from the caller's
            // list itself, so they are absent from later steps too.
            if (context.getCustomerCardBo() == null) {
                promotionList.removeIf(p -> PromotionTypeEnum.isMemberPromotion(p.getPromotionType())
                    || PromotionTypeEnum.isBenefitPromotion(p.getPromotionType()));
            }
            calrResult = promotionCalrService.calr(context, req.getDetailList(), promotionList, req.getExecuteSource());
            log.info("executePromotion calr result:{}", BaseUtil.toJSONString(calrResult));
        }
        return calrResult;
    }


    /**
     * 设置营销优惠金额。
     * 将算价结果中的各项优惠，根据其作用对象（商品、加料、包装费、服务费）和支付科目，
     * 分摊和记录到具体的商品明细（GoodsDetail）和营销汇总信息（Promotion）上。
     */
    protected void setPromotionAmount(PromotionCalrEntity calrResult, List<Promotion> promotionList, ExecutePromotionContext context) throws SQLException {

        // Promotions are indexed by id; for duplicate ids the later entry wins in the map while
        // both stay in the list.
        Map<Long, Promotion> promotionMap = promotionList.stream().collect(Collectors
            .toMap(Promotion::getPromotionId, Function.identity(), (key1, key2) -> key2, HashMap::new));
        // 将算价结果集中的营销结果添加到营销活动列表中
        for (ExecuteCalrResultEntity ruleResult : calrResult.getCalrResults()) {
            // Promotions that appear only in the engine result are built, zeroed and appended to
            // the caller's list, so later lookups never miss a promotion the engine applied.
            if (!promotionMap.containsKey(ruleResult.getPromotionId())) {
                Promotion promotion = PromotionConvert.INSTANCE.buildPromotion(ruleResult);
                promotion.setPromotionAmount(BigDecimal.ZERO);
                promotionMap.put(promotion.getPromotionId(), promotion);
                promotionList.add(promotion);
            }
        }

        //计算商品折扣明细
        for (GoodsEntity combineGoods : calrResult.getOrder().getGoods()) {
            GoodsDetail goods;
            // Goods with no execution history are skipped before their add-ons are examined, so
            // add-ons of such goods are never processed.
            if (CollectionUtils.isEmpty(combineGoods.getExecuteHistorys())) {
                continue;
            }

            // Packing and service charges have no real line detail, so a pseudo-detail with a
            // fixed detail id is made; the packing one gets the engine's sale price as its sale
            // amount, which later serves as the apportioning divisor.
            if (CalrGoodsTypeEnum.PACKING_PRICE.getCode().equals(combineGoods.getGoodsType())) {
                goods = new GoodsDetail();
                goods.setDetailId(BizConstants.PACKING_AMOUNT_PROMOTION_DETAIL_ID);
                goods.setGoodsSaleAmount(combineGoods.getSalePrice());
            } else if (CalrGoodsTypeEnum.SERVICE_PRICE.getCode().equals(combineGoods.getGoodsType())) {
                goods = new GoodsDetail();
                goods.setDetailId(BizConstants.SERVICE_AMOUNT_PROMOTION_DETAIL_ID);
                goods.setGoodsName(SpecialGoodsCodeEnum.SERVICE_AMOUNT.getMessage());
            } else {
                // Ordinary goods carry their detail dataId in extInfo; a blank value is looked up
                // as 0 and a non-numeric one throws NumberFormatException.
                long extInfo = StringUtils.isBlank(combineGoods.getExtInfo()) ? 0 : Long.parseLong(combineGoods.getExtInfo());
                goods = context.getGoodsMap().get(extInfo);
            }

            // A goods line the context does not know aborts the whole apply with an error naming
            // the extInfo.
            if (null == goods) {
                throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{combineGoods.getExtInfo()}));
            }


            for (GoodsPromotionEntity ruleResultGoods : combineGoods.getExecuteHistorys()) {
                // On a main goods line an unknown promotion id is an error; on add-ons the same
                // case is skipped silently.
                Promotion promotion = promotionMap.get(ruleResultGoods.getPromotionId());
                if (null == promotion) {
                    throw new BusinessException("0101011315");
                }
                // 添加包装费或服务费优惠金额
                if (CalrGoodsTypeEnum.PACKING_PRICE.getCode().equals(combineGoods.getGoodsType())) {
                    // Packing and service charges get their own handlers and bypass the
                    // goods-level paths that follow.
                    setGoodsPackingDiscountAmount(goods, promotion, ruleResultGoods, context);
                    continue;
                } else if (CalrGoodsTypeEnum.SERVICE_PRICE.getCode().equals(combineGoods.getGoodsType())) {
                    setGoodsServiceDiscountAmount(goods, promotion, ruleResultGoods, context);
                    continue;
                }

                // The head line gets the promotion's totals and its own GoodsPromotion first; the
                // branches below decide how the same amount is then reflected on combo children or
                // sub-details.
                addGoodsPromotion(ruleResultGoods, goods, promotion, context);

                // For group buying, the discount pushed down is the promotion amount minus the
                // receipt part, with the receipt ignored when the pay subject does not join
                // received. For example, 30.00 with 20.00 received spreads 10.00 over the children
                // and nothing as surcharge.
                if (PromotionTypeEnum.isGroupBuying(promotion.getPromotionType())) {
                    // 团购优惠分摊到组合商品子品
                    BigDecimal groupReceiptAmount = ruleResultGoods.getCouponActualReceiptAmount();
                    // 这里判断是否参与了，实收计算
                    if (null != promotion.getPaySubject() && YesNoEnum.NO.getCode().equals(promotion.getPaySubject().getIsJoinReceived())) {
                        groupReceiptAmount = BigDecimal.ZERO;
                    }
                    BigDecimal groupDiscountAmount = ruleResultGoods.getPromotionAmount().subtract(null == groupReceiptAmount ? BigDecimal.ZERO : groupReceiptAmount);
                    // 从包含组合商品子品的 Map 中查找正确的组合商品列表
                    List<GoodsDetail> combinedGoodsList = context.getCombineGoodsMap().get(goods.getDataId());
                    List<GoodsPromotion> tmGoodsDetailList = apportionCombineDiscount(promotion,
                            combinedGoodsList,
                            groupDiscountAmount, BigDecimal.ZERO);
                    context.getGoodsPromotionList().addAll(tmGoodsDetailList);
                    continue;
                }

                // GOODS_TZ heads split their discount over combo children; all other goods
                // distribute the engine's per-detail sub-results instead.
                if (GoodsTypeEnum.GOODS_TZ.getCode().equals(goods.getGoodsType())) {
                    addCombineDetailPromotion(ruleResultGoods, goods, promotion, context);
                } else {
                    addDetailPromotion(ruleResultGoods, promotion, context);
                }
            }
            if (CollectionUtils.isEmpty(combineGoods.getJardinieres())) {
                continue;
            }
            for (GoodsEntity jardiniere : combineGoods.getJardinieres()) {
                if (CollectionUtils.isEmpty(jardiniere.getExecuteHistorys())) {
                    continue;
                }
                // Add-on extInfo is parsed with Long.valueOf, without the blank-to-zero fallback
                // used for main goods.
                GoodsDetail jardiniereDetail = context.getGoodsMap().get(Long.valueOf(jardiniere.getExtInfo()));
                if (null == jardiniereDetail) {
                    throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{jardiniere.getExtInfo()}));
                }
                for (GoodsPromotionEntity ruleResultGoods : jardiniere.getExecuteHistorys()) {
                    Promotion promotion = promotionMap.get(ruleResultGoods.getPromotionId());
                    if (null == promotion) {
                        continue;
                    }
                    addGoodsPromotion(ruleResultGoods, jardiniereDetail, promotion, context);
                }
            }
        }
    }


    /**
     * 设置商品包装费优惠金额
     */
    private void setGoodsPackingDiscountAmount(GoodsDetail goodsDetail,
                                               Promotion promotion, GoodsPromotionEntity goodsResult, ExecutePromotionContext context) throws SQLException {

        // The pseudo-detail's sale amount is the whole packing fee and is the divisor for the
        // split rate, so it must be non-zero whenever a non-zero promotion amount reaches this
        // point.
        BigDecimal packingSaleAmount = goodsDetail.getGoodsSaleAmount();
        BigDecimal promotionAmount = goodsResult.getPromotionAmount();
        if (null == promotionAmount || promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // 实收金额为空时按0处理
        BigDecimal actualReceiptAmount = goodsResult.getCouponActualReceiptAmount();
        if (null == actualReceiptAmount) {
            actualReceiptAmount = BigDecimal.ZERO;
        }
        // 支付科目未设置时重新查询
        OrgPaySubject paySubject = promotion.getPaySubject();
        // The pay subject is looked up once and cached on the promotion, so later handlers for the
        // same promotion reuse it.
        if (null == paySubject) {
            paySubject = getPaySubject(promotion);
            promotion.setPaySubject(paySubject);
        }
        // 这里判断是否参与了，实收计算
        if (YesNoEnum.NO.getCode().equals(paySubject.getIsJoinReceived())) {
            actualReceiptAmount = BigDecimal.ZERO;
        }

        // 计算优惠金额
        BigDecimal discountAmount = promotionAmount.subtract(actualReceiptAmount);
        // 累加包装费汇总优惠
        promotion.setPromotionAmount(promotion.getPromotionAmount().add(promotionAmount));
        promotion.setActualReceiptAmount(promotion.getActualReceiptAmount().add(actualReceiptAmount));
        // 组装菜品优惠
        GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail,
            promotion, discountAmount, actualReceiptAmount);
        context.getGoodsPromotionList().add(goodsPromotion);
        // 包装费分摊优惠
        BigDecimal allocateRate = discountAmount.divide(packingSaleAmount, 10, RoundingMode.HALF_UP);
        BigDecimal unallocateRemainAmount = discountAmount;
        BigDecimal unallocateRemainReceiptAmount = actualReceiptAmount;
        GoodsDetail maxDetail = null;
        for (GoodsDetail detail : context.getGoodsMap().values()) {
            // Details with no packing amount left are skipped. Among the rest, the one with the
            // largest remaining packing amount is remembered to absorb rounding leftovers.
            BigDecimal packingRemainAmount = detail.calcPackingRemainAmount();
            if (packingRemainAmount.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            if (maxDetail == null || maxDetail.calcPackingRemainAmount().compareTo(packingRemainAmount) < 0) {
                maxDetail = detail;
            }
            BigDecimal allocateDiscountAmount = combineAmountService.getApportionAmount(packingRemainAmount,
                allocateRate, unallocateRemainAmount);
            // The received share is computed with the same discount rate, capped against the
            // received amount still unallocated.
            BigDecimal allocateReceiptDiscountAmount = combineAmountService.getApportionAmount(packingRemainAmount,
                allocateRate, unallocateRemainReceiptAmount);

            // 累计优惠费
            detail.setPackingDiscountAmount(detail.getPackingDiscountAmount().add(allocateDiscountAmount));
            detail.setPackingReceiptAmount(detail.getPackingReceiptAmount().add(allocateReceiptDiscountAmount));
            // 设置菜品优惠字段
            if (YesNoEnum.NO.getCode().equals(detail.getIsPromotion()) && allocateDiscountAmount.compareTo(BigDecimal.ZERO) > 0) {
                detail.setIsPromotion(YesNoEnum.YES.getCode());
                detail.setPromotionReason(PromotionTypeEnum.getName(promotion.getPromotionType()));
            }
            if (null == detail.getPromotionIdList()) {
                Set<Long> promotionIdSet = new HashSet<>();
                promotionIdSet.add(promotion.getPromotionId());
                detail.setPromotionIdList(promotionIdSet);
            } else {
                detail.getPromotionIdList().add(promotion.getPromotionId());
            }
            // 更新剩余优惠金额
            unallocateRemainAmount = unallocateRemainAmount.subtract(allocateDiscountAmount);
            unallocateRemainReceiptAmount = unallocateRemainReceiptAmount.subtract(allocateReceiptDiscountAmount);
            // The walk stops as soon as the discount is fully allocated, even if some received
            // amount remains; that remainder is handled below.
            if (unallocateRemainAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }

        // Leftovers are skipped when both the discount and the received remainders are zero, or
        // when no detail had packing left. Otherwise both remainders go to the detail with the
        // largest packing amount, even if one of them is zero.
        if ((unallocateRemainAmount.compareTo(BigDecimal.ZERO) == 0
            && unallocateRemainReceiptAmount.compareTo(BigDecimal.ZERO) == 0) || (maxDetail == null)) {
            return;
        }
        maxDetail.setPackingDiscountAmount(maxDetail.getPackingDiscountAmount().add(unallocateRemainAmount));
        maxDetail.setPackingReceiptAmount(maxDetail.getPackingReceiptAmount().add(unallocateRemainReceiptAmount));
        if (YesNoEnum.NO.getCode().equals(maxDetail.getIsPromotion())) {
            maxDetail.setIsPromotion(YesNoEnum.YES.getCode());
            maxDetail.setPromotionReason(PromotionTypeEnum.getName(promotion.getPromotionType()));
        }
        if (null == maxDetail.getPromotionIdList()) {
            Set<Long> promotionIdSet = new HashSet<>();
            promotionIdSet.add(promotion.getPromotionId());
            maxDetail.setPromotionIdList(promotionIdSet);
        } else {
            maxDetail.getPromotionIdList().add(promotion.getPromotionId());
        }

    }

    /**
     * 设置商品服务费优惠金额
     */
    private void setGoodsServiceDiscountAmount(GoodsDetail goodsDetail,
                                               Promotion promotion, GoodsPromotionEntity goodsResult, ExecutePromotionContext context) throws SQLException {

        // The service charge gets the same received-part and pay-subject handling as packing, but
        // is not spread over line details; only the promotion totals and one record against the
        // service pseudo-detail are produced.
        BigDecimal promotionAmount = goodsResult.getPromotionAmount();
        if (null == promotionAmount || promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // 实收金额为空时按0处理
        BigDecimal actualReceiptAmount = goodsResult.getCouponActualReceiptAmount();
        if (null == actualReceiptAmount) {
            actualReceiptAmount = BigDecimal.ZERO;
        }
        // 支付科目未设置时重新查询
        OrgPaySubject paySubject = promotion.getPaySubject();
        if (null == paySubject) {
            paySubject = getPaySubject(promotion);
            promotion.setPaySubject(paySubject);
        }

        // 这里判断是否参与了，实收计算
        if (YesNoEnum.NO.getCode().equals(paySubject.getIsJoinReceived())) {
            actualReceiptAmount = BigDecimal.ZERO;
        }

        // 计算优惠金额
        BigDecimal discountAmount = promotionAmount.subtract(actualReceiptAmount);

        // 累加服务费汇总优惠
        promotion.setPromotionAmount(promotion.getPromotionAmount().add(promotionAmount));
        promotion.setActualReceiptAmount(promotion.getActualReceiptAmount().add(actualReceiptAmount));

        // 组装商品优惠
        GoodsPromotion goodsPromotion = PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail,
            promotion, discountAmount, actualReceiptAmount);
        context.getGoodsPromotionList().add(goodsPromotion);
    }

    /**
     * 增加优惠
     */
    private void addGoodsPromotion(GoodsPromotionEntity goodsResult,
                                   GoodsDetail goodsDetail, Promotion promotion,
                                   ExecutePromotionContext context) throws SQLException {

        // 商品赠送和商品换购不在此处记录优惠
        if (PromotionTypeEnum.isGive(promotion.getPromotionType()) || PromotionTypeEnum.isExchange(promotion.getPromotionType())) {
            return;
        }

        BigDecimal promotionAmount = goodsResult.getPromotionAmount();
        // 实际可能存在优惠金额为0的情况，这里需要判空处理
        if (null == promotionAmount || promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }

        // 实收金额为空时按0处理
        BigDecimal actualReceiptAmount = goodsResult.getCouponActualReceiptAmount();
        if (null == actualReceiptAmount) {
            actualReceiptAmount = BigDecimal.ZERO;
        }
        // 支付科目未设置时重新查询
        OrgPaySubject paySubject = promotion.getPaySubject();
        if (null == paySubject) {
            paySubject = getPaySubject(promotion);
            promotion.setPaySubject(paySubject);
        }

        // 这里判断是否参与了，实收计算
        if (YesNoEnum.NO.getCode().equals(paySubject.getIsJoinReceived())) {
            actualReceiptAmount = BigDecimal.ZERO;
        }

        // 计算优惠金额
        BigDecimal discountAmount = promotionAmount.subtract(actualReceiptAmount);

        // 累加汇总优惠
        promotion.setPromotionAmount(promotion.getPromotionAmount().add(goodsResult.getPromotionAmount()));
        promotion.setActualReceiptAmount(promotion.getActualReceiptAmount().add(actualReceiptAmount));

        // 组装菜品优惠
        GoodsPromotion goodsPromotion = buildGoodsPromotion(goodsDetail, discountAmount, actualReceiptAmount, promotion);
        context.getGoodsPromotionList().add(goodsPromotion);
    }

    /**
     * 增加明细优惠
     */
    private void addDetailPromotion(GoodsPromotionEntity goodsResult,
                                    Promotion promotion, ExecutePromotionContext context) {

        // Each sub-result names its target detail in extInfo and is recorded as discount = amount
        // − received on that detail. The received part is used as given, and buildGoodsPromotion
        // reads the promotion's pay subject, which the earlier addGoodsPromotion call sets.
        if (CollectionUtils.isEmpty(goodsResult.getDetailPromotions())) {
            return;
        }
        for (GoodsPromotionEntity detailResult : goodsResult.getDetailPromotions()) {
            BigDecimal detailPromotionAmount = detailResult.getPromotionAmount();
            if (null == detailPromotionAmount || detailPromotionAmount.compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            // 实收金额为空时按0处理
            BigDecimal couponActualReceiptAmount = detailResult.getCouponActualReceiptAmount();
            if (null == couponActualReceiptAmount) {
                couponActualReceiptAmount = BigDecimal.ZERO;
            }
            // An unknown detail in a sub-result aborts the apply, just as it does for main goods.
            GoodsDetail detailGoods = context.getGoodsMap().get(Long.valueOf(detailResult.getExtInfo()));
            if (null == detailGoods) {
                throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{detailResult.getExtInfo()}));
            }
            GoodsPromotion goodsPromotion = buildGoodsPromotion(detailGoods,
                detailPromotionAmount.subtract(couponActualReceiptAmount),
                couponActualReceiptAmount, promotion);
            context.getGoodsPromotionList().add(goodsPromotion);
        }
    }

    /**
     * 为组合商品子品商品添加优惠信息
     */
    private void addCombineDetailPromotion(GoodsPromotionEntity goodsResult,
                                           GoodsDetail goodsDetail, Promotion promotion,
                                           ExecutePromotionContext context) {

        // The pay subject is read only if already present; a null received amount counts as zero
        // in the discount.
        BigDecimal promotionAmount = goodsResult.getPromotionAmount();
        // 实际可能存在优惠金额为0的情况，这里需要判空处理
        if (null == promotionAmount || promotionAmount.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        BigDecimal actualReceiptAmount = goodsResult.getCouponActualReceiptAmount();
        // 这里判断是否参与了，实收计算
        if (null != promotion.getPaySubject() && YesNoEnum.NO.getCode().equals(promotion.getPaySubject().getIsJoinReceived())) {
            actualReceiptAmount = BigDecimal.ZERO;
        }

        // 计算优惠金额
        BigDecimal discountAmount = promotionAmount.subtract(null == actualReceiptAmount ? BigDecimal.ZERO : actualReceiptAmount);

        // The share of the discount that offsets practice surcharges is the engine's increase
        // amount over the promotion amount. For 20.00 off with 5.00 increase and nothing received,
        // the rate is 0.2500000000, the surcharge part 5.00 and the pay part 15.00.
        BigDecimal increasePriceRate = BigDecimal.ZERO;
        BigDecimal increasePriceAmount = goodsResult.getIncreasePromotionAmount();
        if (null != increasePriceAmount && increasePriceAmount.compareTo(BigDecimal.ZERO) > 0) {
            increasePriceRate = increasePriceAmount.divide(promotionAmount, 10, RoundingMode.HALF_UP);
        }
        // 从包含组合商品子品的 Map 中查找正确的组合商品列表
        List<GoodsDetail> combinedGoodsList = context.getCombineGoodsMap().get(goodsDetail.getDataId());
        // The surcharge part is truncated to two decimals and the pay part takes the rest, so the
        // two always add back to the discount exactly.
        BigDecimal increasePrice = discountAmount.multiply(increasePriceRate).setScale(2, RoundingMode.DOWN);
        BigDecimal realPrice = discountAmount.subtract(increasePrice);
        List<GoodsPromotion> tmGoodsDetailList = apportionCombineDiscount(promotion, combinedGoodsList, realPrice, increasePrice);
        context.getGoodsPromotionList().addAll(tmGoodsDetailList);
    }


    /**
     * 添加赠送/换购商品
     */
    protected void addGiveGoods(ExecutePromotionRequest req, List<Promotion> promotions, ExecutePromotionContext context) throws Exception {
        // Only give and exchange promotions add lines. Each give option becomes a gifted detail,
        // and its new dataId is written back onto the option, so a later call with the same
        // promotions does not add it twice.
        if (CollectionUtils.isEmpty(promotions)) {
            return;
        }
        List<GoodsDetail> goodsDetailList = new ArrayList<>();
        for (Promotion promotion : promotions) {
            if (!PromotionTypeEnum.isGive(promotion.getPromotionType()) && !PromotionTypeEnum.isExchange(promotion.getPromotionType())) {
                continue;
            }
            for (Promotion.GivePromotion give : promotion.getGives()) {
                if (null != give.getDataId()) {
                    continue;
                }
                // A give whose goods cannot be found is skipped and keeps a null dataId, so a
                // later call will try it again.
                BigDecimal giveCount = give.getGiveCount();
                GoodsItem goods = goodsItemService.getGoods(give.getSkuId());
                if (null == goods) {
                    continue;
                }
                GoodsDetail goodsDetail = PromotionConvert.INSTANCE.buildGoodsDetail(goods);
                goodsDetail.setDataId(UUIDUtils.getLongKey());
                goodsDetail.setDetailId(goodsDetail.getDataId());
                goodsDetail.setGoodsQty(giveCount);
                // The gifted line starts at full sale amount with pay equal to sale and all
                // discount and received amounts at zero; calculateTotalSaleAmount is called after
                // the quantity is set because it depends on it.
                goodsDetail.setGoodsSaleAmount(goodsDetail.calculateTotalSaleAmount());
                goodsDetail.setGoodsPayPrice(goodsDetail.getSalesPrice());
                goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsSaleAmount());
                goodsDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
                goodsDetail.setPayDiscountAmount(BigDecimal.ZERO);
                // 赠品不产生优惠和实收金额
                goodsDetail.setActualReceiptAmount(BigDecimal.ZERO);
                // The table code comes from the context's table info, which must be present for
                // gifts to be added.
                goodsDetail.setTableCode(context.getTableInfo().getTableCode());
                goodsDetail.setSupplyGoodsType(goods.getGoodsType());
                // 赠品标记
                goodsDetail.setIsPromotionGive(YesNoEnum.YES.getCode());
                goodsDetailList.add(goodsDetail);
                context.getGoodsMap().put(goodsDetail.getDataId(), goodsDetail);

                // A gifted combo head is expanded into child lines at once, and they follow the
                // head in the added batch.
                if (goodsDetail.isCombineHead()) {
                    // 组合商品需要添加子品
                    List<GoodsDetail> tmGoodsList = addCombineGoods(goodsDetail, context);
                    goodsDetailList.addAll(tmGoodsList);
                }
                give.setDataId(goodsDetail.getDataId());
            }
        }
        if (CollectionUtils.isNotEmpty(goodsDetailList)) {
            // All new lines are inserted at the front of the request's detail list as one block,
            // in the order they were built.
            int index = 0;
            req.getDetailList().addAll(index, goodsDetailList);
        }
    }


    /**
     * 添加赠送套餐的子品商品
     * @param goods 套餐表头赠品
     * @param context 营销上下文
     * @return 赠送套餐的子品商品
     */
    private List<GoodsDetail> addCombineGoods(GoodsDetail goods, ExecutePromotionContext context) throws Exception {

        // The head's discount is apportioned onto the new children. The children are then
        // registered in goodsMap and under the head's dataId in combineGoodsMap, so
        // setPromotionAmount can resolve them later.
        List<GoodsDetail> goodsDetailList = this.getCombineGoodsList(goods);
        // 将表头商品优惠，按照比例平摊到子品上
        combineAmountService.apportionCombinationDiscount(goods, goodsDetailList, context);
        for (GoodsDetail detail : goodsDetailList) {
            context.getGoodsMap().put(detail.getDataId(), detail);
        }
        context.getCombineGoodsMap().put(goods.getDataId(), goodsDetailList);
        return goodsDetailList;
    }

    /**
     * 根据组合商品表头商品获取组合商品子品详情
     * @param goods 组合商品表头商品信息
     * @return 组合商品子品详情
     */
    private List<GoodsDetail> getCombineGoodsList(GoodsDetail goods) throws SQLException {

        List<GoodsDetail> tmGoodsDetailList = new ArrayList<>();
        Set<Long> tmGoodsIdSet = new HashSet<>();
        // 获取组合商品详情
        GetGoodsItemResponse goodsItem = goodsItemService.getCombineGoods(goods.getSkuId(), true, true);
        // All child sku ids are collected first so their goods can be fetched in one batch lookup
        // rather than one query per child.
        goodsItem.getCombinationGoodsList().forEach(combineGoodsRes -> combineGoodsRes.getSonList().forEach(sonRes -> tmGoodsIdSet.add(sonRes.getSubSkuId())));
        Map<Long, GoodsItem> combineGoodsMap = goodsItemService.getGoodsList(tmGoodsIdSet);

        for (GetCombinationGoodsResponse combinationGoods : goodsItem.getCombinationGoodsList()) {
            for (CombineSonGoodsResponse sonGoods : combinationGoods.getSonList()) {
                GoodsItem detail = combineGoodsMap.get(sonGoods.getSubSkuId());
                if (null == detail) {
                    // A child whose goods are missing aborts the expansion; the error message
                    // carries the child row's skuId.
                    throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{String.valueOf(sonGoods.getSkuId())}));
                }
                GoodsDetail goodsDetail = PromotionConvert.INSTANCE.buildGoodsDetail(detail);
                goodsDetail.setDataId(UUIDUtils.getLongKey());
                goodsDetail.setDetailId(goodsDetail.getDataId());
                goodsDetail.setRelationGoodsDetailId(goods.getDataId());
                // Child quantity is the conversion ratio times the head quantity: a ratio of 2
                // under a head of 3 gives 6. The ratio is also kept as the standard number.
                goodsDetail.setGoodsQty(sonGoods.getConvertRatio().multiply(goods.getGoodsQty()));
                goodsDetail.setStandardNum(sonGoods.getConvertRatio());
                goodsDetail.setGoodsSaleAmount(goodsDetail.calculateTotalSaleAmount());
                goodsDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
                goodsDetail.setRelationDataId(goods.getDataId());
                // Children are typed GOODS_TM, which makes buildGoodsPromotion skip the discount
                // and promotion flags for them, and they inherit the head's gift flag and table.
                goodsDetail.setGoodsType(GoodsTypeEnum.GOODS_TM.getCode());
                goodsDetail.setSupplyGoodsType(detail.getGoodsType());
                goodsDetail.setIsPromotionGive(goods.getIsPromotionGive());
                goodsDetail.setTableCode(goods.getTableCode());

                tmGoodsDetailList.add(goodsDetail);
            }
        }

        return tmGoodsDetailList;
    }

    /**
     * 将优惠按照子品实收金额和加价金额，平摊到子品上
     */
    public List<GoodsPromotion> apportionCombineDiscount(Promotion promotion, List<GoodsDetail> tmGoodsDetailList,
                                                         BigDecimal groupDiscountAmount, BigDecimal increasePrice) {
        // The discount is split in two independent pools: the pay part is spread by each child's
        // pay amount, and the surcharge part by each child's surcharge. An empty or null child
        // list yields no records.
        if (CollectionUtils.isEmpty(tmGoodsDetailList)) {
            return Collections.emptyList();
        }

        // 1. 计算总实收和总加价
        BigDecimal totalPayAmount = BigDecimal.ZERO;
        BigDecimal totalIncreasePrice = BigDecimal.ZERO;
        for (GoodsDetail tmGoods : tmGoodsDetailList) {
            totalPayAmount = totalPayAmount.add(tmGoods.getGoodsPayAmount());
            totalIncreasePrice = totalIncreasePrice.add(tmGoods.getIncreasePrice());
        }

        // 核心：如果实收和加价都不大于0，则无优惠可分摊
        if (totalPayAmount.compareTo(BigDecimal.ZERO) <= 0 && totalIncreasePrice.compareTo(BigDecimal.ZERO) <= 0) {
            return Collections.emptyList();
        }

        List<GoodsPromotion> giveGoodsList = new ArrayList<>();
        // 2. 计算两个独立的优惠比例
        BigDecimal payDiscountRate;
        BigDecimal remainingGroupDiscountAmount = groupDiscountAmount;
        // A zero total gives a zero rate for that pool. For children paying 60.00 and 40.00 and a
        // 10.00 discount, the pay rate is 0.1000000000.
        if (totalPayAmount.compareTo(BigDecimal.ZERO) == 0) {
            payDiscountRate = BigDecimal.ZERO;
        } else {
            payDiscountRate = groupDiscountAmount.divide(totalPayAmount, 10, RoundingMode.HALF_UP);
        }

        BigDecimal increaseDiscountRate;
        BigDecimal remainingIncreasePrice = increasePrice;
        if (totalIncreasePrice.compareTo(BigDecimal.ZERO) == 0) {
            increaseDiscountRate = BigDecimal.ZERO;
        } else {
            increaseDiscountRate = increasePrice.divide(totalIncreasePrice, 10, RoundingMode.HALF_UP);
        }

        GoodsDetail maxPayDetail = null;
        GoodsPromotion maxPayPromotion = null;
        GoodsDetail maxIncreaseDetail = null;
        GoodsPromotion maxIncreasePromotion = null;
        // 3. 遍历子品，精确分摊优惠
        for (GoodsDetail tmGoods : tmGoodsDetailList) {
            // Totals include every child, but children with non-positive quantity or refunded ones
            // get no share. Skipping them also avoids dividing by zero in buildGoodsPromotion.
            if (tmGoods.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (YesNoEnum.YES.getCode().equals(tmGoods.getIsRefundGoods())) {
                continue;
            }
            // 计算两个部分各自的优惠金额
            BigDecimal payDiscount = combineAmountService.getApportionAmount(
                tmGoods.getGoodsPayAmount(),
                payDiscountRate,
                remainingGroupDiscountAmount);
            BigDecimal increaseDiscount = combineAmountService.getApportionAmount(
                tmGoods.getIncreasePrice(),
                increaseDiscountRate,
                remainingIncreasePrice);
            // 统一调用 buildGoodsPromotion
            GoodsPromotion goodsPromotion = buildGoodsPromotion(
                tmGoods,
                payDiscount.add(increaseDiscount),
                BigDecimal.ZERO,
                promotion);
            giveGoodsList.add(goodsPromotion);
            remainingGroupDiscountAmount = remainingGroupDiscountAmount.subtract(payDiscount);
            remainingIncreasePrice = remainingIncreasePrice.subtract(increaseDiscount);

            // 记录实收最高和加价最高的子品
            if (maxPayDetail == null || tmGoods.getGoodsPayAmount().compareTo(maxPayDetail.getGoodsPayAmount()) > 0) {
                if (goodsPromotion != null) {
                    maxPayPromotion = goodsPromotion;
                }
                maxPayDetail = tmGoods;
            }
            if (maxIncreaseDetail == null || tmGoods.getIncreasePrice().compareTo(maxIncreaseDetail.getIncreasePrice()) > 0) {
                if (goodsPromotion != null) {
                    maxIncreasePromotion = goodsPromotion;
                }
                maxIncreaseDetail = tmGoods;
            }
        }
        // 4. 处理精度剩余金额
        // 处理实收部分剩余
        if (remainingGroupDiscountAmount.compareTo(BigDecimal.ZERO) != 0 && maxPayDetail != null) {
            if (maxPayPromotion != null) {
                updateGoodsPromotion(maxPayDetail, maxPayPromotion, remainingGroupDiscountAmount, promotion);
            } else {
                GoodsPromotion goodsPromotion = buildGoodsPromotion(maxPayDetail, remainingGroupDiscountAmount, BigDecimal.ZERO, promotion);
                giveGoodsList.add(goodsPromotion);
                if (maxIncreaseDetail == maxPayDetail) {
                    maxIncreasePromotion = goodsPromotion;
                }
            }
        }
        // 处理加价部分剩余
        if (remainingIncreasePrice.compareTo(BigDecimal.ZERO) != 0 && maxIncreaseDetail != null) {
            if (maxIncreasePromotion != null) {
                updateGoodsPromotion(maxIncreaseDetail, maxIncreasePromotion, remainingIncreasePrice, promotion);
            } else {
                giveGoodsList.add(buildGoodsPromotion(maxIncreaseDetail, remainingIncreasePrice, BigDecimal.ZERO, promotion));
            }
        }
        return giveGoodsList;
    }

    /**
     * 构建商品优惠
     */
    private GoodsPromotion buildGoodsPromotion(GoodsDetail goodsDetail,
                                               BigDecimal discountAmount, BigDecimal actualReceiptAmount, Promotion promotion) {

        // Flags are set only on non-GOODS_TM lines. POS promotions mark an item discount, other
        // promotions mark a promotion, and only the first promotion to flag a line writes its
        // reason.
        if (!GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType())) {
            // 设置菜品优惠字段
            if (PromotionTypeEnum.isPosPromotion(promotion.getPromotionType())) {
                if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsItemDiscount())) {
                    goodsDetail.setIsItemDiscount(YesNoEnum.YES.getCode());
                    goodsDetail.setDiscountReason(promotion.getPromotionRemark());
                }
            } else {
                if (YesNoEnum.NO.getCode().equals(goodsDetail.getIsPromotion())) {
                    goodsDetail.setIsPromotion(YesNoEnum.YES.getCode());
                    goodsDetail.setPromotionReason(PromotionTypeEnum.getName(promotion.getPromotionType()));
                }
            }
        }

        // 增加支付优惠和实收优惠，根据支付科目是否实收
        if (YesNoEnum.YES.getCode().equals(promotion.getPaySubject().getIsJoinReceived())) {
            // 累加支付优惠
            goodsDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount().add(discountAmount));
            // 累加实收优惠
            goodsDetail.setActualReceiptAmount(goodsDetail.getActualReceiptAmount().add(actualReceiptAmount));
        } else {
            // 累加非支付优惠
            goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(discountAmount));
        }

        if (null == goodsDetail.getPromotionIdList()) {
            goodsDetail.setPromotionIdList(new HashSet<>());
        }
        goodsDetail.getPromotionIdList().add(promotion.getPromotionId());
        // 计算实际支付金额和支付价格
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(discountAmount));
        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount()
            .divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
        return PromotionConvert.INSTANCE.buildGoodsPromotion(goodsDetail,
            promotion, discountAmount, actualReceiptAmount);
    }


    /**
     * 更新商品优惠金额
     */
    private void updateGoodsPromotion(GoodsDetail goodsDetail,
                                      GoodsPromotion goodsPromotion, BigDecimal discountAmount, Promotion promotion) {
        // Only amounts change here: the line's pay amount and price, one discount field chosen by
        // the pay subject, and the record's discount. Flags, promotion ids and received amounts
        // stay as they were.
        if (null == goodsDetail || null == goodsPromotion) {
            return;
        }
        // 扣减支付金额并重算支付价格
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount().subtract(discountAmount));
        goodsDetail.setGoodsPayPrice(goodsDetail.getGoodsPayAmount()
            .divide(goodsDetail.getGoodsQty(), 2, RoundingMode.HALF_UP));
        if (YesNoEnum.YES.getCode().equals(promotion.getPaySubject().getIsJoinReceived())) {
            // 累加支付优惠
            goodsDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount().add(discountAmount));
        } else {
            // 累加非支付优惠
            goodsDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount().add(discountAmount));
        }
        goodsPromotion.setDiscountAmount(goodsPromotion.getDiscountAmount().add(discountAmount));
    }


    /**
     * 获取优惠活动对应的支付科目
     */
    protected OrgPaySubject getPaySubject(Promotion promotion) throws SQLException {

        Integer promotionType = promotion.getPromotionType();
        OrgPaySubject paySubject;
        String paySubjectName;

        // Coupons are checked first, then group buying, so a type matching both uses the system
        // voucher subject; the remaining types map to fixed subjects, and anything else falls back
        // to marketing.
        if (PromotionTypeEnum.isCoupon(promotionType)) {
            paySubject = paySubjectService.getSubject(PaySubjectEnum.SYSTEM_VOUCHER.getCode());
            paySubjectName = PaySubjectEnum.SYSTEM_VOUCHER.getMessage();
        } else if (PromotionTypeEnum.isGroupBuying(promotionType)) {
            // 团购营销使用营销自带的支付科目编码
            String paySubjectCode = promotion.getPaySubjectCode();
            // Group buying must carry its own subject code; an empty code is rejected before any
            // lookup.
            if (StringUtils.isEmpty(paySubjectCode)) {
                throw new BusinessException("0101010933");
            }
            paySubject = paySubjectService.getSubject(paySubjectCode);
            paySubjectName = null != paySubject ? paySubject.getPaySubjectName() : "";
        } else if (PromotionTypeEnum.OFFLINE_GROUP_BUYING.getType().equals(promotionType)) {
            paySubject = paySubjectService.getSubject(PaySubjectEnum.OFFLINE_GROUP_BUYING.getCode());
            paySubjectName = PaySubjectEnum.OFFLINE_GROUP_BUYING.getMessage();
        } else if (PromotionTypeEnum.VIP_PRICE.getType().equals(promotionType)) {
            paySubject = paySubjectService.getSubject(PaySubjectEnum.MEMBER_PRICE.getCode());
            paySubjectName = PaySubjectEnum.MEMBER_PRICE.getMessage();
        } else if (PromotionTypeEnum.VIP_DISCOUNT.getType().equals(promotionType)) {
            paySubject = paySubjectService.getSubject(PaySubjectEnum.MEMBER_DISCOUNT.getCode());
            paySubjectName = PaySubjectEnum.MEMBER_DISCOUNT.getMessage();
        } else if (PromotionTypeEnum.BENEFIT_SPECIAL.getType().equals(promotionType)) {
            paySubject = paySubjectService.getSubject(PaySubjectEnum.BENEFIT_SPECIAL.getCode());
            paySubjectName = PaySubjectEnum.BENEFIT_SPECIAL.getMessage();
        } else {
            // 其余的都为营销优惠
            paySubject = paySubjectService.getSubject(PaySubjectEnum.MARKETING.getCode());
            paySubjectName = PaySubjectEnum.MARKETING.getMessage();
        }

        // A missing subject fails with the subject's name in the message rather than returning
        // null, so callers can always read its received flag.
        if (null == paySubject) {
            throw new BusinessException("0101010906", "支付科目:【" + paySubjectName + "】不存在");
        }

        return paySubject;
    }


    /**
     * 优惠分类，将折扣优惠分离到一个集合，并对优惠券以营销活动分组
     * @param req 执行营销请求
     * @return 优惠分类结果
     */
    protected PromotionClassifyResponse classifyPromotion(ExecutePromotionRequest req) throws SQLException {

        // 分离出折扣
        List<Promotion> discountList = new ArrayList<>();
        // 保存其他优惠
        List<Promotion> promotionList = new ArrayList<>();
        // 按营销活动ID保存其他优惠
        Map<Long, Promotion> couponMap = new HashMap<>();

        ListIterator<Promotion> iterator = req.getPromotionList().listIterator();
        while (iterator.hasNext()) {
            Promotion promotion = iterator.next();
            // Every request promotion is zeroed first, because setPromotionAmount only adds to
            // these totals; without the reset, a repeated execution would count amounts twice.
            promotion.setPromotionAmount(BigDecimal.ZERO);
            promotion.setActualReceiptAmount(BigDecimal.ZERO);
            if (PromotionTypeEnum.isGroupBuying(promotion.getPromotionType())) {
                String paySubjectCode = promotion.getPaySubjectCode();
                // Group buying promotions get their pay subject from their own code here, unless
                // they already carry one.
                if (StringUtils.isNotEmpty(paySubjectCode) && null == promotion.getPaySubject()) {
                    promotion.setPaySubject(paySubjectService.getSubject(paySubjectCode));
                }
                // For goods-type group buying, coupons without a sku are bound to the first tied
                // goods' sku.
                if (PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(promotion.getPromotionType())) {
                    List<Promotion.ExecuteGoodsBo> tiedGoodsList = promotion.getGoods();
                    if (CollectionUtils.isNotEmpty(tiedGoodsList) && tiedGoodsList.get(0) != null) {
                        List<Promotion.CouponPromotion> couponList = promotion.getCoupons();
                        if (CollectionUtils.isNotEmpty(couponList)) {
                            Long skuId = tiedGoodsList.get(0).getSkuId();
                            for (Promotion.CouponPromotion coupon : couponList) {
                                if (coupon.getSkuId() == null) {
                                    coupon.setSkuId(skuId);
                                }
                            }
                        }
                    }
                }
            }

            // 优惠选项分类，折扣优惠单独分离
            if (PromotionEnum.isDiscount(promotion.getPromotionId())) {
                // 折扣
                discountList.add(promotion);
                continue;
            }

            // 其他规则及优惠券统一
            if (couponMap.containsKey(promotion.getPromotionId())) {
                //已存在，同一营销活动优惠券按营销活动进行整合
                Promotion couponPromotion = couponMap.get(promotion.getPromotionId());
                if (CollectionUtils.isNotEmpty(promotion.getCoupons())) {
                    if (CollectionUtils.isEmpty(couponPromotion.getCoupons())) {
                        couponPromotion.setCoupons(new ArrayList<>());
                    }
                    couponPromotion.getCoupons().addAll(promotion.getCoupons());
                    // The merged coupons are de-duplicated by coupon id through a TreeSet. This
                    // keeps the first coupon for each id and reorders them by ascending coupon id;
                    // coupons are only de-duplicated when a merge happens.
                    couponPromotion.setCoupons(couponPromotion.getCoupons().stream()
                        .collect(Collectors.collectingAndThen(
                            Collectors.toCollection(() ->
                                new TreeSet<>(Comparator.comparing(Promotion.CouponPromotion::getCouponId))),
                            ArrayList::new)));
                }
                // 删除重复的营销活动
                iterator.remove();
            } else {
                promotionList.add(promotion);
                couponMap.put(promotion.getPromotionId(), promotion);
            }

        }

        // 团购菜品券营销排在前面
        List<Promotion> executePromotions = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(promotionList)) {
            log.info("营销活动特殊处理，团购菜品券前置！！！");
            // partitioningBy keeps the original relative order inside each partition, so
            // goods-type group buying runs first and the rest keep their order.
            Map<Boolean, List<Promotion>> groupedPromotions =
                promotionList.stream().collect(Collectors.partitioningBy(promotion ->
                    PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(promotion.getPromotionType()))
                );
            executePromotions.addAll(groupedPromotions.getOrDefault(Boolean.TRUE, Collections.emptyList()));
            executePromotions.addAll(groupedPromotions.getOrDefault(Boolean.FALSE, Collections.emptyList()));
        }
        // The response carries the discounts, the ordered list to execute, and the first
        // occurrence of each non-discount promotion keyed by id.
        return new PromotionClassifyResponse(discountList, executePromotions, couponMap);
    }

    /**
     * 预计算营销
     * @param req 执行营销请求
     * @param context 执行营销上下文
     * @return 算价营销结果
     */
    public PromotionCalrEntity preCalculate(ExecutePromotionRequest req, ExecutePromotionContext context) throws SQLException {
        // 优惠分类
        PromotionClassifyResponse classifyResponse = classifyPromotion(req);
        // classifyPromotion has already reset amounts and removed duplicate promotions from the
        // request; with no non-discount promotions the card is not looked up and null is returned.
        List<Promotion> promotionList = classifyResponse.getPromotionList();
        // 无会员时过滤会员和权益营销
        PromotionCalrEntity calrResult = null;
        if (CollectionUtils.isNotEmpty(promotionList)) {
            // The card is looked up by the request's serial number and always written to the
            // context, even when null; without one, member and benefit promotions are dropped
            // before calculating.
            CustomerCardBo cardBo = executeContextInitializer.getCardBo(context, req.getSerialNumber());
            context.setCustomerCardBo(cardBo);
            if (cardBo == null) {
                promotionList.removeIf(p -> PromotionTypeEnum.isMemberPromotion(p.getPromotionType())
                    || PromotionTypeEnum.isBenefitPromotion(p.getPromotionType()));
            }
            calrResult = promotionCalrService.calr(context, req.getDetailList(), promotionList, req.getExecuteSource());
        }
        return calrResult;
    }
}
