/*
 * Prints a dish line's alias on a ticket, prefixed with 别 and a space. A null or empty alias
 * prints a single space instead.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class GoodsAliasLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail ticketOrderDetailInfo, Integer ticketType, TemplateCell templateCell) {
        return StringUtils.isNotEmpty(ticketOrderDetailInfo.getGoodsAlias()) ? "别 " + ticketOrderDetailInfo.getGoodsAlias() : " ";
    }
}
