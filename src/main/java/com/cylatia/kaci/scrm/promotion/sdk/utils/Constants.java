package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.cylatia.kaci.scrm.promotion.sdk.enums.PosEnvEnum;

import java.math.BigDecimal;

/**
 * sdk常量
 */
public class Constants {

    private Constants() {
    }

    public static final Integer ONE = 1;

    public static final Integer TWO = 2;

    public static final Long L_ZERO = 0L;

    public static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

    /**
     * 一次排列计算的最大活动数，EngineUtil.permuteMap 只有 0 到 4
     */
    public static final Integer MAX_PROMOTION_COUNT = 4;

    /**
     * 同一活动类型参与排列计算的最大活动数
     */
    public static final Integer MAX_PROMOTION_TYPE_COUNT = 4;

    /**
     * 余额支付的默认活动id
     */
    public static final Long BALANCE_PAY_DEFAULT_PROMOTION_ID = 1000000000001L;

    /**
     * 礼品卡支付的默认活动id
     */
    public static final Long GIFTCARD_PAY_DEFAULT_PROMOTION_ID = 1000000000002L;

    /**
     * 积分支付的默认活动id
     */
    public static final Long POINT_PAY_DEFAULT_PROMOTION_ID = 1000000000003L;

    /**
     * 会员卡会员价的默认活动id
     */
    public static final Long CUSTOMER_VIP_DEFAULT_PROMOTION_ID = 1000000000004L;

    /**
     * 会员卡会员折扣的默认活动id
     */
    public static final Long CUSTOMER_DISCOUNT_DEFAULT_PROMOTION_ID = 1000000000005L;

    /**
     * 走 HTTP-DNS 缓存的域名
     */
    public static final String CYLATIA_DNS = "vendor.example";

    public static final String QLD_DNS = "qld.example";

    /**
     * DNS 缓存有效时间（秒）
     */
    public static final Double MAX_DNS_CACHE_TIME = 600D;

    /**
     * POS 请求云端接口的路径前缀
     */
    private static final String POS_URL_PREFIX = "/bohpos";

    /**
     * 需要签名的云端接口路径，POS 环境的接口都在 /bohpos 下
     *
     * @param url        接口路径，如 /scrm/promotion/customer/calr
     * @param posEnvEnum POS 环境
     */
    public static String getSignUrl(String url, PosEnvEnum posEnvEnum) {
        return POS_URL_PREFIX + url;
    }
}
