package com.valbelia.websocket.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetUtils {

    /**
     * 本机主机名；无法解析时返回 "Unknown"。
     */
    public static String getLocalHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "Unknown";
        }
    }
}
