/*
 * Lombok-generated accessors. StsOssInstance reads the endpoint, both keys, the token and the
 * bucket; the other fields are only carried.
 */
package com.cylatia.localserver.order.dailysettlement.oss;

import lombok.Data;

@Data
public class StsOssProperties {
    private String accessKeyId;

    private String accessKeySecret;

    private String bucket;

    private String endpoint;

    private String publicBucketUrl;

    private String securityToken;
    private String regionId;
    private String code;
    private String success;
    private String message;

}
