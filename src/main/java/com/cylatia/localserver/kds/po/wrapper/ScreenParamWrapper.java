/*
 * Holds a stored parameter value row with its audit fields; Lombok @Data supplies accessors,
 * equals and hashCode over every field, audit fields included.
 */
package com.cylatia.localserver.kds.po.wrapper;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScreenParamWrapper implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across recompiles.
     */
    private static final long serialVersionUID = 9145466006517790621L;

    private Long id;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private Long dictionaryId;

    private String paramCode;

    private String paramName;

    private String paramValue;

    private String extJson;

    private String extText;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}
