/*
 * Keeps the local goods-category table and reads it through ORMLite query builders inherited from
 * CommonBaseDao. deleted and createAndSetCache each run their SQL inside
 * LocalServerTransactionManager.execTransaction. createAndSetCache clears every row before
 * inserting the new list, so it replaces the whole table rather than merging into it. Every read
 * requires is_del = 0; most also require is_active = 1 and a fixed category_type, and they are
 * ordered by sort_index or category_id. Instances come from DaoFactory through getInstance, and
 * the interface's default methods supply the behaviour.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GoodsCategory;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品分类明细Dao
 *
 **/
public interface GoodsCategoryDao extends CommonBaseDao<GoodsCategory, Long>{

    Logger log = LoggerFactory.getLogger(GoodsCategoryDao.class);

    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * Returns the DAO that DaoFactory builds for the GoodsCategory entity, which is how callers
     * reach the default methods here.
     */
    static GoodsCategoryDao getInstance(){
        return DaoFactory.getInstance(GoodsCategory.class);
    }

    /**
     * 删除所有商品分类信息
     */
    default void deleted(){
        LocalServerTransactionManager.execTransaction(() -> {
            // Unconditional delete: every category row is removed, whatever its org or group.
            executeSql("DELETE FROM tbl_goods_category");
            return null;
        });
    }

    /**
     * 新增商品分类信息
     * @param createList 新增列表
     */
    default void createAndSetCache(List<GoodsCategory> createList){
        LocalServerTransactionManager.execTransaction(() -> {
            // Because the table is emptied first, categories missing from createList disappear
            // after the call. Both statements run in the same execTransaction call.
            executeSql("DELETE FROM tbl_goods_category");
            create(createList);
            return null;
        });
    }

    /**
     * 获取所有分类
     * @param groupId 群组id
     * @param orgId 门店id
     * @return 分类列表
     */
    default List<GoodsCategory> queryGoodsCategoryList(Long groupId, Long orgId) throws SQLException {
        // All five conditions are ANDed, so a row must match the group, the org, category_type 1,
        // be active and not deleted; results come back in ascending sort_index.
        return queryBuilder().orderBy("sort_index", true)
                .where()
                .eq("group_id", groupId)
                .and()
                .eq("org_id", orgId)
                .and()
                .eq("category_type", 1)
                .and()
                .eq("is_active", 1)
                .and()
                .eq("is_del", 0)
                .query();
    }

    /**
     * 根据分类ID获取分类列表
     * @param orgId 门店ID
     * @param categoryIds 分类ids
     * @return 分类列表
     */
    default List<GoodsCategory> getCategoryListByCategoryIds(Long orgId, List<Long> categoryIds) throws SQLException {
        // is_del = 0 is the base clause, so each optional and() below always has a left-hand
        // condition to join.
        Where<GoodsCategory, Long> where = queryBuilder().where()
                .eq("is_del", 0);

        // A null or empty categoryIds adds no category filter. With orgId also null, the query
        // returns every non-deleted category.
        if (CollectionUtils.isNotEmpty(categoryIds)){
            where.and().in("category_id", categoryIds);
        }

        if (orgId != null){
            where.and().eq("org_id", orgId);
        }

        return where.query();
    }

    /**
     * 获取门店商品分类
     * @param storeId 门店ID
     * @param categoryId 分类ID
     * @return 商品分类
     */
    default GoodsCategory getGoodsCategory(Long storeId, Long categoryId) throws SQLException {
        // queryForFirst returns the first matching row, or null when the org has no non-deleted
        // category with that id.
        return queryBuilder().where().eq("org_id",storeId)
                .and().eq("category_id",categoryId).and().eq("is_del",0)
                .queryForFirst();
    }

    /**
     * 获取 分类识别 最小集信息
     * @param orgId 门店ID
     * @return 分类识别最小集信息
     */
    default List<GoodsCategory> getGoodsMinCategoryList(Long orgId) throws SQLException {
        // Keeps only active, non-deleted rows of the org with category_type 3 and category_level
        // 3, in ascending category_id order.
        return queryBuilder().orderBy("category_id", true)
                .where().eq("org_id", orgId).and().eq("category_type", 3).and().eq("category_type", 3).and()
                .eq("category_level", 3)
                .and().eq("is_active", 1)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * 获取 分类识别 pos最小集信息
     * @param orgId 门店ID
     * @return 分类识别最小集信息
     */
    default List<GoodsCategory> getPosMinCategoryList(Long orgId) throws SQLException {
        // ne("parent_id", 0) drops rows whose parent_id is 0. The rest must be category_type 1,
        // active and not deleted, and are ordered by category_id.
        return queryBuilder().orderBy("category_id", true)
                .where()
                .eq("org_id", orgId)
                .and()
                .eq("category_type", 1)
                .and()
                .ne("parent_id", 0)
                .and()
                .eq("is_active", 1)
                .and()
                .eq("is_del", 0)
                .query();
    }

}
