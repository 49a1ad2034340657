package com.tencent.bugly.bugly_transport;

/** Stand-in for Bugly's exception report (see {@link BuglyTransport}). */
public class BuglyReportExceptionInfo {
    public String clientIdentify;
    public String name;
    public String message;
    public String addr;
    public String stack;
    public String thread;
    public String exceptionType;
    public long app_start_time;
    public long sessionTimestamp;
    public Boolean isRunInFront;
}
