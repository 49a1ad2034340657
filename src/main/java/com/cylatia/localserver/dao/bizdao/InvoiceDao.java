/*
 * Reads local electronic invoices within a create_time range, optionally narrowed to one operator.
 * count and pageList build the same filter, inclusive at both ends and limited to is_del equal to
 * YesNoEnum.NO's code, so count gives the total behind the pages. getTotalInvoiceAmount sums
 * invoice_amount over that same filter with hand-built SQL.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.Invoice;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public interface InvoiceDao extends CommonBaseDao<Invoice, Long> {
    /**
     * getInstance
     *
     * @return
     */
    static InvoiceDao getInstance() {
        return (InvoiceDao) DaoFactory.getInstance(Invoice.class);
    }

    /**
     * 本地电子发票：查询条数
     *
     * @param startTime
     * @param endTime
     * @param operatorId
     * @return
     * @throws SQLException
     */
    default long count(String startTime, String endTime, Long operatorId) throws SQLException {
        Where<Invoice, Long> where = queryBuilder().where();
        where.ge("create_time", startTime)
                .and().le("create_time", endTime)
                .and().eq("is_del", YesNoEnum.NO.getCode());
        // A null operatorId adds no operator condition, so the rows of all operators are counted.
        if (Objects.nonNull(operatorId)) {
            where.and().eq("operator_id", operatorId);
        }
        return where.countOf();
    }

    /**
     * 本地电子发票：分页查询
     *
     * @param startTime
     * @param endTime
     * @param operatorId
     * @param start
     * @param size
     * @return
     * @throws SQLException
     */
    default List<Invoice> pageList(String startTime, String endTime, Long operatorId, Integer start, Integer size) throws SQLException {
        // start is a row offset, not a page number; for example, the third page of 20 rows needs
        // start 40. Both values are unboxed, so a null start or size throws NullPointerException.
        Where<Invoice, Long> where = queryBuilder().offset((long) start).limit((long) size).where();
        where.ge("create_time", startTime).and()
                .le("create_time", endTime).and()
                .eq("is_del", YesNoEnum.NO.getCode());
        if (Objects.nonNull(operatorId)) {
            where.and().eq("operator_id", operatorId);
        }
        return where.query();
    }

    default String[] getTotalInvoiceAmount(String startTime, String endTime, Long operatorId) throws SQLException {
        // ifnull turns a sum over no matching rows into 0 instead of null. Each time bound is
        // embedded as a quoted literal after its backslashes, and then its single quotes, are
        // doubled.
        String sql = "select ifnull(sum(invoice_amount), 0) from tbl_invoice where is_del = " + YesNoEnum.NO.getCode() + " ";
        // 单引号转义，防止 SQL 注入
        sql += "and create_time >= '" + StringUtils.replace(StringUtils.replace(startTime, "\\", "\\\\"), "'", "''") + "' and create_time <= '"
                + StringUtils.replace(StringUtils.replace(endTime, "\\", "\\\\"), "'", "''") + "' ";
        // operatorId is a Long, so the concatenation inserts only its digits.
        if (Objects.nonNull(operatorId)) {
            sql += "and operator_id = " + operatorId;
        }
        // The first row of the raw result holds the single sum column as text.
        return queryBySql(sql).getFirstResult();
    }
}
