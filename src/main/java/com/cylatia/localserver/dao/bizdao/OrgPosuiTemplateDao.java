/*
 * Stores and reads tbl_org_posui_template rows, which are split by template_type. Replacement
 * deletes only the rows of one type through string-built SQL and batch-inserts the new templates
 * in the same transaction call, so other types survive. Lookups match exact store, screen, size or
 * type values.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrgPosuiTemplate;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * tbl_org_posui_template 模板定义.
 *
 */
public interface OrgPosuiTemplateDao extends CommonBaseDao<OrgPosuiTemplate, Long> {

    /**
     * 获取实例化对象
     *
     * @return OrgPosuiTemplateDao
     */
    static OrgPosuiTemplateDao getInstance() {
        return DaoFactory.getInstance(OrgPosuiTemplate.class);
    }

    default void deletedAndCreate(List<OrgPosuiTemplate> templates, String templateType) {
        // A null, empty or whitespace-only type falls back to "POS", so a caller that omits the
        // type replaces the POS templates.
        templateType = StringUtils.isBlank(templateType) ? "POS" : templateType;
        // 转义单引号，避免拼接SQL时被注入
        final String type = templateType.replace("'", "''");
        LocalServerTransactionManager.execTransaction(() -> {
            // A null or empty list also skips the delete, leaving the existing templates of that
            // type in place.
            if (CollectionUtils.isNotEmpty(templates)) {
                executeSql("DELETE FROM tbl_org_posui_template where template_type = '" + type + "'");
                batchInsert(templates);
            }
            return null;
        });
    }

    /**
     * 获取模板
     *
     * @param orgId        门店Id
     * @param screenType   屏幕类型
     * @param screenWidth  横向分辨率
     * @param screenHeight 纵向分辨率
     * @return OrgPosuiTemplate
     * @throws SQLException
     */
    default OrgPosuiTemplate getPosuiTemplate(Long orgId, String screenType, Integer screenWidth, Integer screenHeight) throws SQLException {
        // All four values must match exactly. The first such row is returned, or null when none
        // does.
        return queryBuilder().where().eq("org_id", orgId)
                .and().eq("screen_type", screenType)
                .and().eq("screen_width", screenWidth)
                .and().eq("screen_height", screenHeight)
                .queryForFirst();
    }

    /**
     * templateType is used as given here, without the "POS" fallback applied on write, so a null
     * type is passed straight to eq.
     */
    default List<OrgPosuiTemplate> getPosuiTemplateList(Long orgId, String screenType, String templateType) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId)
                .and().eq("screen_type", screenType)
                .and().eq("template_type", templateType)
                .query();
    }
}
