package com.tencent.bugly.bugly_transport;

import java.util.List;

/** Stand-in for Bugly's jank report with the stacks sampled during it (see {@link BuglyTransport}). */
public class BuglyReportJankStackInfo {
    public String clientIdentify;
    public String stage;
    public long TimeCost;
    public long StackInterval;
    public List<stack> stacks;

    public static class stack {
        public String type;
        public String threadName;
        public String threadId;
        public String callStack;
        public int repeatCount;
        public int index;
        public long timestamp;
    }
}
