/*
 * Response bean for one goods tag, its repeat and count-limit settings and its TagDetail entries.
 */
package com.cylatia.localserver.goods.vo;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class GoodsTagResponse {
    private Long tagId;
    private String tagName;
    /**
     * 是否允许重复选择本标签,1-允许;0-不允许
     */
    private Integer isRepeat;
    private Integer limitNumType;
    private Integer limitNum;
    private Integer limitNumStart;
    private Integer limitNumEnd;
    /**
     * Unlike list fields given an initial value, this one is null until set.
     */
    private List<TagDetail> goodsTagList;
}
