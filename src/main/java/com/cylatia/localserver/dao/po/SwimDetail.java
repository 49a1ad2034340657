/*
 * ORMLite entity that maps one row of table tbl_swim_detail, with every column except the
 * generated id declared non-null with a column default. Lombok generates its accessors,
 * constructors and toString, and the table annotation ties it to SwimDetailDao through
 * LocalServerDaoClassSelector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SwimDetailDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;

@DatabaseTable(comment = "泳道配置明细表", daoClass = SwimDetailDao.class, daoClassSelector = LocalServerDaoClassSelector.class, tableName = "tbl_swim_detail")
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SwimDetail implements Serializable {

    private static final long serialVersionUID = -62726568326984036L;

    /**
     * The database generates the id on insert, so it stays null on objects not yet inserted.
     */
    @DatabaseField(columnName = "id", comment = "主键", generatedId = true)
    private Long id;

    /**
     * Indexed as idx_swimId so queries filtering by swimId can use it; allotId has its own index,
     * idx_allotId.
     */
    @DatabaseField(index = true, indexName = "idx_swimId", columnName = "swim_id", comment = "业务主键ID", defaultValue = "0", canBeNull = false)
    private Long swimId;

    @DatabaseField(columnName = "swim_detail_id", comment = "明细业务ID", defaultValue = "0", canBeNull = false)
    private Long swimDetailId;

    @DatabaseField(columnName = "group_id", comment = "集团ID", defaultValue = "0", canBeNull = false)
    private Long groupId;

    @DatabaseField(columnName = "org_id", comment = "门店ID", defaultValue = "0", canBeNull = false)
    private Long orgId;

    @DatabaseField(index = true, indexName = "idx_allotId", columnName = "allot_id", comment = "档口ID", defaultValue = "0", canBeNull = false)
    private Long allotId;

    @DatabaseField(columnName = "swim_name", comment = "泳道名称", defaultValue = "", canBeNull = false, width = 64)
    private String swimName;

    @DatabaseField(columnName = "swim_sort", comment = "泳道排序", defaultValue = "0", canBeNull = false)
    private Integer swimSort;

    /**
     * The column default gives revision 1; nothing in this class changes it.
     */
    @DatabaseField(columnName = "revision", comment = "乐观锁", defaultValue = "1", canBeNull = false)
    private Integer revision;

    /**
     * Defaults to 0 and is indexed for filtering on this flag.
     */
    @DatabaseField(index = true, indexName = "idx_lsDel", columnName = "is_del", comment = "是否逻辑删除", defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "create_by", comment = "创建人", defaultValue = "", canBeNull = false, width = 64)
    private String createBy;

    /**
     * Times are stored as plain Long numbers defaulting to 0, not as date columns.
     */
    @DatabaseField(columnName = "create_time", comment = "创建时间", defaultValue = "0", canBeNull = false)
    private Long createTime;

    @DatabaseField(columnName = "update_by", comment = "更新人", defaultValue = "", canBeNull = false, width = 64)
    private String updateBy;

    @DatabaseField(columnName = "update_time", comment = "更新时间", defaultValue = "0", canBeNull = false)
    private Long updateTime;
}
