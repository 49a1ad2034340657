/*
 * Returns true when the current time lies outside every configured range and false when it falls
 * inside any range. Bounds are inclusive at both ends.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.google.gson.reflect.TypeToken;
import com.cylatia.kaci.scrm.promotion.sdk.model.TimeRangeConfig;
import com.cylatia.kaci.scrm.promotion.sdk.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeRangeOperator extends BaseOperator {

    @Override
    public Object executeInner(Object[] list) throws Exception {
        boolean result = true;
        // With two arguments the ranges come as a JSON array. An empty array leaves the result at
        // true.
        if (list.length == 2) {
            final Integer nowTime = (Integer) list[0];
            final String timeRangeStr = (String) list[1];
            final List<TimeRangeConfig> timeRangeConfigs = JsonUtil.parseArray(timeRangeStr, new TypeToken<ArrayList<TimeRangeConfig>>() {
            }.getType());
            for (TimeRangeConfig timeRange : timeRangeConfigs) {
                // Stops at the first matching range, since a single hit is enough to return false.
                if (nowTime >= timeRange.getStart() && nowTime <= timeRange.getEnd()) {
                    result = false;
                    break;
                }
            }
        } else {
            // With three arguments a single start, end and now are given. For example, start 900,
            // end 1800 and now 1800 is inside, so the result is false.
            final Integer start = (Integer) list[0];
            final Integer end = (Integer) list[1];
            final Integer nowTime = (Integer) list[2];
            boolean inRange = (nowTime >= start && nowTime <= end);
            if (inRange) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

}
