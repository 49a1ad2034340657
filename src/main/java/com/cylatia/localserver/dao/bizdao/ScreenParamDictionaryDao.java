/*
 * Data access for the screen parameter dictionary table. It offers a full wipe, a wipe-and-reload
 * that stamps audit fields, and a filtered query driven by a KDSParamQuery. Both write methods run
 * their SQL inside LocalServerTransactionManager.execTransaction, so the delete and the inserts
 * commit or roll back as one unit. The instance comes from DaoFactory, keyed by the entity class,
 * and queries are built with the ORMLite query builder reached through CommonBaseDao.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenParamDictionary;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface ScreenParamDictionaryDao extends CommonBaseDao<ScreenParamDictionary, Long> {

    /**
     * Fetches the DAO that DaoFactory holds for ScreenParamDictionary and casts it to this
     * interface.
     */
    static ScreenParamDictionaryDao getInstance() {
        return (ScreenParamDictionaryDao) DaoFactory.getInstance(ScreenParamDictionary.class);
    }

    default void deleted(){
        LocalServerTransactionManager.execTransaction(()->{
            executeSql("DELETE FROM tbl_screen_param_dictionary");
            return null;
        });
    }

    default void deleteAndCreate(List<ScreenParamDictionary> screenParamDictionaries){
        // The delete runs before the batch insert inside the same transaction, so a failing insert
        // also undoes the delete. A null or empty list just leaves the table empty.
        LocalServerTransactionManager.execTransaction(()->{
            executeSql("DELETE FROM tbl_screen_param_dictionary");
            if (CollectionUtils.isNotEmpty(screenParamDictionaries)) {
                // Each passed object is changed in place: both audit users become "sync" and both
                // audit times the current time, before batchInsert writes them.
                screenParamDictionaries.forEach(item -> {
                    item.setCreateBy("sync");
                    item.setCreateTime(TimeUtil.currentDateTime());
                    item.setUpdateBy("sync");
                    item.setUpdateTime(TimeUtil.currentDateTime());
                });
                batchInsert(screenParamDictionaries);
            }
            return null;
        });
    }

    default List<ScreenParamDictionary> queryByCondition(KDSParamQuery param) throws SQLException {
        // Soft-deleted rows are always excluded, and each non-empty filter in param is ANDed on.
        // For example, only searchKey "fry" gives is_del = NO AND search_key LIKE '%fry%'.
        Where<ScreenParamDictionary, Long> where = queryBuilder().where();
        where.eq("is_del", YesNoEnum.NO.getCode());
        if(StringUtils.isNotEmpty(param.getFirstCategoryCode())){
            where.and().eq("category_code", param.getFirstCategoryCode());
        }
        if(param.getDictionaryId() != null){
            where.and().eq("dictionary_id", param.getDictionaryId());
        }
        if(StringUtils.isNotEmpty(param.getSearchKey())){
            where.and().like("search_key", "%" + param.getSearchKey() + "%");
        }
        if(StringUtils.isNotEmpty(param.getParamCode())){
            where.and().eq("param_code", param.getParamCode());
        }
        List<Integer> categoryTypeList = param.getCategoryTypeList();
        if (CollectionUtils.isNotEmpty(categoryTypeList)) {
            where.and().in("category_type", categoryTypeList);
        }
        if (CollectionUtils.isNotEmpty(param.getDictionaryIdList())) {
            where.and().in("dictionary_id", param.getDictionaryIdList());
        }
        if (param.getIsDel() != null) {
            where.and().eq("is_del", param.getIsDel());
        }
        return where.query();
    }
}
