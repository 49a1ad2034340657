/*
 * Schedules four one-off startup tasks on a shared scheduled pool and returns at once, so the
 * final log line prints before any task runs. Only the delays order them: SQL upgrade at 5 seconds
 * (Windows only), cache build at 10 seconds, store registration check at 2 minutes, and test-order
 * flag update at 5 minutes. No task waits for another, so a slow upgrade can still be running when
 * the cache build starts.
 */
package com.cylatia.localserver.service.basic;

import com.cylatia.localserver.base.service.org.OrgRegService;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.dao.upgrade.ExecuteUpgradeHandler;
import com.cylatia.localserver.order.domain.service.QueryUpdateOrderTestFlag;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrgBaseInfoInitHelper {

    private static final Logger log = LoggerFactory.getLogger(OrgBaseInfoInitHelper.class);

    static OrgRegService orgRegService = PosContext.getBean(OrgRegService.class);


    public static void init() {
        //验证店铺是否注册
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            try {
                log.info("验证店铺是否注册..........................................................");
                // Org info is read when the task runs, not when init is called, and the check is
                // skipped if it is absent.
                if (Objects.nonNull(BizBaseUtil.getOrgInfo())) {
                    orgRegService.orgIsRegister(BizBaseUtil.getOrgInfo().getOrgId());
                }
            } catch (Exception e) {
                log.error("验证店铺是否注册失败. ", e);
            }
        }, 2, TimeUnit.MINUTES);

        // 执行升级sql
        log.info("更新SQL脚本................................................................");
        if (PlatformType.WINDOWS.equals(SaasIniProperties.platformType)) {
            ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
                try {
                    // 当前更新值为1
                    ExecuteUpgradeHandler.upgradeSql(SaasIniProperties.platformType.equals(PlatformType.WINDOWS) ? 1 : 0);
                } catch (Exception e) {
                    log.error("更新SQL脚本异常. ", e);
                }
            }, 5, TimeUnit.SECONDS);
        }


        // 构建基础数据相关的缓存（将db和mqtt受到的基本数据添加到下面的内存中，缓存下来）
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            try {
                ServerCacheBuild.build();

            } catch (Exception e) {
                log.error("初始化部分信息到数据库和内存异常. ", e);
            }
        }, 10, TimeUnit.SECONDS);

        // 更新测试订单标记
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            QueryUpdateOrderTestFlag.updateTestOrder();
        }, 5, TimeUnit.MINUTES);

        log.info("初始化部分信息到数据库和内存ok！");
    }
}
