/*
 * Manages tbl_org_pay_subject with a full replace of its rows and several lookups of payment
 * subjects by code, group or store. Replacement clears the table with raw SQL and inserts the new
 * list inside one LocalServerTransactionManager.execTransaction call. The list queries differ in
 * which flags they require. paySubjectList needs is_active, getRechargeSubjectList needs both
 * is_active and is_crm_active, and the others apply no flag filter.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrgPaySubject;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tbl_org_pay_subject 商户支付科目【商户自定义，网银，终端国标码，扫码主被扫等】
 *
 */
public interface OrgPaySubjectDao extends CommonBaseDao<OrgPaySubject, Long> {

    Logger log = LoggerFactory.getLogger(OrgPaySubjectDao.class);

    /**
     * 获取OrgPaySubjectDao实例化对象
     *
     * @return OrgPaySubjectDao
     */
    static OrgPaySubjectDao getInstance() {
        return DaoFactory.getInstance(OrgPaySubject.class);
    }


    /**
     * 获取活跃的支付科目列表
     *
     * @return List<OrgPaySubject>
     * @throws SQLException
     */
    default List<OrgPaySubject> paySubjectList() throws SQLException {
        QueryBuilder<OrgPaySubject, Long> queryBuilder = queryBuilder();
        // Filters only on is_active equal to the code of YesNoEnum.YES. is_del and org_id are not
        // checked, so the active rows of every store come back, ascending by sort_index.
        queryBuilder.orderBy("sort_index", true).where().eq("is_active", YesNoEnum.YES.getCode());
        return queryBuilder.query();
    }

    /**
     * 删除支付科目原始数据
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_org_pay_subject");
            return null;
        });
    }

    /**
     * 删除并新增支付科目数据
     *
     * @param subjects 支付科目集合
     */
    default void deletedAndCreate(List<OrgPaySubject> subjects) {
        LocalServerTransactionManager.execTransaction(() -> {
            // The delete runs with no check on subjects, so a null or empty list still clears the
            // table before batchInsert is called with it.
            executeSql("DELETE FROM tbl_org_pay_subject");
            batchInsert(subjects);
            return null;
        });
    }

    /**
     * 根据支付科目Code获取支付科目
     *
     * @param subjectCode 支付科目Code
     * @return OrgPaySubject
     * @throws SQLException
     */
    default OrgPaySubject getSubject(String subjectCode) throws SQLException {
        // Returns the first row with this code, or null when none matches; inactive rows are not
        // excluded.
        return queryBuilder().where().eq("pay_subject_code", subjectCode).queryForFirst();
    }

    /**
     * 获取支付科目分组列表
     *
     * @param subjectGroupCode 支付科目分组Code
     * @return List<OrgPaySubject>
     * @throws SQLException
     */
    default List<OrgPaySubject> getGroupSubjectList(String subjectGroupCode) throws SQLException {
        // Matches the group code alone, across all stores, with no ordering and no flag filters.
        return queryBuilder().where().eq("pay_subject_group_code", subjectGroupCode).query();
    }

    /**
     * 获取支付科目分组列表
     *
     * @param orgId            门店Id
     * @param subjectGroupCode 支付科目分组Code
     * @return List<OrgPaySubject>
     * @throws SQLException
     */
    default List<OrgPaySubject> getMemberPaySubjectList(Long orgId, List<String> subjectGroupCode) throws SQLException {
        // Restricts results to one store and to any of the given group codes, ascending by
        // sort_index, with no is_active check.
        return queryBuilder().orderBy("sort_index", true).where().eq("org_id", orgId)
                .and().in("pay_subject_group_code", subjectGroupCode).query();
    }

    /**
     * 获取会员支付科目分组列表
     *
     * @param orgId            门店Id
     * @param subjectGroupCode 支付科目分组Code
     * @return List<OrgPaySubject>
     * @throws SQLException
     */
    default List<OrgPaySubject> getRechargeSubjectList(Long orgId, List<String> subjectGroupCode) throws SQLException {
        // Uses the same store and group filter as getMemberPaySubjectList. In addition, both
        // is_active and is_crm_active must equal the code of YES.
        return queryBuilder().orderBy("sort_index", true).where().eq("org_id", orgId)
                .and().in("pay_subject_group_code", subjectGroupCode)
                .and().eq("is_active", YesNoEnum.YES.getCode())
                .and().eq("is_crm_active", YesNoEnum.YES.getCode())
                .query();
    }

}
