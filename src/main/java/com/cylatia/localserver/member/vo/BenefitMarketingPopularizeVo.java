package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * @description: 营销方案推广配置
 **/
@Data
public class BenefitMarketingPopularizeVo extends BaseVo {


    /**
     * applet id
     */
    private String appId;

    /**
     * 客户端类型
     */
    private Integer appType;


    /**
     * 渠道ID
     */
    private Long popularizeChannelId;

    /**
     * 渠道名称
     */
    private String popularizeChannelName;

    /**
     * URL链接
     */
    private String urlLink;

    /**
     * URL链接有效期开始日期
     */
    private Long urlLinkStartDate;

    /**
     * URL链接有效期结束日期
     */
    private Long urlLinkEndDate;

    /**
     * scheme链接
     */
    private String scheme;

    /**
     * scheme链接有效期开始日期
     */
    private Long schemeStartDate;

    /**
     * scheme链接有效期结束日期
     */
    private Long schemeEndDate;

    /**
     * 二维码链接
     */
    private String qrCode;

    /**
     * 二维码链接有效期开始日期
     */
    private Long qrCodeStartDate;

    /**
     * 二维码链接有效期结束日期
     */
    private Long qrCodeEndDate;

}
