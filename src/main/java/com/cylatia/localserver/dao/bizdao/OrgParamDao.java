/*
 * Reads and replaces the rows of tbl_org_param through the CommonBaseDao query and SQL helpers.
 * Writes run inside LocalServerTransactionManager.execTransaction, where the table is cleared with
 * raw SQL and, on replace, refilled by batchInsert. Reads go by param_code or list all rows with
 * is_del 0.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrgParam;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tbl_org_param 参数表.
 *
 */
public interface OrgParamDao extends CommonBaseDao<OrgParam, Long> {

    Logger log = LoggerFactory.getLogger(OrgParamDao.class);

    /**
     * 获取OrgParamDao实例化对象
     *
     * @return OrgParamDao
     */
    static OrgParamDao getInstance() {
        return DaoFactory.getInstance(OrgParam.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_org_param");
            return null;
        });
    }

    /**
     * A null or empty list leaves the table untouched. Otherwise every row is deleted and only
     * entries with isDel 0 are inserted, so 5 entries with 2 flagged give 3 rows, and a list where
     * all are flagged leaves the table empty. The lambda returns null because the transaction
     * callback has no result to give.
     */
    default void deletedAndCreate(List<OrgParam> params) {
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(params)) {
                executeSql("DELETE FROM tbl_org_param");
                List<OrgParam> validList = params.stream()
                        .filter(param -> param.getIsDel() == 0).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(validList)) {
                    batchInsert(validList);
                }
            }
            return null;
        });
    }

    /**
     * 根据paramCode获得特定的参数
     *
     * @param paramCode 参数Code
     * @return OrgParam
     * @throws SQLException 数据库异常
     */
    default OrgParam getOrgParamValue(String paramCode) throws SQLException {
        // Matches param_code alone, so unlike getParamByParamCode it can return a row whose is_del
        // is not 0; it returns null when nothing matches.
        return queryBuilder().where().eq("param_code", paramCode).queryForFirst();
    }

    /**
     * 根据paramCode获取参数表.
     *
     * @param paramCode 参数编码
     * @return OrgParam
     * @throws SQLException
     */
    default OrgParam getParamByParamCode(String paramCode) throws SQLException {
        return queryBuilder().where().eq("param_code", paramCode).and().eq("is_del", 0).queryForFirst();
    }

    default List<OrgParam>  getParamList() throws SQLException {
        return queryBuilder().where().eq("is_del", 0).query();
    }
}
