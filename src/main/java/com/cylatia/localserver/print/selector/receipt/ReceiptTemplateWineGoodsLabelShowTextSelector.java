/*
 * Maps each ReceiptWineGoodsTemplateCellLabelEnum key to the show-text strategy of its constant.
 * Each instance builds its own map during construction, and select only reads from it.
 */
package com.cylatia.localserver.print.selector.receipt;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.receipt.ReceiptWineGoodsTemplateCellLabelEnum;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptTemplateWineGoodsLabelShowTextSelector implements Selector<String, TemplateLabelShowTextStrategy> {

    private static final Logger log = LoggerFactory.getLogger(ReceiptTemplateWineGoodsLabelShowTextSelector.class);

    private Map<String, TemplateLabelShowTextStrategy> templateLabelMap = new HashMap<>();

    {
        // A key repeated across constants keeps the strategy of the last one declared.
        for (ReceiptWineGoodsTemplateCellLabelEnum rwgtcle : ReceiptWineGoodsTemplateCellLabelEnum.values()) {
            templateLabelMap.put(rwgtcle.getKey(), rwgtcle.getShowTextStrategy());
        }
    }

    @Override
    public TemplateLabelShowTextStrategy select(String key) {
        // Yields null when the key matches no constant, so callers must check before using the
        // strategy.
        return templateLabelMap.get(key);
    }

}
