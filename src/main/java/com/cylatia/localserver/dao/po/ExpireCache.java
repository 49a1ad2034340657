/*
 * Maps one row of tbl_expire_cache to a persistent object through ORMLite annotations. Each row
 * holds a key string, a field string and a value string, and carries a business type, an expire
 * time, a logical delete flag (1 deleted, 0 active) and creation and update audit columns. The
 * key, business type and expire time columns each have their own index, so queries that filter on
 * them can use it. The value is a LONG_STRING, so its length is not tied to the 128-wide key and
 * field columns. Lombok generates accessors, equals, hashCode and an all-arguments constructor.
 * DAO creation goes through LocalServerDaoClassSelector with ExpireCacheDao.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

/**
 * POS缓存表
 *
 * @TableName tbl_expire_cache
 */
@Data
@DatabaseTable(tableName = "tbl_expire_cache", comment = "POS缓存表",daoClassSelector = LocalServerDaoClassSelector.class,daoClass = ExpireCacheDao.class)
@AllArgsConstructor
public class ExpireCache implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable after recompiling. Changing it
     * makes ExpireCache objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 312908634264533769L;

    /**
     * 主键id
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键id")
    private Long id;

    /**
     * 缓存key值
     */
    @DatabaseField(canBeNull = false, columnName = "local_key", index = true, indexName = "idx_cache_key", width = 128, defaultValue = "", comment = "缓存key值")
    private String localKey;

    /**
     * 本地缓存field值
     */
    @DatabaseField(canBeNull = false, columnName = "local_field", width = 128, defaultValue = "", comment = "本地缓存field值")
    private String localField;

    /**
     * 缓存value值
     */
    @DatabaseField(columnName = "local_value", dataType = DataType.LONG_STRING, comment = "缓存value值")
    private String localValue;

    /**
     * 业务类型
     */
    @DatabaseField(canBeNull = false, columnName = "biz_type", index = true, indexName = "idx_biz_type", width = 20, defaultValue = "0", comment = "业务类型")
    private Long bizType;

    /**
     * 过期时间
     */
    @DatabaseField(canBeNull = false, columnName = "expire_time", index = true, indexName = "idx_expire_time", width = 20, defaultValue = "0", comment = "过期时间")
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

    public ExpireCache() {
    }
}
