/*
 * Maps one row of the promotion engine table to a serializable object through ORMLite annotations,
 * while Lombok generates the accessors, equals/hashCode and both constructors. The table
 * annotation ties the entity to PromotionEngineDao, with LocalServerDaoClassSelector as the
 * selector class for that DAO.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionEngineDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * ORMLite needs the no-argument constructor to build rows it reads; the all-arguments constructor
 * takes fields in declaration order, so reordering fields changes its signature.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
@DatabaseTable(
        tableName = "tbl_promotion_engine",
        comment = "促销活动引擎表",
        daoClass = PromotionEngineDao.class,
        daoClassSelector = LocalServerDaoClassSelector.class)
public class PromotionEngine implements Serializable{
    /**
     * Keep this value fixed so serialized instances stay compatible after the class changes.
     */
    private static final long serialVersionUID = 805149074627704952L;

    /**
     * The database assigns this id on insert, so it stays null until the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true, canBeNull = true, comment = "id")
    private Long id;

    @DatabaseField(columnName = "engine_id", width = 20, canBeNull = false, defaultValue = "0", comment = "引擎id")
    private Long engineId;

    @DatabaseField(columnName = "promotion_id", width = 20, canBeNull = false, defaultValue = "0", comment = "活动id")
    private Long promotionId;

    @DatabaseField(columnName = "promotion_name", width = 64, canBeNull = false, defaultValue = "", comment = "活动名称")
    private String promotionName;

    @DatabaseField(columnName = "promotion_type", width = 11, canBeNull = false, defaultValue = "0", comment = "活动类型")
    private Integer promotionType;

    @DatabaseField(columnName = "group_id", width = 20, canBeNull = false, defaultValue = "0", comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "engine_type", width = 11, canBeNull = false, defaultValue = "1", comment = "规则类型 1校验 2计算")
    private Integer engineType;

    /**
     * LONG_STRING maps to an unbounded text column, so no width applies; unlike most columns here
     * it may be null.
     */
    @DatabaseField(columnName = "engine", canBeNull = true, dataType = DataType.LONG_STRING, comment = "引擎数据")
    private String engine;

    /**
     * New rows start at revision 1 through the column default.
     */
    @DatabaseField(columnName = "revision", width = 11, canBeNull = false, defaultValue = "1", comment = "乐观锁")
    private Integer revision;

    /**
     * Deletion is logical: rows stay in the table and this flag marks them.
     */
    @DatabaseField(columnName = "is_del", width = 11, canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false, defaultValue = "", comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time", width = 20, canBeNull = false, comment = "创建时间", defaultValue = "0")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", width = 20, canBeNull = false, comment = "更新时间", defaultValue = "0")
    private Long updateTime;
}
