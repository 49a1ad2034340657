/*
 * Base for request objects: check() runs beforeCheck, checkParams and afterCheck in that order.
 * Subclasses must supply checkParams and may override the other two. The default beforeCheck
 * requires a client type and applies the version gate for dining-table clients. When a header is
 * attached, it also requires an identify code, a version and a trace id, cuts the identify code to
 * 128 characters and fills in a placeholder IP. Each failure throws a BusinessException carrying a
 * message code.
 */
package com.cylatia.localserver.biz.common.request;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Getter
@Setter
@ToString
public abstract class BaseRequest implements Serializable {
    private static final long serialVersionUID = 4184350818031790974L;
    protected long currentTime;
    protected String actionBy = "admin";
    /**
     * Starts as the POS client type, so the null check in beforeCheck fails only when a caller
     * sets null explicitly.
     */
    private Integer clientType = ClientTypeEnum.posClientType();

    public BaseRequest() {
    }


    /**
     * May be null; the header checks in beforeCheck are then skipped.
     */
    public HttpRequestHeader reqHeader;

    public void check() {
        this.beforeCheck();
        this.checkParams();
        this.afterCheck();
    }

    protected void beforeCheck() {
        if (clientType == null) {
            throw new BusinessException("0101010028");
        }
        // Runs before the header checks, so a dining-table request with no header fails here with
        // the version message.
        checkDCBVersion();
        if (reqHeader != null) {
            if (StringUtils.isBlank(reqHeader.getIdentifyCode())) {
                throw new BusinessException("0101010301", MessagesProperties.getMessage("0101010301"));
            }
            if (reqHeader.getIdentifyCode().length() > 128) {
                reqHeader.setIdentifyCode(reqHeader.getIdentifyCode().substring(0, 128));
            }
            if (StringUtils.isEmpty(reqHeader.getVersion())) {
                throw new BusinessException("0101010012", MessagesProperties.getMessage("0101010012"));
            }

            if (StringUtils.isEmpty(reqHeader.getIpAddress())) {
                // Missing IP is replaced with a placeholder rather than rejected.
                reqHeader.setIpAddress("0.0.0.0");
            }
            if (StringUtils.isEmpty(reqHeader.getTraceId())) {
                throw new BusinessException("0101010015", MessagesProperties.getMessage("0101010015"));
            }

        }
    }

    protected void checkDCBVersion() {
        // Only dining-table clients are version-gated; all other client types return at once.
        if (ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
            String requiredVersion = reqHeader == null ? null : reqHeader.getVersion();
            if (StringUtils.isEmpty(requiredVersion)) {
                throw new BusinessException("0101010012", MessagesProperties.getMessage("0101010012"));
            }
            if (StringUtils.isNotBlank(requiredVersion)) {
                // Any version beginning "1.0" is rejected on every platform.
                if (requiredVersion.startsWith("1.0")) {
                    throw new BusinessException("0101010012", "点菜宝版本过低，请升级至V2版本！");
                }
                // For example "2.0.32 (5)" becomes "2.0.32": the bracketed suffix is
                // dropped.
                requiredVersion = requiredVersion.replaceAll("\\s*\\(.*\\)", "").trim();
            }

            // Numeric comparison, segment by segment: "2.0.31" is below "2.0.32" and is
            // rejected on Android POS.
            if (SaasIniProperties.platformType.equals(PlatformType.ANDROID) && compareVersion(requiredVersion, "2.0.32") < 0) {
                throw new BusinessException("0101010012", "安卓POS需使用2.0.32及以上版本点菜宝！");
            }
        }
    }

    /**
     * Compares dot-separated versions segment by segment as numbers and returns -1, 0 or 1.
     * Non-digits inside a segment are stripped, and a missing or unparsable segment counts as 0.
     * So "2.0" equals "2.0.0", "2.0.32a" equals "2.0.32", and "2.0.9" is below "2.0.32", unlike in
     * string order.
     */
    private static int compareVersion(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? NumberUtils.toLong(a[i].replaceAll("\\D", ""), 0L) : 0L;
            long y = i < b.length ? NumberUtils.toLong(b[i].replaceAll("\\D", ""), 0L) : 0L;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     *  团购核销需使用高于2.0.30版本的点菜宝
     */
    protected void extraCheckForGroupBuying() {
        if (ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
            // Reads the header directly, so a dining-table request must have a header before this
            // is called.
            String requiredVersion = reqHeader.getVersion();
            if (StringUtils.isNotBlank(requiredVersion)) {
                requiredVersion = requiredVersion.replaceAll("\\s*\\(.*\\)", "").trim();
            }
            // A blank version passes. "2.0.30" itself is rejected, while "2.0.31" passes.
            if(StringUtils.isNotBlank(requiredVersion) && compareVersion(requiredVersion, "2.0.30") <= 0) {
                throw new BusinessException("0101010012", "团购核销需使用2.0.30版本以上点菜宝！");
            }
        }
    }

    /**
     * Hook run after checkParams; it does nothing by default.
     */
    protected void afterCheck() {
    }

    /**
     * Each concrete request validates its own fields here.
     */
    protected abstract void checkParams();

}
