/*
 * Carries one practice tied to a goods item, with its name, count limits, child string, remark,
 * audit fields and detail entries; Lombok's @Data generates accessors, equals, hashCode and
 * toString over every field, including the nested list.
 */
package com.cylatia.localserver.goods.vo;

import java.util.List;

import lombok.Data;

@Data
public class GoodsPracticeResponse {
    // id
    private Long id;
    // 做法id
    private Long practiceId;
    // 组ID 
    private Long groupId;
    // 品牌ID 
    private Long brandId;
    // 账户Id 
    private Long bookId;
    // 商户Id 
    private Long orgId;
    // 商品ID
    private Long goodsId;
    // 做法名称
    private String practiceName;
    // 最大限制方式
    private Integer limitNumType;
    // 最大限制份数
    private Integer limitNum;
    // 最小限制份数
    private Integer limitNumStart;
    private Integer limitNumEnd;
    // 子集列表
    private String sons;
    // 备注
    private String remark;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    // 排序
    private Integer sortIndex;

    /**
     * Nested detail entries; the generated setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<PracticeDetail> practiceDetailList;
}
