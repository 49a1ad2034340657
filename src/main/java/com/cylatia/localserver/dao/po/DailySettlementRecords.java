/*
 * Maps one row of the ORMLite table tbl_daily_settlement_records, which records for a business
 * date whether the day has been closed and by whom. Lombok supplies the accessors, equals/hashCode
 * and both constructors, and the DAO class is resolved through LocalServerDaoClassSelector.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * @description 日结记录表
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(daoClass = DailySettlementRecordsDao.class, tableName = "tbl_daily_settlement_records", daoClassSelector = LocalServerDaoClassSelector.class, comment = "日结记录表")
public class DailySettlementRecords implements Serializable {

    private static final long serialVersionUID = 500522022063379234L;

    /**
     * Filled in by the database on insert because generatedId is set, so it is null on a newly
     * built object until that object has been created.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    @DatabaseField(columnName = "group_id", comment = "所属集团ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long groupId;

    @DatabaseField(columnName = "org_id", comment = "店铺ID", width = 20, defaultValue = "0", canBeNull = false)
    private Long orgId;

    /**
     * Together with day_end_flag this forms the unique index uk_date_flag, so a given date can
     * hold at most one row per flag value, for example one row with flag 0 and one with flag 1;
     * group_id and org_id are not part of that key.
     */
    @DatabaseField(columnName = "business_date", uniqueCombo = true,  uniqueIndexName = "uk_date_flag",comment = "营业日期", width = 20, defaultValue = "0", canBeNull = false)
    private Long businessDate;

    /**
     * 1-已日结 0-未日结
     */
    @DatabaseField(columnName = "day_end_flag",uniqueCombo = true,  uniqueIndexName = "uk_date_flag",comment = "日结标识：1-当天已日结，0-当天未日结", width = 11, defaultValue = "0", canBeNull = false)
    private Integer dayEndFlag;

    @DatabaseField(columnName = "checkout_by", comment = "日结人员", width = 50, defaultValue = "", canBeNull = false)
    private String checkoutBy;

    @DatabaseField(columnName = "is_del", comment = "是否逻辑删除 1-删除 0-启用", width = 11, defaultValue = "0", canBeNull = false)
    private Integer isDel;

    @DatabaseField(columnName = "update_time", comment = "记录修改时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long updateTime;

    @DatabaseField(columnName = "create_time", comment = "记录创建时间", width = 20, defaultValue = "0", canBeNull = false)
    private Long createTime;

}
