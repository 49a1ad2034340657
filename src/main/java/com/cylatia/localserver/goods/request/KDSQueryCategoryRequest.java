/*
 * Query parameters for goods category lookups, locating a category in a tree by its own, parent
 * and grandparent ids, level, source, type and active flag, and scoping it by brand, book, tenant
 * and group; Lombok supplies accessors and equality that exclude BaseRequest fields.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class KDSQueryCategoryRequest extends BaseRequest {

    /**
     * 商品分类id
     */
    private Long categoryId;

    /**
     * 品牌
     */
    private Long brandId;

    /**
     * 帐套
     */
    private Long bookId;

    /**
     * 租户
     */
    private Long orgId;

    /**
     * 集团号
     */
    private Long groupId;


    /**
     * 商品分类来源
     */
    private Integer categorySource;

    /**
     * 父分类id
     */
    private Long parentId;

    /**
     * 祖父分类id
     */
    private Long grandParentId;

    /**
     * 祖父目录code
     */
    private String grandParentCode;

    /**
     * 是否生效
     */
    private Integer isActive;

    /**
     * 分类类型
     */
    private Integer categoryType;

    /**
     * 分类层级
     */
    private Integer treeLevel;

    /**
     * 类型
     */
    private Integer type;


    /**
     * Both this and checkParams are empty overrides, so any field, scope ids included, may be
     * null.
     */
    @Override
    protected void beforeCheck() {
    }

    @Override
    protected void checkParams() {

    }
}
