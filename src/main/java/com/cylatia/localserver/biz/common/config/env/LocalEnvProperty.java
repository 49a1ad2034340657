package com.cylatia.localserver.biz.common.config.env;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

/**
 * @desc 本机环境信息：启动参数 -DCLOUD_HOST（如 http://127.0.0.1:18080）设置时使用，云端与发票地址即该值，
 * 推送与 MQTT 默认用它的主机；推送可用 -DPUSHER_HOST=host:port 另设，MQTT 可用 -DMQTT_HOST=host[:port] 另设（默认端口 1883）。
 */
public class LocalEnvProperty implements EnvProperty {

    private final String cloudHost;

    public LocalEnvProperty(String cloudHost) {
        this.cloudHost = StringUtils.removeEnd(cloudHost, "/");
    }

    @Override
    public String getCloudLsPosShopHosts() {
        return cloudHost;
    }

    @Override
    public String getPusherMessageHost() {
        // host:port, no scheme.
        return System.getProperty("PUSHER_HOST", URI.create(cloudHost).getAuthority());
    }

    @Override
    public String getMqttHost() {
        return mqttAddress().getHost();
    }

    @Override
    public int getMqttPort() {
        int port = mqttAddress().getPort();
        return port > 0 ? port : EnvProperty.super.getMqttPort();
    }

    @Override
    public String getInvoiceHost() {
        return cloudHost;
    }

    private URI mqttAddress() {
        return URI.create("tcp://" + System.getProperty("MQTT_HOST", URI.create(cloudHost).getHost()));
    }
}
