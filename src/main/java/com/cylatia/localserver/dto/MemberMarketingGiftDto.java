package com.cylatia.localserver.dto;

import java.util.List;

import lombok.Data;

/**会员营销赠品转入dto**/
@Data
public class MemberMarketingGiftDto {

    /**团队id**/
    private Long groupId;

    /**业务关联id（推荐使用主键id：车辆(联合用户id)/储值)**/
    private Long objectId;

    /**业务类型（转入：赠品转入1、商品购买赠送2、积分兑换赠送3/转出：购买商品4、车辆维修5）**/
    private Integer changeType;

    /**状态-1，0不执行转入/兑换，1执行转入/兑换**/
    private Integer status;

    /**门店id；单门店：传[]，多门店:传门店id 列表**/
    private List<Long> orgIds;

}
