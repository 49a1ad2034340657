/*
 * Reads cash pledge records from the DAO and returns them either raw or netted. getUseBillRecord
 * nets each use record against later cancel-use records of the same pledge and drops anything that
 * ends at zero. CashPledgeService relies on that result as the remaining usable amount per use
 * record. The other two methods return DAO results directly, one of them after converting to
 * response objects.
 */
package com.cylatia.localserver.service.cashPledge;

import com.cylatia.localserver.biz.common.enums.PledgeRecordTypeEnum;
import com.cylatia.localserver.convert.CashPledgeConvert;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.request.CashPledgeRecordListRequest;
import com.cylatia.localserver.vo.CashPledgeRecordResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description 现金预付记录业务服务
 *
 */
public class CashPledgeRecordService {

    /**
     * Singleton DAO obtained once per service instance, and shared by all three query methods.
     */
    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();

    /**
     *  获取 use 记录（已扣除 cancel_use 金额）
     * @param billNo
     * @param cashPledgeId
     * @param payId
     * @return
     * @throws SQLException
     */
    public List<CashPledgeRecord> getUseBillRecord(String billNo, Long cashPledgeId, Long payId) throws SQLException {

        // The netting below walks this list in the order the DAO returns it, so a cancel-use
        // record can only offset use records that come before it.
        List<CashPledgeRecord> recordList = cashPledgeRecordDao.getUseBillRecordList(billNo, cashPledgeId, payId);
        Map<Long, List<CashPledgeRecord>> cashPledgeMap = new TreeMap<>();
        // 处理 cancel_use 和 use 记录
        ListIterator<CashPledgeRecord> pledgeRecordListIterator = recordList.listIterator();
        while (pledgeRecordListIterator.hasNext()) {
            CashPledgeRecord cashPledgeRecord = pledgeRecordListIterator.next();
            // 使用记录
            if (PledgeRecordTypeEnum.USE.getCode().equals(cashPledgeRecord.getRecordType())) {
                // The use record stays in recordList, and the same object is also bucketed by
                // cashPledgeId. Lowering its amount through the map therefore changes the element
                // that is finally returned.
                cashPledgeMap.computeIfAbsent(cashPledgeRecord.getCashPledgeId(), k -> new ArrayList<>()).add(cashPledgeRecord);
            } else if (PledgeRecordTypeEnum.CANCEL_USE.getCode().equals(cashPledgeRecord.getRecordType())) {
                // 取消使用记录
                BigDecimal refundAmount = cashPledgeRecord.getPayAmount();
                // The cancel amount is consumed across the earlier use records of its pledge in
                // list order. For example, USE 100, USE 50, then CANCEL_USE 120 leaves the first
                // at 0 with 20 still to refund, and the second becomes 30. A cancel with no
                // earlier use record for its pledge iterates an empty list and offsets nothing.
                for (CashPledgeRecord useRecord : cashPledgeMap.getOrDefault(cashPledgeRecord.getCashPledgeId(), new ArrayList<>())) {
                    if (!useRecord.getCashPledgeId().equals(cashPledgeRecord.getCashPledgeId())) {
                        continue;
                    }
                    if (useRecord.getPayAmount().compareTo(refundAmount) >= 0) {
                        useRecord.setPayAmount(useRecord.getPayAmount().subtract(refundAmount));
                        refundAmount = BigDecimal.ZERO;
                    } else {
                        refundAmount = refundAmount.subtract(useRecord.getPayAmount());
                        useRecord.setPayAmount(BigDecimal.ZERO);
                    }

                    if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
                        break;
                    }
                }
                // Cancel-use records only adjust amounts and are never returned themselves.
                pledgeRecordListIterator.remove();
            } else {
                // Records of any other type are dropped, so the result contains use records only.
                pledgeRecordListIterator.remove();
            }
        }
        // Use records fully offset to zero, or any negative amount, are removed. In the example
        // above only the 30 record survives.
        recordList.removeIf(cashPledgeRecord -> cashPledgeRecord.getPayAmount().compareTo(BigDecimal.ZERO) <= 0);
        return recordList;
    }

    /**
     * 获取现金预付记录
     * @param request
     * @return
     * @throws SQLException
     */
    public List<CashPledgeRecordResponse> cashPledgeRecordList(CashPledgeRecordListRequest request) throws SQLException {
        List<CashPledgeRecord> recordList = cashPledgeRecordDao.getRecordList(request.getCashPledgeId());
        return CashPledgeConvert.INSTANCE.toRecordResponseList(recordList);
    }

    /**
     *  根据支付单获取现金预付支付记录
     * @param billNo
     * @param payId
     * @return
     * @throws SQLException
     */
    public List<CashPledgeRecord> getRecordByPayId(String billNo, Long payId) throws SQLException {
        return cashPledgeRecordDao.getRecordByPayId(billNo, payId);
    }
}
