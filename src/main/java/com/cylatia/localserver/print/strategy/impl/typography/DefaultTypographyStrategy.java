/*
 * Converts each template child of the setting into one ticket row, in the original order, through
 * Receipt2TicketUtils.receipt2TicketRow.
 */
package com.cylatia.localserver.print.strategy.impl.typography;

import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.strategy.receipt.TypographyStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class DefaultTypographyStrategy implements TypographyStrategy {

    @Override
    public List<TemplateRow> apply(ReceiptTemplate.TemplateSetting setting, Integer paperWidth) {
        // A null or empty child list returns the immutable Collections.emptyList(), so callers
        // must not add to the result.
        if(CollectionUtils.isNotEmpty(setting.getChildren())){
            List<TemplateRow> receiptRows = new ArrayList<>();
            for (ReceiptTemplate.TemplateChild receiptChild : setting.getChildren()) {
                TemplateRow receiptRow = Receipt2TicketUtils.receipt2TicketRow(receiptChild);
                receiptRows.add(receiptRow);
            }
            return receiptRows;
        }
        return Collections.emptyList();
    }
}
