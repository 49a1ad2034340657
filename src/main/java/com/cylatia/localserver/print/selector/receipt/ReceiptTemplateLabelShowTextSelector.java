/*
 * Maps each ReceiptTemplateCellLabelEnum key to the show-text strategy of its constant. The
 * instance initializer fills the map at construction, so select is a single map read.
 */
package com.cylatia.localserver.print.selector.receipt;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.receipt.ReceiptTemplateCellLabelEnum;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptTemplateLabelShowTextSelector implements Selector<String, TemplateLabelShowTextStrategy> {

    private static final Logger log = LoggerFactory.getLogger(ReceiptTemplateLabelShowTextSelector.class);

    private final Map<String, TemplateLabelShowTextStrategy> templateLabelMap = new HashMap<>();

    {
        // Later constants with a repeated key replace earlier ones, because HashMap.put
        // overwrites.
        for (ReceiptTemplateCellLabelEnum rtcle : ReceiptTemplateCellLabelEnum.values()) {
            templateLabelMap.put(rtcle.getKey(), rtcle.getShowTextStrategy());
        }
    }

    @Override
    public TemplateLabelShowTextStrategy select(String key) {
        // Returns null for a key that no constant declares, so callers must handle a missing
        // strategy.
        return templateLabelMap.get(key);
    }

}
