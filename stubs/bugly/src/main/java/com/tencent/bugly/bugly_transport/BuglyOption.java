package com.tencent.bugly.bugly_transport;

/** Stand-in for Bugly's transport options (see {@link BuglyTransport}); boxed where Dart may leave a value out. */
public class BuglyOption {
    public Boolean isDebug;
    public Boolean isTestEnv;
    public Integer SDKType;
    public String userId;
    public String appId;
    public String appKey;
    public String bundleId;
    public String appName;
    public String appVersion;
    public String appChannel;
    public String buglyVersion;
    public String launchId;
    public String deviceId;
    public String platform;
}
