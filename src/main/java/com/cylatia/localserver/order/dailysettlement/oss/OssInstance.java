/*
 * Static factories for OSS access: one builds an OSSService from a new STSService over the same
 * properties, the other wraps StsOssProperties in a StsOssInstance with its own client.
 */
package com.cylatia.localserver.order.dailysettlement.oss;

import com.cylatia.kaci.aliyun.oss.common.properties.OSSProperties;
import com.cylatia.kaci.aliyun.oss.common.service.OSSService;
import com.cylatia.kaci.aliyun.oss.common.service.STSService;

public class OssInstance {

    public static OSSService getOSSService(OSSProperties ossProperties) {
        STSService stsService = new STSService(ossProperties);
        return new OSSService(ossProperties, stsService);
    }

    public static StsOssInstance getStsOssInstance(StsOssProperties ossProperties) {
        return new StsOssInstance(ossProperties);
    }
}
