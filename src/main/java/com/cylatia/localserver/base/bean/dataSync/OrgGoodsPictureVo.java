/*
 * Describes a goods picture for a group, brand and store, with its URL, type, picture group and
 * sort order.
 */
package com.cylatia.localserver.base.bean.dataSync;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok derives accessors, equals, hashCode and toString; pictureVos nests further records of
 * this same type.
 */
@Data
public class OrgGoodsPictureVo implements Serializable {

    /** 组id */
    private Long groupId;

    /** 品牌id */
    private Long brandId;

    /** 门店id */
    private Long orgId;

    /** 商品id */
    private Long goodsId;

    /** 派生商品的他图使用定制图片 */
    private Integer isMaster;

    /** 商品图片分组 */
    private Integer picGroup;

    /** 图片类型 */
    private Integer picType;

    /** 排序 */
    private Integer sortIndex;

    /** 图片地址 */
    private String picUrl;

    /** 图片集合 */
    private List<OrgGoodsPictureVo> pictureVos;

}
