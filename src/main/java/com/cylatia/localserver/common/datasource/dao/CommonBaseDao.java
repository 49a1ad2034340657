/*
 * Declares the DAO contract used across the local server: ORMLite's Dao plus raw-SQL helpers that
 * return string rows, entities or arbitrary beans, builder executors, and update-by-condition
 * variants that take either a Where or an ordered map of column-to-value equality conditions.
 */
package com.cylatia.localserver.common.datasource.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public interface CommonBaseDao<T, ID> extends Dao<T, ID> {

    /**
     * Raw query whose rows are string arrays; the implementation turns SQLException into
     * BusinessException.
     */
    GenericRawResults<String[]> queryBySql(String sql, String... args);

    int updateBySql(String sql);

    /**
     * update by builder
     */
    public int updateBuilderExec(UpdateBuilder<T, ID> updateBuilder) throws SQLException;

    public int deleteBuilderExec(DeleteBuilder<T, ID> deleteBuilder) throws SQLException;

    int executeSql(String sql);

    List<T> queryListBySql(String sql, String... args) throws SQLException;

    List<T> queryListBySqlBig(String sql) throws SQLException;

    List<Object> queryListToBeanBySql(String sql, Class<?> clazz, String... args) throws SQLException;

    <C> List<C> queryListToBeanClassBySql(String sql, Class<C> clazz) throws SQLException;

    int updateByCondition(T target, Where<T, ID> where) throws Exception;

    /**
     * Map entries become equality tests joined with AND in the map's iteration order.
     */
    int updateByCondition(T target, LinkedHashMap<String, Object> whereParams) throws Exception;

    /**
     * 根据-指定对象更新数据
     */
    <E> int updateByCondition(Class<T> type, E target, Where<T, ID> where) throws Exception;

    /**
     * 根据-指定对象更新数据
     */
    <E> int updateByCondition(Class<T> type, E target, LinkedHashMap<String, Object> whereParams) throws Exception;

    void batchUpdate(Collection<T> list) throws SQLException;
}
