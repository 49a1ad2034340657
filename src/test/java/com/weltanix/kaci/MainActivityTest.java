package com.weltanix.kaci;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.obbelix.flutter_subscreen_plugin.FlutterSubscreenPlugin;
import com.tencent.flutter.apm.TFlutterApmPlugin;
import com.tencent.rflutter.apm.base.RMonitorBasePlugin;
import com.weltanix.kaci.base.plugin.NatTraversalPlugin;
import com.weltanix.kaci.base.plugin.NativePlugin;
import com.weltanix.kaci.base.plugin.RemoteControllerPlugin;
import com.weltanix.zc.lib_service.MainService;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The activity, the boot receiver and the service channel start and stop MainService, which runs the local server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The properties this test and MainService set, which other tests in the JVM must get back unchanged. */
    private final Map<String, String> properties = new HashMap<>();

    @Before
    public void saveProperties() {
        for (String key : new String[] {"serverPort", "CLOUD_HOST", "JMDNS_LOOPBACK", "dataPath", "logDirectory", "platformType", "io.netty.logging"}) {
            properties.put(key, System.getProperty(key));
        }
    }

    @After
    public void restoreProperties() {
        properties.forEach((key, value) -> {
            if (value == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, value);
            }
        });
    }

    @Test
    public void activityRegistersPluginsAndStartsTheLocalServer() throws Exception {
        int port = freePort();
        System.setProperty("serverPort", String.valueOf(port));
        // Every cloud host of the server points at a closed port here and JmDNS stays on loopback, so nothing leaves this machine.
        System.setProperty("CLOUD_HOST", "http://127.0.0.1:" + (port + 1));
        System.setProperty("JMDNS_LOOPBACK", "true");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();

        FlutterEngine engine = PluginsTest.engine(activity.get());
        for (Class<? extends FlutterPlugin> plugin : List.<Class<? extends FlutterPlugin>>of(RMonitorBasePlugin.class, TFlutterApmPlugin.class,
                FlutterSubscreenPlugin.class, RemoteControllerPlugin.class, NativePlugin.class, NatTraversalPlugin.class)) {
            assertTrue(plugin.getSimpleName(), engine.getPlugins().has(plugin));
        }
        // The plug-ins the activity registered got the application context from the engine.
        Map<?, ?> appInfo = (Map<?, ?>) PluginsTest.call(engine.getDartExecutor(), "com.tencent.rflutter.apm/base", "getAppInfo", null);
        assertEquals("com.weltanix.kaci", appInfo.get("bundleId"));
        assertNotNull(engine.getDartExecutor().getMethodCallHandler("usb_printer"));
        assertNotNull(engine.getDartExecutor().getMethodCallHandler("com.weltanix.kaci/service"));

        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        assertEquals("0", start.getStringExtra("serverType"));

        ServiceController<MainService> service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
        try {
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals("Running", notification.extras.getString(Notification.EXTRA_TEXT));
            String ping = awaitPing(port);
            assertTrue(ping, ping.contains("\"code\":\"000\"") && ping.contains("\"success\":true"));
            String[] database = new File(app.getFilesDir(), "pos-localserver").list((dir, name) -> name.startsWith("pos-local.db"));
            assertTrue(database != null && database.length > 0);

            // A second start leaves the running server alone.
            service.startCommand(0, 2);
            assertTrue(ShadowLog.getLogsForTag("MainService").stream().anyMatch(log -> log.msg.equals("本地服务已在运行")));
        } finally {
            // The stop request the service channel sends ends the server.
            service.withIntent(new Intent(app, MainService.class).putExtra("stopService", true)).startCommand(0, 3);
            // The server's scheduled tasks would run on in this JVM.
            ThreadPoolConfig.shutdownAll();
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        awaitClosed(port);
        activity.destroy();
    }

    @Test
    public void sharedServerAddressStopsMainServiceInstead() {
        prefs().edit().putString("flutter.share_server_ip_address", "127.0.0.1").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void bootStartsMainServiceWithTheServerType() {
        prefs().edit().putString("flutter.server_type", "1").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        assertEquals("1", start.getStringExtra("serverType"));
    }

    @Test
    public void serviceChannelStopServiceStopsMainService() {
        Recorder result = new Recorder();
        new ServiceChannel(app).onMethodCall(new MethodCall("stopService", null), result);
        assertEquals(true, result.last());

        Intent stop = shadowOf(app).getNextStartedService();
        assertTrue(stop.getBooleanExtra("stopService", false));
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        MainService service = Robolectric.buildService(MainService.class, stop).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    private android.content.SharedPreferences prefs() {
        return app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    /** A port that is free, as are the server's websocket ports beside it (port + 9980, port + 10000). */
    private static int freePort() throws IOException {
        for (int port = 20000 + (int) (ProcessHandle.current().pid() % 5000); ; port += 7) {
            if (isFree(port) && isFree(port + 9980) && isFree(port + 10000)) {
                return port;
            }
        }
    }

    private static boolean isFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String awaitPing(int port) throws InterruptedException {
        for (int i = 0; i < 240; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/lspos/ping").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                Thread.sleep(500);
            }
        }
        throw new AssertionError("no answer on port " + port);
    }

    private static void awaitClosed(int port) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            if (isFree(port)) {
                return;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("port " + port + " still open");
    }
}
