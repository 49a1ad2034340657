/*
 * Maps one row of the tbl_user_auth account permission table through ORMLite field annotations,
 * with the table annotation naming UserAuthDao and LocalServerDaoClassSelector. Each row ties a
 * group, organisation and sub-account to a typed code and its value, plus audit columns for
 * creator, updater and their times. Lombok supplies the constructors, accessors, equals, hashCode
 * and toString over all fields.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.UserAuthDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 账号权限表 持久化对象
 */

@DatabaseTable(tableName = "tbl_user_auth", daoClass = UserAuthDao.class, daoClassSelector = LocalServerDaoClassSelector.class, comment = "账号权限表")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class UserAuth implements Serializable {
	
	/**
	 * Fixed, so serialized instances stay compatible while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 187848466565001171L;

	/**
	 * With generatedId, the database assigns the key on insert, so new objects leave it null.
	 */
	@DatabaseField(generatedId = true, columnName = "id", comment = "主键ID")
	private Long id;
	
	@DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "集团ID")
	private Long groupId;
	
	@DatabaseField(columnName = "org_id", width = 20, canBeNull = false, defaultValue = "0", comment = "组织ID")
	private Long orgId;
	
	@DatabaseField(columnName = "account_id", width = 20, canBeNull = false, defaultValue = "0", comment = "子账号ID")
	private Long accountId;
	
	/**
	 * Stored as a String even though its documented values are 1 and 2.
	 */
	@DatabaseField(columnName = "type", width = 64, canBeNull = false, defaultValue = "", comment = "1-收银POS折扣设置  2-会员数据")
	private String type;
	
	@DatabaseField(columnName = "code", width = 128, canBeNull = false, defaultValue = "", comment = "数据编码")
	private String code;
	
	/**
	 * LONG_STRING maps to a large text column, and unlike the other columns it has no width limit
	 * or not-null rule.
	 */
	@DatabaseField(dataType = DataType.LONG_STRING,columnName = "value", comment = "数据值")
	private String value;
	
	/**
	 * A value of 1 marks the row as deleted while it stays in the table.
	 */
	@DatabaseField(columnName = "is_del", width = 11, canBeNull = false, defaultValue = "0", comment = "是否逻辑删除 1-删除 0-启用")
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
