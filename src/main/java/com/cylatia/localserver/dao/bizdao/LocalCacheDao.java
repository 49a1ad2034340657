/*
 * A key/field/value cache kept in one table, offering hash-style, string-style and list-style
 * operations. A plain key is stored under the empty field "", and a hash key has one row per
 * field. Values written through newCache and updateCache pass through BaseUtil.toJSONString.
 * expire_time is compared with TimeUtil.currentDateTime(), and null or 0 means the row never
 * expires. Reads that go through isExpire delete expired data when they meet it, removing every
 * row of that key. Writers that check and then insert lock on interned key strings, which
 * serializes them only within this JVM.
 */
package com.cylatia.localserver.dao.bizdao;

import com.alibaba.fastjson2.JSON;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.LocalCache;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p> 本地缓存表 Dao </p>
 */
public interface LocalCacheDao extends CommonBaseDao<LocalCache, Long> {

    Logger log = LoggerFactory.getLogger(LocalCacheDao.class);

    /**
     * getInstance
     *
     * @return
     */
    static LocalCacheDao getInstance() {
        return (LocalCacheDao) DaoFactory.getInstance(LocalCache.class);
    }

    /**
     * 批量插入
     *
     * @param list 集合
     */
    default void deletedAndCreate(List<LocalCache> list) {
        // The delete and the insert run in one transaction. A failure is logged and swallowed,
        // and the caller cannot tell that it failed.
        try {
            // A null or empty list does nothing, not even the delete.
            if (CollectionUtils.isNotEmpty(list)) {
                LocalServerTransactionManager.execTransaction(() -> {
                    List<String> fieldList = list.stream().map(LocalCache::getLocalField).distinct().collect(Collectors.toList());
                    // 1. 先根据 key & field in (fieldList) 进行删除, 然后再插入
                    DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
                    Where<LocalCache, Long> w = deleteBuilder.where();
                    // The delete uses only the first element's key, so every element is expected
                    // to share one local_key. Rows of any other key in the list are not removed
                    // before the insert.
                    w.eq("local_key", list.get(0).getLocalKey()).and().in("local_field", fieldList);
                    deleteBuilder.delete();

                    // 2. 批量插入
                    List<LocalCache> collect = list.stream().filter(p -> p.getIsDel() == 0).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(collect)) {
                        batchInsert(collect);
                    }
                    return null;
                });
            }
        } catch (Exception e) {
            log.error("批量插入异常. list={}", list, e);
        }
    }

    /**
     * 设置缓存
     *
     * @param key
     * @param field
     * @param value
     * @return
     * @throws SQLException
     */
    default Long hset(String key, String field, Object value) throws SQLException {
        // The key-wide read runs first. If any row of the key has expired, the whole key is
        // deleted, so the field lookup below sees the purged state.
        List<LocalCache> caches = getCache(key);
        LocalCache localCache = getCache(key, field);
        if (localCache == null) {
            // A new field inherits the expiry of the key's first existing row. When the key has no
            // rows, the field never expires (0).
            if (CollectionUtils.isEmpty(caches)) {
                newCache(key, field, value, 0);
            } else {
                newCache(key, field, value, caches.get(0).getExpireTime());
            }
        } else {
            // Reaching here means the field row is live, so caches holds at least that row.
            updateCache(localCache, value, caches.get(0).getExpireTime());
        }
        return 1L;
    }

    /**
     * 设置 key 下 field 的过期时间
     * 返回值: 更新的条数
     *
     * @param key
     * @param field
     * @param unixTime
     * @return
     */
    default Integer expireAt(String key, String field, long unixTime) throws SQLException {

        UpdateBuilder<LocalCache, Long> updateBuilder = updateBuilder();
        // The value is stored as given. isExpire compares it with TimeUtil.currentDateTime(), so
        // it must be in that same form for expiry to take effect. Expired rows are not checked
        // here.
        updateBuilder.updateColumnValue("expire_time", unixTime)
                .where().eq("local_key", key).and().eq("local_field", field);
        return updateBuilderExec(updateBuilder);
    }

    default String hmset(String key, Map<String, String> fieldValuesMap) throws SQLException {
        // 同时将多个 field-value (字段-值)对设置到哈希表 key 中
        Iterator<Map.Entry<String, String>> iterator = fieldValuesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Each value goes through toJSONString here and again inside newCache or updateCache.
            // Fields are written one at a time, not in a transaction, so a failure midway leaves
            // the earlier fields set.
            hset(key, next.getKey(), BaseUtil.toJSONString(next.getValue()));
        }

        return "OK";
    }

    default String hsetEx(String key, String field, Object value, int seconds) throws SQLException {
        // 设置值同时设置过期时间
        LocalCache localCache = getCache(key, field);
        // A positive seconds value sets an expiry of now plus seconds. Otherwise a new row never
        // expires and an existing row keeps its expiry, because updateCache ignores 0. For
        // example, seconds 60 on an existing field replaces its expiry with one a minute from now.
        if (localCache == null) {
            if (seconds > 0) {
                newCache(key, field, value, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(seconds)));
            } else {
                newCache(key, field, value, 0L);
            }
        } else {
            if (seconds > 0) {
                updateCache(localCache, value, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(seconds)));
            } else {
                updateCache(localCache, value, 0);
            }
        }

        return "OK";
    }

    /**
     * 设置 key 的过期时间-返回 Long
     *
     * @param key
     * @param seconds
     * @return
     * @throws SQLException
     */
    default Long expire(String key, int seconds) throws SQLException {
        Long result = 0L;
        // A seconds value of 0 or less changes nothing, and the result is 0 in every case.
        if (seconds > 0) {
            List<LocalCache> caches = getCache(key);
            if (caches != null && !caches.isEmpty()) {
                UpdateBuilder<LocalCache, Long> updateBuilder = updateBuilder();
                updateBuilder.updateColumnValue("expire_time", TimeUtil.plusSeconds(TimeUtil.currentDateTime(), seconds))
                        .where().eq("local_key", key);
                updateBuilderExec(updateBuilder);
            } else {
                // A missing key gets a placeholder row that holds only the key and its expiry,
                // with no field or value.
                LocalCache localCache = new LocalCache();
                localCache.setLocalKey(key);
                localCache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(), seconds));
                create(localCache);
            }
        }
        return result;
    }

    /**
     * 设置缓存-返回 String
     *
     * @param key
     * @param value
     * @return
     * @throws SQLException
     */
    default String set(String key, Object value) throws SQLException {
        // With seconds 0, a new key never expires and an existing key keeps its current expiry.
        return setEx(key, 0, value);
    }

    /**
     * 设置缓存-返回 String
     *
     * @param key
     * @param seconds
     * @param value
     * @return
     * @throws SQLException
     */
    default String setEx(String key, int seconds, Object value) throws SQLException {
        // String-style keys live in the row whose field is the empty string.
        LocalCache cache = getCache(key, "");
        if (cache == null) {
            if (seconds > 0) {
                newCache(key, value, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(seconds)));
            } else {
                newCache(key, value, 0L);
            }
        } else {
            if (seconds > 0) {
                updateCache(cache, value, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(seconds)));
            } else {
                updateCache(cache, value, 0);
            }
        }

        return "OK";
    }

    /**
     * 仅当key不存在时，才将key的值设置为value
     *
     * @param key
     * @param value
     * @return
     */
    default String setNx(String key, Object value) {
        return setNx(key, 0, value);
    }

    /**
     * 仅当key不存在时，才将key的值设置为value
     *
     * @param key
     * @param seconds
     * @param value
     * @return
     */
    default String setNx(String key, int seconds, Object value) {
        String result = null;
        AtomicBoolean exist = null;
        try {
            exist = new AtomicBoolean(false);
            // 不存在的话，才创建
            synchronized ((key + "").intern()) {
                if (getCache(key, "") == null) {
                    if (seconds > 0) {
                        newCache(key, value, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(seconds)));
                    } else {
                        newCache(key, value, 0L);
                    }

                    exist.set(true);
                }
            }
        } catch (SQLException e) {
            log.error("setNx()", e);
        }

        // Returns "OK" only when this call created the row, and null when the key already existed
        // or the database failed.
        return exist.get() ? "OK" : result;
    }

    /**
     * 设置缓存
     *
     * @param key
     * @param value
     * @param expireTime
     * @throws SQLException
     */
    default void newCache(String key, Object value, long expireTime) throws SQLException {
        newCache(key, "", value, expireTime);
    }

    /**
     * 设置缓存
     *
     * @param key
     * @param field
     * @param value
     * @param expireTime
     * @throws SQLException
     */
    default void newCache(String key, String field, Object value, long expireTime) throws SQLException {
        synchronized ((key + field).intern()) {
            LocalCache existCache = getCache(key, field);
            // A live row for the pair is left untouched and no error is reported, so callers
            // cannot tell a create from a no-op.
            if (existCache != null) {
                return;
            }
            LocalCache cache = new LocalCache();
            cache.setLocalKey(key);
            cache.setLocalField(field);
            cache.setLocalValue(BaseUtil.toJSONString(value));
            // 0 is stored as "never expires", while a negative value leaves the field at the
            // entity's default.
            if (expireTime >= 0) {
                cache.setExpireTime(expireTime);
            }
            create(cache);
        }
    }

    /**
     * 更新缓存
     *
     * @param cache
     * @param o
     * @param expireTime
     * @throws SQLException
     */
    default void updateCache(LocalCache cache, Object o, long expireTime) throws SQLException {
        cache.setLocalValue(BaseUtil.toJSONString(o));
        // Only a positive expireTime replaces the stored one, and 0 keeps the current expiry. The
        // whole entity is then written back through update.
        if (expireTime > 0) {
            cache.setExpireTime(expireTime);
        }
        update(cache);
    }

    /**
     * 根据 LocalKey & LocalField 更新
     *
     * @param key
     * @param feild
     * @param localValue
     * @return
     */
    default int updateByKeyAndField(String key, String feild, String localValue) {
        int res;
        try {
            UpdateBuilder<LocalCache, Long> updateBuilder = updateBuilder();
            // localValue is stored as given, not passed through toJSONString as newCache and
            // updateCache do, and expiry is not checked.
            updateBuilder.updateColumnValue("local_value", localValue);
            updateBuilder.where().eq("local_key", key).and().eq("local_field", feild);
            res = updateBuilder.update();
        } catch (SQLException e) {
            log.error("this:updateByKeyAndField", e);
            // A failure is logged and reported as 0 rows, the same result as when no row matched.
            res = 0;
        }
        return res;
    }

    /**
     * key 递增
     *
     * @param key
     * @return
     */
    long incrV2(String key) throws SQLException;

    /**
     * 获取值
     *
     * @param key
     * @return
     */
    default String get(String key) throws SQLException {
        LocalCache cache = getCache(key, "");
        log.info("获取LocalCache,,key={},,cache={}", key, BaseUtil.toJSONString(cache));
        // The stored text is returned as is, so a value written through set comes back in its JSON
        // form.
        return cache != null ? cache.getLocalValue() : null;
    }

    /**
     * 获取不到返回null
     *
     * @param key
     * @param field
     * @return
     */
    default String hget(String key, String field) throws SQLException {
        LocalCache cache = getCache(key, field);
        return cache != null ? cache.getLocalValue() : null;
    }

    /**
     * 获取
     *
     * @param key
     * @param fields
     * @return
     */
    default Map<String, String> hget(String key, Set<String> fields) {
        Map<String, String> result = new HashMap<>();
        try {
            // There is no expiry check here: expired rows are returned and not deleted. Fields
            // with no row are absent from the map, and a database error yields an empty map.
            List<LocalCache> caches = queryBuilder().where().eq("local_key", key).and().in("local_field", fields).query();
            if (caches != null) {
                for (LocalCache cache : caches) {
                    result.put(cache.getLocalField(), cache.getLocalValue());
                }
            }
        } catch (SQLException e) {
            log.error("this:hget", e);
        }
        return result;
    }

    /**
     * 检索存储在 key 的散列中的所有字段及其值
     *
     * @param key
     * @return
     */
    default Map<String, String> hgetAll(String key) {
        List<LocalCache> caches;
        try {
            caches = getCache(key);
        } catch (SQLException e) {

            e.printStackTrace();
            log.error("this:hgetAll", e);
            // An error returns null, while a missing or expired key returns an empty map, so
            // callers can tell the two apart.
            return null;
        }

        Map<String, String> result = new HashMap<>();
        if (caches != null) {
            for (LocalCache cache : caches) {
                result.put(cache.getLocalField(), cache.getLocalValue());
            }
        }

        return result;
    }

    /**
     * 批量获取某个key下的所有字段信息
     *
     * @param keys
     * @return Map<localKey, Map<locaField, LocalValue>>
     */
    default Map<String, Map<String, String>> hgetAll(Collection<String> keys) throws SQLException {
        Map<String, Map<String, String>> results = new HashMap<>();
        // 如果keys为空，返回空的Map
        if (CollectionUtils.isEmpty(keys)) {
            return results;
        }
        // 批量获取所有缓存
        List<LocalCache> caches = getCache(keys);
        // 如果没有任何缓存，返回空的Map
        if (CollectionUtils.isEmpty(caches)) {
            // getCache(keys) leaves out every key that has an expired row.
            return results;
        }
        // 构建返回Map对象
        for (LocalCache cache : caches) {
            // getOrDefault does not store the new map, so the put below is what registers it. For
            // example, rows (k, f1, v1) and (k, f2, v2) build {k: {f1: v1, f2: v2}}.
            Map<String, String> fieldValMap = results.getOrDefault(cache.getLocalKey(), new HashMap<>());
            fieldValMap.put(cache.getLocalField(), cache.getLocalValue());
            results.put(cache.getLocalKey(), fieldValMap);
        }
        return results;
    }

    default <T> List<T> hgetAllValue(String key, Class<T> tClass) throws SQLException {

        List<LocalCache> caches = getCache(key);

        List<T> result = new ArrayList<>();
        if (caches != null) {
            for (LocalCache cache : caches) {
                // fastjson2 parses each stored JSON text into tClass. The field names are dropped,
                // and the list follows the query's row order.
                result.add(JSON.parseObject(cache.getLocalValue(), tClass));
            }
        }

        return result;
    }

    default <T> Map<String, T> hgetAll(String key, Class<T> tClass) throws SQLException {
        List<LocalCache> caches = getCache(key);

        Map<String, T> result = new HashMap<>();
        if (caches != null) {
            for (LocalCache cache : caches) {
                result.put(cache.getLocalField(), JSON.parseObject(cache.getLocalValue(), tClass));
            }
        }

        return result;
    }

    /**
     * 返回 key 所关联的字符串值
     *
     * @param key
     * @return
     * @throws SQLException
     */
    default List<LocalCache> getCache(String key) throws SQLException {
        List<LocalCache> caches = queryBuilder().where().eq("local_key", key).query();
        if (caches != null) {
            for (LocalCache cache : caches) {
                if (isExpire(cache)) {
                    // Once any row has expired, the result is null rather than an empty list,
                    // because isExpire has already deleted every row of the key. A key with no
                    // rows gives an empty list.
                    caches = null;
                    break;
                }
            }
        }

        return caches;
    }

    /**
     * 返回 key 所关联的字符串值
     *
     * @param key
     * @param field
     * @return
     * @throws SQLException
     */
    default LocalCache getCache(String key, String field) throws SQLException {
        LocalCache cache = queryBuilder().where().eq("local_key", key).and().eq("local_field", field)
                .queryForFirst();
        // isExpire(null) is false, so a missing row comes back as null through the same path.
        return isExpire(cache) ? null : cache;
    }

    default List<LocalCache> getCache(Collection<String> keys) throws SQLException {
        List<LocalCache> caches = queryBuilder().where().in("local_key", keys).query();
        if (caches != null) {
            Set<String> expiredKeys = new HashSet<>();
            for (LocalCache cache : caches) {
                // Checking the set first means isExpire runs once per expired key, since a true
                // result has already deleted every row of that key. For example, with rows a1 and
                // a2 of key A and a1 expired, A is recorded at a1, the check is skipped for a2,
                // and both rows are filtered out below.
                if (!expiredKeys.contains(cache.getLocalKey()) && isExpire(cache)) {
                    expiredKeys.add(cache.getLocalKey());
                }
            }
            if (!expiredKeys.isEmpty()) {
                caches = caches.stream().filter(c -> !expiredKeys.contains(c.getLocalKey())).collect(Collectors.toList());
            }
        }

        return caches;
    }

    /**
     * like 查询 localKey 列表
     *
     * @param localKey
     * @return
     */
    default List<LocalCache> getLocalKeyLeftLike(String localKey) throws SQLException {
        // % is appended for a prefix match, so any % or _ inside localKey also acts as a wildcard.
        // Expiry is not checked.
        return queryBuilder().where().like("local_key", localKey + "%").query();
    }

    /**
     * 业务批量处理
     * @param field
     * @param now
     * @return
     * @throws SQLException
     */
    default List<LocalCache> getAllByFieldValue(String field, Long now) throws SQLException {
        // Only rows whose expire_time is at least now are kept. Rows stored with 0 (never expires)
        // are therefore excluded whenever now is positive, and a null expire_time never matches.
        return queryBuilder().where().eq("local_field", field)
                .and().ge("expire_time", now).query();
    }

    /**
     * 业务批量处理
     * @param field
     * @param keyPrefix
     * @return
     * @throws SQLException
     */
    default int deleteByFieldAndLikeKey(String field, String keyPrefix) throws SQLException {
        DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("local_field", field).and().like("local_key", keyPrefix + "%");
        return deleteBuilder.delete();
    }

    /**
     * 判断 key 是否存在且未过期
     *
     * @param key
     * @return
     * @throws SQLException
     */
    default boolean exists(String key) throws SQLException {
        List<LocalCache> caches = queryBuilder().where().eq("local_key", key).query();
        if (caches == null) {
            return false;
        }

        // An empty result passes through isExpire, which returns true for an empty list, so a key
        // with no rows reports false.
        return !isExpire(caches);
    }

    /**
     * 判断对应的字符串是过期
     *
     * @param caches
     * @return
     */
    default boolean isExpire(List<LocalCache> caches) {
        // Any expired row deletes the whole key and makes the result true.
        boolean result = true;
        // Because result starts as true, a null or empty list counts as expired. Otherwise the
        // result is false only when every row is live.
        try {
            if (caches != null) {
                for (LocalCache cache : caches) {
                    result = isExpire(cache);
                    if (result) {
                        break;
                    }
                }
            }
        } catch (SQLException e) {
            // sneakyThrow lets the SQLException from isExpire(cache) escape unchanged even though
            // this method declares no checked exception, so callers may still receive it.
            throw sneakyThrow(e);
        }

        return result;
    }

    /**
     * 判断对应的字符串是过期
     *
     * @param cache
     * @return
     * @throws SQLException
     */
    default boolean isExpire(LocalCache cache) throws SQLException {
        // An expire_time of null or 0 never expires. An expired row deletes every row of its key,
        // not just its own field, so the next read sees the key as gone.
        if (cache != null && cache.getExpireTime() != null && cache.getExpireTime() != 0 && cache.getExpireTime() < TimeUtil.currentDateTime()) {
            // 过期直接删掉
            DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq("local_key", cache.getLocalKey());
            deleteBuilderExec(deleteBuilder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除 key
     *
     * @param key
     */
    default Long del(String key) {
        Long result = 0L;
        // A null or empty key returns 0 without touching the database. Failures are also logged
        // and reported as 0.
        if (StringUtils.isEmpty(key)) {
            return result;
        }
        DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
        try {
            deleteBuilder.where().eq("local_key", key);
            result = (long) deleteBuilderExec(deleteBuilder);
        } catch (SQLException e) {
            log.error("Tblthis:del", e);
        }
        return result;
    }

    /**
     * 移除 hmap 中 key 对应的所有值
     *
     * @param key
     * @return
     */
    default Long hdel(String key) {
        try {
            if (key == null || key.isEmpty()) {
                // This IllegalArgumentException is not caught by the SQLException handler, so it
                // reaches the caller, unlike del, which returns 0 for an empty key.
                throw new IllegalArgumentException("Cache key is null or not a length of 0.");
            }
            DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq("local_key", key);
            return (long) deleteBuilderExec(deleteBuilder);
        } catch (SQLException e) {
            log.error("Tblthis:hdel", e);
        }
        return 0L;
    }

    /**
     * 移除 hmap 中 key 对应的所有可以为 fields[]的所有值
     *
     * @param key
     * @param fields
     * @return
     */
    default Long hdel(String key, String... fields) {
        try {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("Cache key is null or not a length of 0.");
            }
            DeleteBuilder<LocalCache, Long> deleteBuilder = deleteBuilder();
            deleteBuilder.where().eq("local_key", key).and().in("local_field", fields);
            return (long) deleteBuilderExec(deleteBuilder);
        } catch (SQLException e) {
            log.error("Tblthis:hdel", e);
        }
        return 0L;
    }

    /**
     * 获取list的长度
     *
     * @param key
     * @return
     */
    default Long llen(String key) throws SQLException {
        LocalCache cache = getCache(key, "");
        if (cache == null) {
            // Returns null, not 0, both for a missing key and for a stored empty list.
            return null;
        }
        List<String> list = JSON.parseArray(cache.getLocalValue(), String.class);
        return CollectionUtils.isNotEmpty(list) ? Long.valueOf(list.size()) : null;
    }

    /**
     * 删除并返回 key 对应 list 的第一个元素
     *
     * @param key
     * @return
     * @throws SQLException
     */
    String lpop(String key) throws SQLException;


    /**
     * push元素
     *
     * @param key
     * @return
     */
    default Long rpush(String key, String... value) throws SQLException {
        // This locks the same interned text as newCache(key, "", ...), so the read, append and
        // write of the list happen under one reentrant lock within this JVM.
        synchronized ((key + "").intern()) {
            LocalCache cache = getCache(key, "");
            List<String> list;
            if (cache == null) {
                list = new ArrayList<>(value.length);
                list.addAll(Arrays.asList(value));
                // A new list never expires, and an existing list keeps its expiry because
                // updateCache ignores 0.
                newCache(key, list, 0L);
            } else {
                List<String> strings = new ArrayList<>();
                list = JSON.parseArray(cache.getLocalValue(), String.class);
                // For example, a stored ["a"] with "b" and "c" pushed becomes ["a","b","c"], and
                // the result is 3.
                list.addAll(Arrays.asList(value));
                updateCache(cache, list, 0L);
            }
            return Long.valueOf(list.size());
        }
    }

    /**
     * 获取 key 的剩余生存时间
     *
     * @param key
     * @return
     * @throws SQLException
     */
    default Long ttl(String key) throws SQLException {
        // Returns the stored expire_time of the least recently updated row of the key, not a
        // remaining number of seconds. Expiry is neither checked nor purged, and the result is
        // null when no row exists.
        LocalCache localCache = queryBuilder().orderBy("update_time", true).where().eq("local_key", key)
                .queryForFirst();
        return localCache != null ? localCache.getExpireTime() : null;
    }

    /**
     * 更新编号生成器的值
     * 由于更新时有并发，需要使用 CAS 的方式更新，这里使用 sql 的 where local_value= "旧值"控制
     *
     * @param key
     * @param feild
     * @param newValue 新值，
     * @param oldValue 更新前的值，作为查询条件
     * @return 如果根据 localKey,localField,oldValue 能查询到记录，说明能更新
     */
    default boolean updateSerialNumberGenerate(String key, String feild, String newValue, String oldValue) {
        // 单引号转义，防止 SQL 注入
        int result = updateBySql("update tbl_local_cache set local_value = '" + StringUtils.replace(newValue, "'", "''")
                + "' where local_key = '" + StringUtils.replace(key, "'", "''")
                + "' and local_field = '" + StringUtils.replace(feild, "'", "''")
                + "' and local_value = '" + StringUtils.replace(oldValue, "'", "''") + "'");
        // Compare-and-set: the UPDATE matches only while local_value still equals oldValue, so
        // false means no row had that value, for example because another writer changed it first.
        // Single quotes in each argument are doubled before the argument is embedded.
        return result > 0;
    }

    /**
     * 获取 localKey
     *
     * @param localKey
     * @return
     * @throws SQLException
     */
    default List<LocalCache> getListByKey(String localKey) throws SQLException {
        // Unlike getCache(key), this returns every row of the key, including expired ones, and
        // deletes nothing.
        return queryBuilder().where().eq("local_key", localKey).query();
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
