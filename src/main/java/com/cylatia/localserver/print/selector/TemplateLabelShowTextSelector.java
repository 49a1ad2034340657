/*
 * Resolves a template cell label key string to its show-text strategy. The lookup table is filled
 * once from the label enum when the selector is constructed.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.TemplateCellLabelEnum;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import lombok.extern.slf4j.Slf4j;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 标签数据填充模版选择器
 **/
@Slf4j
public class TemplateLabelShowTextSelector implements Selector<String, TemplateLabelShowTextStrategy> {

    private final Map<String, TemplateLabelShowTextStrategy> templateLabelMap = new HashMap<>();

    public TemplateLabelShowTextSelector() {
        for(TemplateCellLabelEnum tcle : TemplateCellLabelEnum.values()) {
            // If two constants share a key, the one declared later overwrites the earlier. Select
            // returns null for any key that no constant supplies.
            templateLabelMap.put(tcle.getKey(), tcle.getShowTextStrategy());
        }
    }

    @Override
    public TemplateLabelShowTextStrategy select(String key) {
        return templateLabelMap.get(key);
    }
}
