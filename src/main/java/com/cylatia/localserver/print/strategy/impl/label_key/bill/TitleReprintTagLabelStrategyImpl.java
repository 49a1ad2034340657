/*
 * Prints a title tag: "补" for a reprint, "加菜" for an added-dishes batch, otherwise a space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 是否补打
 */
public class TitleReprintTagLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // Reprint is checked first, so it wins over the added-dishes tag.
        if (ticketPrint.getBillTicketPrintExt().isReprint()) {
            return "补";
        }
        if (ParamConfigUtils.isAddGoodsFlag() && CollectionUtils.isNotEmpty(ticketPrint.getOrderDetailList())) {
            // Only the first detail line's batch number is read. A null batch counts as 1, so only
            // batch 2 or later is tagged, and only when the add-goods parameter is on.
            Integer goodsBatchNo = ticketPrint.getOrderDetailList().get(0).getGoodsBatchNo();
            if ((goodsBatchNo == null ? 1 : goodsBatchNo) > 1) {
                return "加菜";
            }
        }
        return " ";
    }
}
