/*
 * Keeps tbl_org_pay_subject_category in step with a supplied list and reads the enabled groups.
 * Writes clear the table with raw SQL inside LocalServerTransactionManager.execTransaction. On
 * replace, the new list is inserted in the same call.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tbl_org_pay_subject_category 商户支付科目分组【网银，终端国标码，扫码主被扫等】
 *
 */
public interface OrgPaySubjectCategoryDao extends CommonBaseDao<OrgPaySubjectCategory, Long> {

    Logger log = LoggerFactory.getLogger(OrgPaySubjectCategoryDao.class);

    /**
     * 获取OrgPaySubjectCategoryDao实例化对象
     *
     * @return OrgPaySubjectCategoryDao
     */
    static OrgPaySubjectCategoryDao getInstance() {
        return DaoFactory.getInstance(OrgPaySubjectCategory.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_org_pay_subject_category");
            return null;
        });
    }

    /**
     * There is no emptiness check: the delete always runs before batchInsert receives the list as
     * given, so the old rows are gone whatever the list holds.
     */
    default void deletedAndCreate(List<OrgPaySubjectCategory> categories) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_org_pay_subject_category");
            batchInsert(categories);
            return null;
        });
    }

    /**
     * 获取支付科目分组列表
     *
     * @return List<OrgPaySubjectCategory>
     * @throws SQLException
     */
    default List<OrgPaySubjectCategory> paySubjectCategoryList() throws SQLException {
        // Returns groups with is_del 0 and is_active 1, ascending by sort_index. Only the four
        // selected columns are loaded from each row, so the other fields of each result keep their
        // defaults.
        return queryBuilder().orderBy("sort_index", true).selectColumns("pay_subject_group_code", "pay_subject_group_name", "pay_subject_group_key", "sort_index")
                .where().eq("is_del", 0)
                .and().eq("is_active", 1).query();
    }

}
