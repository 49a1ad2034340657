/*
 * Response data that carries a goods item's offline category, its three-level category path and
 * its income subject, each as an id and a name.
 */
package com.cylatia.localserver.goods.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code use only the fields declared here, not those of BaseGoodsItem.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class BaseGoodsCategoryResponse extends BaseGoodsItem {

    /**
     * 线下分类id
     */
    private Long offlineCategoryId;

    /**
     * 线下分类名
     */
    private String offlineCategoryName;

    /**
     * 一级分类id
     */
    private Long firstCategoryId;

    /**
     * 一级分类名称
     */
    private String firstCategoryName;

    /**
     * 二级分类id
     */
    private Long secondCategoryId;

    /**
     * 二级分类名称
     */
    private String secondCategoryName;

    /**
     * 三级分类id
     */
    private Long categoryId;

    /**
     * 三级分类名称
     */
    private String categoryName;

    /**
     * 收入科目Id
     */
    private Long incomeSubjectId;

    /**
     * 收入科目名称
     */
    private String incomeSubjectName;

}
