/*
 * Exposes a Redis-style key, hash, list and expiry API in which every method forwards to the
 * LocalCacheDao singleton. Most methods declare SQLException, so storage errors reach the caller
 * unchanged. The service keeps no state beyond that DAO reference. The login service uses it to
 * hold its token hashes and order-exclusive hashes.
 */
package com.cylatia.localserver.base.service.localCahe;

import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalCacheService  {

    private static final Logger log = LoggerFactory.getLogger(LocalCacheService.class);
    /**
     * Obtained once per service instance and used by every method below, so any change to how
     * values are stored belongs in the DAO, not here.
     */
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * The key names the hash and keyFiled names the field inside it; the DAO's Long result is
     * passed back unchanged.
     */
    public Long hset(String key, String keyFiled, Object value) throws SQLException {
        return localCacheDao.hset(key, keyFiled, value);
    }

    public Integer expireAt(String key, String keyFiled, long expireTime) throws SQLException {
        return localCacheDao.expireAt(key, keyFiled,expireTime);
    }

    public String hmset(String key, Map<String, String> values) throws SQLException {
        return localCacheDao.hmset(key, values);
    }

    public String hsetEx(String key, String keyFiled, Object value, int expireSecond) throws SQLException {
        String result = localCacheDao.hsetEx(key, keyFiled, value, expireSecond);
        return result;

    }

    public Long expire(String key, int expireSecond) throws SQLException {
        return localCacheDao.expire(key, expireSecond);
    }


    public String set(String key, Object value) throws SQLException {
        String result = localCacheDao.set(key, value);
        return result;

    }

    /**
     * Unlike set, this discards the DAO's return value and always returns the literal "OK", so
     * callers learn of a failure only through a thrown SQLException.
     */
    public String setEx(String key, int expireSecond, Object value) throws SQLException {
        localCacheDao.setEx(key, expireSecond, value);
        return "OK";
    }


    public String get(String key) throws SQLException {
        return localCacheDao.get(key);

    }

    public String hget(String key, String field) throws SQLException {
        String result = localCacheDao.hget(key, field);
        return result;

    }

    /**
     * Overload that reads several fields of one hash in a single call; unlike the single-field
     * hget, it declares no SQLException.
     */
    public Map<String, String> hget(String key, Set<String> fieldSet) {
        return localCacheDao.hget(key, fieldSet);
    }

    public Map<String, String> hgetAll(String key) {
        return localCacheDao.hgetAll(key);
    }

    public Map<String, Map<String, String>> hgetAll(Collection<String> keys) throws SQLException {
        return localCacheDao.hgetAll(keys);

    }

    public <T> List<T> hgetAllValue(String key, Class<T> clazz) throws SQLException {
        return localCacheDao.hgetAllValue(key, clazz);

    }


    public <T> Map<String, T> hgetAll(String key, Class<T> clazz) throws SQLException {
        return localCacheDao.hgetAll(key, clazz);

    }



    public List<LocalCache> getLocalKeyLeftLike(String key) throws SQLException {
        return localCacheDao.getLocalKeyLeftLike(key);

    }

    public List<LocalCache> getAllByFieldValue(String key, Long expiredValue) throws SQLException {
        return localCacheDao.getAllByFieldValue(key,expiredValue);

    }


    public int deleteByFieldAndLikeKey(String key, String likeKey) throws SQLException {
        return localCacheDao.deleteByFieldAndLikeKey(key,likeKey);

    }
    public boolean exists(String key) throws SQLException {
        return localCacheDao.exists(key);
    }

    /**
     * del, hdel, setNx, hgetAll(String) and this multi-field hget declare no checked exception, so
     * callers need no SQLException handling for them.
     */
    public Long del(String key) {
        return localCacheDao.del(key);
    }

    public Long hdel(String key, String... field) {
        return localCacheDao.hdel(key, field);
    }

    /**
     * Synchronized on this service instance, so concurrent increments made through the same
     * instance run one at a time; calls that reach the DAO by another route do not take this lock.
     */
    public synchronized long incrV2(String key) throws SQLException {
        return localCacheDao.incrV2(key);

    }

    public Long llen(String key) throws SQLException {
        return localCacheDao.llen(key);
    }


    public Long rpush(String key, String... strings) throws SQLException {
        return localCacheDao.rpush(key, strings);
    }
    public String lpop(String key) throws SQLException {
        return localCacheDao.lpop(key);
    }
    public Long ttl(String key) throws SQLException {
        return localCacheDao.ttl(key);
    }

    public String setNx(String key, Object value) {
        return localCacheDao.setNx(key, value);
    }

    /**
     * Forwards to the DAO's getListByKey, so look for that name, not getList, when tracing the
     * query.
     */
    public List<LocalCache> getList(String likeKey) throws SQLException {
        return localCacheDao.getListByKey(likeKey);
    }
}
