/*
 * Maps one row of tbl_sold_out_occupy for ORMLite. Each row is a quantity that a business document
 * holds against an item's sold-out limit, tagged with business, relation and source codes, a force
 * flag and a meal date and time. Table creation and access go through the DAO class and selector
 * named in the table annotation.
 */
package com.cylatia.localserver.dao.po.soldout;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SoldOutOccupyDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Lombok builds accessors, equals, hashCode and constructors from the fields declared here only.
 * With callSuper = false, two rows that differ only in fields inherited from BaseSoldOut compare
 * equal, and the all-args constructor leaves those inherited fields unset.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_sold_out_occupy", comment = "沽清占用表", daoClass = SoldOutOccupyDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class SoldOutOccupy extends BaseSoldOut {

    /**
     * Looked up through its own named index. It is not null with a 0 default, so the column holds
     * 0 rather than null when no id is given.
     */
    @DatabaseField(columnName = "sold_out_occupy_id", comment = "沽清占用id", canBeNull = false, width = 20, index = true, indexName = "idx_sold_out_occupy_id", defaultValue = "0")
    private Long soldOutOccupyId;

    @DatabaseField(columnName = "business_type", comment = "业务类型 1：自提 2：外卖 3:堂食 4:外带 5:储值", canBeNull = false, width = 20, defaultValue = "0")
    private Integer businessType;

    @DatabaseField(columnName = "business_no", comment = "业务单号", canBeNull = false, defaultValue = "", width = 100)
    private String businessNo;

    @DatabaseField(columnName = "relation_type", comment = "关联单据类型 1：订单采购 2：退货", canBeNull = false, width = 4, defaultValue = "0")
    private Integer relationType;

    @DatabaseField(columnName = "source_type", comment = "来源 1：美团 2：淘宝闪购·餐饮", canBeNull = false, width = 4, defaultValue = "0")
    private Integer sourceType;

    /**
     * The explicit columnDefinition supplies the whole SQL type, so three decimal places are kept,
     * for example 1.5 portions held.
     */
    @DatabaseField(columnName = "occupy_num", comment = "占用数量", canBeNull = false, defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.00 not null")
    private BigDecimal occupyNum;

    @DatabaseField(columnName = "force_sold_out", comment = "是否强制扣减 0：否 1：是", canBeNull = false, width = 4, defaultValue = "0")
    private Integer forceSoldOut;

    @DatabaseField(columnName = "meal_date", comment = "餐次日期", canBeNull = false, width = 20, defaultValue = "0")
    private Long mealDate;

    @DatabaseField(columnName = "meal_time", comment = "餐次时间", canBeNull = false, width = 20, defaultValue = "0")
    private Long mealTime;

}
