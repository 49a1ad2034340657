/*
 * Advertises the local HTTP server over multicast DNS, with one JmDNS responder per internal IPv4
 * address and service properties holding the POS version, environment, address, status and
 * organization details. register closes the existing responders synchronously, then hands address
 * discovery and registration to a pooled task; unregister closes them too. Both raise a shared
 * generation counter under the ServiceRegistry.class lock, and the task registers only if its
 * generation is still current. This way a later register or unregister cancels an earlier task
 * that is still waiting for addresses. The responder list is cleared and filled only while that
 * lock is held.
 */
package com.cylatia.localserver.biz.common.jmdns;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.NetUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 使用 JmDNS 注册服务, posVersion / production / 本地地址 / 服务状态 / 机构id / 组织id / 机构名称
 */
public class ServiceRegistry {
    private static final Logger log = LoggerFactory.getLogger(ServiceRegistry.class);

    /**
     * 服务类型
     */
    private static final String SERVICE_TYPE = "_http._tcp.local.";
    /**
     * 服务名称
     */
    private static final String SERVICE_NAME = "Kaci_LocalServer";

    /**
     * JmDNS实例列表，支持多网卡
     */
    private static final List<JmDNS> jmdnsInstances = new ArrayList<>();

    /**
     * 每次注册或注销时递增，guarded by ServiceRegistry.class
     */
    private static long generation;

    /**
     * 注册服务
     */
    public static void register(String version, String groupId, long orgId, String orgName) {
        log.info("开始注册JmDNS服务, POS版本: {}, 组ID: {}, 机构ID: {}, 机构名称: {}", version, groupId, orgId, orgName);

        // Only an IOException from closing an old responder, or an unexpected runtime error,
        // reaches these handlers; anything thrown inside the pooled task stays in that task.
        try {
            // 使用同步块，防止并发调用导致竞争
            synchronized (ServiceRegistry.class) {
                log.debug("清理旧的JmDNS实例");
                // 如果已经有JmDNS实例在运行，先清理
                for (JmDNS instance : jmdnsInstances) {
                    // If close throws, the loop is left, so later old instances and the clear
                    // below are skipped and no new task is submitted.
                    instance.unregisterAllServices();
                    instance.close();
                }
                jmdnsInstances.clear();
                log.debug("旧的JmDNS实例清理完成");

                // 使用线程池异步执行注册服务，避免阻塞主线程
                final long gen = ++generation;
                // gen holds this call's generation; registration runs on the shared task pool so
                // the caller does not wait through the retries below.
                ThreadPoolConfig.taskThreadPool.submit(() -> {
                    // 获取所有本地IPv4地址；-DJMDNS_LOOPBACK=true 时只在回环地址上注册（本机运行和测试用）
                    List<String> ipv4Addresses = Boolean.getBoolean("JMDNS_LOOPBACK") ? Collections.singletonList("127.0.0.1") : NetUtils.getInternalIps();

                    // 定义每次重试的延迟时间（毫秒）
                    long[] delayArray = new long[]{5 * 1000, 10 * 1000, 30 * 1000, 60 * 1000, 2 * 60 * 1000, 5 * 60 * 1000, 10 * 60 * 1000, 20 * 60 * 1000, 30 * 60 * 1000};

                    // The nine delays add up to 68 minutes 45 seconds; after each sleep the
                    // addresses are fetched again, and the loop stops as soon as the list is
                    // non-empty. The loopback list is never empty, so that mode skips the loop.
                    int retry = 0;
                    while (CollectionUtils.isEmpty(ipv4Addresses) && retry < delayArray.length) {
                        log.warn("未获取到IP地址,网络未连接., {}毫秒后进行第{}次重试", delayArray[retry], retry + 1);
                        try {
                            Thread.sleep(delayArray[retry]);
                            retry++;
                            ipv4Addresses = NetUtils.getInternalIps();
                        } catch (InterruptedException e) {
                            log.error("获取本地IPv4地址失败", e);
                            Thread.currentThread().interrupt();
                            // On interrupt the flag is restored and the task gives up without
                            // registering.
                            return;
                        }
                    }

                    // Still empty after all nine retries: nothing is advertised until register is
                    // called again.
                    if (CollectionUtils.isEmpty(ipv4Addresses)) {
                        log.error("经过{}次重试后仍未获取到IP地址，终止重试", delayArray.length);
                        return;
                    }

                    log.info("获取到本地IPv4地址列表: {}", ipv4Addresses);

                    // 为每个IPv4地址创建JmDNS实例
                    try {
                        synchronized (ServiceRegistry.class) {
                            // A register or unregister call made since this task was submitted has
                            // advanced generation. For example, register sets 1 and unregister
                            // sets 2 during the wait, so this task sees 1 != 2 and drops out
                            // instead of advertising stale data.
                            if (gen != generation) {
                                return;
                            }
                            // Runs under the lock so the shared list cannot be cleared
                            // mid-registration; any exception, such as a non-numeric server port
                            // in Integer.parseInt, is logged below.
                            registerService(version, groupId, orgId, orgName, ipv4Addresses);
                        }
                    } catch (Exception e) {
                        log.error("处理失败", e);
                    }
                });
            }
        } catch (IOException e) {
            log.error("创建JmDNS实例或注册服务失败", e);
        } catch (Exception e) {
            log.error("JmDNS注册过程中发生未预期错误", e);
        }
    }

    /**
     * Called only with the class lock held, because it appends to and iterates the shared
     * responder list; it first creates all responders, then registers one service on each.
     */
    private static void registerService(String version, String groupId, long orgId, String orgName, List<String> ipv4Addresses) throws IOException {
        for (String address : ipv4Addresses) {
            log.debug("为IP地址 {} 创建JmDNS实例", address);
            JmDNS jmdns = JmDNS.create(InetAddress.getByName(address), SERVICE_NAME + '_' + address);
            jmdnsInstances.add(jmdns);
            log.debug("成功为IP地址 {} 添加JmDNS实例", address);
        }

        // 为每个JmDNS实例注册服务
        for (JmDNS jmdns : jmdnsInstances) {
            // The list was emptied by register under the same lock, so it holds the responders
            // just created; the service name uses the address the responder actually bound.
            String localAddress = jmdns.getInetAddress().getHostAddress();
            log.debug("处理JmDNS实例，IP地址: {}", localAddress);

            // 构建服务属性
            Map<String, String> props = new HashMap<>(12);
            props.put("version", version); // POS版本
            props.put("env", "production"); // 环境
            props.put("localIp", localAddress); // 本地地址
            props.put("status", "ready"); // 服务状态
            props.put("orgId", Long.toString(orgId)); // 机构id
            props.put("groupId", groupId); // 组织id
            props.put("orgName", orgName); // 机构名称

            // 注册服务
            ServiceInfo serviceInfo = ServiceInfo.create(
                    SERVICE_TYPE,
                    SERVICE_NAME + "_" + localAddress,
                    Integer.parseInt(SaasIniProperties.getServerPort()),
                    0, // 权重
                    0, // 优先级
                    props);

            log.info("开始注册服务: {}，端口: {}", SERVICE_NAME + "_" + localAddress, SaasIniProperties.getServerPort());
            jmdns.registerService(serviceInfo);
            log.info("JmDNS服务注册成功: {}, 属性: {}", serviceInfo, props);
        }
        log.info("所有JmDNS服务注册完成，共注册 {} 个实例", jmdnsInstances.size());
    }

    /**
     * 关闭JmDNS服务
     */
    public static void unregister() {
        log.info("开始注销所有JmDNS服务，当前实例数: {}", jmdnsInstances.size());
        synchronized (ServiceRegistry.class) {
            // Raising generation makes any registration task still waiting for addresses discard
            // its work, so nothing is advertised again after this call.
            generation++;
            for (JmDNS jmdns : jmdnsInstances) {
                if (jmdns != null) {
                    try {
                        log.debug("注销并关闭JmDNS实例");
                        // An IOException from close is logged for that instance and the loop
                        // continues, so one failed close does not leave the rest open.
                        jmdns.unregisterAllServices();
                        jmdns.close();
                        log.debug("成功注销并关闭JmDNS实例");
                    } catch (IOException e) {
                        log.warn("关闭JmDNS实例时发生错误", e);
                    }
                }
            }
            // Reached after every instance has been tried; entries whose close failed are dropped
            // as well.
            jmdnsInstances.clear();
            log.info("所有JmDNS服务注销完成");
        }
    }
}
