package com.tencent.bugly.bugly_transport;

import java.util.List;

/** Stand-in for Bugly's daily-active-user report (see {@link BuglyTransport}). */
public class BuglyReportDauAttributes {
    public String clientIdentify;
    public List<String> features_enabled;
    public List<String> sdk_info;
    public Boolean first_report;
}
