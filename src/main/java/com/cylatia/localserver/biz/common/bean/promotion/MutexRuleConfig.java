/*
 * Serializable Lombok data record that links one promotion type to a target promotion type through
 * an integer relation code.
 */
package com.cylatia.localserver.biz.common.bean.promotion;

import lombok.Data;

import java.io.Serializable;

@Data
public class MutexRuleConfig implements Serializable {

    private Integer promotionType;

    /**
     * 优惠分类(id)
     */
    private Integer targetPromotionType;

    /**
     * 关系
     */
    private Integer relation;


}
