/*
 * Seeds SaasIniProperties with four LOCALSET entries (host type, server port, data path and
 * platform type) by passing each to refresh, which writes it into the shared cache through
 * refreshCache. init has to run before getters such as getServerPort or isTestActive, or they
 * return their defaults.
 */
package com.cylatia.localserver.biz.common.config.saasini;

import com.cylatia.localserver.biz.common.enums.LocalSetSubType;
import com.cylatia.localserver.biz.common.enums.SaasIniType;
import com.cylatia.localserver.common.enums.IEnum;
import com.cylatia.localserver.common.enums.PlatformType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaasIniPropertiesInitHelper {

    private static final Logger log = LoggerFactory.getLogger(SaasIniPropertiesInitHelper.class);

    public void init(String hostType, String serverPort, String dataPath, PlatformType platformType) {
        try {
            refresh(SaasIniType.LOCALSET, LocalSetSubType.HOST_TYPE, hostType);

            refresh(SaasIniType.LOCALSET, LocalSetSubType.SERVER_PORT, serverPort);

            refresh(SaasIniType.LOCALSET, LocalSetSubType.DATA_PATH, dataPath);

            // A null platformType throws here and is caught below; the three earlier entries are
            // already stored by then.
            refresh(SaasIniType.LOCALSET, LocalSetSubType.PLATFORM_TYPE, platformType.name());
        } catch (Exception e) {
            log.error("SaasIniPropertiesInitHelper init error:", e);
        }
    }

    public void refresh(SaasIniType iniType, IEnum subEnum , String val) {
        try {
            // Each write is guarded on its own, so a failing entry is logged and the caller's
            // later writes still run.
            SaasIniProperties.refreshCache(iniType, subEnum, val);
        } catch (Exception e) {
            log.error("配置刷新失败.", e);
        }
    }

}
