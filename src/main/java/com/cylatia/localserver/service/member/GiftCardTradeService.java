/*
 * Supplies the gift-card specifics for the card payment hooks of BaseCardTradeService: which cloud
 * URLs to call for consume, result query and refund, how to build each request body, and how to
 * turn a consume result into OrderPay records on the order. A JSONObject params passed to the
 * hooks carries state between them. validateCardInfo stores the looked-up card under "cardInfo",
 * and the consume builder, query builder and pay-record steps read it back along with transPayNo,
 * so validateCardInfo has to run before them. Refunds work the other way: they locate gift-card
 * pays on the order by payId or payBusinessNo and rebuild a ConsumeRefundDto from the stored pay
 * fields. Three public methods are standalone cloud calls for card info, transaction lists and
 * card sales.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.cylatia.kaci.base.domain.BasePageVo;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.SceneEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.biz.common.vo.PaySubjectVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.member.dto.ConsumeRefundDto;
import com.cylatia.localserver.member.request.giftCard.GiftCardConsumeRequest;
import com.cylatia.localserver.member.request.giftCard.GiftCardSalesRequest;
import com.cylatia.localserver.member.request.giftCard.QueryGiftCardInfoRequest;
import com.cylatia.localserver.member.request.giftCard.QueryGiftCardTransListRequest;
import com.cylatia.localserver.member.vo.CouponDetailInfoVo;
import com.cylatia.localserver.member.vo.GiftCardTransDetailResponse;
import com.cylatia.localserver.member.vo.QueryGiftCardInfoResponse;
import com.cylatia.localserver.member.vo.SalesGiftCardVo;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GiftCardTradeService extends BaseCardTradeService<GiftCardConsumeRequest> {

    private static final Logger log = LoggerFactory.getLogger(GiftCardTradeService.class);

    /**
     * Looks the card up through CouponService and fails with business code 0101010607 when there
     * is no result or no record. Otherwise the record is kept in params as "cardInfo", which later
     * steps read back without a null check.
     */
    @Override
    protected void validateCardInfo(GiftCardConsumeRequest request, JSONObject params) {
        CouponDetailInfoVo cardInfoVo = couponService.getCouponDetailInfoVo(request.getCouponNo());
        if (cardInfoVo == null || cardInfoVo.getRecord() == null) {
            throw new BusinessException("0101010607");
        }
        params.put("cardInfo", cardInfoVo.getRecord());
    }

    @Override
    protected String getConsumeUrl() {
        return CloudUrlInfo.GiftCard.giftCardConsumeUrl;
    }

    @Override
    protected JSONObject buildConsumeParams(GiftCardConsumeRequest request, OrderMasterDO omdo, JSONObject params) {
        // Builds the consume body from the current org, the cached card record and the order.
        // actualPayAmount is the order total while transAmount is the amount requested now, so an
        // order of 100 paying 30 by card sends 100 and 30.
        JSONObject consumeParams = new JSONObject();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        consumeParams.put("groupId", orgInfo.getGroupId());
        consumeParams.put("groupName", orgInfo.getGroupName());
        consumeParams.put("transOrgId", orgInfo.getOrgId());
        consumeParams.put("transOrgCode", orgInfo.getOrgCode());
        consumeParams.put("transOrgName", orgInfo.getOrgName());
        consumeParams.put("transOrgPath", orgInfo.getPath());

        CouponDetailInfoVo.CouponBaseVo cardInfo = params.getObject("cardInfo", CouponDetailInfoVo.CouponBaseVo.class);

        consumeParams.put("couponId", cardInfo.getCouponId());
        consumeParams.put("couponNo", cardInfo.getCouponNo());
        consumeParams.put("transOrderNo", omdo.getOrderNo());
        consumeParams.put("transPayNo", params.getString("transPayNo"));
        consumeParams.put("actualPayAmount", omdo.getOrderTotalAmount());
        consumeParams.put("transAmount", request.getTransAmount());
        consumeParams.put("transDate", TimeUtil.currentDate());
        consumeParams.put("workDate", BizBaseUtil.getBusinessDate());
        // transType 30 and the sourceType, sourceWay, platform and channel values are fixed for
        // every gift-card consume; only scene is derived, from the order's business type.
        consumeParams.put("transType", 30);
        consumeParams.put("transRemark", "礼品卡支付");
        consumeParams.put("scene", SceneEnum.convertToMemberScene(omdo.getBusinessType()));
        consumeParams.put("sourceType", 4);
        consumeParams.put("sourceWay", 0);
        consumeParams.put("platform", 1);
        consumeParams.put("useSlave", false);

        consumeParams.put("clientType", ClientTypeEnum.posClientType());
        consumeParams.put("channel", 1);
        consumeParams.put("clientIp", request.getReqHeader().getIpAddress());

        String cardPwd = request.getCardPwd();
        // The password key is added only when a non-empty password was given; otherwise it is left
        // out of the body entirely.
        if (StringUtils.isNotEmpty(cardPwd)) {
            consumeParams.put("cardPwd", cardPwd);
        }

        return consumeParams;
    }

    @Override
    protected String getCardType() {
        return "礼品卡";
    }

    @Override
    protected String getQueryResultUrl() {
        return CloudUrlInfo.GiftCard.queryGiftConsumeUrl;
    }

    @Override
    protected String getRollbackUrl() {
        return CloudUrlInfo.GiftCard.giftConsumeRefundUrl;
    }

    @Override
    protected OrderPay getCancelPay(PayCancelRequest request, OrderMasterDO omdo) {
        // Picks the first gift-card pay whose payId equals the request's, or returns null when the
        // order has none.
        return omdo.getPayList().stream()
                .filter(pay -> PaySubjectEnum.GIFT_CARD.getCode().equals(pay.getPaySubjectCode()) && request.getPayId().equals(pay.getPayId()))
                .findFirst().orElse(null);
    }

    @Override
    protected List<OrderPay> getRelatedPayList(OrderMasterDO omdo, OrderPay pay) {
        // Collects every gift-card pay sharing the given pay's payBusinessNo, which
        // payRecordHandler sets to the consume's transPayNo, so all pays from one consume are
        // gathered together.
        return omdo.getPayList().stream()
                .filter(p -> PaySubjectEnum.GIFT_CARD.getCode().equals(p.getPaySubjectCode()) && pay.getPayBusinessNo().equals(p.getPayBusinessNo()))
                .collect(Collectors.toList());
    }

    @Override
    protected JSONObject buildQueryResultParams(GiftCardConsumeRequest request, JSONObject params) {
        // Identifies the consume to query by card id plus the transOrderNo and transPayNo held in
        // params; transPayNo is the same params value that was sent with the consume.
        JSONObject queryParams = new JSONObject();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        queryParams.put("groupId", orgInfo.getGroupId());
        queryParams.put("transOrgId", orgInfo.getOrgId());

        CouponDetailInfoVo.CouponBaseVo cardInfo = params.getObject("cardInfo", CouponDetailInfoVo.CouponBaseVo.class);
        queryParams.put("couponId", cardInfo.getCouponId());
        queryParams.put("transOrderNo", params.getString("transOrderNo"));
        queryParams.put("transPayNo", params.getString("transPayNo"));
        return queryParams;
    }

    @Override
    protected JSONObject buildRollbackParams(OrderMasterDO omdo, OrderPay pay) {
        // Rebuilds the refund request purely from the stored OrderPay and the order, so it depends
        // on the fields payRecordHandler wrote.
        ConsumeRefundDto dto = new ConsumeRefundDto();
        dto.setGroupId(pay.getGroupId());
        dto.setTransOrgId(pay.getOrgId());
        dto.setTransOrgName(pay.getOrgName());
        // A new transaction number is generated from the bill number for the refund itself, while
        // the original consume is referenced through getCloudOrderNo.
        dto.setTransOrderNo(UUIDUtils.getPayBusinessNo(omdo.getBillNo()));
        dto.setOriginalOrderNo(getCloudOrderNo(pay,omdo));
        // memberCardId and payOrderNo were stored as strings and are parsed back with
        // Long.valueOf, so a non-numeric value throws NumberFormatException here.
        dto.setCouponId(Long.valueOf(pay.getMemberCardId()));
        dto.setTransType(MemberTransTypeEnum.CONSUME_REFUND.getCode());
        dto.setWorkDate(BizBaseUtil.getBusinessDate());
        dto.setTransIds(Collections.singletonList(Long.valueOf(pay.getPayOrderNo())));
        // The amounts follow payRecordHandler's split: payAmount is the total, actualReceiptAmount
        // the real-money part and payDiscountAmount the gifted part.
        dto.setTransAmount(pay.getPayAmount());
        dto.setTransMoneyAmount(pay.getActualReceiptAmount());
        dto.setTransGiveAmount(pay.getPayDiscountAmount());
        dto.setClientIp(RequestContext.getDevice().getIpAddress());
        return (JSONObject) JSON.toJSON(dto);
    }

    /**
     * 根据订单信息获取云端原始订单号,优先使用小程序预支付扩展单号,其次使用支付原始单号,最后使用本地订单号
     * @param pay
     * @param omdo
     * @return
     */
    private String getCloudOrderNo(OrderPay pay, OrderMasterDO omdo) {
        // Example: an applet prepay order with extOrderNo "E1" gives "E1". A non-applet order, or
        // one whose extOrderNo is blank or whitespace, with payOriginalOrderNo "P1" gives "P1". If
        // that is blank too, the pay's own orderNo is used.
        boolean isAppletPrepay = omdo.isAppletPrepay();
        String extOrderNo = omdo.getExtOrderNo();
        String cloudOrderNo = "";
        if (isAppletPrepay && StringUtils.isNotBlank(extOrderNo)) {
            cloudOrderNo = extOrderNo;
        } else if (StringUtils.isNotBlank(pay.getPayOriginalOrderNo())) {
            cloudOrderNo = pay.getPayOriginalOrderNo();
        } else {
            cloudOrderNo = pay.getOrderNo();
        }
        return cloudOrderNo;
    }

    @Override
    protected Integer getClientType(GiftCardConsumeRequest request) {
        return request.getClientType();
    }

    @Override
    protected List<OrderPay> payRecordHandler(GiftCardConsumeRequest request, OrderMasterDO omdo, CardConsumeVo vo, JSONObject params) throws Exception {
        // Records one gift-card OrderPay only when the summed subject amounts are positive; a zero
        // total returns an empty list and adds nothing to the order.
        List<OrderPay> payRecords = new ArrayList<>();
        String transPayNo = params.getString("transPayNo");
        CouponDetailInfoVo.CouponBaseVo cardInfo = params.getObject("cardInfo", CouponDetailInfoVo.CouponBaseVo.class);

        String reqHeaderJson = JSONObject.toJSONString(request.getReqHeader());
        OrgPaySubject subject = paySubjectService.getSubject(PaySubjectEnum.GIFT_CARD.getCode());
        List<PaySubjectVo> paySubjectVos = vo.getPaySubjectVos();
        BigDecimal totalPayAmount = paySubjectVos.stream().map(PaySubjectVo::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (totalPayAmount.compareTo(BigDecimal.ZERO) > 0) {
            OrderPay orderPay = initOrderPay(reqHeaderJson, omdo, subject);
            orderPay.setPayBusinessNo(transPayNo);
            orderPay.setPayOrderNo(vo.getTransId());
            orderPay.setPayAmount(totalPayAmount);

            //实收金额
            BigDecimal receiptAmount = paySubjectVos.stream().filter(paySubjectVo -> StringUtils.isNotEmpty(paySubjectVo.getPaySubjectCode())).map(PaySubjectVo::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            orderPay.setActualReceiptAmount(receiptAmount);
            //非实收
            BigDecimal giftAmount = paySubjectVos.stream().filter(paySubjectVo -> StringUtils.isEmpty(paySubjectVo.getPaySubjectCode())).map(PaySubjectVo::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
            orderPay.setPayDiscountAmount(giftAmount);

            // isBilling is whatever initOrderPay set; only when it is 1 does the invoice amount
            // take the real-money part, never the gifted part.
            Integer isBilling = orderPay.getIsBilling();
            if (isBilling != null && isBilling == 1) {
                orderPay.setInvoiceAmount(receiptAmount);
            }
            // Stored as text and parsed back by buildRollbackParams, so the coupon id has to stay
            // numeric.
            orderPay.setMemberCardId(cardInfo.getCouponId() + "");
            orderPay.setMemberCardNo(cardInfo.getCouponNo());
            orderPay.setCustomerId(cardInfo.getCustomerId() + "");//礼品卡消费,记录礼品卡所属用户ID
            // pays is emptied on the result before it is serialized into payExtend, so the stored
            // extension omits that list; this changes vo for anything that uses it afterwards.
            vo.setPays(Collections.emptyList());
            orderPay.setPayExtend(JSONObject.toJSONString(vo));

            payRecords.add(orderPay);
            // The record is both applied to the order through omdo.pay and returned to the caller
            // in the list.
            omdo.pay(orderPay);
        }
        return payRecords;
    }

    @Override
    protected void createRoundingPay(GiftCardConsumeRequest request, OrderMasterDO omdo, CardConsumeVo vo, JSONObject params) throws Exception {
        BigDecimal totalPayAmount = vo.getPaySubjectVos().stream().map(PaySubjectVo::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        CouponDetailInfoVo.CouponBaseVo cardInfo = params.getObject("cardInfo", CouponDetailInfoVo.CouponBaseVo.class);
        String reqHeaderJson = JSONObject.toJSONString(request.getReqHeader());
        Integer appletWebSocketPay = params.getInteger("appletWebSocketPay");
        // roundingFlag is reset to false before any check, so it is false after this method even
        // when no rounding pay is made.
        request.setRoundingFlag(Boolean.FALSE);
        // Rounding is skipped when params marks an applet WebSocket payment (appletWebSocketPay ==
        // 1). Otherwise a rounding pay is added only when calculateRoundingAmount, given the card
        // total and the order's unpaid amount, returns a positive value.
        if (appletWebSocketPay == null || appletWebSocketPay != 1) {
            BigDecimal roundingAmount = calculateRoundingAmount(totalPayAmount, omdo.getUnpaidAmount());
            if (roundingAmount.compareTo(BigDecimal.ZERO) > 0) {
                OrgPaySubject roundingSubject = paySubjectService.getSubject(PaySubjectEnum.ROUNDING_AMOUNT.getCode());
                OrderPay roundingPay = initOrderPay(reqHeaderJson, omdo, roundingSubject);
                roundingPay.setPayAmount(roundingAmount);
                roundingPay.setCustomerId(cardInfo.getCustomerId() + "");
                omdo.pay(roundingPay);
            }
        }
    }

    /**
     * Gift cards do nothing in this applet multi-pay hook.
     */
    @Override
    protected void appletMultiPayHandler(OrderMasterDO omdo, JSONObject params, BigDecimal amount) {

    }

    /**
     * No pay-subject check is done for gift cards.
     */
    @Override
    protected void paySubjectCheck(GiftCardConsumeRequest request) throws Exception {

    }

    @Override
    protected String getBillNo(GiftCardConsumeRequest request) {
        return request.getBillNo();
    }

    public QueryGiftCardInfoResponse queryGiftCardInfo(QueryGiftCardInfoRequest queryGiftCardInfoRequest) {
        // Posts the request's fields as they are, by serializing the request to JSON and reparsing
        // it into a JSONObject.
        JSONObject param = JSON.parseObject(JSON.toJSONString(queryGiftCardInfoRequest));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.GiftCard.queryAvailableSalesCouponInfoUrl, param);
        if (!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
        }
        QueryGiftCardInfoResponse response = jsonObject.to(QueryGiftCardInfoResponse.class);
        // Even a successful response is rejected with code 0101010632 when it carries no couponNo,
        // so callers get either a card number or an exception.
        if (StringUtils.isBlank(response.getCouponNo())) {
            throw new BusinessException("0101010632");
        }
        return response;
    }

    public BasePageVo<GiftCardTransDetailResponse> queryGiftCardTransList(QueryGiftCardTransListRequest queryGiftCardTransListRequest) {
        JSONObject param = JSON.parseObject(JSON.toJSONString(queryGiftCardTransListRequest));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.GiftCard.queryCouponCardTransDetailListUrl, param);
        if (!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
        }
        // The whole response is reserialized and parsed with a TypeReference, so the page list is
        // typed as GiftCardTransDetailResponse instead of raw JSON objects.
        String jsonString = jsonObject.toJSONString();
        BasePageVo<GiftCardTransDetailResponse> basePageVo = JSON.parseObject(jsonString, new TypeReference<BasePageVo<GiftCardTransDetailResponse>>() {
        });
        return basePageVo;
    }

    public SalesGiftCardVo giftCardSales(GiftCardSalesRequest request) {
        JSONObject param = JSON.parseObject(JSON.toJSONString(request));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.GiftCard.giftCardSalesUrl, param);
        // Unlike the two queries above, the sales result is logged before the success check, so
        // failed sales are logged too.
        log.info("giftCardSales result:{}", JSON.toJSONString(jsonObject));
        if (!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
        }
        return jsonObject.to(SalesGiftCardVo.class);
    }
}
