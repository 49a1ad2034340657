package com.cylatia.localserver.dao.po.kds;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询制作单
 */

@Data
public class KDSMakeGetQuery implements Serializable {
    // 集团ID
    private Long groupId;
    // 商户ID
    private Long orgId;
    // 订单号
    private String orderNo;
    // 制作单ID
    private Long makeId;
    // 订单号集合
    private List<String> orderNoList;
    // 制作单ID集合
    private List<Long> makeIdList;
    // 订单明细ID集合
    private List<Long> orderDetailIdList;
}
