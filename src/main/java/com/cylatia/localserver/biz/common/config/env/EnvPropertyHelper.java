package com.cylatia.localserver.biz.common.config.env;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;

import org.apache.commons.lang3.StringUtils;

/**
 * @desc 自带配置控制器。
 */
public class EnvPropertyHelper {

    private static volatile EnvProperty environmentProperty;

    /**
     * The first call picks the local hosts when -DCLOUD_HOST is set, else the test or production
     * hosts from SaasIniProperties. The choice then stays fixed for the process, and volatile makes
     * the instance visible to all threads.
     */
    public static EnvProperty getEnvironmentProperty() {
        if (environmentProperty == null) {
            refresh();
        }
        return environmentProperty;
    }

    private static synchronized void refresh() {
        // -DCLOUD_HOST=http://127.0.0.1:18080 points every outside host at that machine (see LocalEnvProperty).
        String cloudHost = System.getProperty("CLOUD_HOST");
        if (StringUtils.isNotBlank(cloudHost)) {
            environmentProperty = new LocalEnvProperty(cloudHost);
        } else if (SaasIniProperties.isTestActive()) {
            environmentProperty = new TestEnvProperty();
        } else {
            environmentProperty = new ProductionEnvProperty();
        }
    }


}
