/*
 * Carries a set of display settings as plain string values, plus three nested screen parameter
 * objects. It has no logic of its own, and every field is read and written through accessors that
 * Lombok generates.
 */
package com.cylatia.localserver.biz.common.bean.kds;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so a new
 * field also joins equality checks.
 */
@Data
public class QueryKDSParamVO {
    private String enableKDSConfig;
    private String flowConfig;
    private String stopAutoPrintMake;
    private String startTimeConfig;
    private String billTypeConfig;
    private String tableNoConfig;
    private String tableNoConfigExt;
    private String billNoConfig;
    private String goodsConfig;

    private String goodsConfigExt;
    private String displayAllScreen;
    private String goodTransferTipsConfig;
    private String goodTransferTipsConfigExt;
    private String expireWarnTypeConfig;
    private String timeoutWarnConfig;
    private String timeoutWarnColorConfig;
    private String  overtimeWarnConfig;
    private String  overtimeWarnColorConfig;
    private String  voiceTipConfig;
    private String  voiceTipConfigExt;
    /**
     * 商品超时警告方式
     */
    private String skuTimeoutWarnTypeConfig;
    private String skuTimeoutWarnConfig;
    private String skuOvertimeWarnConfig;

    /**
     * The three screen fields share one type, and each stays null until set.
     */
    private KDSScreenParamVO cateringScreenParam;
    private KDSScreenParamVO makeScreenParam;
    private KDSScreenParamVO outScreenParam;

}
