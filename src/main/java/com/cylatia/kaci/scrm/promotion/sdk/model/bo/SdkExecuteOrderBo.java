package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * 执行顺序BO
 */
@Data
public class SdkExecuteOrderBo implements Serializable {

    /**
     * id
     */
    private Long id;

    /**
     * 方案ID
     */
    private Long planId;

    /**
     * 类型
     */
    private Integer promotionType;

    /**
     * 类型名称
     */
    private String typeName;

    /**
     * 配置组id
     */
    private Long groupId;

    /**
     * 执行顺序
     */
    private Integer execOrder;

    /**
     * 备注
     */
    private String remark;

    /**
     * 自动执行
     */
    private Integer autoExec;

    /**
     * 版本号
     */
    private Integer revision;

    /**
     * 是否删除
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
