package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.DnsCacheBo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云 HTTP-DNS 缓存：把域名的 IP 写入 promotion_dns 缓存，供 OkHttpDns 读取。
 * 不请求 HTTP-DNS 服务，IP 取自系统 DNS 解析。
 */
public class ALiYunDnsClient {

    private static final ALiYunDnsClient INSTANCE = new ALiYunDnsClient();

    private ALiYunDnsClient() {
    }

    public static ALiYunDnsClient getInstance() {
        return INSTANCE;
    }

    /**
     * 加载域名的 IP 并写入缓存
     *
     * @param host 域名
     * @return 解析到的 IP 列表
     */
    public List<String> loadIps(String host) throws UnknownHostException {
        List<String> ips = new ArrayList<>();
        for (InetAddress address : InetAddress.getAllByName(host)) {
            ips.add(address.getHostAddress());
        }
        DnsCacheBo dnsCacheBo = new DnsCacheBo();
        dnsCacheBo.setIps(ips);
        dnsCacheBo.setCacheTime(System.currentTimeMillis() / 1000);
        PromotionSdkClient.getCache().hput("promotion_dns", host, dnsCacheBo);
        return ips;
    }
}
