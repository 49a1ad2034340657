/*
 * Holds one tag applied to a make detail as a plain data object, tied to its make, group,
 * organization and order number. It carries the tag type and name plus the same revision, deletion
 * and audit fields as the screen record.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows the order of these 16 fields. Reordering them changes which
 * argument fills which field.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ScreenMakeDetailTagDo {
    /**
     * id
     */
    private Long id;
    /**
     * 标签id
     */
    private Long tagId;
    /**
     * 制作详情id
     */
    private Long makeDetailId;
    /**
     * 制作id
     */
    private Long makeId;
    /**
     * groupId
     */
    private Long groupId;
    /**
     * 组织id
     */
    private Long orgId;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 标签类型
     */
    private Integer tagType;
    /**
     * 标签名称
     */
    private String tagName;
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
