/*
 * Polls an online payment until it leaves its pending states, running on a scheduled thread pool
 * and rescheduling the same instance every two seconds. Each run locks the bill number and reloads
 * the pay record. It stops when the record is gone, is no longer in PAYMENT status, or the run
 * count passes 45. Otherwise it queries the cloud through the OnlinePayService chosen by the
 * record's subject group code. A still-pending result updates the subject name and reschedules,
 * and any other result goes to taskPay to finish.
 */
package com.cylatia.localserver.service.pay.task;

import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.pay.OnlinePayVo;
import com.cylatia.localserver.service.pay.extension.online.OnlinePayService;
import com.cylatia.localserver.service.pay.selector.PaySelector;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnlinePayTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(OnlinePayTask.class);

    OrderPayService orderPayService;
    PaySelector paySelector;

    public OrderPayService getOrderPayService() {
        return orderPayService;
    }

    public PaySelector getPaySelector() {
        return paySelector;
    }

    private final String billNo;
    private final Long payId;
    private final Boolean isAppletPrepay;

    public String getBillNo() {
        return billNo;
    }

    public Long getPayId() {
        return payId;
    }

    public Boolean getIsAppletPrepay() {
        return isAppletPrepay;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    private final String extOrderNo;
    /**
     * Kept on the instance, and since the instance itself is rescheduled, the count persists
     * across runs.
     */
    private int retryCount = 0;

    public OnlinePayTask(String billNo, Long payId, boolean isAppletPrepay, String extOrderNo) {
        orderPayService = PosContext.getBean(OrderPayService.class);
        paySelector = PosContext.getBean(PaySelector.class);
        this.billNo = billNo;
        this.payId = payId;
        this.isAppletPrepay = isAppletPrepay;
        this.extOrderNo = extOrderNo;
    }


    @Override
    public void run() {
        try {
            // Counted before any check, so runs that fail with an exception also use up a retry;
            // the 46th run stops before querying, which caps polling at 45 queries about two
            // seconds apart.
            retryCount++;
            // Serializes work on the same bill; the finally block releases it on every exit path,
            // including the early returns.
            LockUtil.tryWaitLock(billNo);
            //查询轮训支付记录详情
            OrderPay orderPay = orderPayService.getByPayId(payId);
            if (orderPay == null) {
                log.error("支付失败，未查询到支付记录：{}", payId);
                return;
            }
            if (!PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
                log.info("支付记录{}状态{}，退出支付", orderPay.getPayId(), IIntegerEnum.getEnumMessage(PayStatusEnum.class, orderPay.getPayStatus()));
                return;
            }
            if (retryCount > 45) {
                log.error("支付失败，超过45次重试，支付记录id：{}", payId);
                return;
            }
            OnlinePayService payService = (OnlinePayService) paySelector.select(orderPay.getPaySubjectGroupCode());
            OnlinePayVo onlinePayVo = payService.cloudQuery(orderPay, extOrderNo, isAppletPrepay);
            if (onlinePayVo.getOnlinePayStatus() == PayStatus.CREATED || onlinePayVo.getOnlinePayStatus() == PayStatus.ENTER_PASSWORD) {
                //尚未支付完成，2秒后再次查询
                payService.updatePaySubjectName(orderPay, onlinePayVo);
                ThreadPoolConfig.taskScheduledThreadPool.schedule(this, 2, TimeUnit.SECONDS);
            } else {
                payService.taskPay(orderPay, onlinePayVo, false);
            }
        } catch (Exception e) {
            log.error("OnlinePayTask error：{}", e.getMessage(), e);
            // Errors are retried on the same two-second schedule instead of ending the poll.
            ThreadPoolConfig.taskScheduledThreadPool.schedule(this, 2, TimeUnit.SECONDS);
        } finally {
            LockUtil.unlock(billNo);
        }
    }

}
