/*
 * Manages practice rows attached to order details: moves them between orders, reads and deletes
 * them by order, and builds a top-20 practice report over live and _bak tables. The two move
 * methods change order_no only for the given detail ids still on the old order. The report builds
 * one WHERE text, appends it after the live and _bak FROM clauses, unions the halves and ranks
 * practices in an outer query. None of the ORMLite lookups here filter on is_del.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 订单明细做法服务接口
 */
public interface OrderDetailPracticeDao extends CommonBaseDao<OrderDetailPractice, Long> {

    /**
     * Looked up from PosContext when the interface is initialized; supplies the business-report
     * filter fragment to the top-20 report.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderDetailPracticeDao getInstance() {
        return (OrderDetailPracticeDao) DaoFactory.getInstance(OrderDetailPractice.class);
    }

    /**
     * Moves the given details' practice rows from oldOrderNo to newOrderNo; rows of those detail
     * ids already on another order are left alone.
     */
    default void updateByReleaseUnionTable(List<Long> orderDetailIds, String newOrderNo, String oldOrderNo) throws SQLException {
        UpdateBuilder<OrderDetailPractice, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_no", newOrderNo).where().in("detail_id", orderDetailIds).and().eq("order_no", oldOrderNo);
        updateBuilder.update();
    }

    /**
     * Runs the same statement as updateByReleaseUnionTable.
     */
    default void updateByMigrateUnionTable(List<Long> orderDetailIds, String newOrderNo, String oldOrderNo) throws SQLException {
        UpdateBuilder<OrderDetailPractice, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_no", newOrderNo).where().in("detail_id", orderDetailIds).and().eq("order_no", oldOrderNo);
        updateBuilder.update();
    }

    /**
     * Ranks practices by sold quantity. Each inner row counts goods_qty * order_pass for the
     * practice and its add-on as increase_amount * goods_qty * order_pass: a practice on a detail
     * with qty 2, order_pass 1 and increase_amount 1.5 contributes 2 and 3.0. The outer query sums
     * these per practiceId and name, counts distinct orders and keeps the 20 largest totals. Each
     * String[] holds name, total quantity, total add-on amount and order count.
     */
    default List<String[]> statisticsSaleTop20ByCondition(BusinessDataPO businessDataPO) throws SQLException {
        StringBuffer baseSql = new StringBuffer(" select  od.detail_id as detailId,  practice.practice_item_name as practiceName,  practice.practice_id as practiceId,  od.order_no as orderNo,  ifnull(od.goods_qty * od.order_pass, 0) as practiceNumber,  ifnull(practice.increase_amount * od.goods_qty * od.order_pass, 0) as increaseAmount ");

        // The detail is left-joined from the practice, but the WHERE tests od columns, so practice
        // rows without a matching detail are dropped.
        baseSql.append(" from tbl_order_detail_practice practice  left join tbl_order_detail od   on practice.detail_id = od.detail_id  left join tbl_order_master om  on om.order_no = od.order_no  left join tbl_order_status os  on om.order_no = os.order_no  left join tbl_order_sale sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");

        StringBuffer commonBaseSql = new StringBuffer(" where od.is_del = ");
        commonBaseSql.append(YesNoEnum.NO.getCode());
        // Same exclusions as the detail reports: deleted, refunded, non-positive quantity and
        // goods_type 4 or 13.
        commonBaseSql.append(" and od.is_refund_goods = 0 and od.goods_qty > 0  and od.goods_type != 4  and od.goods_type != 13 ");
        if (CollectionUtils.isNotEmpty(businessDataPO.getOfflineCategoryIds())) {
            commonBaseSql.append(" and od.offline_category_id in (").append(businessDataPO.getOfflineCategoryIds().stream().map(String::valueOf).collect(Collectors.joining(","))).append(") ");
        }
        commonBaseSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        commonBaseSql.append(" group by practice.practice_id, practice.practice_name, detailId ");

        baseSql.append(commonBaseSql);
        baseSql.append(" union all ");

        // The _bak half is always included here, with no getUseBakTable switch.
        baseSql.append(" select  od.detail_id as detailId,  practice.practice_item_name as practiceName,  practice.practice_id as practiceId,  od.order_no as orderNo,  ifnull(od.goods_qty * od.order_pass, 0) as practiceNumber,  ifnull(practice.increase_amount * od.goods_qty * od.order_pass, 0) as increaseAmount  from tbl_order_detail_practice_bak practice  left join tbl_order_detail_bak od  on practice.detail_id = od.detail_id  left join tbl_order_master_bak om  on om.order_no = od.order_no  left join tbl_order_status_bak os  on om.order_no = os.order_no  left join tbl_order_sale_bak sale  on sale.order_no = od.order_no  left join tbl_table_area area  on area.area_id = sale.area_id ");
        baseSql.append(commonBaseSql);

        // limit 20 applies after sorting by summed quantity; no tie-break is given for equal
        // totals.
        String totalSql = "select t.practiceName, ifnull(sum(t.practiceNumber), 0) as sumPracticeNumber, ifnull(sum(t.increaseAmount), 0), count(distinct(t.orderNo)) from " +
                "(%s) t group by " +
                " t.practiceId, t.practiceName order by sumPracticeNumber desc limit 20";

        return queryBySql(String.format(totalSql, baseSql.toString())).getResults();
    }

    /**
     * Returns every practice row with this order number, with no other filter or ordering.
     */
    default List<OrderDetailPractice> listByOrderNo(String orderNo) throws SQLException {
        return queryBuilder().where().eq("order_no", orderNo).query();
    }

    default List<OrderDetailPractice> getDetailPracticeByDetailId(String orderNo, Long detailId, List<String> practiceItemIds) throws SQLException {
        QueryBuilder<OrderDetailPractice, Long> queryBuilder = queryBuilder();
        Where<OrderDetailPractice, Long> where = queryBuilder.where();
        where.eq("order_no", orderNo).and().eq("detail_id", detailId);
        // Here the optional list is matched on practice_item_id; a null or empty list returns all
        // practice rows of the detail.
        if (CollectionUtils.isNotEmpty(practiceItemIds)) {
            where.and().in("practice_item_id", practiceItemIds);
        }
        return queryBuilder.query();
    }

    /**
     * Physically deletes every practice row of the order; delByOrderNo runs the same statement.
     */
    default void deleteByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailPractice, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }

    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderDetailPractice, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }

}
