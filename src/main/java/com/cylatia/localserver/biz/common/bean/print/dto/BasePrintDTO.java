/*
 * Serializable holder for one table's print record: ids, table name, revision, isDel and
 * creator/updater audit fields.
 */
package com.cylatia.localserver.biz.common.bean.print.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's equals and hashCode here compare every field, audit values included.
 */
@Data
@NoArgsConstructor
public class BasePrintDTO implements Serializable {

    private Long id;

    private Long groupId;

    private Long orgId;

    private Long tableId;

    private String tableName;

    private Long printId;

    private Integer revision;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;
}
