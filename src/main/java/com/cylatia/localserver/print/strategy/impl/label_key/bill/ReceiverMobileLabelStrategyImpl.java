/*
 * Resolves the receiver mobile label for three kinds of ticket. A cash pledge ticket uses its
 * request's phone, a wine ticket uses the customer phone, and any other ticket uses the order
 * sale's receiver mobile. The number is then masked when the cell's desensit flag is the YES code,
 * and an empty result prints as a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.CashPledgeTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.builder.WineTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.request.CashPledgePrintRequest;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ReceiverMobileLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint baseBillTicketPrint, Integer templateCellType, TemplateCell templateCell) {
        Integer desensitFlag = templateCell.getDesensitFlag();
        String phoneNum;
        if (baseBillTicketPrint instanceof CashPledgeTicketPrint) {
            // A missing cash pledge request gives an empty phone, which ends up printed as a
            // single space.
            phoneNum = Optional.ofNullable(((CashPledgeTicketPrint) baseBillTicketPrint)
                    .getCashPledgePrintRequest()).map(CashPledgePrintRequest::getPhoneNum).orElse("");
        } else if (baseBillTicketPrint instanceof WineTicketPrint) {
            phoneNum = ((WineTicketPrint) baseBillTicketPrint).getWineOrder().getCustomerPhone();
        } else {
            // Every ticket that is neither cash pledge nor wine is cast to BillTicketPrint, so any
            // other TicketPrint type throws ClassCastException here.
            phoneNum = ((BillTicketPrint) baseBillTicketPrint).getOrderSale().getReceiverMobile();
        }

        // Masking runs on the phone number from whichever branch set it, including the empty
        // string from a missing cash pledge request.
        if (YesNoEnum.YES.getCode().equals(desensitFlag)) {
            phoneNum = DesensitizationUtil.mobileEncrypt(phoneNum);
        }
        return StringUtils.defaultIfEmpty(phoneNum, " ");
    }

}
