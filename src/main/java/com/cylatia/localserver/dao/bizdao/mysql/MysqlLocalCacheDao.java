/*
 * Stores LocalCache rows, keyed by Long ids, through inherited CommonBaseDaoImpl access, and adds
 * two operations on a row's text value: a decimal counter (incrV2) and a queue held as a JSON
 * array of strings (lpop). Both methods start from the inherited getCache for the key and write
 * their result back through inherited methods. Both are synchronized, so on the same DAO instance
 * a read-modify-write cannot interleave with another call to either method.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.alibaba.fastjson2.JSON;
import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地缓存Dao实现
 */
public class MysqlLocalCacheDao extends CommonBaseDaoImpl<LocalCache, Long> implements LocalCacheDao {
    /**
     * Hands the connection source and entity class to the base constructor, propagating
     * SQLException.
     */
    public MysqlLocalCacheDao(ConnectionSource connectionSource, Class<LocalCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @Override
    public synchronized long incrV2(String key) throws SQLException {
        LocalCache localCache = this.getCache(key, "");
        long ret = 1;
        // A missing key starts the counter at "1", with an expiry 604800 seconds (3600 * 24 * 7,
        // seven days) from now, and returns 1.
        if (localCache == null) {
            localCache = new LocalCache();
            localCache.setLocalKey(key);
            localCache.setLocalValue("1");
            localCache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(), 3600L * 24 * 7)); // 7天过期清除
            this.create(localCache);
        } else {
            // An existing counter is parsed, incremented and saved, so "9" becomes "10" and 10 is
            // returned; the expiry is not touched, and non-numeric text throws
            // NumberFormatException.
            ret = Long.parseLong(localCache.getLocalValue()) + 1;
            localCache.setLocalValue(ret + "");
            this.update(localCache);
        }
        return ret;
    }

    @Override
    public synchronized String lpop(String cacheKey) throws SQLException {
        // With no row for the key there is nothing to pop, so null is returned without any write.
        LocalCache task = this.getCache(cacheKey, "");
        if (task == null) {
            return null;
        }
        // The stored value is read as a JSON string array; for example, ["a","b"] gives the list
        // [a, b].
        List<String> taskList = JSON.parseArray(task.getLocalValue(), String.class);
        // For [a, b], "a" is returned and [b] is handed to the inherited updateCache to replace
        // the stored queue; an empty array returns null and writes nothing.
        if (!taskList.isEmpty()) {
            String result = taskList.get(0);
            taskList.remove(0);
            this.updateCache(task, taskList, 0L);
            return result;
        }
        return null;
    }
}
