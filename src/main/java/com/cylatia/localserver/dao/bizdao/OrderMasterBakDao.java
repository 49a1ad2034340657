/*
 * Reads and updates backed-up order master rows through ORMLite builders and raw SQL, and builds
 * two income-statistics reports that add the current order tables to their backup counterparts
 * with union all. Every query method is a default method on the DAO that getInstance returns, so
 * they all run against the same table. They share only the static commonWhereSql helper, whose
 * business-report filter is appended to both halves of each report query. Most lookups return null
 * or an empty list when nothing matches, and the update methods change every matching row rather
 * than just the first.
 */
package com.cylatia.localserver.dao.bizdao;

import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;
import com.cylatia.localserver.dao.po.dto.HistoryOrderCntDTO;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface OrderMasterBakDao extends CommonBaseDao<OrderMasterBak, Long> {

    /**
     * Returns the factory's DAO for OrderMasterBak cast to this interface, so the factory must
     * build an object that implements it; every default method below runs on that object.
     */
    static OrderMasterBakDao getInstance() {
        return (OrderMasterBakDao) DaoFactory.getInstance(OrderMasterBak.class);
    }

    /**
     * Interface fields are implicitly public static final, so one CommonWhereSql is fetched from
     * PosContext when the interface is initialized and is shared by all callers; PosContext must
     * be able to supply the bean by then.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);
    
    /**
     * 根据流水号查询订单信息
     */
    default OrderMasterBak getOrderMaster(String billNo) throws Exception {
        // Takes the first non-deleted row with this bill number; with no order by, the database
        // decides which of several matches comes back, and null is returned when none match.
        return queryBuilder().where().eq("bill_no", billNo).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    /**
     * 根据订单编号查询订单信息
     */
    default OrderMasterBak getOrderMasterByOrderNo(String orderNo) throws Exception {
        // Unlike getOrderMaster there is no is_del check, so a deleted row can be returned.
        return queryBuilder().where().eq("order_no", orderNo).queryForFirst();
    }

    default List<OrderMasterBak> queryDaysAgoOrderNos(Long workDate) throws SQLException {
        // Returns at most 100 rows with work_date up to and including workDate, with only order_no
        // filled in; with no order by, the database decides which 100 they are.
        return queryListBySql("select order_no from tbl_order_master_bak where work_date <= " + workDate + " limit 100");
    }

    /**
     * 更新is_test字段
     *
     * @param subOrderNos  子订单号
     */
    default void updateIsTest(List<String> subOrderNos, Integer isTest, String updateBy) throws Exception {
        // double single quotes so the values stay inside their SQL string literals
        List<String> escapedOrderNos = subOrderNos == null ? null : subOrderNos.stream().map(orderNo -> StringUtils.replace(orderNo, "'", "''")).collect(Collectors.toList());
        String escapedUpdateBy = StringUtils.replace(updateBy, "'", "''");
        // Example: orders A1 and B'2 become in ('A1','B''2'), which is tested against both
        // order_no and ext_order_no; each matched row also has revision raised by one, and isTest
        // is written into the SQL as its decimal text.
        updateBySql(String.format("update tbl_order_master_bak set is_test = " + isTest + ", update_by = " + "'" + escapedUpdateBy + "', revision = revision + 1 where order_no in ('%s') or ext_order_no in ('%s')", StringUtils.join(escapedOrderNos, "','"), StringUtils.join(escapedOrderNos, "','")));
    }

    default QueryBuilder<OrderMasterBak, Long> getJoinSubQuery4TestOrder() throws SQLException {
        // Because an SQL comparison with NULL is not true, is_test != 1 also leaves out rows whose
        // is_test is NULL; the builder, not a result, is returned so the caller can run it or
        // build on it.
        return queryBuilder().where().ne("is_test", 1).queryBuilder();
    }

    default List<String> listExtOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        // Only ext_order_no is selected, so the result holds those given numbers that exist on a
        // non-deleted row, once per matching row; the OrderMaster method reference compiles
        // because OrderMasterBak is a subtype of OrderMaster.
        return queryBuilder().selectColumns("ext_order_no").where().in("ext_order_no", extOrderNos).and().eq("is_del", 0).query().stream().map(OrderMaster::getExtOrderNo).collect(Collectors.toList());
    }

    default  List<String> listOrderNoByExtOrderNos(List<String> extOrderNos) throws SQLException {
        // The given values are matched against order_no, and the order numbers found on
        // non-deleted rows are returned.
        return queryBuilder().selectColumns("order_no").where().in("order_no", extOrderNos).and().eq("is_del", 0).query().stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
    }

    default OrderMasterBak getByExtOrderNo(String extOrderNo) throws SQLException {
        // First row with this external order number, deleted or not; null when none.
        return queryBuilder().where().eq("ext_order_no", extOrderNo).queryForFirst();
    }

    default List<OrderMasterBak> queryOrderNoListByWorkDate(Long startWorkDate, Long endWorkDate) throws SQLException {
        // The range is open at the start and closed at the end: with start 5 and end 7, rows with
        // work_date 6 and 7 are returned, with only order_no and work_date filled in; both bounds
        // are bound as text parameters.
        return queryListBySql("select order_no,work_date from tbl_order_master_bak where work_date > ? and work_date <= ?", String.valueOf(startWorkDate), String.valueOf(endWorkDate));
    }

    default List<OrderMasterBak> queryNoTestByOrderNoList(List<String> orderNoList) throws SQLException {
        // Fetches work_date and order_no for the given order numbers; rows are filtered by
        // order_no membership alone.
        return queryBuilder().selectColumns("work_date", "order_no").where().in("order_no", orderNoList).query();
    }


    default OrderMaster getSourceOrderByPlatformOrderNo(String platformOrderNo) throws SQLException {
        // The row comes back typed as its supertype OrderMaster; it must carry this platform order
        // number, the ORDER tag and order_pass equal to OrderPassEnum.IN, and only the first match
        // is taken.
        return queryBuilder().where().eq("platform_order_no", platformOrderNo).and()
                .eq("order_tags", OrderTagsEnum.ORDER.getCode()).and()
                .eq("order_pass", OrderPassEnum.IN.getCode())
                .queryForFirst();
    }

    /**
     * 服务费收入统计，合并当前表与备份表
     */
    default List<String[]> statisticsServiceAmountIncomeSubjectByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // Any offline-category filter makes the report empty without running a query.
        if(CollectionUtils.isNotEmpty(businessDataPO.getOfflineCategoryIds())){
            return Lists.newArrayList();
        }

        // Amounts are weighted by each order's order_pass value; the promotion subquery sums the
        // non-deleted discounts with detail_id 1 for each order, so the left join adds at most one
        // discount row per order, and a missing discount counts as zero.
        StringBuffer sql = new StringBuffer(" select  '\u670d\u52a1\u8d39' as incomeSubjectName," +
                "  ifnull(sum(om.service_amount * om.order_pass), 0) as goodsSaleAmount,  " +
                "ifnull((sum(om.service_amount * om.order_pass - ifnull(promotion.discount_amount, 0))), 0) as actualReceiptAmount, " +
                " count(case when om.service_amount != 0 then 1 end) as orderCount ")
                .append(" from tbl_order_master om left join tbl_order_status os " +
                        " on os.order_no = om.order_no " +
                        " left join tbl_order_sale sale " +
                        " on sale.order_no = om.order_no " +
                        " left join (" +
                        "  select order_no, sum(ifnull(discount_amount, 0) * order_pass) as discount_amount from tbl_order_detail_promotion " +
                        "  where is_del = 0 " +
                        "  and detail_id = 1 group by order_no" +
                        "  ) promotion  " +
                        " on promotion.order_no = om.order_no" +
                        " left join tbl_table_area area " +
                        " on area.area_id = sale.area_id ");

        // The same buffer is appended to both halves, so its conditions may only use the aliases
        // om, os, sale and area, which both halves define.
        StringBuffer where = new StringBuffer(" where 1=1 ");
        where.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // The second half repeats the first over the backup tables; union all keeps both rows even
        // when they are identical.
        sql.append(where).append(" union all ")
                .append(" select  '\u670d\u52a1\u8d39' as incomeSubjectName, " +
                        " ifnull(sum(om.service_amount * om.order_pass), 0) as goodsSaleAmount, " +
                        " ifnull((sum(om.service_amount * om.order_pass - ifnull(promotion.discount_amount, 0))), 0) as actualReceiptAmount, " +
                        " count(case when om.service_amount != 0 then 1 end) as orderCount " +
                        " from tbl_order_master_bak om " +
                        " left join tbl_order_status_bak os  " +
                        " on om.order_no = os.order_no " +
                        " left join tbl_order_sale_bak sale " +
                        " on sale.order_no = om.order_no " +
                        " left join (" +
                        "  select order_no, sum(ifnull(discount_amount, 0) * order_pass) as discount_amount from tbl_order_detail_promotion_bak " +
                        "  where is_del = 0 " +
                        "  and detail_id = 1 group by order_no" +
                        "  ) promotion  " +
                        " on promotion.order_no = om.order_no" +
                        " left join tbl_table_area area " +
                        " on area.area_id = sale.area_id ")
                .append(where);

        // Each half is an aggregate without group by and yields exactly one row with its own
        // count of orders that carry a service fee, and those counts are summed. The last column is the total discount.
        String finalSql = String.format("select t.incomeSubjectName, sum(t.goodsSaleAmount), sum(t.actualReceiptAmount), sum(t.orderCount), sum(t.goodsSaleAmount) - sum(t.actualReceiptAmount) from (%s) t",sql);
        // Example: the current tables give 30, 25 and 3 and the backup tables give 10, 10 and 1,
        // so the single row is 40, 35, 4 and a discount of 5; values come back as strings.
        return queryBySql(finalSql).getResults();
    }

    default List<String> listExtOrderNoByWorkDate(Long workDate) throws SQLException {
        // A comma join of the master and sale backup rows on order number, limited to book_type 0
        // and the listed platform types; the first column, ext_order_no, is returned once per
        // joined row.
        return queryBySql(String.format("select om.ext_order_no from tbl_order_master_bak om, tbl_order_sale_bak os where om.order_no = os.order_no and os.book_type = 0 and om.work_date = %s and om.platform_type in(1, 2, 3, 4, 13, 15, 20)", workDate)).getResults().stream().map(s -> s[0]).collect(Collectors.toList());
    }

    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderMasterBak, Long> updateBuilder = updateBuilder();
        // Every row with this order number gets the new work_date; an order number with no rows
        // changes nothing.
        updateBuilder.updateColumnValue("work_date", workDate).where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    default void updatePrintCountByOrderNo(String orderNo, int printCount) throws SQLException {
        UpdateBuilder<OrderMasterBak, Long> updateBuilder = updateBuilder();
        // As in updateWorkDate, all rows with this order number get the given print count.
        updateBuilder.updateColumnValue("print_count", printCount);
        updateBuilder.where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    default List<HistoryOrderCntDTO> listHistoryPaySuccessOrder(Long workDate, List<Integer> platformTypes) throws SQLException {
        // The platform types become a comma-separated list, so 1, 2 and 3 give 1,2,3 inside
        // in(...).
        String platformTypeStr = platformTypes.stream().map(String::valueOf).collect(Collectors.joining(","));

        // A count without group by yields one row even when no order matches, so the result holds
        // one entry with workDate echoed back and orderNum possibly 0; only non-deleted backup
        // orders with order_tags 1 and is_pay 1 on that work date are counted.
        String sql = "select " + workDate + " as workDate, ifnull(count(1), 0) as orderNum" +
                "      from tbl_order_master_bak basic " +
                "              inner join tbl_order_status_bak status on status.order_no = basic.order_no" +
                "      where basic.is_del = 0 " +
                "        and basic.order_tags = 1 " +
                "        and status.is_pay = 1 " +
                "        and basic.work_date = " + workDate +
                "       and basic.platform_type in(" + platformTypeStr + ")";

        return queryListToBeanClassBySql(sql, HistoryOrderCntDTO.class);
    }

    /**
     * 自助押金收入统计，合并当前表与备份表，只返回有订单的结果
     */
    default List<String[]> statisticsDepositAmountIncomeSubjectByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // The same early empty result as in the service-fee report.
        if(CollectionUtils.isNotEmpty(businessDataPO.getOfflineCategoryIds())){
            return Lists.newArrayList();
        }

        // Sale and actual receipt use the same expression because no discount is joined, so the
        // last column of the final row is always 0.
        StringBuffer sql = new StringBuffer(" select  '\u81ea\u52a9\u62bc\u91d1' as incomeSubjectName," +
                "  ifnull(sum(om.deposit_amount * om.order_pass), 0) as goodsSaleAmount,  " +
                "ifnull(sum(om.deposit_amount * om.order_pass), 0) as actualReceiptAmount, " +
                " count(1) as orderCount ")
                .append(" from tbl_order_master om left join tbl_order_status os " +
                        " on os.order_no = om.order_no " +
                        " left join tbl_order_sale sale " +
                        " on sale.order_no = om.order_no " +
                        " left join tbl_table_area area " +
                        " on area.area_id = sale.area_id ");

        // deposit_amount != 0 is added to the shared filter, so in each half count(1) counts only
        // orders that carry a deposit.
        StringBuffer where = new StringBuffer(" where 1=1 ");
        where.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        where.append(" and om.deposit_amount != 0");

        sql.append(where).append(" union all ")
                .append(" select  '\u81ea\u52a9\u62bc\u91d1' as incomeSubjectName, " +
                        " ifnull(sum(om.deposit_amount * om.order_pass), 0) as goodsSaleAmount, " +
                        " ifnull(sum(om.deposit_amount * om.order_pass), 0) as actualReceiptAmount, " +
                        " count(1) as orderCount " +
                        " from tbl_order_master_bak om " +
                        " left join tbl_order_status_bak os  " +
                        " on om.order_no = os.order_no " +
                        " left join tbl_order_sale_bak sale " +
                        " on sale.order_no = om.order_no " +
                        " left join tbl_table_area area " +
                        " on area.area_id = sale.area_id ")
                .append(where);

        // having sumOrderCount != 0 drops the only row when neither half has a deposit order,
        // which leaves an empty list; for example, 2 current orders with deposits totalling 50 and
        // no backed-up ones give one row of 50, 50, 2 and 0.
        String finalSql = String.format("select t.incomeSubjectName, sum(t.goodsSaleAmount), sum(t.actualReceiptAmount), sum(orderCount) as sumOrderCount, sum(t.goodsSaleAmount) - sum(t.actualReceiptAmount) from (%s) t having sumOrderCount != 0",sql);
        return queryBySql(finalSql).getResults();
    }
}
