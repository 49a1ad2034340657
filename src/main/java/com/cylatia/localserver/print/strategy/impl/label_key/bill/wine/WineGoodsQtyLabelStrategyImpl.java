/*
 * Prints the total quantity of a wine operation detail, rounded half-up to two decimal places.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

public class WineGoodsQtyLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineOperateDetailDTO> {
    /**
     * totalNum must be non-null. For example, 2.345 prints as "2.35" and 3 prints as "3.00".
     * toPlainString never returns an empty string, so the space fallback is never used.
     */
    @Override
    public String getShowText(WineOperateDetailDTO wineOperateDetailDTO, Integer i, TemplateCell templateCell) {

        // 取商品数量，保留两位小数
        return StringUtils.defaultIfEmpty(wineOperateDetailDTO.getTotalNum().setScale(2, RoundingMode.HALF_UP).toPlainString(), " ");

    }
}
