/*
 * Supplies the gift coupons label text for member rights package tickets, read from the ticket's
 * package print request.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.memberTrans;

import com.cylatia.localserver.print.model.builder.MemberRightsPackagePrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class MemberGiftCouponsLabelStrategyImpl implements TemplateLabelShowTextStrategy<MemberRightsPackagePrint> {
    @Override
    public String getShowText(MemberRightsPackagePrint ticketPrint, Integer printType, TemplateCell templateCell) {
        // When the request has no coupon text (null or ""), the label prints a single space so the
        // cell is never given an empty string.
        return StringUtils.defaultIfEmpty(ticketPrint.getMemberRightsPackagePrintRequest().getGiftCoupons()," ");
    }
}
