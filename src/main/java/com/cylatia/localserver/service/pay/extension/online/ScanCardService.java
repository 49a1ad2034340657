/*
 * Runs card payments made by scanning a customer's payment code through a cloud payment center,
 * plus a manual supplement path for payments left pending. Pay, refund and query each build a DTO,
 * turn it into JSON and send it with callCloud to a ScanPay URL. convertResult maps each cloud
 * reply to a PayTransVo with an online pay status. updateOrderPay and refundSuccess copy subsidy
 * figures from the reply onto the OrderPay. Both the supplement and success paths call
 * updatePaySubject before reading isJoinReceived, because that flag comes from the subject it
 * copies.
 */
package com.cylatia.localserver.service.pay.extension.online;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayWay;
import com.cylatia.localserver.biz.common.enums.pay.TransStatus;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.dto.ScanCardPayDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardQueryDto;
import com.cylatia.localserver.order.request.pay.dto.ScanCardRefundDto;
import com.cylatia.localserver.order.request.pay.scanCard.ScanCardRequest;
import com.cylatia.localserver.order.request.pay.supplement.SupplementRequest;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.order.vo.pay.PayTransVo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScanCardService extends OnlinePayService<ScanCardRequest, PayTransVo> {
    private static final Logger log = LoggerFactory
            .getLogger(ScanCardService.class);
    /**
     * Looked up from PosContext once, when the service is built, not on each call.
     */
    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    /**
     * Takes the first payment still in PAYMENT status and marks it paid under the matching
     * supplement subject, with no cloud call. It fails with 0101010911 when there is no such
     * payment. It fails with 0101010918 when the subject is not WeChat, Alipay or Quick Pass, or
     * when no supplement subject is found.
     */
    public PayResponse supplement(SupplementRequest request) throws Exception {
        OrderMasterDO orderMasterDO = orderDomainService.getOrderMasterDO(request.getBillNo());
        Optional<OrderPay> optional = orderMasterDO.getPayList().stream().filter(orderPay -> PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())).findFirst();
        OrderPay orderPay = optional.orElse(null);
        if (orderPay == null) {
            throw new BusinessException("0101010911");
        }
        OrgPaySubject orgPaySubject = null;
        if (PaySubjectEnum.WECHAT.getCode().equals(orderPay.getPaySubjectCode())) {
            orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.WECHAT_SUPPLEMENT.getCode());
        } else if (PaySubjectEnum.ALIPAY.getCode().equals(orderPay.getPaySubjectCode())) {
            orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.ALIPAY_SUPPLEMENT.getCode());
        } else if (PaySubjectEnum.QUICK_PASS.getCode().equals(orderPay.getPaySubjectCode())) {
            orgPaySubject = paySubjectService.getSubject(PaySubjectEnum.QUICK_PASS_SUPPLEMENT.getCode());
        }
        if (orgPaySubject == null) {
            throw new BusinessException("0101010918");
        }
        // Must run before the isJoinReceived check below, since it replaces that flag with the
        // supplement subject's value.
        updatePaySubject(orderPay, orgPaySubject);
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        //根据是否参与实收计算实收金额
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            // Here the full pay amount counts as received, and no discount is taken off. When the
            // flag is not YES, the actual receipt amount is left as it was.
            orderPay.setActualReceiptAmount(orderPay.getPayAmount());
        }
        orderMasterDO.pay(orderPay);
        // The pay update, auto checkout and order save run in one transaction, so they commit or
        // fail together. Printing comes after the transaction returns, so a failed save stops it
        // from printing.
        LocalServerTransactionManager.execTransaction(() -> {
            orderPayService.updateSupplementPay(orderPay);
            super.autoCheckout(orderMasterDO, PaySubjectCategoryEnum.MANUAL_SUPPLEMENT.getCode());
            super.saveOrder(orderMasterDO);
            return null;
        });
        //打印
        super.print(request, orderMasterDO);
        PayResponse payResponse = new PayResponse();
        payResponse.setUnpaidAmount(orderMasterDO.getUnpaidAmount());
        // Set to 1 only when the order is fully paid after this payment, and 0 otherwise.
        payResponse.setAfterPayAutoFinishCheckout(orderMasterDO.isPayed() ? 1 : 0);
        return payResponse;
    }

    /**
     * No subject is chosen before paying; updateOrderPay sets it later from the pay way the cloud
     * reports.
     */
    @Override
    protected void setPaySubject(ScanCardRequest request) throws SQLException {

    }

    @Override
    protected PayTransVo cloudPay(OrderMasterDO omdo, OrderPay orderPay, ScanCardRequest request) {
        ScanCardPayDto payDto = PayConvert.INSTANCE.buildBscPayDto(orderPay);
        payDto.setOrderNo(super.getCloudOrderNo(orderPay, omdo.isAppletPrepay(), omdo.getExtOrderNo()));
        // The subject joins the org name with the cloud order number. For example, "Store A" and
        // "X1" give "Store A(X1)".
        payDto.setSubject(orderPay.getOrgName() + "(" + payDto.getOrderNo() + ")");
        // The code scanned from the customer's device is what the cloud charges against.
        payDto.setPayCode(request.getPayCode());
        payDto.setGoodsDetails(PayConvert.INSTANCE.toPayGoodsList(omdo.getDetailList()));
        JSONObject param = (JSONObject) JSON.toJSON(payDto);
        log.info("调用支付中心支付 param:{}", param);
        return super.callCloud(param, CloudUrlInfo.ScanPay.scanCardPayUrl);
    }

    /**
     * Keeps only payments whose subject code matches the request ignoring case, and whose pay id
     * is equal. The result may be empty.
     */
    @Override
    protected java.util.List<OrderPay> getCancelPayList(PayCancelRequest payCancelRequest, OrderMasterDO omdo) {
        return omdo.getPayList().stream().filter(orderPay -> orderPay.getPaySubjectCode().equalsIgnoreCase(payCancelRequest.getPaySubjectCode())
                && orderPay.getPayId().equals(payCancelRequest.getPayId())).collect(Collectors.toList());
    }

    @Override
    protected PayTransVo cloudRefund(OrderMasterDO omdo, OrderPay orderPay) {
        ScanCardRefundDto refundDto = new ScanCardRefundDto();
        refundDto.setOrderNo(super.getCloudOrderNo(orderPay, omdo.isAppletPrepay(), omdo.getExtOrderNo()));
        // The cloud transaction number was saved into payOrderNo by updateOrderPay, so a refund
        // points at that transaction.
        refundDto.setTransSn(orderPay.getPayOrderNo());
        // The local pay id is the refund number, and the same value is used to query the refund
        // later. The whole pay amount is refunded.
        refundDto.setRefundNo(String.valueOf(orderPay.getPayId()));
        refundDto.setAmount(orderPay.getPayAmount());
        JSONObject param = (JSONObject) JSON.toJSON(refundDto);
        log.info("调用支付中心退款 param:{}", param);
        return super.callCloud(param, CloudUrlInfo.ScanPay.scanCardRefundUrl);
    }

    @Override
    public PayTransVo cloudQuery(OrderPay orderPay, String billNo, boolean appletPrepay) {
        ScanCardQueryDto queryDto = new ScanCardQueryDto();
        queryDto.setOrderNo(super.getCloudOrderNo(orderPay, appletPrepay, billNo));
        // Refund records are found by refund number, which is the pay id, as in cloudRefund.
        // Payments are found by the cloud transaction number and the local business number.
        if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
            queryDto.setRefundNo(String.valueOf(orderPay.getPayId()));
        } else {
            queryDto.setTransSn(orderPay.getPayOrderNo());
            queryDto.setClientSn(orderPay.getPayBusinessNo());
        }

        JSONObject param = (JSONObject) JSON.toJSON(queryDto);
        log.info("调用支付中心查询支付结果 param:{}", param);
        return super.callCloud(param, CloudUrlInfo.ScanPay.scanCardQueryUrl);
    }

    @Override
    public void updateOrderPay(OrderMasterDO omdo, OrderPay orderPay, PayTransVo cloudResponse) throws Exception {
        // 更新支付主体
        updatePaySubject(orderPay, paySubjectService.getSubject(PayWay.toPaySubjectEnum(cloudResponse.getPayWay()).getCode()));
        // The cloud's total replaces the local amount, and the discount is set to the merchant
        // subsidy only.
        orderPay.setPayAmount(cloudResponse.getTotalAmount());
        orderPay.setPayDiscountAmount(cloudResponse.getCommercialSubsidy());
        orderPay.setPlatformSubsidy(cloudResponse.getPlatformSubsidy());
        orderPay.setCommercialSubsidy(cloudResponse.getCommercialSubsidy());
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        orderPay.setPayExtend(JSON.toJSONString(cloudResponse));
        orderPay.setPayOrderNo(cloudResponse.getTransSn());
        orderPay.setUpdateBy(RequestContext.getUser().getUserName());
        orderPay.setPaySuccessChannelTransNo(cloudResponse.getTradeNo());
        //根据是否参与实收计算实收金额
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            // Only the merchant subsidy is subtracted, not the platform subsidy. For example, a
            // total of 100 with a merchant subsidy of 5 gives 95.
            orderPay.setActualReceiptAmount(orderPay.getPayAmount().subtract(orderPay.getPayDiscountAmount()));
        } else {
            // When the payment does not count toward received, both the receipt and the discount
            // are zeroed.
            orderPay.setActualReceiptAmount(BigDecimal.ZERO);
            orderPay.setPayDiscountAmount(BigDecimal.ZERO);
        }

    }

    /**
     * Applies the subsidies from the refund reply to the original payment and recomputes its
     * receipt the same way as updateOrderPay, then hands off to the base refund handling. The pay
     * amount itself is not changed here.
     */
    @Override
    public void refundSuccess(OrderMasterDO omdo, OrderPay oldOrderPay, PayTransVo cloudResponse) throws Exception {
        oldOrderPay.setPayDiscountAmount(cloudResponse.getCommercialSubsidy());
        oldOrderPay.setPlatformSubsidy(cloudResponse.getPlatformSubsidy());
        oldOrderPay.setCommercialSubsidy(cloudResponse.getCommercialSubsidy());
        //根据是否参与实收计算实收金额
        if (YesNoEnum.YES.getCode().equals(oldOrderPay.getIsJoinReceived())) {
            oldOrderPay.setActualReceiptAmount(oldOrderPay.getPayAmount().subtract(oldOrderPay.getPayDiscountAmount()));
        } else {
            oldOrderPay.setActualReceiptAmount(BigDecimal.ZERO);
            oldOrderPay.setPayDiscountAmount(BigDecimal.ZERO);
        }
        super.refundSuccess(omdo, oldOrderPay, cloudResponse);
    }

    @Override
    public void updatePaySubjectName(OrderPay orderPay, PayTransVo cloudResponse) {
        // Writes only for records that are already saved, and only when the cloud reported a pay
        // way.
        if (orderPay.getId() != null && cloudResponse.getPayWay() != null) {
            try {
                updatePaySubject(orderPay, paySubjectService.getSubject(PayWay.toPaySubjectEnum(cloudResponse.getPayWay()).getCode()));
                orderPayService.updateByScanCardPay(orderPay);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the rate, group, code, name and three flags from the subject. Later receipt
     * calculations read the isJoinReceived copied here.
     */
    private void updatePaySubject(OrderPay orderPay, OrgPaySubject orgPaySubject) {
        orderPay.setPaySubjectRate(orgPaySubject.getSubjectRate());
        orderPay.setPaySubjectGroupCode(orgPaySubject.getPaySubjectGroupCode());
        orderPay.setPaySubjectGroupName(orgPaySubject.getPaySubjectGroupName());
        orderPay.setPaySubjectCode(orgPaySubject.getPaySubjectCode());
        orderPay.setPaySubjectName(orgPaySubject.getPaySubjectName());
        orderPay.setIsJoinReceived(orgPaySubject.getIsJoinReceived());
        orderPay.setIsIncludeScore(orgPaySubject.getIsIncludeScore());
        orderPay.setIsBilling(orgPaySubject.getIsBilling());
    }


    @Override
    public BigDecimal getPayAmount(ScanCardRequest request, OrderMasterDO omdo) {
        // Despite its name, this variable holds what calculateRoundingAmount returns, and the
        // charge is the unpaid amount minus it. For example, if it returns 0.37 on an unpaid
        // 100.37, then 100.00 is charged.
        BigDecimal unpaidAmount = super.calculateRoundingAmount(omdo.getUnpaidAmount(), omdo.getUnpaidAmount(), request.getPaySubjectGroupCode());
        return omdo.getUnpaidAmount().subtract(unpaidAmount);
    }

    @Override
    public PayTransVo convertResult(JSONObject response) {
        PayTransVo cloudResponse;
        if (response == null) {
            // With no reply, an empty result carrying message 0101010034 stands in, so the status
            // mapping below still runs.
            cloudResponse = new PayTransVo();
            cloudResponse.setMessage((MessagesProperties.getMessage("0101010034")));
        } else {
            cloudResponse = response.to(PayTransVo.class);
        }
        // payOrderNo always mirrors the cloud transaction number.
        cloudResponse.setPayOrderNo(cloudResponse.getTransSn());
        if (cloudResponse.getSuccess()) {
            cloudResponse.setMessage(cloudResponse.getErrorMsg());
        }
        if (PayStatus.isFinalStatus(cloudResponse.getPayStatus())) {// 终态单据,根据交易状态判断成功或取消
            // PAID needs a pay or refund success status, together with either no trans status or
            // SUCCESS. Any other final state counts as canceled.
            if ((null == cloudResponse.getTransStatus() || TransStatus.SUCCESS == cloudResponse.getTransStatus()) && (PayStatus.isPaySuccess(cloudResponse.getPayStatus()) || PayStatus.isRefundSuccess(cloudResponse.getPayStatus()))) {
                cloudResponse.setOnlinePayStatus(PayStatus.PAID);
            } else {
                cloudResponse.setOnlinePayStatus(PayStatus.PAY_CANCELED);
            }
        } else {
            // 以下错误码视为支付取消
            if ("050010002".equals(cloudResponse.getCode())
                    || "0500100023".equals(cloudResponse.getCode())
                    || "050010003".equals(cloudResponse.getCode())
                    || "050020000001".equals(cloudResponse.getCode())
                    || "050020000002".equals(cloudResponse.getCode())
                    || "050010001".equals(cloudResponse.getCode())
                    || "0500100027".equals(cloudResponse.getCode())
                    || "0500100028".equals(cloudResponse.getCode())) {
                // For non-final replies that have other codes, the online status is left as parsed
                // from the reply.
                cloudResponse.setOnlinePayStatus(PayStatus.PAY_CANCELED);
            }
        }
        //是否需要输入密码
        if (TransStatus.ENTER_PASSWORD.equals(cloudResponse.getTransStatus())) {
            // This check comes last, so a password prompt overrides any PAID or canceled status
            // set above.
            cloudResponse.setOnlinePayStatus(PayStatus.ENTER_PASSWORD);
        }
        // The message is never returned as null.
        if(cloudResponse.getMessage() == null){
            cloudResponse.setMessage("");
        }
        return cloudResponse;
    }
}
