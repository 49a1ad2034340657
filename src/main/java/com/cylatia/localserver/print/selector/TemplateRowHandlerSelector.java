/*
 * Maps row label keys to row handler strategies. The map is filled once from every row label enum
 * constant at construction and serves all later lookups.
 */
package com.cylatia.localserver.print.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.TemplateRowLabelEnum;
import com.cylatia.localserver.print.strategy.TemplateRowHandlerStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * @description : 商品模版Row数据填充器
 **/
public class TemplateRowHandlerSelector implements Selector<String, TemplateRowHandlerStrategy> {

    private final Map<String, TemplateRowHandlerStrategy> rowHandlerStrategyMap = new HashMap<>();

    public TemplateRowHandlerSelector() {
        for(TemplateRowLabelEnum trle : TemplateRowLabelEnum.values()) {
            // Because put replaces the value on a repeated key, the last constant declared with a
            // given key wins. Select gives null for absent keys.
            rowHandlerStrategyMap.put(trle.getKey(), trle.getRowHandlerStrategy());
        }
    }

    @Override
    public TemplateRowHandlerStrategy select(String key) {
        return rowHandlerStrategyMap.get(key);
    }

}
