/*
 * Keeps the local goods-picture table. deleted clears the whole table. deletedAndCreate replaces
 * pictures only for the goods ids present in the new list, so pictures of other goods stay.
 * getPictureListByGoodsId reads rows back by goods id. Both write methods run inside
 * LocalServerTransactionManager.execTransaction.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GoodsPicture;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface GoodsPictureDao extends CommonBaseDao<GoodsPicture, Long>{

    Logger log = LoggerFactory.getLogger(GoodsPictureDao.class);

    static GoodsPictureDao getInstance(){
        return DaoFactory.getInstance(GoodsPicture.class);
    }

    /**
     * 删除所有商品图片信息
     */
    default void deleted(){
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_goods_picture");
            return null;
        });
    }

    /**
     * 新增商品图片信息
     * @param createList 新增列表
     */
    default void deletedAndCreate(List<GoodsPicture> createList){
        LocalServerTransactionManager.execTransaction(() -> {

            // A null or empty list deletes nothing and inserts nothing.
            if (CollectionUtils.isNotEmpty(createList)){

                // Goods ids are de-duplicated and joined with commas. Example: pictures for goods
                // 3, 3 and 8 yield "3,8", so the delete touches only goods 3 and 8 before the
                // batch insert.
                String goodsIds = createList.stream().map(GoodsPicture::getGoodsId).distinct().collect(Collectors.toList())
                        .stream().map(String::valueOf).collect(Collectors.joining(","));

                executeSql("DELETE FROM tbl_goods_picture WHERE goods_id IN ("+goodsIds+")");

                batchInsert(createList);
            }
            return null;
        });
    }


    /**
     * 根据商品ids获取商品图片信息
     * @param goodsIds 商品ids
     * @return 商品图片信息
     */
    default List<GoodsPicture> getPictureListByGoodsId(List<Long> goodsIds) throws SQLException {
        // A null or empty id list returns the whole table, not an empty list.
        if(CollectionUtils.isEmpty(goodsIds)){
            return queryBuilder().query();
        }else{
            return queryBuilder().where().in("goods_id", goodsIds).query();
        }

    }


}
