/*
 * Picks the checkout name for a bill label. Bill-detail cells use the order status's checkout
 * person. Other cells use the order master's operator, falling back to the table opener. When
 * there is no order master, the current request user's name is used.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class PayCheckoutByLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        // On bill-detail cells an empty checkout name becomes a single space, so the cell is not
        // blank.
        if (PrintTicketTypeEnum.BILL_DETAIL.getType().equals(templateCellType)) {
                return StringUtils.defaultIfEmpty(ticket.getOrderStatus().getCheckoutBy(), " ");
        }
        OrderMaster orderMaster = ticket.getOrderMaster();
        if (Objects.isNull(orderMaster)) {
            return RequestContext.getUser().getUserName();
        }
        // The operator name comes first. When it is empty the open-table name is used, and a space
        // when both are empty.
        return StringUtils.isEmpty(orderMaster.getOperatorName()) ? StringUtils.defaultIfEmpty(orderMaster.getOpenTableName(), " ") : StringUtils.defaultIfEmpty(orderMaster.getOperatorName(), " ");
    }

}
