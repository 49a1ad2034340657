/*
 * Serializable Lombok bean for one screen template: its id, screen type, width and height, URL and
 * raw template data, with no-argument and all-argument constructors generated.
 */
package com.cylatia.localserver.biz.common.bean.posui;

import java.io.Serializable;

/**
 *  pos界面 Terminal广播的 模板数据
 **/
@lombok.Data
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class PosuiTemplateAddress implements Serializable {

    private static final long serialVersionUID = -593586827268637391L;
    /** templateId */
    private Long templateId;
    /** 屏幕类型 */
    private String screenType;
    /** 宽 */
    private Integer width;
    /** 高 */
    private Integer height;
    /** url地址 */
    private String url;
    /** 模板数据 */
    private String templateData;

}
