/*
 * Binds configuration under the aliyun.oss prefix into fields through Lombok-generated setters.
 * The fields cover access keys, role names, the OSS and STS endpoints, and public and private
 * bucket names and URLs.
 */
package com.cylatia.kaci.aliyun.oss.common.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * OSSProperties
 */
@Data
@ConfigurationProperties(prefix = "aliyun.oss")
public class OSSProperties {

    private String regionId; // region

    private String ossEndpoint;

    private String stsEndpoint;

    private String accessKeyId;

    private String accessKeySecret;

    private String roleArn;

    private String ramOssPutRole;

    private String ramOssReadOnlyRole;

    private String roleSessionName;

    /**
     * Defaults to 1800 seconds (30 minutes) when the property is not set.
     */
    private long durationSeconds = 1800L;

    private String publicBucket;

    private String publicBucketUrl;

    private String privateBucket;

    private String privateBucketUrl;

    /**
     * These last three fields are public, unlike the rest, so code can read and set them directly
     * as well as through the generated accessors.
     */
    public String privateSqbUrl;

    public String publicSqbUrl;

    public Integer useSqbFlag;
    
}
