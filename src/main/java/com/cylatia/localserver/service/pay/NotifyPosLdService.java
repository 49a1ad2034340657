/*
 * Replays an applet multi-pay order onto the POS as an order-create operation, retrying on
 * failure. notifyLd loops over attempts, calls ld on each, and on success deletes the cached
 * applet record keyed by serial number. ld merges the applet's goods and promotions with those
 * already stored for the bill. It then fills an OrderOperateRequest with bill, organisation,
 * device, card, customer and applet fields and hands it to OrderService. promotionOldAndNewHandle
 * does the promotion merge in place on the list ld passes it.
 */
package com.cylatia.localserver.service.pay;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.AppletMultiPayCacheOrderDTO;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.OrderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotifyPosLdService {

    private final static Logger log = LoggerFactory.getLogger(NotifyPosLdService.class);

    /**
     * Highest retryCount value still attempted, so a start value of 0 allows at most four
     * attempts.
     */
    private final static Integer RETRY_COUNT = 3;

    /**
     * Pause in milliseconds before every attempt whose retryCount is above zero.
     */
    private final static Integer RETRY_INTERVAL_TIME = 1000;

    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    OrderService orderService = PosContext.getBean(OrderService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    /**
     * retryCount is the caller's starting value, not a remaining count. Starting at 0 tries
     * 0,1,2,3 with the first attempt immediate, while starting at 1 sleeps first and allows three.
     * When every attempt fails the method returns quietly and the cached record stays.
     */
    public void notifyLd(AppletMultiPayCacheOrderDTO appletMultiPayCacheOrderDTO, Integer retryCount) {
        while (retryCount <= RETRY_COUNT) {
            try {
                if (retryCount > 0) {
                    // An interrupt during this sleep is caught below like any other failure and
                    // uses up an attempt.
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }

                log.info("notify ld billNo:{}  appletMultiPayCacheOrderDTO:{}",
                        appletMultiPayCacheOrderDTO.getBillNo(), JSON.toJSONString(appletMultiPayCacheOrderDTO));
                // Sets the create type on the caller's DTO object itself; ld sets the same type on
                // the request separately.
                appletMultiPayCacheOrderDTO.setOperateType(OrderOperateTypeEnum.CREATE.getType());
                ld(appletMultiPayCacheOrderDTO);
                // Runs whenever ld returns without throwing, including when ld sent nothing
                // because no goods were found. A failed bill keeps its cached record, while a
                // skipped one loses it.
                localCacheDao.del("appletMultiPayRecords:" + appletMultiPayCacheOrderDTO.getSerialNumber());
                return;
            } catch (Exception e) {
                // Only the message is logged; the finally block then advances retryCount, while a
                // successful attempt has already left through the return.
                log.error("notify-ld-error:{}", e.getMessage());
            } finally {
                retryCount = retryCount + 1;
            }
        }
    }

    /**
     * Lets any lookup or OrderService failure propagate so notifyLd can retry. It sends nothing
     * when neither the applet nor the stored order has goods.
     */
    public void ld(AppletMultiPayCacheOrderDTO appletMultiPayCacheOrderDTO) throws Exception {
        OrderOperateRequest request = new OrderOperateRequest();
        List<Promotion> promotionList = new ArrayList<>();
        List<GoodsDetail> goodsDetailList = new ArrayList<>();

        // Copying into new lists keeps the DTO's own lists unchanged by the merge. The Promotion
        // objects are copied too, so goods and coupons merged into them do not show on the DTO.
        if (CollectionUtils.isNotEmpty(appletMultiPayCacheOrderDTO.getGoodsDetailList())) {
            goodsDetailList.addAll(appletMultiPayCacheOrderDTO.getGoodsDetailList());
        }
        if (CollectionUtils.isNotEmpty(appletMultiPayCacheOrderDTO.getPromotionList())) {
            promotionList.addAll(JSON.parseArray(JSON.toJSONString(appletMultiPayCacheOrderDTO.getPromotionList()),
                    Promotion.class));
        }
        //获取库里的明细重新计算营销
        GetOrderResponse getOrderResponse = getOrderService.getOrderInfo(appletMultiPayCacheOrderDTO.getBillNo());
        log.info("查询库里有的订单明细-orderInfo:{}", JSON.toJSONString(getOrderResponse));
        // Stored details are appended after the applet's goods, so the request carries both sets.
        // A missing order or empty detail list adds nothing.
        if (getOrderResponse != null && CollectionUtils.isNotEmpty(getOrderResponse.getOrderDetail())) {
            goodsDetailList.addAll(getOrderResponse.getOrderDetail());
        }

        // Merges stored promotions into the copied applet list in place, before the list is
        // attached to the request.
        promotionOldAndNewHandle(getOrderResponse, promotionList);

        request.setPromotionList(promotionList);
        request.setDetailList(goodsDetailList);

        //-----接口组装
        if (CollectionUtils.isNotEmpty(request.getDetailList())) {
            request.setBillNo(appletMultiPayCacheOrderDTO.getBillNo());
            request.setExecuteSource(ExecuteSourceEnum.PROMOTION);
            request.setGroupId(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId());
            request.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
            request.setOperateType(OrderOperateTypeEnum.CREATE.getType());
            request.setCreateBy("小程序下单");
            request.setIsDcfLd(YesNoEnum.YES.getCode());
            request.setOrderRemark(appletMultiPayCacheOrderDTO.getOrderRemark());
            request.setPayMethod(PayMethodEnum.HFK.getCode());
            // Unlike the goods merge, this line needs the stored order. If the lookup returned
            // null while the applet had goods, requireNonNull throws and notifyLd retries.
            request.setRevision(Objects.requireNonNull(getOrderResponse).getOrderSettle().getRevision());
            request.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
            request.setTableCode(appletMultiPayCacheOrderDTO.getTableCode());

            DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
            HttpRequestHeader reqHeader = new HttpRequestHeader();
            reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
            reqHeader.setIpAddress(deviceInfo.getIpAddress());
            request.setReqHeader(reqHeader);
            request.setIsFromPos(YesNoEnum.NO.getCode());
            request.setAutoExecutePromotion(YesNoEnum.NO.getCode());
            request.setOrderRemark(appletMultiPayCacheOrderDTO.getOrderRemark());
            request.setReqHeader(getHttpRequestHeader());

            request.setCardId(appletMultiPayCacheOrderDTO.getCardId());
            request.setCardNo(appletMultiPayCacheOrderDTO.getCardNo());
            request.setCardLevelId(appletMultiPayCacheOrderDTO.getCardLevelId());
            request.setCardLevelName(appletMultiPayCacheOrderDTO.getCardLevelName());
            request.setCardSchemeId(appletMultiPayCacheOrderDTO.getCardSchemeId());
            request.setCardSchemeName(appletMultiPayCacheOrderDTO.getCardSchemeName());
            //客户
            request.setCustomerId(appletMultiPayCacheOrderDTO.getCustomerId());
            if (StringUtils.isNotBlank(appletMultiPayCacheOrderDTO.getMemberName())) {
                request.setMemberName(appletMultiPayCacheOrderDTO.getMemberName());
            }

            // For userId the customer id wins over the applet user id, and for userName the member
            // name wins over the user name; blank strings count as absent.
            if (StringUtils.isNotBlank(appletMultiPayCacheOrderDTO.getCustomerId())) {
                request.setUserId(appletMultiPayCacheOrderDTO.getCustomerId());
            } else {
                request.setUserId(appletMultiPayCacheOrderDTO.getUserId());
            }
            if (StringUtils.isNotBlank(appletMultiPayCacheOrderDTO.getMemberName())) {
                request.setUserName(appletMultiPayCacheOrderDTO.getMemberName());
            } else {
                request.setUserName(appletMultiPayCacheOrderDTO.getUserName());
            }
            request.setUserPhone(appletMultiPayCacheOrderDTO.getUserPhone());
            request.setCountryCode(appletMultiPayCacheOrderDTO.getCountryCode());
            //客户
            request.setNfcTagId(appletMultiPayCacheOrderDTO.getNfcTagId());

            //小程序信息
            request.setAppId(appletMultiPayCacheOrderDTO.getAppId());
            request.setOpenId(appletMultiPayCacheOrderDTO.getOpenId());
            //预下单特殊属性
            request.setOrderExtendJson(appletMultiPayCacheOrderDTO.getOrderExtendJson());

            orderService.orderOperation(request);
        }
    }


    /**
     * Builds a new header from the current POS device's identify code and IP address on each call.
     */
    private static HttpRequestHeader getHttpRequestHeader() {
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        HttpRequestHeader reqHeader = new HttpRequestHeader();
        reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
        reqHeader.setIpAddress(deviceInfo.getIpAddress());
        return reqHeader;
    }


    /**
     * 小程序参加的营销，和库里的营销重新处理营销，
     */
    public static void promotionOldAndNewHandle(GetOrderResponse orderInfo, List<Promotion> promotionList) {
        // Changes promotionList in place and returns nothing. The list is untouched when there is
        // no stored order or it has no promotions, and receives every stored promotion when the
        // applet list is empty.
        log.info("小程序-promotionList:{}", JSON.toJSONString(promotionList));
        if (orderInfo == null) {
            return;
        }
        List<Promotion> promotions = orderInfo.getPromotionList();
        log.info("数据库-promotionList:{}", JSON.toJSONString(promotions));
        if (CollectionUtils.isEmpty(promotions)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(promotionList)) {
            // Keys applet promotions by promotion id, keeping the first on duplicates. The map is
            // built once, so stored promotions inserted below are never looked up through it.
            Map<Long, Promotion> applyPromotionMap = promotionList.stream().collect(Collectors.toMap(Promotion::getPromotionId,
                    v -> v, (v1,v2) -> v1));
            // Unabsorbed stored promotions go in at their own stored index, so they gather at the
            // front in stored order. Example: applet [A id1, B id2], stored [C id3 unmatched, A2
            // id1 coupon]. i=0 inserts C giving [C, A, B]; i=1 finds A and merges A2 into it,
            // leaving [C, A, B].
            for (int i = 0; i < promotions.size(); i++) {
                Promotion promotion = promotions.get(i);
                boolean isContinue =
                        isMergeablePromotion(promotion.getPromotionType());
                if (!isContinue) {
                    // Promotion types that cannot be merged are always inserted at the stored
                    // promotion's own index, or appended when that index is past the end, even if
                    // the applet already has the same id.
                    if (i >= promotionList.size()) {
                        promotionList.add(promotion);
                    } else {
                        promotionList.add(i, promotion);
                    }
                    continue;
                }
                Promotion applyPromotion = applyPromotionMap.get(promotion.getPromotionId());
                if (applyPromotion != null) {
                    if (PromotionTypeEnum.isCoupon(promotion.getPromotionType())
                            || PromotionTypeEnum.isGroupBuying(promotion.getPromotionType())) {
                        //处理团购券、优惠券
                        if (CollectionUtils.isNotEmpty(applyPromotion.getGoods()) &&
                                CollectionUtils.isNotEmpty(promotion.getGoods())) {
                            // Stored goods are added only when the applet promotion already has
                            // goods; with an empty or null applet goods list they are dropped.
                            applyPromotion.getGoods().addAll(promotion.getGoods());
                        }
                        if (CollectionUtils.isNotEmpty(promotion.getCoupons())) {
                            List<Promotion.CouponPromotion> couponPromotions =
                                    applyPromotion.getCoupons() == null ? new ArrayList<>() : applyPromotion.getCoupons();
                            couponPromotions.addAll(promotion.getCoupons());
                            // Applet coupons come first in the combined list, so on a duplicate
                            // couponId the applet's entry is kept. Collectors.toMap gathers into a
                            // HashMap, so coupon order is not kept.
                            List<Promotion.CouponPromotion> newCouponPromotions =
                                    couponPromotions.stream().collect(Collectors.toMap(Promotion.CouponPromotion::getCouponId
                                            , v -> v, (v1, v2) -> v1)).values().stream().collect(Collectors.toList());
                            applyPromotion.setCoupons(newCouponPromotions);
                        }
                    } else if (CollectionUtils.isNotEmpty(applyPromotion.getGives()) &&
                            CollectionUtils.isNotEmpty(promotion.getGives())) {
                        // Types other than coupon and group buying merge only gives, appended
                        // without removing duplicates and only when both sides already have some.
                        applyPromotion.getGives().addAll(promotion.getGives());
                    }
                } else {
                    // A mergeable stored promotion with no applet match is placed the same way as
                    // one that cannot be merged.
                    if (i >= promotionList.size()) {
                        promotionList.add(promotion);
                    } else {
                        promotionList.add(i, promotion);
                    }
                }
            }
        } else {
            // With no applet promotions the stored list is copied over whole, in stored order.
            promotionList.addAll(promotions);
        }
        log.info("merged-promotionList:{}", JSON.toJSONString(promotionList));
    }

    /**
     * True for POS, give, exchange, coupon and group-buying types; only these are matched against
     * the applet list by id.
     */
    private static boolean isMergeablePromotion(Integer promotionType) {
        return PromotionTypeEnum.isPosPromotion(promotionType)
                || PromotionTypeEnum.isGive(promotionType)
                || PromotionTypeEnum.isExchange(promotionType)
                || PromotionTypeEnum.isCoupon(promotionType)
                || PromotionTypeEnum.isGroupBuying(promotionType);
    }
}
