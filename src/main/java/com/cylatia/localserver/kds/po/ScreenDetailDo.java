/*
 * Holds one screen record as a plain data object: its group and group-detail links, name, serial
 * number, type and orientation codes, organization, print source, activation state, style scheme,
 * layout template, local IP and port, print mode and auto-login flag. It also holds a revision
 * number, a deletion flag, and creator and updater fields with times stored as Long values.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok builds the accessors, equals, hashCode and toString from all 24 fields. The all-args
 * constructor takes those fields in declaration order, so reordering or adding a field breaks
 * positional callers. Every field is a boxed type, so the no-args constructor leaves each one
 * null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScreenDetailDo {
    /**
     * id
     */
    private Long id;
    /**
     * 所属分组
     */
    private Long groupId;
    /**
     * group_detail_id
     */
    private Long detailId;
    /**
     * 屏幕名称
     */
    private String screenName;
    /**
     * 屏幕SN
     */
    private String screenSn;
    /**
     * 屏幕类型
     */
    private Integer screenType;
    /**
     * 屏幕方向
     */
    private Integer screenDirection;
    /**
     * 组织id
     */
    private Long orgId;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 打印源id
     */
    private Long allotId;
    /**
     * 打印源名称
     */
    private String allotName;
    /**
     * 屏幕激活状态
     */
    private Integer activeStatus;
    /**
     * 风格方案id
     */
    private Long schemeId;
    /**
     * 排版模版id
     */
    private Long templateId;
    /**
     * 本机IP地址
     */
    private String localIp;
    /**
     * 本机IP地址端口号
     */
    private String localPort;
    /**
     * 订单打印方式
     */
    private Integer printType;
    /**
     * 自动登录
     */
    private Integer autoLogin;
    /**
     * 版本号
     */
    private Integer revision;
    /**
     * 是否删除
     */
    private Integer isDel;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 最近更新者
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
}
