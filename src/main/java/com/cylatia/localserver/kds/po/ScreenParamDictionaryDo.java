/*
 * Plain Lombok data object for one parameter dictionary entry, holding category codes and names,
 * parameter code, name, model and default value, extension settings, sort order, revision, delete
 * flag and audit fields.
 */
package com.cylatia.localserver.kds.po;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 参数配置数据
 * @description: 参数配置数据对象
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class ScreenParamDictionaryDo {
    /**
     * The all-arguments constructor takes fields in declaration order, so reordering or inserting
     * fields changes its parameter list for every caller.
     */
    private Long id;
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
    private Integer revision;
    private Integer isDel;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
