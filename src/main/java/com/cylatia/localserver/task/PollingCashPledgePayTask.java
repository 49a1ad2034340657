/*
 * Polls the cloud for the result of one cash pledge payment record. Each run reloads the pledge
 * and its record and stops once the record is no longer in PAYMENT status. Otherwise it queries
 * the cloud. A CREATED or ENTER_PASSWORD result, or any exception, reschedules this same instance
 * two seconds later on the shared scheduled pool. Every other result goes to taskPay.
 */
package com.cylatia.localserver.task;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.service.cashPledge.online.CashPledgeScanCardService;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollingCashPledgePayTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(PollingCashPledgePayTask.class);
    CashPledgeScanCardService cashPledgeScanCardService = PosContext.getBean(CashPledgeScanCardService.class);
    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();
    // 已轮询次数
    private int retryCount = 0;
    private final Long cashPledgeId;
    private final Long recordId;

    public PollingCashPledgePayTask(Long cashPledgeId, Long recordId) {
        this.cashPledgeId = cashPledgeId;
        this.recordId = recordId;
    }

    @Override
    public void run() {
        try {
            // Incremented before any check, so runs that end in an exception are counted too.
            retryCount++;
            // 查询押金单
            CashPledge cashPledge = cashPledgeScanCardService.getByCashPledgeId(cashPledgeId);
            // A missing pledge or record ends polling with no reschedule.
            if (cashPledge == null) {
                log.error("支付失败，未查询到押金记录记录：{}", cashPledgeId);
                return;
            }
            // 获取支付记录
            CashPledgeRecord cashPledgeRecord = cashPledgeRecordDao.getByRecordId(recordId);
            if (cashPledgeRecord == null) {
                log.error("支付失败，未查询到押金{}记录id：{}", cashPledgeId, recordId);
                return;
            }
            //支付状态不是支付中则不再查询
            if (!PayStatusEnum.PAYMENT.getCode().equals(cashPledgeRecord.getPayStatus())) {
                log.info("押金{}记录状态{}，退出支付", cashPledge, IIntegerEnum.getEnumMessage(PayStatusEnum.class, cashPledgeRecord.getPayStatus()));
                return;
            }
            // Checked only after the record is confirmed still in PAYMENT. With 2-second gaps, 45
            // queries cover roughly 90 seconds plus query time before run 46 stops.
            if (retryCount > 45) {
                log.error("支付失败，超过45次重试，支付记录id：{}", cashPledgeId);
                return;
            }
            // 查询云端支付中心支付结果
            PayTransVo onlinePayTransResult = cashPledgeScanCardService.cloudQuery(cashPledge, cashPledgeRecord);
            //未支付，继续轮询
            if (onlinePayTransResult.getOnlinePayStatus() == PayStatus.CREATED
                    || onlinePayTransResult.getOnlinePayStatus() == PayStatus.ENTER_PASSWORD) {
                // Reschedules this instance, so its ids and retry count carry over to the next
                // run.
                ThreadPoolConfig.taskScheduledThreadPool.schedule(this, 2, TimeUnit.SECONDS);
            } else {
                // 处理查询结果
                cashPledgeScanCardService.taskPay(cashPledge, cashPledgeRecord, onlinePayTransResult);
            }
        } catch (Exception e) {
            //继续轮询
            log.error("OnlinePayTask error：{}", e.getMessage(), e);
            // Reschedules even when the failure came before the cap check, such as a failing
            // lookup. The cap is reached only on a run whose lookups succeed.
            ThreadPoolConfig.taskScheduledThreadPool.schedule(this, 2, TimeUnit.SECONDS);
        }
    }
}
