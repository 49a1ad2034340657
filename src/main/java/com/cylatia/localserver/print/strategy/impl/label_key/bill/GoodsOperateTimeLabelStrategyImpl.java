/*
 * Prints when a detail row was last updated, formatted by TimeUtil. A missing or zero update time
 * falls back to the current time, so the cell is never blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class GoodsOperateTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // A zero update time is treated the same as a null one.
        if (Objects.isNull(bean.getUpdateTime()) || bean.getUpdateTime() == 0) {
            return TimeUtil.getCurrTimeStr();
        }
        return TimeUtil.toTimeStr(bean.getUpdateTime());
    }

}
