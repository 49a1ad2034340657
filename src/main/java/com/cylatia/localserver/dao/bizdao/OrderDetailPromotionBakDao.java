/*
 * Reads and deletes backed-up order-promotion rows through ORMLite query and delete builders. It
 * also builds one raw SQL report that totals promotion revenue by category across both the live
 * and the backup order tables. The simple lookups filter by order_no, some also by detail_id or
 * the is_del flag. The report method joins pay, promotion, status, sale and area tables, applies
 * the shared report conditions from CommonWhereSql, and re-sums the two halves in an outer query.
 * Every method passes SQLException from the database layer straight to the caller.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderDetailPromotionBak;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public interface OrderDetailPromotionBakDao extends CommonBaseDao<OrderDetailPromotionBak, Long> {

    /**
     * Interface fields are implicitly static and final, so this bean is fetched from PosContext
     * once, when the interface is initialized, and is then shared by every user of this DAO; the
     * context must be able to supply it by that point.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderDetailPromotionBakDao getInstance() {
        // The factory hands back a DAO keyed by entity class; the cast succeeds only if the object
        // registered for OrderDetailPromotionBak implements this interface.
        final OrderDetailPromotionBakDao orderDetailPromotionBakDao = (OrderDetailPromotionBakDao) DaoFactory.getInstance(OrderDetailPromotionBak.class);
        return orderDetailPromotionBakDao;
    }

    default List<OrderDetailPromotionBak> getOrderPromotionList(String orderNo) throws SQLException {
        final Where<OrderDetailPromotionBak, Long> b = queryBuilder().where();
        // Only rows whose is_del equals YesNoEnum.NO's code are returned; an unknown order number
        // gives an empty list.
        List<OrderDetailPromotionBak> promotionList = b.eq("order_no", orderNo).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return promotionList;
    }

    /**
     * @param orderNo
     * @param detailId
     */
    default List<OrderDetailPromotionBak> getSpecialDiscountAmount(String orderNo, Long detailId) throws SQLException {
        final Where<OrderDetailPromotionBak, Long> b = queryBuilder().where();
        // Unlike getOrderDetailPromotionList, no is_del condition is applied, so rows flagged as
        // deleted are returned too.
        List<OrderDetailPromotionBak> promotionList = b.eq("order_no", orderNo).and().eq("detail_id", detailId).query();
        return promotionList;
    }


    /**
     * 查询列表id
     *
     * @param orderNo
     * @return
     * @throws SQLException
     */
    default List<OrderDetailPromotionBak> listIdByOrderNo(String orderNo) throws SQLException {
        // Only the id column is selected, so every other field of the returned objects is left
        // unset; deleted rows are included.
        List<OrderDetailPromotionBak> payList = queryBuilder().selectColumns("id").where().eq("order_no", orderNo).query();
        return payList;
    }

    /**
     * 根据订单号和商品id获取营销活动列表
     *
     * @param orderNo
     * @param detailId
     * @return
     */
    default List<OrderDetailPromotionBak> getOrderDetailPromotionList(String orderNo, Long detailId) throws SQLException {
        final Where<OrderDetailPromotionBak, Long> b = queryBuilder().where();
        List<OrderDetailPromotionBak> promotionList = b.eq("order_no", orderNo).and().eq("detail_id", detailId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
        return promotionList;
    }

    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailPromotionBak, Long> deleter = deleteBuilder();
        // Physical delete of every row with this order number, whatever its is_del value.
        deleter.where().eq("order_no", orderNo);
        deleter.delete();
    }


    /**
     * 按条件统计营销活动的分类营业额（含备份表）
     *
     * @return
     */
    default List<String[]> statisticsPromotionCategoryByCondition(BusinessDataPO businessDataPO, List<String> withoutOrderNos) throws SQLException {
        // Select list and joins for the live tables, later wrapped as the first branch of a
        // derived table. Each sum is multiplied by op.order_pass: a pay row with pay_amount 50,
        // actual_receipt_amount 40 and order_pass 1 adds 10 to the discount total, and with
        // order_pass 0 it adds nothing.
        StringBuffer sql = new StringBuffer();
        sql.append("select ").
                append(" pi.category_id as category_id, pi.category_name as category_name, op.promotion_id as promotion_id, ").
                append(" op.promotion_name as promotion_name, SUM(op.gift_item_count * op.order_pass) as gift_item_count, count(distinct om.order_no) ").
                append(" as pay_count, ").
                append(" SUM(op.actual_receipt_amount * op.order_pass) as total_actual_receipt_amount,").
                append(" ifnull(sum((op.pay_amount - op.actual_receipt_amount) * op.order_pass), 0) as total_discount_amount ").
                append(" from ").append("tbl_order_master").
                append(" om ").
                append(" inner join ").append("tbl_order_pay").append(" op ").
                append(" on op.order_no = om.order_no ").
                append(" inner join ").append("tbl_promotion_info").append(" pi ").
                append(" on op.promotion_id = pi.promotion_id ").
                append(" left join ").append("tbl_order_status").append(" os ").
                append(" on os.order_no = om.order_no ").
                append(" left join ").append("tbl_order_sale").append(" sale ").
                append(" on sale.order_no = om.order_no ").
                append(" left join ").append("tbl_table_area").append(" area ").
                append(" on area.area_id = sale.area_id ");

        final StringBuffer whereSql = new StringBuffer();
        // Rows with promotion_id 0 or pay_status 3 are dropped before the report conditions are
        // appended. The same text is reused for the backup branch, so those conditions may only
        // use aliases that both branches define (om, op, pi, os, sale, area).
        whereSql.append(" where op.promotion_id != 0 ").
                append(" and pi.promotion_id != 0 and op.pay_status != 3").
                append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // Each excluded order number is wrapped in single quotes with any embedded quote doubled,
        // so O'1 becomes 'O''1'; a null or empty list adds no condition.
        if (CollectionUtils.isNotEmpty(withoutOrderNos)) {
            whereSql.append(" and om.order_no not in (").append(withoutOrderNos.stream()
                    .map(no -> "'" + String.valueOf(no).replace("'", "''") + "'")
                    .collect(Collectors.joining(","))).append(") ");
        }

        StringBuffer sqlWrapper = new StringBuffer();
        // The outer query re-sums the per-branch totals, so a category and promotion found in both
        // live and backup tables yields one row. pay_count is added, not deduplicated again, so 3
        // orders live plus 2 in backup report 5. Each branch's having clause drops groups whose
        // receipt and discount totals are both zero.
        sqlWrapper.append("select category_id, category_name, promotion_id, promotion_name, sum(gift_item_count) as giftItemCount, sum(pay_count), ").
                append(" sum(total_actual_receipt_amount) as actualReceiptAmount, sum(total_discount_amount) as payDiscountAmount from ").
                append("(").append(sql).append(whereSql).append(" group by category_id, category_name, op.promotion_id, op.promotion_name ").
                append("having (total_actual_receipt_amount != 0 or total_discount_amount != 0) ").
                append(" union all ").

                append("select ").
                append(" pi.category_id as category_id, pi.category_name as category_name, op.promotion_id as promotion_id, ").
                append(" op.promotion_name as promotion_name, SUM(op.gift_item_count * op.order_pass) as gift_item_count, count(distinct om.order_no) ").
                append(" as pay_count, ").
                append(" SUM(op.actual_receipt_amount * op.order_pass) as total_actual_receipt_amount,").
                append(" ifnull(sum((op.pay_amount - op.actual_receipt_amount) * op.order_pass), 0) as total_discount_amount ").
                append(" from ").append("tbl_order_master_bak").
                append(" om ").
                append(" inner join ").append("tbl_order_pay_bak").append(" op ").
                append(" on op.order_no = om.order_no ").
                append(" inner join ").append("tbl_promotion_info").append(" pi ").
                append(" on op.promotion_id = pi.promotion_id ").
                append(" left join ").append("tbl_order_status_bak").append(" os ").
                append(" on os.order_no = om.order_no ").
                append(" left join ").append("tbl_order_sale_bak").append(" sale ").
                append(" on sale.order_no = om.order_no ").
                append(" left join ").append("tbl_table_area").append(" area ").
                append(" on area.area_id = sale.area_id ").
                append(whereSql).append(" group by category_id, category_name, op.promotion_id, op.promotion_name ").
                append("having (total_actual_receipt_amount != 0 or total_discount_amount != 0) ").

                append(") t group by category_id, category_name, promotion_id, promotion_name");

        // Each row comes back as a String array of eight columns in the outer select's order:
        // category id, category name, promotion id, promotion name, gift item count, pay count,
        // actual receipt amount and discount amount.
        final GenericRawResults<String[]> result = queryBySql(sqlWrapper.toString());
        return result.getResults();

    }

}
