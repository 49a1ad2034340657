/*
 * Maps one row of the tbl_sold_out_stock table through ORMLite annotations, with Lombok generating
 * accessors and the no-argument and all-argument constructors. The table's DAO class is
 * SoldOutStockDao, chosen through LocalServerDaoClassSelector, and further columns come from
 * BaseSoldOut.
 */
package com.cylatia.localserver.dao.po.soldout;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_sold_out_stock",comment = "沽清库存表",daoClass = SoldOutStockDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class SoldOutStock extends BaseSoldOut{
    /**
     * Indexed under idx_sold_out_stocks_id; it is non-null, with a database default of 0 when no
     * value is written.
     */
    @DatabaseField(columnName = "sold_out_stocks_id", width = 20,  comment = "沽清库存id", indexName = "idx_sold_out_stocks_id", index = true, defaultValue = "0", canBeNull = false)
    private Long soldOutStocksId;

    /**
     * DECIMAL(16, 3) holds up to 13 integer digits and three decimals, so a quantity of 12.5 is
     * stored as 12.500. The usable, occupied and warning quantities below use the same definition.
     */
    @DatabaseField(dataType= DataType.BIG_DECIMAL_NUMERIC, columnName = "daily_sale_num", comment = "每日可售卖数量", columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00", canBeNull = false)
    private BigDecimal dailySaleNum;

    /**
     * The column comment lists code 1 for daily, 2 for meal segment and 3 for permanent, while the
     * database default of 0 is outside those codes.
     */
    @DatabaseField(columnName = "sold_out_type", width = 4,  comment = "1：每日沽清 2：餐段沽清 3：永久沽清", defaultValue = "0", canBeNull = false)
    private Integer soldOutType;

    @DatabaseField(dataType= DataType.BIG_DECIMAL_NUMERIC, columnName = "usable_num", comment = "可用库存", columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00", canBeNull = false)
    private BigDecimal usableNum;

    @DatabaseField(dataType= DataType.BIG_DECIMAL_NUMERIC, columnName = "occupy_num", comment = "占用库存", columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00", canBeNull = false)
    private BigDecimal occupyNum;

    /**
     * Stored as a plain long, like the segment start and end below, with 0 as the non-null
     * default.
     */
    @DatabaseField(columnName = "meal_date", width = 20, comment = "餐次日期", defaultValue = "0", canBeNull = false)
    private Long mealDate;

    @DatabaseField(dataType= DataType.BIG_DECIMAL_NUMERIC, columnName = "sold_out_warn_num", comment = "沽清预警值", columnDefinition = "DECIMAL(16, 3) default 0.00 not null", defaultValue = "0.00", canBeNull = false)
    private BigDecimal soldOutWarnNum;

    @DatabaseField(columnName = "meal_segment_start",width = 20,comment = "餐段开始时间",defaultValue = "0",canBeNull = false)
    private Long mealSegmentStart;

    @DatabaseField(columnName = "meal_segment_end",width = 20,comment = "餐段结束时间",defaultValue = "0",canBeNull = false)
    private Long mealSegmentEnd;
}
