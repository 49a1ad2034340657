/*
 * Keeps the local promotion table in step with a supplied promotion list and reads it back.
 * deletedAndCreate empties the table and bulk inserts only promotions that are live and enabled
 * and, for most types, not yet ended, all inside one call to the local transaction manager.
 * getPromotionInfos reads the non-deleted rows of a brand, and deleteByPromotionId removes the
 * rows of one promotion.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.PromotionInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PromotionInfoDao extends CommonBaseDao<PromotionInfo, Long> {

    Logger log = LoggerFactory.getLogger(PromotionInfoDao.class);

    /**
     * Returns the DAO that DaoFactory holds for PromotionInfo, cast to this interface; the cast
     * throws ClassCastException if that object does not implement it.
     */
    static PromotionInfoDao getInstance() {
        return (PromotionInfoDao) DaoFactory.getInstance(PromotionInfo.class);
    }

    /**
     * 删除活动数据并重新添加 使用事务
     * @param promotionInfoList 活动数据
     * @param groupId 品牌id
     * @throws SQLException sql异常
     */
    default void deletedAndCreate(List<PromotionInfo> promotionInfoList, Long groupId) throws SQLException {
        // The DELETE and the inserts run in the one lambda given to execTransaction. The DELETE
        // empties the whole table whatever groupId is, so a null or empty list leaves no
        // promotions stored.
        LocalServerTransactionManager.execTransaction(() -> {
            //首先删除
            executeSql("DELETE FROM tbl_promotion_info");

            if(CollectionUtils.isNotEmpty(promotionInfoList)) {
                //过滤不要的
                Long currentDate = Long.valueOf(TimeUtil.currentDate());
                // A row is kept only if is_del is 0 and promotion_status is 1, and, unless its
                // type is 4001 or 4002, its end time is not before the value from
                // TimeUtil.currentDate read as a number. For example, a type 4003 promotion ending
                // before that value is dropped, while a type 4001 one with the same end time is
                // kept. The type must be non-null, because comparing an Integer with int literals
                // unboxes it.
                List<PromotionInfo> newPromotionInfoList = promotionInfoList.stream().filter(promotionInfo -> {
                    //删除的不要
                    if(promotionInfo.getIsDel() != 0) {
                        return false;
                    }
                    // 4001、4002以外的类型 过了结束时间的就不要了
                    Integer promotionType = promotionInfo.getPromotionType();
                    if(promotionType != 4001 && promotionType != 4002) {
                        if(promotionInfo.getPromotionEndTime() < currentDate) {
                            return false;
                        }
                    }
                    //不是启用状态的不要
                    if(promotionInfo.getPromotionStatus() != 1) {
                        return false;
                    }
                    return true;
                }).collect(Collectors.toList());

                //批量插入
                if(CollectionUtils.isNotEmpty(newPromotionInfoList)) {
                    batchInsert(newPromotionInfoList);
                }
            }
            return null;
        });
    }

    /**
     * 获取品牌下所有未删除的活动
     * @param groupId 品牌id
     * @return 活动数据
     * @throws SQLException sql异常
     */
    default List<PromotionInfo> getPromotionInfos(Long groupId) throws SQLException {
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).query();
    }

    /**
     * 根据 promotionId 删除活动信息
     *
     * @param promotionId 活动ID
     * @throws SQLException SQL异常
     */
    default void deleteByPromotionId(Long promotionId) throws SQLException {
        // This is a physical delete of rows with this promotion_id whose is_del equals the NO
        // code; rows already flagged as deleted stay in the table.
        log.info("删除促销活动信息，促销活动id：{}", promotionId);
        DeleteBuilder<PromotionInfo, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where()
                .in("promotion_id", promotionId)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode());
        deleteBuilderExec(deleteBuilder);
    }
}
