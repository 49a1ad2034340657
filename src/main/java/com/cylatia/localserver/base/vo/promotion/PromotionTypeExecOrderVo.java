package com.cylatia.localserver.base.vo.promotion;

import com.cylatia.localserver.dao.po.PromotionTypeExecuteOrder;
import lombok.Data;

import java.util.List;

/**基于设置的促销类型（策划）执行的促销规则（组）：内含固定顺序（执行顺序标准）*/
@Data
public class PromotionTypeExecOrderVo {

    /**策划组ID*/
    private Long groupId;
    /**策划ID*/
    private Long planId;
    /**策划名称*/
    private String planName;
    /**策划描述*/
    private String remark;
    /**组织范围*/
    private Integer orgScope;
    /**执行顺序列表*/
    private List<PromotionTypeExecuteOrder> execOrderList;
    /**组织名称*/
    private String orgName;
    /**创建人*/
    private String createBy;
    /**创建时间*/
    private Long createTime;
    /**组织数*/
    private Integer orgCount;
    /**策划状态*/
    private Integer planStatus;

}
