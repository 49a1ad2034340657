/*
 * Bean of screen detail filters with Lombok-generated accessors, equals, hashCode, toString and a
 * no-argument constructor; each field stays null until set, except excludeGroupIdList.
 */
package com.cylatia.localserver.dao.po.kds;

import com.google.common.collect.Lists;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@NoArgsConstructor
public class ScreenDetailQuery {

    private Long groupId;

    private Long detailId;

    private Long schemeId;

    private Long templateId;

    private String screenName;

    private String screenSn;

    private Integer screenType;

    private Integer screenDirection;

    private String updateBy;

    private Long updateTime;

    private List<Integer> screenTypeList;

    private List<Long> detailIdList;
    private List<Long> orgIdList;
    private List<Long> allotIdList;
    private List<Long> schemeIdList;

    /**
     * Starts as an empty mutable list, not null, so callers can add to it or iterate it without a
     * null check.
     */
    private List<Long> excludeGroupIdList = Lists.newArrayList();
}
