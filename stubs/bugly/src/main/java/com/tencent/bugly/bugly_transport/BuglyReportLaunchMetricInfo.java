package com.tencent.bugly.bugly_transport;

import java.util.List;

/** Stand-in for Bugly's launch-time report and its trace spans (see {@link BuglyTransport}). */
public class BuglyReportLaunchMetricInfo {
    public String clientIdentify;
    public Boolean isColdLaunch;
    public long launchCost;
    public long startTime;
    public List tags;
    public List<TraceSpan> spans;

    public static class TraceSpan {
        public String traceId;
        public String spanId;
        public String parentSpanId;
        public String spanName;
        public String kind;
        public long startTimeUnixMs;
        public long endTimeUnixMs;
    }
}
