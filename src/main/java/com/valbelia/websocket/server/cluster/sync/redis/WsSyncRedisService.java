package com.valbelia.websocket.server.cluster.sync.redis;

import java.util.List;
import java.util.Set;

/**
 * 集群同步所用的 Redis 操作，由开启集群模式的调用方提供实现后交给 WsClusterService。
 */
public interface WsSyncRedisService {

    void del(String... keys);

    void hset(String key, String field, String value);

    void hdel(String key, String field);

    boolean hexists(String key, String field);

    /**
     * 按 fields 的顺序返回值，不存在的 field 对应 null。
     */
    List<String> hmget(String key, String... fields);

    void rpush(String key, String value);

    /**
     * 队列为空时返回 null。
     */
    String lpop(String key);

    void zadd(String key, double score, String member);

    void zrem(String key, String... members);

    /**
     * 返回分数在 [min, max] 内的成员，结果集合可修改。
     */
    Set<String> zrangeByScore(String key, double min, double max);
}
