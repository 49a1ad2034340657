/*
 * Builds, once per selector instance, a map from each BusinessReportTypeEnum code to that
 * constant's report query strategy. select then answers with a single map lookup.
 */
package com.cylatia.localserver.order.selector;

import com.cylatia.localserver.common.core.selector.Selector;
import com.cylatia.localserver.order.enums.BusinessReportTypeEnum;
import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessReportTypeSelector implements Selector<Integer, BusinessReportQueryStrategy> {

    private static final Logger log = LoggerFactory.getLogger(BusinessReportTypeSelector.class);
    private Map<Integer, BusinessReportQueryStrategy> strategyMap = new HashMap<>();

    public BusinessReportTypeSelector() {

        for (BusinessReportTypeEnum brte : BusinessReportTypeEnum.values()) {
            strategyMap.put(brte.getCode(), brte.getQueryStrategy());
        }
    }

    @Override
    public BusinessReportQueryStrategy select(Integer reportType) {
        // Returns null for a code that no enum constant carries. If two constants share a code,
        // the one later in values() order wins, because put overwrites the earlier entry.
        return strategyMap.get(reportType);
    }
}
