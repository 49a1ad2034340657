package com.cylatia.localserver.biz.common.config.env;

/**
 * @desc : 本地服务 运行环境相关配置。默认生产环境，测试环境相关配置你另行实现{@link TestEnvProperty}
 */
public interface EnvProperty {

    /**
     * Returns a base URL with scheme. Pusher and MQTT values carry no scheme.
     */
    String getCloudLsPosShopHosts();

    String getInvoiceHost();

    /**
     * 推送服务器地址。
     */
    String getPusherMessageHost();

    String getMqttHost();

    /**
     * MQTT 端口。
     */
    default int getMqttPort() {
        return 1883;
    }
}
