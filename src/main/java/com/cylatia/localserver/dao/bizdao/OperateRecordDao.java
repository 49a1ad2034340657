/*
 * Reads and writes operation-log rows in tbl_operate_log: batch inserts run inside a transaction,
 * while listing and counting build raw SQL text. listByCondition and count share buildWhere, so a
 * page of rows and its total are filtered by the same clauses; listByCondition then adds
 * newest-first ordering and optional paging. Filter values are joined into the SQL text after
 * backslashes and single quotes are doubled.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OperateRecordPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface OperateRecordDao extends CommonBaseDao<OperateRecordPO, Long> {

    /**
     * 获取实例
     */
    static OperateRecordDao getInstance() {
        return DaoFactory.getInstance(OperateRecordPO.class);
    }

    /**
     * Skips the insert when list is null or empty, so an empty batch still opens and ends a
     * transaction but writes nothing; the lambda returns null because it has to yield a value.
     */
    default void create(List<OperateRecordPO> list) throws SQLException {
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(list)) {
                batchInsert(list);
            }
            return null;
        });
    }

    default List<OperateRecordPO> listByCondition(Long beginTime, Long endTime, String inputKey, String type1,
                                                  String type2, Integer pageIdx, Integer pageSize, Long orgId,
                                                  Long groupId) throws SQLException {
        StringBuilder sql = new StringBuilder("select * from tbl_operate_log ");
        buildWhere(beginTime, endTime, inputKey, type1, type2, orgId, groupId, sql);
        sql.append("order by create_time desc ");
        // Paging applies only when both pageIdx and pageSize are given; if either is null, every
        // matching row is returned.
        if (pageIdx == null || pageSize == null) {
            //查询全部
        } else {
            // In limit a,b the first number is the row offset, so pageIdx is the number of rows to
            // skip, not a page number: pageIdx 20 and pageSize 10 return the 21st to 30th newest
            // rows.
            sql.append("limit ").append(pageIdx).append(',').append(pageSize);
        }
        return queryListBySql(sql.toString());
    }

    /**
     * Appends the where clause shared by listing and counting; org and group are always filtered,
     * and every other condition is added only when its value is present.
     */
    static void buildWhere(Long beginTime, Long endTime, String inputKey, String type1,
                           String type2, Long orgId, Long groupId, StringBuilder sql) {
        // 转义单引号,防止拼接的值破坏SQL
        inputKey = StringUtils.replace(StringUtils.replace(inputKey, "\\", "\\\\"), "'", "''");
        type1 = StringUtils.replace(StringUtils.replace(type1, "\\", "\\\\"), "'", "''");
        type2 = StringUtils.replace(StringUtils.replace(type2, "\\", "\\\\"), "'", "''");
        // orgId and groupId are written as quoted literals, so a null id is written as the text
        // null inside quotes.
        sql.append(" where org_id").append(" = '").append(orgId).append("' ").append("and group_id")
            .append(" = '").append(groupId).append("' ");
        // Both time bounds are inclusive, and either may be omitted to leave that side open.
        if (beginTime != null) {
            sql.append(" and ").append("create_time").append(" >= '").append(beginTime).append("' ");
        }
        if (endTime != null) {
            sql.append(" and ").append("create_time").append(" <= '").append(endTime).append("' ");
        }
        // A null or blank key adds nothing; otherwise the key is matched as a substring against
        // creator, type2 name, content or device name, and a match in any one of them is enough.
        if (StringUtils.isNotBlank(inputKey)) {
            sql.append(" and (").append("create_by").append(" like concat('%','").append(inputKey).append("','%')");
            sql.append(" or ").append("type2_name").append("  like concat('%','").append(inputKey).append("','%')");
            sql.append(" or ").append("content").append("  like concat('%','").append(inputKey).append("','%')");
            sql.append(" or ").append("device_name").append("  like concat('%','").append(inputKey).append("','%') )");
        }
        if (StringUtils.isNotBlank(type1)) {
            sql.append(" and ").append("type1").append(" = '").append(type1).append("' ");
        }
        if (StringUtils.isNotBlank(type2)) {
            // A comma-separated type2 becomes an IN list, for example a,b gives type2 in ( 'a','b'
            // ); each part is quoted as is, without trimming spaces, and a trailing comma adds no
            // entry because split drops trailing empty parts.
            if (type2.contains(",")) {
                sql.append(" and ").append(" ").append("type2").append(" in").append(" ").append("( ");
                String[] strArr = type2.split(",");
                for (int i = 0; i < strArr.length; i++) {
                    if (i != 0) {
                        sql.append(",");
                    }
                    sql.append("'");
                    sql.append(strArr[i]);
                    sql.append("'");
                }
                sql.append(" )").append(" ");
            } else {
                sql.append(" and ").append(" ").append("type2").append(" =").append(" '").append(type2).append("' ");
            }
        }
    }

    /**
     * Returns the number of rows under the same filters as listByCondition, without ordering or
     * paging; the first column of the first result row is read as text and parsed to an Integer.
     */
    default Integer count(Long beginTime, Long endTime, String inputKey, String type1, String type2,
                          Long orgId, Long groupId) throws SQLException {
        StringBuilder sql = new StringBuilder("select count(1) from tbl_operate_log ");
        buildWhere(beginTime, endTime, inputKey, type1, type2, orgId, groupId, sql);
        return Integer.parseInt(queryBySql(sql.toString()).getResults().get(0)[0]);
    }
}
