/*
 * Reads and writes rows of tbl_sold_out_stock through ORMLite update builders and through raw SQL
 * strings passed to queryListBySql, updateBySql and queryBySql. Most reads keep rows whose
 * meal_date equals the given date or whose sold_out_type is 3, so type-3 rows count for every
 * date. Most deletion is logical through is_del, while delHistoryData removes rows physically.
 * Quantities change either by overwriting usable_num and occupy_num in updateSoldOutStockNumById,
 * or by moving an amount from one to the other in updateOccupyNumBySkuIdAndMealDate.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public interface SoldOutStockDao extends CommonBaseDao<SoldOutStock, Long> {

    static SoldOutStockDao getInstance() {
        return DaoFactory.getInstance(SoldOutStock.class);
    }

    default List<SoldOutStock> querySoldOuStockBySkuIds(List<Long> skuIds, Long mealDate) throws SQLException {
        // The ids are joined with commas, so [101, 102] gives sku_id in(101,102). Only rows with
        // is_del = 0 are kept.
        String sql = "select * from tbl_sold_out_stock where sku_id in(" + skuIds.stream().map(String::valueOf).collect(Collectors.joining(",")) + ") and is_del = 0 ";
        // With a null mealDate no date filter is added and rows of every meal date are returned.
        // Otherwise a row must match the date or have sold_out_type 3.
        if (Objects.nonNull(mealDate)) {
            sql += "and (meal_date = " + mealDate + " or sold_out_type = 3)";
        }
        return queryListBySql(sql);
    }

    /**
     * Only columns whose argument is non-null are set, so a null usableNum leaves the stored value
     * as it is. update_time is stamped on every call. Returns the number of rows updated, which is
     * 0 when no row has that id.
     */
    default int updateSoldOutStockNumById(Long soldOutStocksId, BigDecimal usableNum, BigDecimal occupyNum, String updateBy) throws SQLException {
        UpdateBuilder<SoldOutStock, Long> updateBuilder = updateBuilder();
        if (Objects.nonNull(usableNum)) {
            updateBuilder.updateColumnValue("usable_num", usableNum);
        }
        if (Objects.nonNull(occupyNum)) {
            updateBuilder.updateColumnValue("occupy_num", occupyNum);
        }
        if (Objects.nonNull(updateBy)) {
            updateBuilder.updateColumnValue("update_by", updateBy);
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("sold_out_stocks_id", soldOutStocksId);
        return updateBuilder.update();
    }

    /**
     * Every row whose id is in the list gets is_del set to the YES code and stays in the table.
     * The caller and the current time are recorded on those rows.
     */
    default void deleteSoldOutStockById(List<Long> soldOutStocksIds, String updateBy) throws SQLException {
        UpdateBuilder<SoldOutStock, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("update_by", updateBy);
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().in("sold_out_stocks_id", soldOutStocksIds);
        updateBuilder.update();
    }

    /**
     * Unlike updateSoldOutStockNumById, there are no null checks here. The entity's daily sale,
     * usable and update-by values are written exactly as the getters return them, and the row is
     * chosen by getSoldOutStocksId.
     */
    default void updateSoldOutStock(SoldOutStock soldOutStock) throws SQLException {
        UpdateBuilder<SoldOutStock, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("daily_sale_num", soldOutStock.getDailySaleNum());
        updateBuilder.updateColumnValue("usable_num", soldOutStock.getUsableNum());
        updateBuilder.updateColumnValue("update_by", soldOutStock.getUpdateBy());
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("sold_out_stocks_id", soldOutStock.getSoldOutStocksId());
        updateBuilder.update();
    }

    default void updateOccupyNumBySkuIdAndMealDate(Long skuId, Long mealDate, BigDecimal occupyNum) {
        // The amount is moved inside the database, relative to the stored values. For example,
        // usable 10 and occupy 2 with occupyNum 3 become usable 7 and occupy 5. This hits every
        // row of the sku for that meal date and also any type-3 row of the sku, with no is_del
        // filter.
        updateBySql(String.format("update tbl_sold_out_stock set usable_num = usable_num - %s, occupy_num = occupy_num + %s where sku_id = %s and (meal_date = %s or sold_out_type = 3)", occupyNum, occupyNum, skuId, mealDate));
    }

    default void delHistoryData(Long workDate) {
        // Two sets of rows are removed: type-3 rows already flagged deleted whose first eight
        // characters of create_time compare at or below workDate, and any row whose meal_date is
        // on or before workDate. The substr comparison depends on create_time starting with the
        // date in the same digit form as workDate.
        updateBySql("delete from tbl_sold_out_stock where (sold_out_type = 3 and is_del = 1 and substr(create_time, 1, 8) <= " + workDate + ") or (meal_date is not null and meal_date <= " + workDate + ")");
    }

    default List<Long> getSoldOutSkuIdList(Long workDate) throws SQLException {
        // Collects skus with no usable stock left (usable_num <= 0), taking type-1 rows for the
        // date plus type-3 rows of any date. union all keeps duplicates, so a sku found in both
        // parts appears twice.
        String sql = "select sku_id from tbl_sold_out_stock where sold_out_type = 1 and usable_num <= 0 and meal_date = " + workDate + " and is_del = 0 union all select sku_id from tbl_sold_out_stock where sold_out_type = 3 and usable_num <= 0 and is_del = 0";
        // Only sku_id is selected, so only that field is read from each mapped row.
        return queryListBySql(sql).stream().map(BaseSoldOut::getSkuId).collect(Collectors.toList());
    }

    default List<SoldOutStock> listSoldOutByWorkDate(Long workDate) throws SQLException {
        // Returns live rows for the date plus type-3 rows, with the most recently updated first.
        return queryListBySql("select * from tbl_sold_out_stock where is_del = 0 and (meal_date = " + workDate + " or sold_out_type = 3) order by update_time desc");
    }

    default List<String[]> listByWorkDate(Long workDate) throws SQLException {
        // Each live stock row is inner-joined to its live setting row by sku_id, so a stock row
        // with no setting row is dropped. Each result is a string array of sku_id, usable_num and
        // is_shop_sync_delivery, in that order. The date is bound as a ? parameter here rather
        // than concatenated into the SQL.
        GenericRawResults<String[]> result = queryBySql("select sos.sku_id, sos.usable_num, sot.is_shop_sync_delivery from tbl_sold_out_stock sos, tbl_sold_out_setting sot where sos.sku_id = sot.sku_id and sos.is_del = 0 and sot.is_del = 0 and (sos.meal_date = ? or sos.sold_out_type = 3) ", String.valueOf(workDate));
        return result.getResults();
    }
}
