/*
 * Reads TableArea rows with ORMLite query builders, mostly limited to active rows (is_active = 1)
 * and ordered by ascending sort_index. Single-row lookups use queryForFirst and return null when
 * nothing matches, except getOpenTableMode, which falls back to 0. Two readers filter differently:
 * listByAreaIds adds no condition beyond the id list, and getTableAreaByAreaFormats checks is_del
 * instead of is_active.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.TableArea;

import java.sql.SQLException;
import java.util.List;

public interface TableAreaDao extends CommonBaseDao<TableArea, Long> {

    static TableAreaDao getInstance() {
        return DaoFactory.getInstance(TableArea.class);
    }

    /**
     * 查询桌台区域表
     *
     * @param orgId   机构id
     * @param groupId 餐饮组织id
     * @return List<TableArea> 桌台区域列表
     */
    default List<TableArea> queryTableAreaList(Long groupId, Long orgId) throws SQLException {
        // Returns the active areas of one org within one group, in sort_index order. Note that the
        // parameters take groupId first, then orgId.
        QueryBuilder<TableArea, Long> builder = queryBuilder();
        builder.orderBy("sort_index",true);
        builder.where().eq("group_id", groupId)
                .and()
                .eq("org_id", orgId)
                .and()
                .eq("is_active", 1);
        return builder.query();
    }
    
    default List<TableArea> listByAreaIds(List<Long> areaIds) throws SQLException {
        // Returns the areas for the given ids whether they are active or not, in database order.
        return queryBuilder().where().in("area_id", areaIds).query();
    }

    /**
     * 条件查询
     *
     * @param areaId 区域id
     * @return 区域信息
     */
    default TableArea getTableAreaInfo(Long areaId) throws SQLException {
        QueryBuilder<TableArea, Long> builder = queryBuilder();
        builder.where().eq("area_id", areaId)
                .and()
                .eq("is_active", 1);
        return builder.queryForFirst();
    }

    default TableArea getTableAreaByAreaName(String areaName) throws SQLException {
        QueryBuilder<TableArea, Long> builder = queryBuilder();
        // Ordering by id makes queryForFirst return the active area with the lowest id when
        // several share the name.
        builder.orderBy("id",true);
        builder.where().eq("area_name", areaName)
                .and()
                .eq("is_active", 1);
        return builder.queryForFirst();
    }

    default List<TableArea> getOrgAreaList(Long orgId, List<Long> areaIds) throws SQLException {
        // Returns the active areas of the org that are among the given ids, in sort_index order.
        QueryBuilder<TableArea, Long> builder = queryBuilder();
        builder.orderBy("sort_index",true);
        builder.where().eq("org_id", orgId)
                    .and()
                    .in("area_id", areaIds)
                    .and()
                    .eq("is_active", 1);
        return builder.query();
    }

    default List<TableArea> getTableAreaByAreaFormats(Integer areaFormats) throws SQLException {
        // Filters on is_del = NO rather than is_active, so inactive but undeleted areas of that
        // format are included.
        QueryBuilder<TableArea, Long> queryBuilder = queryBuilder();
        queryBuilder.orderBy("sort_index",true);
        Where<TableArea, Long> where = queryBuilder.where();
        where.eq("area_formats", areaFormats)
                .and()
                .eq("is_del", YesNoEnum.NO.getCode());
        return queryBuilder.query();
    }


    default List<TableArea> getAreaList(List<Long> areaIdList)  throws SQLException {
        // Works like getOrgAreaList without the org filter: it returns the active areas among the
        // ids, in sort_index order.
        QueryBuilder<TableArea, Long> queryBuilder = queryBuilder();
        queryBuilder.orderBy("sort_index",true);
        Where<TableArea, Long> where = queryBuilder.where();
        where.in("area_id", areaIdList)
                .and()
                .eq("is_active", 1);
        return queryBuilder.query();
    }

    /**
     * 查询当前开台的模式
     *
     * @param areaId 区域id
     * @return int 开台模式
     */
    default Integer getOpenTableMode(Long areaId) throws SQLException {
        QueryBuilder<TableArea, Long> builder = queryBuilder();
        builder.where().eq("area_id", areaId)
                .and()
                .eq("is_active", 1);
        TableArea tableArea = builder.queryForFirst();
        // A missing or inactive area yields 0. Otherwise the stored area format is returned as it
        // is.
        return tableArea == null ? 0 : tableArea.getAreaFormats();
    }
}
