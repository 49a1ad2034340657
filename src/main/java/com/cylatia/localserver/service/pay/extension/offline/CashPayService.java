/*
 * Cash amounts are checked according to the pay subject's join-received flag. A subject counted in
 * receipts may take any amount, so the shared flow can turn the excess into change. Other subjects
 * are held between zero and the unpaid amount. The inherited unpaid-amount check is replaced by
 * one that does nothing.
 */
package com.cylatia.localserver.service.pay.extension.offline;

import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.request.pay.offline.CashPayRequest;

import java.math.BigDecimal;

public class CashPayService extends OfflinePayService<CashPayRequest> {

    @Override
    void checkPayAmount(CashPayRequest request, OrderMasterDO omdo) {
        // The pay subject must already be set on the request, or the flag lookup below fails.
        OrgPaySubject paySubject = request.getPaySubject();
        // 收款的现金是没有大小限制的，不收款的现金：不能多收，而且支付金额不能小于0
        if (!YesNoEnum.YES.getCode().equals(paySubject.getIsJoinReceived())) {
            // 校验多支付
            if (request.getPayAmount().compareTo(omdo.getUnpaidAmount()) > 0) {
                throw new BusinessException("0101010903", MessagesProperties.getMessage("0101010903", new BigDecimal[]{omdo.getUnpaidAmount()}));
            }
            // 支付小于0
            if (request.getPayAmount().compareTo(BigDecimal.ZERO) < 0) {
                throw new BusinessException("0101010909", MessagesProperties.getMessage("0101010909", new String[]{paySubject.getPaySubjectName()}));
            }
        }
    }

    /**
     * An empty body replaces the inherited unpaid-amount check for cash payments.
     */
    @Override
    protected void checkUnpaidAmount(OrderMasterDO omdo) {
    }
}
