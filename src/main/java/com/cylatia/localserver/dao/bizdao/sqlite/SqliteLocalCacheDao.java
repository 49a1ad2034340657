/*
 * Stores counters and string queues in LocalCache rows. incrV2 starts a key at 1 with an expiry
 * seven days ahead or increments the stored number, while lpop reads the value as a JSON string
 * array, takes its head and writes the remainder back through updateCache. Both methods are
 * synchronized on this DAO, so their read-modify-write steps do not interleave with each other on
 * one instance.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.alibaba.fastjson2.JSON;
import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;

import java.sql.SQLException;
import java.util.List;

public class SqliteLocalCacheDao extends SyncCommonBaseDaoImpl<LocalCache, Long> implements LocalCacheDao {

    /**
     * Seconds, 7 × 86400, added to the current time only when a counter row is created.
     */
    private static final long MAGIC_EXPIRE_SECOND = 604800; //计数缓存的有效期：7天

    public SqliteLocalCacheDao(ConnectionSource connectionSource, Class<LocalCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Same counter steps as the expire-cache DAO: a missing key is created with "1", otherwise the
     * parsed value plus one is stored and returned, and the expiry is not extended.
     */
    @Override
    public synchronized long incrV2(String key) throws SQLException {
        long newVal=1;
        LocalCache cache = getCache(key, "");
        if(cache==null){
            cache= new LocalCache();
            cache.setLocalKey(key);
            cache.setLocalValue("1");
            cache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(),MAGIC_EXPIRE_SECOND));
            create(cache);
        }else{
            long val=Long.parseLong(cache.getLocalValue());
            newVal=val+1;
            cache.setLocalValue(newVal+"");
            update(cache);
        }
        return newVal;
    }

    /**
     * 取出并移除key对应JSON数组的第一个元素
     */
    @Override
    public synchronized String lpop(String key) throws SQLException {
        //先查询指定key的value
        LocalCache cache = getCache(key, "");
        // A missing key returns null, the same result as an empty array, so callers cannot tell
        // the two apart.
        if(cache==null){
            return null;
        }else{
            //解析value为array
            String value=cache.getLocalValue();
            // fastjson2 parses the stored text into a list of strings.
            List<String> listValue=JSON.parseArray(value, String.class);
            if(!listValue.isEmpty()){
                String first=listValue.get(0);
                listValue.remove(0);
                // The shortened list is written back before returning, so stored ["a","b"] returns
                // "a" and leaves ["b"]; synchronization keeps two pops from returning the same
                // head.
                updateCache(cache,listValue,0L);
                return first;
            }else{
                // An empty array is left as stored, with no write.
                return null;
            }
        }
    }
}
