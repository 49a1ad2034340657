/*
 * Maps a key/field/value cache entry onto the tbl_local_cache table, with an expiry time, a
 * logical-delete flag and create/update audit columns. Unlike Invoice, it declares its own
 * generated id and implements Serializable directly instead of extending BasePO. localKey and
 * localField get two separate single-column indexes, not a composite one. localValue is unbounded
 * text with no default.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

/**
 * <p>
 * POS本地缓存表
 * </p>
 *
 */
@DatabaseTable(
    tableName = "tbl_local_cache",
    comment = "POS本地缓存表",
    daoClass = LocalCacheDao.class,
    daoClassSelector = LocalServerDaoClassSelector.class
)
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)

public class LocalCache implements Serializable {

    /**
     * Fixed serialization version; changing it rejects previously serialized entries. The Lombok
     * all-args constructor takes the fields in declaration order, id first and createBy last, so
     * reordering fields silently changes which argument fills which column. isDel uses 1 for
     * deleted and 0 for active.
     */
    private static final long serialVersionUID=312908634264533769L;

    /**
     * 主键id
     */
    @DatabaseField(columnName = "id", comment = "主键id", generatedId = true)
    private Long id;

    /**
     * 本地缓存key值
     */
    @DatabaseField(canBeNull = false, columnName = "local_key", width = 128, defaultValue = "", index = true, indexName = "idx_local_key", comment = "本地缓存key值")
    private String localKey;

    /**
     * 本地缓存field值
     */
    @DatabaseField(canBeNull = false, columnName = "local_field", width = 128, defaultValue = "", index = true, indexName = "idx_local_field", comment = "本地缓存field值")
    private String localField;

    /**
     * 本地缓存value值
     */
    @DatabaseField(dataType = DataType.LONG_STRING, columnName = "local_value", comment = "本地缓存value值")
    private String localValue;

    /**
     * 过期时间
     */
    @DatabaseField(canBeNull = false, columnName = "expire_time", width = 20, defaultValue = "0", comment = "过期时间")
    private Long expireTime;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", width = 11, defaultValue = "0", comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 记录修改时间
     */
    @DatabaseField(canBeNull = false, columnName = "update_time", width = 20, defaultValue = "0", comment = "记录修改时间")
    private Long updateTime;

    /**
     * 修改人
     */
    @DatabaseField(canBeNull = false, columnName = "update_by", width = 64, defaultValue = "", comment = "修改人")
    private String updateBy;

    /**
     * 记录创建时间
     */
    @DatabaseField(canBeNull = false, columnName = "create_time", width = 20, defaultValue = "0", comment = "记录创建时间")
    private Long createTime;

    /**
     * 创建人员
     */
    @DatabaseField(canBeNull = false, columnName = "create_by", width = 64, defaultValue = "", comment = "创建人员")
    private String createBy;
}
