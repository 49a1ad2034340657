/*
 * Handles the employee charge-to-account payment type on top of the generic online payment flow.
 * Each payment, refund or status query is built as a DTO, turned into a JSON object and sent to a
 * cloud endpoint, and the reply is mapped into a HoldConsumeTransVo whose status drives the base
 * class. Alongside the OrderPay rows it creates, the service adds an OrderHoldConsume record to
 * the order's hold-consume list, then marks that record successful or failed once the cloud
 * answers. Refunds and queries read the record through the DAO to get the company and employee
 * transaction ids the cloud needs.
 */
package com.cylatia.localserver.service.pay.extension.online;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.member.vo.CompanyEmployeeTransDetailVo;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeDto;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeQueryDto;
import com.cylatia.localserver.order.request.pay.dto.HoldConsumeRefundDto;
import com.cylatia.localserver.order.request.pay.holdConsume.HoldConsumeRequest;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.HoldConsumeTransVo;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  员工挂账
 */
public class HoldConsumeService extends OnlinePayService<HoldConsumeRequest, HoldConsumeTransVo>{

    private  final static Logger log = LoggerFactory.getLogger(HoldConsumeService.class);

    /**
     * Resolved from the context when the instance is built, so the bean context must already be
     * available at construction.
     */
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    OrderHoldConsumeDao orderHoldConsumeDao = OrderHoldConsumeDao.getInstance();




    @Override
    public BigDecimal getPayAmount(HoldConsumeRequest request, OrderMasterDO omdo) {
        // The charge amount comes straight from the request; the order is not consulted.
        return request.getPayAmount();
    }

    @Override
    protected OrderPay createOrderPay(OrderMasterDO omdo, PaySubjectCategoryEnum subjectCategory, BigDecimal amount, HoldConsumeRequest request) {
        OrderPay orderPay = super.createOrderPay(omdo, subjectCategory, amount, request);
        // The hold record is built from the new pay row and the request, then kept on the order so
        // later steps can find it without a DAO query.
        OrderHoldConsume holdConsume = PayConvert.INSTANCE.buildHoldConsume(orderPay, request);
        omdo.getHoldConsumeList().add(holdConsume);
        return orderPay;
    }

    @Override
    protected HoldConsumeTransVo cloudPay(OrderMasterDO omdo, OrderPay orderPay, HoldConsumeRequest request) {
        HoldConsumeDto consumeDto = PayConvert.INSTANCE.buildHoldConsumeDto(request);
        // The same order-number derivation is used in cloudQuery, so a later status query sends
        // the number this payment was made with.
        consumeDto.setTransOrderNo(getCloudOrderNo(orderPay,omdo.isAppletPrepay(),omdo.getExtOrderNo()));
        consumeDto.setOrderAmount(omdo.getOrderTotalAmount());
        consumeDto.setPayOrderNo(orderPay.getPayBusinessNo());
        JSONObject param = (JSONObject) JSON.toJSON(consumeDto);
        log.info("调用会员中心挂账 param:{}", param);
        return super.callCloud(param,CloudUrlInfo.HoldConsume.holdConsumeUrl);
    }

    @Override
    protected HoldConsumeTransVo cloudRefund(OrderMasterDO omdo, OrderPay orderPay) {
        try {
            // The refund row points back to the original payment through its relation id, and the
            // hold record for that payment supplies the ids the cancel call needs.
            OrderHoldConsume holdConsume = orderHoldConsumeDao.queryByPayId(omdo.getOrderNo(), Long.valueOf(orderPay.getRelationPayOrderId()));
            if(holdConsume == null){
                throw new BusinessException("0101010943");
            }

            HoldConsumeRefundDto refundDto = new HoldConsumeRefundDto();
            refundDto.setCompanyId(holdConsume.getCompanyId());
            refundDto.setEmployeeTransId(holdConsume.getEmployeeTransId());
            JSONObject param = (JSONObject) JSON.toJSON(refundDto);
            log.info("调用会员中心取消挂账 param:{}", param);
            return super.callCloud(param,CloudUrlInfo.HoldConsume.cancelHoldConsumeUrl);
        }catch (Exception e){
            log.error(e.getMessage(),e);
            throw new BusinessException(e);
        }
    }


    @Override
    public HoldConsumeTransVo cloudQuery(OrderPay orderPay, String extOrderNo ,boolean appletPrepay) throws Exception {
        // Looked up by order number and pay business number. If the record is missing, the caller
        // gets null rather than an exception.
        OrderHoldConsume holdConsume = orderHoldConsumeDao.queryHoldConsume(orderPay.getOrderNo(), orderPay.getPayBusinessNo());
        if(holdConsume == null){
            log.error("订单{}挂账信息不存在",orderPay.getOrderNo());
            return null;
        }
        HoldConsumeQueryDto queryDto = new HoldConsumeQueryDto();
        queryDto.setCompanyId(holdConsume.getCompanyId());
        // A payment is queried by the order numbers sent at pay time. A refund is queried by the
        // employee transaction id stored with the hold.
        if(PayTypeEnum.PAY.getCode().equals(orderPay.getType())){
            queryDto.setTransOrderNo(getCloudOrderNo(orderPay,appletPrepay,extOrderNo));
            queryDto.setPayOrderNo(orderPay.getPayBusinessNo());
        }else{
            queryDto.setEmployeeTransId(holdConsume.getEmployeeTransId());
        }

        JSONObject param = (JSONObject) JSON.toJSON(queryDto);
        log.info("查询挂账状态 param:{}", param);
        // The endpoint is chosen by the same pay-versus-refund test as the DTO fields above.
        if(PayTypeEnum.PAY.getCode().equals(orderPay.getType())){
            return super.callCloud(param,CloudUrlInfo.HoldConsume.holdConsumeQueryUrl);
        }else{
            return super.callCloud(param,CloudUrlInfo.HoldConsume.cancelConsumeQueryUrl);
        }

    }

    @Override
    public HoldConsumeTransVo convertResult(JSONObject result) {
        // A null reply yields an empty result with no status set.
        if(result == null){
            return new HoldConsumeTransVo();
        }
        CompanyEmployeeTransDetailVo detailVo = result.to(CompanyEmployeeTransDetailVo.class);
        HoldConsumeTransVo consumeVo = PayConvert.INSTANCE.toHoldConsumeVo(detailVo);
        // A reply counts as paid only when the success flag is set and a company id is present.
        // Anything else is treated as canceled, and the cloud's message is carried through.
        if(detailVo.getSuccess() && detailVo.getCompanyId() != null){
            consumeVo.setOnlinePayStatus(PayStatus.PAID);
        }else{
            consumeVo.setOnlinePayStatus(PayStatus.PAY_CANCELED);
            consumeVo.setMessage(detailVo.getMessage());
        }
        return consumeVo;
    }

    @Override
    public void payFailed(OrderMasterDO omdo, OrderPay orderPay, HoldConsumeTransVo payResult) throws  Exception{
        // The base handling runs first. Only payment rows then mark their hold record failed;
        // refund rows leave it as is.
        super.payFailed(omdo, orderPay, payResult);
        if(PayTypeEnum.PAY.getCode().equals(orderPay.getType())){
            OrderHoldConsume holdConsume = getHoldConsume(omdo, orderPay.getPayId());
            if(holdConsume != null){
                holdConsume.setPayStatus(PayStatusEnum.FAILED.getCode());
            }
        }
    }

    @Override
    protected void updateOrderPay(OrderMasterDO omdo, OrderPay orderPay, HoldConsumeTransVo payResult) throws  Exception{
        orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        // The cloud's employee transaction id becomes both the pay order number and the on-account
        // code.
        orderPay.setPayOrderNo(String.valueOf(payResult.getEmployeeTransId()));
        orderPay.setOnAccountCode(orderPay.getPayOrderNo());
        // When the payment counts toward received amounts, the actual receipt is the pay amount
        // minus the cloud discount: 100 with a discount of 5 gives 95. Otherwise both figures are
        // zero.
        if(YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())){
            orderPay.setPayDiscountAmount(payResult.getHoldDiscountAmount());
            orderPay.setActualReceiptAmount(orderPay.getPayAmount().subtract(orderPay.getPayDiscountAmount()));
        }else{
            orderPay.setPayDiscountAmount(BigDecimal.ZERO);
            orderPay.setActualReceiptAmount(BigDecimal.ZERO);
        }

        // This may load the record from the DAO if it is not yet on the order.
        OrderHoldConsume holdConsume = getHoldConsume(omdo, orderPay.getPayId());
        if(holdConsume != null){
            holdConsume.setPayStatus(PayStatusEnum.SUCCESS.getCode());
            PayConvert.INSTANCE.updateHoldConsume(holdConsume,payResult);
        }
    }

    @Override
    protected void setPaySubject(HoldConsumeRequest request) throws Exception {
        request.setPaySubject(paySubjectService.getSubject(request.getPaySubjectCode()));
    }

    @Override
    public BigDecimal calculateRoundingAmount(BigDecimal payAmount, BigDecimal roundingUnit, String rounding) {
        return BigDecimal.ZERO;
    }

    @Override
    protected void refundSuccess(OrderMasterDO omdo, OrderPay refundPay, HoldConsumeTransVo refundResult) throws Exception {
        // The refund row's amounts are replaced with the figures the cloud returned before the
        // hold record is refunded and the base success handling runs.
        refundPay.setPayAmount(refundResult.getHoldAmount());
        refundPay.setPayDiscountAmount(refundResult.getHoldDiscountAmount());
        refundPay.setActualReceiptAmount(refundResult.getHoldActualAmount());
        OrderHoldConsume holdConsume = orderHoldConsumeDao.queryByPayId(omdo.getOrderNo(), Long.valueOf(refundPay.getRelationPayOrderId()));
        if(holdConsume != null){
            orderHoldConsumeDao.refund(holdConsume);
        }
        super.refundSuccess(omdo, refundPay, refundResult);
    }

    /**
     * Searches the order's in-memory list by pay id first. On a miss it falls back to the DAO and
     * caches any record found on the order, so repeated calls for the same payment query the DAO
     * at most once.
     */
    private OrderHoldConsume getHoldConsume(OrderMasterDO omdo,Long payId) throws Exception {

        OrderHoldConsume holdConsume = omdo.getHoldConsumeList()
                .stream()
                .filter(r->r.getPayId().equals(payId))
                .findFirst()
                .orElse(null);

        if(holdConsume==null){
            holdConsume = orderHoldConsumeDao.queryByPayId(omdo.getOrderNo(),payId);
            if(holdConsume != null){
                omdo.getHoldConsumeList().add(holdConsume);
            }
        }
        return holdConsume;
    }
}
