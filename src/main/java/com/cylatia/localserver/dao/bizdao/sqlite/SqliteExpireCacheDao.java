/*
 * Keeps numeric counters in ExpireCache rows: incrV2 either creates a row holding "1" with an
 * expiry seven days ahead, or parses the stored number, adds one and updates the row, then returns
 * the new count.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.po.ExpireCache;

import java.sql.SQLException;

public class SqliteExpireCacheDao extends SyncCommonBaseDaoImpl<ExpireCache, Long> implements ExpireCacheDao {


    /**
     * Seconds, 7 × 86400, added to the current time when a counter row is first created.
     */
    private static final long MAGIC_EXPIRE_SECOND = 604800; //计数缓存的有效期：7天

    public SqliteExpireCacheDao(ConnectionSource connectionSource, Class<ExpireCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Synchronized on this DAO so two callers cannot read the same value and write the same
     * increment; later increments leave the expiry as first set.
     */
    @Override
    public synchronized long incrV2(String key) throws SQLException {
        long newVal=1;

        ExpireCache cache = getCache(key, "");
        if(cache==null){
            cache= new ExpireCache();
            cache.setLocalKey(key);
            cache.setLocalValue("1");
            cache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(),MAGIC_EXPIRE_SECOND));
            create(cache);
        }else{
            // A stored value that is not a decimal long makes parseLong throw
            // NumberFormatException; stored "4" yields 5, which is saved and returned.
            long val=Long.parseLong(cache.getLocalValue());
            newVal=val+1;
            cache.setLocalValue(newVal+"");
            update(cache);
        }
        return newVal;
    }

}
