package com.cylatia.localserver.vo.wine;

import lombok.Data;

/**
 * 酒行分类
 */
@Data
public class WineGoodsCategoryVO {

    /**
     * 分类ID
     */
    private Long categoryId;

    /**
     * 分类名称
     */
    private String categoryName;

    /**
     * 分类编码
     */
    private String categoryCode;
}
