/*
 * Picks the service that takes a cash pledge payment for a pay-subject category code. The
 * constructor fills a lookup table once, when the selector is built. Cash, bank card and other-way
 * codes all go to the same offline cash service, and scan-card codes go to the online scan-card
 * service. select returns the mapped service or raises a business error.
 */
package com.cylatia.localserver.service.cashPledge.selector;

import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.service.cashPledge.CashPledgePayInterface;
import com.cylatia.localserver.service.cashPledge.offline.CashPledgeCashService;
import com.cylatia.localserver.service.cashPledge.online.CashPledgeScanCardService;

import java.util.HashMap;
import java.util.Map;

public class CashPledgePaySelector implements Selector<String,  CashPledgePayInterface> {


    private final Map<String, CashPledgePayInterface> map;

    public CashPledgePaySelector() {
        map = new HashMap<>();
        // Both services are fetched from PosContext in the constructor, so the context must
        // already hold them when a selector is created.
        map.put(PaySubjectCategoryEnum.CASH.getCode(), PosContext.getBean(CashPledgeCashService.class));
        map.put(PaySubjectCategoryEnum.BANK_CARD.getCode(), PosContext.getBean(CashPledgeCashService.class));
        map.put(PaySubjectCategoryEnum.OTHER_WAY.getCode(), PosContext.getBean(CashPledgeCashService.class));
        map.put(PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode(), PosContext.getBean(CashPledgeScanCardService.class));
    }


    @Override
    public CashPledgePayInterface select(String key) {
        CashPledgePayInterface cppi = map.get(key);
        // A null key or any code outside the four mapped ones ends here instead of returning null.
        if (cppi == null) {
            throw new BusinessException("0101010904" , MessagesProperties.getMessage("0101010904"));
        }
        return cppi;
    }
}
