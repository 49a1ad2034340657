/*
 * Runs member-card operations of a point-of-sale server against cloud endpoints: coupon
 * verification and its reversal, card recharge, recharge and balance refunds, coupon and
 * gift-template queries, and scan-to-pay for recharges and card opening. Most cloud calls build a
 * JSON payload, tag the logging MDC with the group id, post it through HttpClientUtil and turn an
 * empty reply or success=false into a BusinessException. A scan payment is posted once and its
 * result queried at once. A paid or still-pending payment is then handed to a background task that
 * polls about once a second within a 60-second budget and prints a ticket chosen by the member
 * order type. Recharges paid by scan are parked in CacheUtil under a MEMBER_RECHARGE_BSC key until
 * that poll finds the payment successful, and reprints of past transactions are built from cloud
 * transaction records.
 */
package com.cylatia.localserver.service.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.PrintBillTypeChooseEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberChangeTypeEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.TransStatus;
import com.cylatia.localserver.biz.common.request.BasePageVO;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.vo.CardBalanceVo;
import com.cylatia.localserver.biz.common.vo.CardDetailVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.MemberCustomerConvert;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.member.convert.RechargeConsumeConvert;
import com.cylatia.localserver.member.convert.RechargeWayConvert;
import com.cylatia.localserver.member.dto.BalanceRefundDto;
import com.cylatia.localserver.member.dto.BscPayDto;
import com.cylatia.localserver.member.dto.PaymentInfoDto;
import com.cylatia.localserver.member.dto.RechargeConsumeDto;
import com.cylatia.localserver.member.enums.MemberOrderTypeEnum;
import com.cylatia.localserver.member.request.basic.GetRechargeWayRequest;
import com.cylatia.localserver.member.request.basic.OpenBenefitCardRequest;
import com.cylatia.localserver.member.request.basic.OpenCardRequest;
import com.cylatia.localserver.member.request.basic.QueryGiftTemplateRequest;
import com.cylatia.localserver.member.request.equity.EquitySaleOrderRequest;
import com.cylatia.localserver.member.request.query.CardTransDetailQueryRequest;
import com.cylatia.localserver.member.request.query.CouponQueryRequest;
import com.cylatia.localserver.member.request.query.RePrintRequest;
import com.cylatia.localserver.member.request.trade.BalanceRefundRequest;
import com.cylatia.localserver.member.request.trade.BscPayRequest;
import com.cylatia.localserver.member.request.trade.CancelVerifyCouponRequest;
import com.cylatia.localserver.member.request.trade.OpenCardPayRequest;
import com.cylatia.localserver.member.request.trade.RechargePayQueryRequest;
import com.cylatia.localserver.member.request.trade.RechargeRefundRequest;
import com.cylatia.localserver.member.request.trade.RechargeRequest;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.service.MemberPrintService;
import com.cylatia.localserver.member.vo.BalanceTransDetailVo;
import com.cylatia.localserver.member.vo.BscPayResponse;
import com.cylatia.localserver.member.vo.BscTransResponse;
import com.cylatia.localserver.member.vo.CardTransDetailResponse;
import com.cylatia.localserver.member.vo.CustomerRechargeResponse;
import com.cylatia.localserver.member.vo.QueryCouponListResponse;
import com.cylatia.localserver.member.vo.RechargeResponse;
import com.cylatia.localserver.member.vo.RechargeWayVo;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.response.MemberTransDetail;
import com.cylatia.localserver.print.response.MemberTransDetailsPrintResponse;
import com.cylatia.localserver.print.service.PrintService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 会员卡相关
 */
public class MemberCardService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardService.class);

    /**
     * Caps scan-pay polling in two ways: queryPayResult throws once more than this many whole
     * seconds have passed since the first query, and loopCheckPayResult stops when its shared
     * query counter reaches this value, so polling ends at 60 queries or past 60 seconds,
     * whichever comes first.
     */
    final int maxTrySecond = 60;
    
    private ScheduledFuture<?> scheduledFuture;
    
    PaySubjectService paySubjectService;
    
    CardBaseService cardBaseService;
    
    PrintService printService;
    
    private final MemberPrintService memberPrintService;

    /**
     * Looks up the four collaborating services from PosContext once; the instance keeps the beans
     * returned by these lookups for its whole life.
     */
    public MemberCardService() {
        paySubjectService = PosContext.getBean(PaySubjectService.class);
        cardBaseService = PosContext.getBean(CardBaseService.class);
        printService = PosContext.getBean(PrintService.class);
        memberPrintService = PosContext.getBean(MemberPrintService.class);
    }
    
    /**
     * 券反核销
     * @param request
     */
    public void cancelVerifyCoupon(CancelVerifyCouponRequest request) throws Exception {
        // Sends the request's group id, a false useSlave flag and the coupon ids to the reversal
        // endpoint; a null or empty reply raises BusinessException 0101010009 and success false
        // raises one with the cloud's own code and message, so returning normally means the cloud
        // reported success.
        Long groupId = request.getGroupId();
        JSONObject paramJson = new JSONObject();
        paramJson.put("groupId", groupId);
        paramJson.put("useSlave",false);
        paramJson.put("couponIdList", request.getCouponIdList());
        
        // The group id stays in this thread's slf4j MDC after the method returns, tagging later
        // log lines on the same thread as well.
        MDC.put("groupId", String.valueOf(groupId));
        String cancelVerifyCouponUrl = CloudUrlInfo.Promotion.cancelVerifyCouponUrl;
        log.info("券反核销的url：{}，请求参数：{}",cancelVerifyCouponUrl,BaseUtil.toJSONString(paramJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(cancelVerifyCouponUrl, paramJson);
        log.info("券反核销返回结果：{}", JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
    }
    
    /**
     * 券核销
     * @param order
     * @param xOrderSale
     * @param couponPromotions
     */
    public void verifyCoupon(OrderMaster order, OrderSale xOrderSale, List<Promotion.CouponPromotion> couponPromotions) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("groupId", order.getGroupId());
        paramJson.put("orgId", order.getOrgId());
        paramJson.put("orgCode", order.getOrgCode());
        paramJson.put("orgName", order.getOrgName());
        // An external number starting with APPLET is sent as the transaction number unchanged; any
        // other or empty external number falls back to the local order number, e.g. "APPLET8801"
        // is sent as is but "T8801" sends getOrderNo() instead.
        String extOrderNo = order.getExtOrderNo();
        if (!(StringUtils.isNotEmpty(extOrderNo) && extOrderNo.startsWith("APPLET"))) {
            extOrderNo = order.getOrderNo();
        }
        paramJson.put("transOrderNo", extOrderNo);
        paramJson.put("couponList", couponPromotions);
        paramJson.put("cardId", xOrderSale.getCardId());
        paramJson.put("cardLevelId", xOrderSale.getCardLevelId());
        paramJson.put("customerCount", xOrderSale.getDinnersNumber());
        // actualReceiptAmount is order total minus order discount, e.g. 120.00 total and 20.00
        // discount give 100.00; both must be non-null because subtract is called directly on them.
        BigDecimal orderTotalAmount = order.getOrderTotalAmount();
        paramJson.put("orderTotalAmount", orderTotalAmount);
        paramJson.put("actualReceiptAmount", orderTotalAmount.subtract(order.getOrderDiscountAmount()));
        // usingType, usingClientType and usingChannel are always sent as 1 from this method.
        paramJson.put("usingType", 1);
        paramJson.put("usingClientType", 1);
        paramJson.put("usingChannel", 1);
        paramJson.put("usingTableBrand", xOrderSale.getTableBrand());
        paramJson.put("usingTableName", xOrderSale.getTableName());
        
        MDC.put("groupId", String.valueOf(order.getGroupId()));
        String verifyCouponUrl = CloudUrlInfo.Promotion.verifyCouponUrl;
        log.info("优惠券核销的url：{}，请求参数：{}",verifyCouponUrl,BaseUtil.toJSONString(paramJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(verifyCouponUrl, paramJson);
        log.info("优惠券核销返回结果：{}", JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
    }
    
    /**
     * 券反核销
     * @param orderNo
     * @param couponIdList
     */
    public void cancelVerifyCoupon(String orderNo, List<Long> couponIdList) {
        // Same cloud reversal as the request-based overload, with the group id taken from the
        // current org info instead of a request.
        OrgInfo org = BizBaseUtil.getOrgInfo();
        Long groupId = org.getGroupId();
        JSONObject paramJson = new JSONObject();
        paramJson.put("groupId", groupId);
        paramJson.put("useSlave",false);
        paramJson.put("couponIdList", couponIdList);
        
        MDC.put("groupId", String.valueOf(groupId));
        String cancelVerifyCouponUrl = CloudUrlInfo.Promotion.cancelVerifyCouponUrl;
        log.info("券反核销的url：{}，请求参数：{}",cancelVerifyCouponUrl,BaseUtil.toJSONString(paramJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(cancelVerifyCouponUrl, paramJson);
        log.info("券反核销返回结果：{}", JSON.toJSONString(result));
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
    }
    
    /**
     * 充值会员卡
     */
    public Object recharge(RechargeRequest request) {
        OrgInfo org = BizBaseUtil.getOrgInfo();
        Long groupId = org.getGroupId();
        // The converted DTO gets the operator as sales consultant, the business date as work date
        // and the caller IP from the request header before the operator fields are resolved.
        RechargeConsumeDto rechargeDto = RechargeConsumeConvert.INSTANCE.toRechargeDto(request);
        rechargeDto.setSalesConsultantId(String.valueOf(request.getOperatorId()));
        rechargeDto.setSalesConsultantName(request.getOperatorName());
        rechargeDto.setWorkDate(BizBaseUtil.getBusinessDate());
        rechargeDto.setClientIp(request.getReqHeader().getIpAddress());
        UserInfo user = RequestContext.getUser();

        // Fallback chain: request operator id, else the logged-in user's account id, else 0;
        // operator name and createBy fall back from the request's operatorName and actionBy to the
        // user's name, then to an empty string, so a call with neither sends id 0 and blank names.
        rechargeDto.setOperatorId(request.getOperatorId() != null ? request.getOperatorId() : (user == null ? 0L : user.getAccountId()));
        rechargeDto.setOperatorName(StringUtils.isNotEmpty(request.getOperatorName()) ? request.getOperatorName() : (user != null ? user.getUserName() : ""));
        rechargeDto.setCreateBy(StringUtils.isNotEmpty(request.getActionBy()) ? request.getActionBy() : ((user != null ? user.getUserName() : "")));
        JSONObject param = (JSONObject) JSON.toJSON(rechargeDto);

        MDC.put("groupId", String.valueOf(groupId));
        String rechargeUrl = CloudUrlInfo.Member.rechargeUrl;
        log.info("会员卡储值的url：{}，请求云端参数：{}",rechargeUrl,BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(rechargeUrl, param);
        log.info("会员卡储值返回结果：{}", JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // Printing runs on the calling thread only after the cloud reported success, so an
        // exception thrown inside printRechargeBill propagates out of recharge after the cloud
        // call has completed; the transaction number printed is the one from the cloud reply.
        RechargeResponse response = BaseUtil.toJavaBean(result,RechargeResponse.class);

        //打印交易对账单
        printRechargeBill(request,response.getTransOrderNo());
        return response;
    }

    /**
     * Parses the org's PRINT_BILL_TYPE_CHOOSE value as comma-separated integer codes, e.g. "2,5"
     * gives [2, 5]; a blank value yields only the NO_PRINT code, and an entry that is not a bare
     * integer, such as " 5" with a space, makes Integer.parseInt throw NumberFormatException.
     */
    private static List<Integer> getPrintBillTypeChooseList() {
        String value = BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_BILL_TYPE_CHOOSE.getCode());
        return StringUtils.isBlank(value) ? Collections.singletonList(PrintBillTypeChooseEnum.NO_PRINT.getCode()) :
                Arrays.stream(value.split(","))
                        .map(Integer::parseInt)
                        .collect(Collectors.toList());
    }

    /**
     * 此处不会对参数进行校验
     * @param request 余额退款请求
     * @param balanceTransDetailVo 退款返回
     */
    @SneakyThrows
    public void printBalanceRefundBill(BalanceRefundRequest request, BalanceTransDetailVo balanceTransDetailVo) {
        //打印小票控制
        List<Integer> printBillTypeChooseList = getPrintBillTypeChooseList();
        // Prints only when the chosen list contains MEMBER_REFUND and does not contain NO_PRINT,
        // so a list holding both prints nothing; @SneakyThrows lets checked exceptions from the
        // calls below escape without a throws clause.
        if (printBillTypeChooseList.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode()) || !printBillTypeChooseList.contains(PrintBillTypeChooseEnum.MEMBER_REFUND.getCode())) {
            return;
        }
        OrgInfo userOrgInfo = BizBaseUtil.getOrgInfo();

        //获取卡详情
        CardDetailVo cardDetailVo = cardBaseService.queryCardDetail(request.getCardId());
        if (cardDetailVo == null) {
            log.error("printBalanceRefundBill-获取可用会员卡失败：返回值为空");
            return;
        }
        CardInfoVo cardInfoVo = cardDetailVo.getCardInfo();
        CardBalanceVo cardBalanceVo = cardDetailVo.getCardBalance();

        MemberRechargePrintRequest memberRechargePrintRequest = new MemberRechargePrintRequest();
        memberRechargePrintRequest.setReqHeader(request.getReqHeader());
        memberRechargePrintRequest.setCardNo(request.getCardNo());
        memberRechargePrintRequest.setCustomerName(cardInfoVo.getCustomerName());
        memberRechargePrintRequest.setCustomerPhone(cardInfoVo.getCustomerPhone());
        memberRechargePrintRequest.setCardLevelName(cardInfoVo.getCardLevelName());
        memberRechargePrintRequest.setFirstTransOrgName(cardInfoVo.getOpenOrgName());
        // The pay subject is resolved by the refund request's code to supply the group and subject
        // names on the ticket.
        String paySubjectCode = request.getPaySubjectCode();
        OrgPaySubject paySubject = paySubjectService.getSubject(paySubjectCode);
        memberRechargePrintRequest.setPaySubjectGroupName(paySubject.getPaySubjectGroupName());
        memberRechargePrintRequest.setPaySubjectName(paySubject.getPaySubjectName());
        memberRechargePrintRequest.setTransPayAmount(request.getRefundMoneyAmount());
        // A missing refunded give amount counts as zero here and again in transAmount below.
        BigDecimal refundGiveAmount = request.getRefundGiveAmount() == null ? BigDecimal.ZERO : request.getRefundGiveAmount();
        memberRechargePrintRequest.setTransGiveAmount(refundGiveAmount);
        memberRechargePrintRequest.setTransReturnPoint(request.getRefundPointAmount());
        memberRechargePrintRequest.setTransOrgName(userOrgInfo.getOrgName());
        memberRechargePrintRequest.setTransAfterMoneyBalance(cardBalanceVo.getMoneyBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getMoneyBalance());
        memberRechargePrintRequest.setTransAfterGiveBalance(cardBalanceVo.getGiveBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getGiveBalance());
        memberRechargePrintRequest.setTransAfterPoint(cardBalanceVo.getPointBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getPointBalance());
        // Pre-refund balances are rebuilt by adding refunded amounts back to current ones, nulls
        // counting as zero: after money 50 plus refunded 30 gives 80, after give 10 plus refunded
        // give 5 gives 15, so the before total is 95; points are rebuilt the same way from
        // refundPointAmount.
        memberRechargePrintRequest.setTransBeforeMoneyBalance(memberRechargePrintRequest.getTransAfterMoneyBalance()
                .add(request.getRefundMoneyAmount() == null ? BigDecimal.ZERO : request.getRefundMoneyAmount()));
        memberRechargePrintRequest.setTransBeforeGiveBalance(memberRechargePrintRequest.getTransAfterGiveBalance()
                .add(request.getRefundGiveAmount() == null ? BigDecimal.ZERO : request.getRefundGiveAmount()));
        memberRechargePrintRequest.setTransBeforeTotalBalance(memberRechargePrintRequest.getTransBeforeMoneyBalance()
                .add(memberRechargePrintRequest.getTransBeforeGiveBalance()));
        memberRechargePrintRequest.setTransBeforePoint(memberRechargePrintRequest.getTransAfterPoint()
                .add(request.getRefundPointAmount() == null ? BigDecimal.ZERO : request.getRefundPointAmount()));
        // The transaction number comes from the cloud refund reply, while operator name and
        // actionBy both take the request's actionBy.
        memberRechargePrintRequest.setTransOrderNo(balanceTransDetailVo.getTransOrderNo());
        memberRechargePrintRequest.setOperatorName(request.getActionBy());
        memberRechargePrintRequest.setActionBy(request.getActionBy());
        memberRechargePrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
        memberRechargePrintRequest.setClientType(request.getClientType());
        // Transaction amount is refunded money plus refunded give amount, e.g. 30 + 5 = 35.
        memberRechargePrintRequest.setTransAmount(request.getRefundMoneyAmount().add(refundGiveAmount));
        memberRechargePrintRequest.setMemberTransType(MemberTransTypeEnum.BALANCE_REFUND.getCode());
        memberRechargePrintRequest.setDeductPoint(BigDecimal.ZERO);
        memberRechargePrintRequest.setTransRemark(request.getRemark());

        printService.printTicketByTicketType(memberRechargePrintRequest);
    }

    /**
     * 此处不会对参数进行校验
     * @param request 储值退款请求
     * @param transDetailVo 退款返回
     */
    public void printRechargeRefundBill(RechargeRefundRequest request, CustomerRechargeResponse transDetailVo) {
        // The whole body sits in a try block whose catch logs and swallows any exception, so
        // rechargeRefund returns its response whether or not this ticket printed; unlike the
        // balance-refund ticket, the org's bill-type setting is not consulted here.
        try {
            OrgInfo userOrgInfo = BizBaseUtil.getOrgInfo();
 
            //获取卡详情
            CardDetailVo cardDetailVo = cardBaseService.queryCardDetail(request.getCardId());
            if (cardDetailVo == null) {
                log.error("printRechargeRefundBill-获取可用会员卡失败：返回值为空");
                return;
            }

            CardInfoVo cardInfoVo = cardDetailVo.getCardInfo();
            CardBalanceVo cardBalanceVo = cardDetailVo.getCardBalance();

            MemberRechargePrintRequest memberRechargePrintRequest = new MemberRechargePrintRequest();
            memberRechargePrintRequest.setReqHeader(request.getReqHeader());
            memberRechargePrintRequest.setCardNo(transDetailVo.getCardNo());
            memberRechargePrintRequest.setCustomerName(cardInfoVo.getCustomerName());
            memberRechargePrintRequest.setCustomerPhone(cardInfoVo.getCustomerPhone());
            memberRechargePrintRequest.setCardLevelName(cardInfoVo.getCardLevelName());
            memberRechargePrintRequest.setFirstTransOrgName(cardInfoVo.getOpenOrgName());
            memberRechargePrintRequest.setTransOrgName(userOrgInfo.getOrgName());
            OrgPaySubject orgPaySubject = paySubjectService.getSubject(request.getPaySubjectCode());
            memberRechargePrintRequest.setPaySubjectGroupName(orgPaySubject.getPaySubjectGroupName());
            memberRechargePrintRequest.setPaySubjectName(orgPaySubject.getPaySubjectName());
            memberRechargePrintRequest.setTransAmount(transDetailVo.getTransAmount() == null ? BigDecimal.ZERO : transDetailVo.getTransAmount());
            memberRechargePrintRequest.setTransPayAmount(transDetailVo.getTransMoneyAmount() == null ? BigDecimal.ZERO : transDetailVo.getTransMoneyAmount());
            memberRechargePrintRequest.setTransGiveAmount(transDetailVo.getTransGiveAmount() == null ? BigDecimal.ZERO : transDetailVo.getTransGiveAmount());
            // Before balances come from the cloud refund reply while after balances come from the
            // card detail read now; points before are current points plus the refund's transPoint,
            // e.g. 120 + 20 = 140, with after points the current 120, and every null amount counts
            // as zero.
            BigDecimal transPoint = transDetailVo.getTransPoint() == null ? BigDecimal.ZERO : transDetailVo.getTransPoint();
            memberRechargePrintRequest.setTransReturnPoint(transPoint);
            BigDecimal transBeforeMoneyBalance = transDetailVo.getTransBeforeMoneyBalance() == null ? BigDecimal.ZERO : transDetailVo.getTransBeforeMoneyBalance();
            BigDecimal transBeforeGiveBalance = transDetailVo.getTransBeforeGiveBalance() == null ? BigDecimal.ZERO : transDetailVo.getTransBeforeGiveBalance();
            memberRechargePrintRequest.setTransBeforeTotalBalance(transBeforeMoneyBalance.add(transBeforeGiveBalance));
            BigDecimal pointBalance = cardBalanceVo.getPointBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getPointBalance();
            memberRechargePrintRequest.setTransBeforePoint(pointBalance.add(transPoint));
            memberRechargePrintRequest.setTransBeforeGiveBalance(transBeforeGiveBalance);
            memberRechargePrintRequest.setTransBeforeMoneyBalance(transBeforeMoneyBalance);
            memberRechargePrintRequest.setTransAfterMoneyBalance(cardBalanceVo.getMoneyBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getMoneyBalance());
            memberRechargePrintRequest.setTransAfterGiveBalance(cardBalanceVo.getGiveBalance() == null ? BigDecimal.ZERO : cardBalanceVo.getGiveBalance());
            memberRechargePrintRequest.setTransAfterPoint(pointBalance);
            memberRechargePrintRequest.setTransOrderNo(transDetailVo.getTransOrderNo());
            memberRechargePrintRequest.setOperatorName(request.getActionBy());
            memberRechargePrintRequest.setActionBy(request.getActionBy());
            memberRechargePrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
            memberRechargePrintRequest.setClientType(request.getClientType());
            memberRechargePrintRequest.setMemberTransType(MemberTransTypeEnum.RECHARGE_REFUND.getCode());
            memberRechargePrintRequest.setDeductPoint(BigDecimal.ZERO);
            memberRechargePrintRequest.setTransRemark(request.getRemark());
            printService.printTicketByTicketType(memberRechargePrintRequest);
        } catch (Exception e) {
            log.error("-- 打印会员卡储值退款小票失败", e);
        }
    }

    /**
     * Either prints the recharge statement or parks the request: with payment infos present it
     * prints now, and with none it caches the request, after which printHandle attaches the
     * scan-pay info and calls this method again so that the second call prints.
     */
    public void printRechargeBill(RechargeRequest request, String transOrderNo) {

        //获取储值打印设置
        int memberTradingCertificatePrint = ParamConfigUtils.memberTradingCertificatePrint();
        if (memberTradingCertificatePrint == 3) {
            return;
        }
        int printNum = memberTradingCertificatePrint == 0 ? 2 : 1;
        //获取卡详情
        CardDetailVo cardDetailVo = cardBaseService.queryCardDetail(request.getCardId());
        if (cardDetailVo == null) {
            log.error("printRechargeBill-获取可用会员卡失败：返回值为空");
            return;
        }
        // The pay subject name is looked up from the cloud transaction record even when the
        // request ends up cached; when not blank it is preferred over the first payment info's
        // subject name.
        String paySubjectName = getPaySubjectName(transOrderNo);
        CardInfoVo cardInfoVo = cardDetailVo.getCardInfo();
        CardBalanceVo cardBalanceVo = cardDetailVo.getCardBalance();

        if (CollectionUtils.isNotEmpty(request.getPaymentInfos())) {
            List<PaymentInfoDto> paymentInfos = request.getPaymentInfos();
            // Only the first payment info supplies the pay group and fallback subject name;
            // further entries do not affect the ticket.
            PaymentInfoDto paymentInfo = paymentInfos.get(0);

            MemberRechargePrintRequest memberRechargePrintRequest = new MemberRechargePrintRequest();
            memberRechargePrintRequest.setActionBy(request.getActionBy());
            memberRechargePrintRequest.setReqHeader(request.getReqHeader());
            memberRechargePrintRequest.setCardNo(request.getCardNo());
            memberRechargePrintRequest.setCustomerName(request.getCustomerName());
            memberRechargePrintRequest.setCustomerPhone(request.getCustomerPhone());
            memberRechargePrintRequest.setCardLevelName(cardInfoVo.getCardLevelName());
            memberRechargePrintRequest.setFirstTransOrgName(cardInfoVo.getOpenOrgName());

            memberRechargePrintRequest.setPaySubjectGroupName(paymentInfo.getPaySubjectGroupName());
            memberRechargePrintRequest.setPaySubjectName(StringUtils.isNotBlank(paySubjectName) ? paySubjectName :  paymentInfo.getSubjectName());
            memberRechargePrintRequest.setTransPayAmount(request.getTransMoneyAmount());
            // 赠送金额
            BigDecimal transGiveAmount = request.getTransGiveAmount() == null ? BigDecimal.ZERO : request.getTransGiveAmount();
            memberRechargePrintRequest.setTransGiveAmount(transGiveAmount);
            memberRechargePrintRequest.setTransReturnPoint(request.getTransReturnPoint());

            memberRechargePrintRequest.setTransOrgName(BizBaseUtil.getOrgInfo().getOrgName());
            // After balances include frozen money and frozen give balance, and before figures
            // subtract this recharge: available 80 plus frozen 20 gives after money 100, minus a
            // recharge of 50 gives before money 50; give and points follow the same pattern, while
            // the before total is copied from the request. These four card balances must be
            // non-null since add is called on them directly.
            memberRechargePrintRequest.setTransAfterMoneyBalance(cardBalanceVo.getMoneyBalance().add(cardBalanceVo.getFrozenMoneyBalance()));
            memberRechargePrintRequest.setTransAfterGiveBalance(cardBalanceVo.getGiveBalance().add(cardBalanceVo.getFrozenGiveBalance()));
            memberRechargePrintRequest.setTransAfterPoint(cardBalanceVo.getPointBalance());
            // 总计储值
            memberRechargePrintRequest.setTransBeforeTotalBalance(request.getTransBeforeTotalBalance());
            memberRechargePrintRequest.setTransBeforeGiveBalance(memberRechargePrintRequest.getTransAfterGiveBalance()
                    .subtract(Objects.isNull(request.getTransGiveAmount()) ? BigDecimal.ZERO : request.getTransGiveAmount()));
            memberRechargePrintRequest.setTransBeforeMoneyBalance(memberRechargePrintRequest.getTransAfterMoneyBalance()
                    .subtract(Objects.isNull(request.getTransMoneyAmount()) ? BigDecimal.ZERO : request.getTransMoneyAmount()));
            // 积分
            memberRechargePrintRequest.setTransBeforePoint(cardBalanceVo.getPointBalance()
                    .subtract(Objects.isNull(request.getTransReturnPoint()) ? BigDecimal.ZERO : request.getTransReturnPoint()));
            memberRechargePrintRequest.setTransOrderNo(transOrderNo);
            memberRechargePrintRequest.setOperatorName(request.getActionBy());
            memberRechargePrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
            memberRechargePrintRequest.setClientType(request.getClientType());
            // Transaction amount is paid money plus give amount, e.g. 50 + 10 = 60.
            memberRechargePrintRequest.setTransAmount(request.getTransMoneyAmount().add(transGiveAmount));
            memberRechargePrintRequest.setMemberTransType(MemberTransTypeEnum.RECHARGE.getCode());
            memberRechargePrintRequest.setDeductPoint(BigDecimal.ZERO);
            memberRechargePrintRequest.setTransRemark(request.getTransRemark());
            memberRechargePrintRequest.setSalesman(request.getOperatorName());
            // The same request object is sent printNum times, giving two identical tickets when
            // the setting is 0.
            for (int i = 0; i < printNum; i++) {
                printService.printTicketByTicketType(memberRechargePrintRequest);
            }
        } else {
            // The key uses the recharge's transaction number, while printHandle looks it up by the
            // scan-pay order number, so the later print happens only when these two numbers are
            // equal; payQuery removes the entry when the payment is reported canceled.
            CacheUtil.put(RechargeRequest.class, "MEMBER_RECHARGE_BSC:" + transOrderNo, request);
        }
    }

    /**
     * Returns the pay subject name of the first balance transaction record for this transaction
     * number, or an empty string when none exists or the query fails; a failure is only logged so
     * the ticket can fall back to the payment info's name.
     */
    private String getPaySubjectName(String transOrderNo) {
        String paySubjectName = "";
        try {
            CardTransDetailQueryRequest cardTransDetailQueryRequest = new CardTransDetailQueryRequest();
            cardTransDetailQueryRequest.setTransOrderNo(transOrderNo);
            BasePageVO<CardTransDetailResponse> cardTransDetail = cardBaseService.getCardBalanceTransDetails(cardTransDetailQueryRequest);
            if (CollectionUtils.isNotEmpty(cardTransDetail.getList())) {
                // The page list is parsed back from its string form into CardTransDetailResponse
                // objects before the first one is read.
                paySubjectName = JSONArray.parseArray(cardTransDetail.getList().toString(), CardTransDetailResponse.class).get(0).getPaySubjectName();
            }
        } catch (Exception e) {
            log.error("-- 打印会员交易对账单 - getPaySubjectName-获取支付方式名称异常：{}", e.getMessage());
        }
        return paySubjectName;
    }

    /**
     * 获取储值方式列表
     */
    public List<RechargeWayVo> getRechargeWayList(GetRechargeWayRequest request) throws SQLException {
        // Builds the recharge methods offered to the cashier; an empty list comes back when no pay
        // categories or no matching pay subjects exist, and otherwise the result follows the order
        // of the category list.
        List<RechargeWayVo> rechargeWayList = new ArrayList<>();
        List<OrgPaySubjectCategory> categoryList = paySubjectService.paySubjectCategoryList();
        if (CollectionUtils.isEmpty(categoryList)) {
            return rechargeWayList;
        }
        // Type 2 adds the membership-card category to the allowed codes and every other type adds
        // the voucher category, so this method never offers both together.
        List<String> globalRechargeWayCode = PaySubjectCategoryEnum.getRechargeSubjectCode();
        if (request.getType() == 2) {
            globalRechargeWayCode.add(PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode());
        } else {
            globalRechargeWayCode.add(PaySubjectCategoryEnum.VOUCHER.getCode());
        }
        List<OrgPaySubject> paySubjectList = paySubjectService.getRechargeWayList(request.getOrgId(), globalRechargeWayCode);
        if (CollectionUtils.isEmpty(paySubjectList)) {
            return rechargeWayList;
        }
        // Grouping by group code lets each category below find its own subjects.
        Map<String, List<OrgPaySubject>> group = paySubjectList.stream()
                .collect(Collectors.groupingBy(OrgPaySubject::getPaySubjectGroupCode));
        for (OrgPaySubjectCategory category : categoryList) {
            String categoryCode = category.getPaySubjectGroupCode();
            if (!globalRechargeWayCode.contains(categoryCode)) {
                continue;
            }
            // Scan-card and membership-card categories appear as one entry for the category itself
            // rather than one per subject, and this match ignores case.
            if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equalsIgnoreCase(categoryCode)
                    || PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equalsIgnoreCase(categoryCode)) {
                rechargeWayList.add(RechargeWayConvert.INSTANCE.categoryToRechargeWay(category));
                continue;
            }
            // 代金券：存在团购类支付科目时才作为储值方式
            if (PaySubjectCategoryEnum.VOUCHER.getCode().equalsIgnoreCase(categoryCode)) {
                List<OrgPaySubject> payList = group.get(categoryCode);
                if (CollectionUtils.isNotEmpty(payList)) {
                    boolean exists = payList.stream().anyMatch(s -> PaySubjectEnum.isGroupBuying(s.getPaySubjectCode()));
                    if (exists) {
                        rechargeWayList.add(RechargeWayConvert.INSTANCE.categoryToRechargeWay(category));
                    }
                }
                continue;
            }
            // Every other allowed category contributes its subjects sorted by ascending sortIndex,
            // e.g. indices 3, 1, 2 become 1, 2, 3; the grouped list is sorted in place, and a null
            // sortIndex makes the comparator throw NullPointerException.
            if (group.containsKey(categoryCode)) {
                List<OrgPaySubject> payList = group.get(categoryCode);
                payList.sort(Comparator.comparing(OrgPaySubject::getSortIndex));
                rechargeWayList.addAll(RechargeWayConvert.INSTANCE.toRechargeWayList(payList));
            }
        }
        return rechargeWayList;
    }

    /**
     * 调用第三方接口进行支付，同时会对支付数据进行查询并返回结果
     * @param request
     * @return
     */
    public BscPayResponse bscPay(BscPayRequest request) throws Exception {

        // Posts one member scan payment with a single goods line for the whole amount and hands
        // the reply to payResponseHandler, which queries the result at once and may keep polling
        // in the background.
        BscPayResponse bscPayResponse = new BscPayResponse();
        bscPayResponse.setPayStatus(PayStatus.CREATED.getCode());
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        BscPayDto payDto = new BscPayDto();
        payDto.setPayCode(request.getPayCode());
        String orderNo = request.getOrderNo();
        payDto.setOrderNo(orderNo);
        Integer memberOrderType = request.getMemberOrderType();
        // An explicit order type in the request wins; otherwise getOrderType maps the member order
        // type.
        payDto.setOrderType(request.getOrderType() == null ? getOrderType(memberOrderType) : request.getOrderType());
        BigDecimal totalAmount = request.getTotalAmount();
        payDto.setTotalAmount(totalAmount);
        List<BscPayDto.PayGoodsDto> payGoodsList = new ArrayList<>();
        BscPayDto.PayGoodsDto payGoodsDto = new BscPayDto.PayGoodsDto();
        // The goods line carries the card id as text, so a null id becomes "null", with the card
        // number as name, quantity 1 and the full total as price.
        payGoodsDto.setGoodsId(request.getCardId() + "");
        payGoodsDto.setGoodsName(request.getCardNo());
        payGoodsDto.setQuantity(1);
        payGoodsDto.setPrice(totalAmount);
        payGoodsList.add(payGoodsDto);
        payDto.setGoodsDetails(payGoodsList);
        payDto.setCardSchemeId(request.getCardSchemeId());
        payDto.setClientIp(request.getReqHeader().getIpAddress());
        if(request.getBusinessType() != null) {
            payDto.setBusinessType(request.getBusinessType());
        }
        JSONObject param = (JSONObject) JSON.toJSON(payDto);

        MDC.put("groupId", String.valueOf(groupId));
        String scanCardPayUrl = CloudUrlInfo.ScanPay.scanCardPayUrl;
        log.info("会员储值扫码支付的url：{}，请求云端参数：{}",scanCardPayUrl,BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(scanCardPayUrl, param);
        log.info("会员储值扫码支付返回结果：{}", JSON.toJSONString(result));
        // Only a non-null reply with success false and a code other than 50X raises an error; a
        // null reply, a success, or code 50X all go on to the result query, e.g. {success:false,
        // code:"50X"} still starts polling.
        if (null != result && !result.getBoolean("success") && (!"50X".equals(result.getString("code")))) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return payResponseHandler(result, orderNo, request);
    }

    /**
     * Maps memberOrderType 1 to CARD_RECHARGE and 2 to GIFT_SALE; null and any other value, e.g.
     * 3, fall back to FOOD.
     */
    private OrderType getOrderType(Integer memberOrderType) {
        if (memberOrderType == null) {
            return OrderType.FOOD;
        }
        if (memberOrderType == 1) {
            return OrderType.CARD_RECHARGE;
        }

        if (memberOrderType == 2) {
            return OrderType.GIFT_SALE;
        }

        return OrderType.FOOD;
    }

    /**
     * Card-opening variant of bscPay: the order type is always CARD_CREATE and the goods line uses
     * a fixed id and name instead of card data, with the same 50X and polling rules.
     */
    public BscPayResponse openCardPay(OpenCardPayRequest request) throws Exception {
        BscPayResponse bscPayResponse = new BscPayResponse();
        bscPayResponse.setPayStatus(PayStatus.CREATED.getCode());
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        BscPayDto payDto = new BscPayDto();
        payDto.setPayCode(request.getPayCode());
        String orderNo = request.getOrderNo();
        payDto.setOrderNo(orderNo);
        payDto.setOrderType(OrderType.CARD_CREATE);
        BigDecimal totalAmount = request.getTotalAmount();
        payDto.setTotalAmount(totalAmount);
        List<BscPayDto.PayGoodsDto> payGoodsList = new ArrayList<>();
        BscPayDto.PayGoodsDto payGoodsDto = new BscPayDto.PayGoodsDto();
        payGoodsDto.setGoodsId("ZCPOS11223344");
        payGoodsDto.setGoodsName("开卡工本费|押金");
        payGoodsDto.setQuantity(1);
        payGoodsDto.setPrice(totalAmount);
        payGoodsList.add(payGoodsDto);
        payDto.setGoodsDetails(payGoodsList);
        payDto.setCardSchemeId(request.getCardSchemeId());
        payDto.setClientIp(request.getReqHeader().getIpAddress());
        JSONObject payDtoJson = (JSONObject) JSON.toJSON(payDto);

        MDC.put("groupId", String.valueOf(groupId));
        String scanCardPayUrl = CloudUrlInfo.ScanPay.scanCardPayUrl;
        log.info("会员开卡扫码支付的url：{}，请求云端参数：{}",scanCardPayUrl,BaseUtil.toJSONString(payDtoJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(scanCardPayUrl, payDtoJson);
        log.info("会员开卡扫码支付返回结果：{}", JSON.toJSONString(result));
        if (null != result && !result.getBoolean("success") && (!"50X".equals(result.getString("code")))) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return payResponseHandler(result, orderNo, request);
    }

    /**
     * Turns a payment reply into an immediate status and may start background follow-up; the
     * counter and start time created here are passed on to loopCheckPayResult, so the first query
     * already counts against the 60-query and 60-second budget.
     */
    private BscPayResponse payResponseHandler(JSONObject result, String orderNo, Object req) throws Exception {
        AtomicInteger atomicInteger = new AtomicInteger(0);
        Long startTime = System.currentTimeMillis();
        // A null payment reply means the query is sent with a null transSn and only the order
        // number.
        JSONObject queryResult = queryPayResult(orderNo, result == null ? null : result.getString("transSn"), atomicInteger, startTime);
        BscPayResponse bscPayResponse = new BscPayResponse();
        // A missing or unsuccessful query reply yields REFUND_ERROR and starts no background work;
        // a reply whose code equals 050010002 yields PAY_CANCELED.
        if (queryResult == null || !queryResult.getBoolean("success")) {
            bscPayResponse.setPayStatus(PayStatus.REFUND_ERROR.getCode());
            return bscPayResponse;
        }
        if("050010002".equals(queryResult.get("code"))) {
            bscPayResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            return bscPayResponse;
        }
        // Status mapping: paid gives PAID, canceled gives PAY_CANCELED, waiting for password gives
        // ENTER_PASSWORD, anything else gives CREATED.
        BscTransResponse bscTransResponse = BaseUtil.toJavaBean(queryResult, BscTransResponse.class);
        bscPayResponse.setOrderNo(bscTransResponse.getOrderNo());
        bscPayResponse.setRefundNo(bscTransResponse.getRefundNo());
        bscPayResponse.setTransSn(bscTransResponse.getTransSn());
        if (PayStatus.isPaySuccess(bscTransResponse.getPayStatus())) {
            bscPayResponse.setPayStatus(PayStatus.PAID.getCode());
        } else if (PayStatus.isCancelSuccess(bscTransResponse.getPayStatus())) {
            bscPayResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
        } else if (PayStatus.ENTER_PASSWORD.equals(bscTransResponse.getPayStatus())) {
            bscPayResponse.setPayStatus(PayStatus.ENTER_PASSWORD.getCode());
        } else {
            bscPayResponse.setPayStatus(PayStatus.CREATED.getCode());
        }

        // Only paid or in-progress payments get background work: in-progress ones, and every
        // card-opening payment even if already paid, go to the poll loop, while a regular payment
        // already paid is printed straight away; the caller gets the status above without waiting,
        // and errors in the task are only logged.
        if (PayStatus.isPaySuccess(bscTransResponse.getPayStatus()) || PayStatus.isPayInProgress(bscTransResponse.getPayStatus())) {
            ThreadPoolConfig.taskThreadPool.execute(() -> {
                try {
                    if (PayStatus.isPayInProgress(bscTransResponse.getPayStatus()) || req instanceof OpenCardPayRequest) {
                        loopCheckPayResult(orderNo, req, atomicInteger, queryResult, startTime, bscTransResponse);
                    } else if (PayStatus.isPaySuccess(bscTransResponse.getPayStatus())) {
                        //打印对账单
                        printHandle(req, bscTransResponse);
                    }
                } catch (Exception e) {
                    log.error("轮循检查支付结果异常:", e);
                }
            });
        }
        return bscPayResponse;
    }

    /**
     * Polls once a second until paid, a final non-pending status, or the shared counter reaching
     * maxTrySecond; queryPayResult increments the counter before its elapsed-time check throws, so
     * even timed-out attempts, which are caught and logged, move the loop toward its end. With the
     * first query counted as 1, up to 59 more follow.
     */
    private void loopCheckPayResult(String orderNo, Object req, AtomicInteger atomicInteger, JSONObject result, Long startTime, BscTransResponse bscTransResponse) {
        // 查询重试
        while (atomicInteger.get() < maxTrySecond) {
            try {
                Thread.sleep(1000);
                // Each attempt reuses the transSn from the first query reply, not from later
                // replies.
                JSONObject queryResult = queryPayResult(orderNo, result.getString("transSn"), atomicInteger, startTime);
                // For card opening, the card id comes from the first card-balance transaction
                // found under the payment's order number; until such a record exists the attempt
                // ends with continue before the status check, so a card that never appears keeps
                // polling until the budget runs out.
                if (req instanceof OpenCardPayRequest) {
                    CardTransDetailQueryRequest request = new CardTransDetailQueryRequest();
                    request.setTransOrderNo(bscTransResponse.getOrderNo());
                    request.setChangeType(MemberChangeTypeEnum.CARD_BALANCE.getCode());
                    BasePageVO<CardTransDetailResponse> cardTransDetail = cardBaseService.getCardTransDetail(request);
                    if (!CollectionUtils.isNotEmpty(cardTransDetail.getList())) {
                        continue;
                    }
                    // The untyped record is round-tripped through JSON to read it as a
                    // CardTransDetailResponse.
                    CardTransDetailResponse cardTransDetailResponse = JSONObject.parseObject(JSONObject.toJSONString(cardTransDetail.getList().get(0)), CardTransDetailResponse.class);
                    ((OpenCardPayRequest) req).setCardId(cardTransDetailResponse.getCardId());
                }
                BscTransResponse bscTransResponse1 = BaseUtil.toJavaBean(queryResult, BscTransResponse.class);
                // Paid prints and stops; a status that is neither paid nor in progress, e.g.
                // canceled, stops without printing.
                if (PayStatus.isPaySuccess(bscTransResponse1.getPayStatus())) {
                    printHandle(req, bscTransResponse1);
                    break;
                }
                if (!PayStatus.isPayInProgress(bscTransResponse1.getPayStatus())) {
                    break;
                } else {
                    log.info("-- 会员支付 - 扫码支付 - 支付进行中，继续查询: orderNo={}, transSn={}, payStatus={}",
                            orderNo, bscTransResponse1.getTransSn(), bscTransResponse1.getPayStatus().getMsg());
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Builds a single payment line from the scan result (scan-card group name, pay-way
     * description, received amount) and dispatches on the member order type; requests of other
     * classes, or with no member order type, print nothing.
     */
    private void printHandle(Object req, BscTransResponse bscTransResponse) {
        if (Objects.isNull(req)) {
            return;
        }
        List<PaymentInfoDto> paymentInfoDtos = Lists.newArrayList();
        PaymentInfoDto paymentInfoDto = new PaymentInfoDto();
        paymentInfoDto.setPaySubjectGroupName(PaySubjectCategoryEnum.SCAN_CARD_PAY.getName());
        paymentInfoDto.setSubjectName(bscTransResponse.getPayWay().getDesc());
        paymentInfoDto.setPayAmount(bscTransResponse.getReceiveAmount());
        paymentInfoDtos.add(paymentInfoDto);
        Integer memberOrderType = null;
        if (req instanceof BscPayRequest) {
            BscPayRequest rq = (BscPayRequest) req;
            memberOrderType = rq.getMemberOrderType();
        } else if (req instanceof OpenCardPayRequest){
            OpenCardPayRequest rq = (OpenCardPayRequest) req;
            memberOrderType = rq.getMemberOrderType();
        }
        if (Objects.isNull(memberOrderType)) {
            return;
        }
        // Recharges print through the request cached by printRechargeBill under the paid order
        // number; attaching the payment line makes that second printRechargeBill call print
        // instead of caching again, and a cache miss prints nothing.
        if (MemberOrderTypeEnum.MEMBER_STORE_VALUE_ORDER.getCode().equals(memberOrderType)) {
            log.info("-- 会员 - 打印 - 会员充值单: request={}", req);
            String orderNo = bscTransResponse.getOrderNo();
            RechargeRequest request = CacheUtil.get(RechargeRequest.class, "MEMBER_RECHARGE_BSC:" + orderNo);
            if (request != null) {
                request.setPaymentInfos(paymentInfoDtos);
                printRechargeBill(request, bscTransResponse.getOrderNo());
            }
        } else if (MemberOrderTypeEnum.MEMBER_RIGHTS_ORDER.getCode().equals(memberOrderType)) {
            log.info("-- 会员 - 打印 - 会员权益包单: request={}", req);
            // Rights orders and rights cards are copied by property into their own request types,
            // given the payment line and the paid order number as transOrderNo, then printed on
            // the print pool.
            EquitySaleOrderRequest request = LsBeanUtil.toBean(req, EquitySaleOrderRequest.class);
            request.setPaymentInfos(paymentInfoDtos);
            request.setTransOrderNo(bscTransResponse.getOrderNo());
            printMemberBenefitSellTicket(request);
        } else if (MemberOrderTypeEnum.MEMBER_RIGHTS_CARD_ORDER.getCode().equals(memberOrderType)) {
            log.info("-- 会员 - 打印 - 会员权益卡单: request={}", req);
            OpenBenefitCardRequest request = LsBeanUtil.toBean(req, OpenBenefitCardRequest.class);
            request.setPaymentInfos(paymentInfoDtos);
            request.setTransOrderNo(bscTransResponse.getOrderNo());
            // 打印权益卡对账单
            printMemberBenefitCardTicket(request);
        }else if (MemberOrderTypeEnum.MEMBER_OPEN_CARD_ORDER.getCode().equals(memberOrderType)) {
            log.info("-- 会员 - 打印 - 会员开卡单: request={}", req);
            // The open-card ticket gets the payment line but no transaction number from the
            // payment result.
            OpenCardRequest request = LsBeanUtil.toBean(req, OpenCardRequest.class);
            request.setPaymentInfos(paymentInfoDtos);
            // 打印开卡单
            printMemberOpenCardTicket(request);
        }

    }

    /**
     * Submits the ticket to the print pool and returns at once; a failure is logged with only the
     * card number and never reaches the caller.
     */
    private void printMemberOpenCardTicket(OpenCardRequest openCardRequest) {
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                memberPrintService.memberOpenCardPrint(openCardRequest);
            } catch (Exception e) {
                log.error("-- 会员开卡 - 打印会员开卡单 - 打印异常: cardNo={}", openCardRequest.getCardNo());
            }
        });
    }

    /**
     * 打印会员权益卡小票
     * @param request
     */
    private void printMemberBenefitCardTicket(OpenBenefitCardRequest request) {
        // Same print-pool pattern as the open-card ticket, for rights cards.
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                memberPrintService.memberBenefitCardPrint(request);
            } catch (Exception e) {
                log.error("-- 开通权益卡 - 打印会员权益卡单 - 打印异常: cardNo={}", request.getCardNo());
            }
        });
    }

    /**
     * Same print-pool pattern, for rights-package sales.
     */
    private void printMemberBenefitSellTicket(EquitySaleOrderRequest request) {
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                memberPrintService.memberBenefitSellPrint(request);
            } catch (Exception e) {
                log.error("-- 创建权益售卖订单 - 打印会员权益包单 - 打印异常: cardNo={}", request.getCardNo());
            }
        });
    }

    /**
     * One query of the scan-pay result; the counter is incremented first, then elapsed whole
     * seconds come from integer division, so 60,900 ms gives 60 and is allowed while 61,200 ms
     * gives 61 and raises BusinessException 0101010923 with a message built from 60 and the unit.
     * The raw reply, possibly null, is returned, and the counter labels the log lines.
     */
    private JSONObject queryPayResult(String orderNo, String transSn, AtomicInteger atomicInteger, Long startTime) {
        atomicInteger.getAndIncrement();
        Long currentTime = System.currentTimeMillis();
        long secondsUsed = (currentTime - startTime)/1000;
        log.info("currentTime={}, startTime={}，已用时间：{}秒", currentTime, startTime, secondsUsed);
        if (secondsUsed > maxTrySecond) {
            String result = MessagesProperties.getMessage("0101010923", new Object[]{maxTrySecond, "秒"});
            log.info("{} 结束轮询！", result);
            throw new BusinessException("0101010923", result);
        }
        String logStr = "第" + atomicInteger.get() + "次查询扫码支付结果";
        JSONObject paramJson = new JSONObject();
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        paramJson.put("groupId", groupId);
        paramJson.put("orderNo", orderNo);
        paramJson.put("transSn", transSn);

        MDC.put("groupId", String.valueOf(groupId));
        String scanCardQueryUrl = CloudUrlInfo.ScanPay.scanCardQueryUrl;
        log.info("{}的url：{}，请求云端参数：{}",logStr,scanCardQueryUrl,BaseUtil.toJSONString(paramJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(scanCardQueryUrl, paramJson);
        log.info("{}的返回：{}",logStr, JSON.toJSONString(result));
        return result;
    }

    /**
     * Single on-demand status query: unlike the background path, a null or empty reply and success
     * false both throw. Paid maps to PAID; canceled maps to PAY_CANCELED and removes the cached
     * recharge request so a later print cannot find it; a transStatus, not payStatus, of
     * ENTER_PASSWORD maps to that code; anything else keeps CREATED.
     */
    public BscPayResponse payQuery(RechargePayQueryRequest request) {
        BscPayResponse bscPayResponse = new BscPayResponse();
        bscPayResponse.setPayStatus(PayStatus.CREATED.getCode());
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject paramJson = new JSONObject();
        paramJson.put("groupId", groupId);
        paramJson.put("orderNo", request.getOrderNo());
        paramJson.put("transSn", request.getTransSn());

        MDC.put("groupId", String.valueOf(groupId));
        String scanCardQueryUrl = CloudUrlInfo.ScanPay.scanCardQueryUrl;
        log.info("支付结果查询的url：{}，请求云端参数：{}",scanCardQueryUrl,BaseUtil.toJSONString(paramJson));
        JSONObject result = HttpClientUtil.doPostWithHeader(scanCardQueryUrl, paramJson);
        log.info("支付结果查询返回结果：{}", JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        BscTransResponse bscTransResponse = BaseUtil.toJavaBean(result, BscTransResponse.class);
        bscPayResponse.setOrderNo(bscTransResponse.getOrderNo());
        bscPayResponse.setRefundNo(bscTransResponse.getRefundNo());
        bscPayResponse.setTransSn(bscTransResponse.getTransSn());
        if (PayStatus.isPaySuccess(bscTransResponse.getPayStatus())) {
            bscPayResponse.setPayStatus(PayStatus.PAID.getCode());
        } else if (PayStatus.isCancelSuccess(bscTransResponse.getPayStatus())) {
            bscPayResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            CacheUtil.remove("MEMBER_RECHARGE_BSC:" + bscTransResponse.getOrderNo());
            return bscPayResponse;
        } else if (TransStatus.ENTER_PASSWORD.equals(bscTransResponse.getTransStatus())) {
            bscPayResponse.setPayStatus(TransStatus.ENTER_PASSWORD.getCode());
        }
        return bscPayResponse;
    }

    /**
     * 会员卡储值退款接口
     */
    public CustomerRechargeResponse rechargeRefund(RechargeRefundRequest request) {
        // Refunds a stored-value transaction, sending the current org both as orgId and
        // transOrgId, the business date as workDate and clientType and channel fixed at 1.
        OrgInfo org = BizBaseUtil.getOrgInfo();
        Long groupId = org.getGroupId();
        Long orgId = org.getOrgId();
        JSONObject param = new JSONObject();
        param.put("groupId", groupId);
        param.put("orgId", orgId);
        param.put("cardId", request.getCardId());
        param.put("transId", request.getTransId());
        param.put("transOrgId", orgId);
        param.put("transOrderNo", request.getTransOrderNo());
        param.put("workDate", BizBaseUtil.getBusinessDate());
        param.put("clientType", 1);
        param.put("channel", 1);

        MDC.put("groupId", String.valueOf(groupId));
        String rechargeRefundUrl = CloudUrlInfo.Member.rechargeRefundUrl;
        log.info("储值退款url:{},请求云端参数:{}", rechargeRefundUrl, BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(rechargeRefundUrl, param);
        log.info("储值退款响应结果:{}, {}", rechargeRefundUrl, BaseUtil.toJSONString(result));

        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // printRechargeRefundBill runs on this thread but swallows its own errors, so the parsed
        // response is returned whether or not the ticket printed.
        CustomerRechargeResponse customerRechargeResponse = BaseUtil.toJavaBean(result, CustomerRechargeResponse.class);

        printRechargeRefundBill(request, customerRechargeResponse);

        return customerRechargeResponse;
    }

    /**
     * 余额支付退款
     */
    public BalanceTransDetailVo balanceRefund(BalanceRefundRequest request) {
        // The converted DTO gets the business date, and clientType and channel 1 are added to the
        // JSON; after success the ticket is printed on the print pool, so the response returns
        // without waiting for it.
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        BalanceRefundDto balanceRefundDto = MemberCustomerConvert.INSTANCE.toBalanceRefundDto(request);
        balanceRefundDto.setWorkDate(BizBaseUtil.getBusinessDate());
        JSONObject param = (JSONObject) JSON.toJSON(balanceRefundDto);
        param.put("clientType", 1);
        param.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));
        String balanceRefundUrl = CloudUrlInfo.Member.balanceRefundUrl;
        log.info("会员退款url:{}，请求云端参数:{}", balanceRefundUrl, JSON.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(balanceRefundUrl, param);
        log.info("会员退款url:{},返回结果:{}", balanceRefundUrl, JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        BalanceTransDetailVo balanceTransDetailVo = BaseUtil.toJavaBean(result, BalanceTransDetailVo.class);

        //打印退款小票
        printMemberRefundTicket(request, balanceTransDetailVo);

        return balanceTransDetailVo;
    }

    /**
     * 会员退款小票打印
     */
    private void printMemberRefundTicket(BalanceRefundRequest request, BalanceTransDetailVo balanceTransDetailVo) {
        // Whether anything prints is decided inside printBalanceRefundBill on the pool thread;
        // failures there are logged with the card id only.
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            try {
                printBalanceRefundBill(request, balanceTransDetailVo);
            } catch (Exception e) {
                log.error("-- 会员退款 - 退款单打印异常. cardId={}", request.getCardId());
            }
        });
    }

    /**
     * Looks up coupons linked to a transaction number with the usual empty-reply and success
     * checks and returns the reply as QueryCouponListResponse.
     */
    public QueryCouponListResponse queryCouponByTransOrderNo(CouponQueryRequest request) {
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

        JSONObject param = new JSONObject();
        param.put("groupId", groupId);
        param.put("transOrderNo", request.getTransOrderNo());

        MDC.put("groupId", String.valueOf(groupId));
        String queryCouponUrl = CloudUrlInfo.Promotion.queryCouponUrl;
        log.info("交易优惠券查询url:{},请求云端参数:{}", queryCouponUrl, BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(queryCouponUrl, param);
        log.info("交易优惠券查询完成,响应结果:{}", BaseUtil.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return BaseUtil.toJavaBean(result, QueryCouponListResponse.class);
    }

    /**
     * 小票补打
     *
     * @param request
     */
    public void queryOrderAndPrint(RePrintRequest request) {
        // 查询交易详情
        CardTransDetailQueryRequest cardTransDetailQueryRequest = new CardTransDetailQueryRequest();
        // The transaction is looked up by id on page 1 of size 10; a null page or empty list
        // raises BusinessException 0101010103. The first record's type chooses the ticket:
        // recharge or balance refund reprints a statement for that record only, consume or consume
        // refund reprints the detail list limited to records whose phone equals the request phone,
        // and any other type reprints all records.
        cardTransDetailQueryRequest.setTransIdList(Collections.singletonList(request.getTransId()));
        cardTransDetailQueryRequest.setPageNo(1);
        cardTransDetailQueryRequest.setPageSize(10);
        List<?> records = Optional.ofNullable(cardBaseService.getCardTransDetail(cardTransDetailQueryRequest))
                .map(BasePageVO::getList)
                .orElse(Collections.emptyList());
        if (!CollectionUtils.isNotEmpty(records)) {
            throw new BusinessException("0101010103");
        }
        CardTransDetailResponse detailResponse = JSON.parseObject(JSON.toJSONString(records.get(0))
                , CardTransDetailResponse.class);
        // 充值/余额退款补打
        if (Objects.equals(MemberTransTypeEnum.RECHARGE.getCode(), detailResponse.getTransType())
                || Objects.equals(MemberTransTypeEnum.BALANCE_REFUND.getCode(), detailResponse.getTransType())
        ){
            rePrintRechargeBill(detailResponse, request);
        }else if (Arrays.asList(MemberTransTypeEnum.CONSUME.getCode(), MemberTransTypeEnum.CONSUME_REFUND.getCode())
                .contains(detailResponse.getTransType())){
            // 消费补打
            List<CardTransDetailResponse> collect = JSON.parseArray(JSON.toJSONString(records), CardTransDetailResponse.class).stream()
                    .filter(e -> e.getCustomerPhone().equals(request.getCustomerPhone()))
                    .collect(Collectors.toList());
            rePrintOtherMemberBill(JSON.parseArray(JSON.toJSONString(collect), CardTransDetailResponse.class), request);
        }else {
            // 补打对账单
            rePrintOtherMemberBill(JSON.parseArray(JSON.toJSONString(records), CardTransDetailResponse.class), request);
        }
    }

    /**
     * Rebuilds a statement from a stored record: amounts, points and before balances come from the
     * record, and its pay subject name fills both the subject and group fields, while customer
     * data and card level come from the current card detail; a null detail logs and prints
     * nothing.
     */
    public void rePrintRechargeBill(CardTransDetailResponse transDetail, RePrintRequest request) {
        OrgInfo userOrgInfo = BizBaseUtil.getOrgInfo();
        //获取卡详情
        CardDetailVo cardDetailVo = cardBaseService.queryCardDetail(transDetail.getCardId());
        if (cardDetailVo == null) {
            log.error("rePrintRechargeBill-获取可用会员卡失败：返回值为空");
            return;
        }
        CardInfoVo cardInfoVo = cardDetailVo.getCardInfo();
        CardBalanceVo cardBalanceVo = cardDetailVo.getCardBalance();

        MemberRechargePrintRequest memberRechargePrintRequest = new MemberRechargePrintRequest();
        memberRechargePrintRequest.setReqHeader(request.getReqHeader());
        memberRechargePrintRequest.setMemberTransType(transDetail.getTransType());
        memberRechargePrintRequest.setCardNo(transDetail.getCardNo());
        memberRechargePrintRequest.setCustomerName(cardInfoVo.getCustomerName());
        memberRechargePrintRequest.setCustomerPhone(cardInfoVo.getCustomerPhone());
        memberRechargePrintRequest.setPaySubjectName(transDetail.getPaySubjectName());
        memberRechargePrintRequest.setPaySubjectGroupName(transDetail.getPaySubjectName());
        memberRechargePrintRequest.setTransPayAmount(transDetail.getTransMoneyAmount());
        memberRechargePrintRequest.setTransGiveAmount(transDetail.getTransGiveAmount());
        memberRechargePrintRequest.setTransReturnPoint(transDetail.getTransPoint());
        memberRechargePrintRequest.setTransOrgName(userOrgInfo.getOrgName());
        memberRechargePrintRequest.setTransAmount(transDetail.getTransAmount());
        memberRechargePrintRequest.setTransBeforePoint(transDetail.getTransBeforePoint());
        memberRechargePrintRequest.setTransBeforeTotalBalance(transDetail.getTransBeforeTotalBalance());
        memberRechargePrintRequest.setTransBeforeMoneyBalance(transDetail.getTransBeforeMoneyBalance());
        memberRechargePrintRequest.setTransBeforeGiveBalance(transDetail.getTransBeforeGiveBalance());
        // 退款补打需要去查询当前总额
        if (Objects.equals(MemberTransTypeEnum.BALANCE_REFUND.getCode(), transDetail.getTransType())) {
            memberRechargePrintRequest.setTransAfterMoneyBalance(cardBalanceVo.getMoneyBalance());
            memberRechargePrintRequest.setTransAfterGiveBalance(cardBalanceVo.getGiveBalance());
            memberRechargePrintRequest.setTransAfterPoint(cardBalanceVo.getPointBalance());
        } else {
            // 充值补打直接根据批次交易记录获取其交易后金额
            memberRechargePrintRequest.setTransAfterMoneyBalance(transDetail.getTransAfterMoneyBalance());
            memberRechargePrintRequest.setTransAfterGiveBalance(transDetail.getTransAfterGiveBalance());
            memberRechargePrintRequest.setTransAfterPoint(transDetail.getTransAfterPoint());
        }
        memberRechargePrintRequest.setTransOrderNo(transDetail.getTransOrderNo());
        // Operator name comes from the record's creator, salesman from the record's operator and
        // actionBy from the reprint request; the time is the record's own transaction time.
        memberRechargePrintRequest.setOperatorName(transDetail.getCreateBy());
        memberRechargePrintRequest.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
        memberRechargePrintRequest.setClientType(request.getClientType());
        memberRechargePrintRequest.setCardLevelName(cardInfoVo.getCardLevelName());
        memberRechargePrintRequest.setFirstTransOrgName(cardInfoVo.getOpenOrgName());
        memberRechargePrintRequest.setTransRemark(transDetail.getTransRemark());
        memberRechargePrintRequest.setTransTime(TimeUtil.toTimeStr(transDetail.getTransTime()));
        memberRechargePrintRequest.setSalesman(transDetail.getOperator());
        memberRechargePrintRequest.setActionBy(request.getActionBy());
        printService.printTicketByTicketType(memberRechargePrintRequest);
    }

    /**
     * 其他会员小票补打
     *
     * @param records
     * @param request
     */
    private void rePrintOtherMemberBill(List<CardTransDetailResponse> records, RePrintRequest request) {
        // 查询是否正在打印
        Integer ticketType = PrintTicketTypeEnum.MEMBER_TRANS_DETAILS.getType();
        // The lock key is built only from the ticket type, so every detail-list reprint shares one
        // lock and a concurrent second reprint, whatever its transaction, fails with
        // BusinessException 0101010124.
        String cacheKey = "print_" + ticketType + "_" + ticketType;

        BusinessPrintRequest businessRequest = new BusinessPrintRequest();
        boolean getLock = LockUtil.tryLock(cacheKey);
        try {
            if (!getLock) {
                log.warn("[打印小票]正在打印相同的小票,请稍候在试.ticketType={}", ticketType);
                throw new BusinessException("0101010124", "相同的票据正在打印,请稍候在试");
            }
            List<MemberTransDetail> payload = new ArrayList<>();
            MemberTransDetail transDetail = null;
            // Each record becomes one detail row in input order, with the operator taken from the
            // record's updateBy.
            for (CardTransDetailResponse record : records) {
                transDetail = new MemberTransDetail();
                transDetail.setTransTypeStr(record.getTransTypeStr());
                transDetail.setTransOrderNo(record.getTransOrderNo());
                transDetail.setTransDate(record.getTransDate());
                transDetail.setOperator(record.getUpdateBy());
                transDetail.setLinkTransId(record.getLinkTransId());

                transDetail.setCardNo(record.getCardNo());
                transDetail.setCustomerName(record.getCustomerName());
                transDetail.setCustomerPhone(record.getCustomerPhone());

                transDetail.setTransAmount(record.getTransAmount());
                transDetail.setTransMoneyAmount(record.getTransMoneyAmount());
                transDetail.setTransGiveAmount(record.getTransGiveAmount());
                // balanceChange is after money minus before money, e.g. 150 − 200 = −50, and is
                // left unset when either is null; pointChange simply repeats transPoint.
                if (record.getTransAfterMoneyBalance() != null && record.getTransBeforeMoneyBalance() != null) {
                    transDetail.setBalanceChange(record.getTransAfterMoneyBalance().subtract(record.getTransBeforeMoneyBalance()));
                }

                transDetail.setTransPoint(record.getTransPoint());
                transDetail.setChangePointType(record.getChangePointType());
                transDetail.setPointChange(record.getTransPoint());
                transDetail.setTransType(record.getTransType());
                transDetail.setTransRemark(record.getTransRemark());
                transDetail.setTransTime(TimeUtil.toTimeStr(record.getTransTime()));
                payload.add(transDetail);
            }
            MemberTransDetailsPrintResponse response = new MemberTransDetailsPrintResponse();
            response.setResultList(payload);
            // The reprint flag and rows travel to the printer as one JSON string inside the
            // business request.
            response.setRePrint(Boolean.TRUE);
            String json = BaseUtil.toJSONString(response);
            businessRequest.setResponse(json);
            businessRequest.setTicketType(ticketType);
            businessRequest.setReqHeader(request.getReqHeader());
            printService.printTicketByTicketType(businessRequest);
        } catch (Exception e) {
            // BusinessException is rethrown unchanged so its code reaches the caller, other
            // exceptions are wrapped in RuntimeException, and the finally block unlocks the key on
            // both paths.
            log.error("打印业务数据小票异常 request={} ", businessRequest, e);
            if (e instanceof BusinessException) {
                throw (BusinessException) e;
            }
            throw new RuntimeException(e);
        } finally {
            LockUtil.unlock(cacheKey);
        }
    }

    /**
     * 查询优惠券模板列表
     */
    public Object queryGiftTemplates(QueryGiftTemplateRequest request) {
        // Serializes the whole request as the payload, adds clientType and channel 1, and tags the
        // MDC with the request's group id; after the usual empty-reply and success checks, the
        // reply's records field is parsed into a list of plain objects.
        Long groupId = request.getGroupId();
        JSONObject param = (JSONObject)JSON.toJSON(request);
        param.put("clientType", 1);
        param.put("channel", 1);
        MDC.put("groupId", String.valueOf(groupId));
        String queryGiftInfoListUrl = CloudUrlInfo.Promotion.queryGiftInfoListUrl;
        log.info("查询券模板 url:{}，请求云端参数:{}", queryGiftInfoListUrl, JSON.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(queryGiftInfoListUrl, param);
        log.info("查询券模板返回结果,url:{},result={}", queryGiftInfoListUrl, JSON.toJSONString(result));
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return BaseUtil.toJavaBeanList(result.getString("records"), Object.class);
    }

}
