/*
 * Maps one row of tbl_short_account to a Serializable object through ORMLite annotations, with
 * Lombok @Data generating accessors, equals, hashCode and toString. Every column other than the
 * generated id is declared non-null and carries a column default. Table access goes through
 * ShortAccountDao, selected via LocalServerDaoClassSelector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.Data;

import java.io.Serializable;

/**
 * 短账号表
 */
@Data
@DatabaseTable(tableName ="tbl_short_account", comment = "短账号表",
        daoClass = ShortAccountDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class ShortAccount implements Serializable {

    /**
     * Kept fixed so that instances serialized before a field change still deserialize against this
     * class.
     */
    private static final long serialVersionUID = 172563843195240951L;

    /**
     * Filled in by the database on insert. The separate shortAccountId column holds the business
     * ID, so the two must not be swapped when looking up or linking rows.
     */
    @DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
    private Long id;

    @DatabaseField(canBeNull = false, columnName = "group_id", defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;

    @DatabaseField(canBeNull = false, columnName = "org_id", defaultValue = "0", width = 20, comment = "所属门店")
    private Long orgId;

    @DatabaseField(canBeNull = false, columnName = "short_account_id", defaultValue = "0", width = 20, comment = "短帐号ID")
    private Long shortAccountId;

    @DatabaseField(canBeNull = false, columnName = "account_id", defaultValue = "0", width = 20, comment = "子帐号ID")
    private Long accountId;

    @DatabaseField(canBeNull = false, columnName = "short_login_name", defaultValue = "", width = 128, comment = "短帐号登录名")
    private String shortLoginName;

    @DatabaseField(canBeNull = false, columnName = "short_login_pwd", defaultValue = "", width = 64, comment = "短账号密码")
    private String shortLoginPwd;

    /**
     * Stored as an Integer flag whose column default is 1, so a row inserted without this column
     * starts enabled.
     */
    @DatabaseField(canBeNull = false, columnName = "is_active", defaultValue = "1", width = 11, comment = "账号状态 0：停用   1：启用")
    private Integer isActive;

    @DatabaseField(canBeNull = false, columnName = "login_count", defaultValue = "0", width = 11, comment = "登录次数")
    private Integer loginCount;

    /**
     * Deleted rows stay in the table with this set to 1, so any read that should skip them has to
     * filter on this column.
     */
    @DatabaseField(canBeNull = false, columnName = "is_del", defaultValue = "0", width = 11, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(canBeNull = false, columnName = "create_by", defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    @DatabaseField(canBeNull = false, columnName = "create_time", defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    @DatabaseField(canBeNull = false, columnName = "update_by", defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(canBeNull = false, columnName = "update_time", defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;
}
