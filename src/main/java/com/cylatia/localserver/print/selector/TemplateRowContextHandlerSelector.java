/*
 * Resolves a row label key string to the row handler strategy registered for it. The table is
 * built once from the row label enum in the constructor.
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
public class TemplateRowContextHandlerSelector implements Selector<String, TemplateRowHandlerStrategy> {

    private final Map<String, TemplateRowHandlerStrategy> rowHandlerStrategyMap = new HashMap<>();

    public TemplateRowContextHandlerSelector() {
        for(TemplateRowLabelEnum trle : TemplateRowLabelEnum.values()) {
            // A key shared by two constants keeps the later constant's strategy. Unmatched keys
            // make select return null.
            rowHandlerStrategyMap.put(trle.getKey(), trle.getRowHandlerStrategy());
        }
    }

    @Override
    public TemplateRowHandlerStrategy select(String key) {
        return rowHandlerStrategyMap.get(key);
    }

}
