/*
 * Stores ExpireCache rows, keyed by Long ids, through inherited CommonBaseDaoImpl access, and adds
 * a counter held as decimal text in a row's value. Each incrV2 call finds the row for a key
 * through the inherited getCache, then either creates it or bumps it in place. Because the method
 * is synchronized, concurrent calls on the same DAO instance run one at a time.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ExpireCacheDao;
import com.cylatia.localserver.dao.po.ExpireCache;

import java.sql.SQLException;

/**
 * 有过期时间的本地缓存Dao实现
 */
public class MysqlExpireCacheDao extends CommonBaseDaoImpl<ExpireCache, Long> implements ExpireCacheDao {
    /**
     * Forwards the connection source and entity class to the base constructor, propagating
     * SQLException.
     */
    public MysqlExpireCacheDao(ConnectionSource connectionSource, Class<ExpireCache> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @Override
    public synchronized long incrV2(String key) throws SQLException {
        // The lookup is delegated to the inherited getCache, and the result decides between
        // creating and updating.
        ExpireCache expireCache = this.getCache(key, "");
        long ret = 1;
        // On the first call for a key, "1" is stored with an expiry 3600 * 24 * 7 = 604800 seconds
        // (seven days) from now, and 1 is returned.
        if (expireCache == null) {
            expireCache = new ExpireCache();
            expireCache.setLocalKey(key);
            expireCache.setLocalValue("1");
            expireCache.setExpireTime(TimeUtil.plusSeconds(TimeUtil.currentDateTime(), 3600L * 24 * 7)); // 7天过期清除
            this.create(expireCache);
        } else {
            // On later calls the stored text is parsed, incremented and written back, so "4"
            // becomes "5" and 5 is returned; the expiry is left unchanged, and non-numeric text
            // throws NumberFormatException.
            ret = Long.parseLong(expireCache.getLocalValue()) + 1;
            expireCache.setLocalValue(ret + "");
            this.update(expireCache);
        }
        return ret;
    }
}
