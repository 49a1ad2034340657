/*
 * Turns an organization id and a slash-separated path into a list starting with root 0, so 5 and
 * "/1/3/" give [0, 5, 1, 3].
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.collection.CollUtil;

import java.util.List;
import java.util.Objects;

public class OrgPathUtils {

    /**
     * 获取组织id列表：根节点0、当前组织id及path中的各级组织id
     *
     * @param orgId 组织id，为空时只返回根节点0
     * @param path  以"/"分隔的组织路径
     * @return 组织id列表
     */
    public static List<Long> getOrgIds(Long orgId, String path) {
        if (Objects.isNull(orgId)) {
            return CollUtil.newArrayList(0L);
        }

        List<Long> ids = CollUtil.newArrayList(0L, orgId);
        return getOrgParentIds(path, ids);
    }


    public static List<Long> getOrgParentIds(String path, List<Long> ids) {
        if (StringUtils.isBlank(path)) {
            return ids;
        }

        String[] split = path.split("/");
        for (String s : split) {
            if (StringUtils.isNotBlank(s)) {
                // Appends into the passed list, which must be mutable. A non-numeric segment
                // throws NumberFormatException, and duplicate ids are kept.
                ids.add(Long.parseLong(s));
            }
        }
        return ids;
    }
}
