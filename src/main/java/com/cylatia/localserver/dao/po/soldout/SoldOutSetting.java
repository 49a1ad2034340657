/*
 * Maps one row of tbl_sold_out_setting for ORMLite. Each row holds an item's daily saleable
 * quantity, sold-out mode, limit and prompt flags, delivery-platform sync flag, safety stock, and
 * stock-center and channel status codes. Lombok builds accessors and constructors from these
 * fields only, and equals and hashCode ignore fields inherited from BaseSoldOut.
 */
package com.cylatia.localserver.dao.po.soldout;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "tbl_sold_out_setting", comment = "沽清设置表", daoClass = SoldOutSettingDao.class, daoClassSelector = LocalServerDaoClassSelector.class)
public class SoldOutSetting extends BaseSoldOut {

    @DatabaseField(columnName = "sold_out_setting_id", comment = "沽清设置id", canBeNull = false, width = 20, index = true, indexName = "idx_sold_out_setting_id", defaultValue = "0")
    private Long soldOutSettingId;

    /**
     * The explicit column definition stores this as DECIMAL(16, 3), as it does the safety stock
     * below, so fractional counts such as 2.5 are kept.
     */
    @DatabaseField(columnName = "daily_sale_num", comment = "每日可售卖数量", canBeNull = false, defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.00 not null")
    private BigDecimal dailySaleNum;

    @DatabaseField(columnName = "sold_out_type", comment = "1.每日沽清 2:餐段沽清 3:永久沽清", canBeNull = false, width = 4, defaultValue = "1")
    private Integer soldOutType;

    @DatabaseField(columnName = "is_limit_sale", comment = "是否限售:0 : 无限售 1:限售", canBeNull = false, width = 4, defaultValue = "0")
    private Integer isLimitSale;

    @DatabaseField(columnName = "is_force_sold_out", comment = "沽清后是否提示售卖 0:不提示 1:提示", canBeNull = false, width = 4, defaultValue = "0")
    private Integer isForceSoldOut;

    /**
     * Unlike the 0/1 flags beside it, this one uses 1 for yes and 2 for no. The default 2
     * therefore means no sync, and a check against 0 would misread it.
     */
    @DatabaseField(columnName = "is_shop_sync_delivery", comment = "是否同步外卖平台 2:否 1:是", canBeNull = false, width = 4, defaultValue = "2")
    private Integer isShopSyncDelivery;

    @DatabaseField(columnName = "shop_safety_num", comment = "门店设置安全库存", canBeNull = false, defaultValue = "0.00", dataType = DataType.BIG_DECIMAL_NUMERIC, columnDefinition = "DECIMAL(16, 3) default 0.00 not null")
    private BigDecimal shopSafetyNum;

    /**
     * Only 0 is given a meaning, and it is also the default, so a new row reads as successfully
     * synced until another value is written.
     */
    @DatabaseField(columnName = "sync_stock_center_status", comment = "同步库存中心状态 0: 成功", canBeNull = false, width = 4, defaultValue = "0")
    private Integer syncStockCenterStatus;

    /**
     * The default 0 is outside the listed values 1 to 3, so a new row carries no listed stock
     * status until one is written.
     */
    @DatabaseField(columnName = "channel_stock_status", comment = "库存状态：1-上架 2-下架 3-部分上架", canBeNull = false, width = 4, defaultValue = "0")
    private Integer channelStockStatus;

}
