/*
 * Data access for group parameters, each looked up by its param_code string. deletedAndCreate
 * replaces the whole table inside one LocalServerTransactionManager transaction, and deleted()
 * clears it with raw SQL. The readers look up one code at a time or list the live parameters.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GroupParam;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface GroupParamDao extends CommonBaseDao<GroupParam, Long> {

    Logger log = LoggerFactory.getLogger(GroupParamDao.class);

    /**
     * getInstance
     *
     * @return
     */
    static GroupParamDao getInstance() {
        return (GroupParamDao) DaoFactory.getInstance(GroupParam.class);
    }

    /**
     * 清理表
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_group_param");
            return null;
        });
    }

    /**
     * 清理表 & 批量插入
     *
     * @param list
     */
    default void deletedAndCreate(List<GroupParam> list) {
        // A SQLException is caught inside the callback, logged and rethrown unchecked, so the
        // transaction does not complete normally and the caller sees the failure.
        LocalServerTransactionManager.execTransaction(() -> {
            try {
                // A null or empty list also skips the delete, so the existing parameters stay in
                // place.
                if (CollectionUtils.isNotEmpty(list)) {
                    DeleteBuilder<GroupParam, Long> of = deleteBuilder();

                    // The builder has no where clause, so every row is removed, including rows
                    // already flagged deleted.
                    of.delete();

                    // Incoming items whose is_del is not 0 are dropped rather than stored; if none
                    // remain, the table is left empty.
                    List<GroupParam> collect = list.stream().filter(p -> p.getIsDel() == 0).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(collect)) {
                        create(collect);
                    }
                }
            } catch (SQLException e) {
                log.error("groupParamDao.deletedAndCreate error", e);
                throw new RuntimeException(e);
            }
            return null;
        });
    }


    /**
     * 根据 参数代码 获取 参数值
     * @param paramCode
     * @return
     * @throws SQLException
     */
    default String getGroupParamValue(String paramCode) throws SQLException {
        GroupParam groupParam = queryBuilder().where().eq("param_code", paramCode)
                .queryForFirst();

        // A missing code yields an empty string, not null. This lookup does not filter on is_del,
        // unlike getParamByParamCode.
        if (groupParam == null) {
            return "";
        }

        return groupParam.getParamValue();
    }

    /**
     * 根据 参数代码 获取 参数
     * @param paramCode
     * @return
     * @throws SQLException
     */
    default GroupParam getParamByParamCode(String paramCode) throws SQLException {
        return queryBuilder().where()
                .eq("param_code", paramCode)
                .and()
                .eq("is_del", 0)
                .queryForFirst();
    }

    /**
     * 获取有效的 GroupParam: is_del = 0
     *
     * @return
     * @throws SQLException
     */
    default List<GroupParam> getParamList() throws SQLException {

        // Only param_code and param_value are selected, so the other fields of the returned
        // objects are left unpopulated.
        return queryBuilder()
                .selectColumns("param_code", "param_value")
                .where()
                .eq("is_del", 0)
                .query();
    }
}
