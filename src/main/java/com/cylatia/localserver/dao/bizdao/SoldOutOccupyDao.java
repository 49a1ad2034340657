/*
 * Manages sell-out occupancy rows, each tied to a business number, a sku and a meal date. It
 * offers lookups and a count of live occupancies, a soft delete by id, a sku query bounded by meal
 * date, and a raw SQL join that reports the usable stock and delivery-sync setting for an order's
 * skus.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public interface SoldOutOccupyDao extends CommonBaseDao<SoldOutOccupy, Long> {
    static SoldOutOccupyDao getInstance() {
        return (SoldOutOccupyDao) DaoFactory.getInstance(SoldOutOccupy.class);
    }

    default List<SoldOutOccupy> querySoldOutOccupyByBusinessNo(String businessNo) throws SQLException {
        return queryBuilder().where().eq("business_no", businessNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Soft-deletes the listed occupancies. update_by is set only when updateBy is non-null;
     * otherwise it keeps its stored value.
     */
    default void delSoldOutOccupyByIds(String updateBy, List<Long> soldOutOccupyIds) throws SQLException {
        UpdateBuilder<SoldOutOccupy, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        if (Objects.nonNull(updateBy)) {
            updateBuilder.updateColumnValue("update_by", updateBy);
        }
        updateBuilder.where().in("sold_out_occupy_id", soldOutOccupyIds);
        updateBuilder.update();
    }

    default List<SoldOutOccupy> querySoldOutOccupyList(List<Long> skuIds, @Nullable Long startMealDate, @Nullable Long endMealDate) throws SQLException {
        Where<SoldOutOccupy, Long> where = queryBuilder().where();
        where.in("sku_id", skuIds);
        // The meal date range is applied only when both bounds are given: the start is exclusive
        // and the end inclusive, so start 5 and end 7 match meal_date 6 and 7. No is_del filter is
        // applied, so deleted occupancies are included too.
        if (Objects.nonNull(startMealDate) && Objects.nonNull(endMealDate)) {
            where.and().gt("meal_date", startMealDate)
                    .and().le("meal_date", endMealDate);
        }
        return where.query();
    }

    default List<SoldOutOccupy> listByBusinessNoAndSkuIds(String businessNo, List<Long> skuIds) throws SQLException {
        return queryBuilder().where().eq("business_no", businessNo)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .and()
                .in("sku_id", skuIds)
                .query();
    }

    /**
     * Raw SQL with a bound parameter that returns string rows of sku_id, usable_num and
     * is_shop_sync_delivery. It joins stock and settings by sku, keeps only stock on the
     * occupancy's meal date, and drops deleted stock and settings; distinct merges repeats when
     * several occupancies of the order share a sku.
     */
    default List<String[]> queryStockByOrderNo(String orderNo) throws SQLException {
        return queryBySql("select distinct sos.sku_id, sos.usable_num, sot.is_shop_sync_delivery " +
                        "from tbl_sold_out_occupy soo " +
                        "inner join tbl_sold_out_stock sos on soo.sku_id = sos.sku_id " +
                        "inner join tbl_sold_out_setting sot on sot.sku_id = sos.sku_id " +
                        "where soo.meal_date = sos.meal_date and sos.is_del = 0 and sot.is_del = 0 " +
                        "and soo.business_no = ?",
                orderNo
        ).getResults();
    }

    default long countExistByBusinessNo(String businessNo) throws SQLException {
        // Counts live occupancies of the business number; zero means none remain.
        return queryBuilder().where().eq("business_no", businessNo).and().eq("is_del", YesNoEnum.NO.getCode()).countOf();
    }
}
