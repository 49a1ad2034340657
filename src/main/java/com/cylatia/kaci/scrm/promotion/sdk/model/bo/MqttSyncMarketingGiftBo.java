package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.util.List;

import lombok.Data;

@Data
public class MqttSyncMarketingGiftBo {
    /**
     * 赠品id，status=0时有值， status=1时无效
     */
    private Long groupId;

    /**
     * 活动id
     */
    private Long objectId;

    /**
     * 状态变更类型 1创建 2-更新 3-删除
     */
    private Integer changeType;

    /**
     * 活动状态 0-生效 1-失效
     */
    private Integer status;

    /**
     * 活动生效组织范围 1=全部组织生效 2-部分组织生效
     */
    private Integer orgScope;

    /**
     * 活动生效组织范围
     */
    private List<Long> orgIds;

    /**
     * 酒馆，空为庖丁
     */
    private String tableBrand;

    /**
     * 活动无期限限制时间（同antiCreateTime）
     */
    private Long unLimitTime;

}
