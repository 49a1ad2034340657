/*
 * Adds a category-type filter to the inherited list-query parameters; equality also compares every
 * inherited field.
 */
package com.cylatia.localserver.kds.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class QueryKdsParamDto extends QueryKdsParamListDto {
    private static final long serialVersionUID = -6342174555845737673L;

    /** 分类类型*/
    private String categoryTypes;

}
