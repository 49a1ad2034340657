/*
 * Reads and updates BookOrder rows keyed by the external order number. The paged search builds raw
 * SQL text: count and pageList start from the same work-date range and add the same optional
 * filters through settingQueryListWhere. pageList then adds a limit clause, so the total and the
 * page use identical conditions. Each string filter value passes through escapeSql before it is
 * placed inside quotes.
 */
package com.cylatia.localserver.dao.bizdao;

import com.alibaba.excel.util.StringUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.BookOrder;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/** 预约订单的订单数据
 */
public interface BookOrderDao extends CommonBaseDao<BookOrder, Long> {


    static BookOrderDao getInstance() {
        return (BookOrderDao) DaoFactory.getInstance(BookOrder.class);
    }

    default BookOrder getByExtOrderNo(String orderNo) throws SQLException {
        return queryBuilder()
                .where()
                .eq("ext_order_no", orderNo)
                .queryForFirst();
    }

    default List<BookOrder> listByExtOrderNos(List<String> orderNos) throws SQLException {
        return queryBuilder()
                .where()
                .in("ext_order_no", orderNos)
                .query();
    }

    default Long count(Long startDate, Long endDate, List<String> classesList, List<String> areaNameList, String keyword,
                    List<Integer> orderStatusList, String memberKey, String salesMan) throws SQLException {
        // The dates are joined in as plain numbers. The base ends with a space because every
        // filter clause appended next begins with "and".
        StringBuilder sql = new StringBuilder("select count(*) from tbl_book_order where work_date >= " + startDate + " and work_date <= " + endDate + " ");
        settingQueryListWhere(sql, classesList, areaNameList, keyword, orderStatusList, memberKey, salesMan);
        // count(*) yields a single row, and its first column comes back as text, which is parsed
        // into a Long.
        String[] count = this.queryBySql(sql.toString()).getFirstResult();
        return Long.valueOf(count[0]);
    }

    default List<BookOrder> pageList(Long startDate, Long endDate, List<String> classesList, List<String> areaNameList, String keyword,
                                     List<Integer> orderStatusList, String memberKey, String salesMan, Long offset, Long size) throws SQLException {
        StringBuilder sql = new StringBuilder("select * from tbl_book_order where work_date >= " + startDate + " and work_date <= " + endDate + " ");
        settingQueryListWhere(sql, classesList, areaNameList, keyword, orderStatusList, memberKey, salesMan);
        // The limit clause takes offset then size; for example, offset 20 and size 10 return the
        // 21st to 30th matching rows. No order by is added, so the database decides row order.
        sql.append("limit ").append(offset).append(",").append(size);
        return this.queryListBySql(sql.toString());
    }

    /**
     * Each clause begins with "and " and ends with a space, so any combination chains after the
     * base condition. An empty list or a blank string adds nothing.
     */
    static void settingQueryListWhere(StringBuilder sql, List<String> classesList, List<String> areaNameList, String keyword,
                                      List<Integer> orderStatusList, String memberKey, String salesMan) {
        if (CollectionUtils.isNotEmpty(classesList)) {
            sql.append("and classes in (");
            sql.append(classesList.stream()
                    .map(item -> "'" + escapeSql(item) + "'")
                    .collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (CollectionUtils.isNotEmpty(areaNameList)) {
            sql.append("and area_name in (");
            sql.append(areaNameList.stream()
                    .map(item -> "'" + escapeSql(item) + "'")
                    .collect(Collectors.joining(",")));
            sql.append(") ");
        }
        if (StringUtils.isNotBlank(salesMan)) {
            sql.append("and salesman_name like '%");
            sql.append(escapeSql(salesMan));
            sql.append("%' ");
        }
        // Status codes are integers but are written as quoted literals without escapeSql; for
        // example, [1, 3] becomes in ('1','3').
        if (CollectionUtils.isNotEmpty(orderStatusList)) {
            sql.append("and order_status in (");
            sql.append(orderStatusList.stream()
                    .map(item -> "'" + item + "'")
                    .collect(Collectors.joining(",")));
            sql.append(") ");
        }
        // keyword matches the external order number or the table brand as a substring, and
        // memberKey below does the same for the orderer's name or mobile.
        if (StringUtils.isNotBlank(keyword)) {
            sql.append("and (ext_order_no like '%");
            sql.append(escapeSql(keyword));
            sql.append("%' or table_brand like '%");
            sql.append(escapeSql(keyword));
            sql.append("%') ");
        }
        if (StringUtils.isNotBlank(memberKey)) {
            sql.append("and (order_user_Name like '%");
            sql.append(escapeSql(memberKey));
            sql.append("%' or order_user_mobile like '%");
            sql.append(escapeSql(memberKey));
            sql.append("%') ");
        }
    }

    /**
     * 转义单引号，防止拼接 SQL 时被注入
     */
    static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien and a\b becomes a\\b, while null stays null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }


    /**
     * Returns bookings for the given tables on one work date that have status 1, 2 or 6 and is_del
     * 0.
     */
    default List<BookOrder> listBookByTableCodes(List<String> tableCodes, Long workDate) throws SQLException {
        return queryBuilder()
                .where().in("order_status", 1, 2, 6)
                .and().in("table_brand", tableCodes)
                .and().eq("work_date", workDate)
                .and().eq("is_del", 0)
                .query();
    }

    /**
     * Sets the paid amount and diner count, and sets order_status to 3, on every row with this
     * external order number.
     */
    default void updateSettlementInfoByExtOrderNo(String extOrderNo, BigDecimal paidAmount, Integer dinnerNumber) throws SQLException {
        UpdateBuilder<BookOrder, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("actual_receipt_amount", paidAmount);
        updateBuilder.updateColumnValue("dinners_number", dinnerNumber);
        updateBuilder.updateColumnValue("order_status", 3);
        updateBuilder.where().eq("ext_order_no", extOrderNo);
        updateBuilder.update();
    }

    /**
     * Of the given external order numbers, only rows with status 3 or 4 are returned.
     */
    default List<BookOrder> listNoSupByExtOrderNos(List<String> orderNos) throws SQLException {
        return queryBuilder()
                .where()
                .in("ext_order_no", orderNos)
                .and()
                .in("order_status", 3, 4)
                .query();
    }

    default List<BookOrder> queryDaysAgoOrderNos(Long workDate) throws SQLException {
        QueryBuilder<BookOrder, Long> queryBuilder = queryBuilder();
        // Only ext_order_no is selected, so the other fields of the returned objects stay unset.
        // The le filter includes rows whose work_date equals the given value.
        queryBuilder.selectColumns("ext_order_no");
        queryBuilder.where().le("work_date", workDate);
        return queryBuilder.query();
    }

    default void delByOrderNos(List<String> extOrderNos) throws SQLException {
        DeleteBuilder<BookOrder, Long> deleteBuilder = deleteBuilder();
        // This filters on ext_order_no, while the delByOrderNos methods of BookDeposit and
        // BookDetail filter on order_no.
        deleteBuilder.where().in("ext_order_no", extOrderNos);
        deleteBuilder.delete();
    }
}
