/*
 * Builds one entity from a raw result row, given as parallel arrays of column names and string
 * values, starting from a fresh instance made by the DAO. Columns found in the DAO's field-name
 * map go through ORMLite's string conversion and field assignment. Any other column falls back to
 * a setter looked up by the column name. Failures on that fallback path are only logged, so a
 * partly filled object can still be returned.
 */
package com.cylatia.localserver.common.datasource.mapper;

import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.common.util.ConfigUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanRowMapperImpl<T, ID> implements RawRowMapper<T> {
    private static final Logger log = LoggerFactory.getLogger(BeanRowMapperImpl.class);

    private final CommonBaseDaoImpl<T, ID> dao;
    private final TableInfo<T, ID> tableInfo;

    public BeanRowMapperImpl(CommonBaseDaoImpl<T, ID> dao) {
        this.dao = dao;
        this.tableInfo = dao.getTableInfo();
    }

    @Override
    public T mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
        T object = dao.createObjectInstance();
        for (int i = 0; i < columnNames.length; i++) {
            // Names past the end of the value array are skipped, so a short value row leaves those
            // fields as the new instance had them.
            if (i < resultColumns.length) {
                String columnName = columnNames[i];
                String resultColumn = resultColumns[i];
                // The membership check lowercases the column name, while the field-type lookup
                // below uses the name as received.
                if (dao.getFieldNameMap().containsKey(columnName.toLowerCase())) {
                    FieldType fieldType = tableInfo.getFieldTypeByColumnName(columnName);
                    // Errors from conversion or assignment here are not caught and leave mapRow as
                    // a SQLException.
                    Object val = fieldType.convertStringToJavaField(resultColumn, i);
                    fieldType.assignField(dao.getConnectionSource(), object, val, false, null);
                } else {
                    try {
                        // A null value, an empty name, or a name missing from either the setter
                        // map or the field map leaves the property unset; both maps are keyed by
                        // the exact column name.
                        if (resultColumn != null && StringUtils.isNotEmpty(columnName)
                                && dao.getFieldSetMethodMap().containsKey(columnName)
                                && dao.getFieldTypeMap().containsKey(columnName)) {
                            Field field = dao.getFieldTypeMap().get(columnName);
                            Object fieldValue = ConfigUtil
                                    .getValueByTypeAndString(field.getType(), resultColumn);
                            Method method = dao.getFieldSetMethodMap().get(columnName);
                            method.invoke(object, new Object[]{fieldValue});
                        }
                    } catch (Exception e) {
                        // Only logging here keeps one bad column from aborting the rest of the
                        // row.
                        log.error("BeanRowMapperImpl:mapRow", e);
                    }
                }
            }
        }
        return object;
    }
}
