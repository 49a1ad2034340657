/*
 * Fixed test-environment hosts, used by EnvPropertyHelper when SaasIniProperties reports the test
 * profile active and no CLOUD_HOST is set. As in production, the pusher and MQTT values carry no
 * scheme.
 */
package com.cylatia.localserver.biz.common.config.env;

/**
 * @desc 测试环境信息。
 */
public class TestEnvProperty implements EnvProperty {


    @Override
    public String getCloudLsPosShopHosts() {
        return "https://test-pos.vendor.example";
    }

    @Override
    public String getPusherMessageHost() {
        return "test-websocket.vendor.example";
    }

    @Override
    public String getMqttHost() {
        return "mqtt-cn-test-instance.mqtt.aliyuncs.com";
    }

    @Override
    public String getInvoiceHost() {
        return "https://test-micro.vendor.example";
    }
}
