/*
 * Prints the marker #等叫# on a bill when any order detail has the waiting make status, and an empty
 * string otherwise.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

/**
 * 打印 等叫
 */
public class OrderWatCallLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint paramObject, Integer ticketType, TemplateCell templateCell) {
        List<PrintOrderDetail> billPrintDetials = paramObject.getOrderDetailList();

        //是否有叫后出菜
        boolean hasWat = billPrintDetials.stream().anyMatch(b -> MakeStatusEnum.WAITE.getCode().equals(b.getMakeStatus()));
        // One waiting line is enough to mark the whole ticket; an empty detail list gives no
        // marker.
        if (hasWat) {
            return "#等叫#";
        }
        return "";
    }
}
