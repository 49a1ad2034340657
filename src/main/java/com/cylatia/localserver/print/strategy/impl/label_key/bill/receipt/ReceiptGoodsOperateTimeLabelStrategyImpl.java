/*
 * Formats an order detail's update time as label text, falling back to the current time when no
 * update time is recorded.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class ReceiptGoodsOperateTimeLabelStrategyImpl
        implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail printOrderDetail, Integer i, TemplateCell templateCell) {
        // A null update time and a zero update time are both treated as unset, so either one
        // prints the current time.
        if(Objects.isNull(printOrderDetail.getUpdateTime())||printOrderDetail.getUpdateTime()==0){
            return TimeUtil.getCurrTimeStr();
        }
        return TimeUtil.toTimeStr(printOrderDetail.getUpdateTime());
    }
}
