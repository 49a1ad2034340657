/*
 * Coordinates the cash pledge (deposit) flows for the point of sale: listing and querying pledges,
 * printing the stub ticket, creating pledges, refunding or releasing pledge amounts used by a
 * bill, and re-querying a pending online payment. The write paths run their database work inside
 * LocalServerTransactionManager.execTransaction. They create OrderPay rows through createOrderPay
 * and hand pledge-specific work to the implementation CashPledgePaySelector picks by pay subject
 * group code. Amounts a bill has used come from CashPledgeRecordService.getUseBillRecord, which
 * already nets cancel-use records, so refunds and releases work only on what is still outstanding.
 * DAOs are singletons and the other collaborators are resolved from PosContext when the service is
 * constructed.
 */
package com.cylatia.localserver.service.cashPledge;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.CashPledgeStatusEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.PledgeTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.CashPledgeConvert;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.PayQueryRequest;
import com.cylatia.localserver.order.request.pay.cashPledge.QueryCashPledgeRequest;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.request.CashPledgeListRequest;
import com.cylatia.localserver.request.CashPledgeQueryRequest;
import com.cylatia.localserver.request.CashPledgeRequest;
import com.cylatia.localserver.request.CashPledgeRetryRequest;
import com.cylatia.localserver.request.CashPledgeUseRequest;
import com.cylatia.localserver.request.RefundBuffetPledgeRequest;
import com.cylatia.localserver.service.cashPledge.online.CashPledgeScanCardService;
import com.cylatia.localserver.service.cashPledge.selector.CashPledgePaySelector;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.service.pay.extension.offline.CashPledgePayService;
import com.cylatia.localserver.vo.CashPledgeListResponse;
import com.cylatia.localserver.vo.CashPledgePayResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 现金预付业务服务
 *
 */
public class CashPledgeService {

    private static final Logger log = LoggerFactory.getLogger(CashPledgeService.class);

    /**
     * Record types passed to getPayRecord, so that queryPayResult looks only at pay and refund
     * records.
     */
    private static final List<Integer> recordTypeList = Arrays.asList(PledgeRecordTypeEnum.PAY.getCode(), PledgeRecordTypeEnum.REFUND.getCode());

    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();

    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();

    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    /**
     * This and the following bean fields are looked up from PosContext in field initialisers, so
     * the context must already hold these beans when CashPledgeService is instantiated.
     */
    PrintService printService = PosContext.getBean(PrintService.class);

    CashPledgePaySelector cashPledgePaySelector = PosContext.getBean(CashPledgePaySelector.class);

    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    ScanCardTransService scanCardTransService = PosContext.getBean(ScanCardTransService.class);

    CashPledgeRecordService cashPledgeRecordService = PosContext.getBean(CashPledgeRecordService.class);

    CashPledgeScanCardService cashPledgeScanCardService = PosContext.getBean(CashPledgeScanCardService.class);

    CashPledgePayService cashPledgePayService = PosContext.getBean(CashPledgePayService.class);

    /**
     * 获取塞钱单列表
     *
     * @param request
     * @return
     */
    public CashPledgeListResponse getList(CashPledgeListRequest request) throws SQLException {

        CashPledgeListResponse response = new CashPledgeListResponse();

        // 根据使用订单号查询
        if (StringUtils.isNotBlank(request.getUseBillNo())) {
            // Null pledge and pay ids ask for every net use record of the bill, regardless of
            // pledge.
            List<CashPledgeRecord> recordList = cashPledgeRecordService.getUseBillRecord(request.getUseBillNo(), null, null);
            if (CollectionUtils.isNotEmpty(recordList)) {
                // Sums the remaining used amount per pledge. For example, records (pledge 7: 30),
                // (pledge 7: 20) and (pledge 9: 10) give {7=50, 9=10}.
                Map<Long, BigDecimal> cashPledgeIdAmountMap = recordList.stream()
                        .collect(Collectors.groupingBy(CashPledgeRecord::getCashPledgeId,
                                Collectors.mapping(CashPledgeRecord::getPayAmount,
                                        Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));
                // 塞钱单列表
                List<CashPledge> cashPledgeList = cashPledgeDao.getCashPledgeList(new ArrayList<>(cashPledgeIdAmountMap.keySet()), request.getType());
                for (CashPledge cashPledge : cashPledgeList) {
                    BigDecimal amount = cashPledgeIdAmountMap.getOrDefault(cashPledge.getCashPledgeId(), BigDecimal.ZERO);
                    // The pledge's stored amount is replaced by the amount this bill still uses
                    // from it. In this branch the response therefore shows per-bill usage, and no
                    // total amount or paging count is set.
                    cashPledge.setAmount(amount);
                }
                response.setCashPledgeList(CashPledgeConvert.INSTANCE.toCashPledgeVoList(cashPledgeList));
            }
            // Returns here even when the bill has no remaining use records, leaving the pledge
            // list unset rather than empty.
            return response;
        }

        // The count is also written back to the request, so the caller can report the total for
        // paging.
        Integer totalRecord = cashPledgeDao.count(request.getStatus(), request.getSearchText(), request.getTimeStart(), request.getTimeEnd(), request.getUseBillNo());
        request.setTotalRecord(totalRecord);

        if (totalRecord > 0) {
            // 塞钱单列表
            List<CashPledge> cashPledgeList = cashPledgeDao.list(request.getStatus(), request.getSearchText(), request.getTimeStart(),
                    request.getTimeEnd(), request.getUseBillNo(), request.getPageSize() * (request.getPageNo() - 1), request.getPageSize());

            response.setCashPledgeList(CashPledgeConvert.INSTANCE.toCashPledgeVoList(cashPledgeList));
            // 总和金额
            BigDecimal totalAmount = cashPledgeDao.getTotalAmount(request.getStatus(), request.getSearchText(), request.getTimeStart(),
                    request.getTimeEnd(), request.getUseBillNo());
            response.setTotalAmount(totalAmount);
        } else {
            // With no matches the list and total are set explicitly, so the response never carries
            // nulls on this path.
            response.setCashPledgeList(Collections.emptyList());
            response.setTotalAmount(BigDecimal.ZERO);
        }

        return response;
    }

    /**
     * 获取用户现金预付单列表
     * @param request
     * @return
     * @throws SQLException
     */
    public List<CashPledge> cashPledgeList(QueryCashPledgeRequest request) throws SQLException {

        return cashPledgeDao.cashPledgePayList(request.getSearchKey());
    }

    /**
     * 查询现金预付缴费结果
     * @param request
     * @return
     * @throws SQLException
     */
    public PayResponse queryPayResult(CashPledgeQueryRequest request) throws SQLException {

        CashPledge cashPledge = cashPledgeDao.getCashPledge(request.getCashPledgeId());
        if (cashPledge == null) {
            throw new BusinessException("0101012100");
        }
        // Looks up the pledge's pay or refund record and maps its pay status onto the order-level
        // PayStatus the caller polls.
        CashPledgeRecord record = cashPledgeRecordDao.getPayRecord(request.getCashPledgeId(), recordTypeList);
        PayResponse payResponse = new PayResponse();
        // No such record is reported as cancelled with the generic failure message.
        if (record == null) {
            payResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            payResponse.setMessage(PayStatusEnum.FAILED.getMessage());
        }
        else if (PayStatusEnum.SUCCESS.getCode().equals(record.getPayStatus())){
            payResponse.setPayStatus(PayStatus.PAID.getCode());
        } else if (PayStatusEnum.PAYMENT.getCode().equals(record.getPayStatus())){
            payResponse.setPayStatus(PayStatus.CREATED.getCode());
        } else {
            // Any status other than success or in-payment counts as cancelled. The reason is read
            // from the stored transaction JSON and falls back to the generic failure text. When
            // payExtend is blank, no message is set.
            payResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            if (StringUtils.isNotBlank(record.getPayExtend())) {
                PayTransVo payTransVo = JSON.to(PayTransVo.class, record.getPayExtend());
                payResponse.setMessage(payTransVo.getMessage());
                if (StringUtils.isBlank(payResponse.getMessage())) {
                    payResponse.setMessage(PayStatusEnum.FAILED.getMessage());
                }
            }
        }

        return payResponse;
    }

    /**
     * 现金预付单打印存根小票
     * @param request
     * @throws SQLException
     */
    public void printTicket(CashPledgeQueryRequest request) throws SQLException {

        CashPledge cashPledge = cashPledgeDao.getCashPledge(request.getCashPledgeId());
        if (cashPledge == null) {
            throw new BusinessException("0101012100");
        }
        CashPledgePrintRequest printRequest = new CashPledgePrintRequest();
        printRequest.setReqHeader(request.getReqHeader());
        printRequest.setTicketType(PrintTicketTypeEnum.CASH_PLEDGE.getType());
        printRequest.setOrderNo(String.valueOf(cashPledge.getCashPledgeId()));
        printRequest.setOrgName(cashPledge.getOrgName());
        printRequest.setBillType("押金单");
        printRequest.setPrintTime(TimeUtil.toTimeStr(TimeUtil.currentDateTime()));
        // The printed amount is what remains on the pledge, for example 500 paid minus 200
        // refunded prints 300.
        printRequest.setPayMoney(cashPledge.getAmount().subtract(cashPledge.getRefundAmount()));
        printRequest.setPayName(cashPledge.getPaySubjectName());
        printRequest.setOrderCreateBy(cashPledge.getCreateBy());
        printRequest.setShiftName(cashPledge.getClasses());
        printRequest.setCustomerName(cashPledge.getName());
        printRequest.setPhoneNum(cashPledge.getPhoneNumber());
        printRequest.setOrderRemark(cashPledge.getRemark());
        printRequest.setBarcode(String.valueOf(cashPledge.getCashPledgeId()));
        printRequest.setPledgeStatus(CashPledgeStatusEnum.getMessageByCode(cashPledge.getStatus()));
        printRequest.setPledgeTime(cashPledge.getCreateTime());
        printService.printTicketByTicketType(printRequest);
    }

    /**
     *  创建现金预付，生成现金预付单和现金预付支付记录
     * @param request
     * @return
     */
    public CashPledgePayResponse createPledge(CashPledgeRequest request) {

        // Everything below runs as one transaction: the bill's OrderPay row and whatever the
        // selected implementation writes on create.
        return LocalServerTransactionManager.execTransaction(() -> {
            // A use bill number means the pledge is collected against an existing bill, so a pay
            // row under the cash pledge pay subject is first recorded on that bill.
            if (StringUtils.isNotBlank(request.getUseBillNo())) {
                OrgPaySubject pledgeSubject = paySubjectService.getSubject(PaySubjectEnum.CASH_PLEDGE.getCode());
                // 交易主单
                OrderMaster orderMaster = orderMasterDao.getOrderMaster(request.getUseBillNo());
                OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(request.getUseBillNo());
                OrderSale orderSale = orderSaleDao.getOrderSaleByBillNo(request.getUseBillNo());
                // 创建支付记录
                OrderPay orderPay = createOrderPay(orderMaster, orderSale, orderStatus, pledgeSubject,  request.getReqHeader());
                // createOrderPay starts every amount at zero. Only the pay amount is set from the
                // request, and the actual receipt amount is set only when the subject counts
                // toward received money.
                orderPay.setPayAmount(request.getAmount());
                if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
                    orderPay.setActualReceiptAmount(orderPay.getPayAmount());
                }
                orderPayDao.create(orderPay);
                // The new payId is put on the request so the pledge implementation can link its
                // records to this bill payment.
                request.setPayId(orderPay.getPayId());
                if (PledgeTypeEnum.ORDER.getCode().equals(request.getType())) {
                    // Order-type pledges get a generated remark naming the bill, which replaces
                    // any remark the caller sent.
                    request.setRemark("自助餐账单" + orderMaster.getBillNo() + "押金");
                }
            }

            // 按支付方式分组选择现金预付实现并创建
            return cashPledgePaySelector.select(request.getPaySubjectGroupCode()).create(request);
        });

    }

    /**
     *  自助餐账单退押金
     * @param request
     * @return
     * @throws Exception
     */
    public PayResponse refundBuffetPledge(RefundBuffetPledgeRequest request) throws Exception {

        // The bill data and pledge pay subject are loaded once, before the transaction, and reused
        // for every refund row created below.
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(request.getBillNo());
        OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(request.getBillNo());
        OrderSale orderSale = orderSaleDao.getOrderSaleByBillNo(request.getBillNo());
        // 现金预付的支付方式
        OrgPaySubject pledgeSubject = paySubjectService.getSubject(PaySubjectEnum.CASH_PLEDGE.getCode());

        LocalServerTransactionManager.execTransaction(() -> {
            for (RefundBuffetPledgeRequest.PledgeInfo pledgeInfo : request.getPledgeList()) {
                // 获取账单的use记录
                List<CashPledgeRecord> recordList = cashPledgeRecordService.getUseBillRecord(orderMaster.getBillNo(), pledgeInfo.getCashPledgeId(), null);
                if (CollectionUtils.isEmpty(recordList)) {
                    continue;
                }
                BigDecimal refundAmount = pledgeInfo.getRefundAmount();
                // A null refund amount means refund everything the bill still uses from this
                // pledge.
                if (refundAmount == null) {
                    refundAmount = recordList.stream().map(CashPledgeRecord::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
                }

                for (CashPledgeRecord record : recordList) {
                    // 本条记录退款金额不超过记录的使用金额，剩余部分由后续记录退
                    BigDecimal payAmount = refundAmount.compareTo(record.getPayAmount()) <= 0 ? refundAmount : record.getPayAmount();
                    refundAmount = refundAmount.subtract(payAmount);
                    // 创建支付记录
                    OrderPay orderPay = createOrderPay(orderMaster, orderSale, orderStatus, pledgeSubject, request.getReqHeader());
                    // Starts from the same template as a payment, then turns it into an outgoing
                    // refund linked to the original use payment through relationPayOrderId.
                    orderPay.setType(PayTypeEnum.REFUND.getCode());
                    orderPay.setOrderPass(OrderPassEnum.OUT.getCode());
                    orderPay.setPayAmount(payAmount);
                    orderPay.setRelationPayOrderId(String.valueOf(record.getPayId()));
                    orderPayDao.create(orderPay);

                    CashPledgeCancelRequest cancelRequest = new CashPledgeCancelRequest();
                    cancelRequest.setCashPledgeId(record.getCashPledgeId());
                    cancelRequest.setRefundAmount(payAmount);
                    cancelRequest.setUseBillNo(orderMaster.getBillNo());
                    cancelRequest.setPayId(record.getPayId());
                    cancelRequest.setRefundPayId(orderPay.getPayId());
                    cancelRequest.setRemark(request.getRemark());
                    cancelRequest.setReqHeader(request.getReqHeader());
                    // The cancel request carries both the original use payId and the new refund
                    // payId, and the implementation is chosen by this pledge entry's own group
                    // code.
                    cashPledgePaySelector.select(pledgeInfo.getPaySubjectGroupCode()).cancel(cancelRequest);

                    if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
                // Asking for more than the outstanding use amount throws inside the transaction
                // after earlier rows for this request have already been written.
                if (refundAmount.compareTo(BigDecimal.ZERO) > 0) {
                    throw new BusinessException("0101012108");
                }
            }
            return null;
        });

        // After the transaction, the bill's cash pledge payment state is queried and returned as
        // the result.
        PayQueryRequest payQueryRequest = new PayQueryRequest();
        payQueryRequest.setBillNo(request.getBillNo());
        payQueryRequest.setPaySubjectGroupCode(PaySubjectCategoryEnum.CASH_PLEDGE.getCode());

        return scanCardTransService.query(payQueryRequest);
    }

    /**
     *  取消账单使用的单据
     * @param request
     * @throws Exception
     */
    public void cancelUsePledge(CashPledgeUseRequest request) throws Exception {

        // Net use records are read before the transaction starts. Each is released for exactly its
        // remaining amount.
        List<CashPledgeRecord> recordList = cashPledgeRecordService.getUseBillRecord(request.getBillNo(), request.getCashPledgeId(), null);

        LocalServerTransactionManager.execTransaction(() -> {
            for (CashPledgeRecord record : recordList) {
                // 离线预付直接释放
                PayCancelRequest payCancelRequest = new PayCancelRequest();
                payCancelRequest.setBillNo(request.getBillNo());
                payCancelRequest.setPaySubjectCode(PaySubjectEnum.CASH_PLEDGE.getCode());
                payCancelRequest.setCashPledgeId(request.getCashPledgeId());
                payCancelRequest.setPartialRefundAmount(record.getPayAmount());
                payCancelRequest.setPayId(record.getPayId());

                // Every release goes through the offline CashPledgePayService, whatever group the
                // pledge was paid with, and all of them share one transaction.
                cashPledgePayService.cancel(payCancelRequest);

            }
            return null;
        });
    }

    /**
     *  生成支付记录
     * @param orderMaster
     * @param orderSale
     * @param orderStatus
     * @param pledgeSubject
     * @param reqHeader
     * @return
     */
    private OrderPay createOrderPay(OrderMaster orderMaster, OrderSale orderSale, OrderStatus orderStatus, OrgPaySubject pledgeSubject, HttpRequestHeader reqHeader) {

        // Builds an unsaved OrderPay template for a cash pledge line on the given bill. It uses
        // the current org, shift and user, and takes pay subject flags from pledgeSubject. Callers
        // set the amount, and for refunds the type and direction, before saving it.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        OrderPay orderPay = new OrderPay();
        orderPay.setPayId(UUIDUtils.getLongKey());
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());
        orderPay.setOrderNo(orderMaster.getOrderNo());
        orderPay.setBillNo(orderMaster.getBillNo());
        // The pay index is one past the bill's reverse-checkout count.
        orderPay.setPayIndex(orderStatus.getRevCheckoutCount() + 1);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        orderPay.setType(PayTypeEnum.PAY.getCode());
        // 订单流向：流入
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayBusinessNo(UUIDUtils.getPayBusinessNo());
        // Rows start in the in-payment status.
        orderPay.setPayStatus(PayStatusEnum.PAYMENT.getCode());
        orderPay.setPaySubjectRate(pledgeSubject.getSubjectRate());
        orderPay.setPaySubjectGroupCode(pledgeSubject.getPaySubjectGroupCode());
        orderPay.setPaySubjectGroupName(pledgeSubject.getPaySubjectGroupName());
        orderPay.setPaySubjectCode(pledgeSubject.getPaySubjectCode());
        orderPay.setPaySubjectName(pledgeSubject.getPaySubjectName());
        orderPay.setPayMedia(0);
        orderPay.setIsJoinReceived(pledgeSubject.getIsJoinReceived());
        orderPay.setIsIncludeScore(pledgeSubject.getIsIncludeScore());
        orderPay.setIsBilling(pledgeSubject.getIsBilling());
        // The card id is turned into text by string concatenation.
        orderPay.setMemberCardId(orderSale.getCardId() + "");
        orderPay.setMemberCardNo(orderSale.getCardNo());
        orderPay.setCustomerId(orderSale.getCustomerId());
        orderPay.setCashierId(RequestContext.getUser().getAccountId());
        orderPay.setCashierName(RequestContext.getUser().getLoginName());
        orderPay.setWorkDate(orderMaster.getWorkDate());
        orderPay.setReqHeader(JSON.toJSONString(reqHeader));
        orderPay.setCouponInfo("");
        orderPay.setCouponCodes("");
        orderPay.setIsDel(YesNoEnum.NO.getCode());
        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setCreateBy(RequestContext.getUser().getUserName());
        // All amounts start at zero, so a caller that does not set payAmount saves a zero-amount
        // row.
        orderPay.setPayAmount(BigDecimal.ZERO);
        orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        orderPay.setActualReceiptAmount(BigDecimal.ZERO);
        orderPay.setOverAmount(BigDecimal.ZERO);
        return orderPay;
    }

    /**
     * 重新查询押金支付结果
     * @param request
     * @return
     */
    public  BaseResponse<PayResponse> payRetry(CashPledgeRetryRequest request) throws SQLException {

        // Only a record still in the in-payment status is re-queried. A missing or already settled
        // record returns success with an empty PayResponse.
        CashPledgeRecord record = cashPledgeRecordDao.queryForId(request.getId());
        if (record == null || !PayStatusEnum.PAYMENT.getCode().equals(record.getPayStatus())) {
            return BaseResponse.success(new PayResponse());
        }
        CashPledge cashPledge = cashPledgeDao.getCashPledge(request.getCashPledgeId());
        // Asks the online channel for the current state of this pending pledge payment.
        PayTransVo payTransVo = cashPledgeScanCardService.cloudQuery(cashPledge, record);
        if (payTransVo.getOnlinePayStatus() == PayStatus.PAID || payTransVo.getOnlinePayStatus() == PayStatus.PAY_CANCELED) {
            // 支付已有结果，进行处理
            cashPledgeScanCardService.taskPay(cashPledge, record, payTransVo);
            if (payTransVo.getOnlinePayStatus() == PayStatus.PAID) {
                return BaseResponse.success(new PayResponse());
            } else {
                return BaseResponse.fail("0101010945", MessagesProperties.getMessage("0101010945", new String[]{payTransVo.getMessage()}));
            }
        } else if (payTransVo.getOnlinePayStatus() == PayStatus.ENTER_PASSWORD) {
            // The customer still has to enter a password, so the call fails with that status
            // message and the record stays pending.
            return BaseResponse.fail("0101010945", MessagesProperties.getMessage("0101010945", new String[]{PayStatus.ENTER_PASSWORD.getMsg()}));
        } else {
            // Any other state is reported with the generic 0101010969 failure, and nothing is
            // written.
            return BaseResponse.fail("0101010969", MessagesProperties.getMessage("0101010969"));
        }
    }

}
