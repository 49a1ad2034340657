/*
 * Resolves host names for OkHttp, answering two configured domains from cached IP lists and all
 * other hosts through the system resolver. One lazily created instance is shared, and lookup uses
 * a promotion_dns cache entry, keyed by host, only while it is fresh.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import cn.hutool.core.util.NumberUtil;

import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.DnsCacheBo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    private static volatile OkHttpDns instance;
    private static final Object lock = new Object();
    private final ALiYunDnsClient aLiYunDnsClient = ALiYunDnsClient.getInstance();

    private OkHttpDns() {
    }

    /**
     * Double-checked locking; the volatile field keeps threads from seeing a partly built
     * instance.
     */
    public static OkHttpDns getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String s) throws UnknownHostException {
        if (s.contains(Constants.CYLATIA_DNS) || s.contains(Constants.QLD_DNS)) {
            DnsCacheBo dnsCacheDto = PromotionSdkClient.getCache().hget("promotion_dns", s, DnsCacheBo.class);
            long currTime = System.currentTimeMillis() / 1000;
            // cacheTime is compared in seconds. A missing or stale entry triggers loadIps, whose
            // result is only logged, and control then falls to the system resolver.
            if (Objects.isNull(dnsCacheDto) || NumberUtil.sub(currTime, dnsCacheDto.getCacheTime()) > Constants.MAX_DNS_CACHE_TIME) {
                PromotionSdkClient.getLog().info("cache null-------------------DNS ali yun ips:{}", aLiYunDnsClient.loadIps(s));
            } else {
                List<String> ips = dnsCacheDto.getIps();
                if (CollectionUtils.isNotEmpty(ips)) {
                    List<InetAddress> inetAddresses = new ArrayList<>();
                    for (String ip : ips) {
                        // For an IP literal, getByName parses the text without a network query.
                        InetAddress byName = InetAddress.getByName(ip);
                        inetAddresses.add(byName);
                    }
                    if (CollectionUtils.isNotEmpty(inetAddresses)) {
                        return inetAddresses;
                    }
                }
            }
        }
        // Other hosts, stale or missing entries and empty IP lists all end here.
        return SYSTEM.lookup(s);
    }
}
