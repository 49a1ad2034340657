/*
 * Maps each payment-subject category code to the service bean that handles that kind of payment,
 * and returns the matching handler on request. The table is filled once in the constructor and
 * only read afterwards by select. An unknown code is rejected with a business error instead of
 * returning null.
 */
package com.cylatia.localserver.service.pay.selector;

import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.service.pay.PayInterface;
import com.cylatia.localserver.service.pay.extension.offline.BankCardPayService;
import com.cylatia.localserver.service.pay.extension.offline.CashPayService;
import com.cylatia.localserver.service.pay.extension.offline.CashPledgePayService;
import com.cylatia.localserver.service.pay.extension.offline.ManualSupplementPayService;
import com.cylatia.localserver.service.pay.extension.online.HoldConsumeService;
import com.cylatia.localserver.service.pay.extension.online.MemberPayService;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.service.pay.extension.promotion.CancelPromotionService;
import com.cylatia.localserver.service.pay.extension.voucher.VoucherKeyPayService;

import java.util.HashMap;
import java.util.Map;

public class PaySelector implements Selector<String, PayInterface> {

    /**
     * Keyed by PaySubjectCategoryEnum codes; a later put for the same code would replace the
     * earlier handler.
     */
    private final Map<String, PayInterface> map = new HashMap<>();

    public PaySelector() {
        //处理和支付方式有关的业务分支。比如使用现金支付，就是CashPayService
        map.put(PaySubjectCategoryEnum.CASH.getCode(), PosContext.getBean(CashPayService.class));
        // The bank card and OTHER_WAY categories share the same BankCardPayService bean.
        map.put(PaySubjectCategoryEnum.BANK_CARD.getCode(), PosContext.getBean(BankCardPayService.class));
        map.put(PaySubjectCategoryEnum.OTHER_WAY.getCode(), PosContext.getBean(BankCardPayService.class));

        //手动整单优惠使用这个service，注意要和PaySubjectCategoryEnum.BILL_DISCOUNT对应起来
        map.put(PaySubjectCategoryEnum.BILL_DISCOUNT.getCode(), PosContext.getBean(CancelPromotionService.class));
        // VoucherKeyPayService sums earlier payments under this same scan-card code when it caps
        // voucher amounts.
        map.put(PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode(), PosContext.getBean(ScanCardService.class));

        map.put(PaySubjectCategoryEnum.VOUCHER_KEY.getCode(), PosContext.getBean(VoucherKeyPayService.class));
        map.put(PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode(), PosContext.getBean(HoldConsumeService.class));
        map.put(PaySubjectCategoryEnum.CASH_PLEDGE.getCode(), PosContext.getBean(CashPledgePayService.class));
        map.put(PaySubjectCategoryEnum.MANUAL_SUPPLEMENT.getCode(), PosContext.getBean(ManualSupplementPayService.class));
        map.put(PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode(), PosContext.getBean(MemberPayService.class));
    }


    @Override
    public PayInterface select(String paySubjectCategoryCode) {
        // Callers such as OnlinePayTask cast the result to a narrower service type, so the code
        // must map to a handler of that type.
        PayInterface payInterface = map.get(paySubjectCategoryCode);
        if (payInterface == null) {
            throw new BusinessException("0101010904");
        }
        return payInterface;
    }
}
