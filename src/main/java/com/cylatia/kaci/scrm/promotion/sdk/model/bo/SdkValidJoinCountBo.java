/*
 * Serializable holder of the group, customer, store and order fields plus a list of promotion ids;
 * Lombok @Data generates its accessors, equals, hashCode and toString, and the class has no logic.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 *
 */
@Data
public class SdkValidJoinCountBo  implements Serializable {

    /**
     * 主商户id,也就是组织id
     */
    private Long groupId;

    protected Long customerId;

    private List<Long> promotionIds;
    /**
     * 可用范围，当前订单所在门店id
     */
    private Long orgId;

    /**
     * 可用范围，当前订单所在门店path路径,{78097/59817/60001}
     */
    private String orgPath;
    /**
     * 当前订单编号
     */
    private String orderNo;

    /**
     * 是否是BOH POS计算时调用sdk
     */
    private Boolean isBohPosCalr;
}
