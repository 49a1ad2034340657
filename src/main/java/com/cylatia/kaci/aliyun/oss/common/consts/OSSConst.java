/*
 * Shared constants: prefixes for the STS info and lock keys, plus Dubbo default group, version and
 * timeout values.
 */
package com.cylatia.kaci.aliyun.oss.common.consts;

public interface OSSConst {
	
    String OSS_STS_INFO_KEY = "oss:sts:info:";

    String OSS_STS_LOCK_KEY = "oss:sts:lock:";

    String DUBBO_DEFAULT_GROUP = "default";
    
    String DUBBO_DEFAULT_VERSION = "1.0";

    int DUBBO_DEFAULT_TIMEOUT = 3000;
}
