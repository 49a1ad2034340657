/*
 * Holds one combination-goods record as a Serializable bean, with its child CombinationDetailGoods
 * entries nested in sonList; Lombok's @Data supplies accessors, equals and hashCode over every
 * field, including that list.
 */
package com.cylatia.localserver.dao.po.dto;

import com.cylatia.localserver.dao.po.CombinationDetailGoods;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class CombinationGoodsDTO implements Serializable {

    private Long id;

    private Long combinationId;

    private Long groupId;

    private Long brandId;

    private Long bookId;

    private Long orgId;

    private Integer source;

    private String combinationName;

    private Long goodsId;

    private Long skuId;

    private Integer comType;

    private Integer sortIndex;

    private Integer minChoice;

    private Integer maxChoice;

    private Integer isRepeat;

    /**
     * Starts as an empty ArrayList, so a freshly built instance returns an empty list rather than
     * null until a setter replaces it.
     */
    private List<CombinationDetailGoods> sonList = new ArrayList<>();

    private String remark;

    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

}
