/*
 * Prints the goods name of a wine operation detail, or a single space when the name is null or
 * empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class WineGoodsNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineOperateDetailDTO> {
    @Override
    public String getShowText(WineOperateDetailDTO wineOperateDetailDTO, Integer i, TemplateCell templateCell) {

        // The detail itself is dereferenced without a check, so the caller must pass a non-null
        // detail.
        return StringUtils.defaultIfEmpty(wineOperateDetailDTO.getGoodsName(), " ");

    }
}
