/*
 * Carries Redis connection and pool settings, mostly as strings, plus an integer database index,
 * with accessors from Lombok.
 */
package com.valbelia.websocket.server.cluster.sync.redis;

import lombok.Data;

@Data
public class WsSyncRedisConfig {

    private String maxTotal;

    private String maxIdle;

    private String maxWaitMillis;

    private String testOnBorrow;

    private String testOnReturn;

    private String port;

    private String ip;

    private String password;

    private Integer db;

}
