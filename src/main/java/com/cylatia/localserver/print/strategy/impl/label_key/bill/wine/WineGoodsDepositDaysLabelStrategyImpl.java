/*
 * Prints the storage days of a wine operation detail as plain text, or a single space when the
 * value is null.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.wine;

import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Objects;

public class WineGoodsDepositDaysLabelStrategyImpl implements TemplateLabelShowTextStrategy<WineOperateDetailDTO> {
    @Override
    public String getShowText(WineOperateDetailDTO wineOperateDetailDTO, Integer i, TemplateCell templateCell) {
        // A null value is the only case that prints a space; a stored zero prints as "0".
        if(Objects.isNull(wineOperateDetailDTO.getStorageDays())){
            return " ";
        }else {
            // The value is printed through toString with no padding or unit suffix.
            return wineOperateDetailDTO.getStorageDays().toString();
        }

    }
}
