/*
 * Maps one row of tbl_table_dishes to a plain object for ORMLite, which reads and writes it
 * through TableDishesDao, the DAO class chosen via LocalServerDaoClassSelector. Lombok generates
 * the accessors, equals/hashCode, toString and both constructors; ORMLite needs the no-argument
 * constructor to build an instance before filling fields from a query row. The id is left null on
 * a new object and filled by the database on insert because of generatedId. Every other column is
 * declared NOT NULL with a default in the generated schema, so code writing rows should set each
 * field rather than rely on Java nulls. The wrapper types (Long, Integer) let an unset value be
 * told apart from zero in Java. Times are held as Long numbers rather than date types, so callers
 * must agree on their unit.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.TableDishesDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @description TableDishes entity.
 */

@DatabaseTable(tableName = "tbl_table_dishes", comment = "开台必点菜品表", daoClass = TableDishesDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TableDishes implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * stay compatible. Changing it makes any instance serialized under the old value fail to
     * deserialize with InvalidClassException. All non-transient fields here, including the
     * generated id, take part in serialization.
     */
    private static final long serialVersionUID = 655971922929202676L;
    /**
     * 主键
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键")
    private Long id;

    /**
     * 桌台菜ID
     */
    @DatabaseField(columnName = "dishes_id", canBeNull = false, defaultValue = "0", width = 20, comment = "桌台菜ID")
    private Long dishesId;

    /**
     * 集团ID
     */
    @DatabaseField(columnName = "group_id", canBeNull = false, defaultValue = "0", width = 20, comment = "集团ID")
    private Long groupId;

    /**
     * 组织ID
     */
    @DatabaseField(columnName = "org_id", canBeNull = false, defaultValue = "0", width = 20, comment = "组织ID")
    private Long orgId;

    /**
     * 菜品ID
     */
    @DatabaseField(columnName = "goods_id", canBeNull = false, defaultValue = "0", width = 20, comment = "菜品ID")
    private Long goodsId;

    /**
     * 菜品编码
     */
    @DatabaseField(columnName = "goods_code", canBeNull = false, defaultValue = "", width = 64, comment = "菜品编码")
    private String goodsCode;

    /**
     * 菜品名称
     */
    @DatabaseField(columnName = "goods_name", canBeNull = false, defaultValue = "", width = 255, comment = "菜品名称")
    private String goodsName;

    /**
     * 售卖单位ID
     */
    @DatabaseField(columnName = "sale_unit_id", canBeNull = false, defaultValue = "0", width = 20, comment = "售卖单位ID")
    private Long saleUnitId;

    /**
     * 售卖单位
     */
    @DatabaseField(columnName = "sale_unit", canBeNull = false, defaultValue = "", width = 32, comment = "售卖单位")
    private String saleUnit;

    /**
     * 区域 多选区域ID逗号分割 默认全部-1
     */
    @DatabaseField(columnName = "areas_id", canBeNull = false, defaultValue = "", width = 500, comment = "区域 多选区域ID逗号分割 默认全部-1")
    private String areasId;

    /**
     * 加入方式:0-按人数加入 1-固定加入
     */
    @DatabaseField(columnName = "join_type", canBeNull = false, defaultValue = "0", width = 4, comment = "加入方式:0-按人数加入 1-固定加入")
    private Integer joinType;

    /**
     * 加入份数
     */
    @DatabaseField(columnName = "join_number", canBeNull = false, defaultValue = "1", width = 6, comment = "加入份数")
    private Integer joinNumber;

    /**
     * 记录状态: 0 新增 1 修改 2 删除
     */
    @DatabaseField(columnName = "action", canBeNull = false, defaultValue = "0", width = 6, comment = "记录状态: 0 新增 1 修改 2 删除")
    private Integer action;

    /**
     * 是否逻辑删除 1-删除 0-启用
     */
    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", width = 6, comment = "是否逻辑删除 1-删除 0-启用")
    private Integer isDel;

    /**
     * 创建人
     */
    @DatabaseField(columnName = "create_by", canBeNull = false, defaultValue = "", width = 50, comment = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", width = 20, comment = "创建时间")
    private Long createTime;

    /**
     * 更新人
     */
    @DatabaseField(columnName = "update_by", canBeNull = false, defaultValue = "", width = 50, comment = "更新人")
    private String updateBy;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", width = 20, comment = "更新时间")
    private Long updateTime;
}
