/*
 * Looks up goods categories through a cache keyed by the category id as a string, and fills misses
 * from the category table with one batch query. getGoodsCategory and getCategoryList both read the
 * cache first and pass only the missed ids to buildCategoryCache, which writes every row it loads
 * back into the cache.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.po.GoodsCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CategoryManager {
    private static final Logger log = LoggerFactory.getLogger(CategoryManager.class);

    GoodsCategoryDao goodsCategoryDao = GoodsCategoryDao.getInstance();

    /**
     * 获取缓存中所有的菜品分类
     */
    public List<GoodsCategory> getAll(){
        return CacheUtil.getAll(GoodsCategory.class);
    }
    /**
     * 根据菜品分类categoryId获取菜品分类
     */
    public GoodsCategory getGoodsCategory(Long categoryId){
        // A null id yields an empty GoodsCategory rather than null, while an id found in neither
        // the cache nor the database still returns null.
        if(categoryId == null){
            return new GoodsCategory();
        }
        GoodsCategory goodsCategory = CacheUtil.get(GoodsCategory.class,String.valueOf(categoryId));
        if(goodsCategory == null){
            List<GoodsCategory> list = buildCategoryCache(Collections.singletonList(categoryId));
            if(CollectionUtils.isNotEmpty(list)){
                goodsCategory = list.get(0);
            }
        }
        return goodsCategory;
    }

    /**
     * 构建菜品分类缓存
     */
    public List<GoodsCategory> buildCategoryCache(List<Long> categoryIds){
        try {
            // Any exception, a failed query included, is logged and turned into an empty list, so
            // callers see a miss instead of an error.
            List<GoodsCategory> categoryList = goodsCategoryDao.getCategoryListByCategoryIds(null, categoryIds);
            for (GoodsCategory goodsCategory : categoryList) {
                CacheUtil.put(GoodsCategory.class, String.valueOf(goodsCategory.getCategoryId()), goodsCategory);
            }
            return categoryList;
        } catch (Exception e) {
            log.error("查询菜品分类异常：{}", e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    /**
     * 根据分类ids集合批量获取菜品分类信息
     */
    public List<GoodsCategory> getCategoryList(Collection<Long> categoryIds) {
        if (CollectionUtils.isEmpty(categoryIds)) {
            return Collections.emptyList();
        }

        // Cached hits come first, in input order, followed by the database rows for the misses.
        // For example, ids [1,2,3] with only 2 cached give 2 and then the rows for 1 and 3; ids
        // absent from the database are simply left out.
        List<GoodsCategory> goodsCategoryList = new ArrayList<>(categoryIds.size());
        List<Long> noCatchCategoryIds = new ArrayList<>();

        for (Long categoryId : categoryIds) {
            GoodsCategory goodsCategory = CacheUtil.get(GoodsCategory.class, String.valueOf(categoryId));
            if (goodsCategory != null) {
                goodsCategoryList.add(goodsCategory);
                continue;
            }
            // Misses are collected so they can be fetched together in a single query rather than
            // one query per id.
            noCatchCategoryIds.add(categoryId);
        }

        // 批量查询未缓存的菜品分类并写入缓存
        if (!noCatchCategoryIds.isEmpty()) {
            goodsCategoryList.addAll(buildCategoryCache(noCatchCategoryIds));
        }

        return goodsCategoryList;
    }

}
