/*
 * Maps the columns that persisted records share (a generated id, a logical-delete flag, and
 * creator and updater names and times) to ORMLite fields. It has no table annotation of its own.
 * ORMLite also reads @DatabaseField fields declared in superclasses, so a table class that extends
 * it gets these six columns.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import lombok.Data;

import java.io.Serializable;

@Data
public class BasePO implements Serializable {

    /**
     * 自增ID
     *
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "id")
    private Long id;

    /**
     * 是否逻辑删除
     *
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", comment = "是否逻辑删除", width = 11,
            defaultValue = "0")
    private Integer isDel;

    /**
     * 创建人
     *
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", comment = "创建人", width = 64,
            defaultValue = "")
    private String createBy;

    /**
     * 创建时间
     *
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", comment = "创建时间", width = 20,
            defaultValue = "0")
    private Long createTime;

    /**
     * 更新人
     *
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", comment = "更新人", width = 64,
            defaultValue = "")
    private String updateBy;

    /**
     * 更新时间
     *
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", comment = "更新时间", width = 20,
            defaultValue = "0")
    private Long updateTime;
}
