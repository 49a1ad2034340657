/*
 * Reads and writes payment rows of orders through ORMLite query, update and delete builders
 * inherited from CommonBaseDao, keyed mostly by bill number, order number, row id or pay id. Most
 * lookups keep only rows that are not deleted and whose pay_status is 1 or 2, ordered by seq_no
 * where order matters. Two report methods instead build raw SQL that computes the same figures
 * over the live and the archive (_bak) tables, joins them with union all and sums the two halves
 * again. Both share one where fragment from the commonWhereSql bean.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderPay;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Every method is a default method over the inherited builders, so an implementation only has to
 * supply the CommonBaseDao plumbing; instances come from getInstance.
 */
public interface OrderPayDao extends CommonBaseDao<OrderPay, Long> {

    /**
     * As an interface field this is implicitly static and final, so it is looked up once when the
     * interface is initialized; PosContext must already be able to supply the bean at that moment,
     * and both report methods share this single instance.
     */
    CommonWhereSql commonWhereSql =PosContext.getBean(CommonWhereSql.class);
    /**
     * Delegates to DaoFactory with the entity class, so callers never build the DAO themselves.
     */
    static OrderPayDao getInstance(){
        return DaoFactory.getInstance(OrderPay.class);
    }

    /**
     * Returns the bill's rows that are not deleted, have pay_status 1 or 2 and a non-zero
     * pay_amount, sorted by seq_no ascending; an unknown bill gives an empty list.
     */
    default List<OrderPay> getOrderPayList(String billNo) throws SQLException {
        return queryBuilder().orderBy("seq_no", true).where()
                .eq("bill_no", billNo).and()
                .in("pay_status", 1, 2).and()
                .eq("is_del", 0).and()
                .ne("pay_amount", BigDecimal.ZERO)
                .query();
    }

    /**
     * Unlike getOrderPayList this accepts only pay_status 1 and spans several orders at once;
     * zero-amount rows are still excluded.
     */
    default List<OrderPay> listPaySuccessByOrderNo(List<String> orderNoList) throws SQLException {
        return queryBuilder().where()
                .in("order_no", orderNoList)
                .and().in("pay_status", 1)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().ne("pay_amount", BigDecimal.ZERO)
                .query();
    }

    /**
     * Builds a two-level SQL report: an inner query totals each order per pay subject, a middle
     * query regroups those per payName, isPayDetail and paySubjectCode, and the same text runs
     * again over the _bak tables. The outer query sums both halves. Example: orders A and B each
     * paid by one subject give two inner rows with pay_count 1, the middle level sums them to 2,
     * and one archived order with that subject adds 1 more in the final sum. Result columns are
     * payName, receipt, discount, payCount, overAmount, giftItemCount, isPayDetail, payGroupName.
     */
    default List<String[]> statisticsByCondition(BusinessDataPO businessDataPO, List<String> trimOrderNos) throws SQLException {
        StringBuffer subQuerySql = new StringBuffer("select ");
        // The flag drives three places that must agree: this label, the pay_remark column in the
        // inner select and the extra pay_remark grouping. The first expression reads pay_remark,
        // which exists in the derived table only when the flag is set.
        if(businessDataPO.getShowPlatformCouponsDetail()) {
            // Example for group 4001 with subject "S" and pay_name "P": a remark "P" gives "[S]P",
            // a remark "R" gives "[S]PR"; any other group gives pay_name followed by pay_remark.
            String promotionNameExpr = "case " +
                    "when payGroupCode = 4001 and pay_name = pay_remark then concat('[', pay_subject_name, ']', pay_name)" +
                    " when payGroupCode = 4001 and pay_name != pay_remark then concat('[', pay_subject_name, ']', pay_name, pay_remark) " +
                    " else concat(pay_name, pay_remark) " +
                    "end as payName, ";
            subQuerySql.append(promotionNameExpr);
        } else {
            // Without detail, every group 4001 row is labelled by its subject name, so different
            // promotions under one subject fall into the same middle-level group.
            String promotionNameExpr = "CASE WHEN payGroupCode = 4001 THEN pay_subject_name ELSE pay_name END AS payName, ";
            subQuerySql.append(promotionNameExpr);
        }
        // ifnull turns an empty sum into 0, so a group with only NULL amounts still reports
        // numbers.
        subQuerySql.append(" payGroupName, " +
                " ifnull(SUM(total_actual_receipt_amount), 0) as totalActualReceipt," +
                " ifnull(SUM(total_discount_amount), 0) as totalDiscountAmount," +
                " ifnull(SUM(pay_count), 0) as payCount," +
                " ifnull(SUM(gift_item_count), 0) as giftItemCount," +
                " pay_subject_code as paySubjectCode," +
                " ifnull(SUM(over_amount), 0) as overAmount," +
                " isPayDetail ");
        // The constructor copies subQuerySql, and the same select list is appended again for the
        // archive branch, so subQuerySql must not change after this point or the two branches
        // would select different columns.
        StringBuffer sql = new StringBuffer(subQuerySql);
        sql.append(" from (");
        // pay_name takes promotion_name whenever promotion_id is non-zero. Each amount is
        // multiplied by order_pass, so rows with order_pass -1 subtract. Example: pay_amount 50,
        // actual_receipt_amount 45, order_pass 1 gives a discount of 5; with order_pass -1 it
        // gives -5.
        StringBuffer innerQuerySql = new StringBuffer(" select " +
                " om.business_type,om.platform_type,operator_id,op.classes,om.order_no," +
                " pay_subject_code,CASE WHEN promotion_id = 0 THEN pay_subject_name ELSE promotion_name END AS pay_name," +
                " pay_subject_name, promotion_name, " +
                " pay_subject_group_name as payGroupName, " +
                " SUM(op.actual_receipt_amount * op.order_pass) as total_actual_receipt_amount," +
                " ifnull(sum((op.pay_amount - op.actual_receipt_amount) * op.order_pass), 0) as total_discount_amount, " +
                " SUM(op.gift_item_count * op.order_pass) as gift_item_count, " +
                " count(distinct om.order_no)  as pay_count, " +
                " sum(op.over_amount * op.order_pass) as over_amount, " +
                " om.work_date as work_date, om.create_time as create_time, ");
        if (businessDataPO.getShowPlatformCouponsDetail()) {
            innerQuerySql.append("op.pay_remark, ");
        }
        // isPayDetail is 1 only for rows whose promotion_type is 0, and it is part of every
        // grouping, so plain payments and promotion rows with the same label stay apart.
        innerQuerySql.append(" op.pay_subject_group_code as payGroupCode, " +
                " CASE WHEN promotion_type = 0 THEN 1 ELSE 0 END as isPayDetail ");
        // Left joins keep orders that have no status, sale or area row. The aliases om, op, os,
        // sale and area are repeated exactly in the archive branch because the same where text is
        // appended to both.
        sql.append(innerQuerySql).append(" from tbl_order_master om " +
                "  inner join tbl_order_pay op " +
                "  on op.order_no = om.order_no " +
                "  left join tbl_order_status os " +
                "  on os.order_no = om.order_no " +
                "  left join tbl_order_sale sale " +
                "  on sale.order_no = om.order_no " +
                "  left join tbl_table_area area " +
                "  on area.area_id = sale.area_id ");
        // Rows with pay_status 3 are dropped before any aggregation; the clauses appended later
        // all start with "and".
        StringBuffer whereSql = new StringBuffer(" where 1 = 1 " +
                " and op.pay_status != 3");
        // Built once and appended to both branches, so live and archive rows are filtered by
        // identical conditions.
        whereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));
        sql.append(whereSql);
        // The order numbers are pasted in joined only by commas, so each element must already be a
        // complete SQL literal. Example: ["'A1'", "'B2'"] gives not in ('A1','B2'). A null or
        // empty list adds no clause.
        if (CollectionUtils.isNotEmpty(trimOrderNos)) {
            sql.append(" and om.order_no not in (");
            sql.append(String.join(",", trimOrderNos)).append(") ");
        }
        // Grouping by order first makes count(distinct om.order_no) equal 1 per group, and it is
        // what lets the middle level count orders by summing.
        sql.append(" group by om.order_no, om.platform_order_no, op.pay_subject_code, pay_name ");
        if (businessDataPO.getShowPlatformCouponsDetail()) {
            sql.append(", pay_remark ");
        }
        // The having clause drops per-order groups whose receipt and discount totals are both
        // zero, so they neither add to payCount nor create empty labels. Both branches join the
        // live tbl_table_area.
        sql.append(" having (total_actual_receipt_amount != 0 or total_discount_amount != 0) " +
                " ) t " +
                " group by payName, isPayDetail, paySubjectCode " +
                // same statistics over the archived (_bak) tables
                " union all ").append(subQuerySql).append(" from (").append(innerQuerySql).
                append(" from tbl_order_master_bak om " +
                        "  inner join tbl_order_pay_bak op " +
                        "  on op.order_no = om.order_no " +
                        "  left join tbl_order_status_bak os " +
                        "  on os.order_no = om.order_no " +
                        "  left join tbl_order_sale_bak sale " +
                        "  on sale.order_no = om.order_no " +
                        "  left join tbl_table_area area " +
                        "  on area.area_id = sale.area_id ");
        // Reuses the same where text, so the archive half matches the live half's filters.
        sql.append(whereSql);
        if (CollectionUtils.isNotEmpty(trimOrderNos)) {
            sql.append(" and om.order_no not in (");
            sql.append(String.join(",", trimOrderNos)).append(") ");
        }
        sql.append(" group by om.order_no, om.platform_order_no, op.pay_subject_code, pay_name");
        if (businessDataPO.getShowPlatformCouponsDetail()) {
            sql.append(", pay_remark ");
        }
        sql.append(" having (total_actual_receipt_amount != 0 or total_discount_amount != 0) " +
                " ) t " +
                " group by payName, isPayDetail, paySubjectCode ");

        // The live and archive halves can each hold a row for the same payName, isPayDetail and
        // paySubjectCode; summing them again merges those into one row, ordered by subject code.
        String queryTotalSql = String.format("select t.payName as payName," +
                " sum(t.totalActualReceipt) as totalActualReceipt," +
                " sum(t.totalDiscountAmount)," +
                " sum(t.payCount) as payCount," +
                " sum(overAmount)," +
                " sum(giftItemCount)," +
                " isPayDetail," +
                " payGroupName " +
                "from (%s) t " +
                "group by payName, isPayDetail, paySubjectCode " +
                "order by paySubjectCode", sql);
        // Every value comes back as a string in the select order, nulls included.
        return queryBySql(queryTotalSql).getResults();
    }

    /**
     * Reports coupon and voucher usage for pay subject groups 4001 and 8001 over live and archive
     * tables, one output row per promotionId and promotionName. The outer where filters each
     * branch row before summing, so a live row of +5 and an archive row of -5 both pass and
     * produce a row that totals zero.
     */
    default List<String[]> statisticsCouponVerificationByCondition(BusinessDataPO businessDataPO) throws SQLException {
        // The case is evaluated in order: any group 8001 row takes the subject name even when it
        // has a promotion, and a group 4001 row with promotion_id 0 is caught by the second
        // branch, not by the bracketed forms.
        StringBuffer subQuerySql = new StringBuffer("select " +
                " op.promotion_id as promotionId, " +
                " case " +
                " when pay_subject_group_code = 8001 then pay_subject_name" +
                " when op.promotion_id = 0 then concat(op.pay_subject_name, op.pay_remark) " +
                " when pay_subject_group_code = 4001 and promotion_name = pay_remark then concat('[', pay_subject_name, ']', promotion_name) " +
                " when pay_subject_group_code = 4001 and promotion_name != pay_remark then concat('[', pay_subject_name, ']', promotion_name, pay_remark) " +
                " else op.promotion_name " +
                " end as promotionName, " +
                " SUM(op.gift_item_count * op.order_pass) as giftItemCount, " +
                " sum(op.actual_receipt_amount * op.order_pass) as actualReceiptAmount, " +
                " sum(op.pay_discount_amount * op.order_pass) as payDiscountAmount ");
        // Same join set and aliases as the archive branch below, so the shared where text fits
        // both.
        StringBuffer sql = new StringBuffer(subQuerySql).append(" from tbl_order_master om " +
                " inner join tbl_order_pay op " +
                " on op.order_no = om.order_no " +
                " left join tbl_order_status os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ");

        // Restricts the report to groups 4001 and 8001 and drops pay_status 3; the shared business
        // filter follows.
        StringBuffer queryWhereSql = new StringBuffer(" where " +
                " op.pay_subject_group_code in (4001, 8001) " +
                " and op.pay_status != 3");
        queryWhereSql.append(commonWhereSql.getBusinessReportWhereSql(businessDataPO));

        // Grouping includes pay_remark, so one promotion with different remarks yields separate
        // branch rows; the outer query merges them only when their promotionName texts are equal.
        sql.append(queryWhereSql).append(" group by op.pay_subject_code, op.pay_subject_name, op.promotion_id, op.promotion_name, op.pay_remark ");
        // same statistics over the archived (_bak) tables
        sql.append(" union all ").append(subQuerySql).append(" from tbl_order_master_bak om " +
                " inner join tbl_order_pay_bak op " +
                " on op.order_no = om.order_no " +
                " left join tbl_order_status_bak os " +
                " on os.order_no = om.order_no " +
                " left join tbl_order_sale_bak sale " +
                " on sale.order_no = om.order_no " +
                " left join tbl_table_area area " +
                " on area.area_id = sale.area_id ").append(queryWhereSql);
        sql.append(" group by op.pay_subject_code, op.pay_subject_name, op.promotion_id, op.promotion_name, op.pay_remark ");
        // Because the filter is a where on the derived table rather than a having, rows are
        // dropped one by one before the sums.
        String querySql = String.format("select promotionId, promotionName, sum(giftItemCount) as giftItemCount, sum(t.actualReceiptAmount) as actualReceiptAmount, sum(t.payDiscountAmount) as payDiscountAmount " +
                "from (%s) t where giftItemCount != 0 or actualReceiptAmount != 0 or payDiscountAmount != 0 " +
                "group by promotionId, promotionName", sql);
        return queryBySql(querySql).getResults();
    }

    /**
     * Returns promotion rows (promotion_id above 0) of the bill with pay_status 1 or 2, not
     * deleted, sorted by seq_no; unlike getOrderPayList, zero-amount rows are kept.
     */
    default List<OrderPay> getPromotionPayList(String billNo) throws SQLException {
        return queryBuilder().orderBy("seq_no",true).where()
                .eq("bill_no", billNo)
                .and()
                .gt("promotion_id", 0).and()
                .in("pay_status", 1, 2)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Considers every row of the bill whatever its status or deletion flag. max always yields one
     * row, NULL when the bill has none, which maps to 0. Example: seq_no 1 and 3 give 3.
     */
    default Integer getOrderPayMaxSeqNo(String billNo) throws SQLException {
        GenericRawResults<String[]> rawResults = queryRaw("select max(seq_no) as seq_no " +
                "from tbl_order_pay where bill_no = ?", billNo);
        String value = rawResults.getResults().get(0)[0];
        return value != null ? Integer.parseInt(value) : 0;
    }

    /**
     * Issues one UPDATE per element, by id. The three amount columns are always written, even when
     * null; the others only when non-null. The loop opens no transaction of its own, so a failure
     * leaves earlier rows already updated.
     */
    default void updateByPromotion(List<OrderPay> orderPays) throws SQLException {
        for (OrderPay op : orderPays) {
            UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
            updateBuilder.updateColumnValue("pay_amount",op.getPayAmount())
                    .updateColumnValue("actual_receipt_amount",op.getActualReceiptAmount())
                    .updateColumnValue("pay_discount_amount",op.getPayDiscountAmount())
                    .where().eq("id",op.getId());
            // Columns added after where() still go into the SET list, since the statement is only
            // built when it runs.
            if(op.getPayExtend()!=null){
                updateBuilder.updateColumnValue("pay_extend",op.getPayExtend());
            }
            if(op.getCouponInfo()!=null){
                updateBuilder.updateColumnValue("coupon_info",op.getCouponInfo());
            }
            if(op.getCouponCodes()!=null){
                updateBuilder.updateColumnValue("coupon_codes",op.getCouponCodes());
            }
            if(op.getGiftItemCount()!=null){
                updateBuilder.updateColumnValue("gift_item_count",op.getGiftItemCount());
            }
            if(op.getDebitAmountGiftTotal()!=null){
                updateBuilder.updateColumnValue("debit_amount_gift_total",op.getDebitAmountGiftTotal());
            }
            updateBuilderExec(updateBuilder);
        }
    }

    /**
     * Returns the first non-deleted row of the order with pay_status 2, or null when none matches;
     * with several matches no order is imposed.
     */
    default OrderPay getOrderPayment(String stateNo) throws SQLException {
        return queryBuilder().where()
                .eq("order_no", stateNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().eq("pay_status", 2)
                .queryForFirst();
    }

    /**
     * A blank paySubjectCode widens the result to every subject in the group; no pay_status filter
     * is applied.
     */
    default List<OrderPay> getOrderSubjectPay(String billNo, String paySubjectGroupCode,String paySubjectCode) throws SQLException {
        Where<OrderPay,Long> where = queryBuilder().where();
        where.eq("bill_no", billNo)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .and().eq("pay_subject_group_code", paySubjectGroupCode);
        if(StringUtils.isNotBlank(paySubjectCode)){
            where.and().eq("pay_subject_code", paySubjectCode);
        }
        return where.query();
    }

    /**
     * pay_status and update_time are always written, update_time from the current clock. String
     * fields are written only when not blank, so an empty string cannot clear a column; other
     * fields are written when non-null. The update targets a single row by id.
     */
    default void updateByScanCardPay(OrderPay orderPay) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_status", orderPay.getPayStatus())
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        if(StringUtils.isNotBlank(orderPay.getPayExtend())){
            updateBuilder.updateColumnValue("pay_extend", orderPay.getPayExtend());
        }
        if(StringUtils.isNotBlank(orderPay.getUpdateBy())){
            updateBuilder.updateColumnValue("update_by", orderPay.getUpdateBy());
        }
        if(orderPay.getPaySuccessChannelTransNo() != null){
            updateBuilder.updateColumnValue("pay_success_channel_trans_no", orderPay.getPaySuccessChannelTransNo());
        }
        if(orderPay.getPaySubjectRate() != null){
            updateBuilder.updateColumnValue("pay_subject_rate", orderPay.getPaySubjectRate());
        }
        if(StringUtils.isNotBlank(orderPay.getPaySubjectGroupCode())){
            updateBuilder.updateColumnValue("pay_subject_group_code", orderPay.getPaySubjectGroupCode());
        }
        if(StringUtils.isNotBlank(orderPay.getPaySubjectGroupName())){
            updateBuilder.updateColumnValue("pay_subject_group_name", orderPay.getPaySubjectGroupName());
        }
        if(StringUtils.isNotBlank(orderPay.getPaySubjectCode())){
            updateBuilder.updateColumnValue("pay_subject_code", orderPay.getPaySubjectCode());
        }
        if(StringUtils.isNotBlank(orderPay.getPaySubjectName())){
            updateBuilder.updateColumnValue("pay_subject_name", orderPay.getPaySubjectName());
        }
        if(orderPay.getIsJoinReceived() != null){
            updateBuilder.updateColumnValue("is_join_received", orderPay.getIsJoinReceived());
        }
        if(orderPay.getIsIncludeScore() != null){
            updateBuilder.updateColumnValue("is_include_score", orderPay.getIsIncludeScore());
        }
        if(orderPay.getIsBilling() != null){
            updateBuilder.updateColumnValue("is_billing", orderPay.getIsBilling());
        }
        if(orderPay.getPayAmount() != null){
            updateBuilder.updateColumnValue("pay_amount", orderPay.getPayAmount());
        }
        if(orderPay.getActualReceiptAmount() != null){
            updateBuilder.updateColumnValue("actual_receipt_amount", orderPay.getActualReceiptAmount());
        }
        if(StringUtils.isNotBlank(orderPay.getPayOrderNo())){
            updateBuilder.updateColumnValue("pay_order_no", orderPay.getPayOrderNo());
        }
        if(orderPay.getCommercialSubsidy() != null){
            updateBuilder.updateColumnValue("commercial_subsidy", orderPay.getCommercialSubsidy());
        }
        if(orderPay.getPlatformSubsidy() != null){
            updateBuilder.updateColumnValue("platform_subsidy", orderPay.getPlatformSubsidy());
        }
        if(orderPay.getPayDiscountAmount() != null){
            updateBuilder.updateColumnValue("pay_discount_amount", orderPay.getPayDiscountAmount());
        }
        if (orderPay.getGoodsBatchNo() !=null){
            updateBuilder.updateColumnValue("goods_batch_no",orderPay.getGoodsBatchNo());
        }
        updateBuilder.where().eq("id", orderPay.getId());
        updateBuilderExec(updateBuilder);
    }
    
    /**
     * Only rows of the bill that currently have pay_status 2 and whose pay_id is listed change;
     * update_by is written even when it is null.
     */
    default void updateByMemberCardPay(OrderPay orderPay, List<Long> paySuccessIds) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_status", orderPay.getPayStatus())
                .updateColumnValue("update_by", orderPay.getUpdateBy())
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("pay_status", 2).and()
                .eq("bill_no", orderPay.getBillNo()).and()
                .in("pay_id", paySuccessIds);
        updateBuilderExec(updateBuilder);
    }

    /**
     * Sets status, the current time and, when not blank, the payload and refund order number on
     * one row by id.
     */
    default void updateRefundPayStatus(OrderPay orderPay) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_status", orderPay.getPayStatus())
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        if(StringUtils.isNotBlank(orderPay.getPayExtend())){
            updateBuilder.updateColumnValue("pay_extend", orderPay.getPayExtend());
        }
        if(StringUtils.isNotBlank(orderPay.getRefundPayOrderNo())){
            updateBuilder.updateColumnValue("refund_pay_order_no", orderPay.getRefundPayOrderNo());
        }
        updateBuilder.where().eq("id", orderPay.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Unlike updateByScanCardPay, every listed column is written unconditionally, nulls included,
     * and update_time comes from the object, not the clock.
     */
    default void updateSupplementPay(OrderPay op) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_status", op.getPayStatus())
                .updateColumnValue("actual_receipt_amount", op.getActualReceiptAmount())
                .updateColumnValue("pay_subject_rate", op.getPaySubjectRate())
                .updateColumnValue("pay_subject_group_code", op.getPaySubjectGroupCode())
                .updateColumnValue("pay_subject_group_name", op.getPaySubjectGroupName())
                .updateColumnValue("pay_subject_code", op.getPaySubjectCode())
                .updateColumnValue("pay_subject_name", op.getPaySubjectName())
                .updateColumnValue("is_join_received", op.getIsJoinReceived())
                .updateColumnValue("is_include_score", op.getIsIncludeScore())
                .updateColumnValue("is_billing", op.getIsBilling())
                .updateColumnValue("update_time", op.getUpdateTime())
                .updateColumnValue("update_by", op.getUpdateBy());
        updateBuilder.where().eq("id", op.getId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Matches on bill, business number and group only, with no status or deletion filter; returns
     * null when nothing matches.
     */
    default OrderPay getOrderPayByPayBusinessNo(String billNo, String payBusinessNo, String payGroupCode) throws SQLException {
        return queryBuilder().where()
                .eq("bill_no", billNo).and()
                .eq("pay_business_no", payBusinessNo).and()
                .eq("pay_subject_group_code", payGroupCode)
                .queryForFirst();
    }

    /**
     * Runs update() directly instead of updateBuilderExec, and sets classes on every row of the
     * listed orders.
     */
    default void updateClassesByOrderNos(List<String> orderNos, String classes) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("classes",classes);
        updateBuilder.where().in("order_no",orderNos);
        updateBuilder.update();
    }
    
    /**
     * Moves rows that sit under originalOrderNo and record orderNo as their origin back to orderNo
     * and billNo, clearing the origin. Example: a row with order_no M1 and original_order_no A1,
     * called with (A1, billA, M1), becomes order_no A1, bill_no billA, original_order_no empty.
     */
    default void updateByReleaseUnionTable(String orderNo, String billNo, String originalOrderNo) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("original_order_no", "")
                .updateColumnValue("order_no", orderNo)
                .updateColumnValue("bill_no", billNo)
                .where().eq("order_no", originalOrderNo).and().eq("original_order_no", orderNo);
        updateBuilderExec(updateBuilder);
    }
    
    /**
     * Moves the rows of orderNo whose origin is originalOrderNo to the target order and bill;
     * original_order_no is kept, which is what updateByReleaseUnionTable later matches on.
     */
    default void updateByMigrateUnionTable(String originalOrderNo, String migrateOrderNo, String migrateBillNo, String orderNo) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("order_no", migrateOrderNo)
                .updateColumnValue("bill_no", migrateBillNo)
                .where().eq("order_no", orderNo).and().eq("original_order_no", originalOrderNo);
        updateBuilderExec(updateBuilder);
    }

    /**
     * Writes the same work date and shift to every row of the listed orders.
     */
    default void updateWorkDateByOrderNos(List<String> updateOrderNoList, Long workDate,String classes) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date",workDate)
                .updateColumnValue("classes",classes)
                .where().in("order_no",updateOrderNoList);
        updateBuilderExec(updateBuilder);
    }

    /**
     * Returns the first row with this pay_id, or null; deleted rows are included.
     */
    default OrderPay getByPayId(Long payId) throws SQLException {
        return queryBuilder().where().eq("pay_id",payId).queryForFirst();
    }

    /**
     * Only the id column is selected, so the other fields of the returned objects are left unset.
     */
    default List<OrderPay> listIdByOrderNo(String orderNo) throws SQLException {
        return queryBuilder().selectColumns("id").where().eq("order_no",orderNo).query();
    }

    /**
     * Sorted by seq_no with id as tie-breaker, so equal sequence numbers still come back in a
     * stable order; only pay_status 1 counts and no is_del filter is applied.
     */
    default List<OrderPay> getPayList(String billNo) throws SQLException {
        return queryBuilder().orderBy("seq_no",true).orderBy("id",true)
                .where().eq("bill_no", billNo)
                .and().eq("pay_status", 1).query();
    }

    /**
     * A row without an id cannot be targeted, so the call returns without touching the database;
     * otherwise all four amounts are written, nulls included.
     */
    default void resetVoucherAmount(OrderPay pay) throws SQLException {
        if(pay.getId() == null){
            return;
        }
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("pay_amount", pay.getPayAmount())
                .updateColumnValue("pay_discount_amount", pay.getPayDiscountAmount())
                .updateColumnValue("actual_receipt_amount", pay.getActualReceiptAmount())
        .updateColumnValue("over_amount", pay.getOverAmount())
                .where().eq("id", pay.getId());
        updateBuilder.update();
    }

    /**
     * One UPDATE per element by id, writing the amounts and the pay subject unconditionally.
     */
    default void updateOrderAmount(List<OrderPay> orderPays) throws SQLException {
        for (OrderPay op : orderPays){
            UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
            updateBuilder.updateColumnValue("pay_discount_amount",op.getPayDiscountAmount())
                    .updateColumnValue("actual_receipt_amount",op.getActualReceiptAmount()).
                    updateColumnValue("over_amount",op.getOverAmount()).
                    updateColumnValue("pay_subject_code", op.getPaySubjectCode()).
                    updateColumnValue("pay_subject_name",op.getPaySubjectName()).
                    where().eq("id", op.getId());
            updateBuilder.update();
        }
    }

    /**
     * Setting order_pass to -1 makes the report sums, which multiply by order_pass, count these
     * rows negatively. Example: an actual receipt of 30 then contributes -30.
     */
    default void settingRefundStatusByBillNo(String billNo,List<Long> payIds) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("type",2).updateColumnValue("order_pass",-1);
        updateBuilder.where().eq("bill_no", billNo).and().in("pay_id",payIds);
        updateBuilder.update();
    }

    /**
     * Marks the rows deleted rather than removing them, and the pay_id match is not limited to any
     * bill.
     */
    default void updDelByPayIds(List<Long> payIds) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("is_del",YesNoEnum.YES.getCode()).
                where().in("pay_id", payIds);
        updateBuilder.update();
    }
    
    /**
     * Limits the pay ids to one order and skips deleted rows.
     */
    default List<OrderPay> getPayListByPayId(String orderNo, List<Long> listPayId) throws SQLException{
        return queryBuilder().where().eq("order_no",orderNo).and().
                in("pay_id", listPayId).and().eq("is_del",YesNoEnum.NO.getCode()).query();
    }

    /**
     * Physically removes the bill's rows for the listed subjects, whatever their status.
     */
    default void deleteByPaySubjectCode(String billNo, List<String> paySubjectCodes) throws SQLException {
        DeleteBuilder<OrderPay,Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("bill_no", billNo).and().in("pay_subject_code", paySubjectCodes);
        deleteBuilder.delete();
    }

    /**
     * Physically removes every row of the bill, deleted or not.
     */
    default void deleteByBillNo(String billNo) throws SQLException {
        DeleteBuilder<OrderPay, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("bill_no", billNo);
        deleteBuilder.delete();
    }

    /**
     * Same matching as getOrderPayByPayBusinessNo but on pay_order_no; returns null when nothing
     * matches.
     */
    default OrderPay getOrderPayByPayOrderNo(String billNo, String payOrderNo, String payGroupCode) throws SQLException {
        return queryBuilder().where()
                .eq("bill_no", billNo).and()
                .eq("pay_order_no", payOrderNo).and()
                .eq("pay_subject_group_code", payGroupCode)
                .queryForFirst();
    }

    /**
     * Only order_no is filled in, and each qualifying row yields one object, so an order with
     * several received payments appears several times.
     */
    default List<OrderPay> getExistReceivedOrderNos(List<String> orderNoList) throws SQLException {
        return queryBuilder().selectColumns("order_no").where()
                .in("order_no", orderNoList).and()
                .in("pay_status", 1, 2).and()
                .eq("is_del", 0).and()
                .ne("pay_amount", BigDecimal.ZERO).and()
                .eq("is_join_received", 1)
                .query();
    }

    /**
     * Sets the work date on every row of the order.
     */
    default void updateWorkDate(String orderNo, Integer workDate) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("work_date", workDate).where().eq("order_no", orderNo);
        updateBuilder.update();
    }

    /**
     * Physically removes all rows of the order.
     */
    default void delByOrderNo(String orderNo) throws SQLException {
        DeleteBuilder<OrderPay, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("order_no", orderNo);
        deleteBuilder.delete();
    }

    /**
     * StringUtils.join concatenates without a separator, giving a %certificate% substring match,
     * so a certificate contained inside a longer stored code also matches; the first match is
     * returned, or null.
     */
    default OrderPay getPayByCertificateNo(Long orgId, String certificate) throws SQLException {
        return queryBuilder().where()
                .eq("org_id", orgId).and()
                .eq("pay_subject_group_code", "4001").and()
                .in("promotion_type", 5001,5002).and()
                .like("coupon_codes", StringUtils.join("%", certificate, "%")).and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * Same substring match on coupon codes as getPayByCertificateNo, limited to one bill and to
     * pay_status 1, returning every match.
     */
    default List<OrderPay> getThirdCouponPayList(Long orgId, String billNo, String couponCode) throws SQLException {
        return queryBuilder().where()
                .eq("org_id", orgId).and()
                .eq("bill_no", billNo).and()
                .eq("pay_subject_group_code", "4001").and()
                .eq("pay_status", 1).and()
                .in("promotion_type", 5001,5002).and()
                .like("coupon_codes", StringUtils.join("%", couponCode, "%")).and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * Targets rows by bill and the object's single pay_id, writing coupon_info and the current
     * time.
     */
    default void updateCouponInfo(OrderPay op) throws SQLException {
        UpdateBuilder<OrderPay, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("coupon_info", op.getCouponInfo()).
                updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("bill_no", op.getBillNo()).
                and().in("pay_id", op.getPayId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * Returns the bill's zero-amount group 6001 rows with promotion type 1006 or 1008, status 1,
     * not deleted, sorted by seq_no.
     */
    default List<OrderPay> getPromotionZeroPayList(String billNo) throws SQLException {
        return queryBuilder().orderBy("seq_no", true)
                .where()
                .eq("bill_no", billNo).and()
                .eq("is_del", YesNoEnum.NO.getCode()).and()
                .eq("pay_status", 1).and()
                .eq("pay_amount", BigDecimal.ZERO).and()
                .eq("pay_subject_group_code", "6001").and()
                .in("promotion_type", Arrays.asList(1006, 1008))
                .query();
    }
}
