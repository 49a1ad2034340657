/*
 * Maps one row of tbl_swim_config, a lane configuration tied to a group, store and stall, to a
 * Serializable ORMLite entity whose DAO is SwimConfigDao, selected via
 * LocalServerDaoClassSelector. Lombok supplies accessors, an empty constructor, which ORMLite
 * needs in order to instantiate rows, and an all-arguments constructor that takes the fields in
 * declaration order. Every column besides id is non-null and has a column default.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SwimConfigDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 泳道配置主表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_swim_config", comment = "泳道配置主表",
        daoClass = SwimConfigDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class SwimConfig implements Serializable {

    /**
     * Kept constant so that serialized instances survive later field changes.
     */
    private static final long serialVersionUID = 760784178672583641L;

    /**
     * Generated by the database on insert; swimId is the separate business key.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键")
    private Long id;

    @DatabaseField(canBeNull = false, columnName = "swim_id", defaultValue = "0", comment = "业务主键ID")
    private Long swimId;

    @DatabaseField(canBeNull = false, columnName = "group_id", defaultValue = "0", comment = "集团ID")
    private Long groupId;

    @DatabaseField(canBeNull = false, columnName = "org_id", defaultValue = "0", comment = "门店ID")
    private Long orgId;

    @DatabaseField(canBeNull = false, columnName = "allot_id", defaultValue = "0", comment = "档口ID")
    private Long allotId;

    /**
     * Both top flags default to 0, so a new lane is pinned for neither takeout nor pickup until
     * one is set to 1.
     */
    @DatabaseField(canBeNull = false, columnName = "takeout_top",  defaultValue = "0", comment = "泳道外卖是否置顶，0-否，1-是")
    private Integer takeoutTop;

    @DatabaseField(canBeNull = false, columnName = "pickup_top", defaultValue = "0", comment = "泳道自提是否置顶，0-否，1-是")
    private Integer pickupTop;

    /**
     * Starts at 1 through the column default, so the first version of a row is 1, not 0.
     */
    @DatabaseField(canBeNull = false, columnName = "revision", defaultValue = "1", comment = "乐观锁")
    private Integer revision;

    @DatabaseField(canBeNull = false, columnName = "is_del", defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(canBeNull = false, columnName = "create_by", defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    @DatabaseField(canBeNull = false, columnName = "create_time", defaultValue = "0", comment = "创建时间")
    private Long createTime;

    @DatabaseField(canBeNull = false, columnName = "update_by", defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(canBeNull = false, columnName = "update_time", defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
