package com.tencent.bugly.bugly_transport;

import java.util.List;

/** Stand-in for Bugly's frame-rate (looper) report, one entry a stage (see {@link BuglyTransport}). */
public class BuglyReportLooperMetricInfo {
    public String clientIdentify;
    public List<LooperMetricData> metricData;

    public static class LooperMetricData {
        public String stage;
        public long totalDuration;
        public long hitchesDuration;
        public long suspendDuration;
        public long timestamp;
        public long totalRefreshCount;
        public List<Long> refreshCounts;
        public List<Long> refreshDuration;
    }
}
