/*
 * Fixed production hosts, used by EnvPropertyHelper when no CLOUD_HOST property is set and the
 * test profile is inactive. The MQTT port falls back to the interface default of 1883.
 */
package com.cylatia.localserver.biz.common.config.env;

/**
 * @desc 生产环境信息。
 */
public class ProductionEnvProperty implements EnvProperty {

    @Override
    public String getCloudLsPosShopHosts() {
        return "https://pos.vendor.example";
    }


    @Override
    public String getPusherMessageHost() {
        return "websocket.vendor.example";
    }

    @Override
    public String getMqttHost() {
        return "mqtt-cn-prod-instance.mqtt.aliyuncs.com";
    }

    @Override
    public String getInvoiceHost() {
        return "https://micro.vendor.example";
    }
}
