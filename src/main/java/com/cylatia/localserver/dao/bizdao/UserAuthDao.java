package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.UserAuth;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 账号权限表Dao
 */
public interface UserAuthDao extends CommonBaseDao<UserAuth, Long> {

    static UserAuthDao getInstance() {
        return (UserAuthDao) DaoFactory.getInstance(UserAuth.class);
    }

    /**
     * 删除所有表数据
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_user_auth");
            return null;
        });
    }

    /**
     * 删除所有表数据并批量插入，空列表时不做处理
     */
    default void deletedAndCreate(List<UserAuth> userAuthList) {
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(userAuthList)) {
                executeSql("DELETE FROM tbl_user_auth");
                batchInsert(userAuthList);
            }
            return null;
        });
    }

    default List<UserAuth> getAllAuthList() throws SQLException {
        return queryBuilder().where().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    default List<UserAuth> getAuthListByAccountId(Long accountId) throws SQLException {
        return queryBuilder().where()
                .eq("account_id", accountId)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode())
                .query();
    }
}
