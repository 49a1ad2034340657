/*
 * Reads and writes order payment rows through the OrderPayBak entity and builds the store
 * business-report payment statistics. ORMLite query builders handle lookups, updates and deletes
 * for one order. The report methods build raw SQL from a select list, a WHERE buffer and an outer
 * aggregating query. They append the same WHERE buffer to a tbl_order_* half and a tbl_order_*_bak
 * half joined by UNION ALL, so live and archived rows get identical filters. Filter values from
 * the query objects go into the SQL text exactly as given, so callers must already format them as
 * SQL literals. Results come back from queryBySql as String arrays.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.report.QueryPayInfoPo;
import com.cylatia.localserver.dao.po.report.ReportCheckDataPo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface OrderPayBakDao extends CommonBaseDao<OrderPayBak, Long> {
    /**
     * Interface fields are implicitly static and final, so this bean is fetched from PosContext
     * once, when the interface is first initialised, and every implementation shares it. The
     * context must therefore be ready before that first access. Only
     * statisticsPlatformCouponsByCondition reads it.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    /**
     * Returns the DAO that DaoFactory provides for the OrderPayBak entity. The builder-based
     * methods below run against that entity's mapped table, while the report methods name their
     * tables explicitly in SQL.
     */
    public static OrderPayBakDao getInstance() {
        return DaoFactory.getInstance(OrderPayBak.class);
    }

    /**
     * Matches on bill_no, not order_no as the other single-order lookups do, and keeps only
     * non-deleted rows whose pay_status is 1 or 2.
     */
    default List<OrderPayBak> getOrderPayList(String orderNo) throws SQLException {
        // @formatter:off
        return this.queryBuilder()
            .where()
            .eq("bill_no", orderNo)
            .and()
            .in("pay_status", 1, 2)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .query();
        // @formatter:on
    }

    /**
     * Uses the same filter as getOrderPayList plus promotion_id > 0, so only promotion-linked
     * payments come back, in ascending seq_no order.
     */
    default List<OrderPayBak> getPromotionPayList(String orderNo) throws SQLException {
        // @formatter:off
        return this.queryBuilder()
                .orderBy("seq_no", true)
            .where()
            .eq("bill_no", orderNo)
            .and()
            .gt("promotion_id", 0)
            .and()
            .in("pay_status", 1, 2)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .query();
        // @formatter:on
    }


    /**
     * This is the batch lookup keyed on order_no. in() with the single value 1 acts as an equality
     * test on pay_status. Rows whose pay_amount equals zero are dropped, so a 0.00 payment line
     * for an order is not returned.
     */
    default List<OrderPayBak> listPaySuccessByOrderNo(List<String> orderNoList) throws SQLException {
        // @formatter:off
        return this.queryBuilder()
            .where()
            .in("order_no", orderNoList)
            .and()
            .in("pay_status", 1)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .and()
            .ne("pay_amount", BigDecimal.ZERO)
            .query();
        // @formatter:on
    }

    /**
     * 门店经营报表-按支付类型统计
     */
    default List<String[]> getPayAggrInfoByClassesNamesForReport(QueryPayInfoPo queryPayInfoPo)
        throws SQLException {
        // 是否包含测试订单
        Boolean hasTestQuery = queryPayInfoPo.getHasTestQuery();
        // This select list is shared by both halves of the union. subject_name falls back to
        // promotion_name when pay_subject_name is the empty string. Because the inner query also
        // groups by order_no, orderCount is 1 per inner row, and the outer sum turns it into an
        // order count per class and subject.
        StringBuffer selectSql = new StringBuffer(
            " select  op.classes, CASE WHEN op.pay_subject_name = '' THEN op.promotion_name ELSE op.pay_subject_name END AS subject_name,"
                + "ifnull(count(distinct op.order_no),0) as orderCount");
        // 实收总金额
        if (queryPayInfoPo.getQueryActualAmountType().intValue() == 1) {
            // Type 1 sums actual_receipt_amount weighted by order_pass, and type 2 sums the
            // unreceived part, pay_amount minus actual_receipt_amount. For example, with type 2,
            // pay 50, received 45 and order_pass 1, the row contributes 5.
            // getQueryActualAmountType must be non-null because intValue() is called on it.
            selectSql.append(",ifnull(sum(op.actual_receipt_amount * op.order_pass),0) as total_pay_amount ");
        } else if (queryPayInfoPo.getQueryActualAmountType().intValue() == 2) {
            selectSql.append(",ifnull(sum((op.pay_amount-op.actual_receipt_amount) * op.order_pass),0) as total_pay_amount ");
        }
        // A new buffer is used so selectSql stays unchanged and can be appended again for the
        // archived half of the union.
        StringBuffer fromSql =
            new StringBuffer(selectSql).append(" from tbl_order_pay op  inner join tbl_order_master om on op.order_no = om.order_no  left join tbl_order_status os on op.order_no = os.order_no ");
        // 无效支付方式过滤
        StringBuffer whereSql = new StringBuffer(" where op.pay_status != 3 and om.business_type in (1,2,3,4) ");
        // 时间维度
        if (Objects.nonNull(queryPayInfoPo.getStartDateTime()) && Objects.nonNull(queryPayInfoPo.getEndDateTime())) {
            // The flag picks the time column: 3 uses os.checkout_time, 1 uses om.work_date and 2
            // uses om.create_time. Any other flag, or a missing start or end, adds no time filter.
            // Both bounds are appended without quotes.
            if (Objects.equals(queryPayInfoPo.getFlag(), 3)) {
                whereSql.append(" and os.checkout_time between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            } else if (Objects.equals(queryPayInfoPo.getFlag(), 1)) {
                whereSql.append(" and om.work_date between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            } else if (Objects.equals(queryPayInfoPo.getFlag(), 2)) {
                whereSql.append(" and om.create_time between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            }
        }
        // 订单交易类型过滤
        whereSql.append(" and op.is_del =").append(YesNoEnum.NO.getCode()).append(" and " + "os.order_status in (20, 30) ");
        // 组装其他查询参数
        if (StringUtils.isNotEmpty(queryPayInfoPo.getParams())) {
            // getParams is placed verbatim inside the IN list, so it must already be a
            // comma-separated list of SQL literals.
            whereSql.append(" and op.classes in (").append(queryPayInfoPo.getParams()).append(") ");
        }
        // 过滤测试订单
        if (!hasTestQuery) {
            // hasTestQuery is unboxed by the negation above, so a null value throws
            // NullPointerException.
            whereSql.append(" and om.is_test != 1 ");
        }
        // 过滤全单退款金额
        if (CollectionUtils.isNotEmpty(queryPayInfoPo.getFullRefundOrderList())) {
            // Order numbers are joined with bare commas and no quoting is added, so each list
            // element must already be a valid SQL literal.
            whereSql.append(" and om.order_no not in (");
            whereSql.append(String.join(",", queryPayInfoPo.getFullRefundOrderList()));
            whereSql.append(") ");
        }
        // Inner rows are grouped per order, subject and class. HAVING drops any group whose
        // weighted amount nets to zero; for example, rows contributing 30 and -30 to one order and
        // subject are neither counted nor summed.
        whereSql.append(" group by op.order_no,subject_name, op.classes  having total_pay_amount != 0 ");
        // The same whereSql closes both the live half and the _bak half. The outer query repeats
        // classes three times to give the same six-column row layout as
        // getPayInfoAggrByCreateByForReport, then sums per class and subject, ordered by classes.
        String sql = String.format(
            "select classes,classes,classes,subject_name,sum(orderCount), sum(total_pay_amount) from (%s) t group by classes,subject_name order by classes asc",
            fromSql.append(whereSql).append(" union all ").append(selectSql)
                .append(" from tbl_order_pay_bak op  inner join tbl_order_master_bak om on op.order_no = om.order_no  left join tbl_order_status_bak os on op.order_no = os.order_no ")
                .append(whereSql));
        // Each result row is a String array in the outer select's column order.
        GenericRawResults<String[]> rawResults = queryBySql(sql);
        return rawResults.getResults();
    }

    /**
     * 门店经营报表-按收银员统计
     */
    default List<String[]> getPayInfoAggrByCreateByForReport(QueryPayInfoPo queryPayInfoPo) throws SQLException {
        // 是否包含测试订单
        Boolean hasTestQuery = queryPayInfoPo.getHasTestQuery();
        // Built the same way as the by-class report, but rows are keyed by cashier_id,
        // cashier_name and create_by instead of classes.
        StringBuffer selectSql = new StringBuffer(
            " select  op.cashier_id,op.cashier_name,op.create_by,  CASE WHEN op.pay_subject_name = '' THEN op.promotion_name ELSE op.pay_subject_name END AS subject_name"
                + ", ifnull(count(distinct op.order_no),0) as orderCount");
        // 实收总金额
        if (queryPayInfoPo.getQueryActualAmountType().intValue() == 1) {
            selectSql.append(" ,ifnull(sum(op.actual_receipt_amount * op.order_pass),0) as total_pay_amount ");
        } else if (queryPayInfoPo.getQueryActualAmountType().intValue() == 2) {
            selectSql
                .append(" ,ifnull(sum((op.pay_amount-op.actual_receipt_amount) * op.order_pass),0) as total_pay_amount ");
        }
        StringBuffer fromSql =
            new StringBuffer(selectSql).append(" from tbl_order_pay op  inner join tbl_order_master om on op.order_no = om.order_no  left join tbl_order_status os on op.order_no = os.order_no ");
        StringBuffer whereSql = new StringBuffer(" where op.pay_status != 3 and om.business_type in (1,2,3,4) ");
        if (Objects.nonNull(queryPayInfoPo.getStartDateTime()) && Objects.nonNull(queryPayInfoPo.getEndDateTime())) {
            if (Objects.equals(queryPayInfoPo.getFlag(), 3)) {
                whereSql.append(" and os.checkout_time between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            } else if (Objects.equals(queryPayInfoPo.getFlag(), 1)) {
                whereSql.append(" and om.work_date between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            } else if (Objects.equals(queryPayInfoPo.getFlag(), 2)) {
                whereSql.append(" and om.create_time between ").append(queryPayInfoPo.getStartDateTime());
                whereSql.append(" and ").append(queryPayInfoPo.getEndDateTime());
            }
        }
        whereSql.append(" and op.is_del =").append(YesNoEnum.NO.getCode()).append(" and " + "os.order_status in (20, 30) ");
        // 过滤测试订单
        if (!hasTestQuery) {
            whereSql.append(" and om.is_test != 1 ");
        }
        // 组装其他查询参数
        if (StringUtils.isNotEmpty(queryPayInfoPo.getParams())) {
            // Here getParams restricts cashier_id and must likewise be a ready-made
            // comma-separated literal list.
            whereSql.append(" and op.cashier_id in (").append(queryPayInfoPo.getParams()).append(") ");
        }

        // 过滤全单退款
        if (CollectionUtils.isNotEmpty(queryPayInfoPo.getFullRefundOrderList())) {
            whereSql.append(" and om.order_no not in (");
            whereSql.append(String.join(",", queryPayInfoPo.getFullRefundOrderList()));
            whereSql.append(") ");
        }

        // Grouping per order first keeps orderCount at 1 per inner row. It also lets HAVING
        // discard an order whose amount for one cashier and subject nets to zero.
        whereSql.append(
            " group by op.order_no,op.cashier_id,op.cashier_name,op.create_by,subject_name  having total_pay_amount != 0 ");

        // The outer query merges live and _bak rows per cashier and subject, ordered by
        // cashier_id.
        String sql = String.format(
            "select cashier_id,cashier_name,create_by,subject_name,sum(orderCount), sum(total_pay_amount) from (%s) t group by cashier_id,cashier_name,create_by,subject_name order by cashier_id asc",
            fromSql.append(whereSql).append(" union all ").append(selectSql)
                .append(" from tbl_order_pay_bak op  inner join tbl_order_master_bak om on op.order_no = om.order_no  left join tbl_order_status_bak os on op.order_no = os.order_no ")
                .append(whereSql));
        GenericRawResults<String[]> rawResults = queryBySql(sql);
        return rawResults.getResults();
    }

    /**
     * Only the id column is selected, so the other fields of the returned objects stay unset.
     * There is no is_del filter, so soft-deleted rows are included.
     */
    default List<OrderPayBak> listIdByOrderNo(String orderNo) throws SQLException {
        // @formatter:off
        return this.queryBuilder()
                .selectColumns("id")
            .where()
            .eq("order_no", orderNo)
            .query();
        // @formatter:on
    }

    default List<OrderPayBak> getPayListByPayId(String orderNo, List<Long> payId) throws SQLException {
        // A null or empty payId list returns an empty list without querying the database.
        if(CollectionUtils.isEmpty(payId)){
            return Collections.emptyList();
        }
        // @formatter:off
        return this.queryBuilder()
            .where()
            .eq("order_no", orderNo)
            .and()
            .in("pay_id", payId)
            .and()
            .eq("is_del", YesNoEnum.NO.getCode())
            .query();
        // @formatter:on
    }

    /**
     * Returns one unaggregated row per payment from the live and _bak tables. Each row holds
     * group, org, the order reference, the receipt amount weighted by order_pass, and om.version.
     * The order reference is the platform order number when it is non-empty, otherwise the
     * internal order_no.
     */
    default List<String[]> getPayAmountBySubjectCode(ReportCheckDataPo reportCheckDataPo) throws SQLException {

        // Although status and payment rows are LEFT JOINed, the WHERE compares op.pay_status and
        // os.order_status. An order without a matching payment or status row therefore gives NULL
        // comparisons and drops out.
        StringBuffer sql = new StringBuffer(
            "SELECT om.group_id, om.group_name, om.org_id, om.org_name, CASE WHEN om.platform_order_no != '' THEN platform_order_no ELSE om.order_no END, op.actual_receipt_amount * op.order_pass, om.version  FROM `tbl_order_master` om  LEFT JOIN `tbl_order_status` os ON om.`order_no` = os.`order_no`  LEFT JOIN `tbl_order_pay` op ON om.`order_no` = op.`order_no` ");
        // 无效支付方式过滤
        StringBuffer where = new StringBuffer(
            " where om.is_del = 0  and op.pay_status != 3 and om.business_type in (1,2,3,4)  and os.order_status in (20, 30)");
        // The work-date and checkout-time ranges are independent. Each applies only when both of
        // its ends are set, and both can apply at once. The values are appended unquoted.
        if (Objects.nonNull(reportCheckDataPo.getSWorkDate()) && Objects.nonNull(reportCheckDataPo.getEWorkDate())) {
            where.append(" and om.work_date between ").append(reportCheckDataPo.getSWorkDate()).append(" and ")
                .append(reportCheckDataPo.getEWorkDate());
        }
        if (Objects.nonNull(reportCheckDataPo.getSSaleDate()) && Objects.nonNull(reportCheckDataPo.getESaleDate())) {
            where.append(" and os.checkout_time between ").append(reportCheckDataPo.getSSaleDate());
            where.append(" and ").append(reportCheckDataPo.getESaleDate());
        }
        // The subject code is appended without quotes, so it must already be a valid SQL literal.
        if (StringUtils.isNotEmpty(reportCheckDataPo.getPaySubjectCode())) {
            where.append(" AND op.`pay_subject_code` = ").append(reportCheckDataPo.getPaySubjectCode());
        }
               // The same where buffer is reused for the archived tables. UNION ALL keeps rows
               // that appear in both live and _bak tables.
               sql.append(where).append(" union all ").append("SELECT om.group_id, om.group_name, om.org_id, om.org_name, CASE WHEN om.platform_order_no != '' THEN platform_order_no ELSE om.order_no END, op.actual_receipt_amount * op.order_pass, om.version  FROM `tbl_order_master_bak` om  LEFT JOIN `tbl_order_status_bak` os ON om.`order_no` = os.`order_no`  LEFT JOIN `tbl_order_pay_bak` op ON om.`order_no` = op.`order_no` ").append(where);

        GenericRawResults<String[]> rawResults = queryBySql(sql.toString());

        return rawResults.getResults();
    }

    /**
     * Sets work_date on every row of the order in one UPDATE, with no is_del condition.
     */
    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderPayBak, Long> builder = updateBuilder();
        // @formatter:off
        builder.updateColumnValue("work_date", workDate)
            .where()
            .eq("order_no", orderNo);
        // @formatter:on
        builder.update();
    }

    /**
     * Physically deletes every row for the order, including rows already marked as deleted through
     * is_del.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderPayBak, Long> builder = deleteBuilder();
        builder.where().eq("order_no", orderNo);
        builder.delete();
    }
    /**
     * 优惠券赠券补贴
     **/
    default List<String[]> statisticsPlatformCouponsByCondition(BusinessDataPO businessDataPO) throws SQLException{
        // Computes coupon-subsidy totals per promotion. Only payments with pay_subject_group_code
        // 4001 and a pay_status other than 3 are included, taken from both live and _bak tables.
        StringBuffer sql = new StringBuffer(
           "select  op.promotion_id as promotionId,"
                + "  op.pay_subject_name as promotionName,"
                + "  SUM(op.gift_item_count * op.order_pass) as giftItemCount,"
                + "  sum(op.actual_receipt_amount * op.order_pass) as actualReceiptAmount,"
                + "  sum(op.pay_discount_amount * op.order_pass) as payDiscountAmount "
            +" from tbl_order_master om "
                + " inner join tbl_order_pay op "
                + " on op.order_no = om.order_no "
                + " left join tbl_order_status os "
                + " on os.order_no = om.order_no "
                + " left join tbl_order_sale sale "
                + " on sale.order_no = om.order_no "
                + " left join tbl_table_area area "
                + " on area.area_id = sale.area_id "
        );
        // where 补贴方式方式过滤
        StringBuffer whereSubsidies = new StringBuffer(" where "
            + " op.pay_subject_group_code in (4001)"
            + "  and op.pay_status != 3");
        // where term part
        StringBuffer whereSql = commonWhereSql.getBusinessReportWhereSql(businessDataPO);
        // The business-report filter is appended directly after 'op.pay_status != 3', so its text
        // must start with its own connective such as ' and ' or be empty. This combined buffer
        // closes both union halves, and both halves join the same tbl_table_area.
        whereSubsidies.append(whereSql);

        // union part, paySubjectCode-支付方式表ID promotion-折扣ID payRemark-折扣名称
        sql.append(whereSubsidies)
            .append(" group by op.pay_subject_code, op.pay_subject_name, op.promotion_id, op.promotion_name, op.pay_remark ")
            .append(" union all select  op.promotion_id as promotionId,"
                + "  op.pay_subject_name as promotionName,"
                + "  SUM(op.gift_item_count * op.order_pass) as giftItemCount,"
                + "  sum(op.actual_receipt_amount * op.order_pass) as actualReceiptAmount,"
                + "  sum(op.pay_discount_amount * op.order_pass) as payDiscountAmount "
                + " from tbl_order_master_bak om  "
                + " inner join tbl_order_pay_bak op "
                + " on op.order_no = om.order_no "
                + " left join tbl_order_status_bak os "
                + " on os.order_no = om.order_no "
                + " left join tbl_order_sale_bak sale "
                + " on sale.order_no = om.order_no "
                + " left join tbl_table_area area "
                + " on area.area_id = sale.area_id ")
            .append(whereSubsidies)
        // group by part, paySubjectCode-支付方式表ID promotion-折扣ID payRemark-折扣名称
            .append(" group by op.pay_subject_code, op.pay_subject_name, op.promotion_id, op.promotion_name, op.pay_remark ");
        // The outer query regroups by promotionName only, so inner groups with different subject
        // codes or promotion ids but one name merge into one row. Inner rows whose three sums are
        // all zero are filtered out before that regrouping.
        String sqlOut = String.format("select promotionId, promotionName, sum(giftItemCount) as giftItemCount, sum(t.actualReceiptAmount) as actualReceiptAmount, sum(t.payDiscountAmount) as payDiscountAmount from"
            + " (%s) t where giftItemCount != 0 or actualReceiptAmount != 0 or payDiscountAmount != 0 group by promotionName", sql);
        GenericRawResults<String[]> rawResults = queryBySql(sqlOut);
        return rawResults.getResults();
    }
}
