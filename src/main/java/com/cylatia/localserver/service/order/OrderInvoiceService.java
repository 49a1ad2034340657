/*
 * Keeps the local invoice state of orders in step with a cloud invoicing service, in two
 * directions. cancelInvoice finds a bill in the live tables or else the backup tables and asks the
 * cloud over HTTP to cancel its invoice; on a reply status of 1 it records InvoiceStatusEnum.YHC.
 * updateInvoiceStatus parses a pushed notification and applies YK or YHC to each order it lists.
 * Both routes end in updateOrderInvoice, which resolves the order, skips orders already at the
 * target status, writes the invoice fields to the matching status table and queues an asynchronous
 * order upload.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.cylatia.localserver.biz.common.bean.order.TaxInvoiceNotifyMessage;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusBakDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.InvoiceStatusEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;

import java.util.Collections;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderInvoiceService {
    private static final Logger log = LoggerFactory.getLogger(OrderInvoiceService.class);

    /**
     * The live and Bak DAOs work in pairs: when a lookup in the live table finds nothing, the Bak
     * table is tried, and the status read and write then go to the table on that same side.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();
    OrderStatusBakDao orderStatusBakDao = OrderStatusBakDao.getInstance();
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    /**
     * Throws BusinessException when the bill is absent from both tables, when the HTTP call
     * returns null, or when the reply's success flag is not true. It returns quietly when the
     * stored status is not YK or the reply's invoiceStatus is not 1.
     */
    public void cancelInvoice(String billNo) throws Exception {
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
        boolean fromBak = false;
        if (orderMaster == null) {
            orderMaster = orderMasterBakDao.getOrderMaster(billNo);
            fromBak = true;
        }
        if (orderMaster == null) {
            throw new BusinessException("0101010103");
        }

        OrderStatus orderStatus;
        // The status row is read from the same side, live or backup, where the master row was
        // found, so a bill moved to the backup tables still resolves.
        if (fromBak) {
            orderStatus = orderStatusBakDao.getOrderStatusByBillNo(billNo);
        } else {
            orderStatus = orderStatusDao.getOrderStatusByBillNo(billNo);
        }
        // Only a bill whose invoice status equals InvoiceStatusEnum.YK's code goes on to
        // cancellation; any other status logs a warning and returns without calling the cloud.
        if (!orderStatus.getInvoiceStatus().equals(InvoiceStatusEnum.YK.getCode())) {
            log.warn("账单{}状态不是已开票，退出红冲", billNo);
            return;
        }

        JSONObject param = new JSONObject();
        param.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
        param.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
        // The cloud is given the external order number when the pay method is PayMethodEnum.XFK or
        // the platform type is a takeout platform, and the local order number otherwise.
        if (PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod()) || PlatformTypeEnum.isTakeoutPlatformType(orderMaster.getPlatformType())) {
            param.put("orderNo", orderMaster.getExtOrderNo());
        } else {
            param.put("orderNo", orderMaster.getOrderNo());
        }
        JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.cancelInvoiceUrl, param);
        log.info("cancel invoice result={}", result);
        if (result == null) {
            throw new BusinessException("0101012021");
        }

        // Boolean.TRUE.equals treats a missing or null success field as failure; the reply's own
        // code and message go into the thrown exception.
        if (!Boolean.TRUE.equals(result.getBoolean("success"))) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // The whole reply is mapped to TaxInvoiceNotifyMessage, so its invoice fields feed the
        // same update path that pushed notifications use.
        TaxInvoiceNotifyMessage taxInvoiceNotifyMessage = result.to(TaxInvoiceNotifyMessage.class, new JSONReader.Feature[0]);
        if (taxInvoiceNotifyMessage.getInvoiceStatus() != 1) {
            log.error("取消开票状态不是已取消，");
            return;
        }
        // The local order number is passed here even when the cloud was called with the external
        // one.
        this.updateOrderInvoice(orderMaster.getOrderNo(),taxInvoiceNotifyMessage, InvoiceStatusEnum.YHC.getCode());
    }

    /**
     * MDCUtils.putTraceId runs before any logging in this call. A message that fails to parse, or
     * whose invoiceStatus is not 1, is logged and dropped.
     */
    public void updateInvoiceStatus(String message) {
        MDCUtils.putTraceId();
        TaxInvoiceNotifyMessage messageBody = BaseUtil.toJavaBean(message, TaxInvoiceNotifyMessage.class);
        if (messageBody == null) {
            log.error("发票解析报文失败");
            return;
        }
        if (messageBody.getInvoiceStatus() != 1) {
            log.warn("发票状态不是已开票，不更新开票状态");
            return;
        }
        // Type 1 applies YK to each number in orderList, and type 2 applies YHC to each number in
        // relationOrderList. Any other type, or an empty or null list, changes nothing.
        // updateOrderInvoice catches its own errors, so one failing order does not stop the loop.
        if (messageBody.getInvoiceType() == 1) {
            if (CollectionUtils.isNotEmpty(messageBody.getOrderList())) {
                for (String orderNo : messageBody.getOrderList()) {
                    this.updateOrderInvoice(orderNo, messageBody, InvoiceStatusEnum.YK.getCode());
                }
            }
        } else if (messageBody.getInvoiceType() == 2) {
            if (CollectionUtils.isNotEmpty(messageBody.getRelationOrderList())) {
                for (String orderNo : messageBody.getRelationOrderList()) {
                    this.updateOrderInvoice(orderNo, messageBody, InvoiceStatusEnum.YHC.getCode());
                }
            }
        }
    }

    /**
     * Never throws: any failure in the lookups, the status write or the task submission is caught
     * and logged. A blank order number returns at once.
     */
    private void updateOrderInvoice(String orderNo, TaxInvoiceNotifyMessage messageBody, Integer invoiceStatus) {
        try {
            if (StringUtils.isBlank(orderNo)) {
                return;
            }

            // 账单号用orderNo或ExtOrderNo，因此不能根据billNo查询
            OrderMaster orderMaster;
            boolean fromBak = false;
            // A number containing "APPLET" or "WM" is matched against the external order number
            // column, and any other number against the local order number. In both cases the
            // backup table is tried when the live table has no row.
            if (orderNo.contains("APPLET") || orderNo.contains("WM")) {
                orderMaster = orderMasterDao.getByExtOrderNo(orderNo);
                if (orderMaster == null) {
                    orderMaster = orderMasterBakDao.getByExtOrderNo(orderNo);
                    fromBak = true;
                }
            } else {
                orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderNo);
                if (orderMaster == null) {
                    orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderNo);
                    fromBak = true;
                }
            }
            if (orderMaster == null) {
                log.error("未查询到账单{},更新开票状态失败", orderNo);
                return;
            }

            OrderStatus orderStatus;
            if (fromBak) {
                // The status row is keyed by the master's own order number rather than the
                // incoming value, because the incoming value may be an external number.
                orderStatus = orderStatusBakDao.getOrderStatusByOrderNo(orderMaster.getOrderNo());
            } else {
                orderStatus = orderStatusDao.getOrderStatusByOrderNo(orderMaster.getOrderNo());
            }
            if (orderStatus == null) {
                log.error("未查询到账单{},更新开票状态失败", orderNo);
                return;
            }
            // A repeated notification for a status that is already stored returns here, so the
            // invoice fields are not overwritten and no second upload is queued.
            if (orderStatus.getInvoiceStatus().equals(invoiceStatus)) {
                log.warn("订单{}开票状态已变更，无需重复处理", orderNo);
                return;
            }

            orderStatus.setInvoiceStatus(invoiceStatus);
            orderStatus.setInvoiceTime(messageBody.getInvoiceDate());
            orderStatus.setInvoiceTitle(messageBody.getInvoiceTitle());
            orderStatus.setInvoiceAmount(messageBody.getInvoiceAmount());
            // Besides the separate fields, the whole notification is kept as JSON in invoiceExt.
            orderStatus.setInvoiceExt(BaseUtil.toJSONString(messageBody));
            if (fromBak) {
                orderStatusBakDao.updateInvoiceStatus(orderStatus);
            } else {
                orderStatusDao.updateInvoiceStatus(orderStatus);
            }
            // An effectively final copy is needed because orderMaster is reassigned above, and the
            // lambda can only capture effectively final locals.
            OrderMaster finalOrderMaster = orderMaster;

            // The upload runs on a shared pool after the status write, so this method does not
            // wait for it. An upload error is only logged, and the stored status stays as written.
            ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
                try {
                    UploadOrderDto uploadOrderDto = new UploadOrderDto();
                    uploadOrderDto.setOrderNoListAll(Collections.singletonList(finalOrderMaster.getOrderNo()));
                    uploadOrderDto.setBusinessDate(finalOrderMaster.getWorkDate());
                    uploadOrderDto.setNeedUpload(1);
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                } catch (Exception e) {
                    log.error("订单上传失败.orderNo={}", finalOrderMaster.getOrderNo(), e);
                }
            });
        } catch (Exception e) {
            log.error("更新账单开票状态失败：{}", e.getMessage(), e);
        }
    }
}
