package com.cylatia.localserver.member.vo;

import lombok.Data;

/**
 * 请求收款通道 被响应的数据结构
 */
@Data
public class RechargeWayVo {
    /**
     * 收款渠道组id
     */
    private String paySubjectGroupKey;
    /**
     * 收款渠道组code
     */
    private String paySubjectGroupCode;
    /**
     * 收款渠道组名称
     */
    private String paySubjectGroupName;

    /**
     * 收款渠道id
     */
    private String paySubjectKey;
    /**
     * 收款渠道code
     */
    private String paySubjectCode;
    /**
     * 收款渠道名称
     */
    private String paySubjectName;
    /**
     * 排序下标
     */
    private Integer sortIndex;
}
