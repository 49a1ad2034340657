/*
 * Reads and updates rows of the live sale table, which carry per-order dining details such as
 * table, area, diner count, time slot and member card fields. Most writes run through the
 * inherited updateBuilderExec or deleteBuilderExec; a few call the builder's update() directly.
 * The report methods build one query over the live order tables and one over their _bak copies,
 * join them with union all and re-aggregate in an outer query. They take their filter text from
 * the shared commonWhereSql bean. The update methods differ in whether a null input clears a
 * column or leaves it untouched, as noted on each.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public interface OrderSaleDao extends CommonBaseDao<OrderSale, Long> {

    /**
     * Interface fields are static final, so the bean is resolved once, when the interface is
     * initialised. Every report method builds its where text from it.
     */
    CommonWhereSql commonWhereSql = PosContext.getBean(CommonWhereSql.class);

    static OrderSaleDao getInstance(){
        return DaoFactory.getInstance(OrderSale.class);
    }

    /**
     * Unlike getOrderSaleByOrderNo, there is no is_del filter here, so a row flagged as deleted
     * can still be returned. Returns null when nothing matches.
     */
    default OrderSale getOrderSaleByBillNo(String billNo) throws SQLException {
        return queryBuilder().where().eq("bill_no", billNo).queryForFirst();
    }

    default OrderSale getOrderSaleByOrderNo(String orderNo) throws SQLException {
        // Only rows whose is_del equals YesNoEnum.NO's code are considered. The first match, or
        // null, is returned.
        return queryBuilder().where().eq("order_no", orderNo).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    default OrderSale getOrderSaleDinnerNumberByOrderNo(String orderNo) throws SQLException {
        // Only dinners_number is requested, so callers should rely on just that field of the
        // returned object.
        return queryBuilder().selectColumns("dinners_number").where().eq("order_no", orderNo)
            .and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    default OrderSale selectByTableBrandAndOrderNo(String tableBrand, String orderNo) throws SQLException {
        // Matches order_no and table_brand together, with no is_del filter. Returns null when no
        // row has both values.
        return queryBuilder().where().eq("order_no", orderNo).and().eq("table_brand", tableBrand).queryForFirst();
    }

    default void updateGoodsBatchNoByBillNo(String billNo,Integer goodsBatchNo) throws SQLException {
        UpdateBuilder updateBuilder = updateBuilder();
        // Every row that shares the bill number receives the same batch number.
        updateBuilder.updateColumnValue("goods_batch_no",goodsBatchNo).where().eq("bill_no", billNo);
        updateBuilderExec(updateBuilder);
    }


    /**
     * 支付完成后，更新时间id和名称
     */
    default void updateByPay(OrderSale orderSale) throws SQLException{
        UpdateBuilder updateBuilder = updateBuilder();
        // The eight columns in this chain are written even when their getters return null, which
        // clears them. The row is chosen by id.
        updateBuilder.updateColumnValue("actual_pay_amount", orderSale.getActualPayAmount())
                .updateColumnValue("over_amount", orderSale.getOverAmount())
                .updateColumnValue("change_amount", orderSale.getChangeAmount())
                .updateColumnValue("update_by", orderSale.getUpdateBy())
                .updateColumnValue("update_time", orderSale.getUpdateTime())
                .updateColumnValue("card_id", orderSale.getCardId())
                .updateColumnValue("card_no", orderSale.getCardNo())
                .updateColumnValue("customer_id", orderSale.getCustomerId())
                .where().eq("id", orderSale.getId());

        // A missing time id or a blank time name leaves the stored slot as it was instead of
        // clearing it. Adding SET columns after where() still works, because ORMLite assembles the
        // statement text only when it is executed.
        if (orderSale.getTimeId() != null) {
            updateBuilder.updateColumnValue("time_id", orderSale.getTimeId());
        }

        if (StringUtils.isNotBlank(orderSale.getTimeName())) {
            updateBuilder.updateColumnValue("time_name", orderSale.getTimeName());
        }

        updateBuilderExec(updateBuilder);
    }

    default void updateWebSocketPay(OrderSale orderSale) throws SQLException{
        // Fails fast on null, since every later step reads fields from orderSale.
        if (orderSale == null) {
            throw new IllegalArgumentException("OrderSale must not be null");
        }

        UpdateBuilder<OrderSale, Long> updateBuilder = updateBuilder();
        // Because each column below is set only when non-null, a sparse object changes just the
        // fields it carries. If every value is null, no SET column exists and ORMLite's builder
        // throws when it builds the UPDATE.
        updateBuilder.where().eq("id", orderSale.getId());

        // Dynamically set fields based on their non-null status
        setUpdateColumnIfNotNull(updateBuilder, "card_trans_id", orderSale.getCardTransId());
        setUpdateColumnIfNotNull(updateBuilder, "card_trans_after_remark", orderSale.getCardTransAfterRemark());
        setUpdateColumnIfNotNull(updateBuilder, "card_id", orderSale.getCardId());
        setUpdateColumnIfNotNull(updateBuilder, "card_no", orderSale.getCardNo());
        setUpdateColumnIfNotNull(updateBuilder, "customer_id", orderSale.getCustomerId());
        setUpdateColumnIfNotNull(updateBuilder, "member_name", orderSale.getMemberName());
        setUpdateColumnIfNotNull(updateBuilder, "country_code", orderSale.getCountryCode());
        setUpdateColumnIfNotNull(updateBuilder, "member_phone", orderSale.getMemberPhone());
        setUpdateColumnIfNotNull(updateBuilder, "card_scheme_id", orderSale.getCardSchemeId());
        setUpdateColumnIfNotNull(updateBuilder, "card_scheme_name", orderSale.getCardSchemeName());
        setUpdateColumnIfNotNull(updateBuilder, "card_level_id", orderSale.getCardLevelId());
        setUpdateColumnIfNotNull(updateBuilder, "card_level_name", orderSale.getCardLevelName());

        // The audit columns follow the same rule, so a null updateTime keeps the previous
        // timestamp.
        setUpdateColumnIfNotNull(updateBuilder, "update_by", orderSale.getUpdateBy());
        setUpdateColumnIfNotNull(updateBuilder, "update_time", orderSale.getUpdateTime());

        updateBuilderExec(updateBuilder);
    }

    /**
     * Skips only null; an empty string is still written. This differs from updateNfcByOrderNo,
     * which also skips blank text.
     */
    default void setUpdateColumnIfNotNull(UpdateBuilder<OrderSale, Long> updateBuilder, String columnName, Object value) throws SQLException {
        if (value != null) {
            updateBuilder.updateColumnValue(columnName, value);
        }
    }

    /**
     * 修改会员卡交易信息
     */
    default void updateCardTransInfo(OrderSale orderSale) throws SQLException{
        // All four columns are written unconditionally by id, so a null transaction id or remark
        // clears the stored value.
        UpdateBuilder updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("card_trans_id", orderSale.getCardTransId())
                .updateColumnValue("card_trans_after_remark", orderSale.getCardTransAfterRemark())
                .updateColumnValue("update_by", orderSale.getUpdateBy())
                .updateColumnValue("update_time", orderSale.getUpdateTime())
                .where().eq("id", orderSale.getId());
        updateBuilderExec(updateBuilder);
    }

    default List<OrderSale> shiftDailyPre(Long orgId,Integer status) throws SQLException {
        // Returns sale rows for an org whose status is below the given value and whose
        // platform_type is above 4. Only table_name, table_brand and bill_no are selected, so the
        // other fields of each OrderSale stay unset. Both arguments are bound as strings, and a
        // null orgId becomes the text "null".
        return queryListBySql("select sa.table_name,sa.table_brand,st.bill_no from tbl_order_status st left join tbl_order_sale sa on st.order_no = sa.order_no left join tbl_order_master os on st.order_no = os.order_no where st.org_id = ? " +
                        " and st.order_status < ? and os.platform_type > 4",
                String.valueOf(orgId),String.valueOf(status));
    }

    default String[] getDinnersCountByOrderNos(String orderNos) throws SQLException {
        // orderNos is inserted verbatim into IN(...), so it must be a non-empty, comma-separated
        // list of SQL literals. Thanks to ifnull, no match yields "0" in the single-column first
        // row.
        return queryBySql("select ifnull(sum(dinners_number), 0) from tbl_order_sale where order_no in(" + orderNos + ")").getFirstResult();
    }

    /**
     * Total diners over live and backup orders that pass the report filter, returned as a
     * one-element array.
     */
    default String[] getDinnersCountByCondition(BusinessDataPO businessDataPO) throws SQLException {
        StringBuffer unionSaleSql = new StringBuffer(
                " select  ifnull(sum(sale.dinners_number * om.order_pass), 0) as dinnersNumber ")
                .append(" from tbl_order_master om " +
                " left join tbl_order_status os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        // There is no group by here, so each branch yields exactly one aggregate row and the outer
        // sum adds those two rows. For example, 12 live and 5 backup diners give 17.
        StringBuffer condition = new StringBuffer(" where 1=1 ");
        condition.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        unionSaleSql.append(condition);

        StringBuffer saleBakSql = new StringBuffer(" union all " +
                " select  ifnull(sum(sale.dinners_number * om.order_pass), 0) as dinnersNumber " +
                " from tbl_order_master_bak om " +
                " left join tbl_order_status_bak os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        // Condition is appended to the backup branch before the branch joins the union. This
        // produces the same text as appending the branch and then the condition.
        saleBakSql.append(condition);
        unionSaleSql.append(saleBakSql);

        String totalSaleSql = String.format("select ifnull(sum(t.dinnersNumber), 0) from (%s) t", unionSaleSql);

        return queryBySql(totalSaleSql).getFirstResult();
    }

    /**
     * Returns [orderStatus, count] rows over live and backup data. count(distinct sale.order_no)
     * ignores nulls, so orders without a sale row are not counted.
     */
    default List<String[]> getEffectiveBillCountByCondition(BusinessDataPO businessDataPO) throws SQLException {
        StringBuffer unionSaleSql = new StringBuffer(
                " select  count(distinct sale.order_no) as effectiveBillCount, " +
                " os.order_status as orderStatus ")
                .append(" from tbl_order_master om " +
                " left join tbl_order_status os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        StringBuffer condition = new StringBuffer(" where 1=1 ");
        condition.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        // Grouping per status in each branch lets the outer query add the two counts for a status.
        // For example, 7 live and 2 backup orders with the same status give 9.
        condition.append(" group by orderStatus ");
        unionSaleSql.append(condition);

        StringBuffer saleBakSql = new StringBuffer(" union all " +
                " select  count(distinct sale.order_no) as effectiveBillCount, " +
                " os.order_status as orderStatus " +
                " from tbl_order_master_bak om " +
                " left join tbl_order_status_bak os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        unionSaleSql.append(saleBakSql);
        unionSaleSql.append(condition);

        String totalSaleSql = String.format("select orderStatus, sum(t.effectiveBillCount)" +
                " from (%s) t group by orderStatus", unionSaleSql);

        return queryBySql(totalSaleSql).getResults();
    }

    default List<OrderSale> listByOrderNos(List<String> orderNos) throws SQLException {
        // No is_del filter applies; every row whose order_no is in the list is returned.
        return queryBuilder().where().in("order_no", orderNos).query();
    }


    /**
     * Returns [timePeriod, businessType, diners] rows. Orders are bucketed by creation time into
     * fixed windows, and the rows are ordered by timePeriod.
     */
    default List<String[]> getTimeIntervalDinnerNumber(TimeIntervalReportPo timeIntervalReportPo) throws SQLException{
        StringBuffer unionSaleSql = new StringBuffer(
                " select  business_type as businessType, " +
                " substr(FROM_UNIXTIME(UNIX_TIMESTAMP(om.create_time) - MOD(UNIX_TIMESTAMP(om.create_time), ");
        // getTimeInterval is inserted verbatim as a number of seconds. Subtracting the timestamp's
        // remainder modulo the interval floors it to the start of a window, and substr(...,12,5)
        // keeps the HH:MM part of the formatted date. With 1800 and a session time zone a whole
        // number of hours from UTC, an order created at 10:47:12 lands in window 10:30.
        unionSaleSql.append(timeIntervalReportPo.getTimeInterval())
                .append(")),12,5) AS timePeriod,  " +
                " ifnull(sum(sale.dinners_number), 0) as dinnersNumber ");

        // A copy is taken here so that appending the live from clause leaves unionSaleSql as the
        // bare select list for the backup branch.
        StringBuffer timeIntervalSql = new StringBuffer(unionSaleSql)
                .append(" from tbl_order_master om " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no ");

        StringBuffer condition = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        // The grouping is appended to the buffer returned for the filter, and that same text
        // closes both branches.
        condition.append(" group by timePeriod, business_type ");
        // the backup-table query reuses the same select columns
        timeIntervalSql.append(condition).append(" union all ").append(unionSaleSql)
                .append(" from tbl_order_master_bak om " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no ")
                .append(condition);

        // The outer query merges live and backup rows for the same window and business type into
        // one sum.
        String totalSaleSql = String.format("select timePeriod, businessType, sum(dinnersNumber) " +
                "from (%s) t group by businessType, timePeriod ORDER BY timePeriod", timeIntervalSql);

        return queryBySql(totalSaleSql).getResults();
    }


    /**
     * The same diner totals as getTimeIntervalDinnerNumber but without time windows: one
     * [businessType, diners] row per business type.
     */
    default List<String[]> getTotalTimeIntervalDinnerNumber(TimeIntervalReportPo timeIntervalReportPo) throws SQLException{
        StringBuffer unionSaleSql = new StringBuffer(
                " select  business_type as businessType,  " +
                " ifnull(sum(sale.dinners_number), 0) as dinnersNumber ")
                .append(" from tbl_order_master om " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no ");

        StringBuffer condition = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        // Grouping by business type in each branch leaves at most one row per type per branch for
        // the outer sum to combine.
        condition.append(" group by business_type ");
        unionSaleSql.append(condition);

        StringBuffer dinnerBakSql = new StringBuffer(" union all " +
                " select  business_type as businessType,  " +
                " ifnull(sum(sale.dinners_number), 0) as dinnersNumber " +
                " from tbl_order_master_bak om " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no ");

        dinnerBakSql.append(condition);
        unionSaleSql.append(dinnerBakSql);

        String totalSaleSql = String.format("select businessType, sum(dinnersNumber) " +
                "from (%s) t group by businessType;", unionSaleSql);

        return queryBySql(totalSaleSql).getResults();
    }

    /**
     * Like getTimeIntervalDinnerNumber, but counts distinct order numbers that have a sale row per
     * window and business type. Windows use the same modulo flooring of create_time.
     */
    default List<String[]> getTimeIntervalBillCount(TimeIntervalReportPo timeIntervalReportPo) throws SQLException{
        StringBuffer unionSaleSql = new StringBuffer(
                " select  business_type as businessType, " +
                " substr(FROM_UNIXTIME(UNIX_TIMESTAMP(om.create_time) - MOD(UNIX_TIMESTAMP(om.create_time), ");
        unionSaleSql.append(timeIntervalReportPo.getTimeInterval())
                .append(")),12,5) AS timePeriod, " +
                " ifnull(count(distinct sale.order_no), 0) as effectiveBillCount ");

        // Copied for the same reason as in getTimeIntervalDinnerNumber: unionSaleSql must stay a
        // bare select list for the backup branch.
        StringBuffer billCountSql = new StringBuffer(unionSaleSql)
                .append(" from tbl_order_master om " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no ");

        StringBuffer condition = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        condition.append(" group by timePeriod, business_type ");
        // the backup-table query reuses the same select columns
        billCountSql.append(condition).append(" union all ").append(unionSaleSql)
                .append(" from tbl_order_master_bak om " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no ")
                .append(condition);

        // Results are [timePeriod, businessType, count] rows, ordered by timePeriod, with each
        // count the sum of the live and backup branch counts.
        String totalSaleSql = String.format("select timePeriod, businessType, " +
                "sum(t.effectiveBillCount) from (%s) t group by businessType, timePeriod ORDER BY timePeriod", billCountSql);

        return queryBySql(totalSaleSql).getResults();
    }

    /**
     * Bill counts per business type only, [businessType, count], adding the live and backup counts
     * for each type.
     */
    default List<String[]> getTotalTimeIntervalBillCount(TimeIntervalReportPo timeIntervalReportPo) throws SQLException{
        StringBuffer unionSaleSql = new StringBuffer(
                " select  business_type as businessType, " +
                " ifnull(count(distinct sale.order_no), 0) as effectiveBillCount ")
                .append(" from tbl_order_master om " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status os " +
                " on om.order_no = os.order_no ");

        StringBuffer condition = commonWhereSql.getTimeIntervalReportWhereSql(timeIntervalReportPo);
        condition.append(" group by business_type ");
        unionSaleSql.append(condition);

        StringBuffer saleDinnerBakSql = new StringBuffer(" union all " +
                " select  business_type as businessType, " +
                " ifnull(count(distinct sale.order_no), 0) as effectiveBillCount " +
                " from tbl_order_master_bak om " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_order_status_bak os " +
                " on om.order_no = os.order_no ");

        saleDinnerBakSql.append(condition);
        unionSaleSql.append(saleDinnerBakSql);

        String totalSaleSql = String.format("select businessType, sum(t.effectiveBillCount) " +
                "from (%s) t group by businessType", unionSaleSql);

        return queryBySql(totalSaleSql).getResults();
    }

    default String[] getTotalDinnersNumberByOrderNos(List<String> orderNos) throws SQLException{
        // Each order number is wrapped in SelectArg so that it is bound as a parameter rather than
        // spliced into the SQL. Without ifnull, no match gives a single null value instead of 0,
        // and no is_del filter applies.
        List<SelectArg> args = orderNos.stream().map(item -> new SelectArg(item)).collect(Collectors.toList());
        return queryBuilder().selectRaw("sum(dinners_number)").where().in("order_no", args).queryRaw().getFirstResult();
    }

    default void updateMemberInfoByOrderNo(OrderSale orderSale) throws SQLException{
        UpdateBuilder updateBuilder = updateBuilder();
        // Member columns are written unconditionally for every row with this order number, so
        // nulls clear them. update_time comes from the current clock, not from orderSale.
        updateBuilder.updateColumnValue("card_id", orderSale.getCardId())
                .updateColumnValue("card_no", orderSale.getCardNo())
                .updateColumnValue("customer_id", orderSale.getCustomerId())
                .updateColumnValue("member_name", orderSale.getMemberName())
                .updateColumnValue("country_code", orderSale.getCountryCode())
                .updateColumnValue("member_phone", orderSale.getMemberPhone())
                .updateColumnValue("card_scheme_id", orderSale.getCardSchemeId())
                .updateColumnValue("card_scheme_name", orderSale.getCardSchemeName())
                .updateColumnValue("card_level_id", orderSale.getCardLevelId())
                .updateColumnValue("card_level_name", orderSale.getCardLevelName())
                .updateColumnValue("update_time", TimeUtil.currentDateTime())
                .where().eq("order_no", orderSale.getOrderNo());
        updateBuilderExec(updateBuilder);
    }

    default void updateTableInfoByBillNo(String billNo, Long tableId, String tableBrand) throws SQLException{
        UpdateBuilder updateBuilder = updateBuilder();
        // Moves every row with this bill number to the new table; null arguments clear the
        // columns.
        updateBuilder.updateColumnValue("table_id", tableId)
                .updateColumnValue("table_brand", tableBrand)
                .where().eq("bill_no", billNo);
        updateBuilderExec(updateBuilder);
    }

    default void updateNfcByOrderNo(OrderSale orderSale) throws SQLException{
        UpdateBuilder updateBuilder = updateBuilder();
        // Null or blank values are skipped, so each of the three columns changes only when text is
        // supplied. If all three are blank, no SET column exists and ORMLite's builder throws when
        // it builds the UPDATE.
        if(StringUtils.isNotBlank(orderSale.getNfcTagId())){
            updateBuilder.updateColumnValue("nfc_tag_id", orderSale.getNfcTagId());
        }
        if(StringUtils.isNotBlank(orderSale.getOpenId())){
            updateBuilder.updateColumnValue("open_id", orderSale.getOpenId());
        }
        if(StringUtils.isNotBlank(orderSale.getAppId())){
            updateBuilder.updateColumnValue("app_id", orderSale.getAppId());
        }
        updateBuilder.where().eq("order_no", orderSale.getOrderNo());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 删除订单
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        // Physically deletes every row with this order number rather than setting is_del.
        DeleteBuilder<OrderSale, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilderExec(deleteBuilder);
    }

    default void updateByChangeTable(OrderSale orderSale) throws SQLException{
        UpdateBuilder<OrderSale, Long> updateBuilder = updateBuilder();
        // All location and audit columns are overwritten by id, nulls included, and the change is
        // run through the builder's own update().
        updateBuilder.updateColumnValue("floor_name", orderSale.getFloorName())
                .updateColumnValue("area_id", orderSale.getAreaId())
                .updateColumnValue("area_name", orderSale.getAreaName())
                .updateColumnValue("table_id", orderSale.getTableId())
                .updateColumnValue("table_name", orderSale.getTableName())
                .updateColumnValue("table_brand", orderSale.getTableBrand())
                .updateColumnValue("update_by", orderSale.getUpdateBy())
                .updateColumnValue("update_time", orderSale.getUpdateTime())
                .where().eq("id", orderSale.getId());
        updateBuilder.update();
    }

    default void updateCardBalance(OrderSale orderSale) throws SQLException{
        UpdateBuilder<OrderSale, Long> updateBuilder = updateBuilder();
        // With no balance nothing is executed, which also avoids building an UPDATE that has no
        // SET column.
        if(orderSale.getCardBalance() != null){
            updateBuilder.updateColumnValue("card_balance", orderSale.getCardBalance());
            updateBuilder.where().eq("id", orderSale.getId());
            updateBuilder.update();
        }
    }

    default void updateDinnerNumber(String billNo, int dinnersNumber) throws SQLException{
        UpdateBuilder<OrderSale, Long> updateBuilder = updateBuilder();
        // dinnersNumber is a primitive int, so a value is always written, to every row sharing the
        // bill number.
        updateBuilder.updateColumnValue("dinners_number", dinnersNumber);
        updateBuilder.where().eq("bill_no", billNo);
        updateBuilder.update();
    }

    default void updateCardTransAfterRemark(String billNo, String remark) throws SQLException{
        UpdateBuilder<OrderSale, Long> updateBuilder = updateBuilder();
        // A null remark clears the column on every row with this bill number.
        updateBuilder.updateColumnValue("card_trans_after_remark", remark);
        updateBuilder.where().eq("bill_no", billNo);
        updateBuilder.update();
    }

}
