/*
 * Polls the payment center for scan-to-pay bills held in the "csbPayBill" local cache hash, where
 * each field is a client serial number and each value is a JSON CsbLocalValue. start drops entries
 * older than the configured QR-code lifetime and passes each remaining entry to queryCsbPayResult.
 * That method removes an entry once the local pay record or the bill is already settled, or once
 * the cloud reports the payment as paid. Unpaid entries stay in the cache and are checked again on
 * later runs until they expire.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.pay.CsbLocalValue;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 被扫支付自动查询结果 定时任务
 */
public class CsbPayTask {
    private static final Logger log = LoggerFactory.getLogger(CsbPayTask.class);
    private static final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    private static final ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);
    private static final ScanCardTransService scanCardTransService = PosContext.getBean(ScanCardTransService.class);
    private static final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    private static final OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();

    /**
     * Entry point for each scheduled run. It sets a trace id for this run's logs and stops early
     * when no organization info is loaded, because the cloud query needs its group id.
     */
    public static void start() {
        MDCUtils.putTraceId();
        try {
            if (null == BizBaseUtil.getOrgInfo()) {
                log.info("csb orgInfo is null ......");
                return;
            }
            LocalDateTime now = LocalDateTime.now();
            List<LocalCache> caches = localCacheDao.getCache("csbPayBill");
            // Lifetime in minutes, compared below against the whole minutes elapsed since the
            // cache entry was created.
            long qrCodeExpirationTime = ParamConfigUtils.aggregatedPaymentQRCodeExpirationTime();
            for (LocalCache cache : caches) {
                LocalDateTime createTime = TimeUtil.toLocalDateTime(cache.getCreateTime());
                // 超过聚合支付二维码有效时间（分钟）则不再查询，删除缓存
                if (ChronoUnit.MINUTES.between(createTime, now) > qrCodeExpirationTime) {
                    // ChronoUnit.MINUTES.between counts whole minutes. With a lifetime of 5, an
                    // entry created at 10:00:00 is still queried at 10:05:59 (5 minutes) and
                    // removed without a final query at 10:06:00 (6 minutes).
                    localCacheDao.hdel("csbPayBill", cache.getLocalField());
                    continue;
                }
                // Each entry is handled inside its own try block, so one failing entry does not
                // stop the rest of the loop.
                queryCsbPayResult(cache);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Settles a single cache entry. The hash field serves as the pay business number in the local
     * lookup, together with the bill number, and as clientSn in the cloud query.
     */
    private static void queryCsbPayResult(LocalCache cache) {
        try {
            CsbLocalValue csbLocalValue = JSON.parseObject(cache.getLocalValue(), CsbLocalValue.class);
            //订单编号
            String orderNo = csbLocalValue.getOrderNo();
            //主流水（账单）号
            String billNo = csbLocalValue.getBillNo();
            //查询支付流水号记录
            OrderPay orderPay = orderPayService.getOrderPayByPayBusinessNo(billNo,
                    cache.getLocalField(), PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());
            //如果支付流水记录已完结
            if (null != orderPay && !PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
                // A missing local pay record does not end the check. Only a record whose status is
                // no longer PAYMENT removes the entry here.
                localCacheDao.hdel("csbPayBill", cache.getLocalField());
                log.info("支付流水号【{}】记录已完结，退出支付", orderPay.getPayBusinessNo());
                return;
            }
            // 查询主订单状态
            OrderStatus orderStatus = orderStatusDao.getOrderStatusByBillNo(billNo);
            if (orderStatus == null) {
                // A bill with no status row is dropped at once instead of being queried until the
                // entry expires.
                localCacheDao.hdel("csbPayBill", cache.getLocalField());
                log.info("未查询到账单【{}】状态，退出支付", billNo);
                return;
            }
            // 如果账单状态不是 ORDER_DJZ，则删除缓存并返回
            if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
                // Only bills still in ORDER_DJZ are queried; any other state ends polling for this
                // entry.
                localCacheDao.hdel("csbPayBill", cache.getLocalField());
                log.info("账单【{}】状态为【{}】，退出支付", billNo, IIntegerEnum.getEnumMessage(OrderStatusEnum.class, orderStatus.getOrderStatus()));
                return;
            }
            // Query body: group id from the org info, order number from the cached value, and the
            // cache field as clientSn.
            JSONObject param = new JSONObject();
            param.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            param.put("orderNo", orderNo);
            param.put("clientSn", cache.getLocalField());
            log.info("调用支付中心查询支付结果 param:{}", param);
            JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.ScanPay.scanCardQueryUrl, param);
            log.info("调用支付中心查询支付结果 result:{}", result);
            // 判断支付成功
            if (scanCardService.convertResult(result).getOnlinePayStatus() == PayStatus.PAID) {
                // The entry is removed only after payCallBack returns. If the callback throws, the
                // entry stays and is queried again next run; any result other than PAID also
                // leaves it in place.
                scanCardTransService.payCallBack(billNo, result.toJSONString(), csbLocalValue);
                localCacheDao.hdel("csbPayBill", cache.getLocalField());
            }
        } catch (Exception e) {
            // Only the message is logged, not the stack trace, and the cache entry is kept for the
            // next run.
            log.error("csbPayTask出错：{}", e.getMessage());
        }
    }
}
