/*
 * Maps one row of the tbl_screen_detail_allot_scope table, which links a screen detail to an allot
 * with its name and display order. ORMLite annotations drive the column definitions and Lombok
 * generates the accessors and constructors. groupId and allotId share the index name
 * idx_groupId_allotId, so ORMLite builds one composite index over both columns. The defaultValue
 * settings go into the table DDL, and id stays null until the database generates it on insert.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@ToString
@AllArgsConstructor
@NoArgsConstructor
@Data
@DatabaseTable(tableName = "tbl_screen_detail_allot_scope", comment = "屏幕明细关联档口表", daoClass = ScreenDetailAllotScopeDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class ScreenDetailAllotScope implements Serializable {

	/**
	 * The fixed value keeps earlier serialized instances readable after compatible field changes.
	 * Changing the value makes those instances fail to deserialize.
	 */
	private static final long serialVersionUID = -82526689853486309L;

	/**
    * 主键
    */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    /**
    * 集团ID
    */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", comment = "集团ID",
            index = true, indexName = "idx_groupId_allotId")
    private Long groupId;

    /**
    * 屏幕明细ID
    */
    @DatabaseField(columnName = "detail_id", canBeNull = false, defaultValue = "0", comment = "屏幕明细ID",
            index = true, indexName = "idx_detail_id")
    private Long detailId;

    /**
    * 出餐口ID
    */
    @DatabaseField(columnName = "allot_id", canBeNull = false, defaultValue = "0", comment = "出餐口ID",
            index = true, indexName = "idx_groupId_allotId")
    private Long allotId;

    /**
    * 出餐口名称
    */
    @DatabaseField(columnName = "allot_name", canBeNull = false, defaultValue = "", width = 255,
            comment = "出餐口名称")
    private String allotName;

    /**
    * 档口显示顺序
    */
    @DatabaseField(columnName = "allot_sort", canBeNull = false, defaultValue = "0", comment = "档口显示顺序")
    private Integer allotSort;

    /**
    * 乐观锁
    */
    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "1", comment = "乐观锁")
    private Integer revision;

    /**
    * 是否逻辑删除
    */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除",
            index = true, indexName = "idx_isDel")
    private Integer isDel;

    /**
    * 创建人
    */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 64,
            comment = "创建人")
    private String createBy;

    /**
    * 创建时间
    */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    /**
    * 更新人
    */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 64,
            comment = "更新人")
    private String updateBy;

    /**
    * 更新时间
    */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
