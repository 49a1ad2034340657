/*
 * Finds this machine's private IPv4 addresses by walking every network interface. Loopback, down,
 * JVM-virtual and name-matched virtual interfaces are dropped, and only IPv4 addresses in the
 * 10/8, 172.16/12 or 192.168/16 ranges are kept. getInternalIps does the walk, isInternalIp and
 * ipToLong test the dotted string against the ranges, and getFirstInternalIp and main reuse the
 * resulting list.
 */
package com.cylatia.localserver.common.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class NetUtils {

    // 常见虚拟接口名称关键词（不区分大小写）
    private static final List<String> VIRTUAL_INTERFACE_KEYWORDS = Arrays.asList(
            "docker",         // Docker容器
            "vmware",         // VMware
            "virtualbox",     // VirtualBox
            "vbox",           // VirtualBox
            "vmnet",          // VMware虚拟网络
            "hyper-v",        // Windows Hyper-V
            "vswitch",        // 虚拟交换机
            "bridge",         // Linux网桥
            "utun",           // macOS VPN
            "tun",            // TUN设备
            "tap",            // TAP设备
            "wsl"             // Windows Subsystem for Linux
    );

    /**
     * 获取本机所有内网IPv4地址（已过滤虚拟接口和回环地址）
     */
    public static List<String> getInternalIps() {
        List<String> ipList = new ArrayList<>();
        try {
            // The platform decides the interface order, and the returned list keeps that order.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();

                // 跳过回环、虚拟、未启用接口
                if (ni.isLoopback() || ni.isVirtual() || !ni.isUp()) {
                    continue;
                }

                // 检查接口名称是否包含虚拟接口关键词（不区分大小写）
                String displayName = ni.getDisplayName().toLowerCase();
                boolean isVirtual = VIRTUAL_INTERFACE_KEYWORDS.stream()
                        .anyMatch(displayName::contains);

                if (isVirtual) {
                    continue;
                }

                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();

                    // IPv6 addresses are skipped; getHostAddress on an Inet4Address gives the
                    // dotted four-part form that ipToLong expects.
                    if (addr instanceof Inet4Address) {
                        String ip = addr.getHostAddress();
                        if (isInternalIp(ip)) {
                            ipList.add(ip);
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // The trace is printed, and the addresses gathered so far are returned, so the caller
            // may get a partial or empty list.
            e.printStackTrace();
        }
        return ipList;
    }

    /**
     * 判断是否为内网IP
     * IPv4私有地址段：
     * 10.0.0.0 ~ 10.255.255.255
     * 172.16.0.0 ~ 172.31.255.255
     * 192.168.0.0 ~ 192.168.255.255
     */
    private static boolean isInternalIp(String ip) {
        long ipLong = ipToLong(ip);
        return (ipLong >= 0x0A000000L && ipLong <= 0x0AFFFFFFL) ||   // 10.0.0.0/8
                (ipLong >= 0xAC100000L && ipLong <= 0xAC1FFFFFL) ||   // 172.16.0.0/12
                (ipLong >= 0xC0A80000L && ipLong <= 0xC0A8FFFFL);     // 192.168.0.0/16
    }

    private static long ipToLong(String ip) {
        String[] octets = ip.split("\\.");
        long result = 0;
        for (int i = 0; i < 4; i++) {
            result = (result << 8) | Integer.parseInt(octets[i]);
        }
        return result;
    }

    /**
     * 获取第一个内网IP地址
     */
    public static String getFirstInternalIp() {
        List<String> ips = getInternalIps();
        // Returns null, not an exception, when no private address is found.
        return ips.isEmpty() ? null : ips.get(0);
    }

    /**
     * 测试主方法
     */
    public static void main(String[] args) {
        List<String> ips = getInternalIps();
        System.out.println(" 本机所有内网IPv4地址：");
        ips.forEach(System.out::println);

        System.out.println(" 第一个内网IPv4地址：" + getFirstInternalIp());
    }
}
