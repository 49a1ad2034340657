/*
 * Maps each BusinessViewTypeEnum code to that constant's view query strategy when the selector is
 * built. select then resolves an integer view type with a single HashMap lookup.
 */
package com.cylatia.localserver.order.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.order.enums.BusinessReportTypeEnum;
import com.cylatia.localserver.order.enums.BusinessViewTypeEnum;
import com.cylatia.localserver.order.strategy.report.view.BusinessViewQueryStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessViewTypeSelector implements Selector<Integer, BusinessViewQueryStrategy> {
    private static final Logger log = LoggerFactory.getLogger(BusinessViewTypeSelector.class);
    private Map<Integer, BusinessViewQueryStrategy> strategyMap = new HashMap<>();

    public BusinessViewTypeSelector() {

        BusinessReportTypeEnum[] businessTypeEnums = BusinessReportTypeEnum.values();
        for (BusinessViewTypeEnum bvte : BusinessViewTypeEnum.values()) {
            strategyMap.put(bvte.getCode(), bvte.getQueryStrategy());
        }
    }

    @Override
    public BusinessViewQueryStrategy select(Integer reportType) {
        // An unknown code yields null, so callers must check the result. A code shared by two
        // constants resolves to the constant listed last in values(), since later puts overwrite
        // earlier ones.
        return strategyMap.get(reportType);
    }
}
