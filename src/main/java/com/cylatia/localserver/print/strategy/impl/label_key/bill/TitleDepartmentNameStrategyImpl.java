/*
 * Prints the name of the printer a ticket is routed to, wrapped in parentheses, for the corner of
 * kitchen tickets. The printer is found by the ticket's print id through PrintSetManager.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 后厨出餐单左上角提示：（部门名）
 */
public class TitleDepartmentNameStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(TitleDepartmentNameStrategyImpl.class);
    /**
     * The manager is fetched from PosContext when the strategy is constructed, so the context must
     * already supply the bean at that moment.
     */
    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    @Override
    public String getShowText(BillTicketPrint billTicketPrint, Integer ticketType, TemplateCell templateCell) {
        Long printId = billTicketPrint.getPrintId();
        if (Objects.isNull(printId)) {
            return " ";
        }
        PrintSet printerByPrintId = printSetManager.getPrinterByPrintId(printId);
        if (ObjectUtils.anyNotNull(printerByPrintId)) {
            // With one argument anyNotNull is a plain null check. A printer named "热菜" prints as
            // "(热菜)", while a null print id or unknown printer yields a space.
            return "(" + printerByPrintId.getPrintName() + ")";
        }
        return " ";
    }
}
