package com.cylatia.localserver.mqtt;

import com.cylatia.localserver.TestServer;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** A param-change message on the store's basic topic makes the server re-sync its params from the cloud. */
public class MqttJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void paramChangeMessageResyncsTheParams() throws Exception {
        int before = paramSyncs();
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
        publisher.connect();
        try {
            // the server subscribes some 20-35 s after its start: publish until the re-sync is seen
            TestServer.waitFor(() -> {
                publisher.publish("kaci-boh-basic-topic/300001", "{\"type\":\"org_param\",\"msgType\":\"1\"}".getBytes(StandardCharsets.UTF_8), 1, false);
                Thread.sleep(1000);
                return paramSyncs() > before;
            });
        } finally {
            publisher.disconnect();
            publisher.close();
        }
    }

    private static int paramSyncs() throws Exception {
        return (int) TestServer.cloud().requests("/bohpos/basicInfo/sync").stream().filter(body -> body.getIntValue("type") == 406).count();
    }
}
