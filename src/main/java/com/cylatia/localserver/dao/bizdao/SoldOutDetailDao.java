/*
 * Reads and updates sell-out detail rows keyed by business number and sku. It covers a lookup of
 * live details, an update of one detail's returnable quantity, a soft delete of every detail of a
 * business number, and a physical purge of old rows.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

public interface SoldOutDetailDao extends CommonBaseDao<SoldOutDetail, Long> {
    static SoldOutDetailDao getInstance() {
        return (SoldOutDetailDao) DaoFactory.getInstance(SoldOutDetail.class);
    }

    default List<SoldOutDetail> querySoldOutDetailByBusinessNo(String businessNo, List<Long> skuIds) throws SQLException {
        // Matches live details of the business number whose sku is in skuIds.
        return queryBuilder().where()
                .eq("business_no", businessNo)
                .and()
                .in("sku_id", skuIds)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Overwrites returnable_num and update_by for one detail id; update_time is left as stored.
     */
    default void updateSoldOutReturnableNumByIds(String userName, BigDecimal returnableNum, Long soldOutDetailId) throws SQLException {
        UpdateBuilder<SoldOutDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("returnable_num", returnableNum)
                .updateColumnValue("update_by", userName);
        updateBuilder.where().eq("sold_out_detail_id", soldOutDetailId);
        updateBuilder.update();
    }

    default void delHistoryData(Long startTime) {
        // Compares the first eight characters of create_time with startTime and physically deletes
        // the rows at or below it, so they are gone rather than soft-deleted.
        String updateSql = "delete from tbl_sold_out_detail where substr(create_time, 1, 8) <= " + startTime;
        this.updateBySql(updateSql);
    }

    /**
     * Soft delete that flags every detail of the business number as deleted, whether or not it was
     * already flagged.
     */
    default void delByBusinessNo(String businessNo) throws SQLException {
        UpdateBuilder<SoldOutDetail, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().eq("business_no", businessNo);
        updateBuilder.update();
    }
}
