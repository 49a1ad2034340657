/*
 * Keeps the local goods-tag relation table. createAndSetCache applies a pulled batch by
 * tag_rel_id: it deletes every relation in the batch and re-inserts those with isDel 0. It then
 * stores the current time under BASIC_INFO_SYNC_GOODS_TAG_REL in the local cache. Both steps run
 * in one execTransaction call. The readers return non-deleted relations by org and tag, or just
 * goods ids for a list of tags.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsTagsRelation;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品标签关联Dao
 *
 **/
public interface GoodsTagsRelationDao extends CommonBaseDao<GoodsTagsRelation, Long>{

    Logger log = LoggerFactory.getLogger(GoodsTagsRelationDao.class);

    /**
     * Interface field, implicitly static, shared by every implementation and used to record the
     * relation sync time.
     */
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    static GoodsTagsRelationDao getInstance(){
        return DaoFactory.getInstance(GoodsTagsRelation.class);
    }

    /**
     * 删除所有商品标签关联信息
     */
    default void deleted(){
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_goods_tags_relation");
            return null;
        });
    }

    /**
     * 新增商品标签关联信息
     * @param addList 新增数据
     */
    default void createAndSetCache(List<GoodsTagsRelation> addList, Long timestamp){
        LocalServerTransactionManager.execTransaction(() -> {

            //先删后存：删除本次拉取到的关联ID，新增此次拉取的未删除关联
            List<Long> tagRelIds = addList.stream().map(GoodsTagsRelation::getTagRelId).collect(Collectors.toList());
            // Deletes by every tag_rel_id in the batch, including entries marked deleted, so a
            // relation deleted upstream is removed locally.
            DeleteBuilder<GoodsTagsRelation,Long> goodsItemDeleteBuilder = deleteBuilder();
            goodsItemDeleteBuilder.where().in("tag_rel_id", tagRelIds);
            goodsItemDeleteBuilder.delete();

            // Only relations with isDel 0 are re-inserted.
            List<GoodsTagsRelation> relationList = addList.stream().filter(v -> v.getIsDel() == 0).collect(Collectors.toList());

            // Unlike GoodsItemDao.createAndSetCache, the timestamp below is written even when
            // nothing is inserted, for example when a batch holds only deletions.
            if (CollectionUtils.isNotEmpty(relationList)){
                create(relationList);
            }
            // The time of this pull, from which the next gift-tag relation pull asks only for changes.
            localCacheDao.set("BASIC_INFO_SYNC_GOODS_TAG_REL", String.valueOf(TimeUtil.currentDateTime()));

            return null;
        });
    }


    /**
     * 根据标签ID获取商品标签关联信息
     * @param tagId 标签ID
     * @param orgId 门店ID
     * @return 商品标签关联列表
     */
    default List<GoodsTagsRelation> getGoodsRelationLitByTagId(Long orgId, Long tagId) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().eq("tag_id", tagId).and().eq("is_del", 0).query();
    }

    /**
     * 获取标签的商品列表
     * @param tagIds 标签id
     * @return 标签的商品列表
     */
    default List<GoodsTagsRelation> getTagsGoodsList(List<Long> tagIds) throws SQLException {
        // Only goods_id is selected, so each returned relation carries just its goodsId; a goods
        // linked to several of the tags appears once per relation.
        return queryBuilder().selectColumns("goods_id").where().in("tag_id", tagIds).and().eq("is_del", 0).query();
    }
}
