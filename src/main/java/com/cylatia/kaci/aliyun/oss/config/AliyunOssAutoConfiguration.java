/*
 * Registers OSSProperties for configuration binding and builds two Spring beans from it. The
 * OSSService bean takes the STSService bean as a parameter, so Spring creates the STS service
 * first, and both share the same bound properties.
 */
package com.cylatia.kaci.aliyun.oss.config;

import com.cylatia.kaci.aliyun.oss.common.properties.OSSProperties;
import com.cylatia.kaci.aliyun.oss.common.service.OSSService;
import com.cylatia.kaci.aliyun.oss.common.service.STSService;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
@EnableConfigurationProperties(OSSProperties.class)
public class AliyunOssAutoConfiguration {

    @Bean
    STSService stsService(OSSProperties ossProperties){
        return new STSService(ossProperties);
    }

    @Bean
    OSSService ossService(OSSProperties ossProperties, STSService stsService){
        return new OSSService(ossProperties,stsService);
    }
}
