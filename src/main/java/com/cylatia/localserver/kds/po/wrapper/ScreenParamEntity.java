/*
 * Carries one screen parameter as a flat serializable bean, joining category, definition, default
 * and current value fields; Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.po.wrapper;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScreenParamEntity implements Serializable {

    /**
     * Kept fixed so serialized copies still deserialize after recompiling; changing it breaks
     * reading older data.
     */
    private static final long serialVersionUID = 4019301329676326578L;

    private Long groupId;

    private Long orgId;

    private Long allotId;

    private Long detailId;

    private Long dictionaryId;

    private String firstCategoryCode;

    private String firstCategoryName;

    private String secondCategoryCode;

    private String secondCategoryName;

    private String categoryName;

    private Integer categoryType;

    private String paramCode;

    private String paramName;

    private Integer paramModel;

    private String paramDefaultValue;

    private String paramDesc;

    private Integer extFlag;

    private Integer extType;

    private String extText;

    private Integer sortIndex;

    private String paramValue;

    private String extJson;

    private Integer isDel;

}
