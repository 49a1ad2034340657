/*
 * Reads, reports on and deletes rows of the backup sale table using ORMLite builders and raw SQL.
 * Each of the two report methods builds one query over the live order tables and a second over
 * their _bak counterparts. It joins them with union all and re-aggregates the union in an outer
 * query, so the caller gets one row per group covering both sets of data. Both branches get
 * identical where and group-by text from the shared commonWhereSql bean.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderSaleBak;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface OrderSaleBakDao extends CommonBaseDao<OrderSaleBak, Long> {

    /**
     * Interface fields are implicitly static final, so this bean is looked up once, when the
     * interface is initialised. Every implementation then shares it, and both report methods take
     * their filter text from it.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderSaleBakDao getInstance(){
        return DaoFactory.getInstance(OrderSaleBak.class);
    }

    /**
     * queryForFirst returns the first row matching bill_no, or null when none does. No deletion
     * flag is checked here.
     */
    default OrderSaleBak getOrderSaleByBillNo(String billNo) throws SQLException {
        return queryBuilder().where().eq("bill_no", billNo).queryForFirst();
    }

    /**
     * Like the bill-number lookup, this returns the first row for order_no or null, with no
     * further filter.
     */
    default OrderSaleBak getOrderSaleByOrderNo(String orderNo) throws SQLException {
        return queryBuilder().where().eq("order_no", orderNo).queryForFirst();
    }

    /**
     * Returns one String[] per table area: areaId, areaName, total diners and order count, summed
     * over live and backup data. For example, an area with 10 diners over 2 live orders and 4
     * diners over 1 backup order comes back as [id, name, 14, 3].
     */
    default List<String[]> statisticsTableAreaByCondition(BusinessDataPO businessDataPO, List<String> unPayOrderNos) throws SQLException {
        StringBuffer unionSaleSql = new StringBuffer(
                " select area.area_id as areaId, " +
                " area.area_name as areaName, " +
                " ifnull(sum(sale.dinners_number), 0) as dinnersNumber, " +
                " count(distinct (om.order_no)) as orderCount ")
                .append(" from tbl_order_master om " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        // Orders with no sale row, and sale rows with no area, leave area.area_id null and are
        // dropped here, so they never reach the counts.
        StringBuffer condition = new StringBuffer(" where 1=1 " + " and area.area_id is not null ");
        condition.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));

        // Each entry is placed between commas verbatim, so it must already be a valid SQL literal.
        // A null or empty list adds no exclusion at all.
        if (CollectionUtils.isNotEmpty(unPayOrderNos)) {
            condition.append(" and om.order_no not in (").append(String.join(",", unPayOrderNos)).append(") ");
        }

        // The group by lives inside condition, so each union branch is aggregated per area before
        // the outer query adds the branches together.
        condition.append(" group by areaId, areaName ");
        unionSaleSql.append(condition);

        StringBuffer saleBakSql = new StringBuffer(" union all " +
                " select area.area_id as areaId, " +
                " area.area_name as areaName, " +
                " ifnull(sum(sale.dinners_number), 0) as dinnersNumber, " +
                " count(distinct (om.order_no)) as orderCount " +
                " from tbl_order_master_bak om " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        unionSaleSql.append(saleBakSql);
        // The same condition buffer, unchanged since it was first appended, closes the backup
        // branch, so both branches filter and group identically.
        unionSaleSql.append(condition);

        // The outer query regroups by area and sums the per-branch diners and order counts.
        String totalSaleSql = String.format("select areaId, areaName, ifnull(sum(dinnersNumber), 0), sum(orderCount) " +
                " from (%s)t group by areaId, areaName", unionSaleSql);

        return queryBySql(totalSaleSql).getResults();
    }

    /**
     * Returns one row per meal time slot: timeName, diners, order count, order amount, actual
     * amount and discount, over live and backup data, sorted by timeName.
     */
    default List<String[]> statisticsMealTimeSlotByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // Diners and amounts are multiplied by om.order_pass. An order whose order_pass is 0 still
        // adds to orderCount but contributes nothing to any of the sums.
        StringBuffer unionSaleSql = new StringBuffer(
                " select sale.time_name as timeName, " +
                " sum(sale.dinners_number * om.order_pass) as dinnerNumber, " +
                " count(distinct (om.order_no)) as orderCount, " +
                " sum(om.order_total_amount * om.order_pass) as orderAmount, " +
                " sum(om.actual_receipt_amount * om.order_pass) as actualAmount, " +
                " ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount")
                .append(" from tbl_order_master om " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        StringBuffer condition = new StringBuffer(" where 1=1 ");
        condition.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // Grouping per timeName inside each branch leaves at most one row per slot in each branch,
        // and the outer query then adds those rows.
        condition.append(" group by timeName ");
        unionSaleSql.append(condition);

        StringBuffer saleBakSql = new StringBuffer(" union all " +
                " select sale.time_name as timeName, " +
                " sum(sale.dinners_number * om.order_pass) as dinnerNumber, " +
                " count(distinct (om.order_no)) as orderCount, " +
                " sum(om.order_total_amount * om.order_pass) as orderAmount, " +
                " sum(om.actual_receipt_amount * om.order_pass) as actualAmount, " +
                " ifnull(sum((om.order_discount_amount + om.pay_discount_amount) * om.order_pass), 0) as discountAmount" +
                " from tbl_order_master_bak om " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        unionSaleSql.append(saleBakSql);
        unionSaleSql.append(condition);

        String totalSaleSql = String.format("select timeName, ifnull(sum(dinnerNumber), 0), sum(orderCount)," +
                " sum(orderAmount), sum(actualAmount), sum(discountAmount) " +
                " from (%s)t group by timeName order by timeName", unionSaleSql);

        return queryBySql(totalSaleSql).getResults();
    }

    /**
     * 删除订单
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        // Removes every backup row with this order number. An unknown order number simply matches
        // no rows.
        DeleteBuilder<OrderSaleBak, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }
}
