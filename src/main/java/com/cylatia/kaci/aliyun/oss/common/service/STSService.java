/*
 * Obtains temporary STS credentials by calling AssumeRole with the main access key from
 * OSSProperties. A single DefaultAcsClient is built in the constructor. getSTSCredentials and
 * getRwSTSCredentials each make a new AssumeRole call, differing only in which configured role ARN
 * they assume, and copy the result into an STSCredentials together with duration, OSS endpoint and
 * region from the configuration. Any failure is logged and rethrown as BizException with code 001.
 */
package com.cylatia.kaci.aliyun.oss.common.service;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.auth.sts.AssumeRoleRequest;
import com.aliyuncs.auth.sts.AssumeRoleResponse;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.cylatia.kaci.aliyun.oss.common.model.STSCredentials;
import com.cylatia.kaci.aliyun.oss.common.properties.OSSProperties;
import com.cylatia.kaci.core.exception.BizException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STSService {
    private static final Logger log = LoggerFactory.getLogger(STSService.class);

    private final OSSProperties ossProperties;
    private final DefaultAcsClient client;

    public STSService(OSSProperties ossProperties) {
        this.ossProperties = ossProperties;
        // Building the client here makes a bad region, endpoint or key configuration fail
        // construction of the service rather than the first call.
        this.client = getClient();
    }

    /**
     * Registering the STS endpoint for the region under product "Sts" lets the client send
     * AssumeRole to the configured STS host instead of a default one.
     */
    private DefaultAcsClient getClient() {
        try {
            // 添加endpoint。
            DefaultProfile.addEndpoint(ossProperties.getRegionId(), "Sts", ossProperties.getStsEndpoint());
            // 构造default profile。
            DefaultProfile profile = DefaultProfile.getProfile(ossProperties.getRegionId(), ossProperties.getAccessKeyId(), ossProperties.getAccessKeySecret());
            // 用profile构造client。
            return new DefaultAcsClient(profile);
        } catch (Exception e) {
            log.error("AliyunSTSService.getClient Exception:", e);
            throw new BizException("001", "AliyunSTSService.getClient Exception:" + e.getMessage());
        }
    }

    /**
     * Request for the role from getRamOssPutRole, used by getSTSCredentials.
     */
    private AssumeRoleRequest getAssumeRoleRequest() {
        AssumeRoleRequest request = new AssumeRoleRequest();
        request.setSysMethod(MethodType.POST);
        request.setRoleArn(ossProperties.getRamOssPutRole());
        request.setRoleSessionName(ossProperties.getRoleSessionName());
        // Duration requested from STS; the same value is later copied into STSCredentials rather
        // than read back from the response.
        request.setDurationSeconds(ossProperties.getDurationSeconds());
        return request;
    }

    /**
     * Same as getAssumeRoleRequest except that it assumes the role from getRoleArn; used by
     * getRwSTSCredentials, which STSCredentialsProvider calls.
     */
    private AssumeRoleRequest getRwRoleRequest() {
        AssumeRoleRequest request = new AssumeRoleRequest();
        request.setSysMethod(MethodType.POST);
        request.setRoleArn(ossProperties.getRoleArn());
        request.setRoleSessionName(ossProperties.getRoleSessionName());
        request.setDurationSeconds(ossProperties.getDurationSeconds());
        return request;
    }

    private AssumeRoleResponse.Credentials getAssumeCredentials() {

        try {
            // Each call performs a round trip to STS; nothing is cached in this class.
            final AssumeRoleResponse acsResponse = client.getAcsResponse(getAssumeRoleRequest());
            return acsResponse.getCredentials();
        } catch (Exception e) {
            log.error("AliyunSTSService.getAssumeRoleResponseBodyCredentials Exception:", e);
            throw new BizException("001", "AliyunSTSService.getAssumeRoleResponseBodyCredentials Exception:" + e.getMessage());
        }
    }

    private AssumeRoleResponse.Credentials getRwCredentials() {

        try {
            // Errors are reported with the same log text and code as getAssumeCredentials, so logs
            // alone do not tell the two roles apart.
            final AssumeRoleResponse acsResponse = client.getAcsResponse(getRwRoleRequest());
            return acsResponse.getCredentials();
        } catch (Exception e) {
            log.error("AliyunSTSService.getAssumeRoleResponseBodyCredentials Exception:", e);
            throw new BizException("001", "AliyunSTSService.getAssumeRoleResponseBodyCredentials Exception:" + e.getMessage());
        }
    }

    public STSCredentials getSTSCredentials() {

        AssumeRoleResponse.Credentials assumeRoleCredentials =
                getAssumeCredentials();
        STSCredentials STSCredentials =
                new STSCredentials();
        STSCredentials.setAccessKeyId(assumeRoleCredentials.getAccessKeyId());
        STSCredentials.setAccessKeySecret(assumeRoleCredentials.getAccessKeySecret());
        STSCredentials.setSecurityToken(assumeRoleCredentials.getSecurityToken());
        // Duration comes from configuration, so it matches what was requested; the provider uses
        // it to decide when to refresh.
        STSCredentials.setDurationSeconds(ossProperties.getDurationSeconds());
        STSCredentials.setEndpoint(ossProperties.getOssEndpoint());
        STSCredentials.setRegionId(ossProperties.getRegionId());
        return STSCredentials;
    }

    /**
     * Called by STSCredentialsProvider on every refresh of the OSS client's keys.
     */
    public STSCredentials getRwSTSCredentials() {

        AssumeRoleResponse.Credentials assumeRoleCredentials =
                getRwCredentials();
        STSCredentials STSCredentials =
                new STSCredentials();
        STSCredentials.setAccessKeyId(assumeRoleCredentials.getAccessKeyId());
        STSCredentials.setAccessKeySecret(assumeRoleCredentials.getAccessKeySecret());
        STSCredentials.setSecurityToken(assumeRoleCredentials.getSecurityToken());
        STSCredentials.setDurationSeconds(ossProperties.getDurationSeconds());
        STSCredentials.setEndpoint(ossProperties.getOssEndpoint());
        STSCredentials.setRegionId(ossProperties.getRegionId());
        return STSCredentials;
    }

    public OSSProperties getOssProperties() {
        return ossProperties;
    }

}
