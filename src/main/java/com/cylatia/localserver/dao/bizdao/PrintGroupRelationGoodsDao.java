/*
 * Manages tbl_print_group_relation_goods, which links goods and SKUs to print groups.
 * deletedAndCreate empties the table and bulk inserts the given records unfiltered inside one
 * execTransaction callback. The lookups by goods, by SKU and by goods and group pair return only
 * rows whose is_del equals YesNoEnum.NO. The KDS search builds an ORMLite Where clause by clause
 * and combines the clauses on its stack at the end.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.kds.KDSPrintGroupSettingQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface PrintGroupRelationGoodsDao extends CommonBaseDao<PrintGroupRelationGoods, Long> {
    static PrintGroupRelationGoodsDao getInstance() {
        return (PrintGroupRelationGoodsDao) DaoFactory.getInstance(PrintGroupRelationGoods.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_relation_goods");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintGroupRelationGoods> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_relation_goods");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    default List<PrintGroupRelationGoods> getPrintGroupByGoodsId(Long goodsId) throws SQLException {
        return queryBuilder().where().eq("goods_id", goodsId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default List<PrintGroupRelationGoods> getPrintGroupBySkuId(Long skuId) throws SQLException {
        return queryBuilder().where().eq("sku_id", skuId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default PrintGroupRelationGoods getPrintGroupByGoodsIdAndPrintGroupId(Long goodsId, Long printGroupId) throws SQLException {
        return queryBuilder().where().eq("goods_id", goodsId).and().eq("print_group_id", printGroupId).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    default List<PrintGroupRelationGoods> getPrintGroupRelationGoodsByPrintGroupId(Long printGroupId) throws SQLException {
        return queryBuilder().where().eq("print_group_id", printGroupId).query();
    }

    /**
     * kds显示专用
     */
    default List<PrintGroupRelationGoods> getPrintGroupRelationGoodsForKdsSearch(KDSPrintGroupSettingQuery kdsPrintGroupSettingQuery) throws SQLException {
        // The first clause is always print_group_id, so every search is scoped to one print group.
        Where<PrintGroupRelationGoods, Long> where = queryBuilder().where();
        where.eq("print_group_id", kdsPrintGroupSettingQuery.getPrintGroupId());
        // The category clause is added only when a category id is given, and it is already ANDed
        // with the group clause.
        if (kdsPrintGroupSettingQuery.getCategoryId() != null)
            where.and().eq("category_id", kdsPrintGroupSettingQuery.getCategoryId());
        // The four LIKE clauses are pushed, and or() folds them into one OR clause. and(2) then
        // joins that OR clause with the group clause that was pushed before it. For example,
        // searchKey "abc" gives print_group_id = ? [AND category_id = ?] AND (goods_name LIKE
        // '%abc%' OR goods_alias ... OR mnemonic_code LIKE '%abc%').
        if (StringUtils.isNotEmpty(kdsPrintGroupSettingQuery.getSearchKey())) {
            where.or(where.like("goods_name", StringUtils.join("%", kdsPrintGroupSettingQuery.getSearchKey(), "%")),
                    where.like("goods_alias", StringUtils.join("%", kdsPrintGroupSettingQuery.getSearchKey(), "%")),
                    where.like("goods_code", StringUtils.join("%", kdsPrintGroupSettingQuery.getSearchKey(), "%")),
                    where.like("mnemonic_code", StringUtils.join("%", kdsPrintGroupSettingQuery.getSearchKey(), "%")));
            where.and(2);
        }
        // With no search key and no category, this returns every row of the group without an
        // is_del filter.
        return where.query();
    }
}
