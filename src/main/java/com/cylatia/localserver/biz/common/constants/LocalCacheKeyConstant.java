/*
 * Names keys for the local cache; values ending in a colon are prefixes completed with a suffix,
 * while SERIAL_NUMBER and BEST_NEW_LOG_UPLOAD_TIME are whole keys.
 */
package com.cylatia.localserver.biz.common.constants;

public class LocalCacheKeyConstant {

    /**
     * 序列号生成
     */
    public static final String SERIAL_NUMBER = "serialNumberGenerate";

    /**
     *  小程序提交订单时，校验是否重复提交（第一层校验）
     */
    public static final String APPLET_SUBMIT_IDEMPOTENT = "appletSubmitIdempotent:";

    /**
     *  小程序提交订单时，校验是否重复提交（第二层校验）
     */
    public static final String APPLET_SUBMIT_ORDER_LOCK = "appletSubmitOrderLock:";

    /**
     *  小程序会员资产数据
     */
    public static final String APPLET_MEMBER_ASSETS = "appletMemberAssets:";

    /**
     * 最新日志上传的时间戳
     */
    public static final String BEST_NEW_LOG_UPLOAD_TIME = "bestNewLogUploadTimeStamp";

    /**
     *  小程序多笔支付记录
     */
    public static final String APPLET_MULTI_PAY_RECORDS = "appletMultiPayRecords:";

}
