/*
 * Builds a lookup from each ReceiptSettingLabelEnum constant's key to that constant's receipt
 * setting strategy when an instance is created, and answers select by reading that lookup.
 */
package com.cylatia.localserver.print.selector.receipt;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.print.enums.receipt.ReceiptSettingLabelEnum;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Receipt configuration policy selector.
 */
public class ReceiptSettingContextHandlerSelector implements Selector<String, ReceiptSettingHandlerStrategy> {

    private final Map<String, ReceiptSettingHandlerStrategy> rowHandlerStrategyMap = new HashMap<>();

    {
        // If two constants share a key, the one declared later overwrites the earlier entry, since
        // HashMap.put replaces.
        for (ReceiptSettingLabelEnum rsle : ReceiptSettingLabelEnum.values()) {
            rowHandlerStrategyMap.put(rsle.getKey(), rsle.getReceiptSettingStrategy());
        }
    }

    @Override
    public ReceiptSettingHandlerStrategy select(String key) {
        return rowHandlerStrategyMap.get(key);
    }
}
