/*
 * Builds the operate-log pieces for a group-buying coupon redemption. The entry is typed PAY_ORDRE
 * and keyed by the request's order number rather than a bill number. Content comes from the base
 * class, after the order master is looked up by order number and the coupon's pay subject by its
 * code, through services taken from PosContext.
 */
package com.cylatia.localserver.processor.pay;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.request.groupBuying.CouponConsumeRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.PaySubjectService;
import lombok.SneakyThrows;

/**
 * 团购券核销操作日志建造
 */
public class CouponConsumeRecordProcessor extends DefaultHttpOperateRecordProcessor<CouponConsumeRequest> {

    /**
     * Both services are resolved from PosContext as each processor instance is constructed, so the
     * context must be able to supply these beans by then.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    @Override
    public OperateLogType getType(CouponConsumeRequest param) {
        return OperateLogType.PAY_ORDRE;
    }

    @Override
    public OperateLogKeyword buildKeyword(CouponConsumeRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        operateLogKeyword.setOrderKey(param.getOrderNo());
        return operateLogKeyword;
    }

    @SneakyThrows
    @Override
    public String buildOperateContent(CouponConsumeRequest param) {
        String orderNo = param.getOrderNo();
        orderMasterService.getOrderMasterByOrderNo(orderNo).getBillNo();
        String paySubjectCode = param.getCertificateCouponDto().getPaySubjectCodeVal();
        paySubjectService.getSubject(paySubjectCode);

        return super.buildOperateContent(param);
    }
}
