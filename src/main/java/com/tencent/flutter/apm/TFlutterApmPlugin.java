/*
 * Bridges a Flutter method channel to a BuglyReporter on Android. Dart calls arrive in
 * onMethodCall, which matches the method name and either answers from the platform (display
 * refresh rate, last Flutter entry timestamp) or forwards the arguments to the reporter and
 * replies. The channel, context and reporter are set up on attach and dropped on detach. Passing
 * this as the reporter's delegate lets server config updates be pushed back to Dart.
 */
package com.tencent.flutter.apm;

import android.content.Context;
import android.os.Handler;
import com.tencent.flutter.apm.BuglyReporter;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.flutter.apm.launch.FlutterLaunchMonitor;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class TFlutterApmPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, BuglyReporter.BuglyReporterDelegate {
    private static final String TAG = "TFlutterApmPlugin";

    /**
     * This must match the channel name on the Dart side, or no calls arrive.
     */
    private static final String CHANNEL_NAME = "tflutter_apm";

    private static final String METHOD_GET_DISPLAY_REFRESH_RATE = "get_display_refresh_rate";

    private static final String METHOD_GET_LAST_ENTER_FLUTTER_TIMESTAMP = "get_last_enter_flutter_timestamp";

    private static final String METHOD_INIT_WITH_OPTION = "init_with_option";

    private static final String METHOD_UPDATE_USERID = "update_userid";

    private static final String METHOD_UPDATE_NETTYPE = "update_nettype";

    private static final String METHOD_REPORT_EXCEPTION = "report_exception";

    private static final String METHOD_REPORT_DAU = "report_dau";

    private static final String METHOD_REPORT_LAUNCH_METRIC = "report_launch_metric";

    private static final String METHOD_REPORT_LOOPER_METRIC = "report_looper_metric";

    private static final String METHOD_REPORT_JANK_STACK = "report_jank_stack";

    private static final String METHOD_GET_CONFIG_JSON = "get_config_json";

    /**
     * This is the only name sent from here to Dart; every other constant names a call received
     * from Dart.
     */
    private static final String DART_METHOD_ON_SERVER_CONFIG_UPDATED = "on_server_config_updated";

    private static final String METHOD_UPDATE_PAGE = "add_page_action";

    private Context mAppContext;

    private MethodChannel mChannel;

    private BuglyReporter buglyReporter;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        mChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        // Registering this as the handler routes Dart calls into onMethodCall, and the reporter
        // they use is created in the same attach step.
        mChannel.setMethodCallHandler(this);
        mAppContext = binding.getApplicationContext();

        buglyReporter = new BuglyReporter();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d(TAG, "onMethodCall: " + call.method);
        String method = call.method;

        // Names are compared exactly; anything matching no constant gets notImplemented at the
        // end.
        if (method.equals(METHOD_GET_DISPLAY_REFRESH_RATE))
        {
            // The rate is read fresh from the default display on each call, for example about 60.0
            // on a 60 Hz screen.
            WindowManager windowManager = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            float refreshRate = display.getRefreshRate();
            result.success(refreshRate);
        }
        else if (method.equals(METHOD_GET_LAST_ENTER_FLUTTER_TIMESTAMP))
        {
            long tm = FlutterLaunchMonitor.getLastEnterTimeStamp();
            result.success(tm);
        }
        else if (method.equals(METHOD_INIT_WITH_OPTION))
        {
            // The Dart map is passed on unchanged, together with this as the delegate that later
            // gets onServerConfigUpdated; the reply of 1 is sent once init returns.
            HashMap jsonObject = call.arguments();
            buglyReporter.InitWithOption(mAppContext, jsonObject, this);
            result.success(1);
        }
        else if (method.equals(METHOD_UPDATE_USERID))
        {
            // This branch replies with null on result once the call has run, as do the nettype,
            // report and page-action branches below.
            String userId = call.argument("userId");
            buglyReporter.updateUserId(userId);
            result.success(null);
        }
        else if (method.equals(METHOD_UPDATE_NETTYPE))
        {
            String netType = call.argument("netType");
            buglyReporter.updateNetType(netType);
            result.success(null);
        }
        else if (method.equals(METHOD_REPORT_EXCEPTION))
        {
            HashMap jsonObject = call.arguments();
            buglyReporter.reportException(jsonObject);
            result.success(null);
        } else if (method.equals(METHOD_REPORT_DAU)) {
            HashMap jsonObject = call.arguments();
            buglyReporter.ReportDau(jsonObject);
            result.success(null);
        } else if (method.equals(METHOD_REPORT_LAUNCH_METRIC)) {
            HashMap jsonObject = call.arguments();
            buglyReporter.ReportLaunchMetric(jsonObject);
            result.success(null);
        } else if (method.equals(METHOD_REPORT_LOOPER_METRIC)) {
            HashMap jsonObject = call.arguments();
            buglyReporter.ReportLooperMetric(jsonObject);
            result.success(null);
        } else if (method.equals(METHOD_REPORT_JANK_STACK)) {
            HashMap jsonObject = call.arguments();
            buglyReporter.ReportJankStack(jsonObject);
            result.success(null);
        } else if (method.equals(METHOD_GET_CONFIG_JSON)) {
            // call.argument yields null when the key is absent, and that null is passed to the
            // reporter; the returned string goes back as the result.
            String userId = call.argument("userId");
            String json = buglyReporter.getConfigJson(userId);
            result.success(json);
        } else if (method.equals(METHOD_UPDATE_PAGE)) {
            String page = call.argument("pageAction");
            buglyReporter.addPageAction(page);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // mChannel stays set, so an update already posted still has a channel, while the null
        // mAppContext stops new ones in onServerConfigUpdated.
        mChannel.setMethodCallHandler(null);
        mAppContext = null;
        buglyReporter = null;
    }

    @Override
    public void onServerConfigUpdated() {
        Log.d(TAG, "onServerConfigUpdated");
        if (mAppContext != null) {
            // invokeMethod has to run on the main thread, so it is posted to the main looper 3000
            // ms later; the null callback means no reply is awaited.
            Handler handler = new Handler(mAppContext.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChannel.invokeMethod(DART_METHOD_ON_SERVER_CONFIG_UPDATED, null, null);
                }
            }, 3000);
        }
    }
}
