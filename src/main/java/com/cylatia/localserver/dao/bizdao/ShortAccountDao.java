/*
 * Data access for short login accounts. It offers a full wipe, a transactional replace, lookups by
 * login name or by id, and a slim list of an org's usable accounts. Writes go through
 * LocalServerTransactionManager.execTransaction, and reads use the ORMLite builders inherited
 * through CommonBaseDao.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.ShortAccount;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ShortAccountDao extends CommonBaseDao<ShortAccount, Long> {
    Logger log = LoggerFactory.getLogger(ShortAccountDao.class);

    static ShortAccountDao getInstance() {
        return (ShortAccountDao) DaoFactory.getInstance(ShortAccount.class);
    }

    default void deleted(){
        LocalServerTransactionManager.execTransaction(()->{
            executeSql("DELETE FROM tbl_short_account");
            return null;
        });
    }

    default void deletedAndCreate(List<ShortAccount> shortAccounts){
        // The delete runs only when the list is non-empty, so a null or empty list keeps the
        // existing accounts, unlike the dictionary reloads, which clear the table. Delete and
        // insert share the transaction.
        LocalServerTransactionManager.execTransaction(()->{
            if (CollectionUtils.isNotEmpty(shortAccounts)){
                executeSql("DELETE FROM tbl_short_account");
                this.batchInsert(shortAccounts);
            }
            return null;
        });
    }

    default ShortAccount getShortAccount(String shortLoginName) throws SQLException {
        // queryForFirst returns null when no row has that login name. If there are duplicates,
        // only the first row the database returns is used; deleted and inactive rows are not
        // filtered.
        return queryBuilder().where().eq("short_login_name",shortLoginName).queryForFirst();
    }

    default ShortAccount selectByShortAccountId(Long shortAccountId) throws SQLException {
       return queryBuilder().where().eq("short_account_id",shortAccountId).queryForFirst();
    }

    default List<ShortAccount> getShortAccountList(Long orgId) throws SQLException {
        // Selects just account_id, short_account_id and short_login_name, so the other fields of
        // the returned objects are not loaded. Rows are limited to active, non-deleted accounts of
        // the org.
        return queryBuilder().selectColumns(
                "account_id",
                "short_account_id",
                "short_login_name"
        )
                .where()
                .eq("org_id", orgId)
                .and()
                .eq("is_active", YesNoEnum.YES.getCode())
                .and()
                .eq("is_del", YesNoEnum.NO.getCode()).query();
    }
}
