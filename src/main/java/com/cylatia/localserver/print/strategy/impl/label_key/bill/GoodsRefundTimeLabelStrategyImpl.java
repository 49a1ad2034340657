/*
 * Prints the refund time for a whole bill, taken from the first detail row. An empty or null
 * detail list prints a space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class GoodsRefundTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint bean, Integer ticketPrintType, TemplateCell cell) {
        List<PrintOrderDetail> orderDetailList = bean.getOrderDetailList();
        if (CollectionUtils.isEmpty(orderDetailList)) {
            return " ";
        }
        // 取第一个明细退菜时间
        Long refundTime = orderDetailList.get(0).getRefundTime();
        return refundTime != null ? TimeUtil.toTimeStr(refundTime) : TimeUtil.toTimeStr(TimeUtil.currentDateTime());
    }

}
