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

@Getter
@Setter
@ToString
public abstract class BaseRequest implements Serializable {
    private static final long serialVersionUID = 4184350818031790974L;
    protected long currentTime;
    protected String actionBy = "admin";
    private Integer clientType = ClientTypeEnum.posClientType();

    public BaseRequest() {
    }


    public HttpRequestHeader reqHeader;

    /**
     * Runs the three hooks in this order; subclasses that override check() or beforeCheck() skip
     * the shared header and version rules.
     */
    public void check() {
        this.beforeCheck();
        this.checkParams();
        this.afterCheck();
    }

    protected void beforeCheck() {
        if (clientType == null) {
            throw new BusinessException("0101010028");
        }
        checkDCBVersion();
        // Header rules apply only when a header is present.
        if (reqHeader != null) {
            if (StringUtils.isBlank(reqHeader.getIdentifyCode())) {
                throw new BusinessException("0101010301", MessagesProperties.getMessage("0101010301"));
            }
            // Identify codes longer than 128 characters are cut to their first 128 rather than
            // rejected.
            if (reqHeader.getIdentifyCode().length() > 128) {
                reqHeader.setIdentifyCode(reqHeader.getIdentifyCode().substring(0, 128));
            }
            if (StringUtils.isEmpty(reqHeader.getVersion())) {
                throw new BusinessException("0101010012", MessagesProperties.getMessage("0101010012"));
            }

            if (StringUtils.isEmpty(reqHeader.getIpAddress())) {
                reqHeader.setIpAddress("0.0.0.0");
            }
            if (StringUtils.isEmpty(reqHeader.getTraceId())) {
                throw new BusinessException("0101010015", MessagesProperties.getMessage("0101010015"));
            }

        }
    }

    /**
     * Applies only to dining table clients; versions starting with 1.0 are refused on every
     * platform.
     */
    protected void checkDCBVersion() {
        if (ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
            String requiredVersion = reqHeader.getVersion();
            if (StringUtils.isNotBlank(requiredVersion)) {
                if (requiredVersion.startsWith("1.0")) {
                    throw new BusinessException("0101010012", "点菜宝版本过低，请升级至V2版本！");
                }
                // For example "2.0.32 (5)" becomes "2032": the bracketed suffix and the dots are
                // dropped.
                requiredVersion = requiredVersion.replaceAll("\\s*\\(.*\\)", "").replaceAll("\\.", "").trim();
            }

            // Plain string comparison, character by character: "2031" is below "2032" and is
            // rejected on Android POS.
            if (SaasIniProperties.platformType.equals(PlatformType.ANDROID) && requiredVersion.compareTo("2032") < 0) {
                throw new BusinessException("0101010012", "安卓POS需使用2.0.32及以上版本点菜宝！");
            }
        }
    }

    /**
     *  团购核销需使用高于2.0.30版本的点菜宝
     */
    protected void extraCheckForGroupBuying() {
        if (ClientTypeEnum.DINING_TABLE.getType().equals(clientType)) {
            String requiredVersion = reqHeader.getVersion();
            if (StringUtils.isNotBlank(requiredVersion)) {
                requiredVersion = requiredVersion.replaceAll("\\s*\\(.*\\)", "").replaceAll("\\.", "").trim();
            }
            // Here version 2.0.30 itself is rejected too (<= 0), unlike the strict < in
            // checkDCBVersion.
            if(StringUtils.isNotBlank(requiredVersion) && requiredVersion.compareTo("2030") <= 0) {
                throw new BusinessException("0101010012", "团购核销需使用2.0.30版本以上点菜宝！");
            }
        }
    }

    protected void afterCheck() {
    }

    protected abstract void checkParams();

}
