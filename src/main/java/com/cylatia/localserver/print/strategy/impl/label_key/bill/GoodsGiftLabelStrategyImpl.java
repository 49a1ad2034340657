/*
 * Marks gift rows on a bill. A row whose gift flag equals the YES code prints the [赠] tag; any
 * other value, including null, prints a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

public class GoodsGiftLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {

    @Override
    public String getShowText(PrintOrderDetail bean, Integer ticketPrintType, TemplateCell cell) {
        // equals is called on the enum code, so a null gift flag simply falls through to the
        // space.
        return YesNoEnum.YES.getCode().equals(bean.getIsGift()) ? "[赠]" : " ";
    }

}
