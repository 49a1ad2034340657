/*
 * Holds one set of temporary STS credentials with their lifetime in seconds, region and endpoint;
 * Lombok generates the accessors.
 */
package com.cylatia.kaci.aliyun.oss.common.model;

import lombok.Data;

/**
 * STSCredentials
 */
@Data
public class STSCredentials {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private long durationSeconds;
    // region
    private String regionId;
    // endpoint
    private String endpoint;
}
