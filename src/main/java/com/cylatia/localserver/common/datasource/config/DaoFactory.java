package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableUtils;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Sets;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对应数据库表操作的Dao实例工厂
 */
public class DaoFactory {

    private final static Logger log = LoggerFactory.getLogger(DaoFactory.class);

    /**
     * 已处理dao映射
     */
    private static final Map<Class<?>, Boolean> loadedDaoMap = new ConcurrentHashMap<>();

    /**
     * 获取DAO映射对象
     *
     * @param clazz 数据库实体对象
     * @return DAO对象
     */
    public static <D extends CommonBaseDaoImpl<T, ?>, T> D getInstance(Class<T> clazz) {

        try {
            // Fast path outside the lock: once a class is recorded, later calls go to the outer
            // else and only create the DAO.
            if (!loadedDaoMap.containsKey(clazz)) {
                synchronized (loadedDaoMap) {
                    // Rechecked under the lock because another thread may have finished the setup
                    // between the first check and acquiring the lock.
                    if (!loadedDaoMap.containsKey(clazz)) {
                        try {
                            // 使用ORM的TableUtils自动处理表的创建
                            TableUtils.createTableIfNotExists(DatabaseHelper.getConnectionSource(), clazz);

                        } catch (SQLException e) {
                            log.error("表结构创建失败.", e);
                        }
                        // The class is recorded even when table creation failed, so later calls
                        // retry neither the creation nor the column check.
                        loadedDaoMap.put(clazz, true);
                    } else {
                        // A thread that lost the race returns a plain DAO without running the
                        // column check again.
                        return DaoManager.createDao(DatabaseHelper.getConnectionSource(), clazz);
                    }

                // 有表就初始化 dao
                CommonBaseDaoImpl<T, ?> dao = DaoManager.createDao(DatabaseHelper.getConnectionSource(), clazz);

                DatabaseType databaseType = DatabaseHelper.getConnectionSource().getDatabaseType();
                Set<String> oldColumns = Sets.newHashSet();
                if ("SQLITE".equalsIgnoreCase(databaseType.getDatabaseName())) {
                    // 查询旧的表的字段名，然后查出ormlite中所有字段名，不存在就生成。
                    oldColumns.addAll(dao.queryBySql("PRAGMA table_info(" + dao.getTableName() + ")").getResults().stream().map(de -> de[1]).collect(Collectors.toSet()));

                    FieldType[] fieldTypes = dao.getTableInfo().getFieldTypes();
                    Set<String> newColumns = Arrays.stream(fieldTypes).map(FieldType::getColumnName).collect(Collectors.toSet());
                    // newColumns only decides whether any ALTER is needed; the loop below rechecks
                    // each field against oldColumns, so columns are added in the entity's field
                    // order.
                    newColumns.removeAll(oldColumns);
                    if (CollectionUtils.isNotEmpty(newColumns)) {
                        for (FieldType fieldType : fieldTypes) {
                            //不在老的column列表里的
                            if (!oldColumns.contains(fieldType.getColumnName())) {
                                // alter 表
                                String sql = "ALTER TABLE " + dao.getTableName() + " ADD ";
                                // With no explicit column definition, appendColumnArg writes the
                                // name, type and constraints from the field metadata; otherwise
                                // the escaped name is followed by the given definition verbatim.
                                String generatedColumnDefinition = fieldType.getColumnDefinition();
                                StringBuilder sb = new StringBuilder();
                                if (StringUtils.isBlank(generatedColumnDefinition)) {
                                    databaseType.appendColumnArg(dao.getTableName(), sb, fieldType, null, null, null, null);
                                } else {
                                    databaseType.appendEscapedEntityName(sb, fieldType.getColumnName());
                                    sb.append(' ');
                                    sb.append(generatedColumnDefinition);
                                    sb.append(' ');
                                }
                                sql += sb;
                                sql += ";";
                                // One statement per missing column, since SQLite's ALTER TABLE
                                // adds a single column at a time; each statement runs right away.
                                dao.executeSql(sql);
                            }
                        }
                    }


                } else {
                    oldColumns.addAll(dao.queryBySql("SHOW COLUMNS FROM " + dao.getTableName()).getResults().stream().map(de -> de[0]).collect(Collectors.toSet()));

                    // Here all missing columns go into one statement, e.g. missing a and b give
                    // ALTER TABLE t ADD <a def> COMMENT 'x', ADD <b def> COMMENT 'y'; once the
                    // trailing comma is dropped.
                    StringBuilder sql = new StringBuilder();
                    sql.append("ALTER TABLE ");
                    sql.append(dao.getTableName());
                    // 查询旧的表的字段名，然后查出ormlite中所有字段名，不存在就生成。
                    FieldType[] fieldTypes = dao.getTableInfo().getFieldTypes();
                    Set<String> newColumns = Arrays.stream(fieldTypes).map(FieldType::getColumnName).collect(Collectors.toSet());
                    newColumns.removeAll(oldColumns);
                    if (CollectionUtils.isNotEmpty(newColumns)) {
                        for (FieldType fieldType : fieldTypes) {
                            //不在老的column列表里的
                            if (!oldColumns.contains(fieldType.getColumnName())) {
                                // alter 表
                                sql.append(" ADD ");
                                String generatedColumnDefinition = fieldType.getColumnDefinition();
                                StringBuilder sb = new StringBuilder();
                                if (StringUtils.isBlank(generatedColumnDefinition)) {
                                    databaseType.appendColumnArg(dao.getTableName(), sb, fieldType, null, null, null, null);
                                } else {
                                    databaseType.appendEscapedEntityName(sb, fieldType.getColumnName());
                                    sb.append(' ');
                                    sb.append(generatedColumnDefinition);
                                    sb.append(' ');
                                }
                                sql.append(sb);
                                sql.append(" COMMENT '");
                                // A field without a comment becomes COMMENT '', and quotes in
                                // the comment are doubled.
                                sql.append(StringUtils.defaultString(fieldType.getComment()).replace("'", "''"));
                                sql.append("',");
                            }
                        }
                        // Removes the comma after the last COMMENT clause; at least one clause
                        // exists because newColumns was non-empty.
                        sql.deleteCharAt(sql.length() - 1);
                        sql.append(";");
                        log.info("alter table sql:{}", sql);
                        dao.executeSql(sql.toString());
                    }
                }

                // Unchecked cast: the caller's expected DAO type is not verified here, so a
                // mismatch surfaces as a ClassCastException at the call site.
                return (D) dao;
                }

            } else {
                // 有表就初始化 dao
                return DaoManager.createDao(DatabaseHelper.getConnectionSource(), clazz);
            }
        } catch (SQLException e) {
            // Any SQLException raised in the block is rethrown unchecked; table-creation failures
            // were already caught above.
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds a DAO without creating or altering the table; if creation fails the error is logged
     * and null is returned.
     */
    public static <D extends CommonBaseDaoImpl<T, ?>, T> D getTableInstance(Class<T> clazz) {
        CommonBaseDaoImpl<T, ?> dao;
        try {
            dao = DaoManager.createDao(DatabaseHelper.getConnectionSource(), clazz);
        } catch (SQLException e) {
            log.error("dao.getInstance()", e);
            dao = null;
        }
        return (D) dao;
    }
}
