/*
 * Takes deposit (pledge) payments and refunds in cash. Each method starts from
 * buildCashPledgeRecord, inherited through CashPledgePayInterface, and fills in the amount, bill
 * number, pay id and remark from the request. The record is marked successful straight away, and
 * PrintService opens the cash drawer. pay copies the channel and method from the pay subject named
 * in the request, while refund always writes the fixed cash category and cash subject. Neither
 * method saves the record; it goes back to the caller.
 */
package com.cylatia.localserver.service.cashPledge.offline;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.request.CashPledgeCancelRequest;
import com.cylatia.localserver.request.CashPledgeRequest;
import com.cylatia.localserver.service.cashPledge.CashPledgePayInterface;

/**
 * 押金现金支付
 */
public class CashPledgeCashService implements CashPledgePayInterface {

    /**
     * Both beans are taken from PosContext when an instance is built, so the context must be ready
     * before this class is constructed.
     */
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);
    PrintService printService = PosContext.getBean(PrintService.class);

    @Override
    public CashPledgeRecord pay(CashPledge pledge, CashPledgeRequest request) throws Exception {
        // The request's pay subject code chooses the subject whose group and method codes and
        // names are copied onto the record below.
        OrgPaySubject paySubject = paySubjectService.getSubject(request.getPaySubjectCode());
        CashPledgeRecord record = buildCashPledgeRecord(pledge);
        record.setRecordType(PledgeRecordTypeEnum.PAY.getCode());
        record.setPayAmount(request.getPayAmount());
        // Cash needs no outside confirmation, so the record is final as soon as it is built and no
        // later status update is expected.
        record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        record.setPayBusinessNo(UUIDUtils.getPayBusinessNo());
        record.setBillNo(request.getUseBillNo());
        record.setPayId(request.getPayId());
        record.setRemark(request.getRemark());
        //交易渠道
        record.setPaySubjectGroupCode(paySubject.getPaySubjectGroupCode());
        record.setPaySubjectGroupName(paySubject.getPaySubjectGroupName());
        //交易方式
        record.setPaySubjectCode(paySubject.getPaySubjectCode());
        record.setPaySubjectName(paySubject.getPaySubjectName());
        //钱箱
        printService.printBillOpenBox(request.getReqHeader());
        return record;
    }

    @Override
    public CashPledgeRecord refund(CashPledge pledge, CashPledgeCancelRequest request) throws Exception {
        CashPledgeRecord record = buildCashPledgeRecord(pledge);
        record.setRecordType(PledgeRecordTypeEnum.REFUND.getCode());
        record.setPayAmount(request.getRefundAmount());
        record.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        record.setBillNo(request.getUseBillNo());
        record.setPayId(request.getRefundPayId());
        record.setRemark(request.getRemark());
        //交易渠道
        record.setPaySubjectGroupCode(PaySubjectCategoryEnum.CASH.getCode());
        record.setPaySubjectGroupName(PaySubjectCategoryEnum.CASH.getName());
        //交易方式
        record.setPaySubjectCode(PaySubjectEnum.CASH.getCode());
        record.setPaySubjectName(PaySubjectEnum.CASH.getMessage());
        //钱箱
        printService.printBillOpenBox(request.getReqHeader());
        return record;
    }
}
