/*
 * Pulls one field out of the order remark and prints it. The first semicolon-separated record is
 * split on commas, and its second-to-last field is returned.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 备注详情信息
 */
public class TableRemarkLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        String remark = ticketPrint.getOrderMaster().getRemark();
        if (StringUtils.isEmpty(remark)) {
            return " ";
        }
        String[] strings = remark.split(";");
        // A remark made only of semicolons, such as ";;", splits into an empty array because
        // trailing empty strings are dropped.
        if (strings.length == 0) {
            return " ";
        }
        String[] split = strings[0].split(",");
        // 至少三段
        if (split.length < 3) {
            // Records with fewer than three comma-separated fields print a blank.
            return " ";
        }
        // 取倒数第二段
        int checkTable = split.length - 2;
        // For the remark "a,b,c,d;x" the first record "a,b,c,d" has 4 fields, so index 2 gives
        // "c". An empty field at that position prints a space.
        return StringUtils.defaultIfEmpty(split[checkTable], " ");
    }
}
