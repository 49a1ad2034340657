/*
 * Returns the changed-remark text of a remark notice ticket exactly as stored, with no blank
 * substitution, so a null remark is passed back to the caller as null.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.RemarkNoticeTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderChangedRemarkLabelStrategyImpl implements TemplateLabelShowTextStrategy<RemarkNoticeTicketPrint> {
    private static final Logger log = LoggerFactory.getLogger(OrderChangedRemarkLabelStrategyImpl.class);
    @Override
    public String getShowText(RemarkNoticeTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // Unlike most sibling strategies, an empty or null remark is not replaced with a space.
        return ticketPrint.getChangedRemark();
    }
}
