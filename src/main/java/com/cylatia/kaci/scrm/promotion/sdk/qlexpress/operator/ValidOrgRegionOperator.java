/*
 * Tests an organisation path against a region list. Slot 0 selects exclude or include mode, slot 1
 * holds the region ids, and slot 2 holds the path. The path's parent ids are compared with the
 * regions, and any shared id counts as a hit. In exclude mode a hit returns true; in include mode
 * a miss returns true. A null or empty region list returns false in both modes.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.cylatia.kaci.scrm.promotion.sdk.enums.OrgScopeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.utils.OrgPathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ValidOrgRegionOperator extends BaseOperator {
    @Override
    public Object executeInner(Object[] objects) {
        boolean result = false;
        Object regionArrObj = objects[1];
        if (regionArrObj == null) {
            return result;
        }

        Long[] regionArr = null;
        if (regionArrObj instanceof Long[]) {
            regionArr = (Long[]) regionArrObj;
            if (regionArr.length == 0) {
                return result;
            }
        } else if (regionArrObj instanceof String[]) {
            String[] ext = (String[]) regionArrObj;
            if (0 == ext.length) {
                return result;
            }
            // String entries have every "/" removed before parsing. For example, "/12/" becomes
            // 12.
            List<Long> regionList = Arrays.stream(ext).map(obj -> Long.parseLong(obj.replace("/", ""))).collect(Collectors.toList());
            regionArr = regionList.toArray(new Long[0]);
        }

        final String orgPath = (String) objects[2];
        ArrayList<Long> orgIds = new ArrayList<>();
        // orgIds is filled in place from the path and is the list every region id is looked up in.
        OrgPathUtils.getOrgParentIds(orgPath, orgIds);

        //不包含机构 / 包含机构
        if (OrgScopeEnum.isExcludeOrgRegion((Integer) objects[0])) {
            result = isInclude(orgIds, regionArr);
        } else {
            result = !isInclude(orgIds, regionArr);
        }
        return result;
    }

    private boolean isInclude(List<Long> orgIds, Long[] regionArr) {
        for (Long regionId : regionArr) {
            if (orgIds.contains(regionId)) {
                return true;
            }
        }
        return false;
    }
}
