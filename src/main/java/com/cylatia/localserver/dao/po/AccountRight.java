/*
 * Maps rows of tbl_account_right, which link a group id and a sub-account id to a permission
 * detail text. Like the other entities, it routes its DAO through LocalServerDaoClassSelector.
 * @Builder sits alongside both Lombok constructors, so objects can be built field by field while
 * ORMLite still has the no-args constructor.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.AccountRightDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @FileName: AccountRight
 * @Description: 账号功能权限表
 */
@Data
@DatabaseTable(daoClassSelector = LocalServerDaoClassSelector.class, daoClass = AccountRightDao.class, tableName = "tbl_account_right", comment = "账号功能权限表")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class AccountRight implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape.
     * Changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -28372815640219289L;

    @DatabaseField(generatedId = true, columnName = "id", comment = "主键")
    private Long id;

    /**
     * group_id and account_id are not null, default to 0 and carry no index in this mapping.
     */
    @DatabaseField(columnName = "group_id", width = 20, defaultValue = "0", canBeNull = false, comment = "集团Id")
    private Long groupId;

    @DatabaseField(columnName = "account_id", width = 20, defaultValue = "0", canBeNull = false, comment = "子帐号Id")
    private Long accountId;

    /**
     * LONG_STRING maps right_info to a long text column instead of a width-limited one. It is the
     * only non-key column here allowed to be null.
     */
    @DatabaseField(columnName = "right_info", dataType = DataType.LONG_STRING, comment = "权限详情")
    private String rightInfo;

    @DatabaseField(columnName = "is_del", width = 11, defaultValue = "0", canBeNull = false, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, defaultValue = "", canBeNull = false, comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, defaultValue = "0", canBeNull = false, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, defaultValue = "", canBeNull = false, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, defaultValue = "0", canBeNull = false, comment = "更新时间")
    private Long updateTime;
}
