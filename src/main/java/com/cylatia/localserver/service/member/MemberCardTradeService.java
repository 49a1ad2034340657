/*
 * Carries out member-card payments for a local order against the cloud member service by filling
 * in the card-specific hooks of BaseCardTradeService: card lookup, store pay-subject check, the
 * consume, result-query and rollback request bodies, and turning the cloud's consume result into
 * OrderPay rows. A shared JSONObject context carries state between the steps: validateCardInfo
 * stores "cardInfo", buildConsumeParams stores the point-deduction figures as "dataDTO", and the
 * builders read "cardInfo", "transPayNo" and "transOrderNo" back from it, so the card must be
 * validated before they run. calcPointDeductAmount asks the cloud how many points may offset a
 * bill, and pointDeductCheck caps that against the unpaid amount. manualResultHandler re-queries a
 * payment by its pay serial number and, on success, hands it to the same success handling as a
 * normal payment.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.AppletMultiPayCacheOrderDTO;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.SceneEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.vo.CalrPointVo;
import com.cylatia.localserver.biz.common.vo.CardConsumeVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.biz.common.vo.PaySubjectVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dto.PointDeductDTO;
import com.cylatia.localserver.member.request.trade.CalcPointDeductRequest;
import com.cylatia.localserver.member.request.trade.ConsumeResultRequest;
import com.cylatia.localserver.member.request.trade.MemberCardConsumeRequest;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 会员卡交易：支付、退款
 */
public class MemberCardTradeService extends BaseCardTradeService<MemberCardConsumeRequest> {

    private static final Logger log = LoggerFactory.getLogger(MemberCardTradeService.class);

    /**
     * Looks the card up for trade and keeps only the first entry of the member info list as
     * "cardInfo" in the context; every later builder, payRecordHandler and createRoundingPay read
     * it back from there. A null result or an empty list fails with 0101010612.
     */
    @Override
    protected void validateCardInfo(MemberCardConsumeRequest request, JSONObject context) {
        MemberInfoVo memberInfo = cardBaseService.getMemberInfoForTrade(request.getCardId(), false);
        if (memberInfo == null || CollectionUtils.isEmpty(memberInfo.getList())) {
            throw new BusinessException("0101010612");
        }
        context.put("cardInfo", memberInfo.getList().get(0));
    }

    /**
     * 检查当前门店的会员卡收款科目
     *
     * @param request
     * @throws Exception
     */
    @Override
    protected void paySubjectCheck(MemberCardConsumeRequest request) throws Exception {
        // 会员卡类收款科目组编码
        List<String> subjectGroupCodes = PaySubjectCategoryEnum.getMemberCardSubjectCode();
        // Fails with 0101010906 when the store has no pay subject in any member-card subject
        // group; the message argument is empty here, whereas payRecordHandler fills it with the
        // one missing subject code.
        List<OrgPaySubject> paySubjects = paySubjectService.getMemberPaySubjectList(request.getOrgId(), subjectGroupCodes);
        if (CollectionUtils.isEmpty(paySubjects)) {
            String msg = MessagesProperties.getMessage("0101010906", new Object[]{""});
            throw new BusinessException("0101010906", msg);
        }
    }


    /**
     * Consume endpoint for member cards; the result-query and rollback endpoints come from
     * getQueryResultUrl and getRollbackUrl further down.
     */
    @Override
    protected String getConsumeUrl() {
        return CloudUrlInfo.Member.cardConsumeUrl;
    }

    /**
     * 判断结果是否为整数
     *
     * @param result
     * @return
     */
    private static boolean isIntegerValue(BigDecimal result) {
        // 使用 remainder 方法来判断结果是否为整数
        BigDecimal remainder = result.remainder(BigDecimal.ONE);
        // remainder by one keeps the sign of the dividend and signum ignores scale, so 3.00 and
        // 5.000 count as whole (remainder 0) while 12.5 gives 0.5 and -2.5 gives -0.5.
        return remainder.signum() == 0;
    }

    /**
     * Assembles the consume body from the current organisation, the card held in the context and
     * the order. transPayNo is read from the context, so it must already be set there before this
     * runs.
     */
    @Override
    protected JSONObject buildConsumeParams(MemberCardConsumeRequest request, OrderMasterDO orderMaster, JSONObject context) throws Exception {
        JSONObject params = new JSONObject();
        /** 交易组织信息 **/
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        params.put("groupId", orgInfo.getGroupId());
        params.put("groupName", orgInfo.getGroupName());
        params.put("transOrgId", orgInfo.getOrgId());
        params.put("transOrgCode", orgInfo.getOrgCode());
        params.put("transOrgName", orgInfo.getOrgName());
        params.put("transOrgPath", orgInfo.getPath());
        /** 会员卡信息 **/
        CardInfoVo cardInfo = context.getObject("cardInfo", CardInfoVo.class);
        params.put("cardId", cardInfo.getCardId());
        params.put("cardNo", cardInfo.getCardNo());
        params.put("customerPhone", cardInfo.getCustomerPhone());
        /** 交易订单信息 **/
        params.put("transOrderNo", orderMaster.getOrderNo());

        /** 积分抵扣计算 **/
        pointDeductCheck(request, cardInfo, orderMaster, context);
        // pointDeductCheck, called just above, is what puts "dataDTO" into the context, so the
        // call must stay before this read; actualPayAmount is the whole order total, while
        // transAmount and the point fields come from this DTO.
        PointDeductDTO dto = context.getObject("dataDTO", PointDeductDTO.class);

        params.put("transPayNo", context.getString("transPayNo"));//单据支付流水号
        params.put("actualPayAmount", orderMaster.getOrderTotalAmount());//单据支付金额
        params.put("transAmount", dto.getActualTransAmount());//交易金额
        params.put("transPoint", dto.getActualDeductPoint());//交易积分
        params.put("transPointAmount", dto.getActualDeductAmount());//交易积分抵扣金额
        params.put("transDate", TimeUtil.currentDate());//交易日期
        params.put("workDate", BizBaseUtil.getBusinessDate());//业务日期
        params.put("transType", 30);//交易类型(会员消费=30)
        params.put("transRemark", "会员卡支付");//交易备注
        params.put("scene", SceneEnum.convertToMemberScene(orderMaster.getBusinessType()));//业务场景
        params.put("sourceType", 4);//渠道来源
        params.put("sourceWay", 0);//账单来源
        params.put("platform", 1);//设备平台
        params.put("trdPlatform", cardInfo.getTrdPlatform());//会员卡平台
        params.put("useSlave", false);//是否使用从库
        params.put("clientType", ClientTypeEnum.posClientType());//客户端系统类型
        params.put("channel", 1);//渠道
        params.put("clientIp", request.getReqHeader().getIpAddress());
        Integer searchKeyType = request.getSearchKeyType();
        // searchKeyType is left out of the body entirely when the request has none.
        if (searchKeyType != null) {
            params.put("searchKeyType", searchKeyType);//查询类型
        }
        Integer validateType = request.getValidateType();
        params.put("validateType", validateType);
        String checkCode = request.getCheckCode();
        // validateType picks the field the checkCode is sent in: 0 as captcha, 1 as cardPwd, 3 as
        // dynamicCode; any other value sends validateType with no code field.
        if (validateType == 0) {
            params.put("captcha", checkCode);
        }
        if (validateType == 1) {
            params.put("cardPwd", checkCode);
        }
        if (validateType == 3) {
            params.put("dynamicCode", checkCode);
        }
        return params;
    }

    /**
     * Returns zero points and zero amount without any lookup when the point balance is zero;
     * otherwise it looks up the card and asks the cloud only when the card is found with
     * trdPlatform 0. The request bean itself is posted as JSON, so every field set on it goes to
     * the cloud. A null or empty reply fails with 0101010009, and a reply whose success is false
     * is raised with the cloud's own code and message.
     */
    public CalrPointVo calcPointDeductAmount(CalcPointDeductRequest request) throws Exception {
        CalrPointVo result = new CalrPointVo();
        // 如果积分余额为0，直接返回0
        if (request.getPointBalance().signum() == 0) {
            result.setMaxDeductPoint(BigDecimal.ZERO);
            result.setMaxPointDeductAmount(BigDecimal.ZERO);
            return result;
        }
        // 查询会员卡平台
        CardInfoVo cardInfo = cardBaseService.getCardBaseInfo(request.getCardId());
        // 仅会员卡平台为0时请求云端计算，否则直接返回0
        if (cardInfo != null && (cardInfo == null || cardInfo.getTrdPlatform() == 0)) {
            //请求参数
            JSONObject params = (JSONObject) JSON.toJSON(request);
            // The scene and isCheckScene are added only when a bill number is given and resolves
            // to a local order; otherwise the cloud gets no scene.
            String billNo = request.getBillNo();
            if (StringUtils.isNotEmpty(billNo)) {
                OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
                if (orderMaster != null) {
                    params.put("scene", SceneEnum.convertToMemberScene(orderMaster.getBusinessType()));
                    params.put("isCheckScene", YesNoEnum.YES.getCode());
                }
            }
            // Sets groupId in the SLF4J MDC of the current thread before the cloud call; nothing
            // here removes it again afterwards.
            MDC.put("groupId", String.valueOf(BizBaseUtil.getOrgInfo().getGroupId()));
            String url = CloudUrlInfo.Member.calrPointDeductAmountUrl;
            log.info("计算积分抵扣金额的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
            JSONObject response = HttpClientUtil.doPostWithHeader(url, params);
            if (response == null || response.isEmpty()) {
                throw new BusinessException("0101010009");
            }
            if (!response.getBoolean("success")) {
                throw new BusinessException(response.getString("code"), response.getString("message"));
            }
            return BaseUtil.toJavaBean(response, CalrPointVo.class);
        }
        // Reached when the card is not found or its platform is not 0: no points may be deducted.
        result.setMaxDeductPoint(BigDecimal.ZERO);
        result.setMaxPointDeductAmount(BigDecimal.ZERO);
        return result;
    }

    /**
     * 积分抵扣计算
     *
     * @param request
     * @param cardInfo
     * @param orderMaster
     * @param context
     * @throws Exception
     */
    private void pointDeductCheck(MemberCardConsumeRequest request, CardInfoVo cardInfo, OrderMasterDO orderMaster, JSONObject context) throws Exception {
        // Works out how much of the order's unpaid amount points cover and how much the card
        // balance pays, stores the result as "dataDTO" in the context, and rejects the payment if
        // the two together exceed the unpaid amount. The cloud is asked only when the request
        // carries more than zero points, and the requested points are sent in place of the point
        // balance, so the calculation runs against what the cashier entered rather than the card's
        // whole balance.
        BigDecimal unpaidAmount = orderMaster.getUnpaidAmount();
        PointDeductDTO dto = new PointDeductDTO();

        CalrPointVo calrPointVo = null;
        BigDecimal transPoint = request.getTransPoint();
        if (transPoint != null && transPoint.compareTo(BigDecimal.ZERO) > 0) {
            // 计算积分抵扣
            CalcPointDeductRequest req = new CalcPointDeductRequest();
            req.setBillNo(orderMaster.getBillNo());
            req.setCardId(request.getCardId());
            req.setCardSchemeId(cardInfo.getCardSchemeId());//方案ID
            req.setCardLevelId(cardInfo.getCardLevelId());//卡等级ID
            req.setConsumeAmount(unpaidAmount);//支付金额
            req.setPointBalance(transPoint);
            log.info("计算积分抵扣金额，入参：{}", JSON.toJSONString(req));
            calrPointVo = this.calcPointDeductAmount(req);
        }

        // With no points requested both maxima are zero, so the whole payment falls to the card
        // balance.
        BigDecimal maxDeductPoint = calrPointVo != null ? calrPointVo.getMaxDeductPoint() : BigDecimal.ZERO;
        dto.setMaxDeductPoint(maxDeductPoint);
        BigDecimal maxPointDeductAmount = calrPointVo != null ? calrPointVo.getMaxPointDeductAmount() : BigDecimal.ZERO;
        dto.setMaxPointDeductAmount(maxPointDeductAmount);

        // 积分非整数时进行兼容
        if (isIntegerValue(transPoint)) {
            // A whole-number request caps the deducted points at the request: asking 300 when the
            // cloud allows 500 deducts 300. A fractional request such as 12.5 keeps the cloud's
            // maximum as the deducted points, and the deducted amount stays the cloud's maximum
            // amount in both cases.
            maxDeductPoint = transPoint.min(maxDeductPoint);
        }

        // Example: unpaid 100, points cover 30, request transAmount 80: 100 - 30 = 70 and 80 > 70,
        // so 70 is charged to the card. With transAmount 50 the card is charged 50, and 50 + 30 =
        // 80 leaves 20 unpaid. If points cover 120, the deduction is cut to 100 and nothing is
        // charged to the card.
        BigDecimal actualTransAmount;
        if (maxPointDeductAmount.compareTo(unpaidAmount) >= 0) {
            maxPointDeductAmount = unpaidAmount;
            actualTransAmount = BigDecimal.ZERO;
        } else {
            // 按未支付金额减去积分抵扣金额计算
            actualTransAmount = unpaidAmount.subtract(maxPointDeductAmount);
            // 不能超过传入的交易金额
            actualTransAmount = (request.getTransAmount().compareTo(actualTransAmount) <= 0) ? request.getTransAmount() : actualTransAmount;
        }
        // 记录实际交易金额、抵扣积分与抵扣金额
        dto.setActualTransAmount(actualTransAmount);
        dto.setActualDeductPoint(maxDeductPoint);
        dto.setActualDeductAmount(maxPointDeductAmount);

        // Stored before the limit check below, so the DTO is already in the context even when that
        // check fails.
        context.put("dataDTO", dto);

        // 不能超过单据应支付的金额
        if (actualTransAmount.add(maxPointDeductAmount).compareTo(unpaidAmount) > 0) {
            // The message is formatted with the unpaid amount as its only argument.
            String msg = MessagesProperties.getMessage("0101010903", new BigDecimal[]{unpaidAmount});
            throw new BusinessException("0101010903", msg);
        }
    }


    @Override
    protected String getCardType() {
        return "会员卡";
    }

    @Override
    protected String getQueryResultUrl() {
        return CloudUrlInfo.Member.queryPayResultUrl;
    }

    @Override
    protected String getRollbackUrl() {
        return CloudUrlInfo.Member.cardConsumeRollbackUrl;
    }

    /**
     * Picks the first pay row of a member-card subject group whose payId matches the request;
     * returns null when none matches, including when the matching id belongs to a row of another
     * subject group.
     */
    @Override
    protected OrderPay getCancelPay(PayCancelRequest request, OrderMasterDO orderMaster) {
        List<OrderPay> payList = orderMaster.getPayList();
        List<String> memberSubjectCodes = PaySubjectCategoryEnum.getMemberCardSubjectCode();
        return payList.stream()
                .filter(t -> memberSubjectCodes.contains(t.getPaySubjectGroupCode()))
                .filter(t -> request.getPayId().equals(t.getPayId()))
                .findFirst().orElse(null);
    }

    /**
     * 关联支付列表
     *
     * @param orderMaster
     * @param pay
     * @return
     */
    @Override
    protected List<OrderPay> getRelatedPayList(OrderMasterDO orderMaster, OrderPay pay) {
        // Every row payRecordHandler creates from one consume shares the same payBusinessNo (the
        // pay serial number), so filtering on it together with the member-card subject groups
        // gathers, for example, both the balance row and the points-deduction row of one payment.
        List<OrderPay> payList = orderMaster.getPayList();
        List<String> subjectGroupCodes = PaySubjectCategoryEnum.getMemberCardSubjectCode();
        String payBusinessNo = pay.getPayBusinessNo();
        return payList.stream()
                .filter(t -> subjectGroupCodes.contains(t.getPaySubjectGroupCode()))
                .filter(t -> payBusinessNo.equals(t.getPayBusinessNo()))
                .collect(Collectors.toList());
    }

    @Override
    protected JSONObject buildQueryResultParams(MemberCardConsumeRequest request, JSONObject context) {
        // Query body for a consume result, keyed by the order number and pay serial number held in
        // the context; unlike the consume body it sends only the group and store ids, not their
        // names or path.
        JSONObject params = new JSONObject();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        params.put("groupId", orgInfo.getGroupId());
        params.put("transOrgId", orgInfo.getOrgId());
        CardInfoVo cardInfo = context.getObject("cardInfo", CardInfoVo.class);
        params.put("cardId", cardInfo.getCardId());
        params.put("trdPlatform", cardInfo.getTrdPlatform());
        params.put("transOrderNo", context.getString("transOrderNo"));
        params.put("transPayNo", context.getString("transPayNo"));
        return params;
    }

    @Override
    protected JSONObject buildRollbackParams(OrderMasterDO orderMaster, OrderPay pay) {
        // The cloud transaction to roll back is the pay's payOrderNo, which payRecordHandler fills
        // from the consume result's transId; a pay without it fails with 0101010602.
        JSONObject params = new JSONObject();
        params.put("groupId", pay.getGroupId());
        params.put("orgId", pay.getOrgId());
        String payOrderNo = pay.getPayOrderNo();
        if (StringUtils.isEmpty(payOrderNo)) {
            throw new BusinessException("0101010602");
        }
        params.put("transId", payOrderNo);
        // For a pay outside the MEMBERSHIP_CARD subject group whose stored platform is 0, the
        // platform is looked up again from the card: the pay's memberCardId if set, otherwise the
        // card on the order's sale info. If that lookup returns nothing, the stored 0 is sent.
        Integer trdPlatform = pay.getTrdPlatform();
        // 非会员卡科目组且平台为0时，从会员信息中获取平台
        if (!PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(pay.getPaySubjectGroupCode()) && trdPlatform == 0) {
            String memberCardId = pay.getMemberCardId();
            Long cardId = StringUtils.isEmpty(memberCardId) ? orderMaster.getSaleInfo().getCardId() : Long.valueOf(memberCardId);
            // A missing or zero card id fails with 0101010601 instead of sending a rollback with
            // an unresolved platform.
            if (cardId == null || cardId == 0) {
                throw new BusinessException("0101010601");
            }
            // 需要获取订单中会员卡平台参数
            MemberInfoVo memberInfo = cardBaseService.getMemberInfoForTrade(cardId, false);
            if (memberInfo != null && CollectionUtils.isNotEmpty(memberInfo.getList())) {
                trdPlatform = memberInfo.getList().get(0).getTrdPlatform();
            }
        }
        params.put("trdPlatform", trdPlatform);
        params.put("useSlave", false);
        params.put("channel", 1);

        return params;
    }

    @Override
    protected Integer getClientType(MemberCardConsumeRequest request) {
        return request.getClientType();
    }

    @Override
    protected List<OrderPay> payRecordHandler(MemberCardConsumeRequest request, OrderMasterDO orderMaster, CardConsumeVo cardConsumeVo, JSONObject context) throws Exception {
        // Turns each pay subject in the cloud's consume result into one OrderPay row, books it on
        // the order with orderMaster.pay and returns the new rows; subjects with an amount of zero
        // or less are skipped. Store subject config is matched by subject code, and when the store
        // lacks that code only a message is logged and the row is built with a null store subject,
        // so its code and name then come from the cloud result.
        String transPayNo = context.getString("transPayNo");
        CardInfoVo cardInfo = context.getObject("cardInfo", CardInfoVo.class);
        String reqHeader = JSONObject.toJSONString(request.getReqHeader());

        List<OrderPay> payRecord = new ArrayList<>();
        // 会员卡类收款科目组编码
        List<String> subjectGroupCodes = PaySubjectCategoryEnum.getMemberCardSubjectCode();
        List<OrgPaySubject> paySubjects = paySubjectService.getMemberPaySubjectList(request.getOrgId(), subjectGroupCodes);
        List<PaySubjectVo> paySubjectList = cardConsumeVo.getPaySubjectVos();
        for (PaySubjectVo subject : paySubjectList) {
            String paySubjectCode = subject.getPaySubjectCode();
            // The code-to-subject map is rebuilt for every cloud subject; when the store has
            // several entries with one code, the first one is used.
            Map<String, List<OrgPaySubject>> subjectMap = paySubjects.stream().collect(Collectors.groupingBy(OrgPaySubject::getPaySubjectCode));
            List<OrgPaySubject> orgPaySubjects = subjectMap.get(paySubjectCode);
            OrgPaySubject orgPaySubject = null;
            if (CollectionUtils.isNotEmpty(orgPaySubjects)) {
                orgPaySubject = orgPaySubjects.get(0);
            } else {
                String msg = MessagesProperties.getMessage("0101010906", new Object[]{paySubjectCode});
                log.info(msg);
            }
            BigDecimal payAmount = subject.getPayAmount();
            // 支付金额大于0才记录
            if (payAmount.compareTo(BigDecimal.ZERO) > 0) {
                //初始化支付信息
                OrderPay orderPay = initOrderPay(reqHeader, orderMaster, orgPaySubject);
                // 支付时的交易流水号
                orderPay.setPayBusinessNo(transPayNo);
                // payOrderNo carries the cloud's transaction id, which buildRollbackParams later
                // sends as transId.
                orderPay.setPayOrderNo(cardConsumeVo.getTransId());
                if (StringUtils.isEmpty(orderPay.getPaySubjectCode())) {
                    orderPay.setPaySubjectCode(paySubjectCode);
                }
                if (StringUtils.isEmpty(orderPay.getPaySubjectName())) {
                    orderPay.setPaySubjectName(subject.getPaySubjectName());
                }
                orderPay.setPayAmount(payAmount);
                // The received amount follows the subject's isJoinReceived flag: 1 counts the full
                // amount as received, anything else, null included, records 0. The invoice amount
                // is set only when isBilling is 1 and otherwise stays as initOrderPay left it.
                Integer isJoinReceived = orderPay.getIsJoinReceived();
                if (isJoinReceived != null && isJoinReceived == 1) {
                    orderPay.setActualReceiptAmount(payAmount);
                } else {
                    orderPay.setActualReceiptAmount(BigDecimal.ZERO);
                }
                Integer isBilling = orderPay.getIsBilling();
                if (isBilling != null && isBilling == 1) {
                    orderPay.setInvoiceAmount(payAmount);
                }
                orderPay.setMemberCardId(cardInfo.getCardId() + "");
                orderPay.setMemberCardNo(cardInfo.getCardNo());
                orderPay.setTrdPlatform(cardInfo.getTrdPlatform());
                orderPay.setCustomerId(cardInfo.getCustomerId() + "");
                // Clears the result's pays list before it is serialised into payExtend, so the
                // stored JSON leaves it out; the change is made on the shared result object, so
                // the list stays empty for anything that reads that object afterwards.
                cardConsumeVo.setPays(Collections.emptyList());
                orderPay.setPayExtend(JSONObject.toJSONString(cardConsumeVo));
                //积分抵扣金额冗余积分
                if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(paySubjectCode)) {
                    // The points-deduction row keeps the points the request asked for, taken from
                    // the request rather than from the deduction figures in the context.
                    orderPay.setPoint(request.getTransPoint());
                }
                payRecord.add(orderPay);
                orderMaster.pay(orderPay);
            }
        }
        return payRecord;
    }

    @Override
    protected void createRoundingPay(MemberCardConsumeRequest request, OrderMasterDO orderMaster, CardConsumeVo cardConsumeVo, JSONObject context) throws Exception {
        //  -------- 抹零处理 begin --------------
        BigDecimal payAmount = cardConsumeVo.getPaySubjectVos().stream().map(PaySubjectVo::getPayAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // The paid total sums every subject in the consume result, including those
        // payRecordHandler skipped for being zero or less. The rounding amount is worked out from
        // that total and the order's unpaid amount, and a row is booked only when it is positive;
        // that row uses the ROUNDING_AMOUNT subject and the same card fields as the pay rows, but
        // gets no payBusinessNo or payOrderNo.
        CardInfoVo cardInfo = context.getObject("cardInfo", CardInfoVo.class);
        String reqHeaderJson = JSONObject.toJSONString(request.getReqHeader());

        // 是否是小程序 web-socket 聚合支付标识
        Integer appletWebSocketPay = context.getInteger("appletWebSocketPay");
        // roundingFlag is reset to false on every call, whether or not a rounding row is created.
        request.setRoundingFlag(Boolean.FALSE);
        //小程序 web-socket 聚合支付不生成抹零记录
        if (appletWebSocketPay == null || appletWebSocketPay != 1) {
            BigDecimal unpaidAmount = orderMaster.getUnpaidAmount();
            // 计算本次支付后（payAmount）的抹零（roundingAmount）金额
            BigDecimal roundingAmount = calculateRoundingAmount(payAmount, unpaidAmount);

            // 不为0的时候更新抹零状态
            if (roundingAmount.compareTo(BigDecimal.ZERO) > 0) {
                // The rounding subject is looked up by its code alone, not by store.
                OrgPaySubject subject = paySubjectService.getSubject(PaySubjectEnum.ROUNDING_AMOUNT.getCode());
                OrderPay orderPay = initOrderPay(reqHeaderJson, orderMaster, subject);
                orderPay.setPayAmount(roundingAmount);
                orderPay.setMemberCardId(cardInfo.getCardId() + "");
                orderPay.setMemberCardNo(cardInfo.getCardNo());
                orderPay.setTrdPlatform(cardInfo.getTrdPlatform());
                orderPay.setCustomerId(cardInfo.getCustomerId() + "");
                orderMaster.pay(orderPay);
            }
        }
    }

    @Override
    protected void appletMultiPayHandler(OrderMasterDO orderMaster, JSONObject context, BigDecimal payAmount) throws Exception {
        // The local cache row keyed "appletMultiPayRecords:" plus the pay serial number tells an
        // applet aggregated guest payment apart from an ordinary one. Without such a row the order
        // is saved directly. With one, the new pay rows are stored, the remaining amount in
        // localField is reduced by this payment, and the kitchen is notified from localValue once
        // that amount is used up, or straight away when localField is blank.
        try {
            String transPayNo = context.getString("transPayNo");
            // 获取小程序聚合支付缓存信息
            List<LocalCache> localCaches = localCacheDao.getCache("appletMultiPayRecords:" + transPayNo);
            // 判断该支付是否为小程序聚合代客支付
            if (CollectionUtils.isNotEmpty(localCaches)) {
                LocalCache localCache = localCaches.get(0);
                String localField = localCache.getLocalField();
                if (StringUtils.isNotBlank(localField)) {
                    // 同一单据下获取最大的商品批次号
                    Integer maxGoodsBatchNo = orderMaster.getDetailList().stream().map(OrderDetailDO::getGoodsBatchNo).max(Integer::compareTo).orElse(0);
                    // 将批次号分配给支付序列
                    orderMaster.getPayList().forEach(t -> t.setGoodsBatchNo(maxGoodsBatchNo + 1));
                    // 保存支付序列
                    List<OrderPay> payList = orderMaster.getPayList().stream().filter(t -> t.getId() == null).collect(Collectors.toList());
                    // Only rows without an id are inserted, so rows stored earlier are not
                    // inserted again; all rows, stored ones included, have just been given the
                    // highest detail batch number plus one, e.g. details with batches 1 and 2 give
                    // 3, and an order with no details gives 1.
                    if (CollectionUtils.isNotEmpty(payList)) {
                        orderPayService.batchCreate(payList);
                    }

                    // 缓存键写入 SQL 字面量前转义单引号
                    String localKey = StringUtils.replace(localCache.getLocalKey(), "'", "''");
                    // A non-numeric cached value throws here. The outer catch logs and passes it
                    // on, so the payment's transaction is rolled back.
                    BigDecimal residualAmount = new BigDecimal(localField);
                    // 判断剩余支付金额是否大于此次的支付金额
                    if (residualAmount.compareTo(payAmount) > 0) {
                        // 计算本次支付后的剩余支付金额
                        BigDecimal remain = residualAmount.subtract(payAmount);
                        // 更新剩余支付金额
                        localCacheDao.updateBySql("update tbl_local_cache set local_field = '" + remain + "' where local_key = '" + localKey + "'");
                        // Example: a remaining 100 and a payment of 40 stores 60 and returns here,
                        // so the kitchen is not notified yet; a payment of 100 or more writes 0.0
                        // and falls through to the notification below.
                        return;
                    } else {
                        // 支付完成，更新为0
                        localCacheDao.updateBySql("update tbl_local_cache set local_field = '0.0' where local_key = '" + localKey + "'");
                    }
                }

                // localValue holds the cached order as JSON; it is completed with this bill
                // number, the table from the sale info and the pay serial number before notifyLd
                // is called with 0.
                String localValue = localCache.getLocalValue();
                if (StringUtils.isNotBlank(localValue)) {
                    //通知厨房
                    AppletMultiPayCacheOrderDTO multiPayCacheOrder = JSON.parseObject(localValue, AppletMultiPayCacheOrderDTO.class);
                    multiPayCacheOrder.setBillNo(orderMaster.getBillNo());
                    multiPayCacheOrder.setTableCode(orderMaster.getSaleInfo().getTableBrand());
                    multiPayCacheOrder.setSerialNumber(transPayNo);
                    notifyPosLdService.notifyLd(multiPayCacheOrder, 0);
                }
            } else {
                // 非小程序聚合代客支付直接落库
                orderDomainService.saveOrder(orderMaster);
            }
        } catch (Exception e) {
            // Every failure in this handler, saveOrder on the non-applet path included, is logged
            // and passed on, so the caller's transaction is rolled back and the client answered.
            log.error("applet-multi-pay-memberCardPay-callback-notifyPosLdService-error:{}", e.getMessage());
            throw e;
        }
    }

    @Override
    protected String getBillNo(MemberCardConsumeRequest request) {
        return request.getBillNo();
    }

    /**
     * 根据交易流水号查询结果
     */
    public Object manualResultHandler(ConsumeResultRequest request) throws Exception {
        // Recovery path for a member-card payment whose result is unknown. It refuses a bill with
        // a negative (0101010614) or zero (0101010928) unpaid amount, a card that cannot be found,
        // any pay still in PAYMENT status (0101010908), and a transPayNo already present on a
        // member-card pay row (0101010946), so a serial number already booked is rejected rather
        // than booked again. It then asks the cloud for the result by pay serial number.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String billNo = request.getBillNo();
        String transPayNo = request.getTransPayNo();
        OrderMasterDO orderMaster = orderDomainService.getOrderMasterDO(billNo);
        BigDecimal unpaidAmount = orderMaster.getUnpaidAmount();
        if (unpaidAmount.compareTo(BigDecimal.ZERO) < 0) {
            throw new BusinessException("0101010614");
        }
        if (unpaidAmount.signum() == 0) {
            throw new BusinessException("0101010928");
        }
        Long cardId = request.getCardId();
        MemberInfoVo memberInfo = cardBaseService.getMemberInfoForTrade(cardId, false);
        if (memberInfo == null || CollectionUtils.isEmpty(memberInfo.getList())) {
            throw new BusinessException("0101010612");
        }
        CardInfoVo cardInfo = memberInfo.getList().get(0);
        // 支付记录
        List<OrderPay> payList = orderMaster.getPayList();
        // 校验支付记录
        List<String> subjectGroupCodes = PaySubjectCategoryEnum.getMemberCardSubjectCode();
        if (CollectionUtils.isNotEmpty(payList)) {
            boolean paymentInProgress = payList.stream().anyMatch(it -> it.getPayStatus() == PayStatusEnum.PAYMENT.getCode());
            if (paymentInProgress) {
                throw new BusinessException("0101010908");
            }
            // 已存在记录是否和本次支付来自同一笔交易流水号
            List<OrderPay> payExist = payList.stream()
                    .filter(t -> subjectGroupCodes.contains(t.getPaySubjectGroupCode()))
                    .filter(t -> transPayNo.equals(t.getPayBusinessNo()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(payExist)) {
                throw new BusinessException("0101010946");
            }
        }
        // 可用支付科目
        Long orgId = orgInfo.getOrgId();
        List<OrgPaySubject> memberPaySubjectList = paySubjectService.getMemberPaySubjectList(orgId, subjectGroupCodes);
        if (CollectionUtils.isEmpty(memberPaySubjectList)) {
            String msg = MessagesProperties.getMessage("0101010906", new Object[]{""});
            throw new BusinessException("0101010906", msg);
        }
        PayResponse payResponse = new PayResponse();
        // Auto-finishing the checkout is switched off for every response from this path.
        payResponse.setAfterPayAutoFinishCheckout(0);
        // 初始化上下文
        JSONObject context = new JSONObject();
        // Only cardInfo and transPayNo are set here; no "dataDTO" exists because no point
        // calculation runs, and without appletWebSocketPay, createRoundingPay would treat this as
        // an ordinary payment if given this context.
        context.put("cardInfo", cardInfo);
        context.put("transPayNo", transPayNo);
        // 请求体
        JSONObject params = new JSONObject();
        // Same fields as buildQueryResultParams, but built from the request and the local order's
        // orderNo instead of from the context.
        Long groupId = orgInfo.getGroupId();
        params.put("groupId", groupId);
        params.put("transOrgId", orgId);
        params.put("cardId", cardId);
        params.put("transOrderNo", orderMaster.getOrderNo());
        params.put("transPayNo", transPayNo);
        params.put("trdPlatform", cardInfo.getTrdPlatform());

        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.queryPayResultUrl;
        log.info("补偿机制-查询会员卡支付结果的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
        JSONObject response = HttpClientUtil.doPostWithHeader(url, params);
        log.info("补偿机制-查询会员卡支付结果的返回结果：{}", JSONObject.toJSONString(response));
        CardConsumeVo consumeResult = convertResult(response);
        // When the cloud does not report success, only the current unpaid amount is returned. On
        // success the request is copied into a MemberCardConsumeRequest by a JSON round trip,
        // which carries over the fields with matching names, and is passed on with the cloud
        // result and the context.
        if (!consumeResult.getSuccess()) {
            // 未支付完成
            payResponse.setUnpaidAmount(unpaidAmount);
            return payResponse;
        }
        // 后续处理与正常支付流程一致
        return paySuccessHandler(BaseUtil.toJavaBean(JSON.toJSONString(request), MemberCardConsumeRequest.class), consumeResult, context);
    }
}
