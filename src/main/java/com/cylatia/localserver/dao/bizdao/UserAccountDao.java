package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.SelectArg;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.UserAccount;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * 用户账户表Dao
 */
public interface UserAccountDao extends CommonBaseDao<UserAccount, Long> {

    static UserAccountDao getInstance() {
        return (UserAccountDao) DaoFactory.getInstance(UserAccount.class);
    }

    /**
     * 删除所有表数据
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_user_account");
            return null;
        });
    }

    /**
     * 删除所有表数据并批量插入，空列表时不做处理
     */
    default void deletedAndCreate(List<UserAccount> accounts) {
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(accounts)) {
                executeSql("DELETE FROM tbl_user_account");
                batchInsert(accounts);
            }
            return null;
        });
    }

    default UserAccount getAccountByAccountId(Long accountId) throws SQLException {
        return queryBuilder().where()
                .eq("account_id", accountId)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * 本地所有账号的子帐号ID
     */
    default Set<Long> getAccountIdSet() throws SQLException {
        return queryBuilder().selectColumns("account_id").query()
                .stream().map(UserAccount::getAccountId).collect(Collectors.toSet());
    }

    /**
     * 门店下未删除的账号
     */
    default List<UserAccount> getOrgAccountList(String groupId, String orgId) throws SQLException {
        return queryBuilder().where()
                .eq("group_id", Long.valueOf(groupId))
                .and()
                .eq("org_id", Long.valueOf(orgId))
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }

    /**
     * 根据登录名获取未删除的账号
     */
    default UserAccount getUserAccount(String loginName) throws SQLException {
        return queryBuilder().where()
                .eq("login_name", new SelectArg(loginName))
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }
}
