package com.tencent.bugly.bugly_transport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bugly's transport (Tencent's crash and performance reporting, reached through the
 * native library "fapm", not on Maven Central). Bugly's server can't be reached here: the options,
 * user, network type and page actions are only kept, reports are kept in memory, the server
 * configuration is always empty ("{}"), and initialising reports that (empty) configuration to the
 * delegate once, as the real transport does when its configuration arrives.
 */
public class BuglyTransport {

    private static BuglyTransportDelegate delegate;

    private final List<Object> reports = new ArrayList<>();

    private BuglyOption option;

    private String userId;

    private String netType;

    private final List<String> pageActions = new ArrayList<>();

    public interface BuglyTransportDelegate {
        void onServerConfigUpdated();
    }

    public static void SetDelegate(BuglyTransportDelegate transportDelegate) {
        delegate = transportDelegate;
    }

    public void InitWithOption(Context context, BuglyOption option) {
        this.option = option;
        this.userId = option.userId;
        if (delegate != null) {
            delegate.onServerConfigUpdated();
        }
    }

    public void updateUserId(String userId) {
        this.userId = userId;
    }

    public void updateNetType(String netType) {
        this.netType = netType;
    }

    public void addPageAction(String page) {
        synchronized (pageActions) {
            pageActions.add(page);
        }
    }

    public void reportException(BuglyReportExceptionInfo info) {
        keep(info);
    }

    public void ReportDau(BuglyReportDauAttributes attributes) {
        keep(attributes);
    }

    public void ReportLaunchMetric(BuglyReportLaunchMetricInfo info) {
        keep(info);
    }

    public void ReportLooperMetric(BuglyReportLooperMetricInfo info) {
        keep(info);
    }

    public void ReportJankStack(BuglyReportJankStackInfo info) {
        keep(info);
    }

    public String getConfigJson(String appId) {
        return "{}";
    }

    private void keep(Object report) {
        synchronized (reports) {
            reports.add(report);
        }
    }
}
