/*
 * Supplies OSS client credentials by fetching temporary STS keys from STSService and caching them
 * in a volatile field. getCredentials refreshes the cache when it is empty or close to expiry. If
 * a refresh fails it keeps the previous keys, and it throws only when no keys were ever obtained.
 */
package com.cylatia.kaci.aliyun.oss.common.provider;

import com.aliyun.oss.common.auth.BasicCredentials;
import com.aliyun.oss.common.auth.Credentials;
import com.aliyun.oss.common.auth.CredentialsProvider;
import com.aliyun.oss.common.utils.LogUtils;
import com.cylatia.kaci.aliyun.oss.common.model.STSCredentials;
import com.cylatia.kaci.aliyun.oss.common.service.STSService;

import java.util.Objects;

public class STSCredentialsProvider implements CredentialsProvider {

    private final STSService stsService;
    private volatile BasicCredentials credentials;

    public STSCredentialsProvider(STSService stsService) {
        this.stsService = stsService;
    }

    @Override
    public Credentials getCredentials() {
        // The unlocked check lets most calls return the cached keys without synchronizing; a
        // thread that finds them stale still fetches anew inside the lock, even if another thread
        // has just refreshed them.
        if (Objects.isNull(credentials) || credentials.willSoonExpire()) {
            synchronized (this) {
                BasicCredentials fresh = getNewBasicCredentials();
                if (fresh != null) {
                    credentials = fresh;
                } else if (Objects.isNull(credentials)) {
                    throw new IllegalStateException("Unable to obtain STS credentials");
                }
            }
        }

        return credentials;
    }

    private BasicCredentials getNewBasicCredentials() {
        try {
            STSCredentials STSCredentials =
                    stsService.getRwSTSCredentials();

            // With factor 0.80 the SDK treats the keys as soon expiring once 80% of the duration
            // has passed, e.g. 3600 s gives a refresh after about 2880 s.
            return new BasicCredentials(STSCredentials.getAccessKeyId(),
                    STSCredentials.getAccessKeySecret(),
                    STSCredentials.getSecurityToken(), STSCredentials.getDurationSeconds()).withExpiredFactor(0.80);
        } catch (Exception e) {
            // Failures are logged and turned into null so getCredentials can fall back to the
            // cached keys.
            LogUtils.logException("AliyunSTSService.getAliyunOssCredentials Exception:", e);
        }
        return null;
    }

    /**
     * Credentials passed in are ignored; only keys fetched from STS are handed out.
     */
    @Override
    public void setCredentials(Credentials creds) {}

}
