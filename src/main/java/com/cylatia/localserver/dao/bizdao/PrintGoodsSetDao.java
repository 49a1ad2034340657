/*
 * Replaces and reads tbl_print_goods_set, the rows that tie a goods id to print settings.
 * deletedAndCreate runs the full-table delete and the bulk insert in one execTransaction callback.
 * Only records whose isDel is 0 are inserted, so rows flagged as deleted never reach the local
 * table. getPrinterByGoodsId then reads back a single live row for a goods id.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintGoodsSet;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PrintGoodsSetDao extends CommonBaseDao<PrintGoodsSet, Long> {
    Logger log = LoggerFactory.getLogger(PrintGoodsSetDao.class);

    static PrintGoodsSetDao getInstance() {
        return (PrintGoodsSetDao) DaoFactory.getInstance(PrintGoodsSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_goods_set");
            return null;
        });
    }

    /**
     * For example, with three records whose isDel values are 0, 1 and 0, the table ends with two
     * rows.
     */
    default void deletedAndCreate(List<PrintGoodsSet> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_goods_set");
            if (CollectionUtils.isNotEmpty(records)) {
                // 需要去除已删除的数据
                List<PrintGoodsSet> printGoodsSets = records.stream().filter(obj -> obj.getIsDel() == 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(printGoodsSets)) {
                    batchInsert(printGoodsSets);
                }
            }
            return null;
        });
    }

    /**
     * Uses ORMLite queryForFirst, so it returns null when no row has this goods_id with is_del
     * equal to YesNoEnum.NO, and otherwise an arbitrary first match.
     */
    default PrintGoodsSet getPrinterByGoodsId(Long id) throws SQLException {
        return queryBuilder().where().eq("goods_id", id).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }
}
