package com.cylatia.localserver.client.http;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 阿里云 HTTP-DNS 域名预加载。
 * 不请求 HTTP-DNS 服务，域名交由系统 DNS 解析，解析结果由 JVM 的 DNS 缓存保留。
 */
@Slf4j
public class ALiYunDnsClient {

    private static final ALiYunDnsClient INSTANCE = new ALiYunDnsClient();

    private ALiYunDnsClient() {
    }

    public static ALiYunDnsClient getInstance() {
        return INSTANCE;
    }

    /**
     * 预加载地址中域名的 IP
     *
     * @param url 带 scheme 的地址，如 https://pos.vendor.example
     * @return 解析到的 IP 列表
     */
    public List<String> loadIps(String url) throws UnknownHostException {
        String host = URI.create(url).getHost();
        List<String> ips = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(host)) {
            ips.add(address.getHostAddress());
        }
        log.info("DNS 预加载 host:{}, ips:{}", host, ips);
        return ips;
    }
}
