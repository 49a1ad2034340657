/*
 * Exposes app, device, activity-attachment and network information to Dart code. Attaching to an
 * engine opens a method channel that answers five named queries from the application context, and
 * an event channel whose stream handler is a ConnectivityReceiver that reports network changes.
 * Activity callbacks toggle a flag that Dart can read through isAttachToContainer. Detaching from
 * the engine clears both handlers and unregisters the network callback, so it must follow an
 * attach on the same instance.
 */
package com.tencent.rflutter.apm.base;

import android.content.Context;

import com.tencent.rflutter.apm.base.connectivity.ConnectivityReceiver;
import com.tencent.rflutter.apm.base.connectivity.ConnectivityUtils;
import com.tencent.rflutter.apm.base.device.DeviceUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class RMonitorBasePlugin implements FlutterPlugin, ActivityAware {
    private static final String METHOD_GET_APP_INFO = "getAppInfo";
    private static final String METHOD_GET_DEVICE_INFO = "getDeviceInfo";

    private static final String METHOD_GET_DEVICE_STATUS = "getDeviceStatus";

    private static final String METHOD_IS_ATTACH_TO_CONTAINER = "isAttachToContainer";
    private static final String METHOD_CHECK_CONNECTIVITY = "checkConnectivity";
    /**
     * True only between onAttachedToActivity and onDetachedFromActivity; the config-change
     * callbacks leave it unchanged, so it stays true through a rotation.
     */
    private boolean isAttachToContainer = false;
    private MethodChannel methodChannel;

    private EventChannel connectivityChannel;
    private ConnectivityReceiver connectivityReceiver;
    private Context applicationContext;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Stored before setupChannels because the query handler reads this context on every call.
        applicationContext = binding.getApplicationContext();
        setupChannels(binding.getBinaryMessenger(), applicationContext);
    }

    private void setupChannels(BinaryMessenger messenger, Context context) {
        methodChannel = new MethodChannel(messenger, "com.tencent.rflutter.apm/base");
        methodChannel.setMethodCallHandler(methodCallHandler);

        connectivityChannel = new EventChannel(messenger, "com.tencent.rflutter.apm/connectivity");
        // A new receiver is built on each engine attach; the plugin keeps a reference so detach
        // can unregister its network callback.
        connectivityReceiver = new ConnectivityReceiver(context);
        connectivityChannel.setStreamHandler(connectivityReceiver);

    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

        // Assumes onAttachedToEngine ran on this instance, since the channel fields are only
        // assigned there.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;

        connectivityChannel.setStreamHandler(null);
        // Called directly so the network callback is unregistered even if Dart never cancelled its
        // stream; onCancel ignores its argument, so null is fine.
        connectivityReceiver.onCancel(null);
        connectivityChannel = null;
        connectivityReceiver = null;

    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        isAttachToContainer = true;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
        isAttachToContainer = false;

    }

    private MethodChannel.MethodCallHandler methodCallHandler = new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {

            // Methods are matched by exact name; each branch replies with a value the channel
            // codec can encode: a map for app info, the toMap output for device data, a boolean,
            // or the network type string.
            if (call.method.equals(METHOD_GET_APP_INFO)) {
                Map<String, Object> map = new HashMap<>();
                map.put("appName", AppInfoUtils.getAppName(applicationContext));
                map.put("bundleId", AppInfoUtils.getPackageName(applicationContext));
                map.put("appVersion", AppInfoUtils.getAppVersion(applicationContext));
                map.put("appVersionCode", AppInfoUtils.getAppVersionCode(applicationContext));
                map.put("processName", AppInfoUtils.getProcessName(applicationContext));
                result.success(map);
            } else if (call.method.equals(METHOD_GET_DEVICE_INFO)) {
                result.success(DeviceUtils.getDeviceInfo(applicationContext).toMap());
            } else if (call.method.equals(METHOD_GET_DEVICE_STATUS)) {
                result.success(DeviceUtils.getDeviceStatus(applicationContext).toMap());
            } else if (call.method.equals(METHOD_IS_ATTACH_TO_CONTAINER)) {
                // Reflects only the activity callbacks seen so far, so it is false before the
                // first onAttachedToActivity.
                result.success(isAttachToContainer);
            } else if (call.method.equals(METHOD_CHECK_CONNECTIVITY)) {
                result.success(ConnectivityUtils.getNetWorkType(applicationContext));
            }
        }
    };


}
