/*
 * Re-checks a payment that is still marked as in progress and turns the outcome into a response
 * for the caller. payRetry loads the pay record by pay id and returns the stored detail when the
 * pay is no longer in progress. It rejects categories outside the allowed list. Otherwise it
 * queries the cloud through the OnlinePayService chosen for the category, or hands cash pledge
 * pays to cashPledgeRetry. In both paths the result is written back before the response is built,
 * through taskPay or the cash pledge service's update calls. Collaborators are looked up when the
 * object is constructed and shared by both methods.
 */
package com.cylatia.localserver.service.pay;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.pay.PayRetryRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.pay.OnlinePayVo;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;
import com.cylatia.localserver.order.vo.pay.PayTransVo;
import com.cylatia.localserver.service.cashPledge.CashPledgeRecordService;
import com.cylatia.localserver.service.cashPledge.online.CashPledgeScanCardService;
import com.cylatia.localserver.service.pay.extension.online.OnlinePayService;
import com.cylatia.localserver.service.pay.selector.PaySelector;

import java.util.Arrays;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 支付重试：对支付中的单重新查单并更新支付状态
 */
@Slf4j
public class PayRetryService {

    //仅处理以下支付品类
    private static final List<String> paySubjectGroupList=
            Arrays.asList(
                    PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode(),
                    PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode(),
                    PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode(),
                    PaySubjectCategoryEnum.CASH_PLEDGE.getCode()
            );

    /**
     * Every collaborator field is filled by a field initializer, so the singletons and PosContext
     * beans must already be available when this class is instantiated.
     */
    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    PayDetailService payDetailService = PosContext.getBean(PayDetailService.class) ;


    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();

    CashPledgeRecordService cashPledgeRecordService = PosContext.getBean(CashPledgeRecordService.class);

    CashPledgeScanCardService cashPledgeScanCardService = PosContext.getBean(CashPledgeScanCardService.class);

    /**
     * 支付重试：只接受以下支付品类：扫卡/会员卡/挂账/保证金
     */
    public BaseResponse<PayDetailResponse> payRetry(PayRetryRequest request) throws Exception {

        // The pay id from the request picks the single pay record; the request's bill number is
        // used later only for the order lookups and the detail view.
        OrderPay byPayId = orderPayDao.getByPayId(request.getPayId());

        if (byPayId==null) {
            return BaseResponse.fail("0101010911", MessagesProperties.getMessage("0101010911"));
        }

        //如果非支付中的单，直接获取最新的支付详情即可
        if(!PayStatusEnum.PAYMENT.getCode().equals(byPayId.getPayStatus())){
            // Any status other than in-progress, for example failed, needs no cloud query, so the
            // stored detail is returned as a success.
            return BaseResponse.success(payDetailService.getPayDetail(request.getBillNo()));
        }

        // The category check comes after the status check, so a finished pay of any category still
        // gets its detail back; only in-progress pays are limited to scan card, membership card,
        // deferred payment and cash pledge.
        if(!paySubjectGroupList.contains(byPayId.getPaySubjectGroupCode())){
            return BaseResponse.fail("0101010944", MessagesProperties.getMessage("0101010944"));
        }

        OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());

        //缴纳保证金：保证金的查单跟普通支付的逻辑略有不同
        if(PaySubjectCategoryEnum.CASH_PLEDGE.getCode().equals(byPayId.getPaySubjectGroupCode())){
            return cashPledgeRetry(byPayId,request);
        }

        // The selector is keyed by category code and its result is cast to OnlinePayService, so
        // each allowed non-pledge category must resolve to an online pay implementation.
        OnlinePayService service = (OnlinePayService) paySelector.select(byPayId.getPaySubjectGroupCode());

        //判断是否是小程序订单且支付方式为XFK
        OrderStatus orderStatus = orderStatusService.checkOrderStatus(request.getBillNo(), OrderStatusEnum.ORDER_DJZ.getCode());
        // The flag is true only when the order came from the applet platform and its order status
        // record carries the XFK pay method; it is passed to cloudQuery together with the external
        // order number.
        boolean isSmallSaved = PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()) && PayMethodEnum.XFK.getCode().equals(orderStatus.getPayMethod());
        OnlinePayVo onlinePayVo = service.cloudQuery(byPayId, orderMaster.getExtOrderNo(), isSmallSaved);

        // A null query result means no answer was obtained; this is reported as a failure and the
        // pay is left unchanged.
        if (onlinePayVo==null) {
            return BaseResponse.fail("0101010034", MessagesProperties.getMessage("0101010034"));
        }

        //仅支付成功、支付失败才要处理，其他状态此处不处理
        if(onlinePayVo.getOnlinePayStatus() == PayStatus.PAID
                || onlinePayVo.getOnlinePayStatus() == PayStatus.PAY_CANCELED
        ){
            // Only the paid and cancelled results are persisted through taskPay; for any other
            // status the pay stays in progress, so a later retry can query again.
            service.taskPay(byPayId, onlinePayVo, false);
        }

        if(onlinePayVo.getOnlinePayStatus() == PayStatus.PAID){
            //若支付成功：返回最新的详情
            return BaseResponse.success(payDetailService.getPayDetail(request.getBillNo()));

        }else if(onlinePayVo.getOnlinePayStatus() == PayStatus.PAY_CANCELED){
            //若支付失败：返回异常，弹框用查单返回的内容
            return BaseResponse.fail("0101010945", MessagesProperties.getMessage("0101010945", new String[]{onlinePayVo.getMessage()}));

        }else if(onlinePayVo.getOnlinePayStatus() == PayStatus.ENTER_PASSWORD){
            // A pending password entry reuses the failure message code, but fills it with the
            // status's own text instead of the query message.
            return BaseResponse.fail("0101010945", MessagesProperties.getMessage("0101010945", new String[]{PayStatus.ENTER_PASSWORD.getMsg()}));

        }else{
            //其他状态：返回支付中的提示
            return BaseResponse.fail("0101010969", MessagesProperties.getMessage("0101010969"));
        }
    }

    /**
     * 保证金重试：对支付中的保证金记录查单，其余记录更新支付状态，再根据最新的pay状态返回结果
     */
    private BaseResponse<PayDetailResponse> cashPledgeRetry(OrderPay byPayId,PayRetryRequest request) throws Exception {

        // Pledge records are looked up under the short serial of the original order number when
        // the pay has one; a pay with a blank original order number uses its own billNo directly.
        String billNo;
        if(StringUtils.isNotBlank(byPayId.getOriginalOrderNo())){
            billNo = BizBaseUtil.getShortSerialNumber(byPayId.getOriginalOrderNo());
        }else {
            billNo = byPayId.getBillNo();
        }

        //根据订单号、支付流水查询某个订单中支付记录
        List<CashPledgeRecord> cashPledgeRecordList = cashPledgeRecordService.getRecordByPayId(billNo,byPayId.getPayId());

        // When no record matches this bill and pay id, nothing is queried or updated, and the
        // failure message names the bill number that was searched.
        if(CollectionUtils.isEmpty(cashPledgeRecordList)){
            //若查不出保证金支付记录，则返回异常
            return BaseResponse.fail(
                    "0101012101",
                    MessagesProperties.getMessage("0101012101", new String[]{billNo}));
        }

        for (CashPledgeRecord cashPledgeRecord : cashPledgeRecordList) {
            // The pledge is loaded for each record because the scan card service calls take the
            // pledge and the record together.
            CashPledge cashPledge = cashPledgeDao.getCashPledge(cashPledgeRecord.getCashPledgeId());

            // Only records still in progress get a cloud query followed by taskPay; records
            // already settled just push their status to the order pay, so a pay covering several
            // records is brought up to date record by record.
            if(PayStatusEnum.PAYMENT.getCode().equals(cashPledgeRecord.getPayStatus())){
                //云端查单后更新支付状态
                PayTransVo payTransVo = cashPledgeScanCardService.cloudQuery(cashPledge, cashPledgeRecord);
                cashPledgeScanCardService.taskPay(cashPledge, cashPledgeRecord, payTransVo);

            }else{
                //更新支付状态
                cashPledgeScanCardService.updateOrderPay(cashPledge, cashPledgeRecord);
            }
        }

        //最新的pay状态
        OrderPay payStatus = orderPayDao.getByPayId(request.getPayId());

        // The pay is read again after the loop because the record updates may have changed it; its
        // stored status, not the individual query results, decides the response.
        if(PayStatusEnum.PAYMENT.getCode().equals(payStatus.getPayStatus())){
            //仍在支付中，则返回
            return BaseResponse.fail("0101010969", MessagesProperties.getMessage("0101010969"));

        }else if(PayStatusEnum.FAILED.getCode().equals(payStatus.getPayStatus())){
            //支付失败，在pay里：pay_extend字段会有异常信息
            if(StringUtils.isBlank(payStatus.getPayExtend())){
                return BaseResponse.fail("0101010970", MessagesProperties.getMessage("0101010970"));
            }
            else{
                // On a failed pay the stored extension text is parsed as PayTransVo JSON so its
                // message can be shown; a blank extension instead gets the generic failure message
                // above.
                PayTransVo payTransVo = JSON.to(PayTransVo.class, payStatus.getPayExtend());
                //若支付失败：返回异常，弹框用查单返回的内容
                return BaseResponse.fail("0101010945", MessagesProperties.getMessage("0101010945", new String[]{payTransVo.getMessage()}));
            }

        } else {
            //成功则返回最新的详细
            return BaseResponse.success(payDetailService.getPayDetail(request.getBillNo()));
        }
    }


}
