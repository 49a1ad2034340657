/*
 * Maps one row of the merchant-center cache table to a Java object through ORMLite, with Lombok
 * generating accessors, equals, hashCode, toString and both constructors. Reads and writes go
 * through OrgCenterCacheDao, which LocalServerDaoClassSelector selects.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * ORMLite uses the no-args constructor when it reads rows. The all-args constructor takes the
 * fields in declaration order, so reordering fields changes its parameter list.
 */
@DatabaseTable(tableName = "tbl_org_center_cache", daoClass = OrgCenterCacheDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "商户中心数据缓存表")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrgCenterCache implements Serializable {

    /**
     * Changing this value stops instances serialized earlier from deserializing.
     */
    private static final long serialVersionUID = -47981131182273894L;

    /**
     * Leave this null on insert; the database assigns the key and ORMLite writes it back to the
     * object.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "所属集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "店铺ID")
    private Long orgId;

    @DatabaseField(columnName = "biz_type", width = 11, canBeNull = false, defaultValue = "0", comment = "业务类型")
    private Integer bizType;

    /**
     * Holds a 14-digit yyyyMMddHHmmss timestamp as a number, so numeric order matches time order.
     */
    @DatabaseField(columnName = "version", width = 20, canBeNull = false, defaultValue = "0", comment = "版本号：yyyyMMddHHmmss")
    private Long version;

    /**
     * LONG_STRING maps to a long text column, so the cached payload has no declared width.
     */
    @DatabaseField(columnName = "data", dataType = DataType.LONG_STRING, comment = "消息缓存数据")
    private String data;

    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, defaultValue = "0", comment = "是否删除: 0 否 1 是")
    private Integer isDel;

    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "日志操作人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, defaultValue = "0", comment = "记录修改时间")
    private Long updateTime;

    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "", comment = "日志操作人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, defaultValue = "0", comment = "记录创建时间")
    private Long createTime;
}
