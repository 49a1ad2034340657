/*
 * Stores screen parameter values per scope and resolves them against the parameter dictionary.
 * deleteAndCreate replaces the whole tbl_screen_param table inside one
 * LocalServerTransactionManager transaction and stamps each incoming row as created and updated by
 * "sync" at the current time. queryDictionaryParam builds raw SQL that left-joins the live stored
 * values for a group, an org and an optional allot and detail onto the dictionary entries. Where
 * no value is stored, it falls back to the dictionary default. batchDelete soft-deletes stored
 * values by scope, while deleted removes every row outright.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenParam;
import com.cylatia.localserver.dao.po.kds.KDSParamQuery;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface ScreenParamDao extends CommonBaseDao<ScreenParam,Long> {
    static ScreenParamDao getInstance() {
        return DaoFactory.getInstance(ScreenParam.class);
    }

    /**
     * Removes all rows with a raw DELETE run inside a transaction; nothing is soft-deleted here.
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            String delete = "DELETE FROM tbl_screen_param";
            this.executeSql(delete);
            return null;
        });
    }
    /**
     * The DELETE and the batchInsert run in the same execTransaction callback. A null or empty
     * list leaves the table empty. The incoming objects are modified in place with the sync audit
     * fields before they are inserted.
     */
    default void deleteAndCreate(List<ScreenParam> params){
        LocalServerTransactionManager.execTransaction(() -> {
            String delete = "DELETE FROM tbl_screen_param";
            this.executeSql(delete);
            if (CollectionUtils.isNotEmpty(params)) {
                params.forEach(p->{
                    p.setCreateBy("sync");
                    p.setCreateTime(TimeUtil.currentDateTime());
                    p.setUpdateBy("sync");
                    p.setUpdateTime(TimeUtil.currentDateTime());
                });
                this.batchInsert(params);
            }
            return null;
        });
    }


    /**
     * Each result row holds 18 strings in select order: dictionary_id, the six category columns,
     * the nine param columns, then param_value and ext_json. The scope filters sit inside the
     * joined subquery rather than the outer where, so a dictionary entry with no stored value
     * still appears, carrying its default. Example: a default of 5 with a stored value of 8 for
     * the group and org yields 8, and with no stored row it yields 5. ext_json falls back to
     * ext_text in the same way.
     */
    default List<String[]> queryDictionaryParam(KDSParamQuery param) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append(" select ");
        sql.append("  a.dictionary_id,a.first_category_code,a.first_category_name,a.second_category_code,a.second_category_name,a.category_name,a.category_type,");
        sql.append(" ");
        sql.append(" a.param_code,a.param_name,a.param_model,a.param_desc,a.ext_flag,a.ext_type,a.ext_text,a.sort_index,a.is_del,");
        sql.append(" ");
        sql.append("  ifnull(b.param_value, a.param_default_value) as param_value,");
        sql.append(" ");
        sql.append("  ifnull(b.ext_json,a.ext_text) as ext_json");
        sql.append(" ");
        sql.append("  from tbl_screen_param_dictionary a");
        sql.append(" ");
        sql.append("  left join (");
        sql.append(" ");
        sql.append( " select group_id, org_id, allot_id, dictionary_id, detail_id, param_code, param_name, param_value,ext_json" );
        sql.append(" ");
        sql.append("  from tbl_screen_param where is_del = 0");
        sql.append(" ");
        sql.append(" and group_id =  ").append(param.getGroupId());
        sql.append(" and org_id =  ").append(param.getOrgId());

        if (param.getAllotId() != null) {
            sql.append(" and allot_id =  ").append(param.getAllotId());
        }
        if (param.getDetailId() != null) {
            sql.append(" and detail_id =  ").append(param.getDetailId());
        }

        sql.append(" ) b  on a.dictionary_id = b.dictionary_id");
        sql.append(" ");
        // Lets each optional filter below begin with "and", whichever of them are present.
        sql.append(" where 1=1");
        sql.append(" ");

        // user-supplied text is quoted with single quotes escaped
        if (StringUtils.isNotEmpty(param.getFirstCategoryCode())) {
            sql.append(" and a.first_category_code =  '").append(param.getFirstCategoryCode().replace("\\", "\\\\").replace("'", "''")).append("'");
        }

        if (param.getDictionaryId() != null) {
            sql.append(" and a.dictionary_id =  ").append(param.getDictionaryId());
        }

        if (StringUtils.isNotEmpty(param.getSearchKey())) {
            sql.append(" and a.param_name like '%").append(param.getSearchKey().replace("\\", "\\\\").replace("'", "''")).append("%'");
        }

        if(CollectionUtils.isNotEmpty(param.getCategoryTypeList())){
            // Wraps each category type as a quoted literal; for example, [1, 3] becomes in (
            // '1','3' ).
            String categoryType = param.getCategoryTypeList().stream().map(integer -> "'"+ integer +"'").collect(Collectors.joining(","));
            sql.append(" and a.category_type in ( ").append(categoryType).append(" )");
        }

        if (param.getIsDel() != null) {
            sql.append(" and a.is_del = ").append(param.getIsDel());
        }
        // getResults reads every raw string row into a list.
        GenericRawResults<String[]> stringGenericRawResults = this.queryBySql(sql.toString());
        return stringGenericRawResults.getResults();

    }

    /**
     * group_id is always required, and org id, org id list, allot id, detail ids and dictionary
     * ids narrow the match only when present. With only a group id, every stored value in that
     * group is flagged as deleted. If both orgId and orgIdList are set, a row must satisfy both
     * conditions.
     */
    default void batchDelete(KDSParamQuery query) throws SQLException{
        UpdateBuilder<ScreenParam, Long> updateBuilder = this.updateBuilder();
        updateBuilder.updateColumnValue("is_del", YesNoEnum.YES.getCode());
        updateBuilder.updateColumnValue("update_time",TimeUtil.currentDateTime());
        Where<ScreenParam, Long> where = updateBuilder.where();
        where.eq("group_id", query.getGroupId());
        if(Objects.nonNull(query.getOrgId())){
            where.and().eq("org_id", query.getOrgId());
        }
        if(CollectionUtils.isNotEmpty(query.getOrgIdList())){
            where.and().in("org_id", query.getOrgIdList());
        }
        if(Objects.nonNull(query.getAllotId())){
            where.and().eq("allot_id", query.getAllotId());
        }
        if (CollectionUtils.isNotEmpty(query.getDetailIdList())) {
            where.and().in("detail_id",query.getDetailIdList());
        }
        if (CollectionUtils.isNotEmpty(query.getDictionaryIdList())) {
            where.and().in("dictionary_id",query.getDictionaryIdList());
        }
        updateBuilder.update();
    }
}
