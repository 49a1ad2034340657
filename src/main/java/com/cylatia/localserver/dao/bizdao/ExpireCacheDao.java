/*
 * Emulates a Redis-style string, hash and list cache on a table of ExpireCache rows. Each row
 * holds a key, a field, a JSON-serialized value and an absolute expire time, where 0 means no
 * expiry. Plain values and lists are stored under the empty field, lists as one JSON array, while
 * the h* methods use their own field names. Expiry is lazy: the getCache lookups call isExpire,
 * which deletes every row of a key once one row has passed its time, and deleteCacheExpiredTime
 * sweeps expired rows in pages. Read-then-write operations run inside
 * LocalServerTransactionManager transactions.
 */
package com.cylatia.localserver.dao.bizdao;

import com.alibaba.fastjson2.JSON;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ExpireCache;

import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ExpireCacheDao extends CommonBaseDao<ExpireCache,Long> {
	public static Logger log = LoggerFactory.getLogger(ExpireCacheDao.class);
	public static ExpireCacheDao getInstance() {
		return DaoFactory.getInstance(ExpireCache.class);
	}
	
	/**
	 * 删除已过期的缓存数据
	 */
	public default void deleteCacheExpiredTime() throws SQLException {
		// Keyset paging: each round fetches up to 500 expired rows with an id above lastId,
		// deletes them, then moves lastId to the largest id of that page. The loop stops when a
		// page comes back empty.
		Long lastId=0L;
		while (true) {
			List<ExpireCache> caches = this.queryExpireCacheByPage(lastId);
			if(CollectionUtils.isEmpty(caches)){
				break;
			}
			this.delete(caches);
			lastId=caches.get(caches.size()-1).getId();
		}

	}
	
	public long incrV2(String k) throws SQLException;
	
	/**
	 * 分页查询过期缓存（默认查询时间为当前时间）
	 * @param lastId 上一页最后一个id
	 * @return 过期缓存列表
	 */
	public default List<ExpireCache> queryExpireCacheByPage(Long lastId) throws SQLException {
		QueryBuilder<ExpireCache, Long> query = queryBuilder();
		// The gt 0 condition leaves out rows with expire_time 0, which never expire. Ascending id
		// order makes the last element the page's largest id, which the caller's paging relies on.
		query.where().gt("id", lastId)
				.and().le("expire_time", TimeUtil.currentDateTime())
				.and().gt("expire_time", 0);

		query.offset(0L);
		query.limit(500L);
		query.orderBy("id", true);
		return query.query();
	}

	default Long hset(String k, String field, Object v) throws SQLException {
		return LocalServerTransactionManager.execTransaction(() -> {
			// A new field inherits the expire time of the key's first existing row, so adding a
			// field to a hash with a TTL keeps the TTL. A key with no live rows gets a field
			// without expiry.
			List<ExpireCache> parentCache = this.getCache(k);
			ExpireCache cache = this.getCache(k, field);
			if (cache == null) {
				if (CollectionUtils.isEmpty(parentCache)) {
					newCache(k, field, v, 0);
				} else {
					newCache(k, field, v, parentCache.get(0).getExpireTime());
				}
			}else{
				// An existing field takes the first row's expire time when that is positive;
				// otherwise updateCache keeps the field's own time.
				this.updateCache(cache, v, parentCache.get(0).getExpireTime());
			}
			return 1L;
		});
	}

	default Integer expireAt(String key,String field,long expireTime) throws SQLException {
		UpdateBuilder<ExpireCache, Long> updateBuilder = updateBuilder();
		// Sets an absolute time on one field only, whereas expire rewrites every row of the key.
		// The result is whatever updateBuilderExec returns.
		updateBuilder.updateColumnValue("expire_time",expireTime).where().eq("local_key",key).and().eq("local_field",field);
		return updateBuilderExec(updateBuilder);
	}

	default String hmset(String k,Map<String,String> value) throws SQLException {
		Set<Map.Entry<String, String>> entries = value.entrySet();
		for (Map.Entry<String, String> stringStringEntry : entries) {
			// Each entry runs its own hset transaction, so a failure partway leaves the earlier
			// fields written.
			hset(k,stringStringEntry.getKey(), BaseUtil.toJSONString(stringStringEntry.getValue()));
		}
		return "OK";
	}

	default String hsetEx(String k, String field, Object v,int expireSeconds) throws SQLException {
		ExpireCacheDao thiz=this;
		// Unlike hset, the expiry here is per field and computed as now plus expireSeconds. With 0
		// or fewer seconds, a new field never expires and an existing field keeps its old time,
		// because updateCache ignores 0.
		return LocalServerTransactionManager.execTransaction(() -> {
			ExpireCache cache = this.getCache(k, field);
			if (cache == null) {
				if (expireSeconds > 0) {
					thiz.newCache(k, field,v, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(expireSeconds)));
				} else {
					thiz.newCache(k, field,v, 0);
				}
			} else {
				if (expireSeconds > 0) {
					this.updateCache(cache, v, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(expireSeconds)));
				} else {
					this.updateCache(cache, v, 0);
				}
			}
			return "OK";
		});
	}

	default Long expire(String k,int expireSeconds){
		Long result=0L;
		// Non-positive seconds change nothing and return 0. If the key has no live rows, a row
		// holding only the key and expire time is inserted. Otherwise every row of the key gets
		// the same new expire time.
		if (expireSeconds > 0) {
			// 如果设置缓存时间，不等于0则更新缓存时间
			result = LocalServerTransactionManager.execTransaction(() -> {
				List<ExpireCache> caches = this.getCache(k);
				if (CollectionUtils.isEmpty(caches)) {
					ExpireCache cache = new ExpireCache();
					cache.setLocalKey(k);
					cache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(),expireSeconds));
					create(cache);
				} else {
					UpdateBuilder<ExpireCache, Long> localCacheUpdateBuilder = updateBuilder();
					localCacheUpdateBuilder.updateColumnValue("expire_time", TimeUtil.plusSeconds((TimeUtil.currentDateTime()), expireSeconds)).where().eq("local_key", k);
					updateBuilderExec(localCacheUpdateBuilder);
				}
				return 1L;
			});
		}
		return result;
	}

	default String set(String k,Object v) throws SQLException {
		// Passing 0 seconds means a new value gets no expiry and an overwritten value keeps its
		// previous expire time.
		return setEx(k,0,v);
	}
	
	default String setEx(String k,int expireSeconds,Object v) throws SQLException {
		// Same flow as hsetEx but on the empty field. It always answers "OK" once the transaction
		// returns.
		LocalServerTransactionManager.execTransaction(() ->{
			ExpireCache cache = this.getCache(k,"");
			if(cache == null) {
				if(expireSeconds>0){
					this.newCache(k,v, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(expireSeconds)));
				}else{
					this.newCache(k,v, 0);
				}
			}else {
				if(expireSeconds > 0) {
					this.updateCache(cache, v, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(expireSeconds)));
				}else{
					this.updateCache(cache, v, 0);
				}
			}
			return null;
		});
		
		return "OK";
	}
	
	public default String setNx(String k,Object v) {
		return setNx(k,0,v);
	}
	
	/**
	 * Returns "OK" only when this call created the row; null means an unexpired value already
	 * existed. Calls in this JVM run one at a time until their transaction commits, so a later
	 * call's check sees the row an earlier one created.
	 */
	public default String setNx(String k,int expireSeconds,Object v) {
		AtomicBoolean res=new AtomicBoolean(false);
		ExpireCacheDao thiz=this;
		// The lock is on the interface class, so setNx calls for all keys run one at a time, not
		// only calls for the same key.
		synchronized (ExpireCacheDao.class) {
			LocalServerTransactionManager.execTransaction(() ->{
				ExpireCache ret = thiz.getCache(k,"");
				if(ret == null) {
					if(expireSeconds>0){
						thiz.newCache(k,v, TimeUtil.toBasicDateTime(LocalDateTime.now().plusSeconds(expireSeconds)));
					}else{
						thiz.newCache(k, v, 0);
					}
					res.set(true);
				}
				return null;
			});
		}
		
		return res.get() ? "OK" : null;
	}
	
	public default void newCache(String k,Object v, long expireTime) throws SQLException {
		this.newCache(k,"", v, expireTime);
	}

	public default void newCache(String k,String field,Object v, long expireTime) throws SQLException {
		// Interning gives one shared String object per key+field text, so the synchronized block
		// serializes inserts of that pair within this JVM. An existing live row is left untouched.
		// Pairs whose concatenations coincide, such as "ab"+"c" and "a"+"bc", share one lock.
		String key = (k + field).intern();
		synchronized (key) {
			ExpireCache ret = this.getCache(k,field);
			if(ret != null ) {
				return;
			}
			ExpireCache cache = new ExpireCache();
			cache.setLocalKey(k);
			cache.setLocalField(field);
			cache.setLocalValue(BaseUtil.toJSONString(v));
			// A negative expire time leaves the entity's expire time unset. Zero and positive
			// values are written as given.
			if(expireTime >= 0) {
				cache.setExpireTime(expireTime);
			}
			create(cache);
		}
	}
	
	public default void updateCache(ExpireCache cache, Object v, long expireTime) throws SQLException {
		cache.setLocalValue(BaseUtil.toJSONString(v));
		// Only a positive time is written, so passing 0 keeps the row's current expiry rather than
		// clearing it.
		if(expireTime > 0) {
			cache.setExpireTime(expireTime);
		}
		update(cache);
	}
	
	/**
	 * Stores the value as given, without JSON serialization and without touching expiry. A SQL
	 * error is logged and reported as 0 rows.
	 */
	public default int updateByKeyAndField(String key,String field,String value) {
		int i=0;
		try {
			UpdateBuilder<ExpireCache, Long> updateBuilder = updateBuilder();
			updateBuilder.updateColumnValue("local_value", value);
			updateBuilder.where().eq("local_key",key).and().eq("local_field", field);
			i=updateBuilder.update();
		} catch (SQLException e) {
			log.error("this:updateByKeyAndField",e);
		}
		return i;
	}
	
	public default String get(String k) throws SQLException {
		// Returns the stored JSON text, not a deserialized object. An expired row yields null
		// after its key has been deleted.
		ExpireCache cache = getCache(k,"");
		log.info("获取LocalCache,,key={},,cache={}",k,BaseUtil.toJSONString(cache));
		if(cache != null) {
			return cache.getLocalValue();
		}
		return null;
	}
	
	public default String hget(String k,String field) throws SQLException {
		ExpireCache cache = getCache(k,field);
		if(cache != null) {
			return cache.getLocalValue();
		}
		return null;
	}
	
	public default Map<String,String> hget(String k, Set<String> fields){
		Map<String,String> map=new HashMap<>();
		try {
			// Returns an empty map on a SQL error or when nothing matches. Requested fields that
			// have no row are simply absent from the map.
			List<ExpireCache> caches = queryBuilder().where().eq("local_key", k).and().in("local_field", fields).query();
			if(null!=caches){
				for (ExpireCache cache : caches) {
					map.put(cache.getLocalField(), cache.getLocalValue());
				}
			}

		} catch (SQLException e) {
			log.error("this:hget",e);
		}
		return map;
	}
	
	public default Map<String,String> hgetAll(String k) {
		List<ExpireCache> caches;
		try {
			// Returns null on a SQL error, but an empty map when the key has no rows or has
			// expired, because getCache then returns null.
			caches = getCache(k);
		} catch (SQLException e) {
			e.printStackTrace();
			log.error("this:hgetAll",e);
			return null;
		}
		Map<String,String> map=new HashMap<String, String>();
		if(null!=caches){
			for (ExpireCache cache : caches) {
				map.put(cache.getLocalField(), cache.getLocalValue());
			}
		}
		return map;
	}


	public default Map<String,Map<String,String>> hgetAll(final Collection<String> keys) throws SQLException {
		Map<String,Map<String,String>> map=new HashMap<String, Map<String,String>>();
		if(CollectionUtils.isEmpty(keys)){
			return map;
		}
		// getCache returns null if any row of any requested key has expired, after deleting that
		// key's rows. So one expired key makes the whole result empty.
		List<ExpireCache> caches = getCache(keys);

		if(CollectionUtils.isEmpty(caches)){
			return map;
		}
		for (ExpireCache cache : caches) {
			// Groups rows by key into field-to-value maps, creating a key's map the first time
			// that key is seen.
			Map<String, String> fieldValues = map.getOrDefault(cache.getLocalKey(), new HashMap<String, String>());
			fieldValues.put(cache.getLocalField(), cache.getLocalValue());
			map.put(cache.getLocalKey(), fieldValues);
		}
		return map;
	}

	
	public default <T> List<T> hgetAllValue(String k,Class<T> t) throws SQLException {
		List<T> list=new ArrayList<>();
		List<ExpireCache> caches = getCache(k);
		if(caches != null) {
			for (ExpireCache cache : caches) {
				// Each stored value is parsed from JSON into the requested class. Field names are
				// dropped and only the values are kept.
				list.add(JSON.parseObject(cache.getLocalValue(), t));
			}
		}
		return list;
	}
	
	public default <T> Map<String,T> hgetAll(String k,Class<T> t) throws SQLException {
		List<ExpireCache> caches = getCache(k);
		Map<String,T> map=new HashMap<>();
		if(caches != null) {
			for (ExpireCache cache : caches) {
				map.put(cache.getLocalField(), JSON.parseObject(cache.getLocalValue(), t));
			}
		}
		return map;
	}
	
	public default List<ExpireCache> getCache(String k) throws SQLException {
		List<ExpireCache> cache = queryBuilder().where().eq("local_key", k).query();
		// One expired row makes the whole key return null, and isExpire has already deleted every
		// row of that key. A key with no rows returns the query's list unchanged.
		if(cache != null) {
			for (ExpireCache expireCache : cache) {
				if(isExpire(expireCache)) {
					return null;
				}
			}
		}
		
		return cache;
	}
	
	public default ExpireCache getCache(String k,String field) throws SQLException {
		ExpireCache cache = queryBuilder().where().eq("local_key", k).and().eq("local_field",field).queryForFirst();
		// isExpire treats a null row as not expired, so a missing pair simply returns null here.
		if(isExpire(cache)) {
			return null;
		}
		return cache;
	}

	public default List<ExpireCache> getCache(final Collection<String> keys) throws SQLException {
		List<ExpireCache> cache = queryBuilder().where().in("local_key", keys).query();
		if(cache != null) {
			for (ExpireCache expireCache : cache) {
				if(isExpire(expireCache)) {
					return null;
				}
			}
		}
		return cache;
	}
	
	public default List<ExpireCache> getLocalKeyLeftLike(String k) throws SQLException {
		// Matches keys starting with k. Any % or _ inside k also acts as a LIKE wildcard.
		return queryBuilder().where().like("local_key", k + "%").query();
	}
	
	/**
	 * 根据缓存field查询所有数据
	 * @param field 缓存field
	 * @param minExpireTime 最小过期时间
	 * @return 数据列表
	 */
	public default List<ExpireCache> getAllByFieldValue(String field, Long minExpireTime) throws SQLException {
		// Rows with expire_time 0 are included only when minExpireTime is 0 or less.
		return queryBuilder().where()
				.eq("local_field", field)
				.and()
				.ge("expire_time", minExpireTime)
				.query();
	}
	
	/**
	 * 删除数据 根据指定字段以及keyLike查询
	 * @param field 字段
	 * @param keyLike 缓存key like
	 * @return 删除数量
	 */
	public default int deleteByFieldAndLikeKey(String field, String keyLike) throws SQLException {
		DeleteBuilder<ExpireCache, Long> deleteBuilder = deleteBuilder();
		// keyLike is used as a prefix: rows whose key starts with it and whose field equals the
		// given one are deleted.
		deleteBuilder.where().eq("local_field", field).and().like("local_key", keyLike + "%");
		return deleteBuilder.delete();
	}
	
	public default boolean exists(String k) throws SQLException {
		// An empty row list makes isExpire(List) return true, so a missing key reports false. A
		// key whose expired row is found is deleted and also reports false.
		List<ExpireCache> caches = queryBuilder().where().eq("local_key", k).query();
		if(caches == null) {
			return false;
		}
		return !isExpire(caches);
	}
	
	/**
	 * SneakyThrows lets the SQLException from the per-row check escape without being declared.
	 */
	@SneakyThrows
	public default boolean isExpire(List<ExpireCache> caches) {
		// Checking stops at the first expired row, whose deletion removes every row of the key.
		// An empty or null list counts as expired.
		boolean flag=true;
		if(caches != null) {
			for (ExpireCache cache : caches) {
				flag=isExpire(cache);
				if(flag) {
					break;
				}
			}
		}
		return flag;
	}
	
	public default boolean isExpire(ExpireCache cache) throws SQLException {
		// A null row, a null expire time or 0 all count as never expiring. Once the time has
		// passed, every row sharing the key is deleted, so one expired hash field clears the whole
		// hash.
		if(cache != null && cache.getExpireTime() != null && cache.getExpireTime() != 0) {
			if(cache.getExpireTime() < TimeUtil.currentDateTime()) {
				DeleteBuilder<ExpireCache, Long> deleteBuilder = deleteBuilder();
				DeleteBuilder<ExpireCache, Long> builder = deleteBuilder();
				builder.where().eq("local_key", cache.getLocalKey());
				deleteBuilderExec(builder);
				return true;
			}
		}
		return false;
	}
	
	public default Long del(String k) {
		Long result=0L;
		// A null or empty key returns 0 without querying. SQL errors are logged and also give 0.
		if (StringUtils.isEmpty(k)) {
			return result;
		}
		DeleteBuilder<ExpireCache, Long> builder = deleteBuilder();
		try {
			builder.where().eq("local_key", k);
			result = (long) deleteBuilderExec(builder);
		} catch (SQLException e) {
			log.error("Tblthis:del",e);
		}
		
		return result;
	}
	
	public default Long hdel(String k) {
		return LocalServerTransactionManager.execTransaction(() ->{
			// Unlike del, an empty or null key is rejected with an exception rather than returning
			// 0.
			if (k == null || k.isEmpty()) {
				throw new IllegalArgumentException("Cache key is null or not a length of 0.");
			}
			DeleteBuilder<ExpireCache, Long> deleteBuilder = deleteBuilder();
			deleteBuilder.where().eq("local_key", k);
			return (long) deleteBuilderExec(deleteBuilder);
		});
	}
	
	public default Long hdel(String k,String... fields) {
		Long result = LocalServerTransactionManager.execTransaction(() ->{
			if (k == null || k.isEmpty()) {
				throw new IllegalArgumentException("Cache key is null or not a length of 0.");
			}
			DeleteBuilder<ExpireCache, Long> deleteBuilder = deleteBuilder();
			// Only the listed fields of the key are removed; the other fields and their expiry
			// stay.
			deleteBuilder.where().eq("local_key", k).and().in("local_field", fields);
			return (long) deleteBuilderExec(deleteBuilder);
		});
		
		
		return result;
	}
	
	public default Long llen(String k) throws SQLException {
		ExpireCache cache = getCache(k,"");
		if(cache == null) {
			return null;
		}
		// The list is one JSON array. An empty array returns null, the same as a missing key.
		List<String> values = JSON.parseArray(cache.getLocalValue(), String.class);
		if(CollectionUtils.isNotEmpty(values)) {
			return (long) values.size();
		}
		return null;
	}
	
	public default Long rpush(String k,String... values) throws SQLException {
		return LocalServerTransactionManager.execTransaction(() -> {
			// Reads, extends and rewrites the whole array in one transaction. For example, stored
			// ["a"] with rpush("b","c") writes ["a","b","c"] and returns 3. A new list gets no
			// expiry, and an existing expiry is kept.
			ExpireCache cache = getCache(k,"");
			List<String> result;
			if(cache == null) {
				result = new ArrayList<>(values.length);
				result.addAll(Arrays.asList(values));
				newCache(k,result,0);
			}else {
				result = new ArrayList<>();
				result = JSON.parseArray(cache.getLocalValue(), String.class);
				result.addAll(Arrays.asList(values));
				updateCache(cache, result, 0);
			}
			return (long) result.size();
		});
	}
	
	public default String lpop(String k) throws SQLException {
		// Removes the head and rewrites the rest with its expiry unchanged. For example, ["a","b"]
		// returns "a" and stores ["b"]; an empty array returns null.
		ExpireCache cache = getCache(k,"");
		if(cache == null) {
			return null;
		}
		List<String> values = JSON.parseArray(cache.getLocalValue(), String.class);
		if(!values.isEmpty()) {
			String v = values.get(0);
			values.remove(0);
			updateCache(cache, values,0);
			return v;
		}
		return null;
	}
	
	/**
	 * Returns the stored absolute expire time of the least recently updated row, not the seconds
	 * left. A value of 0 means no expiry; null means no expiry or that the key has no rows.
	 */
	public default Long ttl(String k) throws SQLException {
		ExpireCache cache = queryBuilder().orderBy("update_time", true).where().eq("local_key", k).queryForFirst();
		return cache == null ? null : cache.getExpireTime();
	}
	
	
}
