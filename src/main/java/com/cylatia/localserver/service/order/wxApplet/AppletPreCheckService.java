/*
 * Works out what a WeChat applet payment still owes on an existing local order, and then turns a
 * successful applet payment into an order create operation. preCalculate and successHandler both
 * derive the short bill number, load the stored order and build the same promotion list through
 * getPromotionList. getPromotionList merges stored promotions, third-party promotions and
 * third-party coupon details, the last through fillThirdCouponPromotion. preCalculate hands that
 * list to the promotion service and caches the raw message under "appletMemberAssets:" plus the
 * transaction serial number. successHandler first syncs member data onto the order master and sale
 * rows, submits the order operation and then deletes that cache key.
 */
package com.cylatia.localserver.service.order.wxApplet;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.AppletAfterPayConvert;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dto.applet.AppletOrderInfoDto;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.dto.applet.AppletOrderThirdCouponDetailDto;
import com.cylatia.localserver.dto.applet.AppletThirdCouponGoodsDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.OrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

/**
 * Every collaborator is a field initializer, so beans are pulled from PosContext and the DAO
 * singletons when an instance is constructed, and the context must already be up by then.
 */
@Slf4j
public class AppletPreCheckService {



    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    OrderService orderService = PosContext.getBean(OrderService.class);

    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();


    /**
     * Returns the amount the applet still has to pay. It takes the settle record's receivable,
     * subtracts the promotion service's computed discount, then subtracts payments already
     * recorded as pay-subject or POS promotions. For example, receivable 100 with a discount of 15
     * and recorded payments of 20 gives 65.
     */
    public BigDecimal preCalculate(AppletOrderPayMessageData treadMessageData) throws Exception {
        AppletOrderInfoDto appletOrderInfoDto = BaseUtil.toJavaBean(treadMessageData.getMasterOrderInfo(), AppletOrderInfoDto.class);
        appletOrderInfoDto.setActualReceiptAmount(BigDecimal.ZERO);

        // preCalculate, getPromotionList and successHandler all derive the bill number the same
        // way from the order number, so every lookup targets the same local order.
        String billNo = BizBaseUtil.getShortSerialNumber(treadMessageData.getOrderNo());
        //查询订单数据
        GetOrderResponse orderResponse = getOrderService.getOrderInfo(billNo);
        log.info("查询库里有的订单明细-orderInfo:{}", JSON.toJSONString(orderResponse));
        List<GoodsDetail> detailList = Lists.newArrayList();
        // If there is no stored order or it has no details, the request goes out with an empty
        // detail list.
        if (orderResponse != null){
            if (CollectionUtils.isNotEmpty(orderResponse.getOrderDetail())){
                detailList.addAll(orderResponse.getOrderDetail());
            }
        }
        //查询营销信息，包括三方团购信息
        List<Promotion> promotionList = getPromotionList(treadMessageData, orderResponse);
        //封装参数
        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(billNo);
        executePromotionRequest.setDetailList(detailList);
        executePromotionRequest.setPromotionList(promotionList);
        executePromotionRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        executePromotionRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        // The settle record's revision is copied into the request, so the promotion calculation is
        // tied to the order state that was just read.
        executePromotionRequest.setRevision(orderResponse.getOrderSettle().getRevision());
        executePromotionRequest.setOrderRemark(appletOrderInfoDto.getOrderRemark());
        executePromotionRequest.setTableCode(appletOrderInfoDto.getTableBrand());
        executePromotionRequest.setIsSettlement(executePromotionRequest.getIsSettlement());
        // The customer id arrives as a string and is parsed to a Long only when it is non-empty. A
        // non-numeric value throws NumberFormatException out of this method.
        executePromotionRequest.setCustomerId(StringUtils.isNotEmpty(appletOrderInfoDto.getCustomerId())?Long.valueOf(appletOrderInfoDto.getCustomerId()):null);
        executePromotionRequest.setCardId(appletOrderInfoDto.getCardId());
        executePromotionRequest.setSerialNumber(treadMessageData.getTransSn());
        executePromotionRequest.setAutoExecutePromotion(YesNoEnum.NO.getCode());


        BigDecimal receivable = orderResponse.getOrderSettle().getReceivable();

        log.info("preCalculate params:{}", JSON.toJSONString(executePromotionRequest));
        PromotionCalrEntity calrEntity = executePromotionService.preCalculate(executePromotionRequest);
        // The discount is subtracted only when the service returns both an entity and a promotion
        // amount. Otherwise receivable stays as read, and the whole result is logged for
        // diagnosis.
        if (calrEntity != null && calrEntity.getPromotionAmount() != null){
            log.info("preCalculate promotionAmount:{}", calrEntity.getPromotionAmount());
            log.info("preCalculate calrResults:{}", JSON.toJSONString(calrEntity.getCalrResults()));
            receivable = receivable.subtract(calrEntity.getPromotionAmount());
        }else{
            log.info("preCalculate result:{}", JSON.toJSONString(calrEntity));
        }
        List<OrderPay> orderPayList = orderPayService.getOrderPayList(billNo);
        //计算支付金额, 计算销售支付方式-线下支付方式和支付营销(优惠券)不需要付款金额
        if (CollectionUtils.isNotEmpty(orderPayList)){
            // Only records with a non-null amount whose promotion type is PAY_SUBJECT or a POS
            // promotion count toward this sum, and every other pay record is ignored. For example,
            // a PAY_SUBJECT record of 20 plus a record of some other type for 5 subtract 20.
            BigDecimal payAmount = orderPayList.stream().filter(orderPay -> orderPay != null && orderPay.getPayAmount() != null)
                    .filter(orderPay -> PromotionTypeEnum.PAY_SUBJECT.getType().equals(orderPay.getPromotionType())
                            || PromotionTypeEnum.isPosPromotion(orderPay.getPromotionType()))
                    .map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            receivable=receivable.subtract(payAmount);
        }

        //保存到缓存中，最后下单使用
        localCacheDao.set("appletMemberAssets:" + treadMessageData.getTransSn(), JSON.toJSONString(treadMessageData));

        // Before returning, the full message was cached under the transaction serial number.
        // successHandler removes that same key once the order operation has been submitted.
        return receivable;
    }

    /**
     * Builds the promotion list for one applet message in three layers. Stored promotions come
     * first, minus personal-asset ones paid by a different card. Third-party promotions follow,
     * only when the table is not in a union group. Coupon details go last, merged into a matching
     * promotion or appended as new ones.
     */
    @NotNull
    private List<Promotion> getPromotionList(AppletOrderPayMessageData treadMessageData, GetOrderResponse orderResponse) throws Exception {

        List<Promotion> promotionList = new ArrayList<>();
        AppletOrderInfoDto appletOrderInfoDto = BaseUtil.toJavaBean(treadMessageData.getMasterOrderInfo(), AppletOrderInfoDto.class);
        String billNo = BizBaseUtil.getShortSerialNumber(treadMessageData.getOrderNo());
        // These promotion pay records are used only to find which member card paid for each stored
        // personal-asset promotion.
        List<OrderPay> payList = orderPayService.getPromotionPayList(billNo);
        if (orderResponse != null){
            if (CollectionUtils.isNotEmpty(orderResponse.getOrderDetail())){
                if (CollectionUtils.isNotEmpty(orderResponse.getPromotionList())){
                    List<Promotion> localPromotions = orderResponse.getPromotionList();
                    if (CollectionUtils.isNotEmpty(payList)){
                        // Keys the records by promotion id, and when two records share an id the
                        // first one is kept.
                        Map<Long, OrderPay> payMap = payList.stream().collect(Collectors.toMap(OrderPay::getPromotionId, payItem -> payItem, (a, b) -> a));

                        // 查询条件：当前营销所属会员 == 支付会员，不然剔除本次请求信息；
                        String memberCardNo = appletOrderInfoDto.getCardNo();
                        // The iterator removes entries from the response's own promotion list, so
                        // the GetOrderResponse passed in is changed as well. A personal-asset
                        // promotion with no matching pay record stays in the list.
                        ListIterator<Promotion> iterator = localPromotions.listIterator();
                        while (iterator.hasNext()) {
                            Promotion promotion = iterator.next();
                            if (PromotionTypeEnum.isPersonalAssets(promotion.getPromotionType())) {
                                OrderPay pay = payMap.getOrDefault(promotion.getPromotionId(), null);
                                if (pay != null && !pay.getMemberCardNo().equals(memberCardNo)) {
                                    // 如果会员不一致，则剔除；否则保留作为兜底处理
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    // Stored promotions are added only when the order has details and stored
                    // promotions. With no stored order, the list starts empty.
                    if (CollectionUtils.isNotEmpty(localPromotions)){
                        promotionList.addAll(localPromotions);
                    }
                }
            }
        }
        // 查询台座信息，若是联台不补算
        TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(BizBaseUtil.getOrgInfo().getOrgId(), appletOrderInfoDto.getTableBrand());
        // 三方营销，包括三方优惠券、三方团购
        List<AppletOrderDetailPromotionDto> threadPartyPromotionList = treadMessageData.getOrderPromotionList();
        // Third-party promotions are added when no table is found for the table code or the table
        // has a blank union group name. POS-type entries are then removed because the stored list
        // already holds them.
        if ((tableInfo == null || StringUtils.isBlank(tableInfo.getUnionTableGroupName())) && CollectionUtils.isNotEmpty(threadPartyPromotionList)) {
            List<Promotion> unionPromotion = AppletAfterPayConvert.INSTANCE.toPromotionList(threadPartyPromotionList);
            if (CollectionUtils.isNotEmpty(unionPromotion)) {
                // 移除pos侧已有营销
                unionPromotion.removeIf(item -> PromotionTypeEnum.isPosPromotion(item.getPromotionType()));
            }
            promotionList.addAll(unionPromotion);
        }

        // Coupon details are handled last so they can attach to promotions gathered above, matched
        // by promotion id.
        List<AppletOrderThirdCouponDetailDto> thirdCouponDetailDtos = treadMessageData.getOrderThirdCouponDetailList();
        // 三方团购/优惠券处理
        if (CollectionUtils.isNotEmpty(thirdCouponDetailDtos)){
            fillThirdCouponPromotion(orderResponse, thirdCouponDetailDtos, promotionList);
        }
        log.info("AppletPreCheckService promotionList:{}", JSON.toJSONString(promotionList));

        return promotionList;
    }

    /**
     * 处理订单三方团购、优惠券信息
     *
     * @param orderResponse      订单响应
     * @param thirdCouponDetailDtos        三方优惠券信息
     * @param promotionList      营销列表
     */
    private void fillThirdCouponPromotion(GetOrderResponse orderResponse,
                                                           List<AppletOrderThirdCouponDetailDto> thirdCouponDetailDtos,
                                                           List<Promotion> promotionList) {

        // The id set is taken once, before the loop. A coupon detail appended below as a new
        // promotion is not in it, so a later detail with the same promotion id adds another
        // promotion instead of merging.
        Set<Long> promotionIdSet = promotionList.stream().map(Promotion::getPromotionId).collect(Collectors.toSet());
        List<OrgPaySubject> paySubjectList = paySubjectService.paySubjectList();

        HashMap<String, OrgPaySubject> subjectMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(paySubjectList)){
            // Maps each pay subject code to its subject. When two subjects share a code, the later
            // one wins.
            subjectMap = paySubjectList.stream().collect(Collectors.toMap(OrgPaySubject::getPaySubjectCode,
                    Function.identity(),
                    (key1, key2) -> key2, HashMap::new));
        }

        OrderSettle orderSettle = orderResponse.getOrderSettle();

        // Any promotion merged below has its amount capped by this remaining balance, which is
        // zero when there is no settle record. The value is read once and never reduced inside the
        // loop, so every merged promotion is capped against the same figure.
        BigDecimal remaining = orderSettle == null ? BigDecimal.ZERO :orderSettle.getRemaining();//订单剩余金额

        for (AppletOrderThirdCouponDetailDto thirdCouponDetail : thirdCouponDetailDtos){

            //封装优惠券营销
            Long promotionId = thirdCouponDetail.getPromotionId();
            List<AppletThirdCouponGoodsDto> couponDealGoods = thirdCouponDetail.getGoods();

            // Each coupon detail produces both a standalone promotion, used only when no match
            // exists, and a single coupon entry.
            Promotion thirdCouponPromotion = PromotionConvert.INSTANCE.appletToGroupBuyingPromotion(thirdCouponDetail);
            Promotion.CouponPromotion couponInfo = PromotionConvert.INSTANCE.appletToCouponInfo(thirdCouponDetail);
            List<Promotion.ExecuteGoodsBo> goodsVoList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(couponDealGoods)){
                goodsVoList = PromotionConvert.INSTANCE.appletToCouponGoodsList(couponDealGoods);
            }
            List<Promotion.CouponPromotion> couponInfoList = new ArrayList<>();
            Integer payQuantity = thirdCouponDetail.getPayQuantity();
            // A null or non-positive pay quantity leaves the coupon list empty. The promotion is
            // still merged or appended, just without coupons.
            if (null != payQuantity && payQuantity > 0) {
                if (CollectionUtils.isNotEmpty(promotionList)) {
                    // For the DY channel with voucher type "3", the code checks whether any
                    // promotion already in the list holds a coupon with the same number and
                    // voucher type 3.
                    if (ChannelTypeEnum.DY.getType().equals(thirdCouponDetail.getChannelType())
                            && "3".equals(thirdCouponDetail.getVoucherType())) {
                        // 第三方渠道是抖音码，如果本地已经获取该优惠券，则需要重新生成券码和券id，如果基于本地已核销得来，则券码和券id没变
                        boolean existsSameCoupon = promotionList.stream().anyMatch(item -> CollectionUtils.isNotEmpty(item.getCoupons()) && item.getCoupons().stream()
                                .anyMatch(coupon -> couponInfo.getCouponNo().equals(coupon.getCouponNo()) && coupon.getVoucherType() != null && coupon.getVoucherType() == 3));
                        // When such a duplicate exists, the coupon gets a random 12-digit id and
                        // uses that id as its number, so the two coupons no longer collide.
                        if (existsSameCoupon) {
                            // 重新生成券码和券id
                            couponInfo.setCouponId(UUIDUtils.randomLong(12));
                            couponInfo.setCouponNo(String.valueOf(couponInfo.getCouponId()));
                        }
                    }
                }
                couponInfoList.add(couponInfo);
                //处理补充多张相同券信息
                for (int i = 1; i < payQuantity; i++) {
                    Promotion.CouponPromotion couponPromotion = LsBeanUtil.toBean(couponInfo, Promotion.CouponPromotion.class);

                    Long couponId = UUIDUtils.randomLong(12);
                    couponPromotion.setCouponId(couponId);
                    couponPromotion.setCouponNo(String.valueOf(couponId));

                    couponInfoList.add(couponPromotion);
                }
            }


            thirdCouponPromotion.setPaySubjectCode(thirdCouponDetail.getPaySubjectCodeVal());

            // The pay subject code is set either way. The subject object is attached only when
            // that code exists in the organisation's subject list.
            OrgPaySubject paySubject = subjectMap.get(thirdCouponDetail.getPaySubjectCodeVal());
            log.info("fillThirdCouponPromotion paySubject:{}", JSON.toJSONString(paySubject));
            if (paySubject != null){
                thirdCouponPromotion.setPaySubject(paySubject);
            }
            // In the merge path, goods and coupons are appended to the first stored promotion with
            // the same id. Its amount is then recomputed and the loop stops at that first match.
            if (CollectionUtils.isNotEmpty(promotionList) && promotionIdSet.contains(promotionId)){
                //将商品和优惠券数据 放到营销信息中
                for (Promotion promotion : promotionList){
                    if (promotionId.equals(promotion.getPromotionId())) {
                        /* 有些团购/营销，并不是指定某种商品，有可能是店内消费；从渠道拿不到，所以单独处理*/
                        if (CollectionUtils.isNotEmpty(goodsVoList)) {
                            if (promotion.getGoods()==null) {
                                promotion.setGoods(goodsVoList);
                            }else {
                                promotion.getGoods().addAll(goodsVoList);
                            }
                        }
                        if (promotion.getCoupons()==null) {
                            promotion.setCoupons(couponInfoList);
                        }else {
                            promotion.getCoupons().addAll(couponInfoList);
                        }
                        //计算优惠券的减免金额信息
                        BigDecimal promotionAmount = BigDecimal.ZERO;
                        // The sum covers every coupon on the promotion, including ones it already
                        // had, and counts only positive amounts. For example, coupons of 30, 50
                        // and 0 sum to 80.
                        for (Promotion.CouponPromotion couponPromotion : promotion.getCoupons()) {
                            BigDecimal tempPromotionAmount = couponPromotion.getPromotionAmount();
                            if (tempPromotionAmount != null && tempPromotionAmount.compareTo(BigDecimal.ZERO) > 0){
                                promotionAmount = promotionAmount.add(tempPromotionAmount);
                            }
                        }
                        //当优惠金额大于余额的时候，使用剩余金额
                        if (promotionAmount.compareTo(remaining) > 0){
                            // If the sum exceeds the order's remaining balance, the promotion
                            // amount is set to the remaining balance instead. With a sum of 80 and
                            // remaining of 60, the amount becomes 60.
                            promotion.setPromotionAmount(remaining);
                        }else{
                            promotion.setPromotionAmount(promotionAmount);
                        }

                        break;
                    }
                }

            }else{
                //没有的时候需要新增
                if (CollectionUtils.isNotEmpty(goodsVoList)){
                    // A newly appended promotion keeps whatever promotion amount the conversion
                    // gave it. Only merged promotions are summed and capped against the remaining
                    // balance.
                    thirdCouponPromotion.setGoods(goodsVoList);
                }
                thirdCouponPromotion.setCoupons(couponInfoList);
                promotionList.add(thirdCouponPromotion);
            }
        }

        log.info("addThirdCoupon promotionList:{}", JSON.toJSONString(promotionList));
    }

    /**
     * Turns a successful applet payment into a local order create operation. Member info is synced
     * onto the order master and sale rows before the order is loaded and the promotion list
     * rebuilt.
     */
    public void successHandler(AppletOrderPayMessageData treadMessageData) throws Exception {
        //先保存会员信息为最新的
        log.info("successHandler:{}", JSON.toJSONString(treadMessageData));
        AppletOrderInfoDto appletOrderInfoDto = BaseUtil.toJavaBean(treadMessageData.getMasterOrderInfo(), AppletOrderInfoDto.class);
        appletOrderInfoDto.setActualReceiptAmount(BigDecimal.ZERO);
        // updateMemberInfo looks up both the order master and the order sale rows by this order
        // number, so it has to be set first.
        appletOrderInfoDto.setOrderNo(treadMessageData.getOrderNo());
        updateMemberInfo(appletOrderInfoDto);
        String billNo = BizBaseUtil.getShortSerialNumber(treadMessageData.getOrderNo());
        //查询订单数据
        GetOrderResponse orderResponse = getOrderService.getOrderInfo(billNo);
        log.info("查询库里有的订单明细-orderInfo:{}", JSON.toJSONString(orderResponse));
        List<GoodsDetail> detailList = Lists.newArrayList();
        if (orderResponse != null){
            if (CollectionUtils.isNotEmpty(orderResponse.getOrderDetail())){
                detailList.addAll(orderResponse.getOrderDetail());
            }
        }
        //查询当次请求中的三方营销信息，包括优惠券和团购信息
        List<Promotion> promotionList = getPromotionList(treadMessageData, orderResponse);

        //封装参数
        OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
        orderOperateRequest.setDetailList(detailList);
        orderOperateRequest.setPromotionList(promotionList);
        orderOperateRequest.setBillNo(billNo);
        orderOperateRequest.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        orderOperateRequest.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        orderOperateRequest.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        // The request is sent as a CREATE with pay method HFK, a fixed creator label and isFromPos
        // set to NO. Automatic promotion execution is also off, so the promotions built above are
        // the ones submitted.
        orderOperateRequest.setOperateType(OrderOperateTypeEnum.CREATE.getType());
        orderOperateRequest.setCreateBy("小程序下单");
        orderOperateRequest.setOrderRemark(appletOrderInfoDto.getOrderRemark());
        orderOperateRequest.setPayMethod(PayMethodEnum.HFK.getCode());
        orderOperateRequest.setRevision(orderResponse.getOrderSettle().getRevision());
        orderOperateRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        orderOperateRequest.setTableCode(appletOrderInfoDto.getTableBrand());
        orderOperateRequest.setSerialNumber(treadMessageData.getTransSn());
        orderOperateRequest.setAutoExecutePromotion(YesNoEnum.NO.getCode());
        // The POS device's identify code and IP address are sent as the request header.
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        HttpRequestHeader reqHeader = new HttpRequestHeader();
        reqHeader.setIdentifyCode(deviceInfo.getIdentifyCode());
        reqHeader.setIpAddress(deviceInfo.getIpAddress());
        orderOperateRequest.setReqHeader(reqHeader);
        orderOperateRequest.setIsFromPos(YesNoEnum.NO.getCode());
        // If the order operation throws, the cache deletion below never runs and the cached
        // message remains.
        orderService.orderOperation(orderOperateRequest);

        //删除缓存了的资产即可
        localCacheDao.del("appletMemberAssets:" + treadMessageData.getTransSn());

    }

    /**
     * Copies the applet's member identity onto the order master and order sale rows when it
     * differs from what is stored. The master is checked by phone and the sale by card id and
     * number.
     */
    private void updateMemberInfo(AppletOrderInfoDto appletOrderInfoDto) throws Exception {
        log.info("同步会员信息-appletOrderInfoDto:{}", JSON.toJSONString(appletOrderInfoDto));
        String orderNo = appletOrderInfoDto.getOrderNo();

        Long appletMemberCardId = appletOrderInfoDto.getCardId();
        String appletMemberCardNo = appletOrderInfoDto.getCardNo();
        String appletMemberPhone = appletOrderInfoDto.getUserPhone();
        log.info("小程序会员卡Id：{}，手机号：{}",appletMemberCardId,appletMemberPhone);
        //先同步OrderMaster
        if (StringUtils.isNotBlank(appletMemberPhone)){
            OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
            String orderMemberPhone = orderMaster.getUserPhone();
            log.info("当前订单会员手机号：{}",orderMemberPhone);
            if (!orderMemberPhone.equals(appletMemberPhone)){
                //会员换了要同步信息
                orderMaster.setUserId(appletOrderInfoDto.getUserId());
                orderMaster.setUserName(appletOrderInfoDto.getUserName());
                orderMaster.setUserPhone(appletMemberPhone);
                orderMasterService.updateUserInfoByOrderNo(orderMaster);
            }
        }
        //再同步OrderSale
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
        Long orderSaleCardId = orderSale.getCardId();
        String orderSaleMemberCardNo = orderSale.getCardNo();
        log.info("当前订单会员卡Id：{}，会员卡号：{}",orderSaleCardId,orderSaleMemberCardNo);
        // Any mismatch in card id or card number rewrites every member field on the sale row.
        // Missing applet values become 0, an empty string, or "+86" for the country code. For
        // example, a stored card id of 0 against an applet card id of null counts as a mismatch
        // and writes 0 back.
        if (!orderSaleCardId.equals(appletMemberCardId) || !orderSaleMemberCardNo.equals(appletMemberCardNo)){
            //会员换了要同步信息
            orderSale.setCardId(appletMemberCardId == null ? 0L : appletMemberCardId);
            orderSale.setCardNo(StringUtils.isEmpty(appletMemberCardNo) ? "" : appletMemberCardNo);
            orderSale.setCustomerId(StringUtils.isEmpty(appletOrderInfoDto.getCustomerId()) ? "" : appletOrderInfoDto.getCustomerId());
            orderSale.setCardSchemeId(appletOrderInfoDto.getCardSchemeId() == null ? 0L : appletOrderInfoDto.getCardSchemeId());
            orderSale.setCardSchemeName(StringUtils.isEmpty(appletOrderInfoDto.getCardSchemeName()) ? "" : appletOrderInfoDto.getCardSchemeName());
            orderSale.setCardLevelId(appletOrderInfoDto.getCardLevelId() != null ? appletOrderInfoDto.getCardLevelId() : 0L);
            orderSale.setCardLevelName(StringUtils.isEmpty(appletOrderInfoDto.getCardLevelName()) ? "" : appletOrderInfoDto.getCardLevelName());
            orderSale.setMemberName(StringUtils.isEmpty(appletOrderInfoDto.getMemberName()) ? "" : appletOrderInfoDto.getMemberName());
            orderSale.setCountryCode(StringUtils.isNotEmpty(appletOrderInfoDto.getCountryCode())?appletOrderInfoDto.getCountryCode():"+86");
            orderSale.setMemberPhone(StringUtils.isNotEmpty(appletOrderInfoDto.getMemberPhone())?appletOrderInfoDto.getMemberPhone():"");
            orderSaleService.updateMemberInfoByOrderNo(orderSale);
        }

    }
}
