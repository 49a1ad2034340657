/*
 * Prints member-card transaction statements for a bill and reads a card's balance from the member
 * centre. printMemberTransTicket loads the bill's payment records and any points-gift record,
 * keeps only the member cash, member gift and points-deduction payments, and groups them by card.
 * It then fetches the cloud transaction details for those payments. For each detail,
 * printRechargeBill nets the card's payments against refunds and prints one statement. A points
 * gift is merged into the statement of its card, or printed alone by printOrderGive when no such
 * statement is produced. The collaborators are looked up once in the constructor and shared by all
 * methods.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.member.MemberTransTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderGiveManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.vo.CardBalanceVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.member.request.basic.GetCardInfoRequest;
import com.cylatia.localserver.member.request.query.CardTransDetailQueryRequest;
import com.cylatia.localserver.member.request.query.RePrintRequest;
import com.cylatia.localserver.member.vo.CardTransDetailResponse;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.member.MemberRechargePrintRequest;
import com.cylatia.localserver.print.service.PrintService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Print failures are logged rather than thrown throughout, so a statement that cannot be printed
 * does not interrupt the caller's flow.
 */
public class MemberCardQueryService {

    private static final Logger log = LoggerFactory.getLogger(MemberCardQueryService.class);

    // 需要打印会员交易记录的收款科目编码
    private static final List<String> memberSubjectCodeList = Arrays.asList(
            PaySubjectEnum.MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.MEMBER_GIFT_VALUE.getCode(),
            PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode()
    );

    /**
     * Resolved from PosContext in the constructor, like the manager and card service below, so the
     * context must already hold these beans when this service is created.
     */
    private final PrintService printService;

    OrderPayDao orderPayDao;

    OrderGiveManager orderGiveManager;

    CardBaseService cardBaseService;

    /**
     * The pay DAO comes from its own getInstance accessor; the other three collaborators are beans
     * taken from PosContext.
     */
    public MemberCardQueryService() {
        this.printService = PosContext.getBean(PrintService.class);
        this.orderPayDao = OrderPayDao.getInstance();
        this.orderGiveManager = PosContext.getBean(OrderGiveManager.class);
        this.cardBaseService = PosContext.getBean(CardBaseService.class);
    }

    /**
     * Entry point for reprinting or printing a bill's member statements. Everything after the
     * configuration check runs inside one try block, so any failure, such as a non-numeric pay
     * order number, ends the whole run with a log line.
     */
    public void printMemberTransTicket(RePrintRequest request) {
        // 从参数配置项获取：是否打印会员交易对账单
        Integer memberTradingCertificatePrint = ParamConfigUtils.memberTradingCertificatePrint();
        // A configuration value of 3 turns member statements off entirely, before any lookup is
        // made.
        if (Integer.valueOf(3).equals(memberTradingCertificatePrint)) {
            // 不打印会员对账单
            return;
        }
        try {
            OrderGive orderGive = null;
            // The gift record is looked up only when the bill number has text. The payment list
            // below is queried with the bill number either way.
            if (StringUtils.isNotEmpty(request.getBillNo())) {
                // 查询是否有赠送积分记录
                orderGive = orderGiveManager.getOrderGiveByBillNo(request.getBillNo());
            }

            // 查询订单支付流水记录
            List<OrderPay> orderPayList = orderPayDao.getOrderPayList(request.getBillNo());

            // cardId -> orderPayList
            Map<String, List<OrderPay>> cardOrderPayMap = new HashMap<>();
            // cardId -> payOrderNo
            Map<String, Long> cardPayOrderNoMap = new HashMap<>();
            // This loop builds two maps keyed by the card id string. The first holds all of a
            // card's member payments, including refunds. The second holds one pay order number per
            // card, used to look up the transaction details.
            for (OrderPay orderPay : orderPayList) {
                // Payments under any subject outside memberSubjectCodeList, for example cash or
                // bank card, never reach a member statement.
                if (!memberSubjectCodeList.contains(orderPay.getPaySubjectCode())) {
                    continue;
                }

                List<OrderPay> list = cardOrderPayMap.computeIfAbsent(orderPay.getMemberCardId(), s -> new ArrayList<>());
                list.add(orderPay);
                // The put overwrites earlier entries, so with two payments for one card numbered
                // 11 and then 12, only 12 is kept as that card's transaction id.
                cardPayOrderNoMap.put(orderPay.getMemberCardId(), Long.valueOf(orderPay.getPayOrderNo()));
            }
            // No member-paid card on the bill means only a points gift, if there is one, can be
            // printed.
            if (cardOrderPayMap.isEmpty()) {
                if (orderGive != null) {
                    printOrderGive(request, orderGive);
                }
                return;
            }
            // 查询交易明细
            CardTransDetailQueryRequest cardTransDetailQueryRequest = new CardTransDetailQueryRequest();
            // Each card contributes a single transaction id, the last pay order number recorded
            // for it above.
            cardTransDetailQueryRequest.setTransIdList(new ArrayList<>(cardPayOrderNoMap.values()));
            // Only the first page of up to 100 details is requested.
            cardTransDetailQueryRequest.setPageSize(100);
            cardTransDetailQueryRequest.setPageNo(1);
            // The service result list is re-serialized through JSON to convert its elements into
            // CardTransDetailResponse objects.
            List<CardTransDetailResponse> cardTransDetailList = JSONArray.parseArray(JSON.toJSONString(cardBaseService.getCardTransDetail(cardTransDetailQueryRequest).getList()), CardTransDetailResponse.class);
            // When the cloud returns no details, the member payments are not printed and only a
            // pending gift is.
            if (CollectionUtils.isEmpty(cardTransDetailList)) {
                if (orderGive != null) {
                    printOrderGive(request, orderGive);
                }
                return;
            }

            // Each detail is printed with the payments grouped under its card. An empty list is
            // passed when the card id, turned back to a string, finds no group.
            for (CardTransDetailResponse cardRechargeDetail : cardTransDetailList) {
                // The gift is attached to the first detail whose card id equals the gift's card
                // id, parsed as a Long.
                if (orderGive != null && cardRechargeDetail.getCardId().equals(Long.valueOf(orderGive.getMemberCardId()))) {
                    printRechargeBill(cardRechargeDetail, request, cardOrderPayMap.getOrDefault(String.valueOf(cardRechargeDetail.getCardId()), new ArrayList<>()), orderGive);
                    // Clearing the gift after it is merged makes sure it is printed only once.
                    orderGive = null;
                    continue;
                }
                // Statements for cards other than the gift's card show no returned points.
                printRechargeBill(cardRechargeDetail, request, cardOrderPayMap.getOrDefault(String.valueOf(cardRechargeDetail.getCardId()), new ArrayList<>()), null);
            }

            // 交易明细中没有赠送积分对应的会员卡时，单独打印赠送积分
            if (orderGive != null) {
                // Reached when the gift's card had no detail in the list, so the gift gets its own
                // statement.
                printOrderGive(request, orderGive);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    /**
     * 功能描述：打印会员交易对账单
     */
    public void printRechargeBill(CardTransDetailResponse cardTransDetail, RePrintRequest request, List<OrderPay> orderPayList, OrderGive orderGive) {
        // With no payments and no gift there is nothing to show for this card.
        if (CollectionUtils.isEmpty(orderPayList) && orderGive == null) {
            log.info("会员卡交易记录为空，不需要打印会员交易对账单");
            return;
        }

        // 储值本金支付金额
        BigDecimal transPayAmount = BigDecimal.ZERO;
        // 储值赠送金额支付金额
        BigDecimal transGiveAmount = BigDecimal.ZERO;
        // 积分抵扣所用积分
        BigDecimal transPoint = BigDecimal.ZERO;
        // 会员单积分抵扣金额
        BigDecimal transPointAmount = BigDecimal.ZERO;

        // Net totals per subject: PAY entries add and every other type subtracts. For example, a
        // cash payment of 50 and a cash refund of 20 net to 30, and point counts and point money
        // are netted separately.
        for (OrderPay orderPay : orderPayList) {
            if (PayTypeEnum.PAY.getCode().equals(orderPay.getType())) {
                if (PaySubjectEnum.MEMBER_CASH_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
                    transPayAmount = transPayAmount.add(orderPay.getPayAmount());
                } else if (PaySubjectEnum.MEMBER_GIFT_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
                    transGiveAmount = transGiveAmount.add(orderPay.getPayAmount());
                } else if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(orderPay.getPaySubjectCode())) {
                    transPoint = transPoint.add(orderPay.getPoint());
                    transPointAmount = transPointAmount.add(orderPay.getPayAmount());
                }
            } else {
                if (PaySubjectEnum.MEMBER_CASH_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
                    transPayAmount = transPayAmount.subtract(orderPay.getPayAmount());
                } else if (PaySubjectEnum.MEMBER_GIFT_VALUE.getCode().equals(orderPay.getPaySubjectCode())) {
                    transGiveAmount = transGiveAmount.subtract(orderPay.getPayAmount());
                } else if (PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(orderPay.getPaySubjectCode())) {
                    transPoint = transPoint.subtract(orderPay.getPoint());
                    transPointAmount = transPointAmount.subtract(orderPay.getPayAmount());
                }
            }
        }

        // When every net amount is zero or negative and no gift is attached, the card counts as
        // fully refunded and no statement is printed.
        if (transPayAmount.compareTo(BigDecimal.ZERO) <= 0 && transGiveAmount.compareTo(BigDecimal.ZERO) <= 0
                && transPointAmount.compareTo(BigDecimal.ZERO) <= 0
                && orderGive == null) {
            log.info("printRechargeBill-会员卡已全部退款，不需要打印会员消费对账单. cardId={}", cardTransDetail.getCardId());
            return;
        }
        try {
            // 查询会员卡基础信息 获取卡等级 开卡门店
            CardInfoVo cardInfoVo = cardBaseService.getCardBaseInfo(cardTransDetail.getCardId());
            // A statement without card level and opening store is not printed. The null case only
            // logs and returns.
            if (cardInfoVo == null) {
                log.error("printRechargeBill-获取会员卡失败：返回值为空. cardId={}", cardTransDetail.getCardId());
                return;
            }
            MemberRechargePrintRequest cardRechargePrint = new MemberRechargePrintRequest();
            cardRechargePrint.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
            cardRechargePrint.setClientType(request.getClientType());
            cardRechargePrint.setReqHeader(request.getReqHeader());

            // The order number comes from the request, while the transaction number and time come
            // from the cloud detail.
            cardRechargePrint.setOrderNo(request.getTransOrderNo());
            cardRechargePrint.setBillNo(request.getBillNo());
            cardRechargePrint.setTransOrderNo(cardTransDetail.getTransOrderNo());
            cardRechargePrint.setTransTime(TimeUtil.toTimeStr(cardTransDetail.getTransTime()));
            cardRechargePrint.setActionBy(request.getActionBy());
            // The deduction shown is the money value of the points used (transPointAmount), not
            // the point count.
            cardRechargePrint.setDeductPoint(transPointAmount);
            cardRechargePrint.setCardNo(cardTransDetail.getCardNo());
            cardRechargePrint.setCustomerName(cardTransDetail.getCustomerName());
            cardRechargePrint.setCustomerPhone(cardTransDetail.getCustomerPhone());
            cardRechargePrint.setCardLevelName(cardInfoVo.getCardLevelName());
            cardRechargePrint.setFirstTransOrgName(cardInfoVo.getOpenOrgName());
            cardRechargePrint.setTransOrgName(BizBaseUtil.getOrgInfo().getOrgName());

            cardRechargePrint.setMemberTransType(MemberTransTypeEnum.CONSUME.getCode());
            cardRechargePrint.setPaySubjectName(cardTransDetail.getPaySubjectName());
            cardRechargePrint.setSalesman(cardTransDetail.getOperator());
            cardRechargePrint.setOperatorName(cardTransDetail.getCreateBy());
            cardRechargePrint.setTransRemark(cardTransDetail.getTransRemark());

            // 交易前余额 = 交易后余额 + 本单会员支付金额
            cardRechargePrint.setTransBeforeTotalBalance(cardTransDetail.getTransAfterTotalBalance().add(transPayAmount).add(transGiveAmount));
            // Balances before the sale are rebuilt by adding this bill's net spend to the
            // post-transaction balances. For example, a money balance of 70 after a 30 cash
            // payment shows 100 before, and the total uses cash plus gift value.
            cardRechargePrint.setTransBeforeMoneyBalance(cardTransDetail.getTransAfterMoneyBalance().add(transPayAmount));
            cardRechargePrint.setTransBeforeGiveBalance(cardTransDetail.getTransAfterGiveBalance().add(transGiveAmount));
            // Points before equal points after plus the points spent on deduction.
            cardRechargePrint.setTransBeforePoint(cardTransDetail.getTransAfterPoint().add(transPoint));

            // The transaction amount is the sum of cash, gift value and points money. For example,
            // 30 + 10 + 5 gives 45.
            cardRechargePrint.setTransAmount(transPayAmount.add(transGiveAmount).add(transPointAmount));
            cardRechargePrint.setTransPayAmount(transPayAmount);
            cardRechargePrint.setTransGiveAmount(transGiveAmount);
            cardRechargePrint.setTransPoint(transPoint);
            cardRechargePrint.setTransAfterTotalBalance(cardTransDetail.getTransAfterTotalBalance());
            cardRechargePrint.setTransAfterMoneyBalance(cardTransDetail.getTransAfterMoneyBalance());
            cardRechargePrint.setTransAfterGiveBalance(cardTransDetail.getTransAfterGiveBalance());
            // Returned points come only from the gift record's give count. Without a gift they are
            // zero.
            if (orderGive != null) {
                cardRechargePrint.setTransReturnPoint(new BigDecimal(orderGive.getGiveCount()));
            } else {
                cardRechargePrint.setTransReturnPoint(BigDecimal.ZERO);
            }
            // The printed points after add the returned points on top of the cloud's
            // post-transaction points. For example, 200 after plus 10 returned shows 210.
            cardRechargePrint.setTransAfterPoint(cardTransDetail.getTransAfterPoint().add(cardRechargePrint.getTransReturnPoint()));

            // The ticket type set above selects the member transaction statement layout in the
            // print service.
            printService.printTicketByTicketType(cardRechargePrint);
        } catch (Exception e) {
            log.error("打印会员交易对账单失败：{}", e.getMessage());
        }
    }

    /**
     * 功能描述：打印会员交易对账单(仅赠送积分)
     */
    public void printOrderGive(RePrintRequest request, OrderGive orderGive) {
        // Builds a statement for a bill whose only member effect is gifted points, using the
        // card's current data instead of a transaction detail.
        try {
            // 查询会员卡信息 获取会员姓名 手机号 余额
            GetCardInfoRequest getCardInfoRequest = new GetCardInfoRequest();
            // The gift's card id is parsed as a Long. A non-numeric id throws and is caught by the
            // catch below.
            getCardInfoRequest.setCardId(Long.valueOf(orderGive.getMemberCardId()));
            CardInfoVo cardInfoVo = cardBaseService.getCardInfoByCardId(getCardInfoRequest);
            if (cardInfoVo == null) {
                log.error("获取会员卡失败：返回值为空. cardId={}", orderGive.getMemberCardId());
                return;
            }
            MemberRechargePrintRequest cardRechargePrint = new MemberRechargePrintRequest();
            cardRechargePrint.setTicketType(PrintTicketTypeEnum.MEMBER_TRANS_STATEMENT.getType());
            cardRechargePrint.setClientType(request.getClientType());
            cardRechargePrint.setReqHeader(request.getReqHeader());

            // Both the order number and the transaction number take the request's transOrderNo.
            // The time printed is the current time, because no cloud transaction exists.
            cardRechargePrint.setOrderNo(request.getTransOrderNo());
            cardRechargePrint.setTransOrderNo(request.getTransOrderNo());
            cardRechargePrint.setTransTime(TimeUtil.getCurrTimeStr());
            cardRechargePrint.setActionBy(request.getActionBy());
            cardRechargePrint.setDeductPoint(BigDecimal.ZERO);
            cardRechargePrint.setCardNo(orderGive.getMemberCardNo());
            cardRechargePrint.setCustomerName(cardInfoVo.getCustomerName());
            cardRechargePrint.setCustomerPhone(cardInfoVo.getCustomerPhone());
            cardRechargePrint.setCardLevelName(cardInfoVo.getCardLevelName());
            cardRechargePrint.setFirstTransOrgName(cardInfoVo.getOpenOrgName());
            cardRechargePrint.setTransOrgName(BizBaseUtil.getOrgInfo().getOrgName());

            cardRechargePrint.setMemberTransType(MemberTransTypeEnum.CONSUME.getCode());
            cardRechargePrint.setPaySubjectName("");
            cardRechargePrint.setSalesman("");
            cardRechargePrint.setOperatorName("");
            cardRechargePrint.setTransRemark("");

            // No money moves, so the before and after balances are both the card's current
            // balances and every amount below is zero.
            cardRechargePrint.setTransBeforeTotalBalance(cardInfoVo.getTotalBalance());
            cardRechargePrint.setTransBeforeMoneyBalance(cardInfoVo.getMoneyBalance());
            cardRechargePrint.setTransBeforeGiveBalance(cardInfoVo.getGiveBalance());
            cardRechargePrint.setTransBeforePoint(cardInfoVo.getPointBalance());

            cardRechargePrint.setTransAmount(BigDecimal.ZERO);
            cardRechargePrint.setTransPayAmount(BigDecimal.ZERO);
            cardRechargePrint.setTransGiveAmount(BigDecimal.ZERO);
            cardRechargePrint.setTransPoint(BigDecimal.ZERO);
            cardRechargePrint.setTransAfterTotalBalance(cardInfoVo.getTotalBalance());
            cardRechargePrint.setTransAfterMoneyBalance(cardInfoVo.getMoneyBalance());
            cardRechargePrint.setTransAfterGiveBalance(cardInfoVo.getGiveBalance());
            // Returned points equal the gift's give count. Points after are the current point
            // balance plus that count, so a balance of 100 with 5 gifted shows 105.
            cardRechargePrint.setTransReturnPoint(new BigDecimal(orderGive.getGiveCount()));
            cardRechargePrint.setTransAfterPoint(cardInfoVo.getPointBalance().add(cardRechargePrint.getTransReturnPoint()));

            printService.printTicketByTicketType(cardRechargePrint);
        } catch (Exception e) {
            // Unlike the other print paths, this one logs the full exception with its stack trace.
            log.error("打印会员交易对账单失败：{}", e.getMessage(), e);
        }
    }

    /**
     * 功能描述：根据订单的会员卡 通过会员中心查询会员卡余额信息
     */
    public CardBalanceVo getCardBalanceVo(OrderSale orderSale) {
        // Stays null when the sale is missing, has no card, has a card id of zero or less, or the
        // member centre call fails.
        CardBalanceVo balanceVo = null;
        if (orderSale != null && orderSale.getCardId() != null && orderSale.getCardId() > 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardId", orderSale.getCardId());
            String url = CloudUrlInfo.Member.getCardBalanceUrl;
            log.info("-- 会员卡查询 - 调用会员中心获取会员卡余额信息: orderNo={}, url={}, params={}",
                    orderSale.getOrderNo(), url, jsonObject);
            JSONObject result = HttpClientUtil.doPostWithHeader(url, JSONObject.from(jsonObject));
            log.info("-- 会员卡查询 - 调用会员中心获取会员卡余额信息: orderNo={}, url={}, result={}",
                    orderSale.getOrderNo(), url, result);
            // Both a true success flag and the code "000" are required. A success reply with any
            // other code is still treated as a failure and logged.
            if (result != null && !result.isEmpty()
                    && Boolean.TRUE.equals(result.getBoolean("success"))
                    && "000".equals(result.getString("code"))) {
                // The whole reply object is mapped onto CardBalanceVo, so its balance fields are
                // read from the top level of the reply.
                balanceVo = result.to(CardBalanceVo.class);
            } else {
                log.error("-- 会员卡查询 - 调用会员中心获取会员卡余额信息 - 失败: orderNo={}, result={}",
                        orderSale.getOrderNo(), result);
            }
        }
        return balanceVo;
    }
}
