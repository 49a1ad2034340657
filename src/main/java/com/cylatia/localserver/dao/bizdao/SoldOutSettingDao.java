/*
 * Data access for per-sku sell-out settings, where is_del marks soft deletion. It offers filtered
 * and paged reads of live settings, soft deletes, partial field updates, updates of sync and
 * channel status, a count of settings whose sync status differs from the NO code, and a physical
 * purge of old deleted rows. Queries and updates use the ORMLite builders inherited through
 * CommonBaseDao, and a few methods use raw SQL.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;

public interface SoldOutSettingDao extends CommonBaseDao<SoldOutSetting, Long> {
    static SoldOutSettingDao getInstance() {
        return (SoldOutSettingDao) DaoFactory.getInstance(SoldOutSetting.class);
    }

    default List<SoldOutSetting> querySoldOutSettingList(@Nullable List<Long> skuIds, @Nullable Integer soldOutType) throws SQLException {
        // Each optional clause ends with and(), so the final is_del clause always completes the
        // expression. With both arguments absent, the query is just is_del = NO.
        Where<SoldOutSetting, Long> where = queryBuilder().where();
        if (CollectionUtils.isNotEmpty(skuIds)) {
            where.in("sku_id", skuIds).and();
        }
        if (Objects.nonNull(soldOutType)) {
            where.eq("sold_out_type", soldOutType).and();
        }
        where.eq("is_del", YesNoEnum.NO.getCode());
        return where.query();
    }

    default List<SoldOutSetting> querySoldOutSettingById(List<Long> soldOutSettingIds) throws SQLException {
        return queryBuilder().where().in("sold_out_setting_id", soldOutSettingIds)
                .and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default void deleteSoldOutSetting(List<Long> soldOutSettingIds, String userName) throws SQLException {
        // Soft delete: sets is_del and update_by on each listed id; update_time is not changed.
        UpdateBuilder<SoldOutSetting, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("update_by", userName);
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.where().in("sold_out_setting_id", soldOutSettingIds);
        updateBuilder.update();
    }

    default void updateSoldOutSetting(SoldOutSetting soldOutSetting) throws SQLException {
        // Partial update: each non-null field of soldOutSetting becomes a SET clause. update_by
        // from the argument and update_time set to now are always written.
        UpdateBuilder<SoldOutSetting, Long> updateBuilder = updateBuilder();
        if (Objects.nonNull(soldOutSetting.getSoldOutType())) {
            updateBuilder.updateColumnValue("sold_out_type", soldOutSetting.getSoldOutType());
        }
        if (Objects.nonNull(soldOutSetting.getDailySaleNum())) {
            updateBuilder.updateColumnValue("daily_sale_num", soldOutSetting.getDailySaleNum());
        }
        if (Objects.nonNull(soldOutSetting.getShopSafetyNum())) {
            updateBuilder.updateColumnValue("shop_safety_num", soldOutSetting.getShopSafetyNum());
        }
        if (Objects.nonNull(soldOutSetting.getIsForceSoldOut())) {
            updateBuilder.updateColumnValue("is_force_sold_out", soldOutSetting.getIsForceSoldOut());
        }
        if (Objects.nonNull(soldOutSetting.getIsLimitSale())) {
            updateBuilder.updateColumnValue("is_limit_sale", soldOutSetting.getIsLimitSale());
        }
        if (Objects.nonNull(soldOutSetting.getIsShopSyncDelivery())) {
            updateBuilder.updateColumnValue("is_shop_sync_delivery", soldOutSetting.getIsShopSyncDelivery());
        }
        updateBuilder.updateColumnValue("update_by", soldOutSetting.getUpdateBy());
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        // Targets one row by its setting id, whether or not it is deleted.
        updateBuilder.where().eq("sold_out_setting_id", soldOutSetting.getSoldOutSettingId());
        updateBuilder.update();
    }

    default List<SoldOutSetting> queryAll() throws SQLException {
        return queryBuilder().where().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default List<SoldOutSetting> pageList(Integer pageNo, Integer pageSize) throws SQLException {
        QueryBuilder<SoldOutSetting, Long> queryBuilder = queryBuilder();
        // a page size of -1 means no paging
        if (pageSize != -1) {
            // pageNo is used directly as the row offset, not multiplied by pageSize. For example,
            // pageNo 20 and pageSize 10 skips 20 rows and returns up to 10.
            queryBuilder.offset((long) pageNo.intValue()).limit((long) pageSize.intValue());
        }
        return queryBuilder.where().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default long count() throws SQLException {
        // Uses the same is_del filter as pageList, so it gives the total number of rows those
        // pages are drawn from.
        return queryBuilder().where().eq("is_del", YesNoEnum.NO.getCode()).countOf();
    }

    default List<SoldOutSetting> listBySkuIds(List<Long> skuIds) throws SQLException {
        return queryBuilder().where().in("sku_id", skuIds)
                .and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default List<SoldOutSetting> listSkuIdsBySoldOutSettingIds(@Nullable List<Long> soldOutSettingIds) throws SQLException {
        // Only sku_id is selected and the filter is is_del = YES. The id list narrows the result
        // only when it is non-empty.
        Where<SoldOutSetting, Long> where = queryBuilder().selectColumns("sku_id").where();
        where.eq("is_del", YesNoEnum.YES.getCode());
        if (CollectionUtils.isNotEmpty(soldOutSettingIds)) {
            where.and().in("sold_out_setting_id", soldOutSettingIds);
        }
        return where.query();
    }

    default void delHistoryData(Long startTime) {
        // Physically removes settings already soft-deleted whose first eight create_time
        // characters are at or below startTime.
        String updateSql = "delete from tbl_sold_out_setting where is_del = 1 and substr(create_time, 1, 8) <= " + startTime;
        this.updateBySql(updateSql);
    }

    default List<SoldOutSetting> listAll() throws SQLException {
        // The raw distinct query covers deleted rows too, and the returned objects carry only
        // sku_id, goods_name, sale_unit and is_del.
        return queryListBySql("select distinct sku_id, goods_name, sale_unit, is_del from tbl_sold_out_setting");
    }

    default void batchUpdateSyncStatus(List<Long> skuIds, Integer syncStatus) throws SQLException {
        UpdateBuilder<SoldOutSetting, Long> updateBuilder = updateBuilder();
        // Updates every row of the given skus, deleted ones included, and refreshes update_time.
        updateBuilder.updateColumnValue("sync_stock_center_status", syncStatus);
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().in("sku_id", skuIds);
        updateBuilder.update();
    }

    default void updateChannelStockStatus(Long skuId, Integer channelStockStatus) throws SQLException {
        UpdateBuilder<SoldOutSetting, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("channel_stock_status", channelStockStatus);
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        // Only the non-deleted settings of the sku get the new channel status.
        updateBuilder.where().eq("sku_id", skuId)
                .and().eq("is_del", YesNoEnum.NO.getCode());
        updateBuilder.update();
    }

    default long countSyncFailed() throws SQLException {
        // Counts every row, deleted ones included, whose sync_stock_center_status is not the NO
        // code.
        return queryBuilder().where()
                .ne("sync_stock_center_status", YesNoEnum.NO.getCode())
                .countOf();
    }

    default List<Long> listSettingIdsBySkuIds(List<Long> skuIds) throws SQLException {
        // Selects only the id column of live settings for the skus, then maps each row to its id.
        List<SoldOutSetting> soldOutSettings = queryBuilder().selectColumns("sold_out_setting_id")
                .where().in("sku_id", skuIds)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
        return soldOutSettings.stream().map(SoldOutSetting::getSoldOutSettingId).collect(Collectors.toList());
    }

    default List<Long> listExistBySkuIds(List<Long> skuIds) throws SQLException {
        // Selects only sku_id and maps it through the BaseSoldOut getter, giving the requested
        // skus that have a live setting.
        List<SoldOutSetting>  soldOutSettings = queryBuilder().selectColumns("sku_id")
                .where().in("sku_id", skuIds)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
        return soldOutSettings.stream().map(BaseSoldOut::getSkuId).collect(Collectors.toList());
    }
}
