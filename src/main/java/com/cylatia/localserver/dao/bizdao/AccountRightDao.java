/*
 * Maintains the local account rights table: it clears the table, replaces its contents in bulk,
 * and reads rows whose is_del column equals the code of YesNoEnum.NO. The clear and the
 * clear-plus-insert each run inside LocalServerTransactionManager.execTransaction.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.AccountRight;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 人员权限
 */
public interface AccountRightDao extends CommonBaseDao<AccountRight, Long> {

    /**
     * Fields in an interface are implicitly static and final, so this one logger is shared by
     * every implementation of the DAO.
     */
    Logger log = LoggerFactory.getLogger(AccountRightDao.class);

    static AccountRightDao getInstance() {
        return (AccountRightDao) DaoFactory.getInstance(AccountRight.class);
    }

    /**
     * 删除所有表数据
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_account_right");
            return null;
        });
    }

    /**
     * 删除所有表数据并批量插入
     */
    default void deletedAndCreate(List<AccountRight> accounts) {
        try {
            // A null or empty list does nothing, so the existing rows stay rather than the table
            // being emptied.
            if (CollectionUtils.isNotEmpty(accounts)) {
                LocalServerTransactionManager.execTransaction(() -> {
                    // The delete and the batch insert run in the same transaction callback, so the
                    // table is cleared and refilled as one unit of work.
                    executeSql("DELETE FROM tbl_account_right");
                    batchInsert(accounts);
                    return null;
                });
            }
        } catch (Exception e) {
            // A failure is logged and swallowed, so the caller gets no failure signal.
            log.error("账号权限批量插入异常!", e);
        }
    }

    /**
     * queryForFirst returns the first matching row that is not marked deleted, or null when none
     * matches.
     */
    default AccountRight getAccountRightByAccountId(Long accountId) throws SQLException {
        return queryBuilder()
                .where()
                .eq("account_id", accountId)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }
    
    default List<AccountRight> getAllAccountRightList() throws SQLException {
        return queryBuilder()
                .where()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }
}
