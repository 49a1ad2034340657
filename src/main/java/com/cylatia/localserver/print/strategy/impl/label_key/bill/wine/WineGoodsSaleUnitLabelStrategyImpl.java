/*
 * Prints the sale unit of a wine operation detail, or a single space when the unit is null or
 * empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class WineGoodsSaleUnitLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineOperateDetailDTO> {
    /**
     * The detail must be non-null, since getSaleUnit is called on it directly.
     */
    @Override
    public String getShowText(WineOperateDetailDTO wineOperateDetailDTO, Integer i, TemplateCell templateCell) {

        // 取商品单位，如果为空则打印空格
        return StringUtils.defaultIfEmpty(wineOperateDetailDTO.getSaleUnit(), " ");

    }
}
