/*
 * Prints the order sale's receiver address for a bill label. The address is desensitized through
 * DesensitizationUtil.address when the template cell's desensit flag equals the YES code.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.DesensitizationUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ReceiverAddressLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        String receiverAddress = ticket.getOrderSale().getReceiverAddress();
        Integer desensitFlag = templateCell.getDesensitFlag();
        // A null flag or any other value prints the address as stored.
        if (YesNoEnum.YES.getCode().equals(desensitFlag)) {
            receiverAddress = DesensitizationUtil.address(receiverAddress);
        }
        // An empty result, whether raw or desensitized, becomes a single space.
        return StringUtils.defaultIfEmpty(receiverAddress, " ");
    }

}
