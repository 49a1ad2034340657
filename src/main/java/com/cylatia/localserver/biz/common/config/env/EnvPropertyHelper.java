package com.cylatia.localserver.biz.common.config.env;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;

/**
 * @desc 自带配置控制器。
 */
public class EnvPropertyHelper {

    private static volatile EnvProperty environmentProperty;

    /**
     * The first call picks the test or production hosts from SaasIniProperties. The choice then
     * stays fixed for the process, and volatile makes the instance visible to all threads.
     */
    public static EnvProperty getEnvironmentProperty() {
        if (environmentProperty == null) {
            refresh();
        }
        return environmentProperty;
    }

    private static synchronized void refresh() {
        if (SaasIniProperties.isTestActive()) {
            environmentProperty = new TestEnvProperty();
        } else {
            environmentProperty = new ProductionEnvProperty();
        }
    }


}
