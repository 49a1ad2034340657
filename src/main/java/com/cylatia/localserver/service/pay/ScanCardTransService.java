/*
 * Handles customer-scanned QR payments for a bill, from issuing the QR code to recording the
 * payment. csbPay locks the bill and computes the unpaid amount. It then stores a "csbPayBill"
 * local cache entry holding the cashier, table and request-header context, keyed by a new pay
 * business number, and asks the cloud pay center for a QR code. Payment results reach payCallBack
 * either directly or through processPaySuccess from MQTT. payCallBack finds the bill, restores the
 * cached context, finds or creates the OrderPay row and passes it to ScanCardService.taskPay. Both
 * entry points share the per-bill LockUtil lock, so work on one bill runs one call at a time.
 */
package com.cylatia.localserver.service.pay;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.mqtt.LsMqttMessage;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayType;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.AbnormalTypeEnum;
import com.cylatia.localserver.order.enums.PayMediaEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.pay.PayQueryRequest;
import com.cylatia.localserver.order.request.pay.dto.CsbPayDto;
import com.cylatia.localserver.order.request.pay.dto.PayGoodsDto;
import com.cylatia.localserver.order.request.pay.scanCard.CsbPayRequest;
import com.cylatia.localserver.order.service.AbnormalOrderService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.pay.CsbLocalValue;
import com.cylatia.localserver.order.vo.pay.CsbPayVo;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScanCardTransService{

    private static final Logger log = LoggerFactory.getLogger(ScanCardTransService.class);

    /**
     * Collaborators are looked up once per instance, at construction, from PosContext beans or DAO
     * singletons rather than being injected.
     */
    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);
    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    AbnormalOrderService abnormalOrderService = PosContext.getBean(AbnormalOrderService.class);
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);


    /**
     * 顾客扫码支付，返回支付二维码
     */
    public String csbPay(CsbPayRequest csbPayRequest) {
        // The bill number is the lock key, and payCallBack's tryWaitLock uses the same key, so
        // issuing a QR code and processing a callback for one bill cannot overlap. The finally
        // block releases the lock on every exit, including thrown exceptions.
        try {
            LockUtil.lock(csbPayRequest.getBillNo());
            OrderMaster orderMaster = orderMasterService.getOrderMaster(csbPayRequest.getBillNo());
            // The amount charged is the remainder after discounts, receipts and scan-pay rounding,
            // computed before any other check. See getUnpaidAmount for a worked example.
            BigDecimal unpaidAmount = getUnpaidAmount(orderMaster);
            // Besides the check, the returned status supplies the pay method that decides below
            // which order number the pay center receives.
            OrderStatus orderStatus = orderStatusService.checkOrderStatus(csbPayRequest.getBillNo(), OrderStatusEnum.ORDER_DJZ.getCode());
            // If getOrderPayment returns any non-null result, no new QR code is issued and the
            // call fails with 0101010910. The catch block below wraps that failure.
            if (orderPayService.getOrderPayment(orderMaster.getOrderNo()) != null) {
                throw new BusinessException("0101010910");
            }

            String orderNo = orderMaster.getOrderNo();

            // For applet orders using the XFK pay method, the pay center gets the external order
            // number instead. payCallBack later resolves numbers starting with "APPLET" through
            // getByExtOrderNo.
            if (PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType())
                    && PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod())) {
                orderNo = orderMaster.getExtOrderNo();
            }

            // This snapshot keeps the cashier, table and request header so a later callback, which
            // may run without this request's user context, can rebuild the payment row with the
            // right attribution.
            CsbLocalValue csbLocalValue = new CsbLocalValue();

            csbLocalValue.setBillNo(csbPayRequest.getBillNo());
            csbLocalValue.setOrderNo(orderNo);
            csbLocalValue.setReqHeader(BaseUtil.toJSONString(csbPayRequest.getReqHeader()));
            // A blank table code in the request falls back to the table brand recorded on the
            // bill's OrderSale row.
            if (StringUtils.isBlank(csbPayRequest.getTableCode())) {
                OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(csbPayRequest.getBillNo());
                csbLocalValue.setTableCode(orderSale.getTableBrand());
            } else {
                csbLocalValue.setTableCode(csbPayRequest.getTableCode());
            }
            // The platform stored here is always POS. So when payCallBack restores this entry, its
            // appletDynamicQrCode flag is false.
            csbLocalValue.setPlatformType(PlatformTypeEnum.POS.getCode());
            csbLocalValue.setCashierId(RequestContext.getUser().getAccountId());
            csbLocalValue.setCashierName(RequestContext.getUser().getUserName());


            // The business number is derived from the internal order number, even when orderNo
            // above was swapped for the external one. It becomes both the cache field and the
            // payBusinessNo sent to the pay center.
            String payBusinessNo = UUIDUtils.getPayBusinessNo(orderMaster.getOrderNo());
            LocalCache csbPayCache = new LocalCache();
            csbPayCache.setLocalKey("csbPayBill");
            csbPayCache.setLocalField(payBusinessNo);
            csbPayCache.setLocalValue(JSON.toJSONString(csbLocalValue));
            csbPayCache.setCreateBy(RequestContext.getUser().getUserName());
            csbPayCache.setCreateTime(TimeUtil.currentDateTime());
            // The cache row is written before the remote call. A callback can therefore find the
            // context as soon as the pay center knows the payBusinessNo.
            localCacheDao.create(csbPayCache);

            OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(orderMaster.getBillNo());
            TableInfo tableInfo = tableInfoDao.getByTableCode(orderSale.getTableBrand());

            CsbPayDto csbPayDto = new CsbPayDto();
            csbPayDto.setOrderNo(orderNo);
            csbPayDto.setPayBusinessNo(payBusinessNo);
            csbPayDto.setTotalAmount(unpaidAmount);
            csbPayDto.setGoodsDetails(getPayGoods(csbPayRequest.getBillNo()));
            csbPayDto.setIsCheckTerminal(csbPayRequest.getIsCheckTerminal());
            // The table code is sent only when the table currently holds this order. For example,
            // a table whose orderKey is "A1" passes its code for order "A1" but not for order
            // "B2".
            if (tableInfo != null && orderMaster.getOrderNo().equals(tableInfo.getOrderKey())) {
                csbPayDto.setTableCode(tableInfo.getTableCode());
            }
            // The subject is the org name followed by the sent order number in parentheses, e.g.
            // org "Shop" and order "A1" give "Shop(A1)".
            csbPayDto.setSubject(orderMaster.getOrgName() + "(" + csbPayDto.getOrderNo() + ")");
            csbPayDto.setExpireTime(ParamConfigUtils.aggregatedPaymentQRCodeExpirationTime());

            JSONObject param = (JSONObject) JSON.toJSON(csbPayDto);
            log.info("csb调用支付中心支付 param:{}", param);
            // The pay center answers with a JSON object. A null response means no usable reply and
            // becomes error 0101010920.
            JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.ScanPay.registerOrderQrCodeUrl, param);
            log.info("csb调用支付中心支付 result:{}", response);
            if (response == null) {
                throw new BusinessException("0101010920");
            }
            // On success only the QR code string is returned. Otherwise the pay center's own code
            // and message are raised.
            CsbPayVo csbPayVo = BaseUtil.toJavaBean(response, CsbPayVo.class);
            if (csbPayVo.getSuccess()) {
                return csbPayVo.getQrCode();
            } else {
                throw new BusinessException(csbPayVo.getCode(), csbPayVo.getMessage());
            }
        } catch (Exception e) {
            log.error("csb pay error:{}", e.getMessage(), e);
            // Every exception, including the BusinessExceptions thrown above, is wrapped in a new
            // BusinessException before it leaves the method.
            throw new BusinessException(e);
        } finally {
            LockUtil.unlock(csbPayRequest.getBillNo());
        }
    }

    /**
     * Reports the state of one pay subject group on a bill, plus the bill's remaining amount. An
     * empty group fails with 0101010911.
     */
    public PayResponse query(PayQueryRequest payQueryRequest) throws Exception {
        PayResponse payResponse = new PayResponse();
        OrderMaster orderMaster = orderMasterService.getOrderMaster(payQueryRequest.getBillNo());
        List<OrderPay> orderPayList = orderPayService.getSubjectGroupPay(payQueryRequest.getBillNo(), payQueryRequest.getPaySubjectGroupCode());
        if (CollectionUtils.isEmpty(orderPayList)) {
            throw new BusinessException("0101010911");
        }
        // A row still in PAYMENT state takes priority. Otherwise the last row in the list decides,
        // so for rows [SUCCESS, FAILED] the reported state is the FAILED one.
        OrderPay pay = orderPayList.stream().filter(x -> PayStatusEnum.PAYMENT.getCode().equals(x.getPayStatus())).findFirst().orElse(null);
        pay = pay == null ? orderPayList.get(orderPayList.size() - 1) : pay;
        // A successful row reports PAID. For a PAY-type row, the auto-finish flag is also set when
        // the pending order status is already ORDER_YJZ.
        if (PayStatusEnum.SUCCESS.getCode().equals(pay.getPayStatus())) {
            payResponse.setPayStatus(PayStatus.PAID.getCode());
            if (PayTypeEnum.PAY.getCode().equals(pay.getType())) {
                Integer orderStatus = orderStatusService.getPendingOrderStatus(payQueryRequest.getBillNo());
                if (OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus)) {
                    payResponse.setAfterPayAutoFinishCheckout(1);
                }
            }
        }else if(PayStatusEnum.FAILED.getCode().equals(pay.getPayStatus())) {
            // A failed row reports a cancelled payment and builds a message from the stored pay
            // extension.
            payResponse.setPayStatus(PayStatus.PAY_CANCELED.getCode());
            PayTransVo payTransVo = scanCardService.convertResult(JSON.parseObject(pay.getPayExtend()));
            // A success flag on the parsed result means the pay center answered. Its errorMsg is
            // shown with the "支付失败：" prefix, or the default message 0101010970 is used when
            // errorMsg is blank. Without the flag, the result's own message is shown.
            if(payTransVo.getSuccess()) {
                if(StringUtils.isNotBlank(payTransVo.getErrorMsg())) {
                    payResponse.setMessage("支付失败："+payTransVo.getErrorMsg());
                }else {
                    payResponse.setMessage(MessagesProperties.getMessage("0101010970"));
                }
            }else {
                payResponse.setMessage(payTransVo.getMessage());
            }
        } else {
            // Any other row state, including PAYMENT, is reported as CREATED.
            payResponse.setPayStatus(PayStatus.CREATED.getCode());
        }
        // The amount is recomputed without the scan-pay rounding used in getUnpaidAmount. For
        // example, total 100, order discount 10, pay discount 5 and received 50 give 35.
        payResponse.setUnpaidAmount(orderMaster.getOrderTotalAmount()
                .subtract(orderMaster.getOrderDiscountAmount())
                .subtract(orderMaster.getPayDiscountAmount())
                .subtract(orderMaster.getActualReceiptAmount()));
        return payResponse;
    }

    /**
     * 支付回调处理
     *
     * @param billNo
     * @param payTransVoStr
     */
    public void payCallBack(String billNo, String payTransVoStr, CsbLocalValue csbLocalValue) throws Exception {
        // Processes one payment result. A null billNo means the bill is found from the result's
        // order number, and a null csbLocalValue means the context is read from the "csbPayBill"
        // cache.
        try {
            PayTransVo payTransVo = scanCardService.convertResult(JSON.parseObject(payTransVoStr));

            String orderNo = payTransVo.getOrderNo();

            OrderMaster orderMaster = null;
            // An order number starting with "APPLET" is looked up as an external order number, any
            // other as an internal one. A missing order ends the call quietly, with no exception
            // and no lock taken.
            if (billNo == null) {
                if (orderNo.startsWith("APPLET")) {
                    orderMaster = orderMasterService.getByExtOrderNo(orderNo);
                    if (orderMaster == null) {
                        log.error("小程序先付支付回调，订单【{}】不存在，退出支付", orderNo);
                        return;
                    }
                } else {
                    orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
                    if (orderMaster == null) {
                        log.warn("支付回调，订单【{}】不存在，退出支付", orderNo);
                        return;
                    }
                }
                billNo = orderMaster.getBillNo();
            }
            // If the bill lock cannot be obtained, the result is saved for polling and the call
            // fails, rather than being processed concurrently with csbPay or another callback.
            if (LockUtil.tryWaitLock(billNo)) {
                String payBusinessNo = payTransVo.getClientSn();

                // The original client number, when present, takes priority over the current one as
                // the cache key. For example, oriClientSn "X" with clientSn "Y" reads the entry
                // stored under "X".
                if (csbLocalValue == null) {
                    LocalCache csbPayCache = null;
                    if (StringUtils.isNotBlank(payTransVo.getOriClientSn())) {
                        csbPayCache = localCacheDao.getCache("csbPayBill", payTransVo.getOriClientSn());
                    } else {
                        csbPayCache = localCacheDao.getCache("csbPayBill", payBusinessNo);
                    }
                    if (csbPayCache != null) {
                        csbLocalValue = JSON.parseObject(csbPayCache.getLocalValue(), CsbLocalValue.class);
                    }
                }

                // The payment row is searched for first by the pay center's transaction number,
                // then by business number (again preferring oriClientSn). It is created from the
                // result only when both searches fail.
                OrderPay orderPay = orderPayService.getOrderPayByPayOrderNo(billNo, payTransVo.getTransSn(), PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());
                if (orderPay == null) {
                    if (StringUtils.isNotBlank(payTransVo.getOriClientSn())) {
                        orderPay = orderPayService.getOrderPayByPayBusinessNo(billNo, payTransVo.getOriClientSn(), PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());
                    } else {
                        orderPay = orderPayService.getOrderPayByPayBusinessNo(billNo, payBusinessNo, PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());
                    }
                }
                if (orderPay == null) {
                    orderPay = createOrderPay(billNo, payTransVo, csbLocalValue);
                }
                // createOrderPay returns null for a missing bill or a payment treated as a
                // duplicate. Both cases end here without calling taskPay.
                if (orderPay == null) {
                    log.error("支付记录不存在{}，退出支付", payBusinessNo);
                    return;
                } else if (!PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
                    log.info("支付记录{}状态{}，退出支付", orderPay.getPayId(), orderPay.getPayStatus());
                    return;
                }
                // The flag is true only when restored context names the APPLET platform. Without
                // context it is false.
                boolean appletDynamicQrCode = csbLocalValue != null ? PlatformTypeEnum.APPLET.getCode().equals(csbLocalValue.getPlatformType()) : false;
                scanCardService.taskPay(orderPay, payTransVo, appletDynamicQrCode);
            } else {
                // 未取到锁，保存payTransVo
                savePayTransVo(payTransVo, csbLocalValue);
                throw new BusinessException(ApiCode.PARAMS_ERROR, "支付回调，订单【" + billNo + "】正在处理中，退出支付");
            }
        } finally {
            if (billNo != null) {
                LockUtil.unlock(billNo);
            }
        }
    }

    /**
     * Builds an unsaved scan-pay row in PAYMENT state, filled with the current org, shift slot
     * name, inbound pass, SM media and a fresh long key. Callers pass revCheckoutCount + 1 as
     * payIndex and fill in the amounts and cashier.
     */
    private OrderPay buildOrderPay(OrderMaster order, PaySubjectCategoryEnum paySubjectCategoryEnum, int payIndex) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        OrderPay orderPay = new OrderPay();
        orderPay.setGroupId(orgInfo.getGroupId());
        orderPay.setGroupName(orgInfo.getGroupName());
        orderPay.setOrgId(orgInfo.getOrgId());
        orderPay.setOrgName(orgInfo.getOrgName());

        orderPay.setOrderNo(order.getOrderNo());
        orderPay.setBillNo(order.getBillNo());
        orderPay.setPaySubjectGroupCode(paySubjectCategoryEnum.getCode());
        orderPay.setPaySubjectGroupName(paySubjectCategoryEnum.getName());
        orderPay.setPayIndex(payIndex);
        orderPay.setClasses(BizBaseUtil.getOrgShiftTimeSlotInfo().getTimeSlotName());

        orderPay.setType(PayTypeEnum.PAY.getCode());
        orderPay.setOrderPass(OrderPassEnum.IN.getCode());
        orderPay.setPayStatus(PayStatusEnum.PAYMENT.getCode());
        orderPay.setPayMedia(PayMediaEnum.SM.getCode());
        orderPay.setIsDel(YesNoEnum.NO.getCode());

        orderPay.setCreateTime(TimeUtil.currentDateTime());
        orderPay.setWorkDate(order.getWorkDate());

        orderPay.setPayId(UUIDUtils.getLongKey());
        return orderPay;
    }

    /**
     * Example: total 100, order discount 10, pay discount 0 and received 20 leave 70. Whatever
     * rounding calculateRoundingAmount returns for scan pay is then subtracted. Both amount
     * arguments are the same value because the whole remainder goes to scan pay.
     */
    private BigDecimal getUnpaidAmount(OrderMaster orderMaster) {
        BigDecimal unpaidAmount = orderMaster.getOrderTotalAmount()
                .subtract(orderMaster.getOrderDiscountAmount())
                .subtract(orderMaster.getPayDiscountAmount())
                .subtract(orderMaster.getActualReceiptAmount());
        BigDecimal paySubjectCategoryAmount = unpaidAmount;
        BigDecimal roundingAmount = scanCardService.calculateRoundingAmount(paySubjectCategoryAmount, unpaidAmount, PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode());

        unpaidAmount = unpaidAmount.subtract(roundingAmount);
        return unpaidAmount;
    }

    /**
     * 获取付款商品详情
     *
     * @param billNo
     * @return
     * @throws Exception
     */
    private List<PayGoodsDto> getPayGoods(String billNo) throws Exception {
        // Refunded lines, gifts, and lines with a quantity or pay amount of zero or less are
        // dropped before conversion. removeIf needs getOrderDetailList to return a modifiable
        // list, or it throws UnsupportedOperationException.
        List<OrderDetail> orderDetailList = orderDetailService.getOrderDetailList(billNo);
        orderDetailList.removeIf(x -> {
            if (YesNoEnum.YES.getCode().equals(x.getIsRefundGoods())) {
                return true;
            }
            if (YesNoEnum.YES.getCode().equals(x.getIsGift())) {
                return true;
            }
            if (x.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
                return true;
            }
            if (x.getGoodsPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                return true;
            }
            return false;
        });
        return PayConvert.INSTANCE.toPayGoods(orderDetailList);
    }

    /**
     * Creates and saves a payment row for a callback that matched no existing row. It returns null
     * when the bill is missing or the payment is diverted to duplicate handling.
     */
    private OrderPay createOrderPay(String billNo, PayTransVo payTransVo, CsbLocalValue csbLocalValue) throws Exception {
        OrderStatus orderStatus;
        OrderMaster orderMaster = orderMasterService.getOrderMaster(billNo);
        if (orderMaster == null) {
            log.error("未找到账单billNo:{}，退出支付", billNo);
            return null;
        }

        orderStatus = orderStatusService.getOrderStatusByBillNo(billNo);
        // A bill that is not pending checkout is reopened only when it uses the DCF pay method and
        // is already checked out (ORDER_YJZ) or cancelled (ORDER_YQX). In that case the payment
        // row is still created. Any other status records the money as a duplicate payment and
        // stops.
        if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
            log.warn("账单billNo:{}，状态orderStatus:{}，不是待结账", billNo, orderStatus.getOrderStatus());
            // 已结账或已取消的账单重新打开，否则按重复支付处理
            if (PayMethodEnum.DCF.getCode().equals(orderStatus.getPayMethod())
                    && (OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus.getOrderStatus())
                    || OrderStatusEnum.ORDER_YQX.getCode().equals(orderStatus.getOrderStatus()))) {
                reopenOrder(orderMaster, orderStatus);
            } else {
                trySaveOrderPay(orderMaster, orderStatus, payTransVo);
                return null;
            }
        }

        // The pay index follows the bill's reverse-checkout count, e.g. a count of 2 gives index
        // 3.
        OrderPay orderPay = buildOrderPay(orderMaster, PaySubjectCategoryEnum.SCAN_CARD_PAY, orderStatus.getRevCheckoutCount() + 1);

        orderPay.setPayBusinessNo(payTransVo.getClientSn());
        orderPay.setPayAmount(payTransVo.getTotalAmount());
        orderPay.setPaySuccessChannelTransNo(payTransVo.getTradeNo());

        String TAKE_OUT_TABLE_CODE = "自助收银";
        // With no cached context, the payment is attributed to the self-service cashier, and the
        // request header is built from this device's identify code and IP address.
        if (csbLocalValue == null) {
            orderPay.setCashierId(BizConstants.TAKEOUT_ACCOUNT_ID);
            orderPay.setCashierName(TAKE_OUT_TABLE_CODE);
            orderPay.setCreateBy(TAKE_OUT_TABLE_CODE);
            HttpRequestHeader headerInfo = new HttpRequestHeader();
            DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
            headerInfo.setIdentifyCode(deviceInfo.getIdentifyCode());
            headerInfo.setIpAddress(deviceInfo.getIpAddress());
            orderPay.setReqHeader(BaseUtil.toJSONString(headerInfo));
        } else {
            // The cached platform type is copied onto the result so that taskPay in payCallBack
            // sees it.
            Integer platformType = csbLocalValue.getPlatformType();
            if (platformType != null) {
                payTransVo.setPlatformType(platformType);
            }
            // The cashier falls back to the takeout account and the self-service name when the
            // cached values are null or blank.
            orderPay.setCashierId(csbLocalValue.getCashierId() == null ? BizConstants.TAKEOUT_ACCOUNT_ID : csbLocalValue.getCashierId());
            orderPay.setCashierName(StringUtils.isBlank(csbLocalValue.getCashierName()) ? TAKE_OUT_TABLE_CODE : csbLocalValue.getCashierName());
            orderPay.setCreateBy(csbLocalValue.getCashierName());
            orderPay.setReqHeader(csbLocalValue.getReqHeader());
            // When the cached table still holds this order but its orderKey differs from its
            // originalOrderNo, the row records the table's original order number and this order as
            // the paying order.
            if (StringUtils.isNotBlank(csbLocalValue.getTableCode())) {
                TableInfo tableInfo = tableInfoDao.getByTableCode(csbLocalValue.getTableCode());
                if (tableInfo != null && orderMaster.getOrderNo().equals(tableInfo.getOrderKey())) {
                    if (!tableInfo.getOrderKey().equals(tableInfo.getOriginalOrderNo())) {
                        orderPay.setOriginalOrderNo(tableInfo.getOriginalOrderNo());
                        orderPay.setPayOriginalOrderNo(orderPay.getOrderNo());
                    }

                }

            }

        }


        // Only the row insert runs in the transaction. The row is returned in PAYMENT state for
        // payCallBack to pass on to taskPay.
        LocalServerTransactionManager.execTransaction(()-> {
            orderPayService.create(orderPay);
            return null;
        });
        return orderPay;
    }

    /**
     * 保存支付流水缓存，供轮询处理
     *
     * @param payTransVo
     * @param csbLocalValue
     */
    private void savePayTransVo(PayTransVo payTransVo, CsbLocalValue csbLocalValue) {
        // Only callbacks that arrived without context are saved. A caller that already has a
        // CsbLocalValue gets nothing stored.
        if (csbLocalValue != null) {
            return;
        }

        // Any failure in building or writing the entry is ignored, so payCallBack always goes on
        // to throw its own in-progress exception.
        try {
            String payBusinessNo;
            // The original client number takes priority as the cache field, matching the key order
            // payCallBack reads with.
            if (StringUtils.isNotBlank(payTransVo.getOriClientSn())) {
                payBusinessNo = payTransVo.getOriClientSn();
            } else {
                payBusinessNo = payTransVo.getClientSn();
            }
            LocalCache csbPayCache = localCacheDao.getCache("csbPayBill", payBusinessNo);
            // An existing entry for this business number means a context is already stored, so no
            // second row is written.
            if (csbPayCache != null) {
                log.info("支付流水号{}已存在，不生成轮询任务", payBusinessNo);
                return;
            }
            OrderMaster orderMaster;
            String orderNo = payTransVo.getOrderNo();
            // This match uses contains("APPLET"), while payCallBack uses startsWith("APPLET"),
            // when choosing the external-order lookup.
            if (orderNo.contains("APPLET")) {
                orderMaster = orderMasterService.getByExtOrderNo(orderNo);
            } else {
                orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
            }
            if (orderMaster == null) {
                log.info("未查询到账单{}，不生成轮询任务", orderNo);
                return;
            }
            OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(orderMaster.getBillNo());

            DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
            HttpRequestHeader headerInfo = new HttpRequestHeader();
            headerInfo.setIdentifyCode(deviceInfo.getIdentifyCode());
            headerInfo.setIpAddress(deviceInfo.getIpAddress());

            CsbLocalValue newCsbLocalValue = new CsbLocalValue();
            newCsbLocalValue.setBillNo(orderMaster.getBillNo());
            newCsbLocalValue.setOrderNo(orderNo);
            // The header here comes from this device, not from a client request. The table is
            // taken from the bill's OrderSale row.
            newCsbLocalValue.setReqHeader(JSON.toJSONString(headerInfo));
            newCsbLocalValue.setTableCode(orderSale.getTableBrand());
            newCsbLocalValue.setPlatformType(PlatformTypeEnum.POS.getCode());
            newCsbLocalValue.setCashierId(RequestContext.getUser().getAccountId());
            newCsbLocalValue.setCashierName(RequestContext.getUser().getUserName());

            //存库进行支付轮询
            LocalCache newCsbPayCache = new LocalCache();
            newCsbPayCache.setLocalKey("csbPayBill");
            newCsbPayCache.setLocalField(payBusinessNo);
            newCsbPayCache.setLocalValue(JSON.toJSONString(newCsbLocalValue));
            newCsbPayCache.setCreateBy(RequestContext.getUser().getUserName());
            newCsbPayCache.setCreateTime(TimeUtil.currentDateTime());
            localCacheDao.create(newCsbPayCache);
        } catch (Exception ex) {
            // 异常忽略
        }
    }


    /**
     * Puts a closed DCF bill back into pending checkout. Nothing changes when the bill has no
     * OrderSale or no table brand.
     */
    private void reopenOrder(OrderMaster orderMaster, OrderStatus orderStatus) throws Exception {
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(orderMaster.getBillNo());
        if (orderSale == null || StringUtils.isBlank(orderSale.getTableBrand())) {
            return;
        }

        // The status change, the upload reset and the table update commit together. Because the
        // orderStatus object is changed in place, createOrderPay goes on with the reopened status.
        LocalServerTransactionManager.execTransaction(() -> {
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
            orderStatusService.updateByBillNo(orderStatus);
            // Clearing the uploaded flag makes the reopened order eligible for upload again.
            orderMasterDao.updateIsUploaded(Collections.singletonList(orderMaster.getOrderNo()), YesNoEnum.NO.getCode(), null);

            TableInfo tableInfo = tableInfoDao.getByTableCode(orderSale.getTableBrand());
            // The table is taken back only when it is FREE or PRECLEAR. It is then set to
            // PRESETTLEMENT with this order's key, total, creation time and diner count. An
            // occupied table is left alone.
            if (tableInfo != null
                    && (TableStatusEnum.FREE.getCode().equals(tableInfo.getTableStatus())
                    || TableStatusEnum.PRECLEAR.getCode().equals(tableInfo.getTableStatus()))) {
                tableInfo.setOrderKey(orderMaster.getOrderNo());
                tableInfo.setOrderTotalAmount(orderMaster.getOrderTotalAmount());
                tableInfo.setOrderCreatetime(orderMaster.getOrderCreateTime());
                tableInfo.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
                tableInfo.setCurrPerson(orderSale.getDinnersNumber());
                tableInfoDao.updateTableInfoByTableCode(tableInfo);
            }
            return null;
        });
    }

    /**
     * Records money received for a bill that can no longer take it as a duplicate payment. Every
     * exception is caught and logged, so the caller just returns null.
     */
    private void trySaveOrderPay(OrderMaster orderMaster, OrderStatus orderStatus, PayTransVo payTransVo) {
        try {
            // Results whose pay type is not PAYMENT are not recorded.
            if (!PayType.PAYMENT.equals(payTransVo.getPayType())) {
                log.error("流水号{} 支付单号{} 不是支付，退出", payTransVo.getClientSn(), payTransVo.getTransSn());
                return;
            }

            OrderPay orderPay = buildOrderPay(orderMaster, PaySubjectCategoryEnum.SCAN_CARD_PAY, orderStatus.getRevCheckoutCount() + 1);

            orderPay.setPayBusinessNo(payTransVo.getClientSn());
            orderPay.setPayAmount(payTransVo.getTotalAmount());
            orderPay.setPaySuccessChannelTransNo(payTransVo.getTradeNo());

            String TAKE_OUT_TABLE_CODE = "自助收银";
            orderPay.setCashierId(BizConstants.TAKEOUT_ACCOUNT_ID);
            orderPay.setCashierName(TAKE_OUT_TABLE_CODE);
            orderPay.setCreateBy(TAKE_OUT_TABLE_CODE);

            // updateOrderPay runs before the transaction because the transaction reads the row's
            // actual receipt and pay discount amounts to add to the order master.
            scanCardService.updateOrderPay(null, orderPay, payTransVo);

            // The order master totals, the upload reset, the new payment row and the DUPLICATE_PAY
            // abnormal record commit together.
            LocalServerTransactionManager.execTransaction(() -> {
                orderMaster.setActualReceiptAmount(orderMaster.getActualReceiptAmount().add(orderPay.getActualReceiptAmount()));
                orderMaster.setPayDiscountAmount(orderMaster.getPayDiscountAmount().add(orderPay.getPayDiscountAmount()));
                orderMasterService.updateByPromotion(orderMaster);
                orderMasterDao.updateIsUploaded(Collections.singletonList(orderMaster.getOrderNo()), YesNoEnum.NO.getCode(), null);
                orderPayService.create(orderPay);

                abnormalOrderService.create(orderMaster, BizBaseUtil.getPosInfo().getDeviceInfo(), AbnormalTypeEnum.DUPLICATE_PAY.getCode());
                return null;
            });

            // The upload runs on the order upload thread pool after the transaction. An
            // SQLException there is logged and does not affect the saved data.
            ThreadPoolConfig.orderUploadTaskThreadPool.execute(()->{
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                uploadOrderDto.setBusinessDate(orderMaster.getWorkDate());
                uploadOrderDto.setNeedUpload(YesNoEnum.YES.getCode());
                try {
                    uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
                } catch (SQLException e) {
                    log.error("上传账单失败",e);
                }
            });

        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    /**
     * 处理支付成功消息
     */
    public void processPaySuccess(String messageStr) {
        // A trace ID is put into the logging context first, so every log line from this message,
        // including those in payCallBack, shares it.
        MDCUtils.putTraceId();
        try {
            LsMqttMessage message = JSON.parseObject(messageStr, LsMqttMessage.class);
            PayTransVo payTransVo = JSON.parseObject(message.getBody(), PayTransVo.class);
            // An MQTT success message is treated as a paid, successful result whatever its body
            // says about status.
            payTransVo.setPayStatus(PayStatus.PAID);
            payTransVo.setSuccess(true);
            // Messages for another org are dropped. A null orgId in the body throws here and is
            // logged by the catch below.
            if (!payTransVo.getOrgId().equals(BizBaseUtil.getOrgInfo().getOrgId())) {
                log.error("支付消息消费失败，门店id不匹配：{}", JSON.toJSONString(payTransVo));
                return;
            }
            // Passing null for both the bill and the context makes payCallBack find the bill from
            // the order number and the context from the cache. Its exceptions, including a
            // lock-busy failure, are logged here and not rethrown.
            payCallBack(null, JSON.toJSONString(payTransVo), null);
        }catch (Exception e) {
            log.error("支付消息消费失败：{}",e.getMessage(), e);
        }
    }
}
