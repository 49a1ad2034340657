/*
 * Builds the MQTT connect options and the signature login pair from the instance, key and client
 * ids, all inside the constructor. Lombok @Data adds setters, but changing accessKey, secretKey,
 * clientId or instanceId afterwards does not recompute username or password, which are derived
 * only here.
 */
package com.cylatia.localserver.client.mqtt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import lombok.Data;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

@Data
public class ConnectionOptionWrapper {

    private MqttConnectOptions mqttConnectOptions;

    private String instanceId;

    private String accessKey;

    private String secretKey;

    private String clientId;

    private String username;

    /**
     * The signature is Base64 text, so its bytes are ASCII whatever the default charset, and an
     * HmacSHA1 signature is always 28 characters long.
     */
    private byte[] password;

    public ConnectionOptionWrapper(String instanceId, String accessKey, String secretKey,
                                   String clientId) throws NoSuchAlgorithmException, InvalidKeyException {
        this.instanceId = instanceId;
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.clientId = clientId;

        mqttConnectOptions = new MqttConnectOptions();
        // 设置是否清空session，false 表示保持持久化session
        mqttConnectOptions.setCleanSession(false);
        // 设置连接的用户名
        username = "Signature|" + accessKey + "|" + instanceId;
        // 密码为用 secretKey 对 clientId 做的 mac 签名
        password =Tools.macSignature(clientId, secretKey).getBytes();

        // 设置会话心跳时间 单位为秒
        mqttConnectOptions.setKeepAliveInterval(60);
        //开启自动重连
        mqttConnectOptions.setAutomaticReconnect(true);
        // 设置MQTT版本为3.1.1
        mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        //连接超时 单位为秒
        mqttConnectOptions.setConnectionTimeout(30);

    }

}
