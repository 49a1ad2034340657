package com.weltanix.kaci;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.tencent.flutter.apm.TFlutterApmPlugin;
import com.tencent.rflutter.apm.base.RMonitorBasePlugin;
import com.weltanix.kaci.base.plugin.NatTraversalPlugin;
import com.weltanix.kaci.base.plugin.NativePlugin;
import com.weltanix.zc.lib_service.NATTraversalService;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import stubs.nat.NatStandIn;

/** The plug-ins' method channels, called as Dart would call them. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final DartExecutor messenger = new DartExecutor();

    private final String serverPort = System.getProperty("serverPort");

    @After
    public void restoreServerPort() {
        if (serverPort == null) {
            System.clearProperty("serverPort");
        } else {
            System.setProperty("serverPort", serverPort);
        }
    }

    /** Calls the channel's handler and returns its answer once the main looper is idle. */
    static Object call(DartExecutor messenger, String channel, String method, Object arguments) {
        Recorder result = new Recorder();
        messenger.getMethodCallHandler(channel).onMethodCall(new MethodCall(method, arguments), result);
        shadowOf(getMainLooper()).idle();
        return result.last();
    }

    static FlutterEngine engine(MainActivity activity) {
        return ReflectionHelpers.callInstanceMethod(activity, "getFlutterEngine");
    }

    @Test
    public void nativePluginInstallsApk() throws IOException {
        new NativePlugin().onAttachedToEngine(new FlutterPluginBinding(app, messenger));
        File apk = new File(app.getCacheDir(), "update.apk");
        Files.write(apk.toPath(), new byte[] {1});
        String channel = "com.weltanix.kaci/Native";

        assertEquals(0, call(messenger, channel, "installApk", Map.of("filePath", apk.getPath())));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.weltanix.zc.pos.fileProvider/cache/update.apk", install.getData().toString());
        assertEquals("error:-2", call(messenger, channel, "installApk", Map.of("filePath", apk.getPath() + ".gone")));
        assertEquals("notImplemented", call(messenger, channel, "uninstallApk", null));
    }

    @Test
    public void remoteControllerAnswersAndReportsThePermissionResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor messenger = engine(activity).getDartExecutor();
        String channel = "com.weltanix.kaci/RemoteController";

        assertEquals(false, call(messenger, channel, "isAppInstalled", "com.example.scale"));
        PackageInfo scale = new PackageInfo();
        scale.packageName = "com.example.scale";
        scale.applicationInfo = new ApplicationInfo();
        scale.applicationInfo.packageName = scale.packageName;
        shadowOf(app.getPackageManager()).installPackage(scale);
        assertEquals(true, call(messenger, channel, "isAppInstalled", "com.example.scale"));
        assertEquals("APP_OPEN_FAILED", call(messenger, channel, "openApp", "com.example.missing"));
        assertEquals("SETTINGS_OPENED", call(messenger, channel, "openAppSettings", null));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        assertEquals("PERMISSION_REQUESTED", call(messenger, channel, "requestStoragePermission", null));
        activity.onRequestPermissionsResult(1001, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PERMISSION_GRANTED});
        MethodCall toDart = messenger.getInvokedMethods(channel).get(0);
        assertEquals("onPermissionResult", toDart.method);
        assertEquals("PERMISSION_GRANTED", toDart.arguments);
    }

    @Test
    public void natPluginStartsAndStopsItsServiceAndRelaysItsStatus() throws Exception {
        new NatTraversalPlugin().onAttachedToEngine(new FlutterPluginBinding(app, messenger));
        Recorder events = new Recorder();
        messenger.getStreamHandler(NatTraversalPlugin.EVENT_CHANNEL).onListen(null, events);
        String channel = NatTraversalPlugin.METHOD_CHANNEL;

        try (NatStandIn natServer = new NatStandIn(0, 0, "device-1");
             ServerSocket localServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("serverPort", String.valueOf(localServer.getLocalPort()));
            Map<String, Object> target = Map.of("serverHost", "127.0.0.1",
                    "serverPort", String.valueOf(natServer.getTunnelPort()), "clientKey", "device-1");
            assertEquals(true, call(messenger, channel, "startService", target));
            assertEquals("started", ((Map<?, ?>) events.last()).get("status"));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals("START_SERVICE", start.getAction());
            ServiceController<NATTraversalService> service =
                    Robolectric.buildService(NATTraversalService.class, start).create().startCommand(0, 1);
            assertEquals(true, call(messenger, channel, "isServiceRunning", null));

            Map<?, ?> connected = awaitEvent(events, "connected");
            assertEquals("broadcast_from_service", ((Map<?, ?>) connected.get("data")).get("source"));

            // A visitor at the traversal server reaches the local server through the service.
            Thread localAnswer = new Thread(() -> {
                try (Socket socket = localServer.accept()) {
                    if ("ping".equals(new String(socket.getInputStream().readNBytes(4), StandardCharsets.US_ASCII))) {
                        socket.getOutputStream().write("pong".getBytes(StandardCharsets.US_ASCII));
                    }
                } catch (IOException e) {
                    // the assertion below fails
                }
            });
            localAnswer.start();
            try (Socket visitor = new Socket(InetAddress.getLoopbackAddress(), natServer.getPublicPort())) {
                visitor.setSoTimeout(10_000);
                visitor.getOutputStream().write("ping".getBytes(StandardCharsets.US_ASCII));
                assertEquals("pong", new String(visitor.getInputStream().readNBytes(4), StandardCharsets.US_ASCII));
            }

            assertEquals(true, call(messenger, channel, "stopService", null));
            assertEquals(NATTraversalService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            service.destroy();
            assertFalse(NATTraversalService.isRunning());
            assertEquals("broadcast_from_service", ((Map<?, ?>) awaitEvent(events, "stopped").get("data")).get("source"));
        }
    }

    @Test
    public void natPluginKeepsItsStatusBroadcastInTheApp() {
        new NatTraversalPlugin().onAttachedToEngine(new FlutterPluginBinding(app, messenger));
        call(messenger, NatTraversalPlugin.METHOD_CHANNEL, "startService",
                Map.of("serverHost", "127.0.0.1", "serverPort", "1", "clientKey", "device-1"));
        Intent status = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> NatTraversalPlugin.ACTION_SERVICE_STATUS.equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), status.getPackage());
    }

    /** Waits (up to 10 s) for an event with the status whose data came from the service. */
    private static Map<?, ?> awaitEvent(Recorder events, String status) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            synchronized (events) {
                for (Object event : events.answers) {
                    Map<?, ?> map = (Map<?, ?>) event;
                    if (status.equals(map.get("status")) && map.get("data") instanceof Map
                            && "broadcast_from_service".equals(((Map<?, ?>) map.get("data")).get("source"))) {
                        return map;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + status + " event in " + events.answers);
    }

    @Test
    public void apmChannelsAnswer() {
        FlutterPluginBinding binding = new FlutterPluginBinding(app, messenger);
        new RMonitorBasePlugin().onAttachedToEngine(binding);
        String base = "com.tencent.rflutter.apm/base";

        Map<?, ?> appInfo = (Map<?, ?>) call(messenger, base, "getAppInfo", null);
        assertEquals("com.weltanix.kaci", appInfo.get("bundleId"));
        assertEquals("kaci", appInfo.get("appName"));
        assertTrue(((Map<?, ?>) call(messenger, base, "getDeviceInfo", null)).containsKey("model"));
        assertTrue(((Map<?, ?>) call(messenger, base, "getDeviceStatus", null)).containsKey("availableMemory"));
        assertEquals(false, call(messenger, base, "isAttachToContainer", null));
        assertTrue(call(messenger, base, "checkConnectivity", null) instanceof String);

        Recorder connectivity = new Recorder();
        messenger.getStreamHandler("com.tencent.rflutter.apm/connectivity").onListen(null, connectivity);
        ConnectivityManager connectivityManager = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onLost(connectivityManager.getActiveNetwork());
        }
        shadowOf(getMainLooper()).idle();
        assertEquals("none", connectivity.last());

        new TFlutterApmPlugin().onAttachedToEngine(binding);
        assertTrue(call(messenger, "tflutter_apm", "get_display_refresh_rate", null) instanceof Float);
        assertEquals(0L, call(messenger, "tflutter_apm", "get_last_enter_flutter_timestamp", null));
        assertEquals(1, call(messenger, "tflutter_apm", "init_with_option", new HashMap<>(Map.of("appId", "app-1", "isDebug", false))));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("on_server_config_updated", messenger.getInvokedMethods("tflutter_apm").get(0).method);
        assertEquals("{}", call(messenger, "tflutter_apm", "get_config_json", Map.of("userId", "app-1")));
        assertEquals("notImplemented", call(messenger, "tflutter_apm", "report_crash", null));
    }

    @Test
    public void apmAnswersTheUserIdUpdate() {
        new TFlutterApmPlugin().onAttachedToEngine(new FlutterPluginBinding(app, messenger));
        Recorder result = new Recorder();
        messenger.getMethodCallHandler("tflutter_apm").onMethodCall(new MethodCall("update_userid", Map.of("userId", "user-1")), result);
        assertEquals(1, result.answers.size());
    }
}
