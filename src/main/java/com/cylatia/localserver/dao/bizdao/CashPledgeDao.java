/*
 * Reads, updates, reports on and purges cash pledge rows in tbl_cash_pledge, mixing ORMLite query
 * builders with hand-built SQL run through queryBySql and queryListBySql. The paged views count,
 * list and getTotalAmount share one filter. buildWhereSql writes that WHERE clause, and buildParam
 * returns the bound values in the same order as its placeholders, so the two must change together.
 * The four report queries each add optional date ranges and a shift (classes) list to a fixed
 * filter, then return grouped rows as raw string arrays. queryDaysAgoList picks pledge ids by
 * status and work date, and deleteByIdList removes rows by such ids.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.CashPledge;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public interface CashPledgeDao extends CommonBaseDao<CashPledge, Long> {


    static CashPledgeDao getInstance() {
        return (CashPledgeDao) DaoFactory.getInstance(CashPledge.class);
    }

    /**
     * Looks up one pledge by its business id and skips soft-deleted rows. queryForFirst returns
     * only the first match, or null when nothing matches.
     */
    default CashPledge getByCashPledgeId(Long cashPledgeId) throws SQLException {
        return queryBuilder().where().eq("cash_pledge_id", cashPledgeId).and().eq("is_del", 0).queryForFirst();
    }

    /**
     * Results are ordered by primary key ascending, and a null type means no type filter. Unlike
     * getByCashPledgeId, this query does not exclude rows with is_del set.
     */
    default List<CashPledge> getCashPledgeList(List<Long> cashPledgeIds, Integer type) throws SQLException {
        Where<CashPledge, Long> where = queryBuilder().orderBy("id", true).where();
        where.in("cash_pledge_id", cashPledgeIds);
        if (type != null) {
            where.and().eq("type", type);
        }
        return where.query();
    }

    /**
     * Same lookup as getByCashPledgeId but without the is_del check, so a soft-deleted pledge can
     * still be returned.
     */
    default CashPledge getCashPledge(Long cashPledgeId) throws SQLException {
        return queryBuilder().where().eq("cash_pledge_id", cashPledgeId).queryForFirst();
    }

    /**
     * Issues one UPDATE per element, keyed by cash_pledge_id. It copies status, used amount, use
     * bill number, update_by and the entity's own update_time. Nothing here groups the statements
     * into one transaction, so that is left to the caller.
     */
    default void updateByPay(List<CashPledge> cashPledgeList) throws SQLException {
        for (CashPledge cashPledge : cashPledgeList) {
            UpdateBuilder<CashPledge, Long> updateBuilder = updateBuilder();
            updateBuilder.updateColumnValue("status", cashPledge.getStatus())
                    .updateColumnValue("used_amount", cashPledge.getUsedAmount())
                    .updateColumnValue("use_bill_no", cashPledge.getUseBillNo())
                    .updateColumnValue("update_by", cashPledge.getUpdateBy())
                    .updateColumnValue("update_time", cashPledge.getUpdateTime());
            updateBuilder.where().eq("cash_pledge_id", cashPledge.getCashPledgeId());
            updateBuilder.update();
        }
    }

    /**
     * Counts pledges that match the shared filter. select count(*) returns exactly one row, so the
     * first column of the first row holds the total as text.
     */
    default Integer count(Integer status, String keyword,
                          Long createTimeStart, Long createTimeEnd,String useBillNo) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select count(*) from tbl_cash_pledge ");
        buildWhereSql(sqlBuilder, status, keyword, createTimeStart, createTimeEnd,useBillNo);
        String[] params = buildParam(keyword,useBillNo);
        GenericRawResults<String[]> result = queryBySql(sqlBuilder.toString(), params);
        String count = result.getResults().get(0)[0];
        return Integer.parseInt(count);
    }

    /**
     * Returns one slice of matches, newest create_time first. page goes straight into the LIMIT
     * offset slot, so it counts rows, not pages. For example, page 20 with pageSize 10 returns
     * rows 21 to 30 of the ordered result.
     */
    default List<CashPledge> list(Integer status, String keyword,
                                  Long createTimeStart, Long createTimeEnd,String useBillNo, Integer page, Integer pageSize) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select * from tbl_cash_pledge ");
        buildWhereSql(sqlBuilder, status, keyword, createTimeStart, createTimeEnd,useBillNo);
        sqlBuilder.append(" order by create_time desc ").append(" limit ").append(page).append(",").append(pageSize);
        String[] params = buildParam(keyword,useBillNo);
        return queryListBySql(sqlBuilder.toString(), params);
    }

    /**
     * Sums amount over the same filter that count and list use, so a total always agrees with
     * those views for the same arguments. A non-null result is parsed from the text the query
     * returns.
     */
    default BigDecimal getTotalAmount(Integer status, String keyword,
                                      Long createTimeStart, Long createTimeEnd,String useBillNo) throws SQLException {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select sum(amount) from tbl_cash_pledge ");
        buildWhereSql(sqlBuilder, status, keyword, createTimeStart, createTimeEnd,useBillNo);
        String[] params = buildParam(keyword,useBillNo);
        GenericRawResults<String[]> result = queryBySql(sqlBuilder.toString(), params);
        // sum() yields NULL when no row matches
        String total = result.getResults().get(0)[0];
        return total == null ? BigDecimal.ZERO : new BigDecimal(total);
    }

    /**
     * Always starts with is_del = 0 and status != 0. Passing status 0 therefore adds a condition
     * that conflicts with the fixed one, and no rows match. status and the time bounds are
     * appended as literal numbers. keyword and useBillNo become ? placeholders, and buildParam
     * supplies their values.
     */
    default void buildWhereSql(StringBuilder sqlBuilder, Integer status, String keyword,
                               Long createTimeStart, Long createTimeEnd, String useBillNo) {
        sqlBuilder.append(" where is_del = 0 and status != 0");
        if (status != null) {
            sqlBuilder.append(" and status = ").append(status);
        }

        // One keyword is matched as a substring against four columns, which needs four
        // placeholders, all bound to the same value.
        if (StringUtils.isNotBlank(keyword)) {
            sqlBuilder
                    .append(" and (")
                    .append("use_bill_no").append(" like CONCAT('%', ?, '%')").append(" or ")
                    .append("phone_number").append(" like CONCAT('%', ?, '%')").append(" or ")
                    .append("name").append(" like CONCAT('%', ?, '%')").append(" or ")
                    .append("cash_pledge_id").append(" like CONCAT('%', ?, '%'))");
        }
        // Each time bound is optional and inclusive. Setting only one gives an open-ended range.
        if (createTimeStart != null) {
            sqlBuilder.append(" and create_time >= ").append(createTimeStart);
        }
        if (createTimeEnd != null) {
            sqlBuilder.append(" and create_time <= ").append(createTimeEnd);
        }
        // useBillNo is an exact match, and its placeholder comes after the four keyword ones;
        // buildParam depends on that order.
        if(StringUtils.isNotBlank(useBillNo)) {
            sqlBuilder.append(" and use_bill_no = ?");
        }
    }

    /**
     * Mirrors the placeholder order of buildWhereSql: four keyword copies first, then useBillNo.
     * For keyword "138" and useBillNo "B1" it returns {138, 138, 138, 138, B1}. With only
     * useBillNo it returns {B1}, and with neither it returns an empty array. Blankness is tested
     * with the same isNotBlank checks as buildWhereSql, so the value count always matches the
     * placeholder count.
     */
    default String[] buildParam(String keyword,String useBillNo) {
        String[] params = {};
        if (StringUtils.isNotBlank(keyword)) {
            params = new String[]{keyword, keyword, keyword, keyword};
            if(StringUtils.isNotBlank(useBillNo)) {
                params = new String[]{keyword, keyword, keyword, keyword,useBillNo};
            }
        } else if(StringUtils.isNotBlank(useBillNo)){
            params = new String[]{useBillNo};
        }
        return params;
    }

    /**
     * Finds payable pledges (status 5) by exact pledge id or exact phone number, with both
     * placeholders bound to the same keyword. The amount column is returned as the remaining
     * balance: amount minus used, refund and carryover amounts. For example, amount 500, used 120,
     * refund 0 and carryover 80 give 300.
     */
    default List<CashPledge> cashPledgePayList(String keyword) throws SQLException {
        String sql = "select phone_number,name,amount - used_amount - refund_amount - carryover_amount as amount,cash_pledge_id from tbl_cash_pledge "
                + "where is_del = 0 and (cash_pledge_id = ? or phone_number = ?) and status = 5";
        return queryListBySql(sql, keyword, keyword);
    }

    /**
     * 根据消费单号获取挂单列表
     * @param useBillNoList 消费单号列表
     * @param status 挂单状态
     * @return 挂单列表
     */
    default List<CashPledge> getByUseBillNo (List<String> useBillNoList, Integer status) throws SQLException {
        // Only non-deleted pledges whose status equals the given value exactly are returned.
        return queryBuilder().where()
                .in("use_bill_no", useBillNoList).and()
                .eq("status", status).and()
                    .eq("is_del", 0)
                .query();
    }

    /**
     * 更新挂单信息
     * @param cashPledge 挂单信息
     */
    default void updateCashPledge (CashPledge cashPledge) throws SQLException {
        // Writes the payment, refund, usage, carryover, status and pay subject columns, keyed by
        // cash_pledge_id. update_time comes from the current clock, not from the entity, which
        // differs from updateByPay.
        UpdateBuilder<CashPledge, Long> updateBuilder = this.updateBuilder();
        updateBuilder
                .updateColumnValue("pay_amount", cashPledge.getPayAmount())
                .updateColumnValue("refund_amount", cashPledge.getRefundAmount())
                .updateColumnValue("used_amount", cashPledge.getUsedAmount())
                .updateColumnValue("carryover_amount", cashPledge.getCarryoverAmount())
                .updateColumnValue("status", cashPledge.getStatus())
                .updateColumnValue("update_by", cashPledge.getUpdateBy())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .updateColumnValue("pay_subject_code", cashPledge.getPaySubjectCode())
                .updateColumnValue("pay_subject_name", cashPledge.getPaySubjectName())
                .updateColumnValue("pay_subject_group_code", cashPledge.getPaySubjectGroupCode())
                .updateColumnValue("pay_subject_group_name", cashPledge.getPaySubjectGroupName())
                .where().eq("cash_pledge_id", cashPledge.getCashPledgeId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Runs the single-row update once per element, one statement per pledge, in list order.
     */
    default void updateCashPledge (List<CashPledge> cashPledgeList) throws SQLException {
        for (CashPledge cashPledge : cashPledgeList) {
            updateCashPledge(cashPledge);
        }
    }

    /**
     * 查询未使用挂单报表
     * @return 未使用挂单列表
     * @throws SQLException 异常
     */
    default List<String[]> queryUnusedCashPledgeReport (BusinessDataPO businessDataPO) throws SQLException {
        // Each result row holds pay subject code, pay subject name, pledge count and the summed
        // remaining balance (amount minus used, refund and carryover) of unused status 5 pledges,
        // grouped by pay subject.
        StringBuilder stringBuilder = new StringBuilder("select pay_subject_code, pay_subject_name, count(id), sum(amount-used_amount-refund_amount-carryover_amount) ");
        stringBuilder.append(" from tbl_cash_pledge ");
        stringBuilder.append(" where is_del = 0 and status = 5 ");
        //营业时间
        if(Objects.nonNull(businessDataPO.getSWorkDate()) && Objects.nonNull(businessDataPO.getEWorkDate())){
            // A date range is applied only when both ends are set. The values are appended as
            // literals, and BETWEEN includes both ends.
            stringBuilder.append(" and work_date between ");
            stringBuilder.append(businessDataPO.getSWorkDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEWorkDate());
        }
        //销售时间
        if(Objects.nonNull(businessDataPO.getSSaleDate()) && Objects.nonNull(businessDataPO.getESaleDate())){
            stringBuilder.append(" and create_time between ");
            stringBuilder.append(businessDataPO.getSSaleDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getESaleDate());
        }
        //开台时间
        if(ObjectUtils.allNotNull(businessDataPO.getSOpenDate(), businessDataPO.getEOpenDate())){
            // The open-date range also filters create_time, the same column as the sale-date
            // range. When both ranges are given, a row must fall inside both.
            stringBuilder.append(" and create_time between ");
            stringBuilder.append(businessDataPO.getSOpenDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEOpenDate());
        }
        //班次
        List<String> params = new ArrayList<>();
        // classes is comma-separated quoted text, and each trimmed entry gets its own placeholder,
        // bound without its quotes. For example, "'A', 'B'" gives "classes in (?, ?)" with params {A, B}.
        if(StringUtils.isNotEmpty(businessDataPO.getClasses())){
            String[] classes = StringUtils.split(businessDataPO.getClasses(), ',');
            stringBuilder.append(" and classes in (");
            for (int i = 0; i < classes.length; i++) {
                stringBuilder.append(i == 0 ? "?" : ", ?");
                // After the outer quotes are removed, each doubled quote inside an entry becomes a
                // single one, so 'it''s' binds as it's. StringUtils.split treats adjacent commas
                // as one separator, so empty entries add no placeholder.
                params.add(StringUtils.replace(StringUtils.unwrap(classes[i].trim(), "'"), "''", "'"));
            }
            stringBuilder.append(") ");
        }
        stringBuilder.append(" group by pay_subject_code, pay_subject_name ");
        // Only the classes filter uses placeholders, so the array is empty when no classes are
        // given. Each result row comes back as strings in select-list order.
        return queryBySql(stringBuilder.toString(), params.toArray(new String[0])).getResults();
    }

    /**
     * 查询使用过挂单报表
     * @return 使用过挂单列表
     * @throws SQLException 异常
     */
    default List<String[]> queryUsedCashPledgeReport (BusinessDataPO businessDataPO) throws SQLException {
        // Sums pledge usage from the record table joined to its pledge. A record_type 3 row adds
        // its pay_amount and a type 4 row subtracts it, so a 200 type 3 row and a 50 type 4 row in
        // one subject net 150. count(record.id) counts rows of both types, and the pay subject is
        // taken from the pledge.
        StringBuilder stringBuilder = new StringBuilder("select pledge.pay_subject_code as paySubjectCode, pledge.pay_subject_name as paySubjectName, count(record.id), " +
                "sum(record.pay_amount * case when record_type = 3 then 1 else -1 end) ");
        stringBuilder.append(" from tbl_cash_pledge_record record ")
                .append("inner join tbl_cash_pledge pledge on record.cash_pledge_id = pledge.cash_pledge_id ");
        // Only records with pay_status 1 and is_del 0 are counted. The joined pledge's own is_del
        // is not checked.
        stringBuilder.append(" where record.is_del = 0 and record_type in (3, 4) and pay_status = 1 ");
        //营业时间
        if(Objects.nonNull(businessDataPO.getSWorkDate()) && Objects.nonNull(businessDataPO.getEWorkDate())){
            // The date filters in this report apply to the record's work_date and create_time, not
            // the pledge's.
            stringBuilder.append(" and record.work_date between ");
            stringBuilder.append(businessDataPO.getSWorkDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEWorkDate());
        }
        //销售时间
        if(Objects.nonNull(businessDataPO.getSSaleDate()) && Objects.nonNull(businessDataPO.getESaleDate())){
            stringBuilder.append(" and record.create_time between ");
            stringBuilder.append(businessDataPO.getSSaleDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getESaleDate());
        }
        //开台时间
        if(ObjectUtils.allNotNull(businessDataPO.getSOpenDate(), businessDataPO.getEOpenDate())){
            stringBuilder.append(" and record.create_time between ");
            stringBuilder.append(businessDataPO.getSOpenDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEOpenDate());
        }
        //班次
        List<String> params = new ArrayList<>();
        if(StringUtils.isNotEmpty(businessDataPO.getClasses())){
            String[] classes = StringUtils.split(businessDataPO.getClasses(), ',');
            // Shift entries are split and unquoted the same way as in queryUnusedCashPledgeReport,
            // and matched against the record's classes column.
            stringBuilder.append(" and record.classes in (");
            for (int i = 0; i < classes.length; i++) {
                stringBuilder.append(i == 0 ? "?" : ", ?");
                params.add(StringUtils.replace(StringUtils.unwrap(classes[i].trim(), "'"), "''", "'"));
            }
            stringBuilder.append(") ");
        }
        // The GROUP BY uses the select-list aliases, so renaming an alias there requires the same
        // change here.
        stringBuilder.append(" group by paySubjectCode, paySubjectName");
        return queryBySql(stringBuilder.toString(), params.toArray(new String[0])).getResults();
    }

    /**
     * 查询挂单退款报表
     * @return 挂单退款列表
     * @throws SQLException 异常
     */
    default List<String[]> queryRefundCashPledgeReport (BusinessDataPO businessDataPO) throws SQLException {
        // For record types 2 and 5, the record's own pay subject is used unless it is an empty
        // string, in which case the pledge's subject is used. A NULL record subject is not
        // replaced, because NULL = '' does not evaluate to true.
        StringBuilder stringBuilder = new StringBuilder("select " +
                "case when record.pay_subject_code = '' then pledge.pay_subject_code else record.pay_subject_code end as paySubjectCode, "
                +" case when record.pay_subject_name = '' then pledge.pay_subject_name else record.pay_subject_name end as paySubjectName, "
                +"count(record.id), sum(record.pay_amount), record_type ");

        stringBuilder.append(" from tbl_cash_pledge_record record ")
                .append("inner join tbl_cash_pledge pledge on record.cash_pledge_id = pledge.cash_pledge_id ");
        stringBuilder.append(" where record.is_del = 0 and record_type in (2, 5) and pay_status = 1 ");
        //营业时间
        if(Objects.nonNull(businessDataPO.getSWorkDate()) && Objects.nonNull(businessDataPO.getEWorkDate())){
            stringBuilder.append(" and record.work_date between ");
            stringBuilder.append(businessDataPO.getSWorkDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEWorkDate());
        }
        //销售时间
        if(Objects.nonNull(businessDataPO.getSSaleDate()) && Objects.nonNull(businessDataPO.getESaleDate())){
            stringBuilder.append(" and record.create_time between ");
            stringBuilder.append(businessDataPO.getSSaleDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getESaleDate());
        }
        //开台时间
        if(ObjectUtils.allNotNull(businessDataPO.getSOpenDate(), businessDataPO.getEOpenDate())){
            stringBuilder.append(" and record.create_time between ");
            stringBuilder.append(businessDataPO.getSOpenDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEOpenDate());
        }
        //班次
        List<String> params = new ArrayList<>();
        if(StringUtils.isNotEmpty(businessDataPO.getClasses())){
            String[] classes = StringUtils.split(businessDataPO.getClasses(), ',');
            stringBuilder.append(" and record.classes in (");
            for (int i = 0; i < classes.length; i++) {
                stringBuilder.append(i == 0 ? "?" : ", ?");
                params.add(StringUtils.replace(StringUtils.unwrap(classes[i].trim(), "'"), "''", "'"));
            }
            stringBuilder.append(") ");
        }
        // Grouping also by record_type keeps types 2 and 5 apart. One subject can therefore yield
        // two rows, each with an unsigned sum, and the last column tells them apart.
        stringBuilder.append(" group by paySubjectCode, paySubjectName, record_type");
        return queryBySql(stringBuilder.toString(), params.toArray(new String[0])).getResults();
    }

    /**
     * 挂单收款报表
     * @return 收款列表
     * @throws SQLException 异常
     */
    default List<String[]> queryCashPledgeIncomeReport (BusinessDataPO businessDataPO) throws SQLException {
        // Reads only the record table, with no join. A record_type 1 row adds its pay_amount and a
        // type 2 row subtracts it, so a 300 type 1 row and a 100 type 2 row in one subject net
        // 200. The pay subject and date columns are the record's own.
        StringBuilder stringBuilder = new StringBuilder("select pay_subject_code, pay_subject_name, count(id), sum(pay_amount * case when record_type = 2 then -1 else 1 end) ");
        stringBuilder.append(" from tbl_cash_pledge_record record ");
        stringBuilder.append(" where is_del = 0 and record_type in (1,2) and pay_status = 1 ");
        //营业时间
        if(Objects.nonNull(businessDataPO.getSWorkDate()) && Objects.nonNull(businessDataPO.getEWorkDate())){
            stringBuilder.append(" and work_date between ");
            stringBuilder.append(businessDataPO.getSWorkDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEWorkDate());
        }
        //销售时间
        if(Objects.nonNull(businessDataPO.getSSaleDate()) && Objects.nonNull(businessDataPO.getESaleDate())){
            stringBuilder.append(" and create_time between ");
            stringBuilder.append(businessDataPO.getSSaleDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getESaleDate());
        }
        //开台时间
        if(ObjectUtils.allNotNull(businessDataPO.getSOpenDate(), businessDataPO.getEOpenDate())){
            stringBuilder.append(" and create_time between ");
            stringBuilder.append(businessDataPO.getSOpenDate());
            stringBuilder.append(" and ");
            stringBuilder.append(businessDataPO.getEOpenDate());
        }
        //班次
        List<String> params = new ArrayList<>();
        if(StringUtils.isNotEmpty(businessDataPO.getClasses())){
            String[] classes = StringUtils.split(businessDataPO.getClasses(), ',');
            stringBuilder.append(" and classes in (");
            for (int i = 0; i < classes.length; i++) {
                stringBuilder.append(i == 0 ? "?" : ", ?");
                params.add(StringUtils.replace(StringUtils.unwrap(classes[i].trim(), "'"), "''", "'"));
            }
            stringBuilder.append(") ");
        }
        stringBuilder.append(" group by pay_subject_code, pay_subject_name");
        return queryBySql(stringBuilder.toString(), params.toArray(new String[0])).getResults();
    }

    /**
     * 获取流水号列表
     * @return 流水号列表
     * @throws SQLException 异常
     */
    default List<Long> getCashPledgeIdList () throws SQLException {
        // Returns every pledge id in the table, soft-deleted rows included. Null or empty result
        // rows are skipped, and Long.parseLong throws NumberFormatException for any value that is
        // not a plain integer.
        return queryBySql("select cash_pledge_id from tbl_cash_pledge").getResults().stream()
                .filter(arr -> arr != null && arr.length >= 1)
                .map( pledgeId->Long.parseLong(pledgeId[0])).collect(Collectors.toList());
    }

    /**
     * Selects the ids of pledges in status 0, 10, 15 or 20 whose work_date is on or before
     * deleteBefore, which is appended as a literal. The result has the form that deleteByIdList
     * here and in CashPledgeRecordDao takes.
     */
    default List<Long> queryDaysAgoList (Long deleteBefore) throws SQLException {
        List<String[]> queryResult = queryBySql("select cash_pledge_id from tbl_cash_pledge "
                + "where status in (0, 10, 15, 20) and work_date <= " + deleteBefore).getResults();

        List<Long> cashPledgeIdList = new ArrayList<>();
        for (String[] pledgeId : queryResult) {
            // StringUtils.isNumeric is false for null, empty and signed text, so such values are
            // dropped instead of failing in parseLong.
            if(pledgeId != null && pledgeId.length >=1 && StringUtils.isNumeric(pledgeId[0])){
                cashPledgeIdList.add(Long.parseLong(pledgeId[0]));
            }
        }
        return cashPledgeIdList;
    }

    /**
     * Removes rows outright instead of setting is_del, for every pledge whose business id is in
     * the list. Records that reference these pledges are removed separately, by
     * CashPledgeRecordDao.deleteByIdList.
     */
    default void deleteByIdList (List<Long> cashPledgeIdList) throws SQLException {
        DeleteBuilder<CashPledge, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().in("cash_pledge_id", cashPledgeIdList);
        deleteBuilder.delete();
    }
}
