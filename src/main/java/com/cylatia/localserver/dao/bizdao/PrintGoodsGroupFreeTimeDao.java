/*
 * Maintains tbl_print_goods_group_freetime. It can clear the table, replace its contents with the
 * non-deleted entries of a list, and fetch one entry by goods group and business type. Both writes
 * use a raw DELETE inside LocalServerTransactionManager.execTransaction.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public interface PrintGoodsGroupFreeTimeDao extends CommonBaseDao<PrintGoodsGroupFreeTime, Long> {

    /**
     * 获取PrintGoodsGroupFreeTimeDao实例化对象
     *
     * @return PrintGoodsGroupFreeTimeDao
     */
    static PrintGoodsGroupFreeTimeDao getInstance() {
        return DaoFactory.getInstance(PrintGoodsGroupFreeTime.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_goods_group_freetime");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintGoodsGroupFreeTime>  freeTimes) {
        LocalServerTransactionManager.execTransaction(() -> {
            // The table is cleared before the list is checked. A null or empty list, or one whose
            // entries are all flagged deleted, therefore leaves the table empty.
            executeSql("DELETE FROM tbl_print_goods_group_freetime");
            if (CollectionUtils.isNotEmpty(freeTimes)) {
                // Keeps only entries with isDel 0, so 4 entries with 1 flagged insert 3 rows.
                List<PrintGoodsGroupFreeTime> validList = freeTimes.stream()
                        .filter(time -> time.getIsDel() == 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(validList)) {
                    batchInsert(validList);
                }
            }
            return null;
        });
    }

    default PrintGoodsGroupFreeTime getPrintFreeTimeByPrintId(Long goodsGroupId, Integer bizType) throws SQLException {
        QueryBuilder<PrintGoodsGroupFreeTime, Long> queryBuilder = queryBuilder();
        // Matches goodsGroupId against print_goods_group_id and bizType against biz_type together.
        // Returns the first matching row, or null when none does.
        queryBuilder.where().eq("print_goods_group_id", goodsGroupId)
                .and().eq("biz_type", bizType);
        return queryBuilder.queryForFirst();
    }

}
