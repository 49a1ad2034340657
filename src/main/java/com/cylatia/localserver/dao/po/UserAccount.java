/*
 * Maps one row of tbl_user_account to a Java object through ORMLite, with Lombok generating the
 * accessors, equals/hashCode, toString and both constructors. The table annotation ties the entity
 * to UserAccountDao, with LocalServerDaoClassSelector as the DAO class selector. Every column
 * except id and role_ids is declared non-null with a default value in the table definition. Times
 * and dates are held as Long numbers, so 0 rather than null stands for an unset value.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.UserAccountDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
@DatabaseTable(tableName = "tbl_user_account", daoClass = UserAccountDao.class, daoClassSelector = LocalServerDaoClassSelector.class,
        comment = "用户账户表")
public class UserAccount implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible across recompiles as long as this value
     * is unchanged.
     */
    private static final long serialVersionUID = 172563843195240951L;

    /**
     * ORMLite lets the database generate this key on insert and writes it back into the object, so
     * it stays null until the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * Ids default to 0 instead of null because the column is non-null; a maintainer should read 0
     * as "not set".
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "所属门店")
    private Long orgId;

    @DatabaseField(columnName = "account_id", canBeNull = false, defaultValue = "0", width = 20, comment = "子帐号ID")
    private Long accountId;

    @DatabaseField(columnName = "account_code", canBeNull = false, defaultValue = "", width = 128, comment = "员工编号")
    private String accountCode;

    /**
     * Per the column comment, 1 marks an admin account; the default of 0 is some other type.
     */
    @DatabaseField(columnName = "account_type", canBeNull = false, defaultValue = "0", width = 11, comment = "账户类型 1：admin账户")
    private Integer accountType;

    @DatabaseField(columnName = "login_name", canBeNull = false, defaultValue = "", width = 128, comment = "子帐号登录名")
    private String loginName;

    @DatabaseField(columnName = "login_pwd", canBeNull = false, defaultValue = "", width = 64, comment = "账户密码")
    private String loginPwd;

    @DatabaseField(columnName = "user_name", canBeNull = false, defaultValue = "", width = 64, comment = "子帐号用户姓名")
    private String userName;

    @DatabaseField(columnName = "user_mobile", canBeNull = false, defaultValue = "", width = 32, comment = "子帐号用户手机号码，如果填写可用于重置密码")
    private String userMobile;

    @DatabaseField(columnName = "user_email", canBeNull = false, defaultValue = "", width = 32, comment = "子帐号用户邮箱地址，如果填写可用于重置密码")
    private String userEmail;

    @DatabaseField(columnName = "user_remark", canBeNull = false, defaultValue = "", width = 255, comment = "用户备注说明")
    private String userRemark;

    @DatabaseField(columnName = "position", canBeNull = false, defaultValue = "", width = 128, comment = "职位")
    private String position;

    /**
     * Stored as a Long number; the default of 0 means no entry date is recorded.
     */
    @DatabaseField(columnName = "entry_date", canBeNull = false, defaultValue = "0", width = 20, comment = "入职日期")
    private Long entryDate;

    @DatabaseField(columnName = "identity_card", canBeNull = false, defaultValue = "", width = 64, comment = "员工卡号")
    private String identityCard;

    /**
     * Defaults to 1, so a row created without this value is enabled; 0 disables the account.
     */
    @DatabaseField(columnName = "is_active", canBeNull = false, defaultValue = "1", width = 11, comment = "账号状态 0：停用   1：启用")
    private Integer isActive;

    @DatabaseField(columnName = "login_count", canBeNull = false, defaultValue = "0", width = 11, comment = "登录次数")
    private Integer loginCount;

    @DatabaseField(columnName = "last_login_time", canBeNull = false, defaultValue = "0", width = 20, comment = "最后一次登录时间")
    private Long lastLoginTime;

    @DatabaseField(columnName = "role_type", canBeNull = false, defaultValue = "", width = 100, comment = "角色类型")
    private String roleType;

    @DatabaseField(columnName = "auth_types", canBeNull = false, defaultValue = "", width = 100, comment = "权限类型")
    private String authTypes;

    /**
     * LONG_STRING stores the value as long text with no width limit. It is the only column besides
     * id left nullable, so code reading it must handle null.
     */
    @DatabaseField(columnName = "role_ids", dataType = DataType.LONG_STRING ,comment = "角色id")
    private String roleIds;

    @DatabaseField(columnName = "belonging_org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "所属组织ID")
    private Long belongingOrgId;

    @DatabaseField(columnName = "belonging_org_name", canBeNull = false, defaultValue = "", width = 255, comment = "所属组织的name")
    private String belongingOrgName;

    @DatabaseField(columnName = "head_image_path", canBeNull = false, defaultValue = "", width = 255, comment = "员工账号头像图片地址")
    private String headImagePath;

    @DatabaseField(columnName = "health_certificate_image_path", canBeNull = false, defaultValue = "", width = 255, comment = "健康证照片")
    private String healthCertificateImagePath;

    /**
     * A logical delete flag: 1 marks the row deleted and 0 keeps it in use, so queries that should
     * skip deleted accounts must filter on it.
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 11, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64, comment = "创建人")
    private String createBy;

    /**
     * Like update_time, a Long number that defaults to 0 when not set, because the column cannot
     * hold null.
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;
}
