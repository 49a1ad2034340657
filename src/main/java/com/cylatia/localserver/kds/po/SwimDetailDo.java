package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 泳道明细表
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SwimDetailDo {
    /**
     * id主键
     */
    private Long id;
    /**
     * 泳道id
     */
    private Long swimId;
    /**
     * 屏幕明细id
     */
    private Long swimDetailId;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 门店id
     */
    private Long orgId;
    /**
     * 档口id
     */
    private Long allotId;
    /**
     * 泳道名称
     */
    private String swimName;
    /**
     * 显示顺序
     */
    private Integer swimSort;
    /**
     * 操作次数
     */
    private Integer revision;
    /**
     * 是否删除
     * 创建默认为0
     */
    private Integer isDel;
    /**
     * 创建者
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新者
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
}
