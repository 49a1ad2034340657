/*
 * Base DAO for entities, extending ORMLite's BaseDaoImpl so that single and collection inserts and
 * updates stamp time and deletion-flag fields before writing. It adds raw-SQL queries that map
 * rows to the entity or to other classes through fastjson2, and builds conditional UPDATE
 * statements from the non-null fields of an entity or another object. getInstance creates an
 * entity's table at most once per process before handing out its DAO, tracked in a map shared by
 * all subclasses. Each instance also indexes, at construction, which setter properties of the
 * entity have no column.
 */
package com.cylatia.localserver.common.datasource.dao;

import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cylatia.localserver.common.annotation.AutoUpdateColumn;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.datasource.mapper.BeanRowMapperImpl;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> implements CommonBaseDao<T, ID> {

  private static final Logger log = LoggerFactory.getLogger(CommonBaseDaoImpl.class);

  /**
   * Classes whose table creation succeeded; the value is always true, so the map acts as a set
   * shared by all DAO subclasses for the life of the process.
   */
  private static final Map<Class<?>, Boolean> loadedDaoMap = new ConcurrentHashMap<>();

  /**
   * Column names of the mapped fields; values are always null, so only the keys matter.
   */
  protected final Map<String, FieldType> fieldNameMap = new HashMap<>();
  /**
   * Property name to setter, for setters whose snake_case property name is not a column;
   * fieldTypeMap holds the matching declared Field under the same key.
   */
  protected final Map<String, Method> fieldSetMethodMap = new HashMap<>();
  protected final Map<String, Field> fieldTypeMap = new HashMap<>();

  public Map<String, FieldType> getFieldNameMap() {
    return fieldNameMap;
  }

  public Map<String, Method> getFieldSetMethodMap() {
    return fieldSetMethodMap;
  }

  public Map<String, Field> getFieldTypeMap() {
    return fieldTypeMap;
  }


  public CommonBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass)
      throws SQLException {
    super(connectionSource, dataClass);
    if (this.fieldNameMap.size() < 1) {
      // Fills the three field maps from the entity's table info and its setters.
      setDtoFieldMap(dataClass);
    }
  }

  /**
   * 每个实体类首次获取时加锁建表（仅一次），再创建对应的dao
   */
  protected static <D extends CommonBaseDaoImpl<T, ?>, T> D getInstance(Class<T> clazz) {
    try {
      // Unlocked check for the common case; the second check inside the lock stops two threads
      // that both missed from creating the table twice.
      if (!loadedDaoMap.containsKey(clazz)) {
        synchronized (loadedDaoMap) {
          if (!loadedDaoMap.containsKey(clazz)) {
            TableUtils.createTableIfNotExists(DatabaseHelper.getConnectionSource(), clazz);
            // Recorded only after creation succeeds, so a failed attempt is retried by the next
            // call.
            loadedDaoMap.put(clazz, true);
          }
        }
      }
      return DaoManager.createDao(DatabaseHelper.getConnectionSource(), clazz);
    } catch (SQLException e) {
      e.printStackTrace();
      log.error("dao.getInstance()", e);
      throw new BusinessException("0101010005",
          MessagesProperties.getMessage("0101010005"));
    }
  }


  protected void setDtoFieldMap(Class<T> dataClass) {

    for (FieldType fieldType : tableInfo.getFieldTypes()) {
      fieldNameMap.put(fieldType.getColumnName(), null);
    }

    // Walks from the entity class up to, but not including, Object; setters are taken only from
    // the class that declares them, and putIfAbsent keeps the first hit, so a subclass setter wins
    // over an inherited one.
    for (Class<?> reqDto = dataClass; reqDto.getSuperclass() != null; reqDto = reqDto.getSuperclass()) {
      Class<?> finalReqDto = reqDto;
      Arrays.stream(reqDto.getMethods())
          .filter(m -> m.getName().startsWith("set"))
          .filter(m -> m.getDeclaringClass() == finalReqDto)
          .forEach(
              m -> {
                String filed = getFieldFromSetMethod(m.getName());
                // A setter counts as non-column when its snake_case name is not a column, e.g.
                // setRemarkText maps to remark_text; a column renamed through columnName therefore
                // does not match its property.
                if (!fieldNameMap.containsKey((camelCaseToUnderscore(filed)))) {
                  fieldSetMethodMap.putIfAbsent(filed, m);
                  try {
                    // The setter's declaring class must also declare a field with exactly that
                    // name, otherwise building the DAO fails with BusinessException.
                    fieldTypeMap.putIfAbsent(filed, finalReqDto.getDeclaredField(filed));
                  } catch (Exception e) {
                    log.info("setDtoFieldMap:" + getSetMethodFromField(filed));
                    e.printStackTrace();
                    throw new BusinessException("0101010005",
                        MessagesProperties.getMessage("0101010005"));
                  }
                }
              });
    }
  }

  /**
   * Inserts an underscore before each upper-case letter except the first and lower-cases it, e.g.
   * orderNo gives order_no and URL gives u_r_l.
   */
  private String camelCaseToUnderscore(String camelCase) {
    StringBuilder underscoreBuilder = new StringBuilder();

    for (int i = 0; i < camelCase.length(); i++) {
      char currentChar = camelCase.charAt(i);
      if (Character.isUpperCase(currentChar)) {
        if (i != 0) {
          underscoreBuilder.append('_');
        }
        underscoreBuilder.append(Character.toLowerCase(currentChar));
      } else {
        underscoreBuilder.append(currentChar);
      }
    }

    return underscoreBuilder.toString();
  }


  private String getSetMethodFromField(String field) {
    return "set" + StringUtils.capitalize(field);
  }

  /**
   * Drops the three-letter set prefix and lower-cases the next letter, e.g. setOrderNo gives
   * orderNo.
   */
  private String getFieldFromSetMethod(String setMethod) {
    return StringUtils.uncapitalize(setMethod.substring(3));
  }

  @Override
  public GenericRawResults<String[]> queryBySql(String sql, String... args) {
    // Rows stay as string arrays; a failure is logged and rethrown as BusinessException with code
    // 0101010005 and its looked-up message.
    try {
      return queryRaw(sql, args);
    } catch (SQLException e) {
      log.error("dao.queryBySql()", e);
      e.printStackTrace();
      throw new BusinessException("0101010005",
          MessagesProperties.getMessage("0101010005"));
    }
  }

  @Override
  public int updateBySql(String sql) {
    try {
      return updateRaw(sql);
    } catch (SQLException e) {
      e.printStackTrace();
      log.error("dao.updateBySql()", e);
      throw new BusinessException("0101010005",
          MessagesProperties.getMessage("0101010005"));
    }
  }


  /**
   * update by builder
   */
  @Override
  public int updateBuilderExec(UpdateBuilder<T, ID> updateBuilder) throws SQLException {
    return updateBuilder.update();
  }

  @Override
  public int deleteBuilderExec(DeleteBuilder<T, ID> deleteBuilder) throws SQLException {
    return deleteBuilder.delete();
  }


  @Override
  public int executeSql(String sql) {
    try {
      // Unlike the other helpers, the BusinessException here carries only the code, without a
      // looked-up message.
      return executeRawNoArgs(sql);
    } catch (SQLException e) {
      log.error("dao.executeSql()", e);
      e.printStackTrace();
      throw new BusinessException("0101010005");
    }
  }

  @Override
  public List<T> queryListBySql(String sql, String... args) throws SQLException {
    List<T> list = new ArrayList<>();
    // Each string row is turned into an entity by ORMLite's raw row mapper for T, matching columns
    // by the names the query returns.
    GenericRawResults<String[]> raw = queryBySql(sql, args);
    if (Objects.isNull(raw)) {
      return list;
    }
    List<String[]> results = raw.getResults();
    RawRowMapper<T> mapper = getRawRowMapper();
    for (String[] resultArray : results) {
      list.add(mapper.mapRow(raw.getColumnNames(), resultArray));
    }
    return list;
  }


  @Override
  public List<T> queryListBySqlBig(String sql) throws SQLException {
    // Rows are mapped one by one through BeanRowMapperImpl bound to this DAO, and the query takes
    // no arguments.
    return queryRaw(sql, new BeanRowMapperImpl<>(this)).getResults();

  }


  @Override
  public List<Object> queryListToBeanBySql(String sql, Class<?> clazz, String... args)
      throws SQLException {
    List<Object> list = new ArrayList<>();
    GenericRawResults<String[]> raw = this.queryRaw(sql, args);
    String[] header = raw.getColumnNames();
    // Each row becomes a JSON object of column name to string value, which fastjson2 then converts
    // to clazz; e.g. columns id, name with row 7, a give {id:"7", name:"a"} before conversion. A
    // repeated column name keeps the last value.
    raw.getResults().forEach(arr -> {
      JSONObject jsonObject = new JSONObject();
      for (int i = 0; i < header.length; i++) {
        jsonObject.put(header[i], arr[i]);
      }
      list.add(jsonObject.to(clazz));
    });
    return list;

  }

  @Override
  public <C> List<C> queryListToBeanClassBySql(String sql, Class<C> clazz)
      throws SQLException {
    List<C> list = new ArrayList<>();
    GenericRawResults<String[]> raw = this.queryRaw(sql);
    String[] header = raw.getColumnNames();
    // For String results only the first column of each row is kept; otherwise SupportSmartMatch
    // lets fastjson2 match column names loosely, such as order_no to a property orderNo.
    raw.getResults().forEach(arr -> {
      JSONObject jsonObject = new JSONObject();
      for (int i = 0; i < header.length; i++) {
        jsonObject.put(header[i], arr[i]);
      }
      //判断C是否为字符串
      if (clazz.getName().equals("java.lang.String")) {
        list.add((C) arr[0]);
      } else {
        list.add(jsonObject.to(clazz, JSONReader.Feature.SupportSmartMatch));
      }
    });
    return list;

  }

  @Override
  public int updateByCondition(T uo, LinkedHashMap<String, Object> params) throws Exception {
    UpdateBuilder<T, ID> updateBuilder = updateBuilder();
    // SET values come first from the entity's non-null fields, then the map adds the WHERE
    // equality tests.
    setUpdateColumnValue(uo, updateBuilder);
    appendWhereCondition(params, updateBuilder.where());
    return updateBuilderExec(updateBuilder);
  }

  @Override
  public int updateByCondition(T uo, Where<T, ID> where) throws Exception {
    UpdateBuilder<T, ID> updateBuilder = updateBuilder();
    setUpdateColumnValue(uo, updateBuilder);
    // The caller's Where replaces the builder's own clause.
    updateBuilder.setWhere(where);
    return updateBuilderExec(updateBuilder);
  }

  /**
   * 根据-指定对象更新数据
   */
  @Override
  public <E> int updateByCondition(Class<T> tClass, E uo, LinkedHashMap<String, Object> params)
      throws Exception {
    UpdateBuilder<T, ID> updateBuilder = updateBuilder();
    // Column values come from another object: its non-null fields are looked up by the names of
    // tClass's declared fields.
    setUpdateColumnValue(tClass, updateBuilder, getBeanFiledMap(uo));
    appendWhereCondition(params, updateBuilder.where());
    return updateBuilderExec(updateBuilder);
  }

  /**
   * 根据-指定对象更新数据
   */
  @Override
  public <E> int updateByCondition(Class<T> tClass, E uo, Where<T, ID> where)
      throws Exception {
    UpdateBuilder<T, ID> updateBuilder = updateBuilder();
    setUpdateColumnValue(tClass, updateBuilder, getBeanFiledMap(uo));
    updateBuilder.setWhere(where);
    return updateBuilderExec(updateBuilder);
  }

  private void setUpdateColumnValue(T uo, UpdateBuilder<T, ID> updateBuilder)
      throws IllegalAccessException, SQLException {
    updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
    Field[] fields = uo.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      String keyStr = field.getName();
      // update_time 已在上面统一设置
      if (keyStr.equals("updateTime")) {
        continue;
      }
      Object valueObj = field.get(uo);
      DatabaseField fieldlist = field.getAnnotation(DatabaseField.class);
      if (fieldlist != null) {
        keyStr = StringUtils.isEmpty(fieldlist.columnName()) ? keyStr : fieldlist.columnName();
        Object value = getUpdateValue(field, valueObj);
        if (value != null) {
          updateBuilder.updateColumnValue(keyStr, value);
        }
      }
    }
  }

  /**
   * 同时存在支持字段值自动覆盖的场景
   */
  private Object getUpdateValue(Field field, Object valueObj) {
    // Without @AutoUpdateColumn the value passes through. With it, the fallback is the
    // annotation's value if non-empty, else the current time for a field named updateTime in any
    // case, else null; the fallback replaces the value when cover is set or the value is null.
    // E.g. cover false, value x, annotation value Y gives x, and a null value gives Y.
    AutoUpdateColumn autoUpdateColumn = field.getAnnotation(AutoUpdateColumn.class);
    if (autoUpdateColumn != null) {
      Object autoDefaultValue = null;
      if (StringUtils.equalsIgnoreCase(field.getName(), "updateTime")) {
        autoDefaultValue = TimeUtil.currentTimeDT();
      }
      if (!StringUtils.isEmpty(autoUpdateColumn.value())) {
        autoDefaultValue = autoUpdateColumn.value();
      }
      if (autoUpdateColumn.cover() || valueObj == null) {
        valueObj = autoDefaultValue;
      }
    }
    return valueObj;
  }

  private void setUpdateColumnValue(Class<T> tClass, UpdateBuilder<T, ID> updateBuilder,
      Map<String, Object> valueMap) throws SQLException {
    // Same rules as the entity variant, but fields come from tClass and values from valueMap, so a
    // field absent from the source object, or null there, leaves its column untouched.
    updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
    Field[] fields = tClass.getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      String fieldName = field.getName();
      // update_time 已在上面统一设置
      if (fieldName.equals("updateTime")) {
        continue;
      }
      DatabaseField fieldlist = field.getAnnotation(DatabaseField.class);
      if (fieldlist != null) {
        String keyStr = StringUtils.isEmpty(fieldlist.columnName()) ? fieldName : fieldlist.columnName();
        Object value = getUpdateValue(field, valueMap.get(fieldName));
        if (value != null) {
          updateBuilder.updateColumnValue(keyStr, value);
        }
      }
    }
  }

  /**
   * Collects the source object's own declared fields by name, leaving out null values and
   * inherited fields.
   */
  private <E> Map<String, Object> getBeanFiledMap(E uo) throws IllegalAccessException {
    Map<String, Object> valueMap = new HashMap<>();
    Field[] fields = uo.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      String keyStr = field.getName();
      Object valueObj = field.get(uo);
      if (valueObj != null) {
        valueMap.put(keyStr, valueObj);
      }
    }
    return valueMap;
  }

  private void appendWhereCondition(LinkedHashMap<String, Object> params,
      Where<T, ID> where) {
    // Entries become eq tests joined by AND, with no AND after the last; e.g. {shop_id:1,
    // status:2} gives shop_id = 1 AND status = 2. Keys are used as column names as given.
    Iterator<Map.Entry<String, Object>> paramsIterator = params.entrySet().iterator();
    while (paramsIterator.hasNext()) {
      Map.Entry<String, Object> paramsNext = paramsIterator.next();
      try {
        where.eq(paramsNext.getKey(), paramsNext.getValue());
        if (paramsIterator.hasNext()) {
          where.and();
        }
      } catch (SQLException e) {
        log.error("CommonBaseDaoImpl appendWhereCondition error:", e);
        e.printStackTrace();
        throw new BusinessException("0101010005",
            MessagesProperties.getMessage("0101010005"));
      }
    }
  }

  /**
   * The entity, or a superclass, must declare updateTime, isDel and, for inserts, createTime with
   * setters in the same class; the setters receive a Long time and an Integer 0, and any lookup or
   * type mismatch becomes BusinessException. An updateTime or createTime already set is kept.
   */
  protected <T> void autoAppendTime(T obj, Boolean onlyInsert) {
    try {
      Class<?> clazz = obj.getClass();
      Long date = TimeUtil.currentDateTime();

      Object updateTime = getValue(clazz, obj, "updateTime");
      if (Objects.isNull(updateTime)) {
        Method setMethod = getSetMethod(clazz, "updateTime");
        setMethod.invoke(obj, date);
      }
      // 无论插入还是更新，都应该将 is_del 设置为 0
      getSetMethod(clazz,"isDel").invoke(obj,0);
      if (onlyInsert) {
        Object createTime = getValue(clazz, obj, "createTime");
        if(Objects.isNull(createTime)) {
          getSetMethod(clazz,"createTime").invoke(obj,date);
        }
      }
    } catch (Exception e) {
      log.error("CommonBaseDaoImpl:autoAppendTime", e);
      throw new BusinessException("0101010005",
              MessagesProperties.getMessage("0101010005"));
    }
  }

  /**
   * Searches declared fields from clz upwards and asks the declaring class for set plus the
   * capitalised name with exactly the field's type; if no class declares the field, the search
   * runs past Object and fails with a NullPointerException.
   */
  private static Method getSetMethod(Class<?> clz, String fieldName)
          throws NoSuchFieldException, NoSuchMethodException {
    Map<String, Field> fieldMap = Arrays.stream(clz.getDeclaredFields()).collect(Collectors
            .toMap(field -> field.getName(), field -> field, (field, field2) -> field2,
                    HashMap::new));
    if (!fieldMap.containsKey(fieldName)) {
      return getSetMethod(clz.getSuperclass(), fieldName);
    }
    Field field = fieldMap.get(fieldName);
    String setMethodName =
            "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    return clz.getDeclaredMethod(setMethodName, field.getType());
  }

  /**
   * Same upward search as getSetMethod, reading the field's value directly with access checks
   * disabled.
   */
  private static <T> Object getValue(Class<?> clz, T obj, String fieldName)
          throws IllegalAccessException {
    Map<String, Field> fieldMap = Arrays.stream(clz.getDeclaredFields()).collect(Collectors
            .toMap(field -> field.getName(), field -> field, (field, field2) -> field2,
                    HashMap::new));
    if (!fieldMap.containsKey(fieldName)) {
      return getValue(clz.getSuperclass(), obj, fieldName);
    }
    fieldMap.get(fieldName).setAccessible(true);
    return fieldMap.get(fieldName).get(obj);
  }


  @Override
  public int create(T data) throws SQLException {
    // Stamps createTime, updateTime and isDel before the insert.
    autoAppendTime(data,true);
    return super.create(data);
  }


  @Override
  public int create(Collection<T> datas) throws SQLException {
    // Returns 0 for null or empty input; otherwise stamps every element, inserts them as a batch
    // and returns 1, not the row count.
    if (CollectionUtils.isEmpty(datas)) {
      return 0;
    }

    for (T data : datas) {
      autoAppendTime(data,true);
    }
    super.batchInsert(datas);

    return 1;
  }

  @Override
  public <T> void batchInsert(Collection<T> datas) throws SQLException {
    // Passes through without stamping, unlike create(Collection), so time and flag fields are
    // inserted as the objects hold them.
    super.batchInsert(datas);
  }

  @Override
  public int update(T data) throws SQLException {
    // Fills updateTime only if it is null and resets isDel before the full-row update by id.
    autoAppendTime(data,false);
    return super.update(data);
  }

  @Override
  public void batchUpdate(Collection<T> datas) throws SQLException {
    if (CollectionUtils.isEmpty(datas)) {
      return;
    }
    // All updates run as one ORMLite batch task, each through update(T) so every row is stamped;
    // nothing runs for null or empty input.
    callBatchTasks(() -> {
      for (T data : datas) {
        update(data);
      }
      return null;
    });
  }

  @Override
  public int updateId(T data, ID newId) throws SQLException {
    // Stamped like update(T) before the id is changed.
    autoAppendTime(data,false);
    return super.updateId(data, newId);
  }


  /**
   * This and the following overrides delegate unchanged; the delete paths issue real deletes
   * without touching is_del.
   */
  @Override
  public int update(PreparedUpdate<T> preparedUpdate) throws SQLException {
    return super.update(preparedUpdate);
  }

  @Override
  public int delete(T data) throws SQLException {
    return super.delete(data);
  }

  @Override
  public int deleteById(ID id) throws SQLException {
    return super.deleteById(id);
  }


  @Override
  public int delete(Collection<T> datas) throws SQLException {
    return super.delete(datas);
  }

  @Override
  public int deleteIds(Collection<ID> ids) throws SQLException {
    return super.deleteIds(ids);
  }

  @Override
  public int delete(PreparedDelete<T> preparedDelete) throws SQLException {
    return super.delete(preparedDelete);
  }

  /**
   * updateBySql reaches the database through this delegating override.
   */
  @Override
  public int updateRaw(String statement, String... arguments) throws SQLException {
    return super.updateRaw(statement, arguments);
  }
}
