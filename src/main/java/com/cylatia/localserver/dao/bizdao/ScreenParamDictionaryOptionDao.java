/*
 * Data access for the dictionary option table, built the same way as the dictionary DAO. It offers
 * a full wipe, a transactional wipe-and-reload that stamps sync audit fields, and a query of live
 * options filtered by a list of dictionary ids. Each write method opens its own transaction
 * through LocalServerTransactionManager, so the delete and the reinsert of this table succeed or
 * fail together.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenParamDictionaryOption;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public interface ScreenParamDictionaryOptionDao extends CommonBaseDao<ScreenParamDictionaryOption,Long> {

    static ScreenParamDictionaryOptionDao getInstance() {
        return (ScreenParamDictionaryOptionDao) DaoFactory.getInstance(ScreenParamDictionaryOption.class);
    }

    default void deleted(){
        LocalServerTransactionManager.execTransaction(()->{
            executeSql("DELETE FROM tbl_screen_param_dictionary_option");
            return null;
        });
    }

    default void deleteAndCreate(List<ScreenParamDictionaryOption> screenParamDictionaryOptions){
        // Delete and batch insert share one transaction. With a null or empty list the table is
        // only cleared.
        LocalServerTransactionManager.execTransaction(()->{
            executeSql("DELETE FROM tbl_screen_param_dictionary_option");
            if (CollectionUtils.isNotEmpty(screenParamDictionaryOptions)) {
                // Sets createBy and updateBy to "sync" and both times to now on every passed
                // object before it is inserted.
                screenParamDictionaryOptions.forEach(item -> {
                    item.setCreateBy("sync");
                    item.setCreateTime(TimeUtil.currentDateTime());
                    item.setUpdateBy("sync");
                    item.setUpdateTime(TimeUtil.currentDateTime());
                });
                batchInsert(screenParamDictionaryOptions);
            }
            return null;
        });
    }

    default List<ScreenParamDictionaryOption> queryByCondition(KDSParamQuery param) throws SQLException {
        // Returns only non-deleted options. When getDictionaryIdList is null or empty, no id
        // filter is added and every live option comes back; no other KDSParamQuery field is read
        // here.
        Where<ScreenParamDictionaryOption, Long> where = queryBuilder().where();
        where.eq("is_del", YesNoEnum.NO.getCode());
        if (CollectionUtils.isNotEmpty(param.getDictionaryIdList())) {
            where.and().in("dictionary_id", param.getDictionaryIdList());
        }
        return where.query();
    }
}
