/*
 * Data access for tags attached to make-detail rows, with the DAO instance obtained from
 * DaoFactory. Most reads keep only live rows, with is_del equal to YesNoEnum.NO's code or 0, and
 * filter by make-detail ids, tag type or order number. Deletion is soft: it writes YesNoEnum.YES's
 * code into is_del. Two updaters point tags at a new order number, one selecting the tags by
 * make-detail ids and the other by the old order number.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeDetailTagQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public interface ScreenMakeDetailTagDao extends CommonBaseDao<ScreenMakeDetailTag,Long> {
    static ScreenMakeDetailTagDao getInstance() {
        return DaoFactory.getInstance(ScreenMakeDetailTag.class);
    }

    /**
     * The is_del filter always applies, while the make-detail ids and the tag type are optional. A
     * query with neither returns every live tag.
     */
    default List<ScreenMakeDetailTag> queryMakeDetailTagList(KDSScreenMakeDetailTagQuery param) throws SQLException {
        QueryBuilder<ScreenMakeDetailTag,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetailTag,Long> where = queryBuilder.where();

        where.eq("is_del", YesNoEnum.NO.getCode());
        List<Long> makeDetailIds = param.getMakeDetailIdList();
        if (CollectionUtils.isNotEmpty(makeDetailIds)) {
            where.and().in("make_detail_id",makeDetailIds);
        }
        if (param.getTagType() != null) {
            where.and().eq("tag_type",param.getTagType());
        }
        return queryBuilder.query();
    }

    /**
     * Has no is_del filter, so soft-deleted tags for the make come back too.
     */
    default List<ScreenMakeDetailTag> queryMakeDetailTagListByMakeId(Long makeId) throws SQLException {
        QueryBuilder<ScreenMakeDetailTag,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetailTag,Long> where = queryBuilder.where();
        where.eq("make_id",makeId);
        return queryBuilder.query();
    }

    /**
     * Returns the number of rows flagged as deleted. Tags of other types on the same detail stay
     * live.
     */
    default int deleteMakeDetailTagByDetailId(Long makeDetailId,Integer tagType) throws SQLException {
        UpdateBuilder<ScreenMakeDetailTag,Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("is_del",YesNoEnum.YES.getCode());
        Where<ScreenMakeDetailTag,Long> where = updateBuilder.where();
        where.eq("make_detail_id",makeDetailId)
                .and()
                .eq("tag_type",tagType);
        return updateBuilder.update();
    }

    default List<ScreenMakeDetailTag> queryOrderMakeDetailTagList(String orderNo) throws SQLException{
        return this.queryBuilder().where().eq("order_no", orderNo).and().eq("is_del", 0).query();
    }

    /**
     * Matches on make_detail_id regardless of is_del, so deleted tags are moved to the new order
     * as well.
     */
    default void updateByTransferGoods(List<Long> makeDetailIdList,String newOrderNo) throws SQLException{
        UpdateBuilder<ScreenMakeDetailTag, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("order_no", newOrderNo);
        updateBuilder.where().in("make_detail_id", makeDetailIdList);
        updateBuilder.update();
    }

    /**
     * Rewrites every tag of the old order, including soft-deleted ones, since is_del is not
     * checked.
     */
    default void updateOrderNo(String oldOrderNo,String newOrderNo) throws SQLException{
        UpdateBuilder<ScreenMakeDetailTag, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("order_no", newOrderNo);
        updateBuilder.where().eq("order_no", oldOrderNo);
        updateBuilder.update();
    }


    default List<ScreenMakeDetailTag> queryMakeDetailTagByOrderNo(String orderNo,Integer tagType) throws SQLException {
        QueryBuilder<ScreenMakeDetailTag,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetailTag,Long> where = queryBuilder.where();
        where.eq("is_del", YesNoEnum.NO.getCode());
        where.and().eq("tag_type",tagType);
        where.and().eq("order_no",orderNo);
        return queryBuilder.query();
    }

    /**
     * @param createTime 创建时间
     * @return
     * @throws SQLException
     */
    default List<ScreenMakeDetailTag> queryMakeDetailTagByCreateTime(long createTime) throws SQLException {
        // Uses the same cap of 500 rows with no ordering as
        // ScreenMakeDetailDao.queryMakeDetailByCreateTime, and includes deleted tags.
        QueryBuilder<ScreenMakeDetailTag,Long> queryBuilder = this.queryBuilder();
        Where<ScreenMakeDetailTag,Long> where = queryBuilder.where();
        where.le("create_time",createTime);
        //limit
        queryBuilder.limit(500L);
        return queryBuilder.query();
    }


}
