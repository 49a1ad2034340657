/*
 * Holds the filter, paging and sorting parameters of a goods sale query as mutable fields with no
 * logic of its own; Lombok generates the accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dao.po;

import java.util.List;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@Data
@ToString
public class GoodsSalePO {


    /**
     * 菜品分类ID
     */
    private List<Long> categoryIds;


    /**
     * 离线菜品分类ID
     */
    private List<Long> offlineCategoryIds;

    /**
     * 菜品名称 - 模糊查询
     */
    private String goodsName;

    /**
     * 标识，默认1
     */
    private Integer flag = 1;

    /**
     * 开始时间
     */
    private Long startDateTime;

    /**
     * 结束时间
     */
    private Long endDateTime;

    /**
     * 查询类型
     */
    private Integer queryType;


    /**
     * 展示类型
     */
    private Integer showType;

    /**
     * 页码
     */
    private Integer pageNo;


    /**
     * 每页条数
     */
    private Integer pageSize;

    /**
     * 排序字段名
     */
    private String sortName;


    /**
     * 排序规则是否是 正序
     */
    private Boolean isAsc = true;
    
    /**
     * 是否是测试查询 true - 是
     */
    private Boolean hasTestQuery = false;

}
