/*
 * Runs the deposit (cash pledge) lifecycle: taking a deposit, refunding it, using it against a
 * bill, cancelling such uses, and voiding the rest. Concrete implementations supply only pay and
 * refund. The default methods build the pledge and its records and call updatePledge to change the
 * pledge's amounts and status. They then store the pledge and records inside
 * LocalServerTransactionManager transactions, settle any linked order through
 * CashPledgePayService, and schedule an upload one second later. Most operations first load the
 * pledge with getCashPledge and then run checkPledge, so closed or blocked pledges are rejected
 * before any record is built.
 */
package com.cylatia.localserver.service.cashPledge;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.CashPledgeStatusEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.PledgeTypeEnum;
import com.cylatia.localserver.biz.common.enums.PrintBillTypeChooseEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.order.domain.service.UploadCashPledgeService;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.request.CashPledgeRequest;
import com.cylatia.localserver.request.CashPledgeUseRequest;
import com.cylatia.localserver.service.pay.extension.offline.CashPledgePayService;
import com.cylatia.localserver.vo.CashPledgePayResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 收银缴纳系统-服务层-支付接口
 */

public interface CashPledgePayInterface {

    /**
     * Interface fields are implicitly static and final, so these DAO instances and bean lookups
     * run once, when the interface is first initialised, and every implementation shares them.
     */
    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();
    PrintService printService = PosContext.getBean(PrintService.class);
    CashPledgePayService cashPledgePayService = PosContext.getBean(CashPledgePayService.class);
    CashPledgeRecordService cashPledgeRecordService = PosContext.getBean(CashPledgeRecordService.class);
    UploadCashPledgeService uploadCashPledgeService = PosContext.getBean(UploadCashPledgeService.class);


    /**
     * 创建缴纳单
     * @param cashPledgeRequest 请求参数
     * @return 缴纳单ID及支付状态
     */
    default CashPledgePayResponse create(CashPledgeRequest cashPledgeRequest) throws Exception {
        // 1.创建单据
        CashPledge cashPledge = buildCashPledge(cashPledgeRequest);
        // The implementation's pay result drives everything after it: its payStatus picks the
        // branch below, and updatePledge turns it into the pledge's status and amounts.
        CashPledgeRecord payRecord = pay(cashPledge, cashPledgeRequest);
        // The pledge is updated in memory before it is saved, so the stored row already holds the
        // new payAmount, status and pay subject fields.
        updatePledge(cashPledge, payRecord);
        // 2.保存单据和记录
        CashPledgeRecord record = LocalServerTransactionManager.execTransaction(() -> {
            // The pledge is inserted here, before useOrderPledge runs. use() looks the pledge up
            // by id through getCashPledge, which throws 0101012100 when none is found.
            cashPledgeDao.create(cashPledge);
            cashPledgeRecordDao.create(payRecord);
            return payRecord;
        });
        // 3.更新订单并生成账目
        if (PayStatusEnum.SUCCESS.getCode().equals(record.getPayStatus())) {
            // For ORDER pledges linked to a bill, this consumes the paid amount against that bill
            // through use(). use() reloads the pledge and writes its own USE record.
            useOrderPledge(cashPledge, record);
            updateOrderPay(cashPledge, payRecord);
            // Printing comes after the save because printTicket reads the stored pledge back by
            // id.
            printTicket(cashPledge, cashPledgeRequest.getReqHeader());
        } else if (PayStatusEnum.FAILED.getCode().equals(record.getPayStatus())) {
            // A failed payment is still passed on so the linked order can be marked failed. A
            // PAYMENT (pending) result reaches neither branch.
            updateOrderPay(cashPledge, payRecord);
        }
        // 4.返回缴纳单ID
        CashPledgePayResponse cashPledgePayResponse = new CashPledgePayResponse();
        cashPledgePayResponse.setCashPledgeId(cashPledge.getCashPledgeId());
        // The pledge status set by updatePledge becomes the response status. CREATED means the
        // payment is pending, and UNPAID means the payment failed, with the message taken from the
        // record's PayTransVo JSON. For other statuses, such as UNUSED after a successful payment,
        // this method sets no pay status.
        if (CashPledgeStatusEnum.CREATED.getCode().equals(cashPledge.getStatus())) {
            cashPledgePayResponse.setPayStatus(PayStatus.CREATED.getCode());
        } else if (CashPledgeStatusEnum.UNPAID.getCode().equals(cashPledge.getStatus())) {
            cashPledgePayResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            if (StringUtils.isNotBlank(payRecord.getPayExtend())) {
                cashPledgePayResponse.setMessage(JSON.to(PayTransVo.class, payRecord.getPayExtend()).getMessage());
            }
        }
        // 5.延迟异步上传缴纳单
        uploadCashPledge(cashPledge.getCashPledgeId());

        return cashPledgePayResponse;
    }

    /**
     * 退款
     * @param cashPledgeCancelRequest 请求参数
     * @return 支付状态
     */
    default CashPledgePayResponse cancel(CashPledgeCancelRequest cashPledgeCancelRequest) throws Exception {
        // 1.检查缴纳单是否存在
        CashPledge cashPledge = getCashPledge(cashPledgeCancelRequest.getCashPledgeId());
        // 2.检查缴纳单是否存在处理中的记录
        checkPledge(cashPledge);
        // 3.退款
        CashPledgeRecord record = LocalServerTransactionManager.execTransaction(() -> {
            // 3.1退款
            CashPledgeRecord refundRecord = refund(cashPledge, cashPledgeCancelRequest);
            // Only the refund record is collected here. Cancel-use records from
            // cancelUseOrderPledge are stored by that method.
            List<CashPledgeRecord> cashPledgeRecords = new ArrayList<>();
            // 3.2更新缴纳单
            if (PledgeTypeEnum.ORDER.getCode().equals(cashPledge.getType()) && PayStatusEnum.SUCCESS.getCode().equals(refundRecord.getPayStatus())) {
                // On a successful ORDER refund, uses against the refund's bill are cancelled
                // first, up to the refund amount, so usedAmount falls before updatePledge checks
                // the remaining amount. Example: paid 100 and used 100. Cancelling 100 of use
                // leaves used 0 and remain 100, so a refund of 100 passes, and the pledge ends
                // REFUNDED.
                cancelUseOrderPledge(cashPledge, refundRecord);
            }
            cashPledgeRecords.add(refundRecord);

            // For a successful refund this throws 0101012108 when the refund exceeds the remaining
            // amount. A pending refund only stamps updateBy and returns early.
            updatePledge(cashPledge, refundRecord);
            // 3.3更新订单并生成账目
            updateOrderPay(cashPledge, refundRecord);
            // The pledge row and the refund record are written in the same transaction as the
            // steps above.
            cashPledgeDao.updateCashPledge(cashPledge);
            cashPledgeRecordDao.create(cashPledgeRecords);

            return refundRecord;
        });
        // 4.返回结果
        CashPledgePayResponse cashPledgePayResponse = new CashPledgePayResponse();
        // PAYMENT maps to CREATED (refund pending) and SUCCESS maps to PAID. Any other status maps
        // to PAY_CANCELED, with the message from the record's PayTransVo JSON when one is present.
        if (PayStatusEnum.PAYMENT.getCode().equals(record.getPayStatus())) {
            cashPledgePayResponse.setPayStatus(PayStatus.CREATED.getCode());
        } else if (PayStatusEnum.SUCCESS.getCode().equals(record.getPayStatus())) {
            cashPledgePayResponse.setPayStatus(PayStatus.PAID.getCode());
        } else {
            cashPledgePayResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            if (StringUtils.isNotBlank(record.getPayExtend())) {
                cashPledgePayResponse.setMessage(JSON.to(PayTransVo.class, record.getPayExtend()).getMessage());
            }
        }

        // 5.延迟异步上传缴纳单
        uploadCashPledge(cashPledge.getCashPledgeId());

        return cashPledgePayResponse;
    }

    /**
     * 使用缴纳金
     * @param cashPledgeUseRequest 请求参数
     */
    default void use(CashPledgeUseRequest cashPledgeUseRequest) throws Exception {
        // 1.检查缴纳单是否存在
        CashPledge cashPledge = getCashPledge(cashPledgeUseRequest.getCashPledgeId());
        // 2.检查缴纳单是否存在处理中的记录
        checkPledge(cashPledge);
        // 3.使用缴纳金
        CashPledgeRecord record = buildCashPledgeRecord(cashPledge);
        // A use involves no external payment, so the record is created already marked SUCCESS.
        record.setRecordType(PledgeRecordTypeEnum.USE.getCode());
        record.setPayAmount(cashPledgeUseRequest.getPayAmount());
        record.setBillNo(cashPledgeUseRequest.getBillNo());
        record.setPayId(cashPledgeUseRequest.getPayId());
        record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        // The amount is validated here, before the transaction. An amount above the remaining
        // balance throws 0101012107, and nothing is written.
        updatePledge(cashPledge, record);

        LocalServerTransactionManager.execTransaction(() -> {
            cashPledgeRecordDao.create(record);
            cashPledgeDao.updateCashPledge(cashPledge);
            return null;
        });
        // 4.延迟异步上传缴纳单
        uploadCashPledge(cashPledge.getCashPledgeId());
    }

    /**
     * 使用缴纳金后撤销
     * @param cashPledgeUseRequest 请求参数
     */
    default void cancelUse(CashPledgeUseRequest cashPledgeUseRequest) throws Exception {
        // Finds earlier use records for this bill, pledge and pay id. If none are found, the call
        // returns without changes.
        List<CashPledgeRecord> cashPledgeRecords = cashPledgeRecordService.getUseBillRecord(cashPledgeUseRequest.getBillNo(), cashPledgeUseRequest.getCashPledgeId(), cashPledgeUseRequest.getPayId());
        if (CollectionUtils.isEmpty(cashPledgeRecords)) {
            return;
        }
        List<CashPledge> cashPledges = new ArrayList<>();
        List<CashPledgeRecord> newCashPledgeRecords = new ArrayList<>();
        BigDecimal cancelPayAmount = cashPledgeUseRequest.getPayAmount();
        // With no amount given, everything found is cancelled. For example, use records of 30 and
        // 20 give 50.
        if (cancelPayAmount == null) {
            cancelPayAmount = cashPledgeRecords.stream().map(CashPledgeRecord::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        // 将相同缴纳单的金额分组
        Map<Long, List<CashPledgeRecord>> useRecordMap = cashPledgeRecords.stream().collect(Collectors.groupingBy(CashPledgeRecord::getCashPledgeId));
        // Each pledge gets its own existence and blocking checks. The loop stops as soon as the
        // requested amount is covered, so later pledges are left untouched.
        for (Map.Entry<Long, List<CashPledgeRecord>> entry : useRecordMap.entrySet()) {
            // 检查缴纳单是否存在
            CashPledge cashPledge = getCashPledge(entry.getKey());
            // 检查缴纳单是否存在处理中的记录
            checkPledge(cashPledge);

            List<CashPledgeRecord> usedRecords = entry.getValue();

            // buildCancelUseRecord reduces only its own copy of the amount, so the caller
            // subtracts what the returned records actually cover.
            List<CashPledgeRecord> cancelUseRecords = buildCancelUseRecord(cashPledge, usedRecords, cancelPayAmount);
            newCashPledgeRecords.addAll(cancelUseRecords);
            cancelPayAmount = cancelPayAmount.subtract(cancelUseRecords.stream().map(CashPledgeRecord::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
            cashPledges.add(cashPledge);

            // Zero or less means the requested amount is fully covered, so the remaining pledges
            // are skipped.
            if (cancelPayAmount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
        // All new records and every changed pledge are stored in one transaction. The uploads are
        // scheduled only after it returns.
        LocalServerTransactionManager.execTransaction(() -> {
            cashPledgeRecordDao.create(newCashPledgeRecords);
            cashPledgeDao.updateCashPledge(cashPledges);
            return null;
        });
        // 延迟异步上传缴纳单
        for (CashPledge cashPledge : cashPledges) {
            // Each pledge that was touched gets its own delayed upload.
            uploadCashPledge(cashPledge.getCashPledgeId());
        }
    }

    /**
     * Builds CANCEL_USE records over the given use records in order, each capped at its original
     * use amount, until the amount runs out. Example: uses of 30 and 50 with 40 to cancel. Since
     * 40 > 30, the first record gets 30 and 10 remains. Since 10 ≤ 50, the second gets 10 and the
     * loop stops. When the amount equals a use amount, the else branch takes it whole and the loop
     * stops.
     */
    default List<CashPledgeRecord> buildCancelUseRecord(CashPledge cashPledge, List<CashPledgeRecord> usedRecords, BigDecimal cancelPayAmount) {
        List<CashPledgeRecord> newCashPledgeRecords = new ArrayList<>();
        for (CashPledgeRecord cashPledgeRecord : usedRecords) {
            CashPledgeRecord record = buildCashPledgeRecord(cashPledge);
            record.setRecordType(PledgeRecordTypeEnum.CANCEL_USE.getCode());
            record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
            record.setBillNo(cashPledgeRecord.getBillNo());
            record.setPayId(cashPledgeRecord.getPayId());
            // Strictly greater means the whole use is reversed and the rest carries on. Otherwise
            // this record takes what is left and the amount drops to zero.
            if (cancelPayAmount.compareTo(cashPledgeRecord.getPayAmount()) > 0) {
                record.setPayAmount(cashPledgeRecord.getPayAmount());
                cancelPayAmount = cancelPayAmount.subtract(cashPledgeRecord.getPayAmount());
            } else {
                record.setPayAmount(cancelPayAmount);
                cancelPayAmount = BigDecimal.ZERO;
            }
            // Each record is applied to the pledge right away. usedAmount falls (clamped at zero)
            // and the status is recomputed on the object the caller later saves.
            updatePledge(cashPledge, record);
            newCashPledgeRecords.add(record);
            // Stops as soon as nothing is left to cancel, so the remaining use records get no
            // record.
            if (cancelPayAmount.compareTo(BigDecimal.ZERO) <= 0) {
                break;
            }
        }
        return newCashPledgeRecords;
    }

    /**
     * 作废接口
     */
    default void nullify(Long cashPledgeId) throws Exception {
        // 1.检查缴纳单是否存在
        CashPledge cashPledge = getCashPledge(cashPledgeId);
        // 2.检查缴纳单是否存在处理中的记录
        checkPledge(cashPledge);
        // 3.作废
        CashPledgeRecord record = buildCashPledgeRecord(cashPledge);
        // Voiding moves the whole remaining balance into carryoverAmount, which brings the
        // remaining amount to zero.
        record.setRecordType(PledgeRecordTypeEnum.NULLIFY.getCode());
        record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        record.setPayAmount(cashPledge.calcRemainAmount());
        // Throws 0101012102 unless the pledge is UNUSED. Afterwards the status branch picks USED
        // when usedAmount is positive, and NULLIFY only when used and refunded amounts are both
        // zero. Example: paid 100 and used 30 means carryover 70 and status USED.
        updatePledge(cashPledge, record);
        LocalServerTransactionManager.execTransaction(() -> {
            cashPledgeRecordDao.create(record);
            cashPledgeDao.updateCashPledge(cashPledge);
            return null;
        });
        // 4.延迟异步上传缴纳单
        uploadCashPledge(cashPledge.getCashPledgeId());
    }

    /**
     * Shared loader for cancel, use, cancelUse and nullify. It throws 0101012100 when no pledge is
     * found, and 0101012106, naming the status, when the pledge is REFUNDED or NULLIFY. Pledges in
     * other statuses, including USED, are returned.
     */
    default CashPledge getCashPledge(Long cashPledgeId) throws Exception {
        CashPledge cashPledge = cashPledgeDao.getCashPledge(cashPledgeId);
        if (cashPledge == null) {
            throw new BusinessException("0101012100");
        }
        if (CashPledgeStatusEnum.REFUNDED.getCode().equals(cashPledge.getStatus())
                || CashPledgeStatusEnum.NULLIFY.getCode().equals(cashPledge.getStatus())) {
            throw new BusinessException("0101012106",
                    MessagesProperties.getMessage("0101012106",
                            new String[]{IIntegerEnum.getEnumMessage(CashPledgeStatusEnum.class, cashPledge.getStatus())}));
        }
        return cashPledge;
    }

    /**
     * Blocks any operation while the DAO reports a payment record for the pledge. The 0101012105
     * message names that record's type.
     */
    default void checkPledge(CashPledge cashPledge) throws Exception {
        CashPledgeRecord record = cashPledgeRecordDao.getPaymentRecord(cashPledge.getCashPledgeId());
        if (record != null) {
            throw new BusinessException("0101012105",
                    MessagesProperties.getMessage("0101012105",
                            new String[]{IIntegerEnum.getEnumMessage(PledgeRecordTypeEnum.class, record.getRecordType())}));
        }
    }

    /**
     * Builds a new pledge with a generated id, the current organisation, shift and business date,
     * and all amounts at zero in UNPAID status. pay and updatePledge then fill in the outcome.
     */
    default CashPledge buildCashPledge(CashPledgeRequest cashPledgeRequest) {
        CashPledge cashPledge = new CashPledge();
        cashPledge.setCashPledgeId(UUIDUtils.getLongKey());
        cashPledge.setGroupId(BizBaseUtil.getOrgInfo().getGroupId());
        cashPledge.setGroupName(BizBaseUtil.getOrgInfo().getGroupName());
        cashPledge.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
        cashPledge.setOrgName(BizBaseUtil.getOrgInfo().getOrgName());
        cashPledge.setAmount(cashPledgeRequest.getAmount());
        cashPledge.setPayAmount(BigDecimal.ZERO);
        cashPledge.setRefundAmount(BigDecimal.ZERO);
        cashPledge.setUsedAmount(BigDecimal.ZERO);
        cashPledge.setCarryoverAmount(BigDecimal.ZERO);
        cashPledge.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        cashPledge.setStatus(CashPledgeStatusEnum.UNPAID.getCode());
        cashPledge.setType(cashPledgeRequest.getType());
        cashPledge.setWorkDate(BizBaseUtil.getBusinessDate());
        cashPledge.setPaySubjectGroupCode(cashPledgeRequest.getPaySubjectGroupCode());
        cashPledge.setName(cashPledgeRequest.getName());
        // The phone number is trimmed only when it is non-blank. Otherwise it is left unset.
        if (StringUtils.isNotBlank(cashPledgeRequest.getPhoneNumber())) {
            cashPledge.setPhoneNumber(cashPledgeRequest.getPhoneNumber().trim());
        }
        cashPledge.setCashierId(RequestContext.getUser().getAccountId());
        cashPledge.setCashierName(RequestContext.getUser().getUserName());
        // The request header is kept as a JSON string on the pledge itself.
        cashPledge.setReqHeader(JSON.toJSONString(cashPledgeRequest.getReqHeader()));
        cashPledge.setRemark(cashPledgeRequest.getRemark());
        cashPledge.setCreateBy(RequestContext.getUser().getUserName());
        cashPledge.setCreateTime(TimeUtil.currentDateTime());
        cashPledge.setUpdateBy(RequestContext.getUser().getUserName());
        cashPledge.setUpdateTime(TimeUtil.currentDateTime());
        // A non-blank useBillNo later makes printTicket choose the buffet deposit slip.
        cashPledge.setUseBillNo(cashPledgeRequest.getUseBillNo());
        return cashPledge;
    }

    /**
     * Builds the common part of every record: a new id, the pledge's ids, the business date, the
     * shift and the creator. Callers set the type, status and amount.
     */
    default CashPledgeRecord buildCashPledgeRecord(CashPledge cashPledge) {
        CashPledgeRecord record = new CashPledgeRecord();
        record.setRecordId(UUIDUtils.getLongKey());
        record.setGroupId(cashPledge.getGroupId());
        record.setOrgId(cashPledge.getOrgId());
        record.setCashPledgeId(cashPledge.getCashPledgeId());
        record.setWorkDate(BizBaseUtil.getBusinessDate());
        record.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());
        record.setCreateBy(RequestContext.getUser().getUserName());
        record.setCreateTime(TimeUtil.currentDateTime());
        return record;
    }

    /**
     * 支付接口(不同子类实现)
     */
    CashPledgeRecord pay(CashPledge cashPledge, CashPledgeRequest cashPledgeRequest) throws Exception;

    /**
     * 退款接口（不同子类实现）
     */
    CashPledgeRecord refund(CashPledge cashPledge, CashPledgeCancelRequest cashPledgeCancelRequest) throws Exception;

    /**
     * 更新缴纳单
     * @param cashPledge     缴纳单
     * @param cashPledgeRecord 缴纳记录
     */
    default void updatePledge(CashPledge cashPledge, CashPledgeRecord cashPledgeRecord) {
        // Dispatches on the record type. Only a successful PAY changes payAmount, and only a
        // successful REFUND changes refundAmount. USE, CANCEL_USE and NULLIFY are applied whatever
        // their status.
        if (PledgeRecordTypeEnum.PAY.getCode().equals(cashPledgeRecord.getRecordType())) {
            if (PayStatusEnum.SUCCESS.getCode().equals(cashPledgeRecord.getPayStatus())) {
                cashPledge.setPayAmount(cashPledge.getPayAmount().add(cashPledgeRecord.getPayAmount()));
            } else if(PayStatusEnum.PAYMENT.getCode().equals(cashPledgeRecord.getPayStatus())) {
                // A pending payment marks the pledge CREATED. The early return below keeps that
                // status from being recomputed.
                cashPledge.setStatus(CashPledgeStatusEnum.CREATED.getCode());
            }
            // The pay subject fields are copied for every PAY record, including failed and pending
            // ones.
            cashPledge.setPaySubjectGroupCode(cashPledgeRecord.getPaySubjectGroupCode());
            cashPledge.setPaySubjectGroupName(cashPledgeRecord.getPaySubjectGroupName());
            cashPledge.setPaySubjectCode(cashPledgeRecord.getPaySubjectCode());
            cashPledge.setPaySubjectName(cashPledgeRecord.getPaySubjectName());
        } else if (PledgeRecordTypeEnum.REFUND.getCode().equals(cashPledgeRecord.getRecordType())) {
            if (PayStatusEnum.SUCCESS.getCode().equals(cashPledgeRecord.getPayStatus())) {
                BigDecimal remainAmount = cashPledge.calcRemainAmount();
                // Example: a remaining amount of 50.00 against a refund of 80 throws 0101012108,
                // whose message shows "50" because of stripTrailingZeros.
                if (remainAmount.compareTo(cashPledgeRecord.getPayAmount()) < 0) {
                    throw new BusinessException("0101012108",
                            MessagesProperties.getMessage("0101012108", new String[]{remainAmount.stripTrailingZeros().toPlainString()}));
                }
                cashPledge.setRefundAmount(cashPledge.getRefundAmount().add(cashPledgeRecord.getPayAmount()));
            }
        } else if (PledgeRecordTypeEnum.USE.getCode().equals(cashPledgeRecord.getRecordType())) {
            // For example, paid 100, used 30, refunded 20, carryover 0 leaves 50, so using 60 throws
            // 0101012107.
            BigDecimal remainAmount = cashPledge.calcRemainAmount();
            if (remainAmount.compareTo(cashPledgeRecord.getPayAmount()) < 0) {
                throw new BusinessException("0101012107",
                        MessagesProperties.getMessage("0101012107", new String[]{remainAmount.stripTrailingZeros().toPlainString()}));
            }
            cashPledge.setUsedAmount(cashPledge.getUsedAmount().add(cashPledgeRecord.getPayAmount()));
        } else if (PledgeRecordTypeEnum.CANCEL_USE.getCode().equals(cashPledgeRecord.getRecordType())) {
            // Cancelling more than was used clamps usedAmount at zero. For example, used 20 and
            // cancelled 30 gives 0, not -10.
            cashPledge.setUsedAmount(cashPledge.getUsedAmount().subtract(cashPledgeRecord.getPayAmount()));
            if (cashPledge.getUsedAmount().compareTo(BigDecimal.ZERO) < 0) {
                cashPledge.setUsedAmount(BigDecimal.ZERO);
            }
        } else if (PledgeRecordTypeEnum.NULLIFY.getCode().equals(cashPledgeRecord.getRecordType())) {
            // Only an UNUSED pledge can be voided.
            if (!CashPledgeStatusEnum.UNUSED.getCode().equals(cashPledge.getStatus())) {
                throw new BusinessException("0101012102");
            }
            cashPledge.setCarryoverAmount(cashPledge.getCarryoverAmount().add(cashPledgeRecord.getPayAmount()));
        }
        cashPledge.setUpdateBy(RequestContext.getUser().getUserName());
        // Pending records leave the status as set above, for example CREATED.
        if (PayStatusEnum.PAYMENT.getCode().equals(cashPledgeRecord.getPayStatus())) {
            return;
        }
        // The status comes from the amounts, checked in this order. Nothing paid gives UNPAID, and
        // any remaining balance gives UNUSED. Otherwise USED is chosen if anything was used, then
        // REFUNDED if anything was refunded, else NULLIFY. Example: paid 100, refunded 100 gives
        // REFUNDED. Paid 100, used 100 gives USED.
        if (cashPledge.getPayAmount().compareTo(BigDecimal.ZERO) == 0) {
            cashPledge.setStatus(CashPledgeStatusEnum.UNPAID.getCode());
        } else {
            if (cashPledge.calcRemainAmount().compareTo(BigDecimal.ZERO) > 0) {
                cashPledge.setStatus(CashPledgeStatusEnum.UNUSED.getCode());
            } else if (cashPledge.getUsedAmount().compareTo(BigDecimal.ZERO) > 0) {
                cashPledge.setStatus(CashPledgeStatusEnum.USED.getCode());
            } else if (cashPledge.getRefundAmount().compareTo(BigDecimal.ZERO) > 0) {
                cashPledge.setStatus(CashPledgeStatusEnum.REFUNDED.getCode());
            } else {
                cashPledge.setStatus(CashPledgeStatusEnum.NULLIFY.getCode());
            }
        }
    }

    /**
     * 获取打印小票类型
     */
    default List<Integer> getPrintBillTypeChooseList() {
        // The organisation parameter holds the chosen slip types as comma-separated integer codes.
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.PRINT_BILL_TYPE_CHOOSE.getCode());
        // A blank parameter is treated as a choice of no printing.
        if (StringUtils.isBlank(orgParamValue)) {
            return Collections.singletonList(PrintBillTypeChooseEnum.NO_PRINT.getCode());
        }
        // "1,3" becomes [1, 3]. Integer.parseInt throws NumberFormatException on any part that is
        // not a plain integer, including parts with spaces.
        return Arrays.stream(orgParamValue.split(","))
                .map(Integer::parseInt)
                .collect(Collectors.toList());
    }

    default void printTicket(CashPledge cashPledge, HttpRequestHeader header) {
        // A plain deposit slip is used by default, and the buffet deposit slip when the pledge has
        // a use bill number.
        Integer billType = PrintBillTypeChooseEnum.DEPOSIT_SLIP.getCode();
        if (StringUtils.isNotBlank(cashPledge.getUseBillNo())) {
            billType = PrintBillTypeChooseEnum.BUFFET_DEPOSIT_SLIP.getCode();
        }
        List<Integer> printBillTypeChoose = getPrintBillTypeChooseList();
        // Printing is skipped when no-print is chosen, or when the needed slip type is not in the
        // organisation's list.
        if (printBillTypeChoose.contains(PrintBillTypeChooseEnum.NO_PRINT.getCode()) ||
                !printBillTypeChoose.contains(billType)) {
            return;
        }
        // The pledge is read back from the DAO so the ticket shows the stored values. Its printed
        // pay money is amount minus refundAmount, for example 200 − 50 = 150.
        try {
            // 查询原单数据
            CashPledge cashPledge1 = cashPledgeDao.getByCashPledgeId(cashPledge.getCashPledgeId());
            CashPledgePrintRequest cashPledgePrintRequest = new CashPledgePrintRequest();
            cashPledgePrintRequest.setReqHeader(header);
            cashPledgePrintRequest.setTicketType(PrintTicketTypeEnum.CASH_PLEDGE.getType());
            cashPledgePrintRequest.setOrderNo(String.valueOf(cashPledge1.getCashPledgeId()));
            cashPledgePrintRequest.setOrgName(cashPledge1.getOrgName());
            cashPledgePrintRequest.setBillType("押金单");
            cashPledgePrintRequest.setPrintTime(TimeUtil.getCurrTimeStr());
            // pay_money
            cashPledgePrintRequest.setPayMoney(cashPledge1.getAmount().subtract(cashPledge1.getRefundAmount()));
            cashPledgePrintRequest.setPayName(cashPledge1.getPaySubjectName());
            cashPledgePrintRequest.setOrderCreateBy(cashPledge1.getCreateBy());
            cashPledgePrintRequest.setShiftName(cashPledge1.getClasses());
            cashPledgePrintRequest.setCustomerName(cashPledge1.getName());
            cashPledgePrintRequest.setPhoneNum(cashPledge1.getPhoneNumber());
            cashPledgePrintRequest.setOrderRemark(cashPledge1.getRemark());
            // The barcode encodes the same pledge id used as the order number.
            cashPledgePrintRequest.setBarcode(String.valueOf(cashPledge1.getCashPledgeId()));
            cashPledgePrintRequest.setPledgeStatus(CashPledgeStatusEnum.getMessageByCode(cashPledge1.getStatus()));
            cashPledgePrintRequest.setPledgeTime(cashPledge1.getCreateTime());
            printService.printTicketByTicketType(cashPledgePrintRequest);
        } catch (Exception e) {
            // 打印失败不影响主流程
        }
    }

    /**
     * 使用订单缴纳金
     */
    default void useOrderPledge(CashPledge cashPledge, CashPledgeRecord cashPledgeRecord) throws Exception {
        // Only ORDER pledges are consumed against a bill.
        if (!PledgeTypeEnum.ORDER.getCode().equals(cashPledge.getType())) {
            return;
        }
        // A record without a bill number, or with a null or zero payId, is not linked to an order,
        // so nothing is used.
        if (StringUtils.isBlank(cashPledgeRecord.getBillNo()) || cashPledgeRecord.getPayId() == null || cashPledgeRecord.getPayId() == 0) {
            return;
        }
        CashPledgeUseRequest cashPledgeUseRequest = new CashPledgeUseRequest();
        cashPledgeUseRequest.setCashPledgeId(cashPledge.getCashPledgeId());
        cashPledgeUseRequest.setBillNo(cashPledgeRecord.getBillNo());
        cashPledgeUseRequest.setPayId(cashPledgeRecord.getPayId());
        // The whole paid amount of the record is used against the bill.
        cashPledgeUseRequest.setPayAmount(cashPledgeRecord.getPayAmount());
        use(cashPledgeUseRequest);
    }

    /**
     * 撤销使用订单缴纳金
     */
    default void cancelUseOrderPledge(CashPledge cashPledge, CashPledgeRecord refundRecord) throws Exception {
        // Only ORDER pledges have uses to cancel.
        if (!PledgeTypeEnum.ORDER.getCode().equals(cashPledge.getType())) {
            return;
        }
        // payId is passed as null, whereas cancelUse passes the request's pay id.
        List<CashPledgeRecord> cashPledgeRecords = cashPledgeRecordService.getUseBillRecord(refundRecord.getBillNo(), refundRecord.getCashPledgeId(), null);
        if (CollectionUtils.isEmpty(cashPledgeRecords)) {
            return;
        }
        // Cancellation is capped at the refund amount and spread over the found use records in
        // order.
        List<CashPledgeRecord> newCashPledgeRecords = buildCancelUseRecord(cashPledge, cashPledgeRecords, refundRecord.getPayAmount());
        // The cancel-use records and the pledge, whose usedAmount and status were changed by
        // buildCancelUseRecord, are written in their own transaction call.
        LocalServerTransactionManager.execTransaction(() -> {
            cashPledgeRecordDao.create(newCashPledgeRecords);
            cashPledgeDao.update(cashPledge);
            return null;
        });
    }

    default void updateOrderPay(CashPledge cashPledge, CashPledgeRecord cashPledgeRecord) throws Exception {
        // A pending record is not settled against an order yet.
        if (PayStatusEnum.PAYMENT.getCode().equals(cashPledgeRecord.getPayStatus())) {
            return;
        }
        // Records without a bill number or a non-zero payId are not linked to an order.
        if (StringUtils.isBlank(cashPledgeRecord.getBillNo()) || cashPledgeRecord.getPayId() == null || cashPledgeRecord.getPayId() == 0) {
            return;
        }
        // A successful record settles the order payment with both pledge and record. Every other
        // non-pending status is reported as failed using the record alone.
        if (PayStatusEnum.SUCCESS.getCode().equals(cashPledgeRecord.getPayStatus())) {
            cashPledgePayService.cashPledgeSuccess(cashPledge, cashPledgeRecord);
        } else {
            cashPledgePayService.cashPledgeFailed(cashPledgeRecord);
        }
    }

    default void uploadCashPledge(Long cashPledgeId) {
        // A one-shot task on a shared scheduled pool uploads the pledge one second later. The
        // caller returns at once and never sees the upload's outcome, because the returned future
        // is discarded.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            uploadCashPledgeService.upload(Collections.singletonList(cashPledgeId));
        }, 1, TimeUnit.SECONDS);
    }
}
