/*
 * Holds one allot entry linked to a screen detail and a group, with revision and audit columns;
 * Lombok supplies accessors, a no-argument constructor and an all-fields constructor.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@AllArgsConstructor
@Data
public class ScreenDetailAllotScopeDo {
    private Long id;

    private Long groupId;

    private Long detailId;

    private Long allotId;

    private String allotName;

    private Integer allotSort;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

}
