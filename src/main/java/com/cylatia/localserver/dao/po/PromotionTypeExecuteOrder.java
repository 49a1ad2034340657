/*
 * Maps one row of tbl_promotion_type_execute_order to a Java object through ORMLite, whose table
 * annotation binds the row type to PromotionTypeExecuteOrderDao, with the DAO class picked via
 * LocalServerDaoClassSelector. Each row places one promotion type at a numbered position within a
 * plan for a group. Lombok generates the accessors, both constructors, equality and toString.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.PromotionTypeExecuteOrderDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Lombok's generated equals and hashCode compare every instance field, including id, revision and
 * the audit timestamps, so two rows with the same business data but different ids are unequal. The
 * all-args constructor takes fields in declaration order, so reordering fields changes its
 * signature.
 */
@ToString
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@DatabaseTable(tableName = "tbl_promotion_type_execute_order", comment = "促销活动类型执行顺序", daoClass = PromotionTypeExecuteOrderDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class PromotionTypeExecuteOrder implements Serializable {

    /**
     * Fixed serial version; changing it makes instances serialized with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -30525042320897222L;

    /**
     * Left null on a new object; ORMLite fills it from the database-generated key when the row is
     * created.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "自增主键")
    private Long id;

    @DatabaseField(columnName = "plan_id",defaultValue = "0", width = 20, canBeNull = false, comment = "执行顺序方案id")
    private Long planId;

    @DatabaseField(columnName = "promotion_type",defaultValue = "0", width = 11, canBeNull = false, comment = "活动类型")
    private Integer promotionType;

    @DatabaseField(columnName = "type_name", defaultValue = "", width = 64, canBeNull = false, comment = "类型名称")
    private String typeName;

    @DatabaseField(columnName = "group_id", defaultValue = "0", width = 20, canBeNull = false, comment = "集团ID")
    private Long groupId;

    @DatabaseField(columnName = "exec_order", defaultValue = "0", width = 11, canBeNull = false, comment = "执行顺序")
    private Integer execOrder;

    @DatabaseField(columnName = "remark", defaultValue = "", width = 64, canBeNull = false, comment = "备注")
    private String remark;

    @DatabaseField(columnName = "auto_exec",defaultValue = "0", width = 11, canBeNull = false, comment = "购物车阶段执行该活动 0-不执行 1-执行")
    private Integer autoExec;

    @DatabaseField(columnName = "revision",defaultValue = "1", width = 11, canBeNull = false, comment = "乐观锁")
    private Integer revision;

    @DatabaseField(columnName = "is_del",defaultValue = "0", width = 11, canBeNull = false, comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by",defaultValue = "", width = 64, canBeNull = false, comment = "创建人")
    private String createBy;

    @DatabaseField(columnName = "create_time",defaultValue = "0",  width = 20, canBeNull = false, comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by",defaultValue = "", width = 64, canBeNull = false, comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time",defaultValue = "0", width = 20, canBeNull = false, comment = "创建时间")
    private Long updateTime;
}
