package com.cylatia.kaci.aliyun.oss;

import com.cylatia.kaci.aliyun.oss.common.service.OSSService;
import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import stubs.oss.OssStandIn;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A Spring Boot program with this library and aliyun.oss.* properties gets a working OSSService. */
public class AliyunOssAutoConfigurationTest {

    @EnableAutoConfiguration
    static class App {
    }

    @Test
    public void autoConfiguredServiceUploadsAndReads() throws Exception {
        OssStandIn oss = OssStandIn.start(0);
        // the STS stand-in answers over HTTPS with a self-signed certificate
        System.setProperty("ALIBABACLOUD_JAVA_CORE_INGNORE_SSL", "YES");
        SpringApplication app = new SpringApplication(App.class);
        app.setWebApplicationType(WebApplicationType.NONE);
        try (ConfigurableApplicationContext context = app.run(
                "--aliyun.oss.region-id=cn-hangzhou",
                "--aliyun.oss.oss-endpoint=" + oss.endpoint(),
                "--aliyun.oss.sts-endpoint=" + oss.stsEndpoint(),
                "--aliyun.oss.access-key-id=ak",
                "--aliyun.oss.access-key-secret=sk",
                "--aliyun.oss.role-arn=acs:ram::1:role/rw",
                "--aliyun.oss.ram-oss-put-role=acs:ram::1:role/put",
                "--aliyun.oss.role-session-name=test",
                "--aliyun.oss.public-bucket=pub",
                "--aliyun.oss.private-bucket=priv")) {
            OSSService service = context.getBean(OSSService.class);
            service.uploadPrivateBucket("orders/day.json", new ByteArrayInputStream("two orders".getBytes(StandardCharsets.UTF_8)));
            assertTrue(service.existPrivateBucket("orders/day.json"));
            assertEquals("two orders", service.downloadFromPrivateBucket("orders/day.json", StandardCharsets.UTF_8));
        } finally {
            oss.stop();
        }
    }
}
