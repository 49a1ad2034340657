package com.cylatia.localserver.order.dailysettlement.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import lombok.Data;

/**
 * @description 查询上传结果
 */
@Data
public class QueryUploadOrderResultDto extends BaseDto {
    /**
     * 班次id
     */
    private Long groupId;

    /**
     * 商户id
     */
    private Long orgId;

    /**
     * 定时任务id
     */
    private Long taskId;

    /**
     * 营业日期
     */
    private Long workDate;

    /**
     * POS账户
     */
    private String relationId;
}
