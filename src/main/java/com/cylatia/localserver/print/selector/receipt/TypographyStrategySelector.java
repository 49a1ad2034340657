/*
 * Chooses a typography strategy by key from a class-wide map that holds a default and a goods
 * implementation, and falls back to the default for any other key.
 */
package com.cylatia.localserver.print.selector.receipt;

import com.cylatia.localserver.print.strategy.impl.typography.DefaultTypographyStrategy;
import com.cylatia.localserver.print.strategy.impl.typography.GoodsTypographyStrategy;
import com.cylatia.localserver.print.strategy.receipt.TypographyStrategy;

import java.util.HashMap;
import java.util.Map;

public class TypographyStrategySelector {

    /**
     * Static, so both strategy objects are created once when the class loads and are shared by
     * every selector instance.
     */
    private static final Map<String, TypographyStrategy> typographyStrategyMap = new HashMap<>();
    static {
        typographyStrategyMap.put("default", new DefaultTypographyStrategy());
        typographyStrategyMap.put("goods", new GoodsTypographyStrategy());
    }

    public TypographyStrategy select(String key) {
        Map<String, TypographyStrategy> typographyStrategyMap = TypographyStrategySelector.typographyStrategyMap;
        TypographyStrategy typographyStrategy = typographyStrategyMap.get(key);
        // For example, select("goods") gives the goods strategy, while select("table") or
        // select(null) gets null from the map and returns the default.
        return typographyStrategy != null ? typographyStrategy : typographyStrategyMap.get("default");
    }

}
