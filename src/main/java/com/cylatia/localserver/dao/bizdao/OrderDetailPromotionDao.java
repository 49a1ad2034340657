/*
 * Queries, deletes and rewrites the live order-promotion rows that link order details and payments
 * to promotions, all through ORMLite builders on this DAO. The read methods filter by order_no
 * plus detail_id, pay_id, promotion_id or promotion_type, and most keep only rows whose is_del
 * equals YesNoEnum.NO's code. The deletes are physical and ignore is_del. The update methods move
 * rows to another order number or record an authorizing login name. Every method passes
 * SQLException through unchanged.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;

import java.sql.SQLException;
import java.util.List;

public interface OrderDetailPromotionDao extends CommonBaseDao<OrderDetailPromotion, Long> {

    static OrderDetailPromotionDao getInstance() {
        // The cast succeeds only if the factory's DAO for OrderDetailPromotion implements this
        // interface.
        final OrderDetailPromotionDao orderDetailPromotionDao = (OrderDetailPromotionDao) DaoFactory.getInstance(OrderDetailPromotion.class);
        return orderDetailPromotionDao;
    }

    default List<OrderDetailPromotion> getOrderPromotionList(String orderNo) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        List<OrderDetailPromotion> promotionList = b.eq("order_no", orderNo).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return promotionList;
    }

    /**
     * 根据订单号和营销活动id列表获取营销活动列表
     *
     * @param orderNo
     * @param promotionIds
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotion> getDetailPromotionList(String orderNo, List<Long> promotionIds) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        // A row must match the order, one of the listed promotion ids and the not-deleted flag;
        // ids absent from the table simply match nothing.
        List<OrderDetailPromotion> detailPromotionList = b.eq("order_no", orderNo).and().in("promotion_id", promotionIds).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return detailPromotionList;
    }

    /**
     * 根据类型获取数据
     *
     * @param orderNo
     * @param promotionTypes
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotion> getPromotionListByType(String orderNo, List<Integer> promotionTypes) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        // Same shape as getDetailPromotionList, but the list is matched against promotion_type
        // values.
        List<OrderDetailPromotion> detailPromotionList = b.eq("order_no", orderNo).and().in("promotion_type", promotionTypes).and().
                eq("is_del", YesNoEnum.NO.getCode()).query();
        return detailPromotionList;
    }

    default void delByDetailIds(List<Long> detailIds) throws SQLException {
        DeleteBuilder<OrderDetailPromotion, Long> deleter = deleteBuilder();
        // Removes rows for every listed detail id across all orders, deleted flag or not.
        deleter.where().in("detail_id", detailIds);
        deleter.delete();
    }

    default void deleteByPayIdAndPromotionId(Long payId, Long promotionId) throws SQLException {
        DeleteBuilder<OrderDetailPromotion, Long> deleter = deleteBuilder();
        // Both pay_id and promotion_id must match, so other promotions on the same payment stay.
        deleter.where().eq("pay_id", payId).and().eq("promotion_id", promotionId);
        deleter.delete();
    }

    default void deleteByPayIds(List<Long> prePayIds) throws SQLException {
        DeleteBuilder<OrderDetailPromotion, Long> deleter = deleteBuilder();
        deleter.where().in("pay_id", prePayIds);
        deleter.delete();
    }

    default List<OrderDetailPromotion> listPayIdByDetailIds(List<Long> detailIds) throws SQLException {
        // Only pay_id is selected, so other fields are unset. A payment linked to several of the
        // listed details appears once per row.
        List<OrderDetailPromotion> payList = queryBuilder().selectColumns("pay_id").where().
                in("detail_id", detailIds).query();
        return payList;
    }

    default List<OrderDetailPromotion> getSpecialDiscountAmount(List<String> orderNo, Long detailId) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        // Takes several order numbers but a single detail id, and has no is_del filter, so deleted
        // rows are included.
        List<OrderDetailPromotion> promotionList = b.in("order_no", orderNo).and().eq("detail_id", detailId).query();
        return promotionList;
    }


    default void updateByReleaseUnionTable(List<Long> detailIds, String targetNo, String origalNo) throws SQLException {
        UpdateBuilder<OrderDetailPromotion, Long> u = updateBuilder();
        // Moves only rows that still carry origalNo, so rows of the listed details that are
        // already under another order stay where they are; a second run changes nothing.
        u.updateColumnValue("order_no", targetNo).where().in("detail_id", detailIds).and().eq("order_no", origalNo);
        u.update();
    }

    default void updateByMigrateUnionTable(List<Long> detailIds, String targetNo, String origalNo) throws SQLException {
        UpdateBuilder<OrderDetailPromotion, Long> u = updateBuilder();
        // Same statement as updateByReleaseUnionTable: order_no becomes targetNo for the listed
        // details still under origalNo.
        u.updateColumnValue("order_no", targetNo).where().in("detail_id", detailIds).and().eq("order_no", origalNo);
        u.update();
    }


    /**
     * 查询列表id
     *
     * @param orderNo
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotion> listIdByOrderNo(String orderNo) throws SQLException {
        // Selects only id, and includes rows flagged deleted.
        List<OrderDetailPromotion> payList = queryBuilder().selectColumns("id").where().eq("order_no", orderNo).query();
        return payList;
    }

    /**
     * 根据订单号和支付方式id获取营销活动列表
     *
     * @param orderNo
     * @param payId
     * @return
     */
    default List<OrderDetailPromotion> getOrderPayPromotion(String orderNo, Long payId) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        List<OrderDetailPromotion> promotionList = b.eq("order_no", orderNo).and().eq("pay_id", payId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return promotionList;
    }

    default void deleteByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailPromotion, Long> deleter = deleteBuilder();
        // Physical delete of all rows for the order, including ones already flagged deleted.
        deleter.where().eq("order_no", orderNo);
        deleter.delete();
    }

    /**
     * 根据订单号和支付id列表获取营销活动列表
     *
     * @param orderNo
     * @param payIds
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotion> getPromotionDetailIdList(String orderNo, List<Long> payIds) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        List<OrderDetailPromotion> detailPromotionList = b.eq("order_no", orderNo).and().in("pay_id", payIds).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return detailPromotionList;
    }

    default List<OrderDetailPromotion> getOrderDetailPromotionList(String orderNo, Long detailId) throws SQLException {
        final Where<OrderDetailPromotion, Long> b = queryBuilder().where();
        // Same filter as the backup DAO's method of this name, here run against the live table.
        List<OrderDetailPromotion> promotionList = b.eq("order_no", orderNo).and().eq("detail_id", detailId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return promotionList;
    }

    /**
     * 更新营销活动订单号
     *
     * @param orderNo
     * @param promotionIds
     * @param targetOrderNo
     * @throws SQLException
     */
    default void mergePromotionData(String orderNo, List<Long> promotionIds, String targetOrderNo) throws SQLException {
        UpdateBuilder<OrderDetailPromotion, Long> u = updateBuilder();
        // Rows flagged deleted keep their old order number, so after a merge only active
        // promotions follow the order to targetOrderNo.
        u.updateColumnValue("order_no", targetOrderNo).where().in("promotion_id", promotionIds).and().eq("order_no", orderNo).and().eq("is_del", YesNoEnum.NO.getCode());
        u.update();
    }

    /**
     * @param ids           记录id
     * @param authLoginName 授权人
     * @throws SQLException
     */
    default void updateAuthLoginName(List<Long> ids, String authLoginName) throws SQLException {
        UpdateBuilder<OrderDetailPromotion, Long> u = updateBuilder();
        // Matches on primary key only, with no order or is_del condition.
        u.updateColumnValue("auth_login_name", authLoginName).where().in("id", ids);
        u.update();
    }

    /**
     * 获取折扣列表
     *
     * @param detailIds
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotion> getDetailPromotionsByDetailIds(List<Long> detailIds) throws SQLException {
        // Spans all orders: only detail_id and the not-deleted flag are checked.
        List<OrderDetailPromotion> detailPromotionList = queryBuilder().where().in("detail_id", detailIds).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return detailPromotionList;
    }
}
