package com.cylatia.kaci.scrm.promotion.sdk.template;

import java.util.List;

/**
 * sdk缓存接口，key 为哈希名，field 为其中的条目
 */
public interface ISdkCacheService {

    void remove(String key);

    <T> void hput(String key, String field, T val);

    <T> List<T> hgetAll(String key, Class<T> clas);

    <T> T hget(String key, String field, Class<T> clas);

    void hdel(String key, String field);
}
