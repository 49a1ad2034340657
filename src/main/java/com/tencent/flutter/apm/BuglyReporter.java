package com.tencent.flutter.apm;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.bugly_transport.BuglyOption;
import com.tencent.bugly.bugly_transport.BuglyReportDauAttributes;
import com.tencent.bugly.bugly_transport.BuglyReportExceptionInfo;
import com.tencent.bugly.bugly_transport.BuglyReportJankStackInfo;
import com.tencent.bugly.bugly_transport.BuglyReportLaunchMetricInfo;
import com.tencent.bugly.bugly_transport.BuglyReportLooperMetricInfo;
import com.tencent.bugly.bugly_transport.BuglyTransport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BuglyReporter implements BuglyTransport.BuglyTransportDelegate {
    public static interface BuglyReporterDelegate{
        public void onServerConfigUpdated();
    }

    private WeakReference<BuglyReporterDelegate> myDelegate;
    private final static String TAG = "BUGLY_TRANSPORT BugRep";

    static {
        // Loaded once when the class is first used, before any BuglyTransport is created. If the
        // library is missing, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("fapm");
    }

    public BuglyReporter(){
        // Field initialisers run before the constructor body, so the null initialiser on the field
        // declaration does not overwrite this.
        buglyTransport = new BuglyTransport();
    }

    public void InitWithOption(Context context, Map<String, Object> options, BuglyReporterDelegate delegate){
        BuglyOption option = new BuglyOption();

        // Each value must have exactly the type it is cast to, or the cast throws
        // ClassCastException. A missing key yields null.
        option.isDebug = (Boolean) options.get("isDebug");
        option.isTestEnv = (Boolean) options.get("isTestEnv");
        option.SDKType = (Integer) options.get("SDKType");
        option.userId = (String) options.get("userId");
        option.appId = (String) options.get("appId");
        option.appKey = (String) options.get("appKey");
        option.bundleId = (String) options.get("bundleId");
        option.appName = (String) options.get("appName");
        option.appVersion = (String) options.get("appVersion");
        option.appChannel = (String) options.get("appChannel");
        option.buglyVersion = (String) options.get("buglyVersion");
        option.launchId = (String) options.get("launchId");
        option.deviceId = (String) options.get("deviceId");
        option.platform = (String) options.get("platform");

        // A weak reference keeps this reporter from holding the delegate alive.
        myDelegate = new WeakReference<BuglyReporterDelegate>(delegate);
        // Registered before init so that any callback raised from inside init already has a
        // receiver.
        BuglyTransport.SetDelegate(this);

        buglyTransport.InitWithOption(context, option);
    }

    private BuglyTransport buglyTransport = null;

    public void updateUserId(String userId){
        // userId must be non-null, or toString throws NullPointerException before the transport is
        // called.
        Log.d(TAG, "updateUserId: " + userId.toString());
        buglyTransport.updateUserId(userId);
    }

    public void updateNetType(String netType){
        Log.d(TAG, "updateNetType: " + netType.toString());
        buglyTransport.updateNetType(netType);
    }

    public void addPageAction(String page){
        Log.d(TAG, "addPageAction: " + page.toString());
        buglyTransport.addPageAction(page);
    }

    public void reportException(Map<String, Object> item){
        BuglyReportExceptionInfo info = new BuglyReportExceptionInfo();

        info.clientIdentify = (String) item.get("clientIdentify");
        // A missing id gets a fresh random UUID per call, so two calls without an id never share
        // one.
        if (info.clientIdentify == null) { info.clientIdentify = UUID.randomUUID().toString(); }
        info.name = (String) item.get("name");
        info.message = (String) item.get("message");
        info.addr = (String) item.get("addr");
        info.app_start_time = getLongValueFromObject(item.get("app_start_time"));
        info.stack = (String) item.get("stack");
        info.thread = (String) item.get("thread");
        info.exceptionType = (String) item.get("exceptionType");
        info.sessionTimestamp = getLongValueFromObject(item.get("sessionTimestamp"));
        info.isRunInFront = (Boolean) item.get("isRunInFront");

        buglyTransport.reportException(info);
    }

    public void ReportDau(Map<String, Object> item){
        BuglyReportDauAttributes attribute = new BuglyReportDauAttributes();

        attribute.clientIdentify = (String) item.get("clientIdentify");
        if (attribute.clientIdentify == null) { attribute.clientIdentify = UUID.randomUUID().toString(); }
        attribute.features_enabled = (List<String>) item.get("features_enabled");
        attribute.first_report = (Boolean)item.get("first_report");
        attribute.sdk_info = (List<String>) item.get("sdk_info");

        buglyTransport.ReportDau(attribute);
    }

    public void ReportLaunchMetric(Map<String, Object> item){
        BuglyReportLaunchMetricInfo info = new BuglyReportLaunchMetricInfo();

        info.clientIdentify = (String)item.get("clientIdentify");
        if (info.clientIdentify == null) { info.clientIdentify = UUID.randomUUID().toString(); }
        info.isColdLaunch = (Boolean)item.get("isColdLaunch");
        info.launchCost = getLongValueFromObject(item.get("launchCost"));
        info.startTime = getLongValueFromObject(item.get("startTime"));
        info.tags = (List)item.get("tags");

        List<Map<String, Object>> spans = (List<Map<String, Object>>)item.get("spans");
        // Without spans, info.spans keeps its default value and no span list is built.
        if (spans != null){
            info.spans = new ArrayList<>(spans.size());
            for (Map<String, Object> item_span : spans){
                BuglyReportLaunchMetricInfo.TraceSpan traceSpan = new BuglyReportLaunchMetricInfo.TraceSpan();
                traceSpan.traceId = (String)item_span.get("traceId");
                traceSpan.spanId = (String)item_span.get("spanId");
                traceSpan.parentSpanId = (String)item_span.get("parentSpanId");
                traceSpan.spanName = (String)item_span.get("spanName");
                traceSpan.startTimeUnixMs = getLongValueFromObject(item_span.get("startTimeUnixMs"));
                traceSpan.endTimeUnixMs = getLongValueFromObject(item_span.get("endTimeUnixMs"));
                traceSpan.kind = (String)item_span.get("kind");
                info.spans.add(traceSpan);
            }
        }

        buglyTransport.ReportLaunchMetric(info);
    }

    public void ReportLooperMetric(Map<String, Object> item){
        BuglyReportLooperMetricInfo info = new BuglyReportLooperMetricInfo();

        info.clientIdentify = (String)item.get("clientIdentify");
        if (info.clientIdentify == null) { info.clientIdentify = UUID.randomUUID().toString(); }

        List<Map<String, Object>> metricData = (List<Map<String, Object>>)item.get("metricData");
        if (metricData != null){
            info.metricData = new ArrayList<>(metricData.size());
            for (Map<String, Object> item_metric : metricData){
                BuglyReportLooperMetricInfo.LooperMetricData data = new BuglyReportLooperMetricInfo.LooperMetricData();
                data.stage = (String)item_metric.get("stage");
                data.totalDuration = getLongValueFromObject(item_metric.get("totalDuration"));
                data.hitchesDuration = getLongValueFromObject(item_metric.get("hitchesDuration"));
                data.suspendDuration = getLongValueFromObject(item_metric.get("suspendDuration"));
                data.timestamp = getLongValueFromObject(item_metric.get("timestamp"));
                data.totalRefreshCount = getLongValueFromObject(item_metric.get("totalRefreshCount"));

                // Elements must be Integer and non-null. A Long element or a null element throws
                // when it is unboxed for the long cast.
                ArrayList<Integer> list = (ArrayList<Integer>)item_metric.get("refreshCounts");
                // A null or empty list leaves refreshCounts unset rather than empty.
                if (list != null && list.size() > 0){
                    data.refreshCounts = new ArrayList<>(list.size());
                    for (Integer i : list){
                        data.refreshCounts.add((long)i);
                    }
                }

                list = (ArrayList<Integer>)item_metric.get("refreshDuration");
                if (list != null && list.size() > 0){
                    data.refreshDuration = new ArrayList<>(list.size());
                    for (Integer i : list){
                        data.refreshDuration.add((long)i);
                    }
                }

                info.metricData.add(data);
            }
        }

        buglyTransport.ReportLooperMetric(info);
    }

    public void ReportJankStack(Map<String, Object> item){
        BuglyReportJankStackInfo info = new BuglyReportJankStackInfo();

        info.clientIdentify = (String)item.get("clientIdentify");
        if (info.clientIdentify == null) { info.clientIdentify = UUID.randomUUID().toString(); }
        info.TimeCost = getLongValueFromObject(item.get("TimeCost"));
        info.StackInterval = getLongValueFromObject(item.get("StackInterval"));
        info.stage = (String)item.get("stage");

        List<Map<String, Object>> stacks = (List<Map<String, Object>>)item.get("stacks");
        if (stacks != null){
            info.stacks = new ArrayList<>();
            for (Map<String, Object> item_stack : stacks){
                BuglyReportJankStackInfo.stack stackItem = new BuglyReportJankStackInfo.stack();
                stackItem.type = (String)item_stack.get("type");
                stackItem.threadName = (String)item_stack.get("threadName");
                stackItem.threadId = (String)item_stack.get("threadId");
                stackItem.repeatCount = getIntValueFromObject(item_stack.get("repeatCount"));
                stackItem.index = getIntValueFromObject(item_stack.get("index"));
                stackItem.timestamp = getLongValueFromObject(item_stack.get("timestamp"));
                stackItem.callStack = (String)item_stack.get("callStack");
                // The transport always receives a non-null call stack. An absent one becomes an
                // empty string.
                if (stackItem.callStack == null){ stackItem.callStack = ""; }
                info.stacks.add(stackItem);
            }
        }

        buglyTransport.ReportJankStack(info);
    }

    public String getConfigJson(String appId){
        Log.d(TAG, "getConfigJson: " + appId);
        return buglyTransport.getConfigJson(appId);
    }

    // helper
    public long getLongValueFromObject(Object o){
        if (o == null){ return 0; }

        if (o instanceof Integer){
            return (long)(((Integer)o).intValue());
        }else if (o instanceof Long){
            return ((Long)o).longValue();
        }else {
            return 0;
        }
    }

    /**
     * A Long is narrowed to int by keeping only its low 32 bits, for example 4294967297L becomes
     * 1. A missing key or another type gives 0.
     */
    public int getIntValueFromObject(Object o){
        if (o == null){ return 0; }

        if (o instanceof Integer){
            return ((Integer)o).intValue();
        }else if (o instanceof Long){
            return (int)(((Long)o).longValue());
        }else {
            return 0;
        }
    }

    /**
     * Called through BuglyTransport after the static SetDelegate call. The delegate is held only
     * weakly, so once it has been garbage collected the update is dropped without notice.
     * InitWithOption must have run first, or myDelegate is still null.
     */
    public void onServerConfigUpdated(){
        BuglyReporterDelegate delegate = myDelegate.get();
        if (delegate != null){
            delegate.onServerConfigUpdated();
        }
    }
}
