/*
 * Adapts the promotion SDK's hash-style cache calls (a key holding named fields) onto CacheUtil,
 * forwarding each call unchanged except hget, which casts the stored object to the requested type.
 */
package com.cylatia.localserver.biz.common.promotionsdk.cache;

import com.cylatia.kaci.scrm.promotion.sdk.template.ISdkCacheService;
import com.cylatia.localserver.biz.common.util.CacheUtil;

import java.util.List;
import java.util.Objects;

public class SdkCacheServiceImpl implements ISdkCacheService {
    @Override
    public void remove(String key) {
        CacheUtil.remove(key);
    }

    @Override
    public <T> void hput(String key, String field, T val) {
        CacheUtil.put(key, field, val);
    }

    @Override
    public <T> List<T> hgetAll(String key, Class<T> clas) {
        return CacheUtil.getAll(key, clas);
    }

    @Override
    public <T> T hget(String key, String field, Class<T> clas) {
        Object o = CacheUtil.get(key, field);
        // The Class argument is not consulted: the unchecked cast relies on the caller asking for
        // the type that was stored, and a null lookup stays null.
        return Objects.isNull(o) ? null : (T) o;
    }

    @Override
    public void hdel(String key, String field) {
        CacheUtil.remove(key, field);
    }
}
