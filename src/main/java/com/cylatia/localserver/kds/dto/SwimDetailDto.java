/*
 * Describes one lane in a save request: its name, its sort position and the goods it shows. The
 * goods list starts empty rather than null, while the name and sort start null.
 */
package com.cylatia.localserver.kds.dto;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Decription: 泳道明细DTO
 */
@Data
public class SwimDetailDto implements Serializable {
    private static final long serialVersionUID = -5475788946053994311L;

    /**
     * 泳道名称
     */
    private String swimName;
    /**
     * 泳道次序
     */
    private Integer swimSort;
    /**
     * 泳道明细
     */
    private List<SwimDetailGoodsDto> swimDetailGoodsList = Lists.newArrayList();
}
