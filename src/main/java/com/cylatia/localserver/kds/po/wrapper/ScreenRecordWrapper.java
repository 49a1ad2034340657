/*
 * Holds one screen record row with its scheme, template, distribution counts and audit fields.
 * Lombok @Data generates the accessors, equals, hashCode and toString, so the class has no logic
 * of its own.
 */
package com.cylatia.localserver.kds.po.wrapper;

import lombok.Data;

@Data
public class ScreenRecordWrapper {
    private Long id;
    private Long recordId;
    private Long groupId;
    private Long schemeId;
    private String schemeName;
    private Long templateId;
    private String templateName;
    /**
     * totalNum and successNum are independent counters; nothing here keeps them consistent.
     */
    private Integer totalNum;
    private Integer successNum;
    private Integer distributeStatus;
    private String reason;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    /**
     * 屏幕类型
     */
    private Integer screenType;

    /** 屏幕横竖方向*/
    private Integer screenDirection;
}
