/*
 * Builds SQL text for order report queries from query objects. Most methods start from fixed
 * conditions, such as rows not deleted and test orders left out unless asked for, then add one AND
 * condition for each filter field that is set. Date ranges are added only when both ends are
 * present. List filters go inside IN (...) either as given or after the private inList check. The
 * gift and refund statistics method uses the gift/refund where builder for both the live tables
 * and their _bak copies in one UNION ALL, and wraps the result in an outer select.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.GoodsOrderDetailPO;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.dao.po.report.GoodsGiftRefundDataPo;

import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * description: 经营数据、时段汇总、商品明细、商品赠送退菜查询拼接条件工具类
 */
public class CommonWhereSql {

    /**
     * 时段汇总明细
     *
     * @param po 查询条件
     * @return
     */
    public StringBuffer getTimeIntervalReportWhereSql(TimeIntervalReportPo po) {
        // The fragment starts with ' where ', so it must follow a FROM/JOIN part that defines the
        // om and os aliases; the buffer is returned so the caller can keep appending to it.
        StringBuffer whereSql = new StringBuffer();
        whereSql.append(" where om.is_del = ").append(YesNoEnum.NO.getCode());
        whereSql.append(" and om.business_type in (1,2,3,4) ");
        // When test orders are requested, no is_test condition is added at all.
        if (!po.getHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }
        // This status filter is always present, and any orderStatusList below is ANDed with it, so
        // only statuses in both sets match: a list of 30 narrows the result to 30, while a list of
        // 10 matches nothing.
        whereSql.append(" and os.order_status in (20, 30)");

        // A range is added only when both bounds are non-null, so a single bound is ignored. The
        // bounds are appended bare, so they only work as numeric literals in the column's own
        // form.
        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }
        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }
        // These list strings go into IN (...) exactly as given, so they must already be
        // comma-separated SQL values such as 1,2,3; a null or empty string skips the filter.
        if (StringUtils.isNotEmpty(po.getClassesList())) {
            whereSql.append(" and om.classes in (").append(po.getClassesList()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getOrderTypes())) {
            // This is ANDed with the fixed 1 to 4 business types, so only types in both sets
            // match.
            whereSql.append(" and om.business_type in (").append(po.getOrderTypes()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            whereSql.append(" and platform_type in (").append(po.getPlatformTypes()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getOrderStatusList())) {
            whereSql.append(" and os.order_status in (").append(po.getOrderStatusList()).append(") ");
        }

        return whereSql;
    }


    /**
     * Only undeleted detail lines with a positive quantity count, and goods types 4 and 13 are
     * left out. Unlike the time interval builder there is no fixed order status, and every list
     * filter goes through inList first.
     */
    public StringBuffer getGoodsOrderDetail(GoodsOrderDetailPO po) {
        StringBuffer whereSql = new StringBuffer();
        whereSql.append(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        whereSql.append(" and om.business_type in (1,2,3,4) ")
                .append(" and od.goods_type != 4 and od.goods_type != 13 ")
                .append("  and od.goods_qty > 0 ");
        if (!po.getHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }

        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }
        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }
        if (StringUtils.isNotEmpty(po.getOrderStatus())) {
            // inList returns '20, 30' unchanged but throws IllegalArgumentException for text such
            // as '20;30', before anything is appended.
            whereSql.append(" and os.order_status in (").append(inList(po.getOrderStatus())).append(")");
        }
        if (StringUtils.isNotEmpty(po.getOrderTypes())) {
            whereSql.append(" and om.business_type in (").append(inList(po.getOrderTypes())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getClasses())) {
            whereSql.append(" and om.`classes`").append(" in (").append(inList(po.getClasses())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getOrderingStaffIds())) {
            whereSql.append(" and od.user_id in (").append(inList(po.getOrderingStaffIds())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            whereSql.append(" and om.platform_type in (").append(inList(po.getPlatformTypes())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getTableAreas())) {
            whereSql.append(" and sale.area_id in (").append(inList(po.getTableAreas())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getTableIds())) {
            whereSql.append(" and sale.table_id in (").append(inList(po.getTableIds())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getFirstCateIds())) {
            whereSql.append(" and od.second_category_id in (").append(inList(po.getFirstCateIds())).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getSecondCateIds())) {
            whereSql.append(" and od.offline_category_id in (").append(inList(po.getSecondCateIds())).append(") ");
        }
        // The name is matched anywhere in goods_name through %...%. Each single quote is doubled,
        // so A'B becomes A''B, and each backslash becomes four backslashes.
        if (StringUtils.isNotEmpty(po.getGoodsName())) {
            // 反斜杠与单引号转义，避免商品名破坏 SQL
            whereSql.append(" and od.goods_name like '%").append(po.getGoodsName().replace("\\", "\\\\\\\\").replace("'", "''")).append("%' ");
        }

        return whereSql;
    }

    /**
     * Builds the query in three layers: an inner select list chosen by ruleType; that select run
     * over the live tables and the _bak tables, joined by UNION ALL under one where clause; and an
     * outer template that sorts, can add paging and, for ruleType 2, groups the union again.
     */
    public String getStatisticsQueryGoodsRefundSql(GoodsGiftRefundDataPo po, boolean pagination) {
        String mysql;
        // ruleType 2: 按商品汇总
        if (Objects.equals(po.getRuleType(), 2)) {
            // Summing again in the outer query merges a goods group found in both the live and the
            // _bak half into one row per date and goods.
            mysql = "select workDate, goodsCode, goodsName, saleUnit, offlineCategoryName, " +
                    "sum(goodsQty), sum(saleAmount) " +
                    "from (%s) t group by workDate, goodsCode, goodsName, saleUnit, offlineCategoryName " +
                    "order by goodsCode ";
        } else {
            mysql = "select workDate, goodsCode, goodsName, saleUnit, offlineCategoryName, goodsQty, saleAmount, " +
                    "ldTime, opTime,reason, opBy, classes, timeName, tableName, billNo, businessType, platformType " +
                    "from (%s) t order by workDate desc, goodsCode ";
        }
        // Both templates end with a space, so the LIMIT offset, count clause joins cleanly: start
        // 20 and size 10 give 'limit 20, 10'.
        if (pagination) {
            mysql = mysql + "limit " + po.getPageStart() + ", " + po.getPageSize();
        }
        StringBuffer sql = new StringBuffer(" select ");
        // ruleType 1: 明细
        if (Objects.equals(po.getRuleType(), 1)) {
            sql.append(" om.work_date as workDate, ")
                    .append(" od.goods_code as goodsCode, ")
                    .append(" od.goods_name as goodsName, ")
                    .append(" od.sale_unit as saleUnit, ")
                    .append(" od.offline_category_name as offlineCategoryName, ")
                    .append(" od.goods_qty as goodsQty, ")
                    .append(" od.goods_sale_amount + od.increase_amount + od.packing_total_amount as saleAmount, ")
                    .append(" od.ld_time as ldTime, ");
            // queryType 1: 退菜
            if (Objects.equals(po.getQueryType(), 1)) {
                sql.append(" od.refund_time as opTime, ")
                        .append(" od.refund_goods_reason as reason, ")
                        .append(" od.refund_by as opBy, ");
            } else {
                sql.append(" od.give_time as opTime, ")
                        .append(" od.give_goods_reason as reason, ")
                        .append(" od.give_by as opBy, ");
            }
            sql.append(" om.classes as classes, ")
                    .append(" sale.time_name as timeName, ")
                    .append(" sale.table_name as tableName, ")
                    .append(" om.bill_no as billNo, ")
                    .append(" om.business_type as businessType, ")
                    .append(" om.platform_type as platformType ");
        } else {
            sql.append(" om.work_date as workDate, ")
                    .append(" od.goods_code as goodsCode, ")
                    .append(" od.goods_name as goodsName, ")
                    .append(" od.sale_unit as saleUnit, ")
                    .append(" od.offline_category_name as offlineCategoryName, ")
                    .append(" sum(od.goods_qty) as goodsQty, ")
                    .append(" sum(od.goods_sale_amount + od.increase_amount + od.packing_total_amount) as saleAmount ");
        }
        // The select list is copied into a new buffer, so sql stays unchanged and can be appended
        // again for the _bak half.
        StringBuffer appended = new StringBuffer(sql).append(" from tbl_order_detail od ")
                .append("  left join tbl_order_master om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status os ")
                .append(" on od.order_no = os.order_no ")
                .append(" left join tbl_order_sale sale ")
                .append(" on od.order_no = sale.order_no ");
        StringBuffer whereSql = getGoodsRefundGiftWhereSql(po);

        if (Objects.equals(po.getRuleType(), 2)) {
            // GROUP BY is added to the shared where buffer before either half uses it, so both
            // halves of the union are grouped.
            whereSql.append(" group by workDate, goodsCode, goodsName, saleUnit, offlineCategoryName ");
        }
        // Only the table names differ between the two halves. UNION ALL keeps rows that appear in
        // both halves, which the ruleType 2 outer query then sums.
        StringBuffer mainSql = appended.append(whereSql).append(" union all ").append(sql)
                .append(" from tbl_order_detail_bak od ")
                .append(" left join tbl_order_master_bak om ")
                .append(" on om.order_no = od.order_no ")
                .append(" left join tbl_order_status_bak os ")
                .append(" on om.order_no = os.order_no ")
                .append(" left join tbl_order_sale_bak sale ")
                .append(" on od.order_no = sale.order_no ").append(whereSql);

        // The union is passed as the format argument and not joined into the template, so % signs
        // from a goods name LIKE pattern are not read as format specifiers.
        return String.format(mysql, mainSql);
    }


    /**
     * goodsFlag chooses which goods lines count, queryType chooses refunds or gifts, and the other
     * filters are added only when set. List values here are appended as given, without inList.
     */
    public StringBuffer getGoodsRefundGiftWhereSql(GoodsGiftRefundDataPo po) {

        StringBuffer whereSql = new StringBuffer();
        whereSql.append(" where od.is_del = ").append(YesNoEnum.NO.getCode());
        whereSql.append(" and om.business_type in (1,2,3,4) ");
        if (!po.isHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }

        // goodsFlag 1 keeps types other than 4 and 13 with relation id 0; 2 keeps only types 4 and
        // 13; 3 keeps non-zero relation ids; 4 drops types 4 and 13; 5 keeps relation id 0; any
        // other value, null included, adds nothing.
        if (Objects.equals(po.getGoodsFlag(), 1)) {
            whereSql.append(" AND od.goods_type != 4 and od.goods_type != 13 AND od.relation_goods_detail_id = 0  ");
        } else if (Objects.equals(po.getGoodsFlag(), 2)) {
            whereSql.append(" AND (od.goods_type = 4  or od.goods_type = 13) ");
        } else if (Objects.equals(po.getGoodsFlag(), 3)) {
            whereSql.append(" AND od.relation_goods_detail_id != 0 ");
        } else if (Objects.equals(po.getGoodsFlag(), 4)) {
            whereSql.append(" AND od.goods_type != 4  and od.goods_type != 13 ");
        } else if (Objects.equals(po.getGoodsFlag(), 5)) {
            whereSql.append(" AND od.relation_goods_detail_id = 0 ");
        }

        // queryType 1 matches refunded lines or lines with order_pass -1; every other value, null
        // included, gives a gift query.
        if (Objects.equals(po.getQueryType(), 1)) {
            whereSql.append(" and (od.is_refund_goods = 1 or od.order_pass = -1) ");
        } else {
            whereSql.append(" and od.is_gift = 1 ");
        }

        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }
        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }
        if (StringUtils.isNotEmpty(po.getBusinessTypes())) {
            whereSql.append(" and om.business_type in (").append(po.getBusinessTypes()).append(")");
        }
        if (StringUtils.isNotEmpty(po.getOrderStatus())) {
            whereSql.append(" and os.order_status in (").append(po.getOrderStatus()).append(")");
        }
        if (StringUtils.isNotEmpty(po.getClasses())) {
            whereSql.append(" and om.`classes`").append(" in (").append(po.getClasses()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            whereSql.append(" and om.platform_type in (").append(po.getPlatformTypes()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getTableAreas())) {
            whereSql.append(" and sale.area_id in (").append(po.getTableAreas()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getOfflineCategoryIds())) {
            whereSql.append(" and od.offline_category_id in (").append(po.getOfflineCategoryIds()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getGoodsName())) {
            // 反斜杠与单引号转义，避免商品名破坏 SQL
            whereSql.append(" and od.goods_name like '%").append(po.getGoodsName().replace("\\", "\\\\\\\\").replace("'", "''")).append("%' ");
        }
        // Reasons filter only for queryType 1 or 2; with any other queryType they are ignored,
        // even though the gift condition above still applies.
        if (StringUtils.isNotEmpty(po.getReasons())) {
            if (Objects.equals(po.getQueryType(), 1)) {
                whereSql.append(" and od.refund_goods_reason in (").append(po.getReasons()).append(") ");
            } else if (Objects.equals(po.getQueryType(), 2)) {
                whereSql.append(" and od.give_goods_reason in (").append(po.getReasons()).append(") ");
            }
        }
        if (StringUtils.isNotEmpty(po.getTimeSlotIds())) {
            whereSql.append(" and sale.time_id in (").append(po.getTimeSlotIds()).append(") ");
        }
        return whereSql;
    }

    /**
     * 经营报表查询条件
     *
     * @param po 查询条件
     * @return
     */
    public StringBuffer getBusinessReportWhereSql(BusinessDataPO po) {

        // This fragment starts with ' and ', not ' where ', so it must be appended after an
        // existing WHERE condition.
        StringBuffer whereSql = new StringBuffer();
        whereSql.append(" and om.is_del = ").append(YesNoEnum.NO.getCode());
        // Here the requested order types replace the default 1 to 4 list instead of being ANDed
        // with it.
        if (StringUtils.isNotEmpty(po.getOrderTypes())) {
            whereSql.append(" and om.business_type in ( ").append(po.getOrderTypes()).append(") ");
        }else {
            whereSql.append(" and om.business_type in (1,2,3,4) ");
        }
        if (!po.getHasTestQuery()) {
            whereSql.append(" and om.is_test != 1 ");
        }
        // When enabled, an empty status or '20' means statuses 20 and 30; any other value, such as
        // '30', is checked by inList and used on its own.
        if (po.getUseCommonOrderStatusSql()) {
            if (StringUtils.isEmpty(po.getOrderStatus()) || "20".equals(po.getOrderStatus())) {
                whereSql.append(" and os.order_status in (20, 30)");
            } else {
                whereSql.append(" and os.order_status in(" + inList(po.getOrderStatus()) + ")");
            }
        }
        //部分报表使用work_date 有的使用销售日期查询
        if (po.getWorkDate() != null) {
            whereSql.append(" and om.work_date = ").append(po.getWorkDate());
        }
        if (Objects.nonNull(po.getSWorkDate()) && Objects.nonNull(po.getEWorkDate())) {
            whereSql.append(" and om.work_date between ").append(po.getSWorkDate()).append(" and ").append(po.getEWorkDate());
        }
        // A single sale date D becomes the range D000000 to D235959, with six time-of-day digits
        // appended to the date for the checkout_time comparison.
        if (po.getSaleDate() != null) {
            whereSql.append(" and os.checkout_time between ").append(po.getSaleDate()).append("000000")
                    .append(" and ").append(po.getSaleDate()).append("235959");
        }
        if (Objects.nonNull(po.getSSaleDate()) && Objects.nonNull(po.getESaleDate())) {
            whereSql.append(" and os.checkout_time between ").append(po.getSSaleDate());
            whereSql.append(" and ").append(po.getESaleDate());
        }
        if (ObjectUtils.allNotNull(po.getSOpenDate(), po.getEOpenDate())) {
            whereSql.append(" and om.create_time between ").append(po.getSOpenDate());
            whereSql.append(" and ").append(po.getEOpenDate());
        }
        if (StringUtils.isNotEmpty(po.getClasses())) {
            whereSql.append(" and om.classes in (").append(po.getClasses()).append(") ");
        }
        // operator_id and platform_type have no alias, and the area filter uses an area alias, so
        // the caller's joins must supply those columns and an area table.
        if (StringUtils.isNotEmpty(po.getAccountIds())) {
            whereSql.append(" and operator_id in (").append(po.getAccountIds()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getPlatformTypes())) {
            whereSql.append(" and platform_type in (").append(po.getPlatformTypes()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getTableAreas())) {
            whereSql.append(" and area.area_id in (").append(po.getTableAreas()).append(") ");
        }
        if (StringUtils.isNotEmpty(po.getTimeSlotIds())) {
            whereSql.append(" and sale.time_id in (").append(po.getTimeSlotIds()).append(") ");
        }

        return whereSql;
    }

    /**
     * Accepts one or more comma-separated items with optional spaces around the commas. Each item
     * is an integer with an optional minus sign, or a single-quoted string whose quotes are
     * doubled and whose backslashes come in pairs. "1, -2,'a''b'" is returned unchanged; an empty
     * string, "1,,2" or "1 or 1" throws IllegalArgumentException.
     */
    private static String inList(String list) {
        String item = "(-?\\d+|'([^'\\\\]|''|\\\\\\\\)*')";
        if (!list.matches("\\s*" + item + "(\\s*,\\s*" + item + ")*\\s*")) {
            throw new IllegalArgumentException("invalid list value");
        }
        return list;
    }

}
