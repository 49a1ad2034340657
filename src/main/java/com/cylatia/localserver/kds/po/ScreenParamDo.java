/*
 * Plain data holder for a screen parameter record; Lombok generates its accessors, equals,
 * hashCode and toString.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-arguments constructor follows field declaration order, so reordering the fields silently
 * changes its parameter order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScreenParamDo {

    private Long id;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private Long dictionaryId;

    private Long detailId;

    private String paramCode;

    private String paramName;

    private String paramValue;

    private String extJson;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}
